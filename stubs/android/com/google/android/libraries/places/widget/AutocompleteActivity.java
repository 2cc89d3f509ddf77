// Stand-in for Google Places' autocomplete screen: filters a small bundled list of places by the typed text
// and returns the picked one.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AutocompleteActivity extends Activity {

    public static final int RESULT_ERROR = RESULT_FIRST_USER + 1;

    static final String EXTRA_PLACE = "places_place";
    static final String EXTRA_STATUS = "places_status";

    /**
     * Unlike the library's screen, which asks the Places service for predictions, this stub
     * searches only these eight fixed places, and an empty query lists them all.
     */
    private static final List<Place> PLACES = Arrays.asList(
            new Place("Guntur", "Guntur, Andhra Pradesh 522001, India", 16.3067, 80.4365),
            new Place("Warangal", "Warangal, Telangana 506002, India", 17.9689, 79.5941),
            new Place("Nashik", "Nashik, Maharashtra 422001, India", 19.9975, 73.7898),
            new Place("Ludhiana", "Ludhiana, Punjab 141001, India", 30.9010, 75.8573),
            new Place("Karnal", "Karnal, Haryana 132001, India", 29.6857, 76.9905),
            new Place("Mandya", "Mandya, Karnataka 571401, India", 12.5218, 76.8951),
            new Place("Anand", "Anand, Gujarat 388001, India", 22.5645, 72.9289),
            new Place("Thanjavur", "Thanjavur, Tamil Nadu 613001, India", 10.7870, 79.1378));

    private final List<Place> shown = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText query = new EditText(this);
        query.setHint("Search");
        query.setSingleLine(true);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            data.putExtra(EXTRA_PLACE, shown.get(position));
            data.putExtra(EXTRA_STATUS, Status.RESULT_SUCCESS);
            setResult(RESULT_OK, data);
            finish();
        });
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(query, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        filter("");

        // Leaving without a pick answers "canceled".
        setResult(RESULT_CANCELED, new Intent().putExtra(EXTRA_STATUS, Status.RESULT_CANCELED));
    }

    /** Shows the places whose name or address contains the text, ignoring case. */
    private void filter(String text) {
        String needle = text.trim().toLowerCase();
        shown.clear();
        adapter.clear();
        for (Place place : PLACES) {
            if (place.getName().toLowerCase().contains(needle) || place.getAddress().toLowerCase().contains(needle)) {
                shown.add(place);
                adapter.add(place.getName() + "\n" + place.getAddress());
            }
        }
    }
}
