/*
 * Lets a user post a buy or sell ad for a plant-protection product. It fills a chain of dropdowns
 * from the server, collects pack details, price, date, location and up to three pictures, and
 * uploads them all as one multipart request. Choosing a plant problem loads the companies, and
 * choosing a company loads the products, so each spinner is refilled by the one before it.
 * Location is read from GPSTracker at start and when the GPS icon is tapped, or from the Places
 * autocomplete screen, and is held in latitude and longitude until the post is sent. Picked images
 * are written to files whose paths and names sit in two parallel lists that the photo adapter and
 * the upload both read.
 */
package com.app.naagali.Activities;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Adapter.AddPhotosAdpater;
import com.app.naagali.Adapter.NeedByAdapter;
import com.app.naagali.Adapter.RvNewLastPostCatg;
import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.CatgForms.CatgForms;
import com.app.naagali.ModelClass.CatgForms.NeedType;
import com.app.naagali.ModelClass.CatgForms.Result;
import com.app.naagali.ModelClass.LastCategoryProducts.LastCategoryProducts;
import com.app.naagali.ModelClass.LastCategoryProducts.PlantProblem;
import com.app.naagali.ModelClass.LastCompnies.LastCatogryCompanies;
import com.app.naagali.ModelClass.LastCompnies.PlantCompany;
import com.app.naagali.ModelClass.PostAd.PostAd;
import com.app.naagali.ModelClass.PostParms;
import com.app.naagali.ModelClass.ProductsApi.Lastproducts;
import com.app.naagali.ModelClass.StoreSubCategory.QuantityType;
import com.app.naagali.NetworkConnection.NetworkStatus;
import com.app.naagali.R;
import com.app.naagali.Utils.GPSTracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the Play services connection, location-update and settings-check callbacks, and
 * NeedByAdapter.NeedByInterface so that the need-type chips can hand the chosen ad type back
 * through selectedValue.
 */
public class PesticidePostActivity extends LocalizationActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener, ResultCallback<LocationSettingsResult>, NeedByAdapter.NeedByInterface {
    /**
     * Request code for the Places autocomplete screen. onActivityResult tells results apart by
     * code, so it must stay different from the gallery code 200.
     */
    private final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 100;
    /**
     * Request code passed to startResolutionForResult when the location settings check says the
     * user must change a setting.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1;
    /**
     * Location updates are asked for every 10000 ms, and the fastest accepted rate is half of
     * that, 5000 ms.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2;
    /**
     * The last file picked from the gallery: a video's own path, or a JPEG re-encoded from the
     * picked image.
     */
    private File pickedFile;
    private final String TAG = "SignUpActivity";
    /**
     * Set by the result callbacks of requestLocationUpdates and removeLocationUpdates. It starts
     * as null, so it must not be unboxed before one of those callbacks has run.
     */
    private Boolean mRequestingLocationUpdates;
    /**
     * The newest fix, seeded from the last known location in onConnected and replaced on each
     * onLocationChanged.
     */
    private Location mCurrentLocation;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private LocationSettingsRequest mLocationSettingsRequest;
    ImageView img_upload;
    private ArrayAdapter<PlantProblem> plantProblemAdapter;
    Spinner unit_spinner;
    EditText edt_new_post_loc, edit_date, edit_description_ans;
    Spinner spinner_varities;
    /**
     * Static list of plant problems shared with the spinner adapter. The selection listener reads
     * it by spinner position, so it must hold the same rows, in the same order, as
     * spinner_varities.
     */
    public static List<PlantProblem> subCategoryList;
    private List<String> varitiesAl;
    Button btn_submit, btn_reset;
    LinearLayout lr_image_upload;
    ImageView gps_iv, add_image, img_nav_nack;
    Geocoder geocoder;
    GPSTracker gpsTracker;
    EditText mPackRes;
    TextView tv_tot_price;
    EditText et_qut;
    EditText et_expecting_price;
    /**
     * Declared but never read in the code shown here; subcategory ids travel as the strings
     * subCatId and subcategoryId.
     */
    int sub_category_id;
    RecyclerView photo_view;
    AddPhotosAdpater addPhotosAdpater;
    LinearLayout lr_img_upload_image;
    RadioGroup buy_sell_radio_group;
    RadioButton buy_radio;
    EditText editText;
    String category_name;
    RelativeLayout new_post_view;
    RvNewLastPostCatg RvNewLastPostCatg;
    RecyclerView rv_cat_new_post;
    private RecyclerView rvNeedBy;
    private NeedByAdapter needByAdapter;
    private TextView txt_upload_img1, txt_upload_img2, txt_upload_img3;
    private int mYear, mMonth, mDay;
    /**
     * Default that onCreate replaces with the intent extra, which is null when the extra is
     * absent.
     */
    String category_id = "5";
    /**
     * Stays empty until NeedByAdapter calls selectedValue. The submit handler refuses to post
     * while it is empty.
     */
    String adType = "";
    /**
     * Parallel to file_name: index i in both lists describes the same picked file. The upload and
     * the remove callback depend on the two staying aligned.
     */
    List<String> file_path = new ArrayList<>();
    List<String> file_name = new ArrayList<>();
    TextView txt_browse_image;
    /**
     * Set to "7" when the last product entry is chosen and to "" otherwise. checkProduct and
     * postNewAd read it.
     */
    String product_other = "";
    /**
     * Posting date in MM/dd/yyyy, written as a side effect of changeDateFormat and sent as
     * post_date.
     */
    String PostingDate = "";
    /**
     * A zero in either coordinate counts as "no location": the submit handler refuses to post
     * until both are non-zero.
     */
    private double latitude = 0.0, longitude = 0.0;
    private boolean isLocConvertred = true;
    JSONObject jsonObject;
    List<PostParms> item_details;
    List<QuantityType> quantityTypes;
    private String subCatId;
    Spinner spinner_products;
    Spinner spinner_companies;
    Spinner spinner_units;
    private ArrayAdapter<String> productArrayAdpter;
    private ArrayAdapter<PlantCompany> companyArrayAdpter;
    /**
     * Static product names behind spinner_products. Index 0 is always the placeholder added by
     * TypeProductSpinner.
     */
    public static List<String> productList;
    /**
     * Static company rows behind spinner_companies. TypeCompanySpinner inserts the placeholder row
     * at index 0, so the list lines up with spinner positions.
     */
    public static List<PlantCompany> plantlist;
    String pesticide, pesticide_other;
    EditText pesticide_edt, company_edt, product_edt;
    int selectedPostion;
    /**
     * Quantity type id, sent unchanged as quantity_type_id.
     */
    private String qut_type_id = "1";
    private String otherVariety = "";
    /**
     * Filled by the spinner listeners. Each stays null until its spinner has a real,
     * non-placeholder selection.
     */
    String pick_type_id, company_name, company_type_id, CompanyId, product_id, product_selected, product_name, subcategoryId, company_other, other_id;
    int plant_position;
    String plant_id;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_post_pesticide_form);
        txt_upload_img1 = findViewById(R.id.txt_upload_img1);
        txt_upload_img2 = findViewById(R.id.txt_upload_img2);
        txt_upload_img3 = findViewById(R.id.txt_upload_img3);

        // Language id "1" shows all three upload labels. Any other language shows only the first
        // label, with the browse text, and hides the other two.
        if (loginPrefManager.getLangId().equals("1")){
            txt_upload_img1.setVisibility(View.VISIBLE);
            txt_upload_img2.setVisibility(View.VISIBLE);
            txt_upload_img3.setVisibility(View.VISIBLE);
        }else {
            txt_upload_img1.setVisibility(View.VISIBLE);
            txt_upload_img1.setText(getString(R.string.browse_for_an_image_to_upload));
            txt_upload_img2.setVisibility(View.GONE);
            txt_upload_img3.setVisibility(View.GONE);
        }

        // Installs a VM policy built with nothing enabled, which replaces whatever VM policy was
        // active before.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        category_id = getIntent().getStringExtra("category_id");
        category_name = getIntent().getStringExtra("category_name");
        selectedPostion = getIntent().getIntExtra("selectedPosition", 0);
        // subCatId and subcategoryId both come from the "sub_category" extra. subCatId goes to the
        // form-list request, and subcategoryId goes to the problem and company requests and to the
        // upload.
        subCatId = getIntent().getStringExtra("sub_category");
        lr_image_upload = findViewById(R.id.lr_image_upload);
        spinner_varities = findViewById(R.id.spinner_varities);
        spinner_companies = findViewById(R.id.spinner_companies);
        spinner_products = findViewById(R.id.spinner_products);
        spinner_units = findViewById(R.id.spinner_units);
        subcategoryId = getIntent().getStringExtra("sub_category");
        plant_id = getIntent().getStringExtra("plant_id");
        // Reads the same "selectedPosition" extra as selectedPostion.
        plant_position = getIntent().getIntExtra("selectedPosition",0);

        // Runs after spinner_varities is found, because its asynchronous callback fills that
        // spinner. Its first automatic selection then loads the companies.
        getLastSubCatogries();

        pesticide_edt = findViewById(R.id.pesticide_others);
        company_edt = findViewById(R.id.et_company_others);
        product_edt = findViewById(R.id.et_product_others);
        edit_date = findViewById(R.id.edit_date);
        mPackRes = findViewById(R.id.mPackRes);
        tv_tot_price = findViewById(R.id.tv_tot_price);
        et_qut = findViewById(R.id.et_qut);
        et_expecting_price = findViewById(R.id.et_expecting_price);

        // Keeps the total equal to price × quantity, and recomputes only when both fields hold
        // numbers. For example, price 12.5 and quantity 4 show "50.00". Clearing either field, or
        // leaving only a part of a number such as ".", leaves the last total shown.
        et_qut.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0 && !et_expecting_price.getText().toString().isEmpty()) {
                    try {
                        float price = Float.parseFloat(et_expecting_price.getText().toString());
                        float savedqty = Float.parseFloat(editable.toString());
                        float totalPrice = price * savedqty;
                        tv_tot_price.setText(String.format("%.2f", totalPrice));
                    } catch (NumberFormatException e) {
                    }


                }


            }
        });

        // Mirrors the quantity watcher for edits to the price. For example, price 3 and quantity
        // 2.5 give 7.5 and show "7.50"; a field that does not parse as a number leaves the old
        // total in place.
        et_expecting_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (editable.length() > 0 && !et_qut.getText().toString().isEmpty()) {
                    if (editable.length() > 0 && !et_qut.getText().toString().isEmpty()) {
                        try {
                            float price = Float.parseFloat(editable.toString());
                            float savedqty = Float.parseFloat(et_qut.getText().toString());
                            double totalPrice = savedqty * price;
                            tv_tot_price.setText(String.format("%.2f", totalPrice));
                        } catch (NumberFormatException e) {
                        }
                    }
                }
            }
        });

        // The problem spinner starts visible, and the free-text pesticide field stays hidden until
        // "Others" is picked.
        spinner_varities.setVisibility(View.VISIBLE);
        pesticide_edt.setVisibility(View.GONE);

        edit_description_ans = findViewById(R.id.edit_description_ans);
        gpsTracker = new GPSTracker(this);
        btn_submit = findViewById(R.id.btn_submit);
        btn_reset = findViewById(R.id.btn_reset);
        edt_new_post_loc = findViewById(R.id.edt_new_post_loc);
        // Not focusable, so a tap opens the autocomplete screen instead of a keyboard.
        edt_new_post_loc.setFocusable(false);
        gps_iv = findViewById(R.id.gps_iv);
        img_upload = findViewById(R.id.img_upload);
        add_image = findViewById(R.id.add_image);
        img_nav_nack = findViewById(R.id.img_nav_nack);
        img_nav_nack.setOnClickListener(view -> onBackPressed());
        photo_view = findViewById(R.id.photo_view);
        rv_cat_new_post = findViewById(R.id.rv_cat_new_post);
        // Two-column grid. clearData reads the view holders of this list by position.
        rv_cat_new_post.setLayoutManager(new GridLayoutManager(this, 2));
        rv_cat_new_post.setItemAnimator(null);
        rv_cat_new_post.setHasFixedSize(true);
        photo_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        photo_view.setHasFixedSize(true);
        rvNeedBy = findViewById(R.id.rv_need_by_lp);
        rvNeedBy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvNeedBy.setHasFixedSize(true);
        buy_sell_radio_group = findViewById(R.id.buy_sell_radio_group);
        buy_radio = findViewById(R.id.buy_radio);
        lr_img_upload_image = findViewById(R.id.lr_img_upload_image);
        // Points at the same view as txt_upload_img2.
        txt_browse_image = findViewById(R.id.txt_upload_img2);
        new_post_view = findViewById(R.id.new_post_view);

        // Loads the unit choices and the need-by chips. adType can only be set once these chips
        // exist.
        getCatgFroms();

        // The checks run in a fixed order: ad type, other-pesticide text, other-company text,
        // company, product, other-product text, pack size, quantity and price. The first one that
        // fails shows its message and stops the submit.
        btn_submit.setOnClickListener(view -> {
            final RadioButton radioButton = findViewById(buy_sell_radio_group.getCheckedRadioButtonId());

            if (adType.isEmpty()) {
                Toast.makeText(PesticidePostActivity.this, "" + getString(R.string.str_select_ad_type), Toast.LENGTH_SHORT).show();
                return;
            } else if (!checkPesticide()) {
                return;
            } else if (!checkOtherCompany()) {
                return;
            } else if (!checkCompany()) {
                return;
            } else if (!checkProduct()) {
                return;
            } else if (!checkOtherProduct()) {
                return;
            } else if (mPackRes.getText().toString().isEmpty()) {
                mPackRes.setError("Please enter packet size");
                return;
            } else if (et_qut.getText().toString().isEmpty()) {
                et_qut.setError(getString(R.string.please_enter_quantity));
                return;
            } else if (et_expecting_price.getText().toString().isEmpty()) {
                et_expecting_price.setError("Please enter price per pack");
                return;
            }
            // Both coordinates must be non-zero before the address text and the date are checked
            // and postNewAd is called. A location lookup that returned 0.0 therefore blocks
            // posting entirely.
            if (latitude != 0 && longitude != 0) {
                if (!validateLocation(edt_new_post_loc)) {
                    return;
                } else if (edit_date.getText().toString().isEmpty()) {
                    showShortMessage("Please select date");
                    return;
                }
                postNewAd();
            } else {
                showShortMessage("please enter valid address or check your gps connection");
            }
        });

        gps_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission is requested only when online. The address and coordinates below are
                // refreshed either way, even while the permission dialog is still open.
                if (NetworkStatus.isConnectingToInternet(getApplicationContext())) {

                    AskLocationPermission();

                }
                // Refreshes the address text and the coordinates from GPSTracker's latest fix.
                edt_new_post_loc.setText(getCompleteAddressString(PesticidePostActivity.this, gpsTracker.getLatitude(), gpsTracker.getLongitude()));
                latitude = gpsTracker.getLatitude();
                longitude = gpsTracker.getLongitude();
            }
        });

        // The starting location comes from GPSTracker at creation. Afterwards the coordinates
        // change when the location icon is tapped or a place is picked from autocomplete.
        edt_new_post_loc.setText(getCompleteAddressString(this, gpsTracker.getLatitude(), gpsTracker.getLongitude()));
        longitude = gpsTracker.getLongitude();
        latitude = gpsTracker.getLatitude();

        // Puts each spinner back to position 0 and clears the entered text, the total and both
        // image lists. A spinner's listener fires only if its selection actually changes; for
        // companies that resets the products to the placeholder and the other entry.
        btn_reset.setOnClickListener(view -> {
            spinner_varities.setSelection(0);
            spinner_companies.setSelection(0);
            spinner_products.setSelection(0);
            spinner_units.setSelection(0);
            edit_description_ans.getText().clear();
            et_qut.getText().clear();
            et_expecting_price.getText().clear();
            mPackRes.getText().clear();
            edit_date.getText().clear();
            tv_tot_price.setText(" ");
            file_path.clear();
            file_name.clear();

            // The adapter exists only after the first image has been added, hence the null check
            // before notifying it.
            if (addPhotosAdpater != null) {
                addPhotosAdpater.notifyDataSetChanged();
            }
            img_upload.setImageResource(R.drawable.logo);
        });

        lr_img_upload_image.setOnClickListener(view -> {
            try {
                // With zero, one or two images the permission and gallery flow starts; at three it
                // shows a toast instead.
                if (file_path.size() < 3) {
                    AskCameraPermissions();
                } else {
                    showToast("Maximum 3 images  only allowed");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        edt_new_post_loc.setOnClickListener(view -> {
            // Disabled until onActivityResult handles the autocomplete result, so a double tap
            // cannot open a second autocomplete screen.
            edt_new_post_loc.setEnabled(false);
            try {
                // Places is initialized on each tap. The requested fields include ADDRESS and
                // LAT_LNG because onActivityResult reads both, and results are limited to the
                // country code "IN".
                Places.initialize(this, getString(R.string.google_api_keys));
                List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME,
                        Place.Field.ADDRESS, Place.Field.LAT_LNG);
                Intent intent = new Autocomplete.IntentBuilder(
                        AutocompleteActivityMode.FULLSCREEN, fields)
                        .setCountry("IN")
                        .build(this);
                startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        });

        edit_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR); // current year
                mMonth = c.get(Calendar.MONTH); // current month
                mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                DatePickerDialog datePickerDialog = new DatePickerDialog(PesticidePostActivity.this, R.style.datepicker, (view, year, monthOfYear, dayOfMonth) -> {

                    // The calendar is cleared to the epoch and then set to midnight of the chosen
                    // day, so that Date.toString yields the pattern changeDateFormat parses, with
                    // zeroed time fields.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(0);
                    calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                    Date chosenDate = calendar.getTime();
                    edit_date.setText(changeDateFormat(chosenDate.toString()));
                }, mYear, mMonth, mDay);

                datePickerDialog.show();
                // Sets the minimum to one second before now, so today stays selectable and earlier
                // days are disabled.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            }

        });

        // Wires the three cascading spinner listeners. They first fire once each adapter is set by
        // a network callback.
        onAdapterItemsChange();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Parses the Date.toString form, returns the date as dd/MM/yyyy for display and stores
     * MM/dd/yyyy in PostingDate. For example, the 5th of March gives "05/03/yyyy" on screen and
     * "03/05/yyyy" for posting. If parsing fails it returns null and leaves PostingDate unchanged,
     * so the date field ends up empty and submit asks for a date.
     */
    public String changeDateFormat(String date) {
        String output;
        SimpleDateFormat sdf = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
        SimpleDateFormat formatter_post = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        Date date_selected = null;
        try {
            date_selected = sdf.parse(date);
            output = formatter.format(date_selected);
            PostingDate = formatter_post.format(date_selected);
        } catch (ParseException e) {
            output = null;
            e.printStackTrace();
        }
        return output;
    }

    private void onAdapterItemsChange() {
        spinner_varities.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The problem list has no placeholder, so position 0 is a real problem. Setting
                // the adapter selects it automatically, and that selection starts the company
                // request.
                pick_type_id = String.valueOf(subCategoryList.get(position).getPlantId());
                pesticide = subCategoryList.get(position).getPlantProblemName();

                // The name "Others", or the other spelling compared beside it, shows the free-text
                // field and marks pesticide_other as "7". Companies are fetched in both branches,
                // because the company request depends only on subcategoryId.
                if (pesticide.equalsIgnoreCase("Others") || pesticide.equalsIgnoreCase("ఇతరులు")) {
                    pesticide_edt.setVisibility(View.VISIBLE);
                    pesticide_other = "7";
                    getLastCompnies();


                } else {
                    getLastCompnies();
                    pesticide_other = "";
                    pesticide_edt.setVisibility(View.GONE);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinner_companies.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                // Position 0 is the placeholder row inserted by TypeCompanySpinner. Choosing it
                // swaps the products for the placeholder and the single other entry.
                if (position > 0) {
                    // CompanyId and company_type_id both take the company id. product_id comes
                    // from the same company row, and all three feed getLastProducts and the
                    // upload.
                    CompanyId = String.valueOf(plantlist.get(position).getCompanyId());
                    product_id = String.valueOf(plantlist.get(position).getProductId());
                    company_type_id = String.valueOf(PesticidePostActivity.plantlist.get(position).getCompanyId());
                    company_name = plantlist.get(position).getCompanyName();
                    // Same "Others" test as for problems: a match shows the company text field and
                    // sets company_other to "7" before the products are loaded.
                    if (company_name.equalsIgnoreCase("Others") || company_name.equalsIgnoreCase("ఇతరులు")) {
                        company_edt.setVisibility(View.VISIBLE);
                        company_other = "7";
                        getLastProducts();

                    } else {
                        company_other = "";
                        getLastProducts();
                        company_edt.setVisibility(View.GONE);
                    }

                } else {
                    TypeProductSpinner(new ArrayList<>());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinner_products.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                // Position 0 is the product placeholder and changes nothing.
                if (position > 0) {
                    product_selected = productList.get(position);
                    product_name = productList.get(position).toString();
                    // The last entry is always treated as the free-text choice, whatever its
                    // label. For example, in [placeholder, A, B, Other] of size 4, picking
                    // position 3 gives 3 + 1 == 4 and shows the product text field.
                    int check_other = position + 1;
                    if (check_other == productList.size()) {
                        product_edt.setVisibility(View.VISIBLE);
                        product_other = "7";
                    } else {
                        product_other = "";
                        product_edt.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Blocks the submit only while the free-text field is shown and empty. Text made only of
     * spaces counts as filled.
     */
    private boolean checkPesticide() {
        if (pesticide_edt.getVisibility() == View.VISIBLE) {
            String pesticide = pesticide_edt.getText().toString();
            if (pesticide.isEmpty() || pesticide.equalsIgnoreCase("")) {
                pesticide_edt.setError("Please enter pesticide name");
                pesticide_edt.requestFocus();
                return false;
            }
        }
        return true;
    }

    private boolean checkCompany() {
        try
        {
        // Fails on the placeholder unless company_other is "7". An exception thrown here is logged
        // and the check then passes.
        if (spinner_companies.getSelectedItemPosition() == 0 && !"7".equalsIgnoreCase(company_other)) {
            showShortMessage("Please select company");
            return false;
        }
        }
        catch (Exception ex){
            Log.e("PesticidePstAct : ",ex.getMessage().toString());
        }

        return true;
    }

    /**
     * Same rule as checkPesticide, applied to the company text field.
     */
    private boolean checkOtherCompany() {
        if (company_edt.getVisibility() == View.VISIBLE) {
            String company = company_edt.getText().toString();
            if (company.isEmpty() || company.equalsIgnoreCase("")) {
                company_edt.setError("Please enter company name");
                company_edt.requestFocus();
                return false;
            }
        }
        return true;
    }

    private boolean checkProduct() {
        // Fails on the product placeholder unless the last, free-text entry was chosen, which sets
        // product_other to "7".
        if (spinner_products.getSelectedItemPosition() == 0 && !product_other.equalsIgnoreCase("7")) {
            showShortMessage("Please select product");
            return false;
        }
        return true;
    }

    private boolean checkOtherProduct() {
        if (product_edt.getVisibility() == View.VISIBLE) {
            String product = product_edt.getText().toString();
            if (product.isEmpty() || product.equalsIgnoreCase("")) {
                product_edt.setError("Please enter product");
                product_edt.requestFocus();
                return false;
            }
        }
        return true;
    }

    /**
     * Clears the visible text fields of every list item except the one at index 1.
     * findViewHolderForAdapterPosition returns null for items that are not laid out, so every item
     * must be on screen when this runs.
     */
    private void clearData() {
        for (int i = 0; i < RvNewLastPostCatg.getItemCount(); i++) {
            editText = ((RvNewLastPostCatg.NewPostVH) rv_cat_new_post.findViewHolderForAdapterPosition(i)).et_new_post;
            if (i != 1) {
                if (editText.getVisibility() == View.VISIBLE) {
                    editText.setText("");
                }
            }
        }
    }

    @Override
    public void onResume() {
        // The order matters: the client must exist and the settings request must be built from
        // mLocationRequest before checkLocationSettings uses them. A new client is built on every
        // resume.
        super.onResume();
        checkPlayServices();
        buildGoogleApiClient();
        createLocationRequest();
        buildLocationSettingsRequest();
        checkLocationSettings();
        // The client built just above is new, so connect() is called. Updates then start through
        // onResult once the settings check succeeds.
        if (mGoogleApiClient.isConnected() && mRequestingLocationUpdates) {
            startLocationUpdates();
        } else {
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Updates are removed only from a connected client, and the connection itself is dropped
        // in onStop.
        if (mGoogleApiClient.isConnected()) {
            stopLocationUpdates();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mGoogleApiClient.disconnect();
    }

    void postNewAd() {
        Log.e("subcategory_id", "" + subcategoryId);
        try {
            jsonObject = new JSONObject();
            // The pack details travel as one JSON text part named vprice. For example:
            // {"Pack":"250","Unit":<spinner text>,"Quantity(No of
            // Packs)":"4","Price_per_pack":"12.5","Total_price(Rs)":"50.00"}.
            jsonObject.put("Pack",mPackRes.getText().toString().trim());
            jsonObject.put("Unit",spinner_units.getSelectedItem().toString().trim());
            jsonObject.put("Quantity(No of Packs)",et_qut.getText().toString().trim());
            jsonObject.put("Price_per_pack",et_expecting_price.getText().toString().trim());
            jsonObject.put("Total_price(Rs)",tv_tot_price.getText().toString().trim());

            Log.e("userid", loginPrefManager.getStringValue("user_id"));
            Log.e("subcategory_id", "" + subcategoryId);
            Log.e("subcatName", "" + loginPrefManager.getStringValue("categoryname"));
            Log.e("adType", "" + adType);
            Log.e("loc", "" + edt_new_post_loc.getText().toString().trim());
            Log.e("latitude", "" + latitude);
            Log.e("long", "" + longitude);
            Log.e("desc", "" + edit_description_ans.getText().toString());
            Log.e("obje", "" + jsonObject);
            Log.e("qtypeid", qut_type_id);
            Log.e("pick_type_id",pick_type_id);
            Log.e("company_type_id",company_type_id);
            Log.e("product_selected",product_selected);
            Log.e("date",PostingDate);

            // other_id is "7" when any one of the pesticide, company or product entries was the
            // free-text choice, and "" otherwise.
            if (pesticide_other.equalsIgnoreCase("7") || company_other.equalsIgnoreCase("7") || product_other.equalsIgnoreCase("7")) {
                other_id = "7";
            } else {
                other_id = "";
            }

            RequestBody user_id = RequestBody.create(MediaType.parse("multipart/form-data"), "" + loginPrefManager.getStringValue("user_id"));
            RequestBody user_token = RequestBody.create(MediaType.parse("multipart/form-data"), "" + loginPrefManager.getStringValue("user_token"));
            // The category part is sent as the fixed value "5", not the category_id field read
            // from the intent.
            RequestBody category_id = RequestBody.create(MediaType.parse("multipart/form-data"), "5");
            RequestBody category_type = RequestBody.create(MediaType.parse("multipart/form-data"), loginPrefManager.getStringValue("categoryname"));
            RequestBody subcategory_id = RequestBody.create(MediaType.parse("multipart/form-data"), "" + subcategoryId);
            RequestBody user_ad_type = RequestBody.create(MediaType.parse("multipart/form-data"), adType);
            RequestBody user_address = RequestBody.create(MediaType.parse("multipart/form-data"), edt_new_post_loc.getText().toString().trim());
            RequestBody latitudes = RequestBody.create(MediaType.parse("multipart/form-data"), "" + latitude);
            RequestBody longitudes = RequestBody.create(MediaType.parse("multipart/form-data"), "" + longitude);
            RequestBody desc = RequestBody.create(MediaType.parse("multipart/form-data"), edit_description_ans.getText().toString());
            RequestBody vprice = RequestBody.create(MediaType.parse("multipart/form-data"), "" + jsonObject);

            RequestBody lang_id = RequestBody.create(MediaType.parse("multipart/form-data"), loginPrefManager.getLangId());
            RequestBody quantity_type_id = RequestBody.create(MediaType.parse("multipart/form-data"), qut_type_id);
            // The pesticide text is sent twice, as other_plant and as other_plant_problem. The
            // company and product texts follow as their own parts.
            RequestBody other_plant = RequestBody.create(MediaType.parse("multipart/form-data"),  pesticide_edt.getText().toString().isEmpty() ? "" : pesticide_edt.getText().toString());

            RequestBody plantType_id = RequestBody.create(MediaType.parse("multipart/form-data"), pick_type_id);
            RequestBody plant_company_id = RequestBody.create(MediaType.parse("multipart/form-data"), company_type_id);
            RequestBody plant_product_id = RequestBody.create(MediaType.parse("multipart/form-data"), product_id);
            RequestBody product_varity = RequestBody.create(MediaType.parse("multipart/form-data"), "");
            RequestBody product_varity_id = RequestBody.create(MediaType.parse("multipart/form-data"), product_selected);
            RequestBody other_id_ = RequestBody.create(MediaType.parse("multipart/form-data"), other_id);
            RequestBody other_plant_problem = RequestBody.create(MediaType.parse("multipart/form-data"), pesticide_edt.getText().toString());
            RequestBody other_com = RequestBody.create(MediaType.parse("multipart/form-data"), company_edt.getText().toString());
            RequestBody other_prd = RequestBody.create(MediaType.parse("multipart/form-data"), product_edt.getText().toString());
            RequestBody post_date = RequestBody.create(MediaType.parse("multipart/form-data"), PostingDate);

            MediaType MEDIA_TYPE = MediaType.parse("");

            // One part per picked file, named image[0], image[1] and so on, with the file name
            // taken from file_name at the same index.
            MultipartBody.Part[] images_file = new MultipartBody.Part[file_path.size()];
            for (int index = 0; index < file_path.size(); index++) {
                RequestBody requestFile = RequestBody.create(MEDIA_TYPE, new File(file_path.get(index)));
                images_file[index] = MultipartBody.Part.createFormData("image[" + index + "]", "" + file_name.get(index), requestFile);
            }
            // Shown only after every part is built; both network callbacks hide it again.
            show_loader();

            apiService.lastpostad(user_id, user_token, category_id, category_type,
                    subcategory_id, user_ad_type, user_address,  latitudes,
                    longitudes, desc,  lang_id, vprice,
                    quantity_type_id, other_plant, images_file, plant_product_id,plant_company_id,product_varity_id,plantType_id,product_varity,other_id_,other_plant_problem,other_com,
                    other_prd,post_date).enqueue(new Callback<PostAd>() {
                @Override
                public void onResponse(Call<PostAd> call, Response<PostAd> response) {
                    hide_loader();
                    try {
                        // Success is judged by the HTTP code inside the body. On 200 the dashboard
                        // opens with the back stack cleared and the server message is shown. Any
                        // other code only shows the message, and a null body is caught and logged.
                        if (response.body().getHttpCode() == 200) {
                            Intent intent = new Intent(getApplicationContext(), ActivityDashboard.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            showToast(response.body().getMessage());
                        } else {
                            showToast(response.body().getMessage());
                        }
                    } catch (Exception e) {
                        hide_loader();
                        Log.e("Exception", "" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<PostAd> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", "" + t.getMessage());
                }
            });
        } catch(Exception e){
            Log.e("Exception in", e.getMessage());
            hide_loader();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the autocomplete screen re-enables the field, including a cancel. Only
        // RESULT_OK replaces the coordinates and address, and the address may wrap onto up to four
        // lines.
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            edt_new_post_loc.setEnabled(true);
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                latitude = place.getLatLng().latitude;
                longitude = place.getLatLng().longitude;
                edt_new_post_loc.setText(place.getAddress());
                edt_new_post_loc.setSingleLine(false);
                edt_new_post_loc.setMaxLines(4);
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(data);
            }
        }

        // Request code 200 comes from the gallery picker started in onSuccess.
        if (resultCode == RESULT_OK && requestCode == 200) {

            Uri uri = data.getData();
            Log.e("media_format", uri.toString());
            // A URI containing ".mp4" is handled as a video, and its file path is read from the
            // media store. Any other pick is decoded, rotated according to its EXIF data and
            // re-encoded as a new JPEG before it is listed.
            if (uri.toString().contains(".mp4")) {
                final String path = getPath1(data.getData());
                pickedFile = new File(path);
                Log.e("video_file", pickedFile.toString());
                add_images(pickedFile);

            } else {
                if (data != null) {
                    Uri selectedImageUri = data.getData();
                    Bitmap selectedImageBitmap;
                    try {
                        selectedImageBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImageUri));
                        Bitmap originalImageBitmap = rotateImageIfRequired(this, selectedImageBitmap, selectedImageUri);
                        pickedFile = getOutputMediaFile(originalImageBitmap);
                        add_images(pickedFile);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "An error occured!", Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Queries the media store for the path, size and duration of the first matching row and
     * returns the path. The duration is converted only for the printout; for example, 95000 ms
     * prints as 95.
     */
    private String getPath1(Uri uri) {
        String path;

        Cursor cursor = null;
        String column = MediaStore.Video.Media.DATA;
        String column_size = MediaStore.Video.Media.SIZE;
        String duration = MediaStore.Video.Media.DURATION;
        String[] projection = {column, column_size, duration};
        cursor = managedQuery(uri, projection, null, null, null);
        cursor.moveToFirst();
        int column_index = cursor.getColumnIndexOrThrow(column);
        path = cursor.getString(column_index);
        int size_column = cursor.getColumnIndexOrThrow(column_size);
        int file_size = cursor.getInt(size_column);
        int duration_col = cursor.getColumnIndexOrThrow(duration);
        long file_duration = cursor.getInt(duration_col);
        file_duration = TimeUnit.MILLISECONDS.toSeconds(file_duration);
        System.out.println("size: " + file_size);
        System.out.println("path: " + path);
        System.out.println("duration: " + file_duration);


        return path;
    }

    /**
     * Reopens the content stream to read the EXIF orientation. Above API level M it reads from the
     * stream, otherwise from the URI's path. Orientations 90, 180 and 270 are rotated to match;
     * every other value, flips included, returns the bitmap unchanged.
     */
    private static Bitmap rotateImageIfRequired(Context context, Bitmap img, Uri selectedImage) throws IOException {
        InputStream input = context.getContentResolver().openInputStream(selectedImage);
        ExifInterface ei;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            ei = new ExifInterface(input);
        } else {
            ei = new ExifInterface(selectedImage.getPath());
        }
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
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
     * Returns a rotated copy and recycles the input, so callers must not touch the original
     * afterwards. For example, a 4000×3000 image rotated by 90 becomes 3000×4000.
     */
    private static Bitmap rotateImage(Bitmap img, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
        img.recycle();
        return rotatedImg;
    }

    /**
     * Appends the file to both lists and rebuilds the adapter over the same file_path list each
     * time. The adapter's remove callback deletes position pos from both lists so they stay
     * aligned.
     */
    private void add_images(File pickedFile) {

        try {

            file_path.add(pickedFile.getPath());

            file_name.add(pickedFile.getName());


            addPhotosAdpater = new AddPhotosAdpater(this, file_path, new AddPhotosAdpater.Addphotointerface() {
                @Override
                public void onaddclick(int pos) {
                    file_path.remove(pos);
                    file_name.remove(pos);
                    // After a removal the add icon is shown again unless more than three files
                    // remain.
                    if (file_path.size() > 3) {
                        add_image.setVisibility(View.GONE);
                    } else {
                        add_image.setVisibility(View.VISIBLE);
                    }

                    addPhotosAdpater.notifyDataSetChanged();
                }
            });
            // The add icon hides once three files are held, which matches the limit in the upload
            // click handler.
            if (file_path.size() > 2) {
                add_image.setVisibility(View.GONE);
            }
            photo_view.setVisibility(View.VISIBLE);
            photo_view.setAdapter(addPhotosAdpater);
            addPhotosAdpater.notifyDataSetChanged();

        } catch (Exception e) {
            Log.e("exception", e.getMessage());
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Asks for camera and external-storage write permission. Only a grant opens the gallery,
     * through onSuccess.
     */
    private void AskCameraPermissions() {

        permissionHelper.check(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withDialogBeforeRun(R.string.dialog_before_run_title,
                        R.string.dialog_camera,
                        R.string.dialog_positive_button)
                .setDialogPositiveButtonColor(R.color.colorPrimary)
                .onSuccess(this::onSuccess)
                .onDenied(() -> onDenied())
                .onNeverAskAgain(() -> onNeverAskAgain())
                .run();
    }

    /**
     * Opens the picker on external images with a combined image and video type. The result comes
     * back as request code 200 in onActivityResult.
     */
    public void onSuccess() {
        Intent gallery_intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        gallery_intent.setType("image/* video/*");
        startActivityForResult(gallery_intent, 200);
    }

    /**
     * After a permanent denial, the snackbar's Settings action opens the app's settings screen.
     */
    private void onNeverAskAgain() {
        final Snackbar snackbar = Snackbar.make(new_post_view, "Please enable permission", Snackbar.LENGTH_LONG).setAction("Settings", view -> permissionHelper.startApplicationSettingsActivity());
        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        snackbar.show();
    }

    /**
     * Create a File for saving an image
     */
    private File getOutputMediaFile(Bitmap photo) {
        // Files go to Pictures/yo9lek/profile under a random number from 0 to 9999. A file that
        // already has the same name is deleted first, so a collision overwrites an earlier pick,
        // even one still listed in file_path. Write errors are printed, and the file is returned
        // anyway.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).toString() + "/yo9lek/profile/");
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        Random rand = new Random();
        // Create a media file name
        int rand_int1 = rand.nextInt(10000);
        final File mediaFile = new File(mediaStorageDir, "selected_image-"+rand_int1+".jpg");
        if (mediaFile.exists()){
            mediaFile.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(mediaFile);
            photo.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
        } catch (Exception error) {
            error.printStackTrace();
        }
        return mediaFile;
    }

    /**
     * Fetches the form definition for the category, subcategory and language. On 200, the value of
     * result entry 1 is split on "/" into the unit choices; for example, "a/b/c" gives three
     * entries. The need types become chips that report back through selectedValue. If the result
     * has fewer than two entries, the exception is swallowed and neither the units nor the chips
     * are set.
     */
    private void getCatgFroms() {
        try {
            show_loader();
            Log.e("catId", category_id);
            Log.e("suBcatId", "" + subCatId);
            apiService.getcategoryFormList(category_id, subCatId, loginPrefManager.getLangId()).enqueue(new Callback<CatgForms>() {
                @Override
                public void onResponse(Call<CatgForms> call, Response<CatgForms> response) {
                    try {
                        hide_loader();
                        if (response.body().getResponse().getHttpCode() == 200) {
                            try {
                                List<Result> listqut = response.body().getResponse().getResult();
                                String units = listqut.get(1).getValue();
                                String[] data = units.split("/");

                                ArrayAdapter<String> adapter = new ArrayAdapter<>(PesticidePostActivity.this, android.R.layout.simple_spinner_dropdown_item, data);
                                spinner_units.setAdapter(adapter);
                                List<NeedType> list = response.body().getResponse().getNeedType();
                                needByAdapter = new NeedByAdapter(PesticidePostActivity.this, list);
                                needByAdapter.setAdapterInterface(PesticidePostActivity.this);
                                rvNeedBy.setAdapter(needByAdapter);

                            } catch (Throwable t) {
                            }

                        }
                    } catch (Throwable t) {
                        t.getMessage();
                    }
                }

                @Override
                public void onFailure(Call<CatgForms> call, Throwable t) {
                    hide_loader();
                    showShortMessage(t.getMessage());
                    Log.e("err1", t.getMessage());
                }
            });
        } catch (Throwable t) {
            hide_loader();
            t.printStackTrace();
        }

    }

    /**
     * Returns false whenever Play services are not ready. For resolvable errors it also shows a
     * dialog that cannot be dismissed, using request code 2404.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            if (GoogleApiAvailability.getInstance().isUserResolvableError(result)) {
                Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(this, result, 2404);
                dialog.setCancelable(false);
                if (!dialog.isShowing())
                    dialog.show();
            }
            return false;
        }
        return true;
    }

    /**
     * The activity itself receives the connection callbacks and failures, and the client carries
     * only the LocationServices API.
     */
    private synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * High-accuracy updates at the intervals set by the constants above.
     */
    private void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    private void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();
    }

    /**
     * The answer arrives in onResult, because this activity is registered as the result callback.
     */
    private void checkLocationSettings() {
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(
                        mGoogleApiClient,
                        mLocationSettingsRequest
                );
        result.setResultCallback(this);
    }

    /**
     * On success location updates start. If a resolution is required, the system dialog opens with
     * REQUEST_CHECK_SETTINGS, and a failure to send it is ignored. Any other status code does
     * nothing.
     */
    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                startLocationUpdates();
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                try {
                    status.startResolutionForResult(this, REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException e) {
                }
                break;
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnected(Bundle arg0) {
        // Seeds the fix from the last known location only once, while no fix is held, and only if
        // one of the two location permissions is granted.
        if (mCurrentLocation == null) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        }
    }

    /**
     * Needs a location permission and a connected client. The flag turns true only when the
     * request's result arrives, not at the moment of the call.
     */
    private void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (mGoogleApiClient.isConnected())
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this).setResultCallback(status -> mRequestingLocationUpdates = true);
        }
    }

    /**
     * The flag turns false when the removal result arrives.
     */
    private void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this).setResultCallback(status -> mRequestingLocationUpdates = false);
    }

    @Override
    public void onLocationChanged(Location location) {
        mCurrentLocation = location;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * Uses an English geocoder and writes the first address line of the first match into the
     * location field. An empty result changes nothing.
     */
    private void getaddressfromlocation(double lat, double lng, int MaxResults) {
        geocoder = new Geocoder(this, Locale.ENGLISH);
        try {
            List<Address> addresses = geocoder.getFromLocation(lat, lng, MaxResults);
            if (addresses != null && !addresses.isEmpty()) {
                Address fetchedAddress = addresses.get(0);
                String address_name = fetchedAddress.getAddressLine(0);
                edt_new_post_loc.setText(address_name.toString());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads the plant problems for subcategoryId. On 200 it fills the static list and the spinner.
     * Failures are only logged, which leaves the spinner empty, so companies are never requested.
     */
    private void getLastSubCatogries() {
        try {
            Log.e("subcategoryId", "--" + subcategoryId);
            show_loader();
            apiService.storeLastProductList(loginPrefManager.getStringValue("user_id"), subcategoryId, loginPrefManager.getStringValue("user_token"), loginPrefManager.getLangId()).enqueue(new Callback<LastCategoryProducts>() {
                @Override
                public void onResponse(Call<LastCategoryProducts> call, Response<LastCategoryProducts> response) {
                    hide_loader();
                    if (response.body() != null && response.body().getLastProductResponse().getHttpCode() == 200) {
                        subCategoryList = response.body().getLastProductResponse().getPlantProblems();
                        PlantProblemSpinner(subCategoryList);
                    }
                }

                @Override
                public void onFailure(Call<LastCategoryProducts> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
    }

    private void PlantProblemSpinner(final List<PlantProblem> plantProblems) {
        // Rows show getPlantProblemName instead of toString. Dropdown rows are built through
        // getView and take the status_bar_left color, while the closed spinner uses colorPrimary.
        // No placeholder is added, unlike the company and product spinners.
        plantProblemAdapter = new ArrayAdapter<PlantProblem>(PesticidePostActivity.this, android.R.layout.simple_spinner_dropdown_item, plantProblems) {
            @Override
            public View getDropDownView(int position, View convertView, android.view.ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setText(plantProblems.get(position).getPlantProblemName());
                tv.setTextSize(14);
                tv.setTextColor(getResources().getColor(R.color.status_bar_left));
                return view;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setText(plantProblems.get(position).getPlantProblemName());
                tv.setTextSize(14);
                tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                return view;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }
        };
        spinner_varities.setAdapter(plantProblemAdapter);

    }

    /**
     * Inserts the placeholder into the list that was passed in, which is plantlist itself, so
     * spinner positions and plantlist indices stay equal. Each call starts from a fresh server
     * list, so only one placeholder is present.
     */
    private void TypeCompanySpinner(final List<PlantCompany> companies) {
        PlantCompany plantCompany = new PlantCompany();
        plantCompany.setCompanyName("" + getString(R.string.str_select_company));
        companies.add(0, plantCompany);
        companyArrayAdpter = new ArrayAdapter<PlantCompany>(PesticidePostActivity.this, android.R.layout.simple_spinner_dropdown_item, companies) {
            @Override
            public View getDropDownView(int position, View convertView, android.view.ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setText(companies.get(position).getCompanyName());
                tv.setTextSize(14);
                tv.setTextColor(getResources().getColor(R.color.status_bar_left));
                return view;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setText(companies.get(position).getCompanyName());
                tv.setTextSize(14);
                tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                return view;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }
        };
        spinner_companies.setAdapter(companyArrayAdpter);

    }

    /**
     * productList becomes the same list object, which must be mutable. An empty list becomes
     * [placeholder, other], so position 1 is both the only choice and the free-text entry. A
     * server list such as [A, B] becomes [placeholder, A, B].
     */
    private void TypeProductSpinner(final List<String> product_list) {
        productList = product_list;

        if (product_list.isEmpty()) {
            productList.add(0, getString(R.string.str_select_product));
            productList.add(1, getString(R.string.str_other));

        } else {
            productList.add(0, getString(R.string.str_select_product));
        }

        productArrayAdpter = new ArrayAdapter<String>(PesticidePostActivity.this, android.R.layout.simple_spinner_dropdown_item, product_list) {
            @Override
            public View getDropDownView(int position, View convertView, android.view.ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setText(product_list.get(position));
                tv.setTextSize(14);
                tv.setTextColor(getResources().getColor(R.color.status_bar_left));
                return view;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setText(product_list.get(position));
                tv.setTextSize(14);
                tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                return view;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }
        };
        spinner_products.setAdapter(productArrayAdpter);
    }

    /**
     * Runs on every problem selection. On 200 it replaces the static plantlist and rebuilds the
     * company spinner; failures are only logged.
     */
    private void getLastCompnies() {
        try {
            show_loader();
            apiService.storeLastCompanyList(loginPrefManager.getStringValue("user_id"), subcategoryId, loginPrefManager.getStringValue("user_token"), loginPrefManager.getLangId()).enqueue(new Callback<LastCatogryCompanies>() {
                @Override
                public void onResponse(Call<LastCatogryCompanies> call, Response<LastCatogryCompanies> response) {
                    hide_loader();
                    if (response.body() != null && response.body().getCompanyresponse().getHttpCode() == 200) {
                        plantlist = response.body().getCompanyresponse().getPlantCompanies();
                        TypeCompanySpinner(plantlist);
                    }
                }

                @Override
                public void onFailure(Call<LastCatogryCompanies> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            hide_loader();
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * Asks for products by the selected problem, company and product ids. A non-200 response or a
     * failure falls back to an empty list, which TypeProductSpinner turns into the placeholder and
     * the free-text entry.
     */
    private void getLastProducts() {
        try {
            show_loader();
            apiService.storeLastProducts(pick_type_id, CompanyId, loginPrefManager.getLangId(), product_id).enqueue(new Callback<Lastproducts>() {
                @Override
                public void onResponse(Call<Lastproducts> call, Response<Lastproducts> response) {
                    hide_loader();
                    if (response.body() != null && response.body().getProductResponse().getHttpCode() == 200) {
                        productList = response.body().getProductResponse().getProducts();
                        TypeProductSpinner(productList);
                    } else {
                        TypeProductSpinner(new ArrayList<>());
                    }
                }

                @Override
                public void onFailure(Call<Lastproducts> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", "" + t.getMessage());
                    TypeProductSpinner(new ArrayList<>());
                }
            });
        } catch (Exception e) {
            hide_loader();
        }
    }

    /**
     * The chip's id is stored as the ad type that postNewAd sends and the submit check requires.
     */
    @Override
    public void selectedValue(String id) {
        adType = id;

    }


    /**
     * Only fine location is asked for. A grant refreshes the address text through onLocSuccess.
     */
    private void AskLocationPermission() {

        permissionHelper.check(Manifest.permission.ACCESS_FINE_LOCATION)
                .withDialogBeforeRun(R.string.dialog_before_run_title,
                        R.string.dialog_location_before_run_message,
                        R.string.dialog_positive_button)
                .setDialogPositiveButtonColor(R.color.colorPrimary)
                .onSuccess(this::onLocSuccess)
                .onDenied(() -> onLocDenied())
                .onNeverAskAgain(() -> onLocNeverAskAgain())
                .run();
    }

    /**
     * Updates only the address text; the coordinates are set by the GPS click handler itself.
     */
    public void onLocSuccess() {
        edt_new_post_loc.setText(getCompleteAddressString(PesticidePostActivity.this, gpsTracker.getLatitude(), gpsTracker.getLongitude()));
    }


    /**
     * Same settings shortcut as the camera case, with localized text.
     */
    private void onLocNeverAskAgain() {
        Log.e("onNeverAskAgain", "onNeverAskAgain: permission Never ask again");
        Snackbar snackbar = Snackbar.make(new_post_view, "" + getString(R.string.enable_permission),
                Snackbar.LENGTH_LONG)
                .setAction("" + getString(R.string.action_settings), view -> permissionHelper.startApplicationSettingsActivity());
        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        snackbar.show();
    }

    private void onLocDenied() {
        Log.e("onDenied", "onDenied: Permission denied");
    }

    private void onDenied() {

    }
}
