/*
 * Subclasses must call super.onCreate before touching these fields, since it builds the preference
 * manager, three ApiService clients from separate Retrofit builders, one Loader shared under two
 * names, and the PermissionHelper. show_loader and hide_loader check isShowing first, so repeated
 * calls do nothing and any callback can hide the dialog. Each validator sets an error on the
 * field, focuses it and returns false, which lets callers chain them with early returns. The
 * static geocoding helpers catch their own exceptions and return a fallback value.
 */
package com.app.naagali.LocalizationActivity;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.app.naagali.Activities.ActivitySignupNew;
import com.app.naagali.ModelClass.LogoutApi.Logout;
import com.app.naagali.ModelViewController.BaseViewModel;
import com.app.naagali.Permissionchecker.PermissionHelper;
import com.app.naagali.ProgressBar.Loader;
import com.app.naagali.R;
import com.app.naagali.Utils.LoginPrefManager;
import com.app.naagali.WebApi.APIServiceFactory;
import com.app.naagali.WebApi.ApiService;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base of the app's screens: stored settings, the API clients, a progress dialog, the permission
 * helper, and the messages, checks and address look-ups the screens share.
 */
public class LocalizationActivity extends AppCompatActivity {
    public LoginPrefManager loginPrefManager;
    public ApiService apiService;
    public ApiService apiServiceWeather;
    public ApiService apiServiceMarketWatch;
    public Loader loader;
    /**
     * Holds the same object as loader, so showing or hiding through either name acts on one
     * dialog.
     */
    public Loader progressDialog;
    public PermissionHelper permissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginPrefManager = new LoginPrefManager(this);
        apiService = APIServiceFactory.getRetrofit().create(ApiService.class);
        apiServiceWeather = APIServiceFactory.getWeatherRetrofit().create(ApiService.class);
        apiServiceMarketWatch = APIServiceFactory.getMarketWatchRetrofit().create(ApiService.class);
        loader = new Loader(this);
        progressDialog = loader;
        permissionHelper = new PermissionHelper(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the default dispatch, the result is also handed to PermissionHelper's static
        // handler.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public BaseViewModel initViewModelProvider(ViewModelStoreOwner owner) {
        // Uses the application-wide AndroidViewModel factory with the owner's ViewModel store, so
        // the same owner gets the same BaseViewModel back until that store is cleared.
        return new ViewModelProvider(owner, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(BaseViewModel.class);
    }

    public void show_loader() {
        // Because one dialog is shared, the first reply to call hide_loader dismisses it even if
        // another request is still running.
        if (!loader.isShowing()) {
            loader.show();
        }
    }

    public void hide_loader() {
        if (loader.isShowing()) {
            loader.dismiss();
        }
    }

    public void showShortMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String message) {
        showShortMessage(message);
    }

    public void showShortToastMessage(String message) {
        showShortMessage(message);
    }

    /**
     * Asks whether to leave the app or to log out. Logging out tells the server, clears the stored
     * user and opens the signup screen in a new task.
     */
    public void ExitOrLogoutDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.message))
                .setMessage("Do you want to exit the app or log out?")
                .setPositiveButton("Exit", (dialog, which) -> finishAffinity())
                .setNegativeButton("Logout", (dialog, which) -> logout())
                .setNeutralButton(getString(R.string.cancel_btn_txt), (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Sends the language id, the stored user_id and the token. Local data is cleared only on
     * httpCode 200. Any other reply keeps the user logged in and shows the server message, and a
     * network failure shows the error text.
     */
    private void logout() {
        show_loader();
        apiService.getLogout(loginPrefManager.getLangId(), loginPrefManager.getStringValue("user_id"), loginPrefManager.getUserToken()).enqueue(new Callback<Logout>() {
            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {
                hide_loader();
                if (response.body() != null && response.body().getResponse().getHttpCode() == 200) {
                    loginPrefManager.LogOutClearDataMethod();
                    startActivity(new Intent(LocalizationActivity.this, ActivitySignupNew.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    finish();
                } else if (response.body() != null) {
                    showShortMessage(response.body().getResponse().getMessage());
                }
            }

            @Override
            public void onFailure(Call<Logout> call, Throwable t) {
                hide_loader();
                showShortMessage(t.getMessage());
            }
        });
    }

    public boolean validateName(EditText editText) {
        return validateNotEmpty(editText, getString(R.string.err_name));
    }

    public boolean validateAddress(EditText editText) {
        return validateNotEmpty(editText, "Please enter the address");
    }

    public boolean validateLocation(EditText editText) {
        return validateNotEmpty(editText, "Please enter the location");
    }

    public boolean validateDesc(EditText editText) {
        return validateNotEmpty(editText, "Please enter the description");
    }

    public boolean validatePassword(EditText editText) {
        return validateNotEmpty(editText, "Please enter the password");
    }

    /** A mobile number is 10 digits. */
    public boolean validateMobileNumber(EditText editText) {
        // The trimmed text must be exactly ten digits. " 0123456789 " passes, while "01234 56789"
        // fails because of the inner space.
        if (!editText.getText().toString().trim().matches("\\d{10}")) {
            editText.setError("Please enter a valid 10 digit mobile number");
            editText.requestFocus();
            return false;
        }
        return true;
    }

    private boolean validateNotEmpty(EditText editText, String error) {
        // Thanks to trim, text made only of whitespace such as "   " counts as empty.
        if (editText.getText().toString().trim().isEmpty()) {
            editText.setError(error);
            editText.requestFocus();
            return false;
        }
        return true;
    }

    /** The address at the given position, as one line such as "street, city, state, country", or "" when none is found. */
    public static String getCompleteAddressString(Context context, double latitude, double longitude) {
        try {
            // Asks for at most one result. Geocoder can throw IOException when its service is
            // unavailable, and that lands in the catch and gives "".
            List<Address> addresses = new Geocoder(context).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                StringBuilder lines = new StringBuilder();
                // getMaxAddressLineIndex is inclusive, hence the <=. It returns -1 when there are
                // no lines, which skips the loop and returns "".
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    lines.append(i == 0 ? "" : ", ").append(address.getAddressLine(i));
                }
                return lines.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** The position of the address, or 0,0 when it cannot be found. */
    public static LatLng getLatLongFromAddress(Context context, String address) {
        try {
            List<Address> addresses = new Geocoder(context).getFromLocationName(address, 1);
            if (addresses != null && !addresses.isEmpty()) {
                return new LatLng(addresses.get(0).getLatitude(), addresses.get(0).getLongitude());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new LatLng(0, 0);
    }
}
