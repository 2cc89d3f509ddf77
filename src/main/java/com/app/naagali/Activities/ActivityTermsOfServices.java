/*
 * Shows the terms-and-conditions text fetched from the server in the user's language. onCreate
 * binds the two views and wires the back arrow to onBackPressed. It then calls getTOS, which shows
 * the loader and enqueues the request. The callback hides the loader and puts the content of the
 * first data entry into id_terms_info.
 */
package com.app.naagali.Activities;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.Tos.Terms;
import com.app.naagali.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityTermsOfServices extends LocalizationActivity {
    TextView id_terms_info;
    ImageView img_nav_terms;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() runs after the default back handling, and both the arrow at the top and the
        // hardware back key reach this method.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_of_services);
        this.img_nav_terms = findViewById(R.id.img_nav_terms);
        this.id_terms_info = findViewById(R.id.id_terms_info);
        this.img_nav_terms.setOnClickListener(v -> ActivityTermsOfServices.this.onBackPressed());
        // Runs only after both views are bound, because the callback writes into id_terms_info.
        getTOS();
    }

    /**
     * Loads the "terms-and-conditions" cms page in the user's language and shows the first
     * entry's content.
     */
    private void getTOS() {
        try {
            show_loader();
            this.apiService.getTermsAndConditions(this.loginPrefManager.getLangId(), "terms-and-conditions").enqueue(new Callback<Terms>() {
                @Override
                public void onResponse(Call<Terms> call, Response<Terms> response) {
                    try {
                        ActivityTermsOfServices.this.hide_loader();
                        // Only the first element of data is shown. A null body, an empty list or a
                        // missing field throws here and is caught below, which leaves the text
                        // unchanged, and the loader has already been hidden on the line above.
                        ActivityTermsOfServices.this.id_terms_info.setText(response.body().getData().get(0).getContent());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<Terms> call, Throwable t) {
                    ActivityTermsOfServices.this.hide_loader();
                    Log.e("failure", t.getMessage());
                }
            });
        } catch (Throwable e) {
            hide_loader();
            e.printStackTrace();
        }
    }
}
