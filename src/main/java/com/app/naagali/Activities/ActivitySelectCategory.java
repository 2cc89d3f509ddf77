/*
 * Lets the user pick one category from a two-column grid fetched from the server, then passes its
 * id and name on to the sub category screen. The picked pair lives in two fields written by the
 * adapter's callback; Continue reads them and refuses to go on while the id is still empty. The
 * loader is hidden on every outcome of the request.
 */
package com.app.naagali.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Adapter.SelectCategoryAdapter;
import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.CategoryList.CategoryApi;
import com.app.naagali.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * First step of posting an ad: the category grid. The adapter reports the picked category while
 * binding, so the pick is kept here and Continue opens its sub categories.
 */
public class ActivitySelectCategory extends LocalizationActivity {
    RecyclerView rv_select_category;
    Button btn_continue_category;
    ImageView img_nav_category;
    /**
     * Empty strings mean no pick yet; Continue tests only the id.
     */
    String category_id = "", category_name = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_category);
        img_nav_category = findViewById(R.id.img_nav_category);
        img_nav_category.setOnClickListener(v -> onBackPressed());
        rv_select_category = findViewById(R.id.rv_select_category);
        // Two categories per row.
        rv_select_category.setLayoutManager(new GridLayoutManager(this, 2));
        btn_continue_category = findViewById(R.id.btn_continue_category);
        btn_continue_category.setOnClickListener(v -> {
            if (category_id.isEmpty()) {
                showShortMessage(getString(R.string.str_select_category));
                return;
            }
            // Uses the same extra keys, category_id and category_name, that ActivityNewPost reads.
            Intent intent = new Intent(this, ActivityCreateSubCategory.class);
            intent.putExtra("category_id", category_id);
            intent.putExtra("category_name", category_name);
            startActivity(intent);
        });
        getCategories();
    }

    private void getCategories() {
        try {
            show_loader();
            apiService.getCategories().enqueue(new Callback<CategoryApi>() {
                @Override
                public void onResponse(Call<CategoryApi> call, Response<CategoryApi> response) {
                    hide_loader();
                    try {
                        // On another code no adapter is set and the grid stays empty without a
                        // message.
                        if (response.body().getHttpCode() == 200) {
                            rv_select_category.setAdapter(new SelectCategoryAdapter(ActivitySelectCategory.this,
                                    response.body().getCategoriesList(), (cat_id, cat_name) -> {
                                category_id = cat_id;
                                category_name = cat_name;
                            }));
                        }
                    } catch (Exception e) {
                        Log.e("Exception", "" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<CategoryApi> call, Throwable t) {
                    hide_loader();
                    // Network failures are only logged; the grid stays empty and Continue keeps
                    // asking for a category.
                    Log.e("onFailure", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            hide_loader();
            Log.e("Exception", "" + e.getMessage());
        }
    }
}
