/*
 * Shows server-provided "about-us" text in the user's language on one screen, with a back arrow
 * that closes it. onCreate binds the views and calls getTOS, which shows the loader and enqueues a
 * Retrofit call. The callback hides the loader and copies the first data entry's content into the
 * text view.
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

public class ActivityAboutUs extends LocalizationActivity {
    TextView id_aboutus_info1;
    TextView id_aboutus_info2;
    TextView id_aboutus_info3;
    ImageView img_nav_aboutus;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        this.img_nav_aboutus = findViewById(R.id.img_nav_aboutus);
        this.id_aboutus_info1 = findViewById(R.id.id_aboutus_info);
        this.img_nav_aboutus.setOnClickListener(v -> ActivityAboutUs.this.onBackPressed());
        getTOS();
    }

    /**
     * The loader stays up until a callback runs or enqueue itself throws, and each of those paths
     * hides it.
     */
    private void getTOS() {
        try {
            show_loader();
            this.apiService.getTermsAndConditions(this.loginPrefManager.getLangId(), "about-us").enqueue(new Callback<Terms>() {
                @Override
                public void onResponse(Call<Terms> call, Response<Terms> response) {
                    try {
                        ActivityAboutUs.this.hide_loader();
                        // A null body, null data or an empty list throws here; the catch only
                        // prints it, so the loader is already hidden and the text keeps whatever
                        // it had.
                        ActivityAboutUs.this.id_aboutus_info1.setText(response.body().getData().get(0).getContent());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<Terms> call, Throwable t) {
                    ActivityAboutUs.this.hide_loader();
                    // A network or parse failure is only logged, and the screen is left as it is.
                    Log.e("failure", "" + t.getMessage());
                }
            });
        } catch (Throwable e) {
            hide_loader();
            e.printStackTrace();
        }
    }
}
