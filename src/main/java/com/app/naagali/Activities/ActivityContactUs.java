/*
 * Collects a name, email and message, checks them in that order, and posts them to the contact
 * endpoint with the user's language id. The submit listener stops at the first failing check,
 * which marks that field with an error and focuses it; submitDetails runs only when all three
 * pass. A 200 reply shows the server message and closes the screen, and a 400 reply shows the
 * message but keeps the form. Cancel and the back arrow both leave without sending anything.
 */
package com.app.naagali.Activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.ContactUs.ContactUs;
import com.app.naagali.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityContactUs extends LocalizationActivity {
    Button btn_cancel;
    Button btn_submit;
    EditText edt_email;
    EditText edt_message;
    EditText edt_name;
    private ImageView img_nav_contact;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_us);
        this.edt_name = findViewById(R.id.edit_contact_name);
        this.edt_email = findViewById(R.id.edit_login_email);
        this.edt_message = findViewById(R.id.edit_contact_message);
        this.btn_cancel = findViewById(R.id.lr_cancel_contact);
        this.btn_submit = findViewById(R.id.lr_select_submit);
        this.img_nav_contact = findViewById(R.id.img_nav_contact);
        this.img_nav_contact.setOnClickListener(view -> onBackPressed());
        this.btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Short-circuit evaluation means only the first invalid field gets an error
                    // and focus. For example, an empty name together with a bad email flags only
                    // the name.
                    if (!ActivityContactUs.this.validateName() || !ActivityContactUs.this.validateEmail() || !ActivityContactUs.this.validateMessage()) {
                        return;
                    }
                    ActivityContactUs.this.submitDetails();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        this.btn_cancel.setOnClickListener(view -> finish());
    }

    private void submitDetails() {
        try {
            show_loader();
            // Arguments follow the contactUs parameter order: name, message, a fixed "1", email,
            // then language id. The text is trimmed the same way the validators trimmed it, so the
            // server gets exactly the values that passed.
            this.apiService.contactUs(this.edt_name.getText().toString().trim(), this.edt_message.getText().toString().trim(), "1", this.edt_email.getText().toString().trim(), this.loginPrefManager.getLangId()).enqueue(new Callback<ContactUs>() {
                @Override
                public void onResponse(Call<ContactUs> call, Response<ContactUs> response) {
                    // The loader is hidden before the body is read, so it closes even when a null
                    // body sends control into the catch.
                    ActivityContactUs.this.hide_loader();
                    try {
                        // Codes other than 200 and 400 show nothing, and the form stays open.
                        if (response.body().getHttpCode().intValue() == 200) {
                            ActivityContactUs.this.showShortMessage(response.body().getMessage());
                            ActivityContactUs.this.finish();
                        } else if (response.body().getHttpCode().intValue() == 400) {
                            ActivityContactUs.this.showShortMessage(response.body().getMessage());
                        }
                    } catch (Exception e) {
                        ActivityContactUs.this.hide_loader();
                        Log.e("Exception", "" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<ContactUs> call, Throwable t) {
                    ActivityContactUs.this.hide_loader();
                    Log.e("onFailure", "" + t.getMessage());
                }
            });
        } catch (Exception ex) {
            Log.e("Exception in", ex.getMessage());
            hide_loader();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Because of trim, whitespace-only input counts as empty.
     */
    private boolean validateName() {
        if (this.edt_name.getText().toString().trim().isEmpty()) {
            this.edt_name.setError(getString(R.string.err_name));
            requestFocus(this.edt_name);
            return false;
        }
        return true;
    }

    private boolean validateEmail() {
        String email = this.edt_email.getText().toString().trim();
        if (email.isEmpty() || !isValidEmail(email)) {
            this.edt_email.setError(getString(R.string.err_email));
            requestFocus(this.edt_email);
            return false;
        }
        return true;
    }

    private boolean validateMessage() {
        if (this.edt_message.getText().toString().trim().isEmpty()) {
            this.edt_message.setError(getString(R.string.err_msg));
            requestFocus(this.edt_message);
            return false;
        }
        return true;
    }

    /**
     * TextUtils.isEmpty also returns true for null, so the matcher is never handed null.
     */
    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The keyboard is forced open only if the field actually accepted focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
