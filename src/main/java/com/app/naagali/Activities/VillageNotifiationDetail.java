/*
 * Shows one village-product ad opened from a notification and lets the user accept it, which
 * phones the poster and opens a QuickBlox private chat with them. onCreate reads the ids, category
 * text, form type and read status from the intent, picks a form layout with mUpdateVillageUi, then
 * editAdsDetails loads the ad over Retrofit and fills the header views and, through loadRvData,
 * the chosen form. Accepting runs acceptOrReject, whose success starts the call and a chain of
 * QuickBlox callbacks ending in ChatActivity. Click handlers read fields set by the detail
 * response, so they see default values until it arrives.
 */
package com.app.naagali.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.naagali.Adapter.ViewpagerAdapter;
import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.AcceptOrRejectChatNotification.ChatNotification;
import com.app.naagali.ModelClass.EditAd.AdDetails;
import com.app.naagali.ModelClass.EditAd.AdsArray;
import com.app.naagali.ModelClass.EditAd.EditAdApi;
import com.app.naagali.ModelClass.EditAd.RespEdit;
import com.app.naagali.ModelClass.NotificationList.NotificationList;
import com.app.naagali.QuickBlox.ui.activity.ChatActivity;
import com.app.naagali.QuickBlox.utils.ErrorUtils;
import com.app.naagali.QuickBlox.utils.SharedPrefsHelper;
import com.app.naagali.QuickBlox.utils.chat.ChatHelper;
import com.app.naagali.QuickBlox.utils.qb.QbUsersHolder;
import com.app.naagali.R;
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
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on members inherited from LocalizationActivity or its ancestors (loginPrefManager,
 * apiService, loader, show_loader, hide_loader, showShortMessage), none of which is declared here.
 */
public class VillageNotifiationDetail extends LocalizationActivity {


    Button accept_btn, cancle_btne;
    EditText edit_date_old;
    NotificationList notificationList;
    TextView txt_title_notification_edit;
    TextView txt_my_ad_details,txt_my_ad_description;
    TextView mActionType;
    EditText et_my_ad_rupees;
    TextView mVarietyTxt;
    TextView NoImgTxt;
    TextView mVarietyHeader;
    private LinearLayout mVarietyLinear;
    Button lr_Read_StatusTxt;
    TextView lr_loc_details_edit1, txt_response_cust1, txt_accepted_cust1;
    EditText txt_loc_ans, txt_loc_ans_edit;
    /**
     * Ad id taken from the "AD_ID" extra; editAdsDetails sends it to the detail endpoint.
     */
    String ad_id;
    /**
     * Category id from the "Cat_ID" extra; besides going to the detail request, the value "4"
     * picks a separate header branch in the response handler.
     */
    private String catgId;
    /**
     * Caller marker from the "from" extra; "relevant_ads" hides the three search and related-ads
     * buttons.
     */
    private String from = "";
    private LinearLayout sliderDotspanel;
    private ViewPager viewPager;
    private int dotscount;
    private ImageView[] dots;
    LinearLayout google_btn, facebook_btn;
    Button naagali_btn;
    PackageManager packageManager;
    private RecyclerView rv_edit;
    /**
     * Filled from the detail response; until then these ids are 0, and naagali_btn passes
     * category_id and sub_category_id on as strings.
     */
    int ads_id;
    int category_id;
    /**
     * Ad coordinates from the detail response, used for the map link and the related-ads screen;
     * both are null until the response arrives.
     */
    String lng, lat;
    int ad_type;
    int sub_category_id;
    /**
     * Second part of the "cate_name" extra; both form-building methods compare it against fixed
     * English names and their localized pairs.
     */
    private String category_name = "";
    /**
     * Form type from the "cattleSubCategoryType" extra; "7", "8", "9" and "10" each choose one of
     * the four form layouts, and any other value leaves them as the layout defines them.
     */
    private String mCattleSubCateType = "";
    /**
     * Read status from the "readstatus" extra; it decides whether the accept button and the status
     * label are shown.
     */
    private String mReadStatus = "";
    /**
     * User id from the intent extras; it goes to the detail request and, after chat login, is the
     * login looked up to find the chat opponent.
     */
    private String user_id = "";

    /**
     * Whole detail response; null until editAdsDetails succeeds, which is why the Facebook and
     * Google handlers return early while it is null.
     */
    EditAdApi editAdApi;
    List<RespEdit> respEdits;
    private LinearLayout mFormType1, mFormType2, mFormType3, mFormType4;
    private EditText mWeightMilkperRes, et_age_month, mAgeRes, mPacksizeperRes, mUnitRes, et_mTotalForm3,
            mUnitResForm4, et_mTotalForm4, et_AvailableRequire_price, et_NoofPerson_price;
    private TextView mWeightMilkperHeader, mAgeHeader, mExpectDateHeader, mAgeMonthHeader, mExpectingPriceHeader,
            mPacksizeHeader, mUnitHeader, mExpectingPriceHeaderForm2,
            mExpectDateHeaderFormType2, mAvailableRequireHeader, mExpectDateHeaderFormType3,
            mExpectingPriceHeaderForm3, mmTotalHeaderForm3, mUnitHeaderForm4, mmTotalHeaderForm4, mNoofPersonHeader,
            mExpectDateHeaderFormType4, mPriceSectionHeader;

    private EditText et_expecting_price, edit_date, edit_date_FormType2, et_expecting_priceForm2, et_expecting_priceForm3,
            edit_date_FormType3, edit_date_FormType4, mPriceSectionperRes;
    private String mDateString = "";
    private static final String EXTRA_QB_DIALOG = "qb_dialog";
    private static final String DRAFT_LOGIN = "draft_login";
    private static final String DRAFT_USERNAME = "draft_username";
    /**
     * Tag is taken from ChatActivity's simple name, not from this class.
     */
    private static final String TAG = ChatActivity.class.getSimpleName();
    /**
     * HTTP status that makes a failed QuickBlox login fall back to sign-up instead of showing an
     * error.
     */
    private static final int UNAUTHORIZED = 401;
    /**
     * Request code passed to ChatActivity.startForResult when the chat screen is opened.
     */
    private static final int REQUEST_DIALOG_ID_FOR_UPDATE = 165;
    private ImageView mShareImg;
    /**
     * The dialog this screen creates is kept in createdQbChatDialog; this field is not assigned
     * anywhere in the class.
     */
    private QBChatDialog qbChatDialog = null;
    private int currentPage = 0;
    private static final int USERS_PAGE_SIZE = 100;
    /**
     * A set, so a QBUser added twice would be held only once, according to QBUser's equals and
     * hashCode.
     */
    private Set<QBUser> existingUsers = new HashSet<>();
    private QBChatDialog createdQbChatDialog = null;
    private RelativeLayout relative_lay;
    RelativeLayout id_loc_edit;
    private QBUser currentUser = null;
    RelativeLayout relative_ly;
    /**
     * QuickBlox users found by loadUsersWithoutQuery; each success appends one user, and
     * usersIdList gets that user's id as the occupant list for the new dialog.
     */
    ArrayList<QBUser> userList = new ArrayList<>();
    ArrayList<Integer> usersIdList = new ArrayList<>();
    /**
     * Id of the last user found by loadUsersWithoutQuery; it is 0 before any lookup succeeds.
     */
    int opponentId = 0;
    public static final String EXTRA_CHAT_NAME = "chat_name";
    String address = "";
    ArrayList<QBUser> names;
    String categoryUrl = "";
    /**
     * Poster's mobile number from a successful accept response; both the direct dial and the dial
     * after a permission grant prefix it with "tel:".
     */
    String Contact_post;
    String variety;
    private CheckBox chbSave;
    /**
     * Request code for the CALL_PHONE permission prompt; it is the only runtime permission
     * requested in this class.
     */
    private static final int REQUEST_PHONE_CALL = 200;

    EditText id_location_edit;
    String facebookPackageName = "com.facebook.katana";
    public static final String EXTRA_QB_USERS = "qb_users";
    private LinearLayout mTotalForm4Linear;
    String addDetails_Data;

    /**
     * Order matters here: the views are bound first, then the intent extras are read, then
     * mUpdateVillageUi sets the form layout and labels, and only then editAdsDetails is started.
     * The response handler later writes into the same views, so any header it sets replaces the
     * one mUpdateVillageUi chose. The click listeners are attached after the try block, so they
     * are attached even when reading the extras fails.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_village_product_notification_detail);
        // loginPrefManager is inherited from the superclass chain; the refresh flag is set on
        // every creation of this screen.
        loginPrefManager.setNotificationRefresh(true);
        Log.e("village_edit", "village_edit");
        accept_btn = findViewById(R.id.lr_select_update_edit);
        cancle_btne = findViewById(R.id.lr_select_cancel_edit);
        lr_Read_StatusTxt = findViewById(R.id.lr_Read_StatusTxt);
        txt_title_notification_edit = findViewById(R.id.txt_title_notification_edit);
        txt_my_ad_details = findViewById(R.id.txt_my_ad_details);
        mActionType = findViewById(R.id.mActionType);
        et_my_ad_rupees = findViewById(R.id.et_my_ad_rupees);
        mVarietyTxt = findViewById(R.id.mVarietyTxt);
        mVarietyTxt = findViewById(R.id.mVarietyTxt);
        NoImgTxt = findViewById(R.id.NoImgTxt);
        mVarietyHeader = findViewById(R.id.mVarietyHeader);
        mVarietyLinear = findViewById(R.id.mVarietyLinear);
        lr_loc_details_edit1 = findViewById(R.id.txt_loc_edit);
        txt_response_cust1 = findViewById(R.id.txt_response_cust1_edit);
        txt_loc_ans = findViewById(R.id.txt_loc_ans_edit);
        txt_accepted_cust1 = findViewById(R.id.txt_accepted_cust1_edit);
        txt_my_ad_description = findViewById(R.id.txt_my_ad_description_edit);
        sliderDotspanel = findViewById(R.id.layout_dots);
        mShareImg = findViewById(R.id.mShareImg);
        viewPager = findViewById(R.id.viewPager);
        rv_edit = findViewById(R.id.rv_edit);
        // Two-column grid for rv_edit; no adapter is attached to it in this class.
        rv_edit.setLayoutManager(new GridLayoutManager(this, 2));
        mWeightMilkperHeader = findViewById(R.id.mWeightMilkperHeader);
        mAgeHeader = findViewById(R.id.mAgeHeader);
        mExpectDateHeader = findViewById(R.id.mExpectDateHeader);
        mExpectingPriceHeader = findViewById(R.id.mExpectingPriceHeader);
        mAgeMonthHeader = findViewById(R.id.mAgeMonthHeader);
        mWeightMilkperRes = findViewById(R.id.mWeightMilkperRes);
        edit_date = findViewById(R.id.edit_date);
        et_expecting_price = findViewById(R.id.et_expecting_price);
        et_age_month = findViewById(R.id.et_age_month);
        mAgeRes = findViewById(R.id.mAgeRes);
        mPacksizeHeader = findViewById(R.id.mPacksizeHeader);
        mUnitHeader = findViewById(R.id.mUnitHeader);
        mExpectingPriceHeaderForm2 = findViewById(R.id.mExpectingPriceHeaderForm2);
        mExpectDateHeaderFormType2 = findViewById(R.id.mExpectDateHeaderFormType2);
        mPacksizeperRes = findViewById(R.id.mPacksizeperRes);
        et_expecting_priceForm2 = findViewById(R.id.et_expecting_priceForm2);
        edit_date_FormType2 = findViewById(R.id.edit_date_FormType2);
        mUnitRes = findViewById(R.id.mUnitRes);
        mAvailableRequireHeader = findViewById(R.id.mAvailableRequireHeader);
        mExpectDateHeaderFormType3 = findViewById(R.id.mExpectDateHeaderFormType3);
        mExpectingPriceHeaderForm3 = findViewById(R.id.mExpectingPriceHeaderForm3);
        mmTotalHeaderForm3 = findViewById(R.id.mmTotalHeaderForm3);
        et_AvailableRequire_price = findViewById(R.id.et_AvailableRequire_price);
        edit_date_FormType3 = findViewById(R.id.edit_date_FormType3);
        et_expecting_priceForm3 = findViewById(R.id.et_expecting_priceForm3);
        et_mTotalForm3 = findViewById(R.id.et_mTotalForm3);
        mNoofPersonHeader = findViewById(R.id.mNoofPersonHeader);
        mExpectDateHeaderFormType4 = findViewById(R.id.mExpectDateHeaderFormType4);
        mPriceSectionHeader = findViewById(R.id.mPriceSectionHeader);
        mUnitHeaderForm4 = findViewById(R.id.mUnitHeaderForm4);
        mmTotalHeaderForm4 = findViewById(R.id.mmTotalHeaderForm4);
        et_NoofPerson_price = findViewById(R.id.et_NoofPerson_price);
        edit_date_FormType4 = findViewById(R.id.edit_date_FormType4);
        mPriceSectionperRes = findViewById(R.id.mPriceSectionperRes);
        et_mTotalForm4 = findViewById(R.id.et_mTotalForm4);
        mUnitResForm4 = findViewById(R.id.mUnitResForm4);
        mFormType1 = findViewById(R.id.mFormType1);
        mFormType2 = findViewById(R.id.mFormType2);
        mFormType3 = findViewById(R.id.mFormType3);
        mFormType4 = findViewById(R.id.mFormType4);
        mTotalForm4Linear = findViewById(R.id.mTotalForm4Linear);
        packageManager = this.getPackageManager();
        facebook_btn = findViewById(R.id.facebook_btn);
        google_btn = findViewById(R.id.google_btn);
        naagali_btn = findViewById(R.id.naagali_btn);

        // The toolbar arrow closes the screen directly, while the cancel button below goes through
        // onBackPressed, so any back handling in the superclass chain runs only for the cancel
        // button.
        findViewById(R.id.img_nav_notification_edit).setOnClickListener(view -> finish());


        cancle_btne.setOnClickListener(view -> onBackPressed());

        // Serialized notification passed under "MyClass"; acceptOrReject and the related-ads
        // button read its notification id, and the null check here guards only the log line.
        notificationList = (NotificationList) getIntent().getSerializableExtra("MyClass");
       Log.e("LangId",loginPrefManager.getLangId());


        if (notificationList != null) {
            Log.e("notificationList id", "---" + notificationList.getSubCategoryName());
        }

        // Any exception in this block, such as a missing extra or a category string without ", ",
        // is printed and the rest of the block is skipped, so the form layout is not chosen and
        // the ad details are not requested.
        try {
            Bundle extras = getIntent().getExtras();
            ad_id = extras.getString("AD_ID");
            catgId = extras.getString("Cat_ID");
            user_id = extras.getString("user_id");
            mReadStatus = extras.getString("readstatus");
            from = extras.getString("from");
            if (from != null && from.equals("relevant_ads")) {
                naagali_btn.setVisibility(View.GONE);
                facebook_btn.setVisibility(View.GONE);
                google_btn.setVisibility(View.GONE);
            } else {
                naagali_btn.setVisibility(View.VISIBLE);
                facebook_btn.setVisibility(View.VISIBLE);
                google_btn.setVisibility(View.VISIBLE);
            }
            Log.e("mReadStatus", mReadStatus);
            // "0" shows only the accept button, "1" shows it together with the status label, and
            // "2" relabels the status as cancelled and hides accept. Any other value keeps the
            // visibility set in the layout. A null status throws here and ends the try block.
            if (mReadStatus.equalsIgnoreCase("0")) {
                accept_btn.setVisibility(View.VISIBLE);
                lr_Read_StatusTxt.setVisibility(View.GONE);
            } else if (mReadStatus.equalsIgnoreCase("1")) {
                accept_btn.setVisibility(View.VISIBLE);
                lr_Read_StatusTxt.setVisibility(View.VISIBLE);
            } else if (mReadStatus.equalsIgnoreCase("2")) {
                lr_Read_StatusTxt.setText(getString(R.string.txt_cancelled));
                accept_btn.setVisibility(View.GONE);
                lr_Read_StatusTxt.setVisibility(View.VISIBLE);
            }
            String category_names = extras.getString("cate_name");

            // Split on comma plus space and keep the second part; for example "A, Toys" gives
            // ["A", "Toys"], so category_name becomes "Toys". With fewer than two parts, index 1
            // throws and the catch below takes over.
            String[] category_parts = category_names.split(", ");
            String first_category_name = category_parts[0];
            category_name = category_parts[1];
            Log.e("category_name", category_name);
            mCattleSubCateType = extras.getString("cattleSubCategoryType");
            // mUpdateVillageUi must run after category_name is set, because form types "9" and
            // "10" choose their labels from it.
            mUpdateVillageUi(mCattleSubCateType);
            editAdsDetails(ad_id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        accept_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("village","village");
                // An empty stored profile name sends the user to ActivityMyProfile instead of
                // responding to the notification.
                if (loginPrefManager.getStringValue("name").isEmpty() && loginPrefManager.getStringValue("name") != null) {
                    Toast.makeText(getApplicationContext(), getString(R.string.str_update_profile), Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(getApplicationContext(), ActivityMyProfile.class);
                    startActivity(intent);
                } else {
                    Log.e("village111","village111");
                    // Response type 1 is the only value this screen sends to acceptOrReject.
                    acceptOrReject(1);
                    accept_btn.setVisibility(View.VISIBLE);
                }
            }
        });


        mShareImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawing cache is copied into a new bitmap before caching is switched off,
                // because turning caching off can free the cached bitmap that getDrawingCache
                // returned.
                View content = getWindow().getDecorView().getRootView();
                content.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(content.getDrawingCache());
                String mPath = "screenshot.png";
                content.setDrawingCacheEnabled(false);
                storeScreenshot(bitmap, mPath);
            }
        });

        txt_loc_ans.setOnClickListener(view -> {
            // A maps query with the ad's coordinates and its address as the label. Before the
            // detail response arrives, lat, lng and address are null or empty, so the query holds
            // the text "null". The explicit class name sends the intent straight to the Google
            // Maps activity rather than letting the system choose an app.
            String uri = "http://maps.google.com/maps?q=loc:" + lat + "," + lng + " (" + address + ")";
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
            startActivity(intent);
        });


        facebook_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editAdApi == null) return;
                Intent intent = new Intent(VillageNotifiationDetail.this, SocialSearch.class);
                intent.putExtra("from", "FACEBOOK");
                // Both search buttons pass the ad's sub-category name as the title and its action
                // type as the subtitle; only the "from" value tells SocialSearch which source to
                // use.
                intent.putExtra("title", editAdApi.getAdDetails().getSub_category_name());
                intent.putExtra("sub_title", editAdApi.getAdDetails().getActionType());
                startActivity(intent);
            }
        });

        google_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editAdApi == null) return;
                Intent intent = new Intent(VillageNotifiationDetail.this, SocialSearch.class);
                intent.putExtra("from", "GOOGLE");
                intent.putExtra("title", editAdApi.getAdDetails().getSub_category_name());
                intent.putExtra("sub_title", editAdApi.getAdDetails().getActionType());
                startActivity(intent);
            }
        });

        naagali_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Every value is passed as a string; if the detail response has not arrived,
                // String.valueOf turns the null lat and lng into "null" and both ids are sent as
                // "0".
                Intent intent = new Intent(VillageNotifiationDetail.this, RelativeAdds.class)
                        .putExtra("ra_lat", String.valueOf(lat)).putExtra("ra_long", String.valueOf(lng))
                        .putExtra("ra_category_id", String.valueOf(category_id)).putExtra("ra_subCategory_id",
                                String.valueOf(sub_category_id)).putExtra("ra_notification_id", String.valueOf(notificationList.getNotificationId()));
                startActivity(intent);
            }
        });

        NoImgTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the response's category location URL in a browser; the text shown on this
                // view comes from a different getter, getCategoryUrl.
                Uri linkUri = Uri.parse(editAdApi.getCategory_location_url());
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, linkUri);
                startActivity(launchBrowser);
            }
        });

    }


    /**
     * The first link in the chat chain; it only forwards to signInQuickBlox, which forwards to
     * prepareUser.
     */
    private void prepareChat() {
        signInQuickBlox();
    }

    private void signInQuickBlox() {
        prepareUser();
    }

    /**
     * Sets which of the four form containers is visible and relabels the headers for the ad's form
     * type and category. "7" uses form 1 with pickle-specific labels, "8" uses form 2, "9" uses
     * form 3 with labels per product category, and "10" uses form 4 with labels per service
     * category and shows the total row only for some of them. A category name that matches no
     * branch keeps the layout's default labels. loadRvData repeats the same type and category
     * checks to fill the fields, so a new category has to be added in both methods.
     */
    private void mUpdateVillageUi(String mCattleSubCateType) {
        if (mCattleSubCateType.equals("7")) {
            mFormType1.setVisibility(View.VISIBLE);
            mFormType2.setVisibility(View.GONE);
            mFormType3.setVisibility(View.GONE);
            mFormType4.setVisibility(View.GONE);
            mExpectDateHeader.setText(getResources().getString(R.string.expecting_pickle_on_or_before_date));
            mAgeMonthHeader.setText(getResources().getString(R.string.pickle_age_months));
            mVarietyHeader.setText(category_name);
        } else if (mCattleSubCateType.equals("8")) {
            mFormType1.setVisibility(View.GONE);
            mFormType2.setVisibility(View.VISIBLE);
            mFormType3.setVisibility(View.GONE);
            mFormType4.setVisibility(View.GONE);
            mVarietyHeader.setText(category_name);
        } else if (mCattleSubCateType.equals("9")) {
            mFormType1.setVisibility(View.GONE);
            mFormType2.setVisibility(View.GONE);
            mFormType3.setVisibility(View.VISIBLE);
            mFormType4.setVisibility(View.GONE);
            // Each category is matched by its English name or by its paired localized name,
            // ignoring case, so the screen works whichever language the category text was sent in.
            if (category_name.equalsIgnoreCase("Toys") || category_name.equalsIgnoreCase("బొమ్మలు")) {
                mAvailableRequireHeader.setText(getResources().getString(R.string.mAvailToy));
                mExpectDateHeaderFormType3.setText(getResources().getString(R.string.mexpectToy));
                mVarietyHeader.setText(category_name);
            } else if (category_name.equalsIgnoreCase("Pots") || category_name.equalsIgnoreCase("కుండలు")) {
                mAvailableRequireHeader.setText(getResources().getString(R.string.mAvail_pot));
                mExpectDateHeaderFormType3.setText(getResources().getString(R.string.mexpect_pot));
                mVarietyHeader.setText(category_name);
            } else if (category_name.equalsIgnoreCase("Sarees") || category_name.equalsIgnoreCase("చీరలు")) {
                mAvailableRequireHeader.setText(getResources().getString(R.string.mAvail_sarees));
                mExpectDateHeaderFormType3.setText(getResources().getString(R.string.mexpect_sarees));
                mVarietyHeader.setText(category_name);
            } else if (category_name.equalsIgnoreCase("Vastarlu") || category_name.equalsIgnoreCase("వస్త్రాలు")) {
                mAvailableRequireHeader.setText(getResources().getString(R.string.mAvail_vastralu));
                mExpectDateHeaderFormType3.setText(getResources().getString(R.string.mexpect_vastralu));
                mVarietyHeader.setText(getString(R.string.product));
            } else if (category_name.equalsIgnoreCase("Palm Products") || category_name.equalsIgnoreCase("తాటి ఉత్పత్తులు")) {
                mAvailableRequireHeader.setText(getResources().getString(R.string.mAvail_palm));
                mExpectDateHeaderFormType3.setText(getResources().getString(R.string.mexpect_palm));
                mVarietyHeader.setText(getString(R.string.product));
            } else if (category_name.equalsIgnoreCase("Coconut Products") || category_name.equalsIgnoreCase("కొబ్బరి ఉత్పత్తులు")) {
                mAvailableRequireHeader.setText(getResources().getString(R.string.mAvail_coconut));
                mExpectDateHeaderFormType3.setText(getResources().getString(R.string.mexpect_coconut));
                mVarietyHeader.setText(getString(R.string.product));
            } else if (category_name.equalsIgnoreCase("Bamboo Product") || category_name.equalsIgnoreCase("వెదురు వస్తువులు")) {
                mAvailableRequireHeader.setText(getResources().getString(R.string.mAvail_bamboo));
                mExpectDateHeaderFormType3.setText(getResources().getString(R.string.mexpect_bamboo));
                mVarietyHeader.setText(getString(R.string.product));
            }
        } else if (mCattleSubCateType.equals("10")) {
            mFormType1.setVisibility(View.GONE);
            mFormType2.setVisibility(View.GONE);
            mFormType3.setVisibility(View.GONE);
            mFormType4.setVisibility(View.VISIBLE);
            // Three spellings map to the cooks branch; like Tent House, it hides the total row,
            // while the remaining categories of this type show it.
            if (category_name.equalsIgnoreCase("Function Cooks") || category_name.equalsIgnoreCase("వేడుక వంటలు") || category_name.equalsIgnoreCase("Functions-Cook")) {
                mNoofPersonHeader.setText(getResources().getString(R.string.mNoofPersonAttend));
                mExpectDateHeaderFormType4.setText(getResources().getString(R.string.mExepectingCookTxt));
                mTotalForm4Linear.setVisibility(View.GONE);
                mVarietyHeader.setText(getString(R.string.service));
            } else if (category_name.equalsIgnoreCase("Tent House") || category_name.equalsIgnoreCase("టెంట్ హౌస్")) {
                mNoofPersonHeader.setText(getResources().getString(R.string.mNoofPersonAttend));
                mExpectDateHeaderFormType4.setText(getResources().getString(R.string.mExepectingtentTxt));
                mTotalForm4Linear.setVisibility(View.GONE);
                mVarietyHeader.setText(R.string.stuff);
            } else if (category_name.equalsIgnoreCase("mason") || category_name.equalsIgnoreCase("తాపీ")) {
                mNoofPersonHeader.setText(getResources().getString(R.string.mAvailableOrRequiredPerson));
                mExpectDateHeaderFormType4.setText(getResources().getString(R.string.mExepectingmasonTxt));
                mTotalForm4Linear.setVisibility(View.VISIBLE);
                mVarietyHeader.setText(getString(R.string.service));
            } else if (category_name.equalsIgnoreCase("Kaata") || category_name.equalsIgnoreCase("కాటా")) {
                mNoofPersonHeader.setText(getResources().getString(R.string.mAvailableOrRequiredPerson));
                mExpectDateHeaderFormType4.setText(getResources().getString(R.string.mExepectingKaataTxt));
                mTotalForm4Linear.setVisibility(View.VISIBLE);
                mVarietyHeader.setText(getString(R.string.product));
            } else if (category_name.equalsIgnoreCase("House Holds Works") || category_name.equalsIgnoreCase("ఇంటి పనులు")) {
                mNoofPersonHeader.setText(getResources().getString(R.string.mAvailableOrRequiredPerson));
                mExpectDateHeaderFormType4.setText(getResources().getString(R.string.expecting_pesrons_on_or_before_date));
                mTotalForm4Linear.setVisibility(View.VISIBLE);
                mVarietyHeader.setText(getString(R.string.service));
            } else if (category_name.equalsIgnoreCase("Blacksmith Works") || category_name.equalsIgnoreCase("కమ్మరి పనులు")) {
                mNoofPersonHeader.setText(getResources().getString(R.string.mAvailableOrRequiredunits));
                mExpectDateHeaderFormType4.setText(getResources().getString(R.string.expecting_unit_on_or_before_date));
                mTotalForm4Linear.setVisibility(View.VISIBLE);
                mVarietyHeader.setText(getString(R.string.equiment));
            } else if (category_name.equalsIgnoreCase("Carpenter Works") || category_name.equalsIgnoreCase("వడ్రంగి")) {
                mNoofPersonHeader.setText(getResources().getString(R.string.mAvailableOrRequiredunits));
                mExpectDateHeaderFormType4.setText(getResources().getString(R.string.expecting_unit_on_or_before_date));
                mTotalForm4Linear.setVisibility(View.VISIBLE);
                mVarietyHeader.setText(getString(R.string.equiment));
            }
        }
    }


    /**
     * Writes the bitmap to a file at the root of external storage and shares it through a chooser.
     * Because the name is fixed by the caller, each share replaces the previous file. The data is
     * JPEG-compressed at quality 90 whatever extension the name carries. If opening or writing the
     * file fails, nothing is shared, the error is not reported, and the stream is closed.
     */
    public void storeScreenshot(Bitmap bitmap, String filename) {

        String fullPath = Environment.getExternalStorageDirectory().toString() + "/" + filename;
        File imagePath = new File(fullPath);
        OutputStream out = null;
        try {
            out = new FileOutputStream(imagePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();

            // A plain file URI is shared, so the VM policy that rejects such URIs is lifted.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            Uri uri = Uri.fromFile(imagePath);
            Log.e("uri", uri.toString());

            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(android.content.Intent.EXTRA_SUBJECT, "Naagali");
            share.putExtra(android.content.Intent.EXTRA_TEXT,
                    "Hey, Its from Naagali app.");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(share, "Share via"));
        } catch (FileNotFoundException e) {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (IOException e) {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }


    /**
     * Requests the ad details and, on HTTP code 200, stores the ids, coordinates, address, date
     * and whole response in fields, fills the header views, and ends with loadRvData for the
     * chosen form. Other codes show the server message. An exception inside the response handling,
     * such as a null body or a null field, is logged and the remaining views keep whatever was set
     * before it. The loader is hidden on every path.
     */
    private void editAdsDetails(String ad_id) {
        try {
            show_loader();
            apiService.getAdDetails(user_id, ad_id, "", catgId, loginPrefManager.getLangId(), "1", loginPrefManager.getCurrentLattitude(), loginPrefManager.getCurrentLongitude()).enqueue(new Callback<EditAdApi>() {
                @Override
                public void onResponse(Call<EditAdApi> call, Response<EditAdApi> response) {
                    hide_loader();
                    try {
                        if (response.body().getHttpCode() == 200) {
                            ads_id = response.body().getAdDetails().getId();
                            category_id = response.body().getAdDetails().getCategoryId();
                            sub_category_id = response.body().getAdDetails().getSubCategoryId();
                            ad_type = response.body().getAdDetails().getAdType();
                            // Each hyphen in the ad date becomes a slash, for example "a-b-c"
                            // becomes "a/b/c"; the form date fields below still show the
                            // unmodified date.
                            mDateString = response.body().getAdDetails().getDate().replace("-", "/");
                            editAdApi = response.body();
                            respEdits = response.body().getResponseEdit();
                            lat = response.body().getAdDetails().getLatitude();
                            lng = response.body().getAdDetails().getLongitude();
                            address = response.body().getAdDetails().getAddress();
                            categoryUrl = response.body().getCategoryUrl();
                            Log.e("janedoe", response.body().getCategoryUrl());
                            Log.e("respEdits", new Gson().toJson(respEdits));
                            // With images, the pager and dots are built and the placeholder text
                            // is hidden; without images, the placeholder shows the category URL
                            // and stays visible, and tapping it opens the location URL.
                            if (!response.body().getImages().isEmpty()) {
                                getImagesList(response);
                                NoImgTxt.setVisibility(View.GONE);
                            } else {
                                NoImgTxt.setText(response.body().getCategoryUrl());
                                NoImgTxt.setVisibility(View.VISIBLE);
                            }

                            txt_title_notification_edit.setText(getString(R.string.adidHeader) + response.body().getAdDetails().getAdRandomId().toString());
                            mActionType.setText(response.body().getAdDetails().getActionType());
                            // Only the text before the first comma is compared; for example
                            // "Fieldforce,X" gives "Fieldforce". These checks run before the
                            // category-id check, so a matching sub-category name sets the header
                            // even when catgId is "4".
                            String[] sub_category_names = response.body().getAdDetails().getSub_category_name().split(",");
                            String first_sub_category_name = sub_category_names[0];
                            if (first_sub_category_name.equalsIgnoreCase("Fieldforce")) {
                                mVarietyHeader.setText(getString(R.string.service));
                                mVarietyTxt.setText(response.body().getAdDetails().getVarityName());
                                variety = response.body().getAdDetails().getVarityName();
                            } else if (first_sub_category_name.equalsIgnoreCase("Equipments")) {
                                mVarietyHeader.setText(getString(R.string.equiment));
                                mVarietyTxt.setText(response.body().getAdDetails().getVarityName());
                                variety = response.body().getAdDetails().getVarityName();
                            } else if (first_sub_category_name.equalsIgnoreCase("Pesticides")) {
                                mVarietyHeader.setText(getString(R.string.pesticide));
                                mVarietyTxt.setText(response.body().getAdDetails().getPlantProblemName());
                                variety = response.body().getAdDetails().getPlantProblemName();
                            } else if (catgId.equals("4")) {
                                mVarietyTxt.setText(response.body().getAdDetails().getVarityName());
                                variety = response.body().getAdDetails().getVarityName();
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
                            }
                            else {
                                mVarietyTxt.setText(response.body().getAdDetails().getVarityName());
                                variety = response.body().getAdDetails().getVarityName();
                            }


                            if (!response.body().getAdDetails().getCategoryName().equals("")) {
                                Log.e("cat_name", response.body().getAdDetails().getSub_category_name().toString());
                                txt_my_ad_details.setEnabled(false);

                                // Language id "1" shows the plain sub-category name; any other
                                // language id uses the _telugu variant.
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

                            if (!response.body().getAdDetails().getTotalPrice().equals("")) {

                                et_my_ad_rupees.setEnabled(false);
                                et_my_ad_rupees.setText(getString(R.string.rupees) + " " + response.body().getAdDetails().getTotalPrice());
                            } else {
                                et_my_ad_rupees.setEnabled(false);
                                et_my_ad_rupees.setText("NA");
                            }

                            if (!response.body().getAdDetails().getDescription().equals("")) {
                                txt_my_ad_description.setBackgroundColor(Color.TRANSPARENT);
                                txt_my_ad_description.setText("" + response.body().getAdDetails().getDescription());
                            } else {
                                txt_my_ad_description.setBackgroundColor(Color.TRANSPARENT);
                                txt_my_ad_description.setText("NA");
                            }
                            Log.e("address", "--" + response.body().getAdDetails().getAddress());
                            if (!response.body().getAdDetails().getAddress().equals("")) {
                                txt_loc_ans.setText("" + response.body().getAdDetails().getAddress());
                                Log.e("address_", "--" + response.body().getAdDetails().getAddress());
                            } else {
                                txt_loc_ans.setText("NA");
                            }
                            // The response-rate branch below writes this same view again, so its
                            // text is what remains on screen.
                            if (response.body().getAdDetails().getActiveStatus() != null) {
                                txt_response_cust1.setText(response.body().getAdDetails().getActiveStatus().toString() + "%");
                            } else {
                                txt_response_cust1.setText("NA");
                            }

                            // The check reads the response-level accepted-users value, but the
                            // count shown comes from the ad details.
                            if (!response.body().getTotal_accepted_users().equals("")) {
                                txt_accepted_cust1.setText("" + response.body().getAdDetails().getAcceptedCount().toString());
                            } else {
                                txt_accepted_cust1.setText("NA");
                            }
                            if (!response.body().getResponse_rate().equals("")) {
                                txt_response_cust1.setText(response.body().getResponse_rate() + "%");
                            } else {
                                txt_response_cust1.setText("NA");
                            }
                            Log.e("CatgId", catgId);
                            // Runs last, after the header views are filled, and uses the form type
                            // and category_name set in onCreate.
                            loadRvData(response.body().getAdArray(), catgId, response.body().getAdDetails());
                        } else {
                            showShortMessage(response.body().getMessage());
                        }
                    } catch (Exception e) {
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

        } catch (Exception e) {
            Log.e("Exception in", e.getMessage());
            hide_loader();
        }
    }

    /**
     * Copies the form values for the current form type into the fields made visible by
     * mUpdateVillageUi. Types "7" and "8" read pack size, units, expected price and date. Type "9"
     * reads the per-unit price and total, and chooses the available-or-required getter by product
     * category. Type "10" also reads units and chooses between person counts and unit counts by
     * service category. An unmatched type or category leaves those fields unchanged.
     */
    private void loadRvData(AdsArray adsArray, String catgId, AdDetails adDetails) {
        if (mCattleSubCateType.equalsIgnoreCase("7")) {
            mWeightMilkperRes.setText(adsArray.getPack_size());
            mAgeRes.setText(adsArray.getUnits_rs());
            edit_date.setText(adDetails.getDate());
            et_expecting_price.setText(adsArray.getExpecting_price());
            et_age_month.setText(adsArray.getPickle_age());

        } else if (mCattleSubCateType.equalsIgnoreCase("8")) {
            mPacksizeperRes.setText(adsArray.getPack_size());
            mUnitRes.setText(adsArray.getUnits_rs());
            et_expecting_priceForm2.setText(adsArray.getExpecting_price());
            edit_date_FormType2.setText(adDetails.getDate());
        } else if (mCattleSubCateType.equalsIgnoreCase("9")) {
            edit_date_FormType3.setText(adDetails.getDate());
            et_expecting_priceForm3.setText(adsArray.getExpecting_price_one_rs());
            et_mTotalForm3.setText(adsArray.getTotal_price_rs());
            if (category_name.equalsIgnoreCase("Toys") || category_name.equalsIgnoreCase("బొమ్మలు")) {
                et_AvailableRequire_price.setText(adsArray.getAvailable_Require_Toys());

            } else if (category_name.equalsIgnoreCase("Pots") || category_name.equalsIgnoreCase("కుండలు")) {
                et_AvailableRequire_price.setText(adsArray.getAvailable_Require_Pots());

            } else if (category_name.equalsIgnoreCase("Sarees") || category_name.equalsIgnoreCase("చీరలు")) {
                et_AvailableRequire_price.setText(adsArray.getAvailable_Require_Sarees());
            } else if (category_name.equalsIgnoreCase("Vastarlu") || category_name.equalsIgnoreCase("వస్త్రాలు")) {
                et_AvailableRequire_price.setText(adsArray.getAvailable_Require_Vastarlu());
            } else if (category_name.equalsIgnoreCase("Palm Products") || category_name.equalsIgnoreCase("తాటి ఉత్పత్తులు")) {
                et_AvailableRequire_price.setText(adsArray.getAvailable_Require_Palm_Products());
            } else if (category_name.equalsIgnoreCase("Coconut Products") || category_name.equalsIgnoreCase("కొబ్బరి ఉత్పత్తులు")) {
                et_AvailableRequire_price.setText(adsArray.getAvailable_Require_Coconut_Products());
            } else if (category_name.equalsIgnoreCase("Bamboo Product") || category_name.equalsIgnoreCase("వెదురు వస్తువులు")) {
                et_AvailableRequire_price.setText(adsArray.getAvailable_Require_Bamboo_Product());
            }
        } else if (mCattleSubCateType.equalsIgnoreCase("10")) {
            edit_date_FormType4.setText(adDetails.getDate());
            mPriceSectionperRes.setText(adsArray.getExpecting_price_one_rs());
            mUnitResForm4.setText(adsArray.getUnits_rs());
            et_mTotalForm4.setText(adsArray.getTotal_price_rs());
            if (category_name.equalsIgnoreCase("Function Cooks") || category_name.equalsIgnoreCase("వేడుక వంటలు") || category_name.equalsIgnoreCase("Functions-Cook")) {
                et_NoofPerson_price.setText(adsArray.getNo_of_Persons_attend());
            } else if (category_name.equalsIgnoreCase("Tent House") || category_name.equalsIgnoreCase("టెంట్ హౌస్")) {
                et_NoofPerson_price.setText(adsArray.getNo_of_Persons_attend());
            } else if (category_name.equalsIgnoreCase("mason") || category_name.equalsIgnoreCase("తాపీ")) {
                et_NoofPerson_price.setText(adsArray.getAvailable_or_Require_Persons());
            } else if (category_name.equalsIgnoreCase("Kaata") || category_name.equalsIgnoreCase("కాటా")) {
                et_NoofPerson_price.setText(adsArray.getAvailable_or_Require_Persons());
            } else if (category_name.equalsIgnoreCase("House Holds Works") || category_name.equalsIgnoreCase("ఇంటి పనులు")) {
                et_NoofPerson_price.setText(adsArray.getAvailable_or_Require_Persons());
            } else if (category_name.equalsIgnoreCase("Blacksmith Works") || category_name.equalsIgnoreCase("కమ్మరి పనులు")) {
                et_NoofPerson_price.setText(adsArray.getmAvailable_require_units_Nos());
            } else if (category_name.equalsIgnoreCase("Carpenter Works") || category_name.equalsIgnoreCase("వడ్రంగి")) {
                et_NoofPerson_price.setText(adsArray.getmAvailable_require_units_Nos());
            }
        }

    }

    /**
     * Builds the image pager and one indicator dot per image. It is called only when the image
     * list is non-empty, so dots[0] always exists. A single image hides the dot row. Tapping an
     * image opens ZoomImageActivity with that image and the current ad title. The dots are
     * appended to the panel, so each call adds a new set.
     */
    private void getImagesList(Response<EditAdApi> response) {
        final ViewpagerAdapter viewPagerAdapter = new ViewpagerAdapter(VillageNotifiationDetail.this, response.body().getImages(), new ViewpagerAdapter.PagerInterface() {
            @Override
            public void onimageclick(int positon) {


                Intent intent = new Intent(VillageNotifiationDetail.this, ZoomImageActivity.class);
                intent.putExtra("image", response.body().getImages().get(positon));
                intent.putExtra("title", txt_my_ad_details.getText().toString());
                startActivity(intent);
                Log.e("clicked_position", "clicked");
            }
        });
        viewPager.setAdapter(viewPagerAdapter);

        dotscount = response.body().getImages().size();
        if (dotscount == 1) {
            sliderDotspanel.setVisibility(View.GONE);
        } else {
            sliderDotspanel.setVisibility(View.VISIBLE);
        }
        dots = new ImageView[dotscount];

        for (int i = 0; i < dotscount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 0, 8, 0);
            sliderDotspanel.addView(dots[i], params);
        }
        dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is reset to inactive before the selected one is marked, so exactly one
                // dot is active after each page change.
                for (int i = 0; i < dotscount; i++) {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
                }
                dots[position].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Sends the user's response to the notification along with the user id, token and language.
     * HTTP code 200 starts the chat chain through prepareChat, then dials the poster's number,
     * asking for CALL_PHONE first on Android M and later if it has not been granted. Code 400
     * finishes the screen and still shows the server message as a toast; other codes show only the
     * toast. A null body or missing mobile number is caught and logged.
     */
    private void acceptOrReject(int response_type) {
        if (loader != null && loader.isShowing())
            loader.dismiss();


        apiService.acceptOrRejectChat(loginPrefManager.getStringValue("user_id"), "" + notificationList.getNotificationId(), loginPrefManager.getStringValue("user_token"), "" + response_type, loginPrefManager.getLangId()).enqueue(new Callback<ChatNotification>() {
            @Override
            public void onResponse(Call<ChatNotification> call, Response<ChatNotification> response) {
                if (loader != null && loader.isShowing())
                    loader.dismiss();
                accept_btn.setVisibility(View.VISIBLE);
                try {
                    if (response.body().getHttpCode() == 200) {
                        final String userName = notificationList.getUserName();
                        final String uid = notificationList.getUser_id() + "";
                        Log.e("name,uid", userName + "," + uid);
                        // The chat chain runs asynchronously, so the phone call below starts
                        // without waiting for the chat login or dialog creation.
                        prepareChat();
                        Contact_post = response.body().getAds().getMobile();
                        Log.e("Contact_post", Contact_post);
                        // Below Android M, CALL_PHONE is granted at install time, so the call is
                        // started directly; from M on, a missing grant triggers a prompt, and
                        // onRequestPermissionsResult places the call.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            String mobileNumber = "tel:" + Contact_post;
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(mobileNumber)));
                        } else {
                            if (ContextCompat.checkSelfPermission(VillageNotifiationDetail.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PHONE_CALL);
                            } else {
                                String mobileNumber = "tel:" + Contact_post;
                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(mobileNumber)));
                            }
                        }

                    } else if (response.body().getHttpCode() == 400) {
                        finish();
                        Toast.makeText(VillageNotifiationDetail.this, "" + response.body().getMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(VillageNotifiationDetail.this, "" + response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    accept_btn.setVisibility(View.VISIBLE);
                    Log.e("Exception", "" + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ChatNotification> call, Throwable t) {
                Log.e("onFailure", "" + t.getMessage());
                accept_btn.setVisibility(View.VISIBLE);
                if (loader != null && loader.isShowing())
                    loader.dismiss();
            }
        });
    }


    /**
     * Builds the QuickBlox user from the stored app user id as the login and the stored name as
     * the full name, with the same fixed password that loginToChat sets again later.
     */
    private void prepareUser() {
        QBUser user = new QBUser();
        user.setLogin(loginPrefManager.getStringValue("user_id"));
        user.setFullName(loginPrefManager.getStringValue("name"));
        user.setPassword("quickblox");
        signIn(user);
    }

    /**
     * Logs in to QuickBlox through ChatHelper. If the full name on the server differs from the
     * stored name, the profile is updated before the chat login; if it matches, the chat login
     * starts at once. A 401 error leads to sign-up, which then calls signIn again. Any other error
     * shows a snackbar whose retry action repeats this method with the same user.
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
                    // The password is cleared before the profile update; loginToChat sets it
                    // again, because the user object returned by the update has no password.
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
                    showErrorSnackbar(R.string.login_chat_login_error, e,
                            new View.OnClickListener() {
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
     * Updates the QuickBlox profile and, on success, continues to loginToChat with the user
     * returned by the server.
     */
    private void updateUser(final QBUser user) {
        show_loader();
        ChatHelper.getInstance().updateUser(user,
                new QBEntityCallback<QBUser>() {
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

    /**
     * Connects to QuickBlox chat. On success it stores the user in shared preferences and in the
     * in-memory holder, then looks up the QuickBlox user whose login is this screen's user_id as
     * the chat opponent.
     */
    private void loginToChat(final QBUser user) {
        show_loader();
        user.setPassword("quickblox");
        ChatHelper.getInstance().loginToChat(user, new QBEntityCallback<Void>() {
            @Override
            public void onSuccess(Void result, Bundle bundle) {
                // Save profile
                SharedPrefsHelper.getInstance().saveQbUser(user);
                QbUsersHolder.getInstance().putUser(user);
                hide_loader();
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
     * Removes any stored QuickBlox user, registers the new user, and on success returns to signIn,
     * which then follows its usual path to the chat login.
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
     * Takes the current user from ChatHelper, makes sure the chat connection is logged in, and
     * then opens ChatActivity for result with the new dialog and its recipient id. On error the
     * loader is hidden and no screen is opened.
     */
    private void callChatActivity(QBChatDialog selectedDialog) {
        currentUser = ChatHelper.getCurrentUser();
        Log.e("CHATTCURRENTUSER", currentUser.toString());
        show_loader();
        ChatHelper.getInstance().loginToChat(currentUser, new QBEntityCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid, Bundle bundle) {
                ChatActivity.startForResult(VillageNotifiationDetail.this, REQUEST_DIALOG_ID_FOR_UPDATE, selectedDialog,
                        selectedDialog.getRecipientId());
                hide_loader();
            }

            @Override
            public void onError(QBResponseException e) {
                hide_loader();
            }
        });
    }

    /**
     * Returns the stored QuickBlox user with its id taken from the current session. If either the
     * session parameters or the stored user is missing, it destroys the ChatHelper instance and
     * returns null.
     */
    private QBUser getUserFromSession() {
        QBUser user = SharedPrefsHelper.getInstance().getQbUser();
        QBSessionManager sessionManager = QBSessionManager.getInstance();
        if ((sessionManager.getSessionParameters() == null) || (user == null)) {
            ChatHelper.getInstance().destroy();
            return null;
        }

        user.setId(sessionManager.getSessionParameters().getUserId());

        return user;

    }

    /**
     * Finds a QuickBlox user by login; on success it records the user and id in the list fields
     * and creates a private dialog with the ids collected so far. If the lookup fails, a toast is
     * shown and the chain stops.
     */
    private void loadUsersWithoutQuery(final String login) {
        show_loader();
        QBUsers.getUserByLogin(login).performAsync(new QBEntityCallback<QBUser>() {
            @Override
            public void onSuccess(QBUser qbUser, Bundle bundle) {
                userList.add(qbUser);
                opponentId = qbUser.getId();
                if (userList != null) {
                    Log.e("CHATTUSERS", userList.toString());
                    Log.e("opponentId", String.valueOf(opponentId));
                    usersIdList.add(qbUser.getId());
                    createDialogById(usersIdList);
                    // The loader is hidden here while createDialogById shows it again at once; it
                    // stays up until the dialog is created or fails.
                    hide_loader();
                } else {
                    Toast.makeText(VillageNotifiationDetail.this, "UserId is empty", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(QBResponseException e) {
                Toast.makeText(VillageNotifiationDetail.this, "No user Found", Toast.LENGTH_LONG).show();
                hide_loader();
            }
        });
    }


    /**
     * Creates a PRIVATE QuickBlox dialog with the given occupant ids. On success the dialog is
     * stored and handed to callChatActivity, which hides the loader once the chat screen starts;
     * on error the loader is hidden here and the dialog is not opened.
     */
    private void createDialogById(final ArrayList<Integer> singleOptionId) {
        QBChatDialog dialog = new QBChatDialog();
        dialog.setType(QBDialogType.PRIVATE);
        dialog.setOccupantsIds(singleOptionId);

        show_loader();
        QBRestChatService.createChatDialog(dialog).performAsync(new QBEntityCallback<QBChatDialog>() {
            @Override
            public void onSuccess(QBChatDialog result, Bundle params) {
                Log.e("CHAT_DIALOG", result.toString());
                Log.e("OCCUPANT_ID", userList.toString());
                createdQbChatDialog = result;
                callChatActivity(createdQbChatDialog);
            }

            @Override
            public void onError(QBResponseException e) {
                Log.e("CHAT_DIALOG_ERROR", "e?.message.toString()");
                hide_loader();
            }

        });
    }

    /**
     * Overwrites the two draft keys in QuickBlox shared preferences with empty strings.
     */
    private void clearDrafts() {
        SharedPrefsHelper.getInstance().save(DRAFT_LOGIN, "");
        SharedPrefsHelper.getInstance().save(DRAFT_USERNAME, "");
    }

    /**
     * Shows an error snackbar with a retry label on the activity's content view; if that view
     * cannot be found, nothing is shown.
     */
    protected void showErrorSnackbar(int resId, Exception e, View.OnClickListener clickListener) {
        View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        if (rootView != null) {
            ErrorUtils.showSnackbar(rootView, resId, e,
                    R.string.dlg_retry, clickListener);
        }
    }

    /**
     * Only the first grant result is checked and the request code is not compared; the CALL_PHONE
     * prompt in acceptOrReject is the only permission request in this class, and Contact_post is
     * set before that prompt.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            String mobileNumber = "tel:" + Contact_post;
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(mobileNumber)));
        }
    }
}
