/*
 * Drives a form that creates a group or edits an existing one. An intent extra "from" equal to
 * "update" switches to edit mode: the group is fetched and fills the form, and submit later sends
 * an update only if something differs from that fetched copy. Otherwise submit validates the
 * fields and posts a multipart create request with the chosen image. Coordinates come from the
 * place picker or the GPS tracker and are held in shared fields. The picked image is saved as a
 * JPEG, and the flag set by that save also picks which update call runs.
 */
package com.app.naagali.Activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.EditGroupResponse;
import com.app.naagali.ModelClass.GroupCreateResponse;
import com.app.naagali.ModelClass.UpdateGroupResponse;
import com.app.naagali.NetworkConnection.NetworkStatus;
import com.app.naagali.R;
import com.app.naagali.Utils.GPSTracker;
import com.bumptech.glide.Glide;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.snackbar.Snackbar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateGroupActivity extends LocalizationActivity {
    EditText edit_createGroup_name, edit_createGroup_address, edit_createGroup_description;
    ImageView gps_iv,image_upload, img_nav_create_grp;
    Button crt_grp_cancel_btn,crt_grp_submit_btn;
    /**
     * Request code for the place picker. The image picker uses 200, which keeps the two results
     * apart in onActivityResult.
     */
    private final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 100;
    private static final int IMAGE = 200;
    Bitmap bitmap;
    LocationManager locationManager;
    GPSTracker gpsTracker;
    /**
     * Set only by the GPS path, so that onLocSuccess writes a geocoded address into the form once
     * per tap before the flag is cleared.
     */
    boolean isReqLocationUpdate = false;
    /**
     * JPEG copy of the picked image. It stays null until an image is chosen, and a null value
     * blocks a create.
     */
    File Imagefile = null;
    /**
     * From holds the "from" extra, where "update" means edit mode and any other value means create
     * mode.
     */
    String From = "",UserId="",GroupId="";
    RelativeLayout profile_layout;
    TextView txt_title_myads;
    /**
     * The group as loaded in edit mode. It stays null until the fetch returns, so an update-mode
     * submit before then shows the no-changes message.
     */
    EditGroupResponse editGroupResponse;
    /**
     * Becomes true once a picked image has been written to a file. In edit mode it counts as a
     * change and selects the update call that uploads an image.
     */
    boolean camera_status = false;
    /**
     * Coordinates sent with a create. They stay 0.0 unless the place picker or the GPS tracker
     * sets them.
     */
    private double lattitude;
    private double longitude;
    private int REQUEST_PERMISSION_REQUEST_CODE = 2022;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);
        // Asks for fine location up front when it is not granted. The answer is not awaited, so
        // the form is built either way.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)!=PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},100);
        }
        // Views are found first because initBundle may relabel them and later fill them with
        // loaded data.
        initializeViews();
        initBundle();
        initializeClickListener();
    }
    private void initBundle(){
        Intent in = getIntent();
        From = in.getStringExtra("from");

        if(!From.isEmpty()){
            if(From.equals("update")){
                modifyViews();
                UserId = in.getStringExtra("user_id");
                GroupId = in.getStringExtra("group_id");
                callEditApi(UserId,GroupId);
            }
        }
    }
    private void initializeViews(){
        edit_createGroup_name = findViewById(R.id.edit_createGroup_name);
        edit_createGroup_address = findViewById(R.id.edit_createGroup_address);
        edit_createGroup_description = findViewById(R.id.edit_createGroup_description);
        gps_iv = findViewById(R.id.gps_iv);
        image_upload = findViewById(R.id.image_upload);
        crt_grp_cancel_btn = findViewById(R.id.crt_grp_cancel_btn);
        crt_grp_submit_btn = findViewById(R.id.crt_grp_submit_btn);
        profile_layout = findViewById(R.id.profile_layout);
        txt_title_myads = findViewById(R.id.txt_title_myads);
        img_nav_create_grp = findViewById(R.id.img_nav_create_grp);
    }
    private void initializeClickListener(){
        crt_grp_cancel_btn.setOnClickListener(v -> onBackPressed());
        img_nav_create_grp.setOnClickListener(v -> onBackPressed());
        gps_iv.setOnClickListener(v -> {
            // Permission is requested on every tap, and the GPS check then runs without waiting
            // for the answer. A disabled GPS provider only opens the settings prompt.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},REQUEST_PERMISSION_REQUEST_CODE);
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
                onGps();
            }else {
                getLocations();
            }
        });
        edit_createGroup_address.setOnClickListener(v -> {
            // The picker returns ID, name, address and coordinates, limited to India by the "IN"
            // country code. The coordinates are read back in onActivityResult, and any setup
            // exception is only logged.
            try {
                //Initialize Places.
                Places.initialize(this,getString(R.string.google_api_keys));
                //Set the field.
                List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
                //Create intent
                Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).setCountry("IN").build(CreateGroupActivity.this);
                //Start Activity result
                startActivityForResult(intent,PLACE_AUTOCOMPLETE_REQUEST_CODE);
            }catch (Exception e){
                Log.d("AutocompletEcpt :", e.getMessage().toString());
                e.printStackTrace();

            }
        });
        image_upload.setOnClickListener(v -> selectImage());
        // In update mode a request goes out only when the group has loaded and something changed.
        // A create needs name, address, description and an image, checked in that order, and the
        // first failure stops the submit.
        crt_grp_submit_btn.setOnClickListener(v -> {
            // isAnyUpdate runs only after the null check, because it reads editGroupResponse.
            if(From.equals("update")){
                if(editGroupResponse != null && isAnyUpdate()){
                    callUpdateApi();
                }else{
                    showToast(getString(R.string.txt_nochanges1));
                }
            }else{
                if (!validateName(edit_createGroup_name))
                    return;
                if (!validateAddress(edit_createGroup_address))
                    return;
                if (!validateDesc(edit_createGroup_description))
                    return;
                // The image is required last, after the three text checks have passed.
                if(Imagefile == null){
                    showToast(getString(R.string.txt_selectgroupprofile));
                }else {
                    // The path and size are only logged; the request itself streams Imagefile.
                    File file = new File(Imagefile.toString());
                    long fileSize = file.length() / 1024;
                    System.out.println("File Path : " + file.getPath() + ", File size : " + fileSize + " KB");
                    Log.e("file", file.getPath() + file.length());
                    createGroup();
                }

            }
        });

    }
    private void selectImage() {
        // ACTION_GET_CONTENT with an image type lets the user pick any image, and the result comes
        // back under request code IMAGE.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, IMAGE);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IMAGE && resultCode == RESULT_OK && data != null) {

            Uri photo = data.getData();
            // The full-size bitmap is shown as a preview and then written to a JPEG that becomes
            // the upload. A read failure leaves the previous preview and file in place.
            try {
                // getting bitmap object from uri
                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), photo);
                image_upload.setImageBitmap(bitmap);
                Imagefile = getOutputMediaFile(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        else if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE && resultCode == RESULT_OK) {
            // This relies on the LAT_LNG field requested in the picker intent. The chosen address
            // replaces whatever text the address field held.
            Place place = Autocomplete.getPlaceFromIntent(data);
            lattitude = place.getLatLng().latitude;
            longitude = place.getLatLng().longitude;
            Log.e("current_address", place.getAddress());
            edit_createGroup_address.setText(place.getAddress());
        }
    }
    //to string
    private String convertToString() {
        // Encodes the current bitmap as a JPEG at quality 100 and returns it as Base64 with
        // default flags, which insert line breaks. The bitmap must already be set.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        String encodedImage =  Base64.encodeToString(byteArray, Base64.DEFAULT);
        return encodedImage;
    }
    //Group Create Api
    private void createGroup(){
        // Each text part is sent with a multipart/form-data type. Coordinates are turned into text
        // with "" + double, so an unset value goes out as "0.0".
        RequestBody user_id = RequestBody.create(MediaType.parse("multipart/form-data"), loginPrefManager.getStringValue("user_id"));
        RequestBody group_name = RequestBody.create(MediaType.parse("multipart/form-data"), edit_createGroup_name.getText().toString());
        RequestBody latitude = RequestBody.create(MediaType.parse("multipart/form-data"), "" + lattitude);
        // A local RequestBody named longitude shadows the field, so the double has to be read
        // through this.
        RequestBody longitude = RequestBody.create(MediaType.parse("multipart/form-data"), "" + this.longitude);
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), edit_createGroup_description.getText().toString());
        RequestBody address = RequestBody.create(MediaType.parse("multipart/form-data"), edit_createGroup_address.getText().toString());
        RequestBody lang_id = RequestBody.create(MediaType.parse("multipart/form-data"), "1");
        RequestBody fileB = RequestBody.create(MediaType.parse("multipart/form-data"), Imagefile);
        // The file is sent under the form key "image" with its generated poster-N.jpg name.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("image", Imagefile.getName(), fileB);
        try {
            show_loader();
            apiService.createGroupRequest(user_id,group_name,latitude,longitude,description,address,lang_id,filePart)
                    .enqueue(new Callback<GroupCreateResponse>() {
                        @Override
                        public void onResponse(Call<GroupCreateResponse> call, Response<GroupCreateResponse> response) {
                            hide_loader();
                            try {
                                // Only code 200 closes the screen and flags the groups tab for a
                                // refresh. Other codes show nothing, and a null body throws inside
                                // the try and is only logged.
                                if (response.body().getHttpCode() == 200){
                                    showToast(getString(R.string.shoe_tost));
                                    loginPrefManager.setGroupsTabRefresh(true);
                                    finish();
                                }


                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<GroupCreateResponse> call, Throwable t) {
                            hide_loader();
                            Log.e("CGException",t.toString());

                        }
                    });

        }catch (Throwable throwable){
            Log.e("CreateGroupRequestError",throwable.toString());
        }
    }
    private void AskLocationPermission() {
        // The helper first shows an explanation dialog, then routes the outcome to one of three
        // handlers. Only the success handler reads a location.
        permissionHelper.check(Manifest.permission.ACCESS_FINE_LOCATION)
                .withDialogBeforeRun(R.string.dialog_before_run_title, R.string.dialog_location_before_run_message, R.string.dialog_positive_button)
                .setDialogPositiveButtonColor(R.color.colorPrimary)
                .onSuccess(this::onLocSuccess)
                .onDenied(this::onLocDenied)
                .onNeverAskAgain(this::onLOcNeverAskAgain)
                .run();

    }
    public void onLocSuccess() {
        gpsTracker = new GPSTracker(CreateGroupActivity.this);
        // Coordinates are stored for the create request whether or not the address text is
        // rewritten.
        lattitude = gpsTracker.getLatitude();
        longitude = gpsTracker.getLongitude();
        if (isReqLocationUpdate) {
            String address1 = getCompleteAddressString(CreateGroupActivity.this, gpsTracker.getLatitude(), gpsTracker.getLongitude());
            String final_address;
            // The reverse-geocoded address is split on commas, and with more than four parts only
            // the fourth-, third- and second-to-last are kept. For "12 Road,Area,City,State
            // 500001,India" (five parts) the result is "Area,City,State 500001"; four or fewer
            // parts are used whole.
            String address[] = address1.split(",");
            if (address.length > 4) {
                final_address = address[address.length - 4] + "," + address[address.length - 3] + "," + address[address.length - 2];
            } else {
                final_address = address1;
            }
            edit_createGroup_address.setText(final_address);
        }
        // Cleared after every call, so a later permission success does not overwrite the address
        // again.
        isReqLocationUpdate = false;
    }
    private void onLocDenied(){
        Log.e("onDenied", "onDenied: Permission denied");
    }
    private void onLOcNeverAskAgain(){
        Log.e("onNeverAskAgain", "onNeverAskAgain: permission Never ask again");
        // Shown after "never ask again". Its action opens the app's settings page, where the
        // permission can still be granted.
        final Snackbar snackbar = Snackbar.make(profile_layout, "Please enable permission", Snackbar.LENGTH_LONG).setAction("Settings", view ->
                permissionHelper.startApplicationSettingsActivity());
        snackbar.setActionTextColor(ContextCompat.getColor(CreateGroupActivity.this, R.color.colorPrimary));
        snackbar.show();
    }
    //Save the bitmap as a JPEG file and return it
    private File getOutputMediaFile(Bitmap photo) {
        // The name is "poster-" plus a random number from 0 to 9999, so two picks can reuse a
        // name. An existing file with that name is deleted and replaced.
        Random gen = new Random();
        int n = 10000;
        n = gen.nextInt(n);
        String path = "";
        String yourFile = "poster-" + n + ".jpg";
        // From API level 10 up, the file goes into the app's own DCIM folder from
        // getExternalFilesDir. Below that level it goes to the root of external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
            path = getExternalFilesDir(Environment.DIRECTORY_DCIM) + "/";
        } else {
            path = Environment.getExternalStorageDirectory().toString() + "/";
        }

        File dir = new File(path);
        dir.mkdirs();
        File f = new File(dir, yourFile);
        if (f.exists())
            f.delete();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f);
            // The JPEG written here at quality 90 is the exact file that is later uploaded.
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            // Set only after the JPEG is written and closed, so a failed write leaves the flag
            // unchanged. The File object is returned either way.
            camera_status = true;
        } catch (Exception e) {
            e.printStackTrace();
        }


        return f;
    }
    private  void callEditApi(String UserId,String GroupId ){
        try {
            show_loader();
            // A non-null body is kept as the baseline for isAnyUpdate and copied into the form. A
            // null body or a failure leaves editGroupResponse null, so submit then reports no
            // changes.
            apiService.callEditApi(UserId,loginPrefManager.getLangId(),GroupId).enqueue(new Callback<EditGroupResponse>() {
                @Override
                public void onResponse(Call<EditGroupResponse> call, Response<EditGroupResponse> response) {
                    hide_loader();
                    try {
                        if (response.body() != null) {
                            Log.e("EditGroupResponse",response.body().getMessage());
                            editGroupResponse = response.body();
                            bindData(response.body());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<EditGroupResponse> call, Throwable t) {
                    hide_loader();
                    t.printStackTrace();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void bindData(EditGroupResponse response){
        edit_createGroup_name.setText(response.getGroup_details().getGroup_name());
        edit_createGroup_address.setText(response.getGroup_details().getAddress());
        edit_createGroup_description.setText(response.getGroup_details().getDescription());
        Random rand = new Random();
        // Appends "?=" and a zero-padded random four-digit number, so 42 gives "...?=0042". Glide
        // then sees a new URL and fetches the image instead of reusing a cached copy. Apostrophes
        // are removed from the URL before loading.
        String cacheBreaker = String.format("%04d", rand.nextInt(10000));
        String edit_img = response.getGroup_details().getImage()+"?="+cacheBreaker;
        Glide.with(this).load(edit_img.replace("'","")).into(image_upload);
    }
    private void modifyViews(){
        txt_title_myads.setText(getString(R.string.txt_updategroup));
        crt_grp_submit_btn.setText(getString(R.string.txt_update));
    }
    private boolean isAnyUpdate(){
        String Name = edit_createGroup_name.getText().toString();
        String Address = edit_createGroup_address.getText().toString();
        String description = edit_createGroup_description.getText().toString();
        // The texts are compared exactly against the loaded values. Any difference, or a newly
        // saved image, counts as a change.
        if(!Name.equals(editGroupResponse.getGroup_details().getGroup_name())
                ||!Address.equals(editGroupResponse.getGroup_details().getAddress())
                ||!description.equals(editGroupResponse.getGroup_details().getDescription())
                ||camera_status){
            return true;
        }else{
            return  false;
        }
    }
    private void callUpdateApi(){
        RequestBody user_id = RequestBody.create(MediaType.parse("multipart/form-data"), loginPrefManager.getStringValue("user_id"));
        RequestBody group_name = RequestBody.create(MediaType.parse("multipart/form-data"), edit_createGroup_name.getText().toString());
        // Coordinates for the update come from the loaded group, not from the picker or GPS, so
        // editing the address text does not move the stored location.
        RequestBody latitude = RequestBody.create(MediaType.parse("multipart/form-data"),"" + editGroupResponse.getGroup_details().getLatitude());
        RequestBody longitude = RequestBody.create(MediaType.parse("multipart/form-data"), "" + editGroupResponse.getGroup_details().getLongtitude());
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), edit_createGroup_description.getText().toString());
        RequestBody address = RequestBody.create(MediaType.parse("multipart/form-data"), edit_createGroup_address.getText().toString());
        RequestBody lang_id = RequestBody.create(MediaType.parse("multipart/form-data"), loginPrefManager.getLangId());
        RequestBody group_id = RequestBody.create(MediaType.parse("multipart/form-data"), editGroupResponse.getGroup_details().getId().toString());
        // With a new image, the multipart call uploads it. Without one, the plain call sends the
        // same values and parses the user and language ids as integers.
        if(camera_status){
            RequestBody fileB = RequestBody.create(MediaType.parse("multipart/form-data"), Imagefile);
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("image", Imagefile.getName(), fileB);

            try {
                show_loader();
                apiService.updateGroupWidthImage(user_id,group_name,latitude,longitude,description,address,lang_id,group_id,filePart)
                        .enqueue(new Callback<UpdateGroupResponse>() {
                            @Override
                            public void onResponse(Call<UpdateGroupResponse> call, Response<UpdateGroupResponse> response) {
                                hide_loader();
                                try {
                                    if (response.body() != null) {
                                        String Response_msg = response.body().getMessage();
                                        // A ".messages" fragment is removed from the server text
                                        // before the toast. The screen closes for any non-null
                                        // body, whatever its code.
                                        if (Response_msg.contains(".messages")) {
                                            Response_msg = Response_msg.replace(".messages", "");
                                        }
                                        finish();

                                        showToast(Response_msg);

                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onFailure(Call<UpdateGroupResponse> call, Throwable t) {
                                hide_loader();
                                Log.e("UpdateGroupError",t.toString());
                            }
                        });
            }catch(Exception e){
                e.printStackTrace();
            }
        }else{
            try {
                show_loader();
                // A non-numeric stored id makes Integer.parseInt throw before the call is made,
                // and the catch below only prints the trace.
                apiService.updateGroupWithoutImage(Integer.parseInt(loginPrefManager.getStringValue("user_id")),edit_createGroup_name.getText().toString(),
                        editGroupResponse.getGroup_details().getLatitude(),editGroupResponse.getGroup_details().getLongtitude(),edit_createGroup_description.getText().toString(),
                        edit_createGroup_address.getText().toString(),Integer.parseInt(loginPrefManager.getLangId()),editGroupResponse.getGroup_details().getId().toString())
                        .enqueue(new Callback<UpdateGroupResponse>() {
                            @Override
                            public void onResponse(Call<UpdateGroupResponse> call, Response<UpdateGroupResponse> response) {
                                hide_loader();
                                try {
                                    if (response.body() != null) {
                                        // Any non-null body shows its message and closes the
                                        // screen, whatever code it carries.
                                        showToast(response.body().getMessage());
                                        finish();
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<UpdateGroupResponse> call, Throwable t) {
                                hide_loader();
                                Log.e("UpdateGroupError",t.toString());
                            }
                        });
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }
    private void onGps(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be cancelled, so the user must choose. "Yes" opens the system location
        // settings, but no location is read on return, so the GPS button must be tapped again.
        builder.setMessage("Enable GPS")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", (dialog, id) -> dialog.cancel());
        final AlertDialog alert = builder.create();
        alert.show();
    }
    private void getLocations(){
        // Without a network connection the tap does nothing more. With one, the flag is set before
        // asking permission so that the success handler writes the address.
        if (NetworkStatus.isConnectingToInternet(getApplicationContext())) {
            isReqLocationUpdate = true;
            AskLocationPermission();
        }
    }
}
