/*
 * Builds and submits an ad for the category and sub category passed in the intent extras. onCreate
 * wires the views, fills the address from GPS and requests the category's form. The response fills
 * the form list and, when ad types come back, the need-by chooser, whose picks reach adType
 * through selectedValue. Photos are picked through ImagePicker after a permission check, saved as
 * JPEG files, and their paths kept in file_path, which the photo adapter shows and trims. Submit
 * checks the ad type, every form row, the coordinates and the address in that order, then
 * postNewAd sends everything as multipart parts and opens a fresh dashboard on success.
 */
package com.app.naagali.Activities;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Adapter.AddPhotosAdpater;
import com.app.naagali.Adapter.NeedByAdapter;
import com.app.naagali.Adapter.RvNewPostCatg;
import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.CatgForms.CatgForms;
import com.app.naagali.ModelClass.CatgForms.NeedType;
import com.app.naagali.ModelClass.CatgForms.Result;
import com.app.naagali.ModelClass.PostAd.PostAd;
import com.app.naagali.NetworkConnection.NetworkStatus;
import com.app.naagali.R;
import com.app.naagali.Utils.GPSTracker;
import com.app.naagali.Utils.ImagePicker;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The post-an-ad form for every category but pesticides (5, PesticidePostActivity). The fields
 * come from category_form_list for the chosen sub category; with them go the ad type (need or
 * have, when the form has types), a description, up to three photos and the address.
 */
public class ActivityNewPost extends LocalizationActivity implements NeedByAdapter.NeedByInterface {
    /**
     * Lets onActivityResult tell the place picker's result apart from the photo picker's.
     */
    private final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 100;
    String category_id, category_name, subcategoryId;
    TextView txt_new_post_title, txt_need_by;
    ImageView img_nav_nack, gps_iv, add_image;
    RecyclerView rv_cat_new_post, rv_need_by, photo_view;
    EditText edit_description_ans, edt_new_post_loc;
    LinearLayout lr_img_upload_image;
    Button btn_submit;
    GPSTracker gpsTracker;
    RvNewPostCatg rvNewPostCatg;
    AddPhotosAdpater addPhotosAdpater;
    /**
     * The form rows; RvNewPostCatg writes the computed total into the last one.
     */
    List<Result> formList = new ArrayList<>();
    /**
     * Ad types of the form; left empty when the response has none, which makes the ad type
     * optional at submit.
     */
    List<NeedType> needTypes = new ArrayList<>();
    /**
     * Paths of the saved photo files in pick order; postNewAd numbers the image parts in this
     * order, and the list's size caps picking at three.
     */
    List<String> file_path = new ArrayList<>();
    /**
     * Id of the picked ad type; empty until NeedByAdapter calls selectedValue.
     */
    String adType = "";
    /**
     * 0.0 stands for "no location yet" and blocks the submit check.
     */
    private double latitude = 0.0, longitude = 0.0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_post);
        category_id = getIntent().getStringExtra("category_id");
        category_name = getIntent().getStringExtra("category_name");
        subcategoryId = getIntent().getStringExtra("subcategoryId");

        txt_new_post_title = findViewById(R.id.txt_new_post_title);
        txt_new_post_title.setText(category_name);
        img_nav_nack = findViewById(R.id.img_nav_nack);
        img_nav_nack.setOnClickListener(view -> onBackPressed());
        txt_need_by = findViewById(R.id.txt_need_by);
        rv_need_by = findViewById(R.id.rv_need_by);
        rv_need_by.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_cat_new_post = findViewById(R.id.rv_cat_new_post);
        rv_cat_new_post.setLayoutManager(new LinearLayoutManager(this));
        rv_cat_new_post.setNestedScrollingEnabled(false);
        // Item animations are off, so rows redraw in place when the adapter changes them.
        rv_cat_new_post.setItemAnimator(null);
        edit_description_ans = findViewById(R.id.edit_description_ans);
        edt_new_post_loc = findViewById(R.id.edt_new_post_loc);
        // Not focusable, so a tap runs the click listener below and opens the place picker instead
        // of the keyboard.
        edt_new_post_loc.setFocusable(false);
        gps_iv = findViewById(R.id.gps_iv);
        add_image = findViewById(R.id.add_image);
        lr_img_upload_image = findViewById(R.id.lr_img_upload_image);
        photo_view = findViewById(R.id.photo_view);
        photo_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Removing a photo brings the add button back, since the list is then below three.
        addPhotosAdpater = new AddPhotosAdpater(this, file_path, position -> {
            file_path.remove(position);
            add_image.setVisibility(View.VISIBLE);
            addPhotosAdpater.notifyDataSetChanged();
        });
        photo_view.setAdapter(addPhotosAdpater);
        btn_submit = findViewById(R.id.btn_submit);

        gpsTracker = new GPSTracker(this);
        // Fills coordinates and address once at start; the pin icon below repeats this only while
        // the device reports a network connection.
        setGpsLocation();
        gps_iv.setOnClickListener(v -> {
            if (NetworkStatus.isConnectingToInternet(getApplicationContext())) {
                setGpsLocation();
            }
        });
        edt_new_post_loc.setOnClickListener(view -> {
            // Disabled so a second tap cannot launch a second picker; re-enabled in
            // onActivityResult.
            edt_new_post_loc.setEnabled(false);
            try {
                Places.initialize(this, getString(R.string.google_api_keys));
                // ID, name, address and coordinates are requested; onActivityResult reads only the
                // coordinates and the address.
                List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME,
                        Place.Field.ADDRESS, Place.Field.LAT_LNG);
                // Suggestions are restricted to country code IN and shown full screen.
                Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
                        .setCountry("IN")
                        .build(this);
                startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        lr_img_upload_image.setOnClickListener(view -> {
            // Picking is offered while fewer than three paths are stored; at three only a toast
            // appears.
            if (file_path.size() < 3) {
                AskCameraPermissions();
            } else {
                showToast("Maximum 3 images  only allowed");
            }
        });
        btn_submit.setOnClickListener(view -> {
            // The ad type is required only when the form offered types.
            if (!needTypes.isEmpty() && adType.isEmpty()) {
                showShortMessage(getString(R.string.str_select_ad_type));
                return;
            }
            // getFormValues already shows its own error, so a null result simply stops the submit
            // here.
            JSONObject values = getFormValues();
            if (values == null)
                return;
            if (latitude == 0 || longitude == 0) {
                showShortMessage("please enter valid address or check your gps connection");
                return;
            }
            // The address text is checked last, after the coordinates.
            if (!validateLocation(edt_new_post_loc))
                return;
            // Reached only when every check passed; each check returns at its first failure, so
            // only one message shows at a time.
            postNewAd(values);
        });
        getCatgForms();
    }

    private void setGpsLocation() {
        // Overwrites any place picked earlier with the current GPS values.
        latitude = gpsTracker.getLatitude();
        longitude = gpsTracker.getLongitude();
        edt_new_post_loc.setText(getCompleteAddressString(this, latitude, longitude));
    }

    /**
     * Loads the form rows and the ad types of the category and sub category.
     */
    private void getCatgForms() {
        try {
            show_loader();
            apiService.getcategoryFormList(category_id, subcategoryId, loginPrefManager.getLangId()).enqueue(new Callback<CatgForms>() {
                @Override
                public void onResponse(Call<CatgForms> call, Response<CatgForms> response) {
                    hide_loader();
                    try {
                        // On any other code the form stays empty and no message is shown.
                        if (response.body().getResponse().getHttpCode() == 200) {
                            // Replaces the list instance, so the new adapter and getFormValues
                            // share this same list.
                            formList = response.body().getResponse().getResult();
                            rvNewPostCatg = new RvNewPostCatg(ActivityNewPost.this, formList);
                            rv_cat_new_post.setAdapter(rvNewPostCatg);
                            // A null type list keeps the earlier empty list, so the chooser stays
                            // hidden and the ad type optional.
                            if (response.body().getResponse().getNeedType() != null) {
                                needTypes = response.body().getResponse().getNeedType();
                            }
                            if (!needTypes.isEmpty()) {
                                NeedByAdapter needByAdapter = new NeedByAdapter(ActivityNewPost.this, needTypes);
                                needByAdapter.setAdapterInterface(ActivityNewPost.this);
                                rv_need_by.setAdapter(needByAdapter);
                                txt_need_by.setVisibility(View.VISIBLE);
                                rv_need_by.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("Exception", "" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<CatgForms> call, Throwable t) {
                    hide_loader();
                    showShortMessage(t.getMessage());
                }
            });
        } catch (Exception e) {
            hide_loader();
            Log.e("Exception", "" + e.getMessage());
        }
    }

    /**
     * The form as {hint: text}, e.g. {"Quantity":"4","Unit":"Kg","Price_per_Kg":"20",
     * "Total_price":"80.00"}. An empty row gets an error and gives null.
     */
    private JSONObject getFormValues() {
        JSONObject jsonObject = new JSONObject();
        try {
            for (int i = 0; i < formList.size(); i++) {
                // Row i of formList is read from the view holder at adapter position i, so the
                // list and the shown rows must stay in the same order.
                EditText et_new_post = ((RvNewPostCatg.NewPostVH) rv_cat_new_post.findViewHolderForAdapterPosition(i)).et_new_post;
                if (et_new_post.getText().toString().trim().isEmpty()) {
                    et_new_post.setError("Please enter value");
                    // The message uses the row's display label, while the JSON key below uses its
                    // hint.
                    showShortMessage("Please enter " + formList.get(i).getShow());
                    return null;
                }
                // A repeated hint overwrites the earlier value under that key, since
                // JSONObject.put replaces it.
                jsonObject.put(formList.get(i).getHint(), et_new_post.getText().toString().trim());
            }
        } catch (Exception e) {
            Log.e("Exception", "" + e.getMessage());
            // Any exception counts as an invalid form and stops the submit.
            return null;
        }
        return jsonObject;
    }

    /**
     * Sends the ad as multipart form fields with one part per photo, image[0] to image[2]. The
     * date row (if the form has one) also goes as "date", a quantity row as "total_quantity".
     */
    void postNewAd(JSONObject values) {
        try {
            // optString gives an empty string when the form has no date row, so "date" is then
            // sent empty.
            String date = values.optString("date");
            // The quantity comes from either of two row hints; with Quantity set to 4 it sends 4,
            // and with neither hint present it sends an empty string.
            String totalQuantity = values.has("Quantity") ? values.optString("Quantity") : values.optString("Quantity(No of Bag/Baskets)");
            // One part per stored photo; with no photos the array is empty.
            MultipartBody.Part[] images_file = new MultipartBody.Part[file_path.size()];
            for (int index = 0; index < file_path.size(); index++) {
                File file = new File(file_path.get(index));
                // Each part is named after the photo's position, e.g. the second photo as
                // image[1], and carries the saved file's own name.
                images_file[index] = MultipartBody.Part.createFormData("image[" + index + "]", file.getName(),
                        RequestBody.create(MediaType.parse("image/jpeg"), file));
            }
            show_loader();
            // Arguments are positional and must follow the order of the postAd declaration; the
            // whole form JSON goes as a single text part next to the separate fields.
            apiService.postAd(text(loginPrefManager.getStringValue("user_id")), text(loginPrefManager.getStringValue("user_token")),
                    text(category_id), text(category_name), text(subcategoryId), text(adType),
                    text(edt_new_post_loc.getText().toString().trim()), text("" + latitude), text("" + longitude),
                    text(edit_description_ans.getText().toString().trim()), text(loginPrefManager.getLangId()),
                    text(values.toString()), text("1"), text(""), images_file, text(""), text(date),
                    text(totalQuantity)).enqueue(new Callback<PostAd>() {
                @Override
                public void onResponse(Call<PostAd> call, Response<PostAd> response) {
                    hide_loader();
                    try {
                        showToast(response.body().getMessage());
                        // The server message is shown whatever the code; only 200 opens the
                        // dashboard.
                        if (response.body().getHttpCode() == 200) {
                            Intent intent = new Intent(ActivityNewPost.this, ActivityDashboard.class);
                            // The flags clear every activity in the current task, this form
                            // included, and start the dashboard as the new root.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        Log.e("Exception", "" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<PostAd> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            hide_loader();
            Log.e("Exception", "" + e.getMessage());
        }
    }

    private static RequestBody text(String value) {
        // Every plain field is sent as a multipart/form-data body built from the string.
        return RequestBody.create(MediaType.parse("multipart/form-data"), value);
    }

    /**
     * Called by NeedByAdapter with the picked ad type id.
     */
    @Override
    public void selectedValue(String id) {
        // The last pick wins; nothing in this class clears it once set.
        adType = id;
    }

    private void AskCameraPermissions() {
        // The picker opens from onSuccess; a denial or never-ask-again is only logged, and the
        // photo list stays as it was.
        permissionHelper.check(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withDialogBeforeRun(R.string.dialog_before_run_title,
                        R.string.dialog_camera,
                        R.string.dialog_positive_button)
                .setDialogPositiveButtonColor(R.color.colorPrimary)
                .onSuccess(() -> ImagePicker.pickImage(this, getString(R.string.pick_image_intent_text)))
                .onDenied(() -> Log.e("onDenied", "onDenied: Permission denied"))
                .onNeverAskAgain(() -> Log.e("onNeverAskAgain", "onNeverAskAgain: permission Never ask again"))
                .run();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            // Re-enabled on every picker result, a cancel included, so the field can be tapped
            // again.
            edt_new_post_loc.setEnabled(true);
            if (resultCode == RESULT_OK) {
                // Only a successful pick changes the coordinates and the address; a cancel keeps
                // the earlier ones.
                Place place = Autocomplete.getPlaceFromIntent(data);
                latitude = place.getLatLng().latitude;
                longitude = place.getLatLng().longitude;
                edt_new_post_loc.setText(place.getAddress());
            }
        }
        // Run for every result, not only the photo picker's; a null bitmap means nothing is added.
        Bitmap bitmap = ImagePicker.getImageFromResult(this, requestCode, resultCode, data);
        if (bitmap != null) {
            file_path.add(getOutputMediaFile(bitmap).getPath());
            // At three stored photos the add button hides, matching the limit in the click check.
            if (file_path.size() > 2) {
                add_image.setVisibility(View.GONE);
            }
            addPhotosAdpater.notifyDataSetChanged();
        }
    }

    /**
     * Saves the picked photo as a JPEG (quality 90) in the app's pictures folder for upload.
     */
    private File getOutputMediaFile(Bitmap photo) {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The millisecond timestamp gives each saved photo its own file name.
        File file = new File(dir, "post_image-" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            // On a write failure the exception is printed and the path is still returned and added
            // to the list.
            e.printStackTrace();
        }
        return file;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish follows the default back handling so this form is closed.
        finish();
    }
}
