/*
 * Shows and edits the signed-in user's profile. On start it fetches the profile, fills the fields
 * and caches them in the shared preference manager, then loads the category list so the adapter
 * can pre-check the user's saved categories. Location comes from either Places autocomplete or the
 * GPS button; both write the shared latitude and longitude fields, and the update step requires
 * both to be non-zero. A picked photo is saved as a JPEG file, and whether that file exists
 * decides if the update goes out as a multipart upload or a plain form request. Account deletion
 * clears the stored login values and restarts at the signup screen.
 */
package com.app.naagali.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Adapter.CategoriesProfileAdapter;
import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.CategoryList.Category;
import com.app.naagali.ModelClass.CategoryList.CategoryApi;
import com.app.naagali.ModelClass.DeleteAccountResponse;
import com.app.naagali.ModelClass.ProfileApi.ShowProfile;
import com.app.naagali.ModelClass.UpdateProfile.UpdateProfile;
import com.app.naagali.NetworkConnection.NetworkStatus;
import com.app.naagali.R;
import com.app.naagali.Utils.CustomViews.CircleImageView;
import com.app.naagali.Utils.GPSTracker;
import com.app.naagali.Utils.ImagePicker;
import com.bumptech.glide.Glide;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityMyProfile extends LocalizationActivity {

    /**
     * Created only once the category request succeeds. Until then it stays null and the update
     * button refuses to proceed.
     */
    CategoriesProfileAdapter categoriesProfileAdapter;
    RelativeLayout profile_layout;
    ImageView img_nav_profile, img_agri_edit, img_cattle_edit, img_lease_edit, img_workers_edit, gps_iv;
    CircleImageView img_profile;
    EditText edit_profile_name, edit_profile_mobile, edit_login_pass_profile, edit_profile_loc;
    LinearLayout lr_agri_edit, lr_cattle_edit, lr_lease_edit, lr_workers_edit;
    TextView txt_agri_profile, txt_cattle_profile, txt_lease_profile, txt_workers_profile;
    RecyclerView categories_profile_recycler;
    Button lr_delete_account_btn;
    /**
     * Request code that routes the Places autocomplete result in onActivityResult.
     */
    private final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 100;
    /**
     * Raw comma-separated category ids from the profile response, for example "2,5", later split
     * into categoryLists.
     */
    String category_ids, newCategorySelection = "";
    /**
     * Every category returned by the server; the adapter renders one row per entry.
     */
    List<Category> categoryList;
    /**
     * The user's saved category ids as strings, handed to the adapter so matching rows start
     * selected.
     */
    List<String> categoryLists;
    /**
     * Both coordinates use 0 to mean unknown. They are set from the stored profile, a geocoded
     * address, a Places pick or GPS, whichever ran last, and the update button refuses to send
     * while either is 0.
     */
    private double latitude;
    private double longitude;
    /**
     * Stays null until a picked image is written to disk. A non-null value switches the update to
     * the multipart request that uploads it.
     */
    File Imagefile = null;
    GPSTracker gpsTracker;
    Button btn_cancel, btn_update;
    /**
     * Set only by the GPS button so that onLocSuccess rewrites the address text; cleared after
     * each location read.
     */
    boolean isReqLocationUpdate = false;
    /**
     * True when the launching intent says it came from login. It hides the delete button and sends
     * a successful update on to the dashboard instead of just closing.
     */
    boolean isFromLogin = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        try {
            // Installs a VM policy built with no detections, replacing whatever policy was active
            // for the process, which also removes the platform's check against exposing file URIs
            // to other apps.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            img_profile = findViewById(R.id.img_profile);
            img_nav_profile = findViewById(R.id.img_nav_profile);
            img_nav_profile.setOnClickListener(view -> onBackPressed());
            btn_cancel = findViewById(R.id.lr_select_cancel);
            btn_update = findViewById(R.id.lr_select_update);
            lr_delete_account_btn = findViewById(R.id.lr_delete_account_btn);
            edit_profile_name = findViewById(R.id.edit_profile_name);
            edit_profile_mobile = findViewById(R.id.edit_profile_mobile);
            edit_login_pass_profile = findViewById(R.id.edit_login_pass_profile);
            edit_profile_loc = findViewById(R.id.edit_profile_loc);
            img_agri_edit = findViewById(R.id.img_agri_profile);
            img_cattle_edit = findViewById(R.id.img_cattle_profile);
            img_lease_edit = findViewById(R.id.img_lease_profile);
            img_workers_edit = findViewById(R.id.img_workers_profile);
            profile_layout = findViewById(R.id.profile_layout);
            gps_iv = findViewById(R.id.gps_iv);
            // The mobile number is shown but cannot be edited. The password field cannot take
            // focus, so tapping it only opens the change-password screen.
            edit_profile_mobile.setEnabled(false);
            edit_login_pass_profile.setFocusable(false);
            // REORDER_TO_FRONT brings an existing change-password instance forward instead of
            // stacking a new one.
            edit_login_pass_profile.setOnClickListener(view -> startActivity(new Intent(ActivityMyProfile.this, ChangePswdActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)));
            categories_profile_recycler = findViewById(R.id.categories_profile_recycler);
            lr_agri_edit = findViewById(R.id.lr_agri_profile);
            lr_cattle_edit = findViewById(R.id.lr_cattle_profile);
            lr_lease_edit = findViewById(R.id.lr_lease_profile);
            lr_workers_edit = findViewById(R.id.lr_workers_profile);
            txt_agri_profile = findViewById(R.id.txt_agri_profile);
            txt_cattle_profile = findViewById(R.id.txt_cattle_profile);
            txt_lease_profile = findViewById(R.id.txt_lease_profile);
            txt_workers_profile = findViewById(R.id.txt_workers_profile);
            categories_profile_recycler.setLayoutManager(new LinearLayoutManager(ActivityMyProfile.this));
            categories_profile_recycler.setHasFixedSize(true);
            categoryList = new ArrayList<>();
            categoryLists = new ArrayList<>();

            // Extras are optional. With none, or with no isFromLogin key, the screen behaves as a
            // normal profile edit with the delete button visible.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                if (bundle.containsKey("isFromLogin")) {
                    isFromLogin = bundle.getBoolean("isFromLogin");
                    if (isFromLogin) {
                        //hide the delete account btn
                        lr_delete_account_btn.setVisibility(View.GONE);
                    }
                }
            }

            // Starts the asynchronous fetch; the listeners below are attached right away and may
            // be used before the fields are filled.
            showProfile();
            img_profile.setOnClickListener(view -> {
                try {
                    AskCameraPermissions();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            edit_profile_loc.setOnClickListener(view -> {
                try {
                    // Places must be initialised with the API key before the autocomplete intent
                    // is built. The field list asks for the address and coordinates read back in
                    // onActivityResult, and setCountry limits predictions to India.
                    Places.initialize(ActivityMyProfile.this, getString(R.string.google_api_keys));
                    List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
                    Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).setCountry("IN").build(ActivityMyProfile.this);
                    startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            gps_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a connection the tap does nothing and no message is shown.
                    if (NetworkStatus.isConnectingToInternet(getApplicationContext())) {
                        // The flag must be set before the permission request so that the success
                        // callback knows to overwrite the address text.
                        isReqLocationUpdate = true;
                        Log.i("isAddressChange", "At Button triggered");
                        AskLocationPermission();
                    }
                }
            });
            // Checks run in order and stop at the first failure: name, mobile, location text, at
            // least one selected category, then non-zero coordinates.
            btn_update.setOnClickListener(view -> {
                if (!validateName(edit_profile_name))
                    return;
                if (!validateMobileNumber(edit_profile_mobile))
                    return;
                if (!validateLocation(edit_profile_loc))
                    return;
                // A null adapter means the category list has not loaded yet, so it is treated the
                // same as no selection.
                if (categoriesProfileAdapter == null || categoriesProfileAdapter.CheckValuesMethod().isEmpty()) {
                    showShortMessage(getString(R.string.str_select_category));
                } else {
                    // Zero in either coordinate blocks the update. For example, a typed address
                    // that could not be geocoded leaves latitude at 0.0, while a Places pick at
                    // 17.38, 78.48 passes.
                    if (latitude == 0 || longitude == 0) {
                        showShortMessage("please enter valid address or check your gps connection");
                    } else {
                        // Only a successfully saved photo switches to the multipart upload;
                        // otherwise the text-only endpoint is used.
                        if (Imagefile == null) {
                            updateProfile();
                        } else {
                            updateProfileWithImage();
                        }
                    }
                }
            });
            btn_cancel.setOnClickListener(view -> finish());
        } catch (Exception e) {
            // Any failure while wiring views is only logged, leaving the screen partly set up.
            Log.e("ActivityMyProfile : ", e.getMessage().toString());
        }

        //Delete Account
        lr_delete_account_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a confirmation first; the account is deleted only from the dialog's Yes
                // button.
                deleteDialog();
            }
        });
    }

    /**
     * Builds a two-button confirmation. Yes starts deleteRequest and No just dismisses, so nothing
     * is sent without explicit confirmation.
     */
    private void deleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Alert");
        builder.setMessage(R.string.str_delete_ac_conf);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //Call Api
                deleteRequest();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Sends the delete call for the stored user id, which is parsed as an integer before the
     * request is built.
     */
    private void deleteRequest() {
        show_loader();
        apiService.deleteAccountRequest(Integer.parseInt(loginPrefManager.getStringValue("user_id")))
                .enqueue(new Callback<DeleteAccountResponse>() {
                    @Override
                    public void onResponse(Call<DeleteAccountResponse> call, Response<DeleteAccountResponse> response) {
                        try {
                            // Any non-null body is taken as success. The stored identity, contact,
                            // location and token values are blanked before LogOutClearDataMethod
                            // runs.
                            if (response.body() != null) {
                                hide_loader();
                                loginPrefManager.setStringValue("user_id", "");
                                loginPrefManager.setStringValue("name", "");
                                loginPrefManager.setStringValue("mobile", "");
                                loginPrefManager.setStringValue("address", "");
                                loginPrefManager.setStringValue("lat", "");
                                loginPrefManager.setStringValue("lng", "");
                                loginPrefManager.setStringValue("user_token", "");
                                loginPrefManager.LogOutClearDataMethod();
                                // NEW_TASK with CLEAR_TOP starts signup as a fresh entry point,
                                // and finish removes this screen so back cannot return to the
                                // deleted account.
                                Intent intent = new Intent(ActivityMyProfile.this, ActivitySignupNew.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            }
                        } catch (Exception ex) {
                            Log.e("DeleteUserExcpt", ex.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<DeleteAccountResponse> call, Throwable t) {
                        // On a network failure only the loader is hidden; the stored login data
                        // are left untouched.
                        hide_loader();
                    }
                });
    }

    /**
     * Builds each text field as its own multipart part and the photo as a file part named
     * profile_image, then sends them together. Requires Imagefile and the adapter to be non-null,
     * which the update button guarantees before calling.
     */
    private void updateProfileWithImage() {
        RequestBody name_body = RequestBody.create(MediaType.parse("multipart/form-data"), edit_profile_name.getText().toString().trim());
        RequestBody user_id = RequestBody.create(MediaType.parse("multipart/form-data"), loginPrefManager.getStringValue("user_id"));
        RequestBody user_token = RequestBody.create(MediaType.parse("multipart/form-data"), loginPrefManager.getStringValue("user_token"));
        // The string form of the adapter's selection is sent as category_id, the same value the
        // plain update sends.
        RequestBody category_id = RequestBody.create(MediaType.parse("multipart/form-data"), "" + categoriesProfileAdapter.CheckValuesMethod());
        RequestBody address = RequestBody.create(MediaType.parse("multipart/form-data"), edit_profile_loc.getText().toString().trim());
        // Coordinates are sent as their decimal string forms, e.g. 17.385 becomes "17.385".
        RequestBody lat = RequestBody.create(MediaType.parse("multipart/form-data"), latitude + "");
        RequestBody lng = RequestBody.create(MediaType.parse("multipart/form-data"), longitude + "");
        RequestBody lang_id = RequestBody.create(MediaType.parse("multipart/form-data"), loginPrefManager.getLangId());
        RequestBody image = RequestBody.create(MediaType.parse("multipart/form-data"), Imagefile);
        RequestBody mFile = RequestBody.create(MediaType.parse("multipart/form-data"), Imagefile);
        Log.e("imagefile", String.valueOf(mFile));
        // The uploaded filename is the random name chosen in getOutputMediaFile.
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("profile_image", Imagefile.getName(), image);
        try {
            show_loader();
            apiService.updateProfileWithImage(name_body, user_id, user_token, category_id, address, lat, lng, lang_id, fileToUpload).enqueue(new Callback<UpdateProfile>() {
                @Override
                public void onResponse(@NonNull Call<UpdateProfile> call, @NonNull Response<UpdateProfile> response) {
                    hide_loader();
                    try {
                        // A body whose code is not 200 shows the server's message and keeps the
                        // screen open for another try. A null body throws, which the catch only
                        // logs.
                        if (response.body().getHttpCode() == 200) {
                            showShortMessage(response.body().getMessage());
                            // After a first-time setup from login the user continues to the
                            // dashboard; otherwise the screen just closes back to its caller.
                            if (isFromLogin) {
                                Intent intent = new Intent(getApplicationContext(), ActivityDashboard.class);
                                startActivity(intent);
                                finish();
                            } else {
                                finish();
                            }
                        } else {
                            showShortMessage(response.body().getMessage());
                        }
                    } catch (Exception e) {
                        hide_loader();
                        Log.e("Exception", "" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(@NonNull Call<UpdateProfile> call, @NonNull Throwable t) {
                    hide_loader();
                    Log.e("onFailure", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.e("Exception in", e.getMessage());
            hide_loader();
        }
    }

    /**
     * Asks for camera, storage and fine location together, showing an explanatory dialog first.
     * The success callback opens the image picker, denial only logs, and never-ask-again offers a
     * Settings shortcut.
     */
    private void AskCameraPermissions() {
        permissionHelper.check("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION")
                .withDialogBeforeRun(R.string.dialog_before_run_title, R.string.dialog_camera, R.string.dialog_positive_button)
                .setDialogPositiveButtonColor(R.color.colorPrimary)
                .onSuccess(this::onSuccess)
                .onDenied(this::onDenied)
                .onNeverAskAgain(this::onNeverAskAgain)
                .run();

    }

    /**
     * Requests only fine location for the GPS button, with its own callbacks, so a grant reads GPS
     * instead of opening the picker.
     */
    private void AskLocationPermission() {
        Log.i("isAddressChange", "Inside Location Permission");
        permissionHelper.check("android.permission.ACCESS_FINE_LOCATION")
                .withDialogBeforeRun(R.string.dialog_before_run_title, R.string.dialog_location_before_run_message, R.string.dialog_positive_button)
                .setDialogPositiveButtonColor(R.color.colorPrimary)
                .onSuccess(this::onLocSuccess)
                .onDenied(this::onLocDenied)
                .onNeverAskAgain(this::onLOcNeverAskAgain)
                .run();
    }

    /**
     * Reached from the camera permission request. setMinQuality is applied before pickImage, and
     * the picked result returns through onActivityResult under ImagePicker.PICK_IMAGE_ID.
     */
    public void onSuccess() {
        Log.e("OnSuccess", "------");
        try {
            ImagePicker.setMinQuality(200, 200);
            ImagePicker.pickImage(this, getString(R.string.pick_image_intent_text));
        } catch (Exception e) {
            Log.e("on Exception", e.getMessage());
        }
    }

    /**
     * Once the user has blocked further prompts, the only path left is the Settings action on this
     * long snackbar.
     */
    private void onNeverAskAgain() {
        Log.e("onNeverAskAgain", "onNeverAskAgain: permission Never ask again");
        Snackbar snackbar = Snackbar.make(profile_layout, "Please enable permission", Snackbar.LENGTH_LONG).setAction("Settings", view -> permissionHelper.startApplicationSettingsActivity());
        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        snackbar.show();
    }

    /**
     * A plain denial is only logged and leaves the current photo as it is.
     */
    private void onDenied() {
        Log.e("onDenied", "onDenied: Permission denied");

    }

    /**
     * Reads coordinates from a fresh GPSTracker into the shared fields. These replace any Places
     * or profile values even when the address text is not rewritten.
     */
    public void onLocSuccess() {
        Log.i("isAddressChange", "Inside onLocSuccess");
        gpsTracker = new GPSTracker(ActivityMyProfile.this);
        latitude = gpsTracker.getLatitude();
        longitude = gpsTracker.getLongitude();
        Log.e("latitudeadd_btn", "" + latitude);
        Log.e("latitudeadd_btn", "" + longitude);
        Log.i("isAddressChange", "after print log");
        // Only a GPS-button request converts the coordinates to address text. Clearing the flag
        // afterwards keeps later successes from overwriting the field.
        if (isReqLocationUpdate) {
            edit_profile_loc.setText(getCompleteAddressString(ActivityMyProfile.this, gpsTracker.getLatitude(), gpsTracker.getLongitude()));
        }

        isReqLocationUpdate = false;
    }

    /**
     * Same Settings snackbar as for the camera request, shown when location prompts are blocked.
     */
    private void onLOcNeverAskAgain() {
        Log.e("onNeverAskAgain", "onNeverAskAgain: permission Never ask again");
        Snackbar snackbar = Snackbar.make(profile_layout, "Please enable permission", Snackbar.LENGTH_LONG).setAction("Settings", view -> permissionHelper.startApplicationSettingsActivity());
        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        snackbar.show();
    }

    /**
     * A denied location request leaves both coordinates and the address text unchanged.
     */
    private void onLocDenied() {
        Log.e("onDenied", "onDenied: Permission denied");
    }

    /**
     * Fetches the profile with the stored id, token and language, fills the form and refreshes the
     * cached profile values. It is also what triggers the category load.
     */
    private void showProfile() {
        try {
            show_loader();
            apiService.showProfile(loginPrefManager.getStringValue("user_id"), loginPrefManager.getStringValue("user_token"), loginPrefManager.getLangId()).enqueue(new Callback<ShowProfile>() {
                @Override
                public void onResponse(@NonNull Call<ShowProfile> call, @NonNull Response<ShowProfile> response) {
                    hide_loader();
                    try {
                        if (response.body().getHttpCode() == 200) {
                            // getCategories is started first, yet Retrofit delivers its callback
                            // on the main thread after this one returns, so categoryLists below is
                            // already assigned when the adapter is built.
                            getCategories();
                            Glide.with(ActivityMyProfile.this).load(response.body().getUserData().getProfileImage()).into(img_profile);
                            edit_profile_name.setText(response.body().getUserData().getName());
                            edit_profile_mobile.setText(response.body().getUserData().getMobile());
                            edit_profile_loc.setText(response.body().getUserData().getAddress());
                            category_ids = response.body().getUserData().getCategoryId();
                            // Splitting "2,5" gives ["2","5"]. A null category string throws here,
                            // and the catch then skips every later step, including the
                            // coordinates.
                            categoryLists = Arrays.asList(category_ids.split(","));
                            loginPrefManager.setStringValue("name", response.body().getUserData().getName());
                            loginPrefManager.setStringValue("mobile", response.body().getUserData().getMobile());
                            loginPrefManager.setStringValue("address", response.body().getUserData().getAddress());
                            loginPrefManager.setStringValue("lat", response.body().getUserData().getLatitude());
                            loginPrefManager.setStringValue("lng", response.body().getUserData().getLongtitude());

                            // Stored strings are parsed only when present. A non-numeric value
                            // throws, and the catch below skips the remaining steps, leaving the
                            // earlier coordinate values in place.
                            if (response.body().getUserData().getLatitude() != null) {
                                latitude = Double.parseDouble(response.body().getUserData().getLatitude());
                            }

                            if (response.body().getUserData().getLongtitude() != null) {
                                longitude = Double.parseDouble(response.body().getUserData().getLongtitude());
                            }

                            // If either coordinate is still 0 but an address is shown, the address
                            // is geocoded so the check at the update button does not reject it.
                            if ((latitude == 0 || longitude == 0) && !edit_profile_loc.getText().toString().isEmpty()) {
                                LatLng latlng = getLatLongFromAddress(getApplicationContext(), edit_profile_loc.getText().toString());
                                latitude = latlng.latitude;
                                longitude = latlng.longitude;
                            }

                        } else {
                            showShortMessage(response.body().getMessage());
                        }
                    } catch (Exception e) {
                        hide_loader();
                        Log.e("Exception", "" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ShowProfile> call, @NonNull Throwable t) {
                    hide_loader();
                    Log.e("onFailure", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.e("Exception in", e.getMessage());
            hide_loader();
        }
    }

    /**
     * Loads every category and builds the adapter with the saved id list so those rows start
     * selected. Each run replaces any earlier adapter.
     */
    private void getCategories() {
        try {
            show_loader();
            apiService.getCategories().enqueue(new Callback<CategoryApi>() {
                @Override
                public void onResponse(@NonNull Call<CategoryApi> call, @NonNull Response<CategoryApi> response) {
                    hide_loader();
                    // A null body or a non-200 code leaves the adapter null, so the update button
                    // keeps asking for a category.
                    if (response.body() != null && response.body().getHttpCode() == 200) {
                        categoryList = response.body().getCategoriesList();
                        categoriesProfileAdapter = new CategoriesProfileAdapter(ActivityMyProfile.this, categoryList, categoryLists);
                        categories_profile_recycler.setAdapter(categoriesProfileAdapter);
                    }
                }

                @Override
                public void onFailure(Call<CategoryApi> call, @NonNull Throwable t) {
                    hide_loader();
                    Log.e("Excpetion", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * Text-only version of the update, used when no new photo was saved. It sends the same fields
     * as the multipart call minus the image.
     */
    private void updateProfile() {

        try {
            show_loader();
            apiService.updateProfile(edit_profile_name.getText().toString().trim(), loginPrefManager.getStringValue("user_id"), loginPrefManager.getStringValue("user_token"), "" + categoriesProfileAdapter.CheckValuesMethod(), edit_profile_loc.getText().toString().trim(), latitude + "", longitude + "", loginPrefManager.getLangId()).enqueue(new Callback<UpdateProfile>() {
                @Override
                public void onResponse(@NonNull Call<UpdateProfile> call, @NonNull Response<UpdateProfile> response) {
                    hide_loader();
                    try {
                        if (response.body().getHttpCode() == 200) {
                            // Re-fetches the profile, whose callback writes the new values into
                            // the stored preferences, before the screen closes.
                            showProfile();
                            showShortMessage(response.body().getMessage());
                            if (isFromLogin) {
                                Intent intent = new Intent(getApplicationContext(), ActivityDashboard.class);
                                startActivity(intent);
                                finish();
                            } else {
                                finish();
                            }
                        } else {
                            showShortMessage(response.body().getMessage());
                        }
                    } catch (Exception e) {
                        hide_loader();
                        Log.e("Exception", "" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(@NonNull Call<UpdateProfile> call, @NonNull Throwable t) {
                    hide_loader();
                    Log.e("onFailure", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.e("Exception in", e.getMessage());
            hide_loader();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            // The location field is re-enabled whatever the result, including a cancel.
            edit_profile_loc.setEnabled(true);
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                Log.e("place", "" + place);
                Log.e("data", "Place: " + place.getAddress());
                // Coordinates come from the same Place as the address text, so the two stay
                // consistent until GPS or another pick replaces them.
                latitude = place.getLatLng().latitude;
                longitude = place.getLatLng().longitude;
                Log.e("latitudeadd_aut", "" + latitude);
                Log.e("latitudeadd_aut", "" + longitude);
                edit_profile_loc.setText(place.getAddress());
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                // The error status is read but not shown; coordinates and address stay as they
                // were.
                Autocomplete.getStatusFromIntent(data);
            }
        }
        switch (requestCode) {
            case ImagePicker.PICK_IMAGE_ID:
                if (resultCode == RESULT_OK) {
                    Bitmap bitmap = ImagePicker.getImageFromResult(this, requestCode, resultCode, data);
                    // The file is written before the null check on the bitmap. A null bitmap makes
                    // the write fail, so Imagefile becomes null and the next update goes out
                    // without a photo.
                    Imagefile = getOutputMediaFile(bitmap);
                    if (bitmap != null)
                        img_profile.setImageBitmap(bitmap);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Calls finish after the base back handling so the screen closes; the toolbar back arrow
        // also routes here.
        super.onBackPressed();
        finish();
    }

    /**
     * Writes the bitmap as a quality-90 JPEG into Pictures/Naagali/profile on shared storage,
     * under a name like profileimage-4821.jpg with the number drawn from 0 to 9999. Returns null
     * if any step throws, including a null bitmap or a directory that could not be created.
     */
    private File getOutputMediaFile(Bitmap photo) {
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File dir = new File(path + "/Naagali/profile/");
        dir.mkdirs();
        String random = "profileimage-" + new Random().nextInt(10000) + ".jpg";
        File file = new File(dir, random);
        // A name clash with an earlier save is resolved by deleting the older file and writing
        // over it.
        if (file.exists())
            file.delete();

        try {
            FileOutputStream fos = new FileOutputStream(file);
            photo.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    @Override
    public void onResume() {
        // Adds nothing to the base resume handling.
        super.onResume();
    }
}
