/*
 * onCreate binds the form views, fills in the address from the device's position, wires the submit
 * button and then asks the server whether volunteering is open. The position is read from
 * GPSTracker once in onCreate and kept in latitude and longitude, and those same values are sent
 * with the form. Submitting runs the name, mobile and address checks inherited from
 * LocalizationActivity in that order and stops at the first one that fails. A reply with httpCode
 * 200 closes the screen.
 */
package com.app.naagali.Activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.ContactUs.ContactUs;
import com.app.naagali.ModelClass.VoluntersEnable;
import com.app.naagali.R;
import com.app.naagali.Utils.GPSTracker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Volunteer sign-up. The form shows only while the server reports volunteering open; otherwise
 * its message is shown instead. The form goes to the contact endpoint as contact_type "2".
 */
public class VolunteersActivity extends LocalizationActivity {
    LinearLayout ll_volunteers_form;
    TextView txt_volunteers_closed;
    EditText edt_name, edt_mobile, edt_email, edt_address, edt_message;
    Button btn_submit;
    ImageView img_nav_volunteers;
    GPSTracker gpsTracker;
    /**
     * Both start at 0.0 and are overwritten once in onCreate. They are sent as strings built with
     * "" + value, so 0.0 becomes "0.0".
     */
    private double latitude = 0.0, longitude = 0.0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volunteers);
        img_nav_volunteers = findViewById(R.id.img_nav_volunteers);
        img_nav_volunteers.setOnClickListener(v -> onBackPressed());
        ll_volunteers_form = findViewById(R.id.ll_volunteers_form);
        txt_volunteers_closed = findViewById(R.id.txt_volunteers_closed);
        edt_name = findViewById(R.id.edt_volunteer_name);
        edt_mobile = findViewById(R.id.edt_volunteer_mobile);
        edt_email = findViewById(R.id.edt_volunteer_email);
        edt_address = findViewById(R.id.edt_volunteer_address);
        edt_message = findViewById(R.id.edt_volunteer_message);
        btn_submit = findViewById(R.id.btn_volunteer_submit);

        gpsTracker = new GPSTracker(this);
        latitude = gpsTracker.getLatitude();
        longitude = gpsTracker.getLongitude();
        // Fills the address with the reverse-geocoded position. When no address is found the field
        // gets "" and the user has to type one, because validateAddress rejects blank input.
        edt_address.setText(getCompleteAddressString(this, latitude, longitude));

        // Each check sets an error on its field and focuses it. The early returns mean only the
        // first failing field is flagged per tap. Email and message are not checked and may be
        // sent blank.
        btn_submit.setOnClickListener(v -> {
            if (!validateName(edt_name))
                return;
            if (!validateMobileNumber(edt_mobile))
                return;
            if (!validateAddress(edt_address))
                return;
            submitDetails();
        });
        // Called last, so the form's visibility is decided by the server reply. Until the reply
        // arrives, the form keeps the visibility given in the layout.
        getVolunteersEnable();
    }

    private void getVolunteersEnable() {
        try {
            show_loader();
            apiService.getVolunterEnable().enqueue(new Callback<VoluntersEnable>() {
                @Override
                public void onResponse(Call<VoluntersEnable> call, Response<VoluntersEnable> response) {
                    hide_loader();
                    try {
                        // The form is shown only when httpCode is 200 and enable is true.
                        // Otherwise only the closed text is replaced and both visibilities stay as
                        // the layout set them. A null body throws here and is only logged.
                        if (response.body().getHttpCode() == 200 && response.body().getEnable()) {
                            ll_volunteers_form.setVisibility(View.VISIBLE);
                            txt_volunteers_closed.setVisibility(View.GONE);
                        } else {
                            txt_volunteers_closed.setText(response.body().getMessage());
                        }
                    } catch (Exception e) {
                        Log.e("Exception", "" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<VoluntersEnable> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            hide_loader();
            Log.e("Exception", "" + e.getMessage());
        }
    }

    private void submitDetails() {
        try {
            show_loader();
            // Arguments are the trimmed field texts, the fixed contact type "2", the stored
            // position as strings and the language id, passed in the order the ApiService method
            // declares.
            apiService.Volunteers(edt_name.getText().toString().trim(), edt_message.getText().toString().trim(), "2",
                    edt_email.getText().toString().trim(), edt_mobile.getText().toString().trim(),
                    edt_address.getText().toString().trim(), "" + latitude, "" + longitude,
                    loginPrefManager.getLangId()).enqueue(new Callback<ContactUs>() {
                @Override
                public void onResponse(Call<ContactUs> call, Response<ContactUs> response) {
                    hide_loader();
                    try {
                        // The server message is shown for every reply, success or not. Only
                        // httpCode 200 closes the screen, so after any other code the form stays
                        // open for another try.
                        showShortMessage(response.body().getMessage());
                        if (response.body().getHttpCode() == 200) {
                            finish();
                        }
                    } catch (Exception e) {
                        Log.e("Exception", "" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<ContactUs> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            hide_loader();
            Log.e("Exception", "" + e.getMessage());
        }
    }
}
