/*
 * Lets the user write a group post with a description, an address with coordinates and up to three
 * images or videos, or edit an existing post, depending on the "from" extra. In create mode,
 * picked media stay on the device in file_path and file_name until submit, which sends everything
 * in one multipart createPost call. In edit mode, the post is fetched first, each new image is
 * uploaded at once to a numbered slot, each delete goes to the server at once, and submit sends
 * only the text and coordinates. Coordinates come from the Places autocomplete result, from a
 * GPSTracker fix after the location permission is granted, or from the loaded post.
 * AddPostPhotosAdapter is given the same list objects, so each change to them is followed by
 * notifyDataSetChanged.
 */
package com.app.naagali.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Adapter.AddPostPhotosAdapter;
import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.CommentsResponse;
import com.app.naagali.ModelClass.CreatePostResponse;
import com.app.naagali.ModelClass.PostEditResponse;
import com.app.naagali.ModelClass.PostImageUploadResponse;
import com.app.naagali.ModelClass.PostUpdateResponse;
import com.app.naagali.NetworkConnection.NetworkStatus;
import com.app.naagali.R;
import com.app.naagali.Utils.GPSTracker;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class CreatePostActivity extends LocalizationActivity {

    private final String TAG = "CreatePostActivity";
    AddPostPhotosAdapter addPhotosAdpater;
    RecyclerView added_photo_list_rv;
    ImageView create_post_gps_iv;
    ImageView img_nav_logo_myads, add_image;
    RelativeLayout create_post_rl;
    /**
     * The file most recently produced in create mode, just before add_images records it; the full
     * set lives in file_path.
     */
    private File added_files;
    Button create_post_submit_btn;
    Button crt_grp_cancel_btn;
    /**
     * Both start at 0.0 and are sent as "0.0" if no place, GPS fix or loaded post ever sets them;
     * whichever source ran last wins.
     */
    private double lattitude, longitude;
    LocationManager locationManager;
    GPSTracker gpsTracker;
    EditText edit_createPost_description, edit_createPost_address;
    Bitmap bitmap;
    TextView txt_title_myads;
    String from;
    LinearLayout add_image_ll;
    /**
     * Edit mode only: the post's non-empty post_image1..3 names in slot order, indexed in step
     * with file_path so one adapter position addresses both.
     */
    List<String> photoNameList = new ArrayList<>();
    /**
     * Post details from the last edit fetch; null in create mode and until callPostEditAPI
     * answers, and both modificationValidator and uploadPostImage read it.
     */
    PostEditResponse PEresponse;
    /**
     * Server image names deleted during this session, oldest first; uploadPostImage takes one per
     * upload to reuse that freed slot.
     */
    List<String> deletedPhotoNameList = new ArrayList<>();
    /**
     * Create mode holds local file paths; edit mode holds the server's image strings with single
     * quotes stripped. Its size drives the three-item limit and the at-least-one check on submit.
     */
    List<String> file_path = new ArrayList<>();
    /**
     * Create mode only: kept at the same index as file_path and used as the file name of each
     * multipart part.
     */
    List<String> file_name = new ArrayList<>();
    /**
     * Set by getLocations so that onLocSuccess also writes an address into the field; cleared
     * after every success.
     */
    boolean isReqLocationUpdate = false;

    /**
     * Read from the intent extras; 0 means the extra was absent, because Bundle.getInt returns 0
     * for a missing key.
     */
    Integer groupId = 0, postId = 0;
    File Imagefile = null;
    /**
     * Becomes true after a successful delete or upload, so submit in edit mode goes ahead even
     * when the text is unchanged.
     */
    Boolean isImageUpdated = false;
    /**
     * Request code for the direct location permission request made from the GPS icon.
     */
    private int REQUEST_PERMISSION_REQUEST_CODE = 2022;
    /**
     * Separates the Places result in onActivityResult from the media pick, which uses request code
     * 200.
     */
    private final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 100;

    /**
     * The views must be bound before listeners are set and before initBundle relabels them.
     * initializeAdapter still runs before any network callback can reach the main thread, so the
     * RecyclerView has its layout manager when loaded images are bound.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_post);
        initView();
        initClickListener();
        initBundle();
        initializeAdapter();


    }

    /**
     * Requires a "from" extra. "create" reads only group_id; "edit" also reads post_id, renames
     * the title and button, and starts the fetch. For any other value, submit does nothing.
     */
    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        from = bundle.getString("from");

        if (from.equals("create")) {
            if (bundle != null) {
                groupId = bundle.getInt("group_id");
            }
        } else if (from.equals("edit")) {
            txt_title_myads.setText(getString(R.string.txt_updatepost));
            create_post_submit_btn.setText(getString(R.string.txt_update));

            groupId = bundle.getInt("group_id");
            postId = bundle.getInt("post_id");

            // Both ids must be non-zero to load the post; otherwise the edit form stays empty.
            if (groupId != 0 && postId != 0)
                callPostEditAPI();
        }
    }

    private void initView() {
        add_image_ll = findViewById(R.id.add_image_ll);
        create_post_rl = findViewById(R.id.create_post_rl);
        add_image = findViewById(R.id.add_image);
        added_photo_list_rv = findViewById(R.id.added_photo_list_rv);
        create_post_submit_btn = findViewById(R.id.create_post_submit_btn);
        crt_grp_cancel_btn = findViewById(R.id.crt_grp_cancel_btn);

        create_post_gps_iv = findViewById(R.id.create_post_gps_iv);

        edit_createPost_address = findViewById(R.id.edit_createPost_address);
        edit_createPost_description = findViewById(R.id.edit_createPost_description);

        txt_title_myads = findViewById(R.id.txt_title_myads);
        img_nav_logo_myads = findViewById(R.id.img_nav_logo_myads);


    }

    private void initClickListener() {
        crt_grp_cancel_btn.setOnClickListener(view -> onBackPressed());

        img_nav_logo_myads.setOnClickListener(view -> onBackPressed());

        add_image_ll.setOnClickListener(view -> {
            try {
                // New media may be added only while fewer than three items are listed: with two
                // items the permission flow starts, with three the limit toast is shown.
                if (file_path.size() < 3) {
                    AskCameraPermissions();
                } else {
                    showToast(getString(R.string.shoe_create_post));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });

        // Both modes need at least one image. In edit mode, image changes have already reached the
        // server, so update is called only when the text changed or an image was changed this
        // session.
        create_post_submit_btn.setOnClickListener(view -> {
            if (file_path.size() >= 1) {
                if (from.equals("create")) {
                    createPost();
                } else if (from.equals("edit")) {
                    if (modificationValidator() || isImageUpdated) {
                        updatePostApi();
                    } else {
                        showToast(getString(R.string.txt_nochanges));
                    }
                }
            } else {
                showToast(getString(R.string.shoe_add_image));
            }

        });

        create_post_gps_iv.setOnClickListener(view -> {
            // The permission request is not awaited; the provider check runs right away, and
            // getLocations checks the permission again through permissionHelper.
            ActivityCompat.requestPermissions(CreatePostActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSION_REQUEST_CODE);
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // With the GPS provider off, only the settings prompt is shown, and the user must tap
            // again after enabling it.
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                onGps();
            } else {
                getLocations();
            }
        });
        edit_createPost_address.setOnClickListener(view -> {
            try {
                // Places is initialized on every tap, just before the intent is built. LAT_LNG is
                // among the requested fields so that onActivityResult can read coordinates, and
                // results are limited to India by country code.
                Places.initialize(getApplicationContext(), getString(R.string.google_api_keys));
                // Set the fields to specify which types of place data to return.
                List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);

                // Start the autocomplete intent.
                Intent intent = new Autocomplete.IntentBuilder(
                        AutocompleteActivityMode.FULLSCREEN, fields).setCountry("IN")
                        .build(CreatePostActivity.this);
                startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);

            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * Does nothing without a network connection. Otherwise it sets the flag so the location
     * success callback also fills in the address text.
     */
    private void getLocations() {
        if (NetworkStatus.isConnectingToInternet(getApplicationContext())) {
            isReqLocationUpdate = true;
            AskLocationPermission();
        }
    }

    /**
     * A dialog the user cannot cancel by tapping outside it: "Yes" opens the location source
     * settings, "No" dismisses it. Neither choice reads a location.
     */
    private void onGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(CreatePostActivity.this);
        builder.setMessage("Enable GPS").setCancelable(false).setPositiveButton("Yes", (dialog, which) -> CreatePostActivity.this.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))).setNegativeButton("No", (dialog, which) -> dialog.cancel());
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * A horizontal strip; the adapter is attached later by add_images, bindExistingData or
     * loadImages.
     */
    private void initializeAdapter() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(CreatePostActivity.this, LinearLayoutManager.HORIZONTAL, false);
        added_photo_list_rv.setLayoutManager(layoutManager);
        added_photo_list_rv.setHasFixedSize(true);
    }

    /**
     * Text values become form parts, and each file_path entry becomes part image[i] with the
     * file_name entry at the same index. For example, two picks are sent as image[0] and image[1].
     * The response message loses its "messages." prefix before it is shown, and only a body
     * httpCode of 200 returns RESULT_OK and closes the screen. Any other code leaves the form open
     * for another attempt.
     */
    private void createPost() {
        RequestBody user_id = RequestBody.create(MediaType.parse("multipart/form-data"), loginPrefManager.getStringValue("user_id"));
        RequestBody lattitude_value = RequestBody.create(MediaType.parse("multipart/form-data"), "" + lattitude);
        RequestBody longitude_value = RequestBody.create(MediaType.parse("multipart/form-data"), "" + longitude);
        RequestBody desecription_value = RequestBody.create(MediaType.parse("multipart/form-data"), edit_createPost_description.getText().toString());
        RequestBody address_value = RequestBody.create(MediaType.parse("multipart/form-data"), edit_createPost_address.getText().toString());

        MediaType mediaType = MediaType.parse("");
        MultipartBody.Part[] images = new MultipartBody.Part[file_path.size()];
        // create Multipart body
        for (int i = 0; i < file_path.size(); i++) {
            File file = new File(file_path.get(i));
            RequestBody requestBody = RequestBody.create(mediaType, file);
            // The index matches in both lists because add_images always appends to file_path and
            // file_name together.
            images[i] = MultipartBody.Part.createFormData("image[" + i + "]", "" + file_name.get(i), requestBody);
            Log.e("file", "" + file.getAbsolutePath());
        }

        Log.d("addPost_request", loginPrefManager.getStringValue("user_id"));
        Log.d("addPost_request", "" + lattitude);
        Log.d("addPost_request", "" + longitude);
        Log.d("addPost_request", edit_createPost_description.getText().toString());
        Log.d("addPost_request", edit_createPost_address.getText().toString());
        Log.d("addPost_request", loginPrefManager.getLangId().toString());
        Log.d("addPost_request", groupId.toString());

        try {
            show_loader();
            // Integer.parseInt on the language id runs inside the try, so a non-numeric value is
            // caught here and no request is sent.
            apiService.createPost(user_id, desecription_value, address_value, lattitude_value, longitude_value, Integer.parseInt(loginPrefManager.getLangId()), groupId, images).enqueue(new Callback<CreatePostResponse>() {
                @Override
                public void onResponse(Call<CreatePostResponse> call, Response<CreatePostResponse> response) {
                    try {
                        hide_loader();
                        if (response.body() != null) {
                            String message = response.body().getMessage();
                            // For example, a message "messages.saved" is shown as "saved".
                            if (message.contains("messages.")) {
                                message = message.replace("messages.", "");
                            }
                            showToast(message);
                            // Success is judged by the code inside the body, not by the HTTP
                            // status of the response.
                            if (response.body().getHttpCode() == 200) {
                                Intent returnIntent = new Intent();
                                setResult(Activity.RESULT_OK, returnIntent);
                                finish();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                @Override
                public void onFailure(Call<CreatePostResponse> call, Throwable t) {
                    hide_loader();
                    t.printStackTrace();
                    Log.e("CreatePostError", t.toString());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks for CAMERA and WRITE_EXTERNAL_STORAGE, showing an explanation dialog first. Success
     * opens the picker, denial only logs, and "never ask again" offers a snackbar link to the app
     * settings.
     */
    private void AskCameraPermissions() {
        permissionHelper.check(CAMERA, WRITE_EXTERNAL_STORAGE).withDialogBeforeRun(R.string.dialog_before_run_title, R.string.dialog_camera, R.string.dialog_positive_button).setDialogPositiveButtonColor(R.color.colorPrimary).onSuccess(this::onSuccess).onDenied(() -> onDenied()).onNeverAskAgain(() -> onNeverAskAgain()).run();
    }

    /**
     * Public so it can be passed as a method reference. It starts an ACTION_PICK for images or
     * videos, whose result comes back with request code 200.
     */
    public void onSuccess() {
        Log.e("OnSuccess", "------");
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/* video/*");
        startActivityForResult(intent, 200);
    }

    private void onNeverAskAgain() {
        Log.e(TAG, "onNeverAskAgain: permission Never ask again");
        // The snackbar is anchored to the root layout, and its action opens the app settings so
        // the user can grant the permission by hand.
        Snackbar.make(create_post_rl, "Please enable permission",
                Snackbar.LENGTH_LONG).setAction("Settings", view ->
                permissionHelper.startApplicationSettingsActivity()).setActionTextColor(ContextCompat.getColor(CreatePostActivity.this, R.color.colorPrimary)).show();
    }

    private void onDenied() {
        Log.e(TAG, "onDenied: Permission denied");
    }

    /**
     * Both request codes arrive here: the Places result is handled first, then the media pick,
     * which takes a different branch for each mode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                Log.e("place", "" + place);
                Log.e("data", "Place: " + place.getAddress());
                // These coordinates replace any from a GPS fix or the loaded post, so the saved
                // location follows the chosen address.
                lattitude = place.getLatLng().latitude;
                longitude = place.getLatLng().longitude;
                edit_createPost_address.setText(place.getAddress());
                // Long addresses wrap to at most four lines instead of being cut off on one line.
                edit_createPost_address.setSingleLine(false);
                edit_createPost_address.setMaxLines(4);

            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Autocomplete.getStatusFromIntent(data);
            }
        }

        // Create mode keeps each pick on the device until submit; the other branch, used for edit
        // mode, uploads each pick right away.
        if (from.equals("create")) {
            if (resultCode == Activity.RESULT_OK && requestCode == 200) {
                Uri selectedImage = data.getData();
                Log.e("media_format", selectedImage.toString());
                // A URI containing ".mp4", or one the resolver types as video, is treated as a
                // video: its file path is looked up through MediaStore and the file is used as
                // is. Anything else is decoded as a bitmap, turned upright from its EXIF data and
                // rewritten as a JPEG.
                if (selectedImage.toString().contains(".mp4") || String.valueOf(getContentResolver().getType(selectedImage)).startsWith("video/")) {
                    // The video is not copied; its MediaStore file path is used directly, and the
                    // file is read from there at submit time.
                    String file_path = getPath1(data.getData());
                    added_files = new File(file_path);
                    Log.e("video_file", added_files.toString());
                    add_images(added_files);

                } else {
                    if (data != null) {

                        Uri imageUri = data.getData();
                        try {
                            // The full-size image is decoded and turned upright before being
                            // rewritten, so the uploaded JPEG displays the right way up.
                            Bitmap uncompressedBmp = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));
                            uncompressedBmp = rotateImageIfRequired(CreatePostActivity.this, uncompressedBmp, imageUri);
                            added_files = getOutputMediaFile(uncompressedBmp);
                            add_images(added_files);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            Toast.makeText(CreatePostActivity.this, "An error occured!", Toast.LENGTH_LONG).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else {
            // Images only: the pick is decoded with MediaStore.getBitmap, written to a JPEG and
            // uploaded at once. The list is then reloaded from the server instead of being
            // appended here.
            if (resultCode == Activity.RESULT_OK && requestCode == 200) {
                Uri images = data.getData();
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), images);
                    Imagefile = getOutputMediaFile(bitmap);
                    uploadPostImage(Imagefile);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 90, into the app's DCIM folder on API 10 and above or
     * the external storage root below that. The name is "selected_image-N.jpg" with N from 0 to
     * 9999; if N repeats, the earlier file with that name is deleted and replaced. A write error
     * is only logged, and the File is still returned.
     */
    private File getOutputMediaFile(Bitmap bitmap) {
        String root = (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) ? this.getExternalFilesDir(Environment.DIRECTORY_DCIM) + "/" : Environment.getExternalStorageDirectory().toString() + "/";
        File mediaStorageDir = new File(root);
        mediaStorageDir.mkdirs();
        String random = "" + new Random().nextInt(10000);
        String mediaFileName = "selected_image-" + random;
        File mediaFile = new File(mediaStorageDir, mediaFileName + ".jpg");
        if (mediaFile.exists()) {
            mediaFile.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(mediaFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("fileOutPutError", e.toString());
        }

        return mediaFile;
    }

    /**
     * Runs a managedQuery for the MediaStore DATA, SIZE and DURATION columns and reads the first
     * row. Size and duration are only printed, with the duration turned from milliseconds to
     * seconds (95000 becomes 95), and the DATA path is returned. getColumnIndexOrThrow throws if a
     * column is missing.
     */
    private String getPath1(Uri uri) {
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        cursor.moveToFirst();

        // Retrieve video file details
        String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
        int fileSize = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
        long duration = TimeUnit.MILLISECONDS.toSeconds(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));

        // Display video file details
        System.out.println("size: " + fileSize);
        System.out.println("path: " + filePath);
        System.out.println("duration: " + duration);
        return filePath;
    }

    /**
     * Appends the path and name together so the two lists stay index-aligned, then builds a new
     * adapter over them. Removing an item only changes the local lists, and nothing is sent to the
     * server.
     */
    private void add_images(File file_path_value) {
        try {
            file_path.add(file_path_value.getPath());
            file_name.add(file_path_value.getName());
            addPhotosAdpater = new AddPostPhotosAdapter(CreatePostActivity.this, file_path, file_name, new AddPostPhotosAdapter.Addphotointerface() {
                @Override
                public void onaddclick(int positon, String photoName) {
                    Log.e("filepath", String.valueOf(file_path.size()));
                    // Both lists lose the same position so they stay aligned. Since adding stops
                    // at three items, the size is at most two after a removal, and the add button
                    // is shown again.
                    file_path.remove(positon);
                    file_name.remove(positon);
                    if (file_path.size() > 3) {
                        add_image.setVisibility(View.GONE);
                    } else {
                        add_image.setVisibility(View.VISIBLE);
                    }
                    addPhotosAdpater.notifyDataSetChanged();
                }
            });

            // With three items (size greater than two), the add button is hidden.
            if (file_path.size() > 2) {
                add_image.setVisibility(View.GONE);
            }
            added_photo_list_rv.setVisibility(View.VISIBLE);
            added_photo_list_rv.setAdapter(addPhotosAdpater);
            addPhotosAdpater.notifyDataSetChanged();
        } catch (Exception e) {
            Log.e("exception", e.getMessage());
        }
    }

    /**
     * Reads the EXIF orientation from a second stream over the same URI. Above API 23, the
     * InputStream constructor of android.media.ExifInterface is used; below that, the URI's path
     * is used. Only the 90, 180 and 270 rotation tags change the image. Any other value, including
     * flips and a missing tag (which reads as normal), returns the bitmap unchanged.
     */
    private static Bitmap rotateImageIfRequired(Context context, Bitmap img, Uri selectedImage) throws IOException {
        InputStream input = context.getContentResolver().openInputStream(selectedImage);
        ExifInterface ei;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
            ei = new ExifInterface(input);
        else
            ei = new ExifInterface(selectedImage.getPath());

        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        Log.e("orientation_value", String.valueOf(orientation));
        switch (orientation) {

            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateImage(img, 90);

            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateImage(img, 180);

            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateImage(img, 270);


            default:

                return img;
        }
    }

    /**
     * Builds a rotated copy with filtering and recycles the source, so callers must use only the
     * returned bitmap. For example, 4000x3000 rotated by 90 becomes 3000x4000.
     */
    private static Bitmap rotateImage(Bitmap img, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
        img.recycle();
        return rotatedImg;
    }

    private void AskLocationPermission() {
        // Same permissionHelper flow as for the camera, but for fine location. Success reads a
        // fix; the other outcomes only log or show the settings snackbar.
        permissionHelper.check(ACCESS_FINE_LOCATION).withDialogBeforeRun(R.string.dialog_before_run_title, R.string.dialog_location_before_run_message, R.string.dialog_positive_button).setDialogPositiveButtonColor(R.color.colorPrimary).onSuccess(this::onLocSuccess).onDenied(() -> onLocDenied()).onNeverAskAgain(() -> onLOcNeverAskAgain()).run();
    }

    /**
     * Creates a new GPSTracker on each grant and always stores its coordinates. The address field
     * is overwritten only when getLocations asked for it, using the string
     * getCompleteAddressString builds from those coordinates.
     */
    public void onLocSuccess() {
        gpsTracker = new GPSTracker(this);
        lattitude = gpsTracker.getLatitude();
        longitude = gpsTracker.getLongitude();
        if (isReqLocationUpdate) {
            edit_createPost_address.setText(getCompleteAddressString(CreatePostActivity.this, gpsTracker.getLatitude(), gpsTracker.getLongitude()));
        }
        isReqLocationUpdate = false;
    }

    private void onLocDenied() {
        Log.e("onDenied", "onDenied: Permission denied");
    }

    private void onLOcNeverAskAgain() {
        Log.e("onNeverAskAgain", "onNeverAskAgain: permission Never ask again");
        Snackbar.make(create_post_rl, "Please enable permission",
                Snackbar.LENGTH_LONG).setAction("Settings", view ->
                permissionHelper.startApplicationSettingsActivity()).setActionTextColor(ContextCompat.getColor(CreatePostActivity.this, R.color.colorPrimary)).show();
    }

    /**
     * The user id and language id are parsed as integers, and the response is stored in PEresponse
     * before binding, because bindExistingData reads slot names from that field. On failure only
     * the loader is hidden, and the form stays empty.
     */
    private void callPostEditAPI() {
        try {
            show_loader();
            apiService.callEditPostAPI(Integer.parseInt(loginPrefManager.getStringValue("user_id")), groupId, postId, Integer.parseInt(loginPrefManager.getLangId())).enqueue(new Callback<PostEditResponse>() {
                @Override
                public void onResponse(Call<PostEditResponse> call, Response<PostEditResponse> response) {
                    hide_loader();
                    if (response.body() != null) {
                        PEresponse = response.body();
                        bindExistingData(PEresponse);
                    }
                }

                @Override
                public void onFailure(Call<PostEditResponse> call, Throwable t) {
                    hide_loader();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the text and coordinates from the loaded post; parseDouble throws on a malformed
     * latitude or longitude. Rows pair file_path and photoNameList by position, so they line up
     * only when images lists the same entries in the same order as the non-empty slots 1, 2 and 3.
     * The slot names are read from the field, which is the same object as the parameter.
     */
    private void bindExistingData(PostEditResponse PEresponse) {

        edit_createPost_description.setText(PEresponse.getGroup_details().getDescription());
        edit_createPost_address.setText(PEresponse.getGroup_details().getAddress());
        lattitude = Double.parseDouble(PEresponse.getGroup_details().getLatitude());
        longitude = Double.parseDouble(PEresponse.getGroup_details().getLongtitude());

        file_path.clear();
        for (String imgName : PEresponse.getImages()) {
            file_path.add(imgName.replace("'", ""));
        }
        if (this.PEresponse.getGroup_details().getPost_image1() != null && !this.PEresponse.getGroup_details().getPost_image1().equals("")) {
            photoNameList.add(this.PEresponse.getGroup_details().getPost_image1());
        }
        if (this.PEresponse.getGroup_details().getPost_image2() != null && !this.PEresponse.getGroup_details().getPost_image2().equals("")) {
            photoNameList.add(this.PEresponse.getGroup_details().getPost_image2());
        }
        if (this.PEresponse.getGroup_details().getPost_image3() != null && !this.PEresponse.getGroup_details().getPost_image3().equals("")) {
            photoNameList.add(this.PEresponse.getGroup_details().getPost_image3());
        }
        addPhotosAdpater = new AddPostPhotosAdapter(CreatePostActivity.this, file_path, photoNameList, new AddPostPhotosAdapter.Addphotointerface() {
            @Override
            public void onaddclick(int positon, String photoName) {
                // In edit mode, removing a row deletes the image on the server, and the local
                // lists change only after the server answers.
                deleteImageAPI(photoName, positon);
            }
        });

        if (file_path.size() > 2) {
            add_image.setVisibility(View.GONE);
        }
        added_photo_list_rv.setVisibility(View.VISIBLE);
        added_photo_list_rv.setAdapter(addPhotosAdpater);
        addPhotosAdpater.notifyDataSetChanged();
    }

    /**
     * Sends the name in the parameter whose suffix it contains, leaving the other two empty; for
     * example, "a_2.jpg" fills only name2. A name containing several suffixes fills several
     * parameters. On a non-null body, the name is queued for slot reuse, the image-change flag is
     * set, and the same position is removed from both lists.
     */
    private void deleteImageAPI(String photoName, int positon) {

        String name1 = "", name2 = "", name3 = "";

        if (photoName.contains("_1"))
            name1 = photoName;
        if (photoName.contains("_2"))
            name2 = photoName;
        if (photoName.contains("_3"))
            name3 = photoName;

        try {
            show_loader();
            apiService.deletePostImage(postId, Integer.parseInt(loginPrefManager.getLangId()), name1, name2, name3).enqueue(new Callback<CommentsResponse>() {
                @Override
                public void onResponse(Call<CommentsResponse> call, Response<CommentsResponse> response) {
                    try {
                        hide_loader();
                        if (response.body() != null) {
                            deletedPhotoNameList.add(photoName);
                            isImageUpdated = true;
                            file_path.remove(positon);
                            photoNameList.remove(positon);
                            // After a removal the list holds at most two items, so the add button
                            // becomes visible again.
                            if (file_path.size() > 3) {
                                add_image.setVisibility(View.GONE);
                            } else {
                                add_image.setVisibility(View.VISIBLE);
                            }
                            addPhotosAdpater.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<CommentsResponse> call, Throwable t) {
                    hide_loader();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends description, address and coordinates as plain values rather than multipart parts.
     * Images are not part of this call because uploads and deletes were already sent one by one.
     */
    private void updatePostApi() {
        Integer userId = Integer.parseInt(loginPrefManager.getStringValue("user_id"));
        String lat = String.valueOf(lattitude);
        String lng = String.valueOf(longitude);
        String description = edit_createPost_description.getText().toString();
        String address = edit_createPost_address.getText().toString();

        try {
            show_loader();
            apiService.updatePostAPI(userId, description, address, lat, lng, Integer.parseInt(loginPrefManager.getLangId()), groupId, postId).enqueue(new Callback<PostUpdateResponse>() {
                @Override
                public void onResponse(Call<PostUpdateResponse> call, Response<PostUpdateResponse> response) {
                    try {
                        hide_loader();
                        if (response.body() != null) {
                            String message = response.body().getMessage();
                            if (message.contains("messages.")) {
                                message = message.replace("messages.", "");
                            }
                            Log.e("update_message", message);
                            showToast(message);
                            // As in createPost, only httpCode 200 in the body returns RESULT_OK;
                            // any other code keeps the screen open with the toast.
                            if (response.body().getHttpCode() == 200) {
                                Intent returnIntent = new Intent();
                                setResult(Activity.RESULT_OK, returnIntent);
                                finish();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<PostUpdateResponse> call, Throwable t) {
                    hide_loader();
                    Log.e("UpdatePostException", t.toString());
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Needs PEresponse to be loaded. Returns true when either the description or the address text
     * differs from the loaded values. For example, changing "Hi" to "Hi!" gives true, while
     * coordinates that change with the address text left the same give false.
     */
    private boolean modificationValidator() {
        if (!PEresponse.getGroup_details().getDescription().equals(edit_createPost_description.getText().toString())
                || (!PEresponse.getGroup_details().getAddress().equals(edit_createPost_address.getText().toString()))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Picks the multipart field for the one new image. A slot freed by a delete is reused first,
     * oldest delete first. For example, deleting "x_2" and then "x_1" sends the next upload as
     * post_image_2 and the one after as post_image_1. With nothing deleted, it takes the first of
     * post_image_1..3 that is null or empty in PEresponse. If no rule matches, or the post has not
     * loaded, body stays null.
     */
    private void uploadPostImage(File imagefile) {

        RequestBody post_id = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(postId));
        RequestBody language_id = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(loginPrefManager.getLangId()));
        // The whole file is sent as one part. Post id and language id travel as separate text
        // parts.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), imagefile);
        MultipartBody.Part body = null;

        if (deletedPhotoNameList.size() != 0) {
            if (deletedPhotoNameList.get(0).contains("_1")) {
                body = MultipartBody.Part.createFormData("post_image_1", imagefile.getName(), requestBody);
            } else if (deletedPhotoNameList.get(0).contains("_2")) {
                body = MultipartBody.Part.createFormData("post_image_2", imagefile.getName(), requestBody);
            } else if (deletedPhotoNameList.get(0).contains("_3")) {
                body = MultipartBody.Part.createFormData("post_image_3", imagefile.getName(), requestBody);
            }
            // The oldest deleted name is used up even when its suffix matched none of the three
            // rules.
            deletedPhotoNameList.remove(0);
        } else if (PEresponse != null) {
            if (PEresponse.getGroup_details().getPost_image1() == null || PEresponse.getGroup_details().getPost_image1().equals("")) {
                body = MultipartBody.Part.createFormData("post_image_1", imagefile.getName(), requestBody);
            } else if (PEresponse.getGroup_details().getPost_image2() == null || PEresponse.getGroup_details().getPost_image2().equals("")) {
                body = MultipartBody.Part.createFormData("post_image_2", imagefile.getName(), requestBody);
            } else if (PEresponse.getGroup_details().getPost_image3() == null || PEresponse.getGroup_details().getPost_image3().equals("")) {
                body = MultipartBody.Part.createFormData("post_image_3", imagefile.getName(), requestBody);
            }
        }

        try {
            show_loader();
            // body may be null here when no slot rule matched.
            apiService.updatePostImages(post_id, language_id, body).enqueue(new Callback<PostImageUploadResponse>() {
                @Override
                public void onResponse(Call<PostImageUploadResponse> call, Response<PostImageUploadResponse> response) {
                    try {
                        if (response.body() != null) {
                            hide_loader();
                            String message = response.body().getMessage();
                            Log.e("image_upload_message", message);
                            if (message.contains("messages.")) {
                                message = message.replace("messages.", "");
                            }
                            showToast(message);
                            isImageUpdated = true;
                            // The list is reloaded from the server so that file_path,
                            // photoNameList and the slot names in PEresponse reflect the new
                            // image.
                            updateImageList();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<PostImageUploadResponse> call, Throwable t) {
                    hide_loader();
                    showToast("Image is not uploaded!");
                    Log.e("ImageUploadException", t.toString());
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches the post again and replaces PEresponse, so the next upload picks its slot from the
     * updated values.
     */
    private void updateImageList() {
        try {
            show_loader();
            apiService.callEditPostAPI(Integer.parseInt(loginPrefManager.getStringValue("user_id")), groupId, postId, Integer.parseInt(loginPrefManager.getLangId())).enqueue(new Callback<PostEditResponse>() {
                @Override
                public void onResponse(Call<PostEditResponse> call, Response<PostEditResponse> response) {
                    if (response.body() != null) {
                        hide_loader();
                        PEresponse = response.body();
                        loadImages(PEresponse);
                    }
                }

                @Override
                public void onFailure(Call<PostEditResponse> call, Throwable t) {
                    hide_loader();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike bindExistingData, this clears both lists first and leaves the text fields and
     * coordinates untouched, so edits the user has not yet submitted survive the reload.
     */
    private void loadImages(PostEditResponse PEresponse) {
        file_path.clear();
        photoNameList.clear();
        for (String imgName : PEresponse.getImages()) {
            file_path.add(imgName.replace("'", ""));
        }
        if (this.PEresponse.getGroup_details().getPost_image1() != null && !this.PEresponse.getGroup_details().getPost_image1().equals("")) {
            photoNameList.add(this.PEresponse.getGroup_details().getPost_image1());
        }
        if (this.PEresponse.getGroup_details().getPost_image2() != null && !this.PEresponse.getGroup_details().getPost_image2().equals("")) {
            photoNameList.add(this.PEresponse.getGroup_details().getPost_image2());
        }
        if (this.PEresponse.getGroup_details().getPost_image3() != null && !this.PEresponse.getGroup_details().getPost_image3().equals("")) {
            photoNameList.add(this.PEresponse.getGroup_details().getPost_image3());
        }
        addPhotosAdpater = new AddPostPhotosAdapter(CreatePostActivity.this, file_path, photoNameList, (positon, photoName) -> deleteImageAPI(photoName, positon));
        if (file_path.size() > 2) {
            add_image.setVisibility(View.GONE);
        }
        added_photo_list_rv.setVisibility(View.VISIBLE);
        added_photo_list_rv.setAdapter(addPhotosAdpater);
        addPhotosAdpater.notifyDataSetChanged();
    }
}
