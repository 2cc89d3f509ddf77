/*
 * Signs a user up, verifies the OTP, or logs in, and keeps the resulting user in preferences
 * before opening the dashboard. onCreate first checks for a stored user id; without one it wires
 * all three forms, fills the address from GPS, asks for location permission and loads the category
 * list used by sign up. Each button validates its fields in order and stops at the first failure
 * before one request runs. Sign up hands its user id to verify and resend, and a successful verify
 * or login goes through storeUser. Each request shows the loader and hides it on response, failure
 * or exception.
 */
package com.app.naagali.Activities;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Adapter.SignupCategoryListAdapter;
import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.CategoryList.CategoryApi;
import com.app.naagali.ModelClass.ForgotPassword.ForgotPassword;
import com.app.naagali.ModelClass.LoginApi.Login;
import com.app.naagali.ModelClass.ProfileApi.UserData;
import com.app.naagali.ModelClass.ResendOTP.ResendOTP;
import com.app.naagali.ModelClass.SingUpApi.SignUp;
import com.app.naagali.ModelClass.VarifyOTP.VarifyOTP;
import com.app.naagali.R;
import com.app.naagali.Utils.GPSTracker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher. A stored user goes straight to the dashboard. Otherwise one of three forms is
 * shown at a time: sign up, the OTP sent after sign up, and log in (with forgot password).
 */
public class ActivitySignupNew extends LocalizationActivity {
    /**
     * Sent as the login type with sign up, OTP verify, resend and login.
     */
    private static final String LOGIN_TYPE = "android";
    LinearLayout ll_signup, ll_otp, ll_login;
    EditText edt_name, edt_mobile, edt_password, edt_address, edt_otp, edt_login_mobile, edt_login_password;
    Button btn_signup, btn_verify_otp, btn_login;
    TextView txt_go_login, txt_resend_otp, txt_forgot_password, txt_go_signup;
    RecyclerView rv_signup_categories;
    GPSTracker gpsTracker;
    /**
     * Ticked category ids with a trailing comma, e.g. "3,7,", as SignupCategoryListAdapter reports
     * them.
     */
    String selectedCategories = "";
    /**
     * The id signup returns; verify and resend send it until the OTP is accepted.
     */
    String signupUserId = "";
    /**
     * Start at 0.0 and are replaced from GPSTracker; sent as text with sign up.
     */
    private double latitude = 0.0, longitude = 0.0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any stored user id skips the forms; setContentView is never called on that path, so none
        // of the view fields below are set.
        if (!loginPrefManager.getStringValue("user_id").isEmpty()) {
            openDashboard();
            return;
        }
        setContentView(R.layout.activity_signup_new);
        ll_signup = findViewById(R.id.ll_signup);
        ll_otp = findViewById(R.id.ll_otp);
        ll_login = findViewById(R.id.ll_login);
        edt_name = findViewById(R.id.edt_signup_name);
        edt_mobile = findViewById(R.id.edt_signup_mobile);
        edt_password = findViewById(R.id.edt_signup_password);
        edt_address = findViewById(R.id.edt_signup_address);
        edt_otp = findViewById(R.id.edt_otp);
        edt_login_mobile = findViewById(R.id.edt_login_mobile);
        edt_login_password = findViewById(R.id.edt_login_password);
        btn_signup = findViewById(R.id.btn_signup);
        btn_verify_otp = findViewById(R.id.btn_verify_otp);
        btn_login = findViewById(R.id.btn_login);
        txt_go_login = findViewById(R.id.txt_go_login);
        txt_resend_otp = findViewById(R.id.txt_resend_otp);
        txt_forgot_password = findViewById(R.id.txt_forgot_password);
        txt_go_signup = findViewById(R.id.txt_go_signup);
        rv_signup_categories = findViewById(R.id.rv_signup_categories);
        rv_signup_categories.setLayoutManager(new LinearLayoutManager(this));
        rv_signup_categories.setNestedScrollingEnabled(false);

        gpsTracker = new GPSTracker(this);
        // Filled once now from the first tracker, then again if the location permission is
        // granted.
        setGpsAddress();
        AskLocationPermission();
        getCategories();

        // These links only swap the visible form; text typed into each form stays.
        txt_go_login.setOnClickListener(v -> showForm(ll_login));
        txt_go_signup.setOnClickListener(v -> showForm(ll_signup));
        btn_signup.setOnClickListener(v -> {
            if (!validateName(edt_name))
                return;
            if (!validateMobileNumber(edt_mobile))
                return;
            if (!validatePassword(edt_password))
                return;
            // At least one category must be ticked; an empty string means none.
            if (selectedCategories.isEmpty()) {
                showShortMessage(getString(R.string.str_select_category));
                return;
            }
            if (!validateAddress(edt_address))
                return;
            // Checks run name, mobile, password, categories, then address, and the first failure
            // stops the sign up.
            signup();
        });
        btn_verify_otp.setOnClickListener(v -> {
            // Only emptiness is checked here; the server decides whether the code is right.
            if (edt_otp.getText().toString().trim().isEmpty()) {
                edt_otp.setError("Please enter the OTP");
                edt_otp.requestFocus();
                return;
            }
            verifyOtp();
        });
        // Resend sends signupUserId, which is empty until a sign up succeeds.
        txt_resend_otp.setOnClickListener(v -> resendOtp());
        btn_login.setOnClickListener(v -> {
            if (!validateMobileNumber(edt_login_mobile))
                return;
            if (!validatePassword(edt_login_password))
                return;
            login();
        });
        // Forgot password uses the login form's mobile field, so only that field is validated; the
        // password is not needed.
        txt_forgot_password.setOnClickListener(v -> {
            if (!validateMobileNumber(edt_login_mobile))
                return;
            forgotPassword();
        });
    }

    /**
     * Shows the given form and hides the other two.
     */
    private void showForm(LinearLayout form) {
        // Comparing by reference works because every call passes one of these three layout fields.
        ll_signup.setVisibility(form == ll_signup ? View.VISIBLE : View.GONE);
        ll_otp.setVisibility(form == ll_otp ? View.VISIBLE : View.GONE);
        ll_login.setVisibility(form == ll_login ? View.VISIBLE : View.GONE);
    }

    private void setGpsAddress() {
        latitude = gpsTracker.getLatitude();
        longitude = gpsTracker.getLongitude();
        edt_address.setText(getCompleteAddressString(this, latitude, longitude));
    }

    private void AskLocationPermission() {
        permissionHelper.check(Manifest.permission.ACCESS_FINE_LOCATION)
                .withDialogBeforeRun(R.string.dialog_before_run_title,
                        R.string.dialog_location_before_run_message,
                        R.string.dialog_positive_button)
                .setDialogPositiveButtonColor(R.color.colorPrimary)
                .onSuccess(() -> {
                    // A fresh tracker is built once the permission is granted, and the address is
                    // refilled from it.
                    gpsTracker = new GPSTracker(this);
                    setGpsAddress();
                })
                .onDenied(() -> Log.e("onDenied", "onDenied: Permission denied"))
                .onNeverAskAgain(() -> Log.e("onNeverAskAgain", "onNeverAskAgain: permission Never ask again"))
                .run();
    }

    private void getCategories() {
        try {
            show_loader();
            apiService.getCategories().enqueue(new Callback<CategoryApi>() {
                @Override
                public void onResponse(Call<CategoryApi> call, Response<CategoryApi> response) {
                    hide_loader();
                    try {
                        if (response.body().getHttpCode() == 200) {
                            // The adapter reports the whole selection string each time it changes,
                            // and that string replaces the field.
                            rv_signup_categories.setAdapter(new SignupCategoryListAdapter(ActivitySignupNew.this,
                                    response.body().getCategoriesList(), selectedItems -> selectedCategories = selectedItems));
                        }
                    } catch (Exception e) {
                        Log.e("Exception", "" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<CategoryApi> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            hide_loader();
            Log.e("Exception", "" + e.getMessage());
        }
    }

    /**
     * Categories go as "3,7" (the adapter's trailing comma dropped). On 200 the OTP form opens.
     */
    private void signup() {
        try {
            show_loader();
            // length minus one is safe because the button handler rejects an empty selection; for
            // "3,7," length 4 keeps indexes 0 to 2.
            String categories = selectedCategories.substring(0, selectedCategories.length() - 1);
            apiService.SignupCall(edt_name.getText().toString().trim(), edt_mobile.getText().toString().trim(),
                    edt_password.getText().toString(), categories, edt_address.getText().toString().trim(),
                    "" + latitude, "" + longitude, androidId(), loginPrefManager.getStringValue("device_token"),
                    LOGIN_TYPE, loginPrefManager.getLangId()).enqueue(new Callback<SignUp>() {
                @Override
                public void onResponse(Call<SignUp> call, Response<SignUp> response) {
                    hide_loader();
                    try {
                        // The server's message is shown for any code.
                        showShortMessage(response.body().getMessage());
                        if (response.body().getHttpCode() == 200) {
                            // Kept for verify and resend; the OTP form opens only after this
                            // succeeds.
                            signupUserId = response.body().getUserId();
                            showForm(ll_otp);
                        }
                    } catch (Exception e) {
                        Log.e("Exception", "" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<SignUp> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            hide_loader();
            Log.e("Exception", "" + e.getMessage());
        }
    }

    private void verifyOtp() {
        try {
            show_loader();
            // Sends the id from sign up together with the typed code.
            apiService.varifyOTP(signupUserId, edt_otp.getText().toString().trim(), LOGIN_TYPE, loginPrefManager.getLangId()).enqueue(new Callback<VarifyOTP>() {
                @Override
                public void onResponse(Call<VarifyOTP> call, Response<VarifyOTP> response) {
                    hide_loader();
                    try {
                        showShortMessage(response.body().getMessage());
                        if (response.body().getHttpCode() == 200) {
                            // On success the verified user is stored just as after a login.
                            storeUser(response.body().getUserData());
                        }
                    } catch (Exception e) {
                        Log.e("Exception", "" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<VarifyOTP> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            hide_loader();
            Log.e("Exception", "" + e.getMessage());
        }
    }

    private void resendOtp() {
        try {
            show_loader();
            apiService.resendCode(signupUserId, LOGIN_TYPE, loginPrefManager.getLangId()).enqueue(new Callback<ResendOTP>() {
                @Override
                public void onResponse(Call<ResendOTP> call, Response<ResendOTP> response) {
                    hide_loader();
                    try {
                        // Only the message is shown; the OTP form stays open.
                        showShortMessage(response.body().getMessage());
                    } catch (Exception e) {
                        Log.e("Exception", "" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<ResendOTP> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            hide_loader();
            Log.e("Exception", "" + e.getMessage());
        }
    }

    private void login() {
        try {
            show_loader();
            // The password is sent untrimmed, unlike the mobile number.
            apiService.LoginCall(edt_login_mobile.getText().toString().trim(), edt_login_password.getText().toString(),
                    androidId(), loginPrefManager.getStringValue("device_token"), LOGIN_TYPE,
                    loginPrefManager.getLangId()).enqueue(new Callback<Login>() {
                @Override
                public void onResponse(Call<Login> call, Response<Login> response) {
                    hide_loader();
                    try {
                        showShortMessage(response.body().getMessage());
                        if (response.body().getHttpCode() == 200) {
                            storeUser(response.body().getUserData());
                        }
                    } catch (Exception e) {
                        Log.e("Exception", "" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<Login> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            hide_loader();
            Log.e("Exception", "" + e.getMessage());
        }
    }

    private void forgotPassword() {
        try {
            show_loader();
            apiService.forgotPassword(edt_login_mobile.getText().toString().trim(), loginPrefManager.getLangId()).enqueue(new Callback<ForgotPassword>() {
                @Override
                public void onResponse(Call<ForgotPassword> call, Response<ForgotPassword> response) {
                    hide_loader();
                    try {
                        // Only the server message is shown; the login form stays open.
                        showShortMessage(response.body().getMessage());
                    } catch (Exception e) {
                        Log.e("Exception", "" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<ForgotPassword> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            hide_loader();
            Log.e("Exception", "" + e.getMessage());
        }
    }

    /**
     * Keeps the signed-in user under the keys the rest of the app reads, then opens the dashboard.
     */
    private void storeUser(UserData userData) {
        // user_id is the key onCreate checks on the next start, and user_id and user_token are
        // what ActivityNewPost sends when posting.
        loginPrefManager.setStringValue("user_id", userData.getUserId());
        loginPrefManager.setStringValue("user_token", userData.getToken());
        loginPrefManager.setStringValue("name", userData.getName());
        openDashboard();
    }

    private void openDashboard() {
        startActivity(new Intent(this, ActivityDashboard.class));
        // finish removes this screen, so back from the dashboard does not return to the forms.
        finish();
    }

    private String androidId() {
        // The device's ANDROID_ID, sent with sign up and login.
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
