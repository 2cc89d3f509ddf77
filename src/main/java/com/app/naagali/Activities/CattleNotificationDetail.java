/*
 * Shows one ad opened from a notification and lets the user accept it, which reports the
 * acceptance, dials the ad's mobile number and opens a private QuickBlox chat. onCreate reads the
 * intent extras, relabels the form for the sub-category code through mUpdateCattleUI, then
 * editAdsDetails fetches the ad and fills the text fields, image pager and quantity fields. On
 * success, acceptOrReject places the call and starts the chain prepareUser, signIn, updateUser or
 * signUp, loginToChat, loadUsersWithoutQuery, createDialogById and callChatActivity. The variety,
 * company and product spinners are chained through network calls, and each preselects the ad's
 * saved value once.
 */
package com.app.naagali.Activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.naagali.Adapter.ViewpagerAdapter;
import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.AcceptOrRejectChatNotification.ChatNotification;
import com.app.naagali.ModelClass.EditAd.AdsArray;
import com.app.naagali.ModelClass.EditAd.EditAdApi;
import com.app.naagali.ModelClass.EditAd.RespEdit;
import com.app.naagali.ModelClass.LastCategoryProducts.LastCategoryProducts;
import com.app.naagali.ModelClass.LastCategoryProducts.PlantProblem;
import com.app.naagali.ModelClass.LastCompnies.LastCatogryCompanies;
import com.app.naagali.ModelClass.LastCompnies.PlantCompany;
import com.app.naagali.ModelClass.NotificationList.NotificationList;
import com.app.naagali.ModelClass.ProductsApi.Lastproducts;
import com.app.naagali.QuickBlox.ui.activity.ChatActivity;
import com.app.naagali.QuickBlox.utils.ErrorUtils;
import com.app.naagali.QuickBlox.utils.SharedPrefsHelper;
import com.app.naagali.QuickBlox.utils.chat.ChatHelper;
import com.app.naagali.QuickBlox.utils.qb.QbUsersHolder;
import com.app.naagali.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.quickblox.auth.session.QBSessionManager;
import com.quickblox.chat.QBRestChatService;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CattleNotificationDetail extends LocalizationActivity implements ViewpagerAdapter.PagerInterface {
    LinearLayout google_btn;
    /**
     * Holds QuickBlox users in a set; nothing in this class adds to it or reads it.
     */
    private Set<QBUser> existingUsers = new HashSet<>();
    /**
     * Filled by editAdsDetails from the ad's latitude, longitude and address, even when the
     * response code is not 200. They feed the maps query and the relevant-ads extras. Until the
     * response arrives, lat and lang are null and concatenate as the text "null", while address
     * starts empty.
     */
    String lat, lang, address = "";
    private String catgId;
    String company_type_id;
    /**
     * Set from the ad details on a 200 response and forwarded as strings to RelativeAdds. Both
     * stay 0 if the button is tapped before the fetch completes.
     */
    int category_id, sub_category_id;
    /**
     * Taken from the "cate_name" extra in onCreate and compared, in English and Telugu spellings,
     * by mUpdateCattleUI and by the variety-label branch in editAdsDetails. It must be assigned
     * before mUpdateCattleUI runs.
     */
    private String category_name = "";
    /**
     * Sub-category code string from the "cattleSubCategoryType" extra. Values "1" to "6" pick
     * which rows and headers mUpdateCattleUI shows. In loadRvData, "1" shows weight while any
     * other value shows milk per day.
     */
    private String mCattleSubCateType = "";
    /**
     * Set to 1 or 0 by mUpdateCattleUI, depending on whether the chosen sub-category type shows
     * the milk/weight row and the age row. Branches that do not assign them keep the earlier
     * value.
     */
    private int mValidateMilk = 0;
    private int mValidateAge = 0;
    String ad_id, user_id;
    private ImageView mShareImg;
    NotificationList notificationList;
    /**
     * Static, so one list is shared by every instance of this screen. TypeCompanySpinner inserts
     * its placeholder into this same list object, so index 0 is the placeholder and spinner
     * positions line up with list indexes.
     */
    public static List<PlantCompany> plantlist;
    /**
     * Static product names from the last products request. TypeProductSpinner inserts the "select
     * product" placeholder at index 0 of this list, so spinner positions map directly onto it.
     */
    public static List<String> productList;
    /**
     * Static plant-problem list backing spinner_varities. Unlike the company and product lists, it
     * has no placeholder row, so position 0 is a real entry.
     */
    public static List<PlantProblem> subCategoryList;
    TextView mVarietyTxt, mVarietyHeader, mAgeHeader, mAvailableQuantHeadr, mWeightMilkperHeader, mExpectingPriceHeader, mExpectDateHeader, mTotalPriceHeader;
    LinearLayout mAvailableLinear, mMilkAgeLinear, mMilkSectionLinear, mAgeSectionLinear, mExpectPriceLinear, mCattleDateLinear, mTotalPriceLinear;
    RelativeLayout last_view, id_loc_edit, rl_pick_type;
    private LinearLayout mVarietyLinear;
    private EditText spinner_units, et_qut, et_expecting_price, edit_date, tv_tot_price;
    EditText mAgeRes, mWeightMilkperRes;
    EditText et_my_ad_rupees;
    Spinner spinner_companies, spinner_products, spinner_varities;
    private RecyclerView rv_edit;
    TextView txt_my_ad_details, txt_title_notification_edit, mActionType, txt_response_cust1, txt_accepted_cust1;
    /**
     * mReadStatus comes from the "readstatus" extra and drives the accept button and status label
     * in onCreate. from decides whether the search buttons show; only "relevant_ads" hides them.
     */
    private String mReadStatus = "", from = "";
    Button cancle_btne, accept_btn, lr_Read_StatusTxt;
    EditText edit_date_old, txt_loc_ans;
    TextView txt_my_ad_description, NoImgTxt;
    /**
     * Number of images in the ad and the matching indicator views, built by getImagesList. The
     * page-change listener indexes dots by page number, so both must have one entry per image.
     */
    private int dotscount;
    private ImageView[] dots;
    private LinearLayout sliderDotspanel;
    private ViewPager viewPager;
    private static final String TAG = ChatActivity.class.getSimpleName();
    public static final String EXTRA_QB_USERS = "qb_users";
    public static final String EXTRA_CHAT_NAME = "chat_name";
    private static final String EXTRA_QB_DIALOG = "qb_dialog";
    private static final String DRAFT_LOGIN = "draft_login";
    private static final String DRAFT_USERNAME = "draft_username";
    /**
     * Request code handed to ChatActivity.startForResult when the chat screen is opened from
     * callChatActivity.
     */
    private static final int REQUEST_DIALOG_ID_FOR_UPDATE = 165;
    /**
     * Updated on every scroll and selection callback of the image pager, so it holds the index of
     * the last reported page.
     */
    int pager_position = 0;
    private int currentPage = 0;
    private QBChatDialog qbChatDialog = null;
    /**
     * Created only in alertImageZoom. Before that, onTouchEvent's call on it throws, and the
     * exception is caught and logged.
     */
    private ScaleGestureDetector scaleGestureDetector;
    PackageManager packageManager;
    private static final int USERS_PAGE_SIZE = 100;
    private QBChatDialog createdQbChatDialog = null;
    private QBUser currentUser = null;
    /**
     * HTTP status that signIn treats as an unknown login. That case is sent to signUp instead of
     * the error snackbar.
     */
    private static final int UNAUTHORIZED = 401;
    String subcategoryId;
    String categoryUrl="";
    private CheckBox chbSave;
    /**
     * Both lists are fields and are not cleared in this class. Each successful
     * loadUsersWithoutQuery appends one user and one id, and usersIdList is passed whole as the
     * dialog occupants.
     */
    ArrayList<QBUser> userList = new ArrayList<>();
    ArrayList<Integer> usersIdList = new ArrayList<>();
    ArrayList<QBUser> names;
    int opponentId = 0;
    String pick_type_id, plant_id, CompanyId, product_id, product_selected;
    String Contact_post;
    /**
     * picktype_value and company_value hold the ad's saved plant problem and company ids. They are
     * consumed once by the spinner builders, which then set them to -1 so later rebuilds do not
     * reselect. ad_type and ads_id are copied from the ad details.
     */
    int picktype_value, company_value, ad_type, ads_id;
    String facebookPackageName = "com.facebook.katana";
    /**
     * Cumulative zoom applied to img_preview. ScaleListener multiplies it by each gesture's factor
     * and clamps it to the range 0.1 to 10.
     */
    private float mScaleFactor = 1.0f;
    ImageView img_preview;
    Button naagali_btn;
    LinearLayout facebook_btn;
    private File mScreenPath;
    List<RespEdit> respEdits;
    String addDetails_Data;

    /**
     * The full ad-details response, stored only after a 200 code. The social-search buttons return
     * early while it is null, and NoImgTxt reads its category location URL.
     */
    EditAdApi editAdApi;

    /**
     * Ad date with every '-' replaced by '/', for example "a-b-c" becomes "a/b/c". loadRvData
     * writes it into edit_date, so it must be set before loadRvData runs, as it is in the same
     * callback.
     */
    private String mDateString = "";

    /**
     * Binds the views, reads the extras, configures the form for the sub-category and starts the
     * details fetch before wiring the action listeners. Listeners that depend on fetched data may
     * fire before the response arrives.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cattle_notification_detail_view);
        loginPrefManager.setNotificationRefresh(true);


        Log.e("cattle_details","details");
        accept_btn = findViewById(R.id.lr_select_update_edit);
        cancle_btne = findViewById(R.id.lr_select_cancel_edit);
        lr_Read_StatusTxt = findViewById(R.id.lr_Read_StatusTxt);
        txt_title_notification_edit = findViewById(R.id.txt_title_notification_edit);
        txt_my_ad_details = findViewById(R.id.txt_my_ad_details);
        mActionType = findViewById(R.id.mActionType);
        NoImgTxt = findViewById(R.id.NoImgTxt);
        et_my_ad_rupees = findViewById(R.id.et_my_ad_rupees);
        mVarietyTxt = findViewById(R.id.mVarietyTxt);
        mVarietyHeader = findViewById(R.id.mVarietyHeader);
        edit_date = findViewById(R.id.edit_date);
        mVarietyLinear = findViewById(R.id.mVarietyLinear);
        id_loc_edit = findViewById(R.id.id_loc_edit);
        spinner_units = findViewById(R.id.spinner_units);
        et_qut = findViewById(R.id.et_qut);
        et_expecting_price = findViewById(R.id.et_expecting_price);
        edit_date = findViewById(R.id.edit_date);
        tv_tot_price = findViewById(R.id.tv_tot_price);
        mAgeRes = findViewById(R.id.mAgeRes);
        mWeightMilkperRes = findViewById(R.id.mWeightMilkperRes);
        rl_pick_type = findViewById(R.id.rl_pick_type);
        mAvailableQuantHeadr = findViewById(R.id.mAvailableQuantHeadr);
        mWeightMilkperHeader = findViewById(R.id.mWeightMilkperHeader);
        mAgeHeader = findViewById(R.id.mAgeHeader);
        mExpectingPriceHeader = findViewById(R.id.mExpectingPriceHeader);
        mExpectDateHeader = findViewById(R.id.mExpectDateHeader);
        mTotalPriceHeader = findViewById(R.id.mTotalPriceHeader);
        mAvailableLinear = findViewById(R.id.mAvailableLinear);
        mMilkAgeLinear = findViewById(R.id.mMilkAgeLinear);
        mMilkSectionLinear = findViewById(R.id.mMilkSectionLinear);
        mAgeSectionLinear = findViewById(R.id.mAgeSectionLinear);
        mExpectPriceLinear = findViewById(R.id.mExpectPriceLinear);
        mCattleDateLinear = findViewById(R.id.mCattleDateLinear);
        mTotalPriceLinear = findViewById(R.id.mTotalPriceLinear);
        txt_response_cust1 = findViewById(R.id.txt_response_cust1_edit);
        txt_loc_ans = findViewById(R.id.txt_loc_ans_edit);
        txt_accepted_cust1 = findViewById(R.id.txt_accepted_cust1_edit);
        txt_my_ad_description = findViewById(R.id.txt_my_ad_description_edit);
        sliderDotspanel = findViewById(R.id.layout_dots);
        mShareImg = findViewById(R.id.mShareImg);
        viewPager = findViewById(R.id.viewPager);
        rv_edit = findViewById(R.id.rv_edit);
        // Two-column grid; loadRvData fills individual fields rather than an adapter on this list.
        rv_edit.setLayoutManager(new GridLayoutManager(this, 2));
        rv_edit.setLayoutFrozen(false);
        last_view = findViewById(R.id.last_view);
        spinner_varities = findViewById(R.id.spinner_varities);
        spinner_companies = findViewById(R.id.spinner_companies);
        spinner_products = findViewById(R.id.spinner_products);
        ImageView imgNavnotification_edit = findViewById(R.id.img_nav_notification_edit);

        // The cancel button and the header back icon both go through onBackPressed, which also
        // calls finish().
        cancle_btne.setOnClickListener(view -> onBackPressed());
        packageManager = getPackageManager();
        facebook_btn = findViewById(R.id.facebook_btn);
        google_btn = findViewById(R.id.google_btn);
        naagali_btn = findViewById(R.id.naagali_btn);
        imgNavnotification_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // This empty listener is replaced after the extras are read by the listener that checks
        // the profile name and calls acceptOrReject.
        accept_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Serializable extra "MyClass" describing the notification. It is only logged here when
        // present, but the relevant-ads button and acceptOrReject later read its notification id
        // and user fields.
        notificationList = (NotificationList) getIntent().getSerializableExtra("MyClass");
        Log.e("LangId", loginPrefManager.getLangId());

        if (notificationList != null) {

            Log.e("notificationList id", "---" + notificationList.getSubCategoryName());
        }


        // Everything from reading the extras to starting the fetch sits in one try. If any step
        // throws, for example a missing extra that makes a method call on null, the rest of the
        // block is skipped silently, including the details request.
        try {
            Bundle extras = getIntent().getExtras();
            ad_id = extras.getString("AD_ID");
            catgId = extras.getString("Cat_ID");
            user_id = extras.getString("user_id");
            mReadStatus = extras.getString("readstatus");
            from = extras.getString("from");
            // Only the exact value "relevant_ads" hides the three search buttons. A null or any
            // other value shows them.
            if(from!=null && from.equals("relevant_ads")){
                naagali_btn.setVisibility(View.GONE);
                facebook_btn.setVisibility(View.GONE);
                google_btn.setVisibility(View.GONE);
            }else{
                naagali_btn.setVisibility(View.VISIBLE);
                facebook_btn.setVisibility(View.VISIBLE);
                google_btn.setVisibility(View.VISIBLE);
            }

            Log.e("mReadStatus", mReadStatus);
            // Read status "0" shows only the accept button, "1" keeps accept visible and adds the
            // accepted label, and "2" hides accept and shows the cancelled label. Any other value
            // leaves the layout's default visibility.
            if (mReadStatus.equalsIgnoreCase("0")) {
                accept_btn.setVisibility(View.VISIBLE);
                lr_Read_StatusTxt.setVisibility(View.GONE);
            } else if (mReadStatus.equalsIgnoreCase("1")) {
                accept_btn.setVisibility(View.VISIBLE);
                lr_Read_StatusTxt.setText(getString(R.string.txt_accepted));
                lr_Read_StatusTxt.setVisibility(View.VISIBLE);
            } else if (mReadStatus.equalsIgnoreCase("2")) {
                lr_Read_StatusTxt.setText(getString(R.string.txt_cancelled));
                accept_btn.setVisibility(View.GONE);
                lr_Read_StatusTxt.setVisibility(View.VISIBLE);
            }
            // Splits on ", " and keeps the second part. For example, "A, B" gives category_name
            // "B". A name without that separator makes data[1] throw, which jumps to the catch and
            // skips mUpdateCattleUI and the fetch.
            String cat_name = extras.getString("cate_name");
            String data[]=cat_name.split(", ");

            category_name=data[0];
            category_name=data[1];

            Log.e("category_name", category_name);
            mCattleSubCateType = extras.getString("cattleSubCategoryType");
            // Labels and row visibility are set from the extras before the request is sent, so the
            // form has its shape before editAdsDetails fills in values.
            mUpdateCattleUI(mCattleSubCateType);
            editAdsDetails(ad_id);

            // For category id "5", shows the extra section. The same id makes editAdsDetails
            // record the saved plant problem, company and product and lock the three spinners.
            if(catgId.equalsIgnoreCase("5")){
                findViewById(R.id.extra_layout).setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        accept_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("catel","catel");

                // When the stored profile name is empty, the user is sent to ActivityMyProfile and
                // nothing is sent to the server. Otherwise acceptOrReject(1) reports the
                // acceptance.
                if (loginPrefManager.getStringValue("name").isEmpty() &&
                        loginPrefManager.getStringValue("name") != null)
                {
                    Toast.makeText(getApplicationContext(), getString(R.string.str_update_profile), Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(getApplicationContext(), ActivityMyProfile.class);
                    startActivity(intent);

                }
                else {
                    Log.e("catel111","catel");
                    acceptOrReject(1);
                }
            }
        });
        // Registers the selection listeners that chain the variety, company and product spinners.
        // They must exist before any adapter is attached so the initial selections trigger the
        // next request.
        onAdapterItemsChange();

        // Turns on the root view's drawing cache just long enough to copy it into a new Bitmap.
        // The copy stays usable after the cache is disabled, and storeScreenshot then writes and
        // shares it.
        mShareImg.setOnClickListener(view -> {
            View v1 = getWindow().getDecorView().getRootView();
            v1.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
            v1.setDrawingCacheEnabled(false);
            storeScreenshot(bitmap,  "screenshot.png");

        });

        txt_loc_ans.setOnClickListener(view -> {

            String uri = "http://maps.google.com/maps?q=loc:" + lat + ","
                    + lang + " (" + address + ")";
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
            intent.setClassName("com.google.android.apps.maps",
                    "com.google.android.maps.MapsActivity");
            startActivity(intent);
        });

        facebook_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Ignores taps until editAdsDetails has stored a 200 response, because the extras
                // come from editAdApi.
                if (editAdApi == null) return;
                Intent intent = new Intent(CattleNotificationDetail.this, SocialSearch.class);
                intent.putExtra("from","FACEBOOK");
                // SocialSearch receives the source label, the ad's sub-category name as the title
                // and its action type as the sub-title.
                intent.putExtra("title",editAdApi.getAdDetails().getSub_category_name());
                intent.putExtra("sub_title",editAdApi.getAdDetails().getActionType());
                startActivity(intent);
            }
        });

        google_btn.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (editAdApi == null) return;
                        Intent intent = new Intent(CattleNotificationDetail.this,SocialSearch.class);
                        intent.putExtra("from","GOOGLE");
                        intent.putExtra("title",editAdApi.getAdDetails().getSub_category_name());
                        intent.putExtra("sub_title",editAdApi.getAdDetails().getActionType());
                        startActivity(intent);
                    }
                }
        );

        naagali_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the coordinates, category ids and notification id to RelativeAdds.
                // String.valueOf turns a still-null lat or lang into the text "null", and the
                // notification id is read from the intent's NotificationList.
                startActivity(new Intent(CattleNotificationDetail.this, RelativeAdds.class).putExtra("ra_lat",String.valueOf(lat))
                        .putExtra("ra_long",String.valueOf(lang))
                        .putExtra("ra_category_id",String.valueOf(category_id))
                        .putExtra("ra_subCategory_id",String.valueOf(sub_category_id))
                        .putExtra("ra_notification_id",String.valueOf(notificationList.getNotificationId())));
            }
        });

        NoImgTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NoImgTxt is shown only when the ad has no images, and its text is the category
                // URL. The tap opens getCategory_location_url from the stored response in whatever
                // app handles ACTION_VIEW for that Uri.
                Uri webpage = Uri.parse(editAdApi.getCategory_location_url());
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(intent);
            }
        });

    }


    /**
     * Entry point of the chat flow, called from acceptOrReject after a successful accept; it
     * delegates straight to prepareUser through signInQuickBlox.
     */
    private void prepareChat() {
        signInQuickBlox();
    }

    private void signInQuickBlox() {
        prepareUser();
    }

    /**
     * Writes the bitmap to the root of external storage under the given name, replacing any
     * existing file of that name, then offers it through a share chooser. If opening or writing
     * the file fails, the exception is swallowed and no chooser appears.
     */
    public void storeScreenshot(Bitmap bitmap, String fileName) {
        String path = Environment.getExternalStorageDirectory().toString() + "/" + fileName;

        File imageFile = new File(path);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imageFile);
            // Compresses as JPEG at quality 90 regardless of the extension in fileName.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();

            Uri uri = Uri.fromFile(imageFile);
            Log.e("uri", uri.toString());
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Naagali");
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    "Hey, Its from Naagali app.");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(shareIntent, "Share via"));
        } catch (FileNotFoundException e) {

        } catch (IOException e) {

        } finally {
            // If the FileOutputStream constructor failed, fos is still null here. The resulting
            // exception from close() is caught and ignored.
            try {
                fos.close();
            } catch (Exception e) {

            }
        }
    }


    /**
     * Fetches one ad and fills the screen. Arguments are the user id, ad id, an empty string, the
     * category id, the language id, the literal "1" and the stored current coordinates. The loader
     * is shown first and hidden in every callback path, including the outer catch for failures
     * while building the call.
     */
    private void editAdsDetails(String adId)
    {
        try{

            show_loader();

            apiService.getAdDetails(user_id, adId, "",catgId,loginPrefManager.getLangId()
                    ,"1",loginPrefManager.getCurrentLattitude(),loginPrefManager.getCurrentLongitude()).enqueue(new Callback<EditAdApi>() {
                @Override
                public void onResponse(Call<EditAdApi> call, Response<EditAdApi> response) {

                    hide_loader();

                    try {
                        // The location and category URL are read before the HTTP code check, so
                        // they are updated even for non-200 bodies. A null body throws here and
                        // lands in the catch below, which only hides the loader and logs.
                        lat = response.body().getAdDetails().getLatitude();
                        lang = response.body().getAdDetails().getLongitude();
                        address = response.body().getAdDetails().getAddress();

                        categoryUrl = response.body().getCategoryUrl();

                        if (response.body().getHttpCode() == 200) {

                            ads_id = response.body().getAdDetails().getId();
                            category_id = response.body().getAdDetails().getCategoryId();
                            sub_category_id = response.body().getAdDetails().getSubCategoryId();
                            ad_type = response.body().getAdDetails().getAdType();

                            // The response is stored only on a 200 code, so editAdApi stays null
                            // for error responses and the search buttons remain inert.
                            mDateString = response.body().getAdDetails().getDate().replace("-", "/");
                            editAdApi = response.body();

                            respEdits = response.body().getResponseEdit();
                            Log.e("respEdits", new Gson().toJson(respEdits));
                            // A non-empty image list builds the pager and dots. An empty one shows
                            // the category URL in NoImgTxt instead, which then opens the location
                            // URL on tap.
                            if (!response.body().getImages().isEmpty()) {
                                getImagesList(response);

                            } else {
                                NoImgTxt.setText(response.body().getCategoryUrl());
                                NoImgTxt.setVisibility(View.VISIBLE);
                            }
                            // The title is the ad-id header string followed directly by the ad's
                            // random id.
                            txt_title_notification_edit.setText(getString(R.string.adidHeader) +
                                    "" + response.body().getAdDetails().getAdRandomId().toString());
                            mActionType.setText(response.body().getAdDetails().getActionType());

                            String subCateName = response.body().getAdDetails().getSub_category_name();
                            // Only the text before the first comma of the sub-category name picks
                            // the variety label. "Fieldforce", "Equipments" and "Pesticides"
                            // (case-insensitive) get their own headers, and pesticides show the
                            // plant problem name. Otherwise, category id "4" gets animal or feed
                            // labels, and anything else gets the literal "Variety".
                            String[] nameParts = subCateName.split(",");

                            if (nameParts[0].equalsIgnoreCase("Fieldforce")) {
                                mVarietyHeader.setText(getString(R.string.service));
                                mVarietyTxt.setText(response.body().getAdDetails().getVarityName());
                                variety = response.body().getAdDetails().getVarityName();

                            } else if (nameParts[0].equalsIgnoreCase("Equipments")) {
                                mVarietyHeader.setText(getString(R.string.equiment));
                                mVarietyTxt.setText(response.body().getAdDetails().getVarityName());
                                variety = response.body().getAdDetails().getVarityName();

                            } else if (nameParts[0].equalsIgnoreCase("Pesticides")) {
                                mVarietyHeader.setText(getString(R.string.pesticide));
                                mVarietyTxt.setText(response.body().getAdDetails().getPlantProblemName());
                                variety = response.body().getAdDetails().getPlantProblemName();

                            } else if (catgId.equals("4")) {

                                mVarietyTxt.setText(response.body().getAdDetails().getVarityName());


                                variety = response.body().getAdDetails().getVarityName();

                                // Only sub-category type "4" distinguishes fodder, feed and waste,
                                // compared by the English names only. For example, category_name
                                // "Fish Feed" gives the feed header, and an unmatched name or any
                                // other type gives breed.
                                if (mCattleSubCateType.equalsIgnoreCase("4")) {
                                    Log.e("Else", category_name);
                                    if (category_name.equalsIgnoreCase("Cattle Fodder")) {
                                        mVarietyHeader.setText(R.string.fodder);

                                    } else if (category_name.equalsIgnoreCase("Prawn Feed")) {
                                        mVarietyHeader.setText(R.string.feed);

                                    } else if (category_name.equalsIgnoreCase("Fish Feed")) {
                                        mVarietyHeader.setText(R.string.feed);

                                    } else if (category_name.equalsIgnoreCase("Cattle waste")) {
                                        mVarietyHeader.setText(R.string.waste);

                                    } else {
                                        mVarietyHeader.setText(R.string.breed);
                                    }
                                } else {
                                    mVarietyHeader.setText(R.string.breed);
                                }
                            } else {
                                mVarietyHeader.setText("Variety");
                                mVarietyTxt.setText(response.body().getAdDetails().getVarityName());
                            }
                            // The check uses the category name, but the text shown is the
                            // sub-category name: the English field when the language id is "1",
                            // the Telugu field otherwise. An empty category name shows "NA" and
                            // makes the field non-focusable.
                            if (!(response.body().getAdDetails().getCategoryName().equals(""))) {
                                Log.e("cat_name", response.body().getAdDetails().getSub_category_name().toString());
                                txt_my_ad_details.setEnabled(false);
                                if (loginPrefManager.getLangId().equalsIgnoreCase("1")) {
                                    txt_my_ad_details.setText("" + response.body().getAdDetails().getSub_category_name().toString());
                                } else {
                                    txt_my_ad_details.setText("" + response.body().getAdDetails().getSub_category_name_telugu().toString());
                                }
                                Log.e("title", txt_my_ad_details.getText().toString());

                            } else {
                                txt_my_ad_details.setEnabled(false);
                                txt_my_ad_details.setText("NA");
                                txt_my_ad_details.setFocusable(false);
                            }
                            // A non-empty total price is prefixed with the rupee label and a
                            // space. For example, "500" shows as the rupee label followed by "
                            // 500". An empty price shows "NA", and the field is disabled in both
                            // cases.
                            if (!(response.body().getAdDetails().getTotalPrice().equals(""))) {
                                et_my_ad_rupees.setEnabled(false);
                                et_my_ad_rupees.setText(getString(R.string.rupees) + " " + response.body().getAdDetails().getTotalPrice());
                            } else {
                                et_my_ad_rupees.setEnabled(false);
                                et_my_ad_rupees.setText("NA");
                            }
                            if (!(response.body().getAdDetails().getDescription().equals(""))) {
                                txt_my_ad_description.setBackgroundColor(Color.TRANSPARENT);
                                txt_my_ad_description.setText("" + response.body().getAdDetails().getDescription());
                            } else {
                                txt_my_ad_description.setBackgroundColor(Color.TRANSPARENT);
                                txt_my_ad_description.setText("NA");
                            }

                            Log.e("address", "--" + response.body().getAdDetails().getAddress());

                            if (!(response.body().getAdDetails().getAddress().equals(""))) {
                                txt_loc_ans.setText("" + response.body().getAdDetails().getAddress());
                            } else {
                                txt_loc_ans.setText("NA");
                            }

                            if (response.body().getAdDetails().getActiveStatus()!=null) {
                                txt_response_cust1.setText(response.body().getAdDetails().getActiveStatus().toString()+"%");
                            } else {
                                txt_response_cust1.setText("NA");
                            }
                            if (!(response.body().getTotal_accepted_users().equals(""))) {
                                txt_accepted_cust1.setText("" + response.body().getAdDetails().getAcceptedCount().toString());
                            } else {
                                txt_accepted_cust1.setText("NA");
                            }
                            // The response rate from the top level of the body is shown with a
                            // percent sign. For example, "75" becomes "75%", and an empty value
                            // becomes "NA".
                            if (!(response.body().getResponse_rate().equals(""))) {
                                txt_response_cust1.setText("" + response.body().getResponse_rate()+"%");
                            } else {
                                txt_response_cust1.setText("NA");
                            }


                            // For category "5", stores the sub-category id used by the company and
                            // product requests and records the saved plant problem, company and
                            // product for one-time preselection. All three spinners are disabled
                            // so they only display those values.
                            if (catgId.equalsIgnoreCase("5")) {

                                subcategoryId = String.valueOf(response.body().getAdDetails().getSubCategoryId());
                                picktype_value = response.body().getAdDetails().getPlant_problem_id();
                                company_value = response.body().getAdDetails().getFertilizer_company_id();

                                product_value = response.body().getAdDetails().getFertilizer_product_name();
                                Log.e("product_value", product_value);
                                spinner_companies.setEnabled(false);
                                spinner_companies.setClickable(false);
                                spinner_products.setEnabled(false);
                                spinner_products.setClickable(false);
                                spinner_varities.setEnabled(false);
                                spinner_varities.setClickable(false);
                            }
                            Log.e("CatgId", catgId);
                            // Fills quantity, unit, price, date, age and weight or milk from the
                            // ad's array section. It runs last because it reads mDateString set
                            // earlier in this callback.
                            loadRvData(response.body().getAdArray(), catgId);

                        } else {
                            // For a non-200 code, only the server message is shown; the fields
                            // keep their layout defaults.
                            showShortMessage(response.body().getMessage());
                        }
                    } catch (Exception e) {
                        // Any exception while filling the views, such as a null field in the body,
                        // stops the filling at that point. The loader is hidden and only the
                        // message is logged.
                        hide_loader();
                        Log.e("Exception", "" + e.getMessage());
                    }
                }
                @Override
                public void onFailure(Call<EditAdApi> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailureEd", "" + t.getMessage());
                }
            });
        }
        catch (Exception e){
            Log.e("Exception in",e.getMessage());
            hide_loader();
        }
    }

    /**
     * Attaches the image pager and builds one indicator dot per image. The caller only reaches
     * here with a non-empty list, which keeps dots[0] valid. Tapping a page opens
     * ZoomImageActivity with that image and the current title text.
     */
    private void getImagesList(Response<EditAdApi> response)
    {
        ViewpagerAdapter adapter = new ViewpagerAdapter(this, response.body().getImages(),new ViewpagerAdapter.PagerInterface()
        {
            @Override
            public void onimageclick(int positon) {

                Intent intent = new Intent(CattleNotificationDetail.this, ZoomImageActivity.class);
                intent.putExtra("image", response.body().getImages().get(positon));
                intent.putExtra("title", txt_my_ad_details.getText().toString());
                CattleNotificationDetail.this.startActivity(intent);

            }
        });
        viewPager.setAdapter(adapter);

        // A single image hides the dot panel. Two or more show it with the first dot active.
        dotscount = response.body().getImages().size();
        if(dotscount==1){
            sliderDotspanel.setVisibility(View.GONE);
        }else{
            sliderDotspanel.setVisibility(View.VISIBLE);
        }

        dots = new ImageView[dotscount];

        for (int i = 0; i < dotscount; i++) {

            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 0, 8, 0);
            // Dots are appended to sliderDotspanel without removing earlier children, each with
            // 8-unit horizontal margins.
            sliderDotspanel.addView(dots[i], params);

        }

        dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                pager_position = i;

            }

            @Override
            public void onPageSelected(int i) {
                // Resets every dot to inactive, then marks the selected page. For example, with 3
                // images, selecting page 2 leaves dots 0 and 1 inactive and dot 2 active.
                pager_position = i;
                for (int j = 0; j < dotscount; j++) {
                    dots[j].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
                }
                dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("pager_clicked","pager_clicked");

            }
        });
    }


    /**
     * Copies the ad's unit, quantity, price per unit, total price, age and date into the form. The
     * weight-or-milk field follows the same sub-category rule as the header set in
     * mUpdateCattleUI.
     */
    private void loadRvData(AdsArray respArray, String catgId) {
        spinner_units.setText(respArray.getUnit());
        Log.e("spinner_units", respArray.getUnit());
        et_qut.setText(respArray.getQuantity());
        et_expecting_price.setText(respArray.getPricePerOne());
        tv_tot_price.setText(respArray.getTotal_price());
        edit_date.setText(mDateString);
        mAgeRes.setText(respArray.getAgeYears());

        // Type "1" shows weight in kilograms, matching the weight header. Every other type,
        // including those whose row is hidden, reads milk per day.
        if (mCattleSubCateType.equalsIgnoreCase("1")) {
            mWeightMilkperRes.setText(respArray.getWeightKg());
        } else {
            mWeightMilkperRes.setText(respArray.getMilkPerDayL());

        }
    }

    /**
     * Finishes explicitly after the default back handling, so both the cancel button and the
     * header back icon close this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Forwards every touch to the pinch detector and always returns true, consuming the event.
     * Before alertImageZoom has created the detector, the call throws and the exception is logged.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        try {
            scaleGestureDetector.onTouchEvent(motionEvent);
        } catch (Exception e) {
            Log.e("CattleNotiDetTouch : ", e.getMessage().toString());
        }
        return true;
    }

    /**
     * Required by the pager interface, but it only logs. The pager adapter built in getImagesList
     * uses its own anonymous interface to open the zoom screen.
     */
    @Override
    public void onimageclick(int positon) {
        Log.e("clicked_position2233", String.valueOf(positon));
    }

    /**
     * Chains the spinners: a real variety selection loads companies, and a real company selection
     * loads products. Position 0 of either clears the spinner below it to its placeholder. Android
     * fires onItemSelected for the initial selection when an adapter is attached, so building a
     * spinner can trigger the next request.
     */
    private void onAdapterItemsChange() {

        spinner_varities.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // subCategoryList has no placeholder, so the position indexes it directly. Both
                // pick_type_id and plant_id receive the plant id, and plant_id is later sent with
                // the products request.
                pick_type_id = String.valueOf(subCategoryList.get(position).getPlantId());
                plant_id = String.valueOf(subCategoryList.get(position).getPlantId());
                Log.e("position", String.valueOf(position));
                if(position > 0) {
                    getLastCompnies();
                } else {
                    TypeCompanySpinner(new ArrayList<>());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner_companies.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "select company" placeholder. For a higher position,
                // plantlist.get(position) is correct because the placeholder was inserted into
                // plantlist itself, shifting real companies to start at index 1.
                if(position > 0) {
                    CompanyId = String.valueOf(plantlist.get(position).getCompanyId());
                    product_id = String.valueOf(plantlist.get(position).getProductId());
                    company_type_id = String.valueOf(plantlist.get(position).getCompanyId());
                    Log.e("companyId", CompanyId);
                    getLastProducts();
                } else {
                    TypeProductSpinner(new ArrayList<>());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner_products.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position > 0) {
                    // productList holds the placeholder at index 0 when it was built by
                    // getLastProducts, so position 1 is the first real product name.
                    product_selected = productList.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Builds the variety spinner from plant problems, showing each entry's problem name in both
     * the closed view and the dropdown, in different colours. The saved plant problem is selected
     * once, after which picktype_value becomes -1 so later rebuilds leave the selection alone.
     */
    private void PlantProblemSpinner(final List<PlantProblem> plantProblems) {
        // Creating adapter for spinner
        ArrayAdapter<PlantProblem> dataAdapter = new ArrayAdapter<PlantProblem>
                (this, android.R.layout.simple_spinner_dropdown_item, plantProblems) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setText(plantProblems.get(position).getPlantProblemName());
                tv.setTextSize(14f);
                tv.setTextColor(CattleNotificationDetail.this.getResources().getColor(R.color.status_bar_left));

                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setText(plantProblems.get(position).getPlantProblemName());
                tv.setTextSize(14f);
                tv.setTextColor(CattleNotificationDetail.this.getResources().getColor(R.color.colorPrimary));

                return view;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }
        };

        // attaching data adapter to spinner
        spinner_varities.setAdapter(dataAdapter);
        // picktype_value starts at 0 as an int default, so this branch also runs before any ad
        // value is recorded. getIndex then returns the first entry whose plant id is 0, or index
        // 0.
        if (picktype_value > -1) {
            spinner_varities.setSelection(getIndex(picktype_value));
            picktype_value = -1;
        }
    }



    /**
     * Puts a "select company" placeholder at index 0 of the list passed in, which modifies the
     * caller's list. It then attaches the adapter and selects the company saved on the ad once.
     */
    private void TypeCompanySpinner(final List<PlantCompany> companies) {
        Log.e("state_list", String.valueOf(companies.size()));
        PlantCompany placeholder = new PlantCompany();
        placeholder.setCompanyName("" + getString(R.string.str_select_company));
        int index = 0;
        companies.add(0, placeholder);
        // Creating adapter for spinner
        ArrayAdapter<PlantCompany> dataAdapter = new ArrayAdapter<PlantCompany>
                (this, android.R.layout.simple_spinner_dropdown_item, companies) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setText(companies.get(position).getCompanyName());
                tv.setTextSize(14f);
                tv.setTextColor(CattleNotificationDetail.this.getResources().getColor(R.color.status_bar_left));

                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setText(companies.get(position).getCompanyName());
                tv.setTextSize(14f);
                tv.setTextColor(CattleNotificationDetail.this.getResources().getColor(R.color.colorPrimary));

                return view;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }
        };

        // attaching data adapter to spinner
        spinner_companies.setAdapter(dataAdapter);

        // The search starts at 1 to skip the placeholder and has no break, so the last matching id
        // wins. For example, ids [placeholder, 7, 9] with company_value 9 give index 2, and no
        // match leaves index 0.
        for (int i = 1; i < companies.size(); i++) {
            if (companies.get(i).getCompanyId() == company_value) {
                index = i;
            }
        }

        Log.e("selection",""+index);
        try {
            // Runs only while company_value is non-negative, then sets it to -1. Later company
            // lists, for example after the user picks another variety, open on the placeholder.
            if (company_value >= 0) {
                spinner_companies.setSelection(index);
                company_value = -1;
            }
        }catch (Exception e){
            Log.e("exception in comp",e.getMessage());
        }
    }


    String product_value;

    /**
     * Puts a "select product" placeholder at index 0 of the list passed in, attaches the adapter
     * and selects the product name saved on the ad. Names are compared case-insensitively, and the
     * last match wins.
     */
    private void TypeProductSpinner(final List<String> product_list) {
        int index = 0;
        product_list.add(0, getString(R.string.str_select_product));
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>
                (this, android.R.layout.simple_spinner_dropdown_item, product_list) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setText(product_list.get(position));
                tv.setTextSize(14f);
                tv.setTextColor(CattleNotificationDetail.this.getResources().getColor(R.color.status_bar_left));

                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setText(product_list.get(position));
                tv.setTextSize(14f);
                tv.setTextColor(CattleNotificationDetail.this.getResources().getColor(R.color.colorPrimary));

                return view;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }
        };

        // attaching data adapter to spinner
        spinner_products.setAdapter(dataAdapter);
        // Matching reads the static productList rather than the parameter; when called from
        // getLastProducts, both refer to the same list.
        for (int i = 1; i < product_list.size(); i++) {
            Log.e("product lsit", productList.get(i).replace(" ", "") + "/" + product_value);
            if (productList.get(i).equalsIgnoreCase(product_value)) {
                index = i;
            }
        }
        // A null product_value, as it is before any category "5" ad has loaded, skips the
        // selection. Otherwise the chosen index is applied once and product_value is cleared to an
        // empty string.
        if (product_value != null) {
            spinner_products.setSelection(index);
            product_value = "";
        }
    }

    /**
     * Linear search returning the first position whose plant id equals plantId. When nothing
     * matches, it returns 0, so the first plant problem is selected.
     */
    private int getIndex(int plantId) {
        for (int i = 0; i < subCategoryList.size(); i++) {
            Log.e("spinner1", subCategoryList.get(i).getPlantId() + "/" + plantId);
            if (subCategoryList.get(i).getPlantId() == plantId) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Requests the companies for subcategoryId with the stored user id, token and language. A 200
     * response rebuilds the company spinner, and an empty result still gets a spinner holding only
     * the placeholder. The loader is hidden in the response, failure and exception paths.
     */
    private void getLastCompnies() {
        try {
            show_loader();
            apiService.storeLastCompanyList(loginPrefManager.getStringValue("user_id"), subcategoryId, loginPrefManager.getStringValue("user_token"), loginPrefManager.getLangId())
                    .enqueue(new Callback<LastCatogryCompanies>() {
                        @Override
                        public void onResponse(Call<LastCatogryCompanies> call, Response<LastCatogryCompanies> response) {

                            hide_loader();
                            if (response.body() != null && response.body().getCompanyresponse().getHttpCode() == 200) {
                                plantlist = response.body().getCompanyresponse().getPlantCompanies();

                                // For an empty result, a fresh list receives the placeholder, so
                                // plantlist stays empty. No position above 0 can be selected in
                                // that case.
                                if(plantlist.size() > 0) {
                                    TypeCompanySpinner(plantlist);
                                } else {
                                    TypeCompanySpinner(new ArrayList<>());
                                }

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
            Log.e("Exception com", e.getMessage());
        }
    }

    /**
     * Requests the products for the selected plant and company, with the language and the product
     * id from the chosen company row. A 200 response stores them in productList and rebuilds the
     * product spinner, which adds the placeholder to that list.
     */
    private void getLastProducts() {
        try {
            show_loader();
            apiService.storeLastProducts(plant_id , CompanyId,loginPrefManager.getLangId(),product_id)
                    .enqueue(new Callback<Lastproducts>() {
                        @Override
                        public void onResponse(Call<Lastproducts> call, Response<Lastproducts> response) {

                            hide_loader();
                            if (response.body() != null && response.body().getProductResponse().getHttpCode() == 200) {
                                productList = response.body().getProductResponse().getProducts();
                                TypeProductSpinner(productList);
                            }
                        }

                        @Override
                        public void onFailure(Call<Lastproducts> call, Throwable t) {
                            hide_loader();
                            Log.e("onFailure", "" + t.getMessage());

                        }
                    });
        } catch (Exception e){
            hide_loader();
            Log.e("Exceptio pron", e.getMessage() );

        }
    }


    /**
     * Requests the plant-problem list for subcategoryId and, on a 200 code, stores it and rebuilds
     * the variety spinner. A null body or missing nested response throws inside the try, and that
     * exception is swallowed.
     */
    private void getLastSubCatogries() {
        try {
            show_loader();
            apiService.storeLastProductList(loginPrefManager.getStringValue("user_id"), subcategoryId, loginPrefManager.getStringValue("user_token"), loginPrefManager.getLangId())

                    .enqueue(new Callback<LastCategoryProducts>() {
                        @Override
                        public void onResponse(Call<LastCategoryProducts> call, Response<LastCategoryProducts> response) {

                            hide_loader();
                            try {
                                if (response.body().getLastProductResponse().getHttpCode() == 200) {
                                    subCategoryList = response.body().getLastProductResponse().getPlantProblems();
                                    PlantProblemSpinner(subCategoryList);
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onFailure(Call<LastCategoryProducts> call, Throwable t) {
                            hide_loader();
                            Log.e("onFailure", "" + t.getMessage());

                        }
                    });
        } catch (Exception e) {
            Log.e("Exception sub", e.getMessage());
        }
    }


    /**
     * Reports an accept or reject for this notification. value is sent as a string, and the accept
     * button passes 1. A 200 response starts the chat login chain and dials the ad's mobile
     * number. A 400 closes the screen with the server message, and any other code only shows the
     * message.
     */
    private void acceptOrReject(int value){

        if(loader != null && loader.isShowing()){
            loader.dismiss();
        }

        // The notification id comes from the NotificationList extra; the user id, token and
        // language come from the preference manager.
        apiService.acceptOrRejectChat(loginPrefManager.getStringValue("user_id"),
                "" + notificationList.getNotificationId(),loginPrefManager.getStringValue("user_token"),
                ""+value, loginPrefManager.getLangId()).enqueue(new Callback<ChatNotification>() {
            @Override
            public void onResponse(Call<ChatNotification> call, Response<ChatNotification> response) {

                if(loader != null && loader.isShowing()){
                    loader.dismiss();
                }

                try {

                    // A null body throws on this line and lands in the outer catch, which re-shows
                    // the accept button and logs.
                    if (response.body().getHttpCode() == 200) {
                        String nameData = notificationList.getUserName();
                        String userid =""+notificationList.getUser_id();
                        Log.e("name,uid", nameData+","+userid);
                        prepareChat();
                        // The number is kept in a field because onRequestPermissionsResult needs
                        // it to dial after the user grants the call permission.
                        Contact_post = response.body().getAds().getMobile();
                        // Calls the ad's contact number, asking for the call permission first where needed
                        try {
                            // Below API 23, CALL_PHONE is granted at install time, so the call
                            // starts directly. From API 23, the runtime permission is checked
                            // first.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                String uri = "tel:" +  Contact_post;
                                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(uri));
                                startActivity(callIntent);
                            } else {
                                if (ContextCompat.checkSelfPermission(CattleNotificationDetail.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    // Asks for the permission with request code 200. Dialing then
                                    // continues in onRequestPermissionsResult only if it is
                                    // granted.
                                    CattleNotificationDetail.this.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 200);

                                } else{
                                    String uri = "tel:" + Contact_post;
                                    Log.e("Contact_post",Contact_post);
                                    Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(uri));
                                    startActivity(callIntent);
                                }
                            }
                        } catch (Exception e) {
                            Log.e("exception", e.toString());
                        }

                    }
                    else if(response.body().getHttpCode()==400) {
                        // The screen is finished before the toast is shown. The toast uses this
                        // activity as context, so the server message still appears after the
                        // screen closes.
                        finish();
                        Toast.makeText(CattleNotificationDetail.this, "" + response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                    else{
                        Toast.makeText(CattleNotificationDetail.this, "" + response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Re-shows the accept button so the user can try again after an unexpected
                    // response shape.
                    accept_btn.setVisibility(View.VISIBLE);
                    Log.e("Exception", "" + e.getMessage());
                }
            }


            @Override
            public void onFailure(Call<ChatNotification> call, Throwable t) {
                Log.e("onFailure", "" + t.getMessage());
                accept_btn.setVisibility(View.VISIBLE);
                if(loader != null && loader.isShowing()){
                    loader.dismiss();
                }
            }
        });
    }


    String variety;


    /**
     * Configures the form for a sub-category code. "1" shows weight and age, in months for hens
     * and cocks, with a date label per animal. "2" shows milk per day and age. "3" and unknown
     * codes show age only. "4" switches to kilogram quantities and per-kilogram prices with labels
     * per product. "5" uses litres of milk, and "6" uses counts with an egg date label; both hide
     * variety and the milk and age rows.
     */
    private void mUpdateCattleUI(String mCattleSubCateType) {
        // Names are matched in English or Telugu. For example, type "1" with category_name "Hen"
        // gets the hen date label and the months age header, and an unmatched name keeps the
        // layout's date label.
        if (mCattleSubCateType.equalsIgnoreCase("1")) {
            mValidateMilk = 1;
            mValidateAge = 1;
            mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_nos));
            mMilkAgeLinear.setVisibility(View.VISIBLE);
            mMilkSectionLinear.setVisibility(View.VISIBLE);
            mWeightMilkperHeader.setText(getString(R.string.weight));
            mAgeHeader.setText(getString(R.string.age_years));
            mVarietyLinear.setVisibility(View.VISIBLE);

            if (category_name.equalsIgnoreCase("Sheep") || category_name.equalsIgnoreCase("గొర్రెలు")) {
                mExpectDateHeader.setText(getString(R.string.expecting_sheep_on_or_before_date));
            } else if (category_name.equalsIgnoreCase("Goat") || category_name.equalsIgnoreCase("మేక")) {
                mExpectDateHeader.setText(getString(R.string.expecting_goat_on_or_before_date));
            } else if (category_name.equalsIgnoreCase("Hen") || category_name.equalsIgnoreCase("కోడి పెట్ట")) {
                mExpectDateHeader.setText(getString(R.string.expecting_hen_on_or_before_date));
                mAgeHeader.setText(getString(R.string.age_months));
            } else if (category_name.equalsIgnoreCase("Cock") || category_name.equalsIgnoreCase("కోడి పుంజు")) {
                mExpectDateHeader.setText(getString(R.string.expecting_cock_on_or_before_date));
                mAgeHeader.setText(getString(R.string.age_months));

            }

        } else if (mCattleSubCateType.equalsIgnoreCase("2")) { //cows
            // Type "2" reuses the weight/milk row but labels it as milk per day in litres, which
            // matches loadRvData reading milk for every type other than "1".
            mValidateMilk = 1;
            mValidateAge = 1;
            mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_nos));
            mMilkAgeLinear.setVisibility(View.VISIBLE);
            mMilkSectionLinear.setVisibility(View.VISIBLE);
            mWeightMilkperHeader.setText(getString(R.string.milk_per_day_l));
            mAgeHeader.setText(getString(R.string.age_years));
            mExpectDateHeader.setText(getString(R.string.expecting_cattle_on_or_before_date));
            mVarietyLinear.setVisibility(View.VISIBLE);

        } else if (mCattleSubCateType.equalsIgnoreCase("3")) {// Calf
            // Type "3" assigns only mValidateAge. mValidateMilk keeps whatever value it held
            // before, which is 0 on the first call.
            mValidateAge = 1;
            mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_nos));
            mMilkAgeLinear.setVisibility(View.VISIBLE);
            mAgeHeader.setText(getString(R.string.age_years));
            mMilkSectionLinear.setVisibility(View.GONE);
            mVarietyLinear.setVisibility(View.VISIBLE);

        } else if (mCattleSubCateType.equalsIgnoreCase("4")) {
            // In type "4", the quantity label first gets the generic kilogram text. Matching
            // category names then replace it, and an unmatched name keeps the generic label and
            // the layout's date label.
            mValidateMilk = 0;
            mValidateAge = 0;
            mMilkAgeLinear.setVisibility(View.GONE);
            mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_kgs));
            mExpectingPriceHeader.setText(getString(R.string.expecting_price_per_one_kg));
            mVarietyLinear.setVisibility(View.VISIBLE);

            if (category_name.equalsIgnoreCase("Fish") || category_name.equalsIgnoreCase("చేపలు")) {
                mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_kgs_prawn_feed));
                mExpectDateHeader.setText(getString(R.string.expecting_fish_on_or_before_date));
            } else if (category_name.equalsIgnoreCase("Cattle Waste") || category_name.equalsIgnoreCase("పశువుల వ్యర్థం")) {
                mExpectDateHeader.setText(getString(R.string.expecting_waste_on_or_before_date));
                mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_kgs_fish_feed));

            } else if (category_name.equalsIgnoreCase("Cattle Fodder") || category_name.equalsIgnoreCase("పశువుల మేత")) {
                mExpectDateHeader.setText(getString(R.string.expecting_fodder_on_or_before_date));
                mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_kgs_cattle_fooder));

            } else if (category_name.equalsIgnoreCase("Prawns") || category_name.equalsIgnoreCase("రొయ్యల") || category_name.equalsIgnoreCase("Prawn")) {
                mExpectDateHeader.setText(getString(R.string.expecting_prawn_on_or_before_date));
                mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_kgs_cattle_fooder));

            } else if (category_name.equalsIgnoreCase("Prawn Feed") || category_name.equalsIgnoreCase("రొయ్యల మేత")) {
                mExpectDateHeader.setText(getString(R.string.expecting_prawn_feed_on_or_before_date));
                mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_kgs_prawn_feed));

            } else if (category_name.equalsIgnoreCase("Fish Feed") || category_name.equalsIgnoreCase("చేప మేత")) {
                mExpectDateHeader.setText(getString(R.string.expecting_feed_on_or_before_date));
                mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_kgs_fish_feed));

            }

        } else if (mCattleSubCateType.equalsIgnoreCase("5")) {// Milk
            mValidateMilk = 0;
            mValidateAge = 0;
            mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_lit_milk));
            mMilkAgeLinear.setVisibility(View.GONE);
            mExpectDateHeader.setText(getString(R.string.expecting_milk_on_or_before_date));
            mExpectingPriceHeader.setText(getString(R.string.expecting_price_per_one_lit));
            mVarietyLinear.setVisibility(View.GONE);

        } else if (mCattleSubCateType.equalsIgnoreCase("6")) {//poultry
            mValidateMilk = 0;
            mValidateAge = 0;
            mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_nos));
            mMilkAgeLinear.setVisibility(View.GONE);
            mExpectDateHeader.setText(getString(R.string.expecting_egg_on_or_before_date));
            mExpectingPriceHeader.setText(getString(R.string.expecting_price_per_one_rs));
            mVarietyLinear.setVisibility(View.GONE);

        }else {
            // Codes outside "1" to "6" get the same layout as type "3": counts, an age row in
            // years, no milk row and a visible variety row.
            mValidateAge = 1;
            mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_nos));
            mMilkAgeLinear.setVisibility(View.VISIBLE);
            mAgeHeader.setText(getString(R.string.age_years));
            mMilkSectionLinear.setVisibility(View.GONE);
            mVarietyLinear.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Opens a non-cancellable dialog showing the image at the given URL, loaded by Glide, then
     * creates the pinch detector that onTouchEvent feeds. The dialog has no dismiss action set
     * here.
     */
    private void alertImageZoom(String st_img_url) {
        final Dialog imageDialog = new Dialog(this);
        imageDialog.setContentView(R.layout.dialog_alertimage);
        imageDialog.setCancelable(false);
        imageDialog.show();
        img_preview = imageDialog.findViewById(R.id.img_preview);

        Glide.with(this).load(st_img_url).into(img_preview);

        scaleGestureDetector = new ScaleGestureDetector(this, new ScaleListener());
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {

            // Scale is cumulative across gestures. For example, a factor of 8 followed by a
            // gesture of 1.5 gives 12, which is clamped to 10; a factor of 0.2 followed by 0.25
            // gives 0.05, which is clamped to 0.1.
            mScaleFactor *= scaleGestureDetector.getScaleFactor();
            // 0.1 ~ 10
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 10.0f));
            img_preview.setScaleX(mScaleFactor);
            img_preview.setScaleY(mScaleFactor);
            return true;
        }
    }


    /**
     * Builds the QuickBlox user from the stored app user id as the login and the stored profile
     * name as the full name. It uses the same fixed password that loginToChat sets again later.
     */
    private void prepareUser() {

        QBUser user = new QBUser();
        user.setLogin(loginPrefManager.getStringValue("user_id"));
        user.setFullName(loginPrefManager.getStringValue("name"));
        user.setPassword("quickblox");
        signIn(user);
    }


    /**
     * Logs in to QuickBlox. If the server's full name matches the local name, it goes straight to
     * chat login; otherwise the profile is updated first. A 401 is treated as an unregistered
     * login and goes to signUp, which calls signIn again. Other errors show a snackbar whose retry
     * calls signIn again.
     */
    private void signIn(final QBUser user) {
        show_loader();

        ChatHelper.getInstance().login(user, new QBEntityCallback<QBUser>() {
            @Override
            public void onSuccess(QBUser userFromRest, Bundle bundle) {
                hide_loader();
                if (userFromRest.getFullName() != null && userFromRest.getFullName().equals(user.getFullName())) {
                    loginToChat(user);

                } else {
                    //Need to set password NULL, because server will update user only with NULL password
                    user.setPassword(null);
                    updateUser(user);
                }
            }

            @Override
            public void onError(QBResponseException e) {
                if (e.getHttpStatusCode() == UNAUTHORIZED) {
                    signUp(user);
                } else {
                    hide_loader();
                    showErrorSnackbar(R.string.login_chat_login_error, e, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            signIn(user);
                        }
                    });
                }
            }
        });
    }




    /**
     * Pushes the changed full name to QuickBlox and continues to chat login with the user object
     * the server returns. On error it hides the loader and shows a snackbar without a retry
     * action.
     */
    private void updateUser(final QBUser user) {
        show_loader();
        ChatHelper.getInstance().updateUser(user, new QBEntityCallback<QBUser>() {
            @Override
            public void onSuccess(QBUser user, Bundle args) {
                loginToChat(user);
            }

            @Override
            public void onError(QBResponseException e) {
                hide_loader();
                showErrorSnackbar(R.string.login_chat_login_error, e, null);
            }
        });
    }


    private void loginToChat(final QBUser user) {
        show_loader();
        // The password is set again because signIn's update branch cleared it, and the object
        // coming from updateUser is the server's copy.
        user.setPassword("quickblox");
        ChatHelper.getInstance().loginToChat(user, new QBEntityCallback<Void>() {
            @Override
            public void onSuccess(Void result, Bundle bundle) {
                // After chat login, the user is cached in shared preferences and the in-memory
                // holder. The flow then looks up the QuickBlox user whose login equals the
                // "user_id" intent extra, to open a dialog with them.
                SharedPrefsHelper.getInstance().saveQbUser(user);
                QbUsersHolder.getInstance().putUser(user);
                hide_loader();
                //The user has been successfully logined to chat
                loadUsersWithoutQuery(user_id);
            }

            @Override
            public void onError(QBResponseException e) {
                hide_loader();
                showErrorSnackbar(R.string.login_chat_login_error, e, null);
            }
        });
    }


    /**
     * Clears the saved QuickBlox user, registers newUser and, on success, calls signIn again with
     * the same object. On failure it shows a sign-up error snackbar without a retry action.
     */
    private void signUp(final QBUser newUser) {
        hide_loader();
        SharedPrefsHelper.getInstance().removeQbUser();
        QBUsers.signUp(newUser).performAsync(new QBEntityCallback<QBUser>() {
            @Override
            public void onSuccess(QBUser result, Bundle params) {
                hide_loader();
                signIn(newUser);
            }

            @Override
            public void onError(QBResponseException e) {
                hide_loader();
                showErrorSnackbar(R.string.login_sign_up_error, e, null);
            }
        });
    }

    /**
     * Takes the current user from ChatHelper, logs in to chat again and then opens ChatActivity
     * for result with request code 165 and the dialog's recipient id. The loader is hidden after
     * the activity is started or on error.
     */
    private void callChatActivity(QBChatDialog selectedDialog) {
        currentUser = ChatHelper.getCurrentUser();
        Log.e("CHATTCURRENTUSER",currentUser.toString());
        show_loader();
        ChatHelper.getInstance().loginToChat(currentUser, new QBEntityCallback<Void>() {
            @Override
            public void onSuccess(Void result, Bundle bundle) {
                ChatActivity.startForResult(CattleNotificationDetail.this, REQUEST_DIALOG_ID_FOR_UPDATE, selectedDialog
                        , selectedDialog.getRecipientId());
                hide_loader();
                //The user has been successfully logined to chat
            }

            @Override
            public void onError(QBResponseException e) {
                hide_loader();
                showErrorSnackbar(R.string.login_chat_login_error, e, null);
            }
        });
    }

    /**
     * Returns the user saved in shared preferences with its id taken from the current session. If
     * either the session parameters or the saved user is missing, ChatHelper is destroyed and null
     * is returned.
     */
    private QBUser getUserFromSession() {
        QBUser user;
        user = SharedPrefsHelper.getInstance().getQbUser();
        QBSessionManager qbSessionManager = QBSessionManager.getInstance();

        if (qbSessionManager.getSessionParameters() == null || user == null) {
            ChatHelper.getInstance().destroy();
            user = null;
        } else {
            user.setId(qbSessionManager.getSessionParameters().getUserId());
        }

        return user;
    }


    /**
     * Finds the QuickBlox user by login. On success it records the user and id, sets opponentId
     * and creates the dialog. On error it shows a toast and hides the loader.
     */
    private void loadUsersWithoutQuery(String login) {
        show_loader();
        QBUsers.getUserByLogin(login).performAsync(new QBEntityCallback<QBUser>() {
            @Override
            public void onSuccess(QBUser user, Bundle bundle) {

                // Appends instead of replacing, so after several accepts in one screen,
                // usersIdList carries every id found so far into createDialogById.
                userList.add(user);
                opponentId = user.getId();
                if (userList != null) {
                    Log.e("CHATTUSERS", userList.toString());
                    Log.e("opponentId", String.valueOf(opponentId));
                    usersIdList.add(user.getId());
                    createDialogById(usersIdList);

                } else {
                    Toast.makeText(CattleNotificationDetail.this, "UserId is empty", Toast.LENGTH_LONG).show();
                    hide_loader();

                }
            }

            @Override
            public void onError(QBResponseException exception) {
                Toast.makeText(CattleNotificationDetail.this, "No user Found", Toast.LENGTH_LONG).show();
                hide_loader();
            }
        });
    }


    /**
     * Creates a PRIVATE QuickBlox dialog with the given occupant ids. On success it keeps the
     * dialog in createdQbChatDialog and opens the chat screen. On error it only logs a fixed text
     * and hides the loader.
     */
    private void createDialogById(ArrayList<Integer> occupantsIdsList) {
        QBChatDialog dialog = new QBChatDialog();
        dialog.setType(QBDialogType.PRIVATE);
        dialog.setOccupantsIds(occupantsIdsList);
        show_loader();
        QBRestChatService.createChatDialog(dialog).performAsync(new QBEntityCallback<QBChatDialog>() {
            @Override
            public void onSuccess(QBChatDialog chatDialog, Bundle bundle) {
                Log.e("CHAT_DIALOG", chatDialog.toString());
                Log.e("OCCUPANT_ID", userList.toString());
                createdQbChatDialog = chatDialog;
                callChatActivity(createdQbChatDialog);
                hide_loader();
            }

            @Override
            public void onError(QBResponseException exception) {
                Log.e("CHAT_DIALOG_ERROR", "e?.message.toString()");
                hide_loader();
            }
        });
    }

    /**
     * Shows the error snackbar on the activity's content view, with a retry label bound to
     * clickListener. Callers pass null when no retry is offered, and nothing is shown if the
     * content view is not found.
     */
    protected void showErrorSnackbar(int resId, Exception e, View.OnClickListener clickListener) {
        View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        if (rootView != null) {
            ErrorUtils.showSnackbar(rootView, resId, e,
                    R.string.dlg_retry, clickListener);
        }
    }

    /**
     * Handles permission results for every request code. The only request made in this class is
     * CALL_PHONE with code 200.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks only the first result. When it is granted, the number saved in Contact_post by
        // acceptOrReject is dialed; an empty result array, as on a cancelled request, does
        // nothing.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            String uri = "tel:" + Contact_post;
            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(uri));
            startActivity(callIntent);
        }
    }
}
