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
import android.util.Log;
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
import com.google.gson.Gson;
import com.quickblox.auth.session.QBSessionManager;
import com.quickblox.chat.QBRestChatService;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.GenericQueryRule;
import com.quickblox.core.request.QBPagedRequestBuilder;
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
 * Relies on members it does not declare, namely loginPrefManager, apiService, loader, show_loader,
 * hide_loader and showShortMessage, so these come from LocalizationActivity or one of its
 * ancestors.
 */
public class ActivityViewDetailPage extends LocalizationActivity {
    private static final String TAG = ChatActivity.class.getSimpleName();
    /**
     * Request code handed to ChatActivity.startForResult in callChatActivity.
     */
    private static final int REQUEST_DIALOG_ID_FOR_UPDATE = 165;
    public static final String EXTRA_CHAT_NAME = "chat_name";
    /**
     * Intent key under which a serialized QBChatDialog may arrive; onCreate copies it into
     * qbChatDialog, and updateDialog reads its dialog id from that field.
     */
    private static final String EXTRA_QB_DIALOG = "qb_dialog";
    public static final String EXTRA_QB_USERS = "qb_users";
    private ViewPager viewPager;
    /**
     * Number of images in the current ad, and so also the length of dots; getImagesList sets both,
     * and the page-change listener loops up to this count.
     */
    private int dotscount;
    private ImageView[] dots;
    private LinearLayout sliderDotspanel;
    /**
     * mDateString holds the ad date with every '-' turned into '/', so a value shaped a-b-c
     * becomes a/b/c; loadRvData copies it into whichever date field the visible section has.
     */
    private String mDateString = "", category_name = "", from = "";
    private ImageView mShareImg;
    private TextView mAvailUnitHeader, mExpectingDateHeader, mExpecting_equipmnt_DateHeader, txt_pick,
            txt_pesticide_pick_Res, txt_pesticide_Company_Res, txt_Pest_Product_Res;
    TextView NoImgTxt, mVarietyTxt, mVarietyHeader, mActionType, txt_my_ad_details;
    private EditText mPackRes, tv_Pesticide_tot_price, edit_Pesticide_date, et_Pesticide_expecting_price, et_Pesticide_qut,
            spinner_Pesticide_units, mLitreRes, mModelRes, mCapacityRes, tv_equipmnt_tot_price, edit_equipmnt_date, edit_field_date,
            et_equipmnt_expecting_price, et_equipmnt_qut, et_Field_qut, mAvailabeRes, et_field_expecting_price, spinner_field_units,
            et_cattle_qut, spinner_units, spinner_equipmnt_units, spinner_cattle_units, tv_tot_cattle_price, edit_cattle_date,
            et_expecting_cattle_price, mAgeRes, mBreedRes, et_expecting_price, edit_date, et_qut,
            et_num_of_baskets, tv_tot__fieldprice, mEquipAgeRes, tv_tot_price;
    private CheckBox chbSave;
    EditText et_my_ad_rupees;
    private LinearLayout mCattleCons, mFieldCons, mCommodityLinear, mEquipmntCons, mEquipAgeLinear, mPesticideCons,
            mModelCapaLinear;
    private RecyclerView rv_edit;
    private File mScreenPath;
    /**
     * Filled from the ad response for category "5" only: subcategoryId is sent by the company and
     * sub-category fetches, and product_value is the product name that TypeProductSpinner
     * preselects once.
     */
    String ad_id, companyName, subcategoryId, addDetails_Data, variety, product_value;
    private String catgId;
    /**
     * Ids copied from the ad response; they stay 0 until a 200 response arrives, and the
     * naagali_btn handler sends category_id and sub_category_id as strings.
     */
    int category_id, ads_id, ad_type, sub_category_id;
    Button accept_btn, cancle_btne, naagali_btn, lr_Read_StatusTxt;
    TextView txt_response_cust1, txt_accepted_cust1, txt_my_ad_description, txt_title_notification_edit;
    EditText txt_loc_ans;
    /**
     * mReadStatus is the "readstatus" extra; onCreate maps "0", "1" and "2" to the accept-button
     * and status-label states.
     */
    private String mActionTypeStr = "", mReadStatus = "", mVariHeader = "", mVariRespo = "";
    /**
     * Static lists shared between the fetch callbacks that fill them and the spinner listeners
     * that index them by position, so a listener only gives the right item while its list is the
     * same object the adapter was built on.
     */
    public static List<PlantProblem> subCategoryList;
    public static List<PlantCompany> plantlist;
    public static List<String> productList;
    Spinner spinner_varities, spinner_companies, spinner_products;
    PackageManager packageManager;
    LinearLayout facebook_btn, google_btn;
    String product_id, user_id, plant_id, CompanyId, product_selected, Contact_post;
    ArrayList<QBUser> names;
    /**
     * Stays null unless the intent carries EXTRA_QB_DIALOG; updateDialog dereferences it.
     */
    private QBChatDialog qbChatDialog = null;
    private int currentPage = 0;
    /**
     * Being a set, it keeps one entry per QBUser by equality when loadUsersFromDialog adds the
     * dialog's occupants.
     */
    private Set<QBUser> existingUsers = new HashSet<>();
    private QBChatDialog createdQbChatDialog = null;
    private QBUser currentUser = null;
    /**
     * Built up by loadUsersWithoutQuery: each successful lookup appends the found user and that
     * user's id, and usersIdList is then passed whole as the occupant list of the new private
     * dialog.
     */
    ArrayList<QBUser> userList = new ArrayList<>();
    ArrayList<Integer> usersIdList = new ArrayList<>();
    int opponentId = 0;
    NotificationList notificationList;
    RelativeLayout last_view, id_loc_edit;
    /**
     * lat, lang and address are set by every parsed ad response, even a non-200 one, and are read
     * by the map tap and by the naagali_btn handler.
     */
    String categoryUrl = "", lat, lang, address = "", company_type_id, pick_type_id;
    EditAdApi editAdApi;
    List<RespEdit> respEdits;
    EditText edit_date_old;
    String facebookPackageName = "com.facebook.katana";

    /**
     * Ids from the ad used for a single preselection: the spinner builders set the matching
     * position and then reset the value to -1, so later reloads of the same spinner start at the
     * placeholder.
     */
    int company_value, picktype_value;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_view_detail_new);
        // Sets the notification-refresh preference flag to true as soon as this page opens, before
        // anything else is loaded.
        loginPrefManager.setNotificationRefresh(true);
        Log.e("view_details11", "view_details11");
        accept_btn = findViewById(R.id.lr_select_update_edit);
        cancle_btne = findViewById(R.id.lr_select_cancel_edit);
        lr_Read_StatusTxt = findViewById(R.id.lr_Read_StatusTxt);
        txt_title_notification_edit = findViewById(R.id.txt_title_notification_edit);
        txt_my_ad_details = findViewById(R.id.txt_my_ad_details);
        mActionType = findViewById(R.id.mActionType);
        et_my_ad_rupees = findViewById(R.id.et_my_ad_rupees);
        mVarietyTxt = findViewById(R.id.mVarietyTxt);
        mVarietyHeader = findViewById(R.id.mVarietyHeader);
        edit_date = findViewById(R.id.edit_date);
        NoImgTxt = findViewById(R.id.NoImgTxt);
        mCommodityLinear = findViewById(R.id.mCommodityLinear);
        mFieldCons = findViewById(R.id.mFieldCons);
        mEquipmntCons = findViewById(R.id.mEquipmntCons);
        mCattleCons = findViewById(R.id.mCattleCons);
        mPesticideCons = findViewById(R.id.mPesticideCons);
        et_num_of_baskets = findViewById(R.id.et_num_of_baskets);
        spinner_units = findViewById(R.id.spinner_units);
        et_qut = findViewById(R.id.et_qut);
        et_expecting_price = findViewById(R.id.et_expecting_price);
        edit_date = findViewById(R.id.edit_date);
        tv_tot_price = findViewById(R.id.tv_tot_price);
        txt_pick = findViewById(R.id.txt_pick);
        id_loc_edit = findViewById(R.id.id_loc_edit);
        mEquipAgeLinear = findViewById(R.id.mEquipAgeLinear);
        mModelCapaLinear = findViewById(R.id.mModelCapaLinear);
        mAvailUnitHeader = findViewById(R.id.mAvailUnitHeader);
        mExpectingDateHeader = findViewById(R.id.mExpectingDateHeader);
        mExpecting_equipmnt_DateHeader = findViewById(R.id.mExpecting_equipmnt_DateHeader);
        et_equipmnt_qut = findViewById(R.id.et_equipmnt_qut);
        edit_equipmnt_date = findViewById(R.id.edit_equipmnt_date);
        et_equipmnt_expecting_price = findViewById(R.id.et_equipmnt_expecting_price);
        spinner_equipmnt_units = findViewById(R.id.spinner_equipmnt_units);
        mEquipAgeRes = findViewById(R.id.mEquipAgeRes);
        mModelRes = findViewById(R.id.mModelRes);
        mCapacityRes = findViewById(R.id.mCapacityRes);
        tv_equipmnt_tot_price = findViewById(R.id.tv_equipmnt_tot_price);
        et_cattle_qut = findViewById(R.id.et_cattle_qut);
        spinner_cattle_units = findViewById(R.id.spinner_cattle_units);
        mBreedRes = findViewById(R.id.mBreedRes);
        mLitreRes = findViewById(R.id.mLitreRes);
        mAgeRes = findViewById(R.id.mAgeRes);
        et_expecting_cattle_price = findViewById(R.id.et_expecting_cattle_price);
        edit_cattle_date = findViewById(R.id.edit_cattle_date);
        tv_tot_cattle_price = findViewById(R.id.tv_tot_cattle_price);
        et_Field_qut = findViewById(R.id.et_Field_qut);
        mAvailabeRes = findViewById(R.id.mAvailabeRes);
        edit_field_date = findViewById(R.id.edit_field_date);
        et_field_expecting_price = findViewById(R.id.et_field_expecting_price);
        spinner_field_units = findViewById(R.id.spinner_field_units);
        tv_tot__fieldprice = findViewById(R.id.tv_tot__fieldprice);
        mPackRes = findViewById(R.id.mPackRes);
        spinner_Pesticide_units = findViewById(R.id.spinner_Pesticide_units);
        et_Pesticide_qut = findViewById(R.id.et_Pesticide_qut);
        et_Pesticide_expecting_price = findViewById(R.id.et_Pesticide_expecting_price);
        edit_Pesticide_date = findViewById(R.id.edit_Pesticide_date);
        tv_Pesticide_tot_price = findViewById(R.id.tv_Pesticide_tot_price);
        txt_pesticide_pick_Res = findViewById(R.id.txt_pesticide_pick_Res);
        txt_pesticide_Company_Res = findViewById(R.id.txt_pesticide_Company_Res);
        txt_Pest_Product_Res = findViewById(R.id.txt_Pest_Product_Res);
        txt_response_cust1 = findViewById(R.id.txt_response_cust1_edit);
        txt_loc_ans = findViewById(R.id.txt_loc_ans_edit);
        txt_accepted_cust1 = findViewById(R.id.txt_accepted_cust1_edit);
        txt_my_ad_description = findViewById(R.id.txt_my_ad_description_edit);
        sliderDotspanel = findViewById(R.id.layout_dots);
        mShareImg = findViewById(R.id.mShareImg);
        viewPager = findViewById(R.id.viewPager);
        rv_edit = findViewById(R.id.rv_edit);
        // Two-column grid layout for rv_edit.
        rv_edit.setLayoutManager(new GridLayoutManager(this, 2));
        rv_edit.setLayoutFrozen(false);
        last_view = findViewById(R.id.last_view);
        spinner_varities = findViewById(R.id.spinner_varities);
        spinner_companies = findViewById(R.id.spinner_companies);
        spinner_products = findViewById(R.id.spinner_products);
        packageManager = getPackageManager();
        facebook_btn = findViewById(R.id.facebook_btn);
        google_btn = findViewById(R.id.google_btn);
        naagali_btn = findViewById(R.id.naagali_btn);
        ((ImageView) findViewById(R.id.img_nav_notification_edit)).setOnClickListener(view -> {
            onBackPressed();
        });
        cancle_btne.setOnClickListener(view -> {
            onBackPressed();
        });
        // The serialized NotificationList under "MyClass" supplies the notification id and the
        // poster's name and user id that acceptOrReject and the naagali_btn handler read later.
        notificationList = (NotificationList) getIntent().getSerializableExtra("MyClass");
        Log.e("LangId", loginPrefManager.getLangId());
        if (notificationList != null) {
            Log.e("notificationList id", "---" + notificationList.getSubCategoryName());
        }
        // All extras are read inside one try; any exception thrown here is logged, and onCreate
        // still goes on to wire the listeners below.
        try {
            Bundle extras = getIntent().getExtras();
            ad_id = extras.getString("AD_ID");
            catgId = extras.getString("Cat_ID");
            category_name = extras.getString("cate_name");
            user_id = extras.getString("user_id");
            mReadStatus = extras.getString("readstatus");
            from = extras.getString("from");
            // When the page was opened from the related-ads list, the related-ads, facebook and
            // google buttons are hidden; any other or missing "from" value shows all three.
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
            // Read status "0" leaves the ad open to accept, "1" shows the accepted label, and "2"
            // shows the cancelled label; any other value leaves both views as the layout defines
            // them.
            if (mReadStatus.equalsIgnoreCase("0")) {
                accept_btn.setVisibility(View.VISIBLE);
                lr_Read_StatusTxt.setVisibility(View.GONE);
            } else if (mReadStatus.equalsIgnoreCase("1")) {
                accept_btn.setVisibility(View.GONE);
                lr_Read_StatusTxt.setText(getString(R.string.txt_accepted));
                lr_Read_StatusTxt.setVisibility(View.VISIBLE);
            } else if (mReadStatus.equalsIgnoreCase("2")) {
                lr_Read_StatusTxt.setText(getString(R.string.txt_cancelled));
                accept_btn.setVisibility(View.GONE);
                lr_Read_StatusTxt.setVisibility(View.VISIBLE);
            }

            // The request is asynchronous, so every field it fills is still at its default when
            // the rest of onCreate runs.
            editAdsDetails(ad_id);

            // extra_layout is shown only for category "5", the same category for which the ad
            // response fills the company and product fields and locks their spinners.
            if (catgId.equalsIgnoreCase("5")) {
                findViewById(R.id.extra_layout).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Log.e("NotificationDetExcpt", e.getMessage().toString());
            e.printStackTrace();
        }

        // Response type 1 is the only value this class sends to acceptOrReject.
        accept_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("activity_view", "activity_view1");
                acceptOrReject(1);
            }
        });
        // Listeners are attached before any adapter exists; they fire only once a spinner adapter
        // is set by one of the spinner builders.
        onAdapterItemsChange();

        // Captures the whole window: drawing cache is enabled on the root view,
        // Bitmap.createBitmap copies the cached bitmap so the copy survives the cache being
        // switched off, and the copy is handed to storeScreenshot.
        mShareImg.setOnClickListener(view -> {
            View v1 = getWindow().getDecorView().getRootView();
            v1.setDrawingCacheEnabled(true);
            Bitmap bmp = Bitmap.createBitmap(v1.getDrawingCache());
            v1.setDrawingCacheEnabled(false);
            storeScreenshot(bmp, "screenshot.png");

        });

        // Restores a chat dialog passed in by the caller, if there is one.
        if (getIntent() != null && getIntent().getSerializableExtra(EXTRA_QB_DIALOG) != null) {
            qbChatDialog = (QBChatDialog) getIntent().getSerializableExtra(EXTRA_QB_DIALOG);
        }

        txt_loc_ans.setOnClickListener(view -> {
            // Builds a maps query from the ad's coordinates and address, so lat 17.4, lang 78.5
            // and address X give "...?q=loc:17.4,78.5 (X)"; setClassName then sends the intent
            // straight to the Google Maps activity instead of showing a chooser.
            String format = "http://maps.google.com/maps?q=loc:" + lat + "," + lang + " (" + address + ")";
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(format));
            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
            startActivity(intent);
        });
        facebook_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title and subtitle come from editAdApi, which exists only after a 200 ad
                // response; before that the tap does nothing.
                if (editAdApi == null) return;
                Intent i = new Intent(ActivityViewDetailPage.this, SocialSearch.class);
                i.putExtra("from", "FACEBOOK");
                i.putExtra("title", editAdApi.getAdDetails().getSub_category_name());
                i.putExtra("sub_title", editAdApi.getAdDetails().getActionType());
                startActivity(i);
            }
        });

        google_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editAdApi == null) return;
                // Same extras as the facebook button; only the "from" value differs.
                Intent i = new Intent(ActivityViewDetailPage.this, SocialSearch.class);
                i.putExtra("from", "GOOGLE");
                i.putExtra("title", editAdApi.getAdDetails().getSub_category_name());
                i.putExtra("sub_title", editAdApi.getAdDetails().getActionType());
                startActivity(i);
            }
        });

        naagali_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All values go as strings: lat and lang as the response gave them, the two
                // category ids as decimal text, and the notification id from notificationList.
                Intent intent = new Intent(ActivityViewDetailPage.this, RelativeAdds.class)
                        .putExtra("ra_lat", String.valueOf(lat))
                        .putExtra("ra_long", String.valueOf(lang))
                        .putExtra("ra_category_id", String.valueOf(category_id))
                        .putExtra("ra_subCategory_id", String.valueOf(sub_category_id))
                        .putExtra("ra_notification_id", String.valueOf(notificationList.getNotificationId()));
                startActivity(intent);
            }
        });

        NoImgTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown only when the ad has no images; a tap opens the category location URL from
                // the ad response in whatever app handles it.
                Uri uri = Uri.parse(editAdApi.getCategory_location_url());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

    /**
     * Writes the bitmap under fileName at the external storage root as JPEG at quality 90, then
     * offers it through a share chooser as a file Uri with a fixed subject and text.
     */
    public void storeScreenshot(Bitmap bmp, String fileName) {

        String storePath = Environment.getExternalStorageDirectory()
                .toString() + "/" + fileName;
        File imageFile = new File(storePath);
        OutputStream fOutput = null;
        try {
            fOutput = new FileOutputStream(imageFile);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, fOutput);
            fOutput.flush();

            Uri uri = Uri.fromFile(imageFile);
            Log.e("uri", uri.toString());

            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_SUBJECT, "Naagali");
            share.putExtra(Intent.EXTRA_TEXT, "Hey, Its from Naagali app.");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(share, "Share via"));
            // The finally block still runs after this return, so the stream is closed after the
            // chooser has been started.
            return;
        } catch (FileNotFoundException e) {

        } catch (IOException e) {

        } finally {
            // If the stream never opened, fOutput is null and close throws; the empty catch
            // absorbs that as it does any close error.
            try {
                fOutput.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Entry point of the chat chain started by a successful accept.
     */
    private void prepareChat() {
        signInQuickBlox();
    }

    /**
     * Fetches the full ad and fills the page; every result is handled in the callback, and the
     * loader shown here is hidden on response, on failure and when enqueueing throws.
     */
    private void editAdsDetails(String ad_id) {
        try {
            show_loader();
            // Sends the viewer's user id, the ad id, the category id, the language id and the
            // device's stored current coordinates.
            apiService.getAdDetails(user_id, ad_id, "", catgId,
                    loginPrefManager.getLangId(), "1", loginPrefManager.getCurrentLattitude(), loginPrefManager.getCurrentLongitude())
                    .enqueue(new Callback<EditAdApi>() {
                        @Override
                        public void onResponse(Call<EditAdApi> call, Response<EditAdApi> response) {
                            hide_loader();
                            try {
                                // These four values are taken before the HTTP code is checked, so
                                // a non-200 body still sets them; a null body throws here and the
                                // catch only hides the loader and logs.
                                lat = response.body().getAdDetails().getLatitude();
                                lang = response.body().getAdDetails().getLongitude();
                                address = response.body().getAdDetails().getAddress();
                                categoryUrl = response.body().getCategoryUrl();
                                Log.e("maincategory", response.body().getAdDetails().getMainCategoryName());
                                if (response.body().getHttpCode() == 200) {

                                    // From this point the response is treated as valid, and ids,
                                    // date and action type are stored for loadRvData and the
                                    // button handlers.
                                    ads_id = response.body().getAdDetails().getId();
                                    category_id = response.body().getAdDetails().getCategoryId();
                                    sub_category_id = response.body().getAdDetails().getSubCategoryId();
                                    ad_type = response.body().getAdDetails().getAdType();
                                    mDateString = response.body().getAdDetails().getDate().replace("-", "/");
                                    mActionTypeStr = response.body().getAdDetails().getActionType();
                                    txt_pesticide_Company_Res.setText(response.body().getAdDetails().getCompany_name());
                                    txt_Pest_Product_Res.setText(response.body().getAdDetails().getProductName());
                                    // The only assignment of editAdApi; the facebook and google
                                    // handlers return early until it is set.
                                    editAdApi = response.body();
                                    respEdits = response.body().getResponseEdit();
                                    Log.e("respEdits", new Gson().toJson(respEdits));
                                    // With images, the pager is built and the placeholder text
                                    // hidden; with none, the placeholder shows the category URL
                                    // and becomes the link opened by its tap.
                                    if (!response.body().getImages().isEmpty()) {
                                        getImagesList(response);
                                        NoImgTxt.setVisibility(View.GONE);
                                    } else {
                                        NoImgTxt.setText(response.body().getCategoryUrl());
                                        NoImgTxt.setVisibility(View.VISIBLE);
                                    }
                                    Log.e("CatgId", catgId);
                                    txt_title_notification_edit.setText(getString(R.string.adidHeader) + response.body().getAdDetails().getAdRandomId().toString());
                                    mActionType.setText(response.body().getAdDetails().getActionType());
                                    // The sub category name holds "<category>,<sub category>"
                                    String subCateryName = response.body().getAdDetails().getSub_category_name();
                                    // For "Equipments,Tractor" cateHeader[0] is "Equipments" and
                                    // cateHeader[1] is "Tractor"; a name without a comma makes
                                    // cateHeader[1] throw, the outer catch ends the method, and
                                    // every view below keeps its previous content.
                                    String[] cateHeader = subCateryName.split(",");
                                    String mCateName = cateHeader[0];
                                    String mCateSubName = cateHeader[1];
                                    // The first part picks the label of the variety row; only the
                                    // pesticide case shows the plant problem name instead of the
                                    // variety name.
                                    if (mCateName.equalsIgnoreCase("Fieldforce")) {
                                        mVarietyHeader.setText(R.string.service);
                                        mVarietyTxt.setText(response.body().getAdDetails().getVarityName());
                                        variety = response.body().getAdDetails().getVarityName();
                                    } else if (mCateName.equalsIgnoreCase("Equipments")) {
                                        mVarietyHeader.setText(R.string.equiment);
                                        mVarietyTxt.setText(response.body().getAdDetails().getVarityName());
                                        variety = response.body().getAdDetails().getVarityName();
                                    } else if (mCateName.equalsIgnoreCase("Pesticides")) {
                                        mVarietyHeader.setText(R.string.pesticide);
                                        mVarietyTxt.setText(response.body().getAdDetails().getPlantProblemName());
                                        variety = response.body().getAdDetails().getPlantProblemName();
                                    } else {
                                        mVarietyHeader.setText(R.string.variety);
                                        mVarietyTxt.setText(response.body().getAdDetails().getVarityName());
                                        variety = response.body().getAdDetails().getVarityName();
                                    }
                                    // Fills the category section before the text fields below; the
                                    // catgId argument is the field itself, so loadRvData's own
                                    // check on this.catgId sees the same value.
                                    loadRvData(response.body().getAdArray(), catgId, mCateName, mCateSubName);
                                    if (!response.body().getAdDetails().getCategoryName().equals("")) {
                                        Log.e("cat_name", response.body().getAdDetails().getSub_category_name().toString());
                                        txt_my_ad_details.setEnabled(false);
                                        // Language id "1" shows sub_category_name and any other id
                                        // shows the sub_category_name_telugu field; in both
                                        // branches the view is disabled so it works as a label.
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
                                    // The total price is shown with the rupees string as prefix,
                                    // for example "<rupees> 5000" for a total of 5000, and "NA"
                                    // when the field is empty.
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
                                    } else {
                                        txt_loc_ans.setText("NA");
                                    }
                                    if (response.body().getAdDetails().getActiveStatus() != null) {
                                        txt_response_cust1.setText(response.body().getAdDetails().getActiveStatus().toString() + "%");
                                    } else {
                                        txt_response_cust1.setText("NA");
                                    }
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
                                    // For category "5", the ids and names kept here seed the
                                    // one-time preselection in the spinner builders, and all three
                                    // spinners are disabled so they only display the ad's choices.
                                    if (catgId.equalsIgnoreCase("5")) {

                                        subcategoryId = String.valueOf(response.body().getAdDetails().getSubCategoryId());
                                        picktype_value = response.body().getAdDetails().getPlant_problem_id();
                                        company_value = response.body().getAdDetails().getFertilizer_company_id();
                                        companyName = response.body().getAdDetails().getCompany_name();

                                        product_value = response.body().getAdDetails().getFertilizer_product_name();
                                        Log.e("product_value", product_value);

                                        spinner_companies.setEnabled(false);
                                        spinner_companies.setClickable(false);
                                        spinner_products.setEnabled(false);
                                        spinner_products.setClickable(false);
                                        spinner_varities.setEnabled(false);
                                        spinner_varities.setClickable(false);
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
     * Builds the image pager and one dot per image; the caller runs it only for a non-empty image
     * list, so dots[0] always exists when it is highlighted.
     */
    private void getImagesList(Response<EditAdApi> response) {
        ViewpagerAdapter viewpagerAdapter = new ViewpagerAdapter(ActivityViewDetailPage.this,
                response.body().getImages(), new ViewpagerAdapter.PagerInterface() {
            @Override
            public void onimageclick(int positon) {
                // Opens the tapped image full-screen, with the current title text as the caption.
                Intent intent = new Intent(ActivityViewDetailPage.this, ZoomImageActivity.class);
                intent.putExtra("image", response.body().getImages().get(positon));
                intent.putExtra("title", txt_my_ad_details.getText().toString());
                startActivity(intent);
                Log.e("clicked_position", "clicked");
            }
        });
        viewPager.setAdapter(viewpagerAdapter);
        dotscount = response.body().getImages().size();

        // A single image needs no indicator, so the dot row is hidden; two or more show it.
        if (dotscount == 1) {
            sliderDotspanel.setVisibility(View.GONE);
        } else {
            sliderDotspanel.setVisibility(View.VISIBLE);
        }

        dots = new ImageView[dotscount];

        for (int i = 0; i < dotscount; i++) {

            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));


            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // LayoutParams margins are in pixels, so each dot gets 8 px on its left and right.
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
                Log.e("selected_pos", String.valueOf(position));
                // Every dot is reset before the selected one is highlighted; with three images,
                // selecting page 2 leaves dots[0] and dots[1] inactive and dots[2] active.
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

    // Shows the detail section that matches the ad's category
    private void loadRvData(AdsArray adArray, String catgId, String mCateName, String mCateSubName) {
        // Branches "1" to "5" each show one section and fill its fields from the ad array; any
        // other category id shows the commodity section with its fields left unfilled.
        Log.e("mCateSubName", mCateSubName);
        if (this.catgId.equals("1")) {
            mCommodityLinear.setVisibility(View.VISIBLE);
            mFieldCons.setVisibility(View.GONE);
            mEquipmntCons.setVisibility(View.GONE);
            mCattleCons.setVisibility(View.GONE);
            mPesticideCons.setVisibility(View.GONE);
            et_num_of_baskets.setText(adArray.getBag_Basket());
            spinner_units.setText(adArray.getUnit());
            et_qut.setText(adArray.getQuantityOfBag());
            et_expecting_price.setText(adArray.getPrice_per_Bag());
            tv_tot_price.setText(adArray.getTotal_price());
            edit_date.setText(mDateString);

        } else if (this.catgId.equals("2")) {
            mCommodityLinear.setVisibility(View.GONE);
            mFieldCons.setVisibility(View.VISIBLE);
            mEquipmntCons.setVisibility(View.GONE);
            mCattleCons.setVisibility(View.GONE);
            mPesticideCons.setVisibility(View.GONE);
            et_Field_qut.setText(adArray.getQuantity());
            spinner_field_units.setText(adArray.getUnit());
            mAvailabeRes.setText(adArray.getPersons());
            edit_field_date.setText(mDateString);
            et_field_expecting_price.setText(adArray.getPricePerAcre());
            tv_tot__fieldprice.setText(adArray.getTotal_price());

        } else if (this.catgId.equals("3")) {
            mCommodityLinear.setVisibility(View.GONE);
            mFieldCons.setVisibility(View.GONE);
            mEquipmntCons.setVisibility(View.VISIBLE);
            mCattleCons.setVisibility(View.GONE);
            mPesticideCons.setVisibility(View.GONE);

            // A sub category matching either literal is treated as land: the header texts switch
            // to land and acre wording, and the age and model/capacity rows are hidden; other
            // equipment shows those rows.
            if (mCateSubName.equalsIgnoreCase("Land") || mCateSubName.equalsIgnoreCase("భూమి")) {
                mVarietyHeader.setText(R.string.land);
                mAvailUnitHeader.setText(R.string.available_acre_nos);
                mExpecting_equipmnt_DateHeader.setText(R.string.expecting_acre_on_date);
                mEquipAgeLinear.setVisibility(View.GONE);
                mModelCapaLinear.setVisibility(View.GONE);
            } else {
                mEquipAgeLinear.setVisibility(View.VISIBLE);
                mModelCapaLinear.setVisibility(View.VISIBLE);
            }


            et_equipmnt_qut.setText(adArray.getQuantity());
            edit_equipmnt_date.setText(mDateString);
            et_equipmnt_expecting_price.setText(adArray.getPricePerUnit());
            spinner_equipmnt_units.setText(adArray.getUnit());
            mEquipAgeRes.setText(adArray.getAgeYears());
            mModelRes.setText(adArray.getModel());
            mCapacityRes.setText(adArray.getCapacity());
            tv_equipmnt_tot_price.setText(adArray.getTotal_price());

        } else if (this.catgId.equals("4")) {
            mCommodityLinear.setVisibility(View.GONE);
            mFieldCons.setVisibility(View.GONE);
            mEquipmntCons.setVisibility(View.GONE);
            mCattleCons.setVisibility(View.VISIBLE);
            mPesticideCons.setVisibility(View.GONE);
            et_cattle_qut.setText(adArray.getQuantity());
            spinner_cattle_units.setText(adArray.getUnit());
            mBreedRes.setText(adArray.getBreed());
            mLitreRes.setText(adArray.getMilkPerDayL());
            mAgeRes.setText(adArray.getAge());
            et_expecting_cattle_price.setText(adArray.getPricePerOne());
            edit_cattle_date.setText(mDateString);
            tv_tot_cattle_price.setText(adArray.getTotal_price());

        } else if (this.catgId.equals("5")) {
            mCommodityLinear.setVisibility(View.GONE);
            mFieldCons.setVisibility(View.GONE);
            mEquipmntCons.setVisibility(View.GONE);
            mCattleCons.setVisibility(View.GONE);
            mPesticideCons.setVisibility(View.VISIBLE);
            mPackRes.setText(adArray.getPack());
            spinner_Pesticide_units.setText(adArray.getUnit());
            et_Pesticide_qut.setText(adArray.getQuantityNoOfPacks());
            et_Pesticide_expecting_price.setText(adArray.getPricePerPack());
            tv_Pesticide_tot_price.setText(adArray.getTotal_price());
            edit_Pesticide_date.setText(mDateString);

        } else {
            mCommodityLinear.setVisibility(View.VISIBLE);
            mFieldCons.setVisibility(View.GONE);
            mEquipmntCons.setVisibility(View.GONE);
            mCattleCons.setVisibility(View.GONE);
            mPesticideCons.setVisibility(View.GONE);

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Links the three spinners: choosing a variety past position 0 fetches companies, choosing a
     * company past position 0 fetches products, and position 0 on either resets the next spinner
     * to its placeholder alone.
     */
    private void onAdapterItemsChange() {

        spinner_varities.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads subCategoryList at every position including 0, so the list must already be
                // filled when an adapter is attached to spinner_varities.
                pick_type_id = String.valueOf(subCategoryList.get(position).getPlantId());
                plant_id = String.valueOf(subCategoryList.get(position).getPlantId());
                Log.e("position", String.valueOf(position));
                if (position > 0) {
                    getLastCompnies();
                } else {
                    TypeCompanySpinner(new ArrayList<PlantCompany>());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinner_companies.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    // plantlist.get(position) matches the spinner row because TypeCompanySpinner
                    // inserted its placeholder into plantlist itself, shifting every company one
                    // place; for example, spinner row 1 is plantlist index 1, the first company.
                    CompanyId = String.valueOf(plantlist.get(position).getCompanyId());
                    product_id = String.valueOf(plantlist.get(position).getProductId());
                    company_type_id = String.valueOf(plantlist.get(position).getCompanyId());
                    Log.e("companyId", CompanyId);
                    getLastProducts();
                } else {
                    TypeProductSpinner(new ArrayList<String>());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        spinner_products.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    // Position 0 is the placeholder, so product_selected keeps its last real value
                    // when the user goes back to it.
                    product_selected = productList.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Builds the variety adapter; both the closed view and the dropdown rows are made by
     * super.getView, differing only in text colour, and each row shows the plant problem name.
     */
    private void PlantProblemSpinner(final List<PlantProblem> plantProblems) {
        ArrayAdapter<PlantProblem> plantProblemAdapter = new ArrayAdapter<PlantProblem>(ActivityViewDetailPage.this,
                android.R.layout.simple_spinner_dropdown_item, plantProblems) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text = view.findViewById(android.R.id.text1);
                text.setText(plantProblems.get(position).getPlantProblemName());
                text.setTextSize(14);
                text.setTextColor(getResources().getColor(R.color.status_bar_left));
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text = view.findViewById(android.R.id.text1);
                text.setText(plantProblems.get(position).getPlantProblemName());
                text.setTextSize(14);
                text.setTextColor(getResources().getColor(R.color.colorPrimary));
                return view;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }
        };
        spinner_varities.setAdapter(plantProblemAdapter);

        // picktype_value starts at 0 and holds the ad's plant problem id after a category-"5"
        // response, so the first build preselects the matching row through getIndex, and the reset
        // to -1 keeps later builds at row 0.
        if (picktype_value > -1) {
            spinner_varities.setSelection(getIndex(picktype_value));
            picktype_value = -1;
        }
    }

    /**
     * Mutates the given list by inserting a "select company" placeholder at index 0, which is what
     * keeps plantlist and the spinner positions aligned; an empty list yields a spinner holding
     * only the placeholder.
     */
    private void TypeCompanySpinner(final List<PlantCompany> companies) {
        Log.e("state_list", String.valueOf(companies.size()));
        PlantCompany placeholder = new PlantCompany();
        placeholder.setCompanyName("" + getString(R.string.str_select_company));
        int pos = 0;
        companies.add(0, placeholder);
        ArrayAdapter<PlantCompany> companyAdapter = new ArrayAdapter<PlantCompany>(ActivityViewDetailPage.this,
                android.R.layout.simple_spinner_dropdown_item, companies) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text = view.findViewById(android.R.id.text1);
                text.setText(companies.get(position).getCompanyName());
                text.setTextSize(14);
                text.setTextColor(getResources().getColor(R.color.status_bar_left));
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text = view.findViewById(android.R.id.text1);
                text.setText(companies.get(position).getCompanyName());
                text.setTextSize(14);
                text.setTextColor(getResources().getColor(R.color.colorPrimary));
                return view;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }
        };
        spinner_companies.setAdapter(companyAdapter);
        // Preselect the company stored on the ad
        for (int i = 1; i < companies.size(); i++) {
            if (companies.get(i).getCompanyId() == company_value) {
                pos = i;
            }
        }
        Log.e("selection", "" + pos);
        try {
            // Only the first build after a response applies the stored company; setting
            // company_value to -1 makes later builds fall back to the placeholder.
            if (company_value >= 0) {
                spinner_companies.setSelection(pos);
                company_value = -1;
            }
        } catch (Exception e) {
            Log.e("exception in comp", e.getMessage());
        }
    }

    /**
     * Inserts a "select product" placeholder at index 0 of the given list; called from
     * getLastProducts that list is productList itself, and called with a new empty list it ends up
     * holding only the placeholder, so the loop below does not run.
     */
    private void TypeProductSpinner(final List<String> product_list) {
        product_list.add(0, getString(R.string.str_select_product));
        int p = 0;
        ArrayAdapter<String> productAdapter = new ArrayAdapter<String>(ActivityViewDetailPage.this,
                android.R.layout.simple_spinner_dropdown_item, product_list) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text = view.findViewById(android.R.id.text1);
                text.setText(product_list.get(position));
                text.setTextSize(14);
                text.setTextColor(getResources().getColor(R.color.status_bar_left));
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text = view.findViewById(android.R.id.text1);
                text.setText(product_list.get(position));
                text.setTextSize(14);
                text.setTextColor(getResources().getColor(R.color.colorPrimary));
                return view;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }
        };
        spinner_products.setAdapter(productAdapter);
        for (int i = 1; i < product_list.size(); i++) {
            Log.e("product lsit", productList.get(i)
                    .replace(" ", "") + "/" + product_value);
            // Matches product names ignoring case, so a product_value of "abc" against
            // [placeholder, "ABC", "xyz"] gives p = 1; a null product_value never matches and
            // leaves p at 0.
            if (productList.get(i).equalsIgnoreCase(product_value)) {
                p = i;
            }
        }

        // product_value is cleared to "" after the first selection, so later product lists are
        // preselected at row 0 unless a product's name is empty.
        if (product_value != null) {
            spinner_products.setSelection(p);
            product_value = "";
        }
    }

    /**
     * Linear search for the first plant problem whose id equals plantId; returns that index, or 0
     * when none matches or the list is empty.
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
     * Fetches companies for the ad's sub category, using the user id and token stored in
     * preferences; only a non-null 200 response rebuilds the company spinner, and anything else
     * leaves it unchanged.
     */
    private void getLastCompnies() {
        try {
            show_loader();
            apiService.storeLastCompanyList(loginPrefManager.getStringValue("user_id"),
                    subcategoryId,
                    loginPrefManager.getStringValue("user_token"),
                    loginPrefManager.getLangId())
                    .enqueue(new Callback<LastCatogryCompanies>() {
                        @Override
                        public void onResponse(Call<LastCatogryCompanies> call, Response<LastCatogryCompanies> response) {
                            hide_loader();
                            if (response.body() != null && response.body().getCompanyresponse().getHttpCode() == 200) {
                                plantlist = response.body().getCompanyresponse().getPlantCompanies();
                                // An empty company list still rebuilds the spinner, so it shows
                                // just the placeholder rather than a stale list.
                                if (plantlist.size() > 0) {
                                    TypeCompanySpinner(plantlist);
                                } else {
                                    TypeCompanySpinner(new ArrayList<PlantCompany>());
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

    private void getLastProducts() {
        try {
            show_loader();
            // Sends the plant id and company id chosen in the earlier spinners together with the
            // product id that the chosen company carries.
            apiService.storeLastProducts(plant_id, CompanyId, loginPrefManager.getLangId(),
                    product_id)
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
        } catch (Exception e) {
            hide_loader();
            Log.e("Exceptio pron", e.getMessage());
        }
    }

    /**
     * Fetches plant problems for the ad's sub category into subCategoryList and builds the variety
     * spinner from it; any exception while reading the response is silently dropped.
     */
    private void getLastSubCatogries() {
        try {
            show_loader();
            apiService.storeLastProductList(loginPrefManager.getStringValue("user_id"),
                    subcategoryId,
                    loginPrefManager.getStringValue("user_token"),
                    loginPrefManager.getLangId())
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
     * Posts the accept or reject choice for the notification; the loader is dismissed before the
     * request and on every outcome, and accept_btn is made visible after each response, failure
     * and exception.
     */
    private void acceptOrReject(int response_type) {
        if (!(loader == null) && loader.isShowing()) {
            loader.dismiss();
        }
        apiService.acceptOrRejectChat(loginPrefManager.getStringValue("user_id"),
                "" + notificationList.getNotificationId(),
                loginPrefManager.getStringValue("user_token"),
                "" + response_type, loginPrefManager.getLangId())
                .enqueue(new Callback<ChatNotification>() {
                    @Override
                    public void onResponse(Call<ChatNotification> call, Response<ChatNotification> response) {
                        if (!(loader == null) && loader.isShowing()) {
                            loader.dismiss();
                        }
                        try {
                            accept_btn.setVisibility(View.VISIBLE);
                            if (response.body().getHttpCode() == 200) {
                                String user_name = notificationList.getUserName();
                                String user_id = "" + notificationList.getUser_id();
                                Log.e("name,uid", user_name + "," + user_id);
                                // The chat chain started here is asynchronous, so it runs
                                // alongside the call intent that follows.
                                prepareChat();

                                String name_post = notificationList.getUserName();
                                String userId_post = "" + notificationList.getUser_id();
                                Contact_post = response.body().getAds().getMobile();
                                Log.e("mobile", response.body().getAds().getMobile());
                                Log.e("Contact_post", Contact_post);

                                Log.e("name", user_name);
                                Log.e("userId", user_id);

                                // Below Android M, CALL_PHONE needs no runtime grant and the call
                                // starts at once; from M on it starts here only if the permission
                                // is already held.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                    String mobile = "tel:" + Contact_post;
                                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(mobile)));
                                } else if ((ContextCompat.checkSelfPermission(ActivityViewDetailPage.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)) {
                                    // If the user grants the permission,
                                    // onRequestPermissionsResult places the call to Contact_post;
                                    // a refusal leaves the chat chain as the only effect.
                                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 200);
                                } else {
                                    Log.e("Contact_post", Contact_post);
                                    String mobile = "tel:" + Contact_post;
                                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(mobile)));
                                }
                            } else if (response.body().getHttpCode() == 400) {
                                finish();
                                Toast.makeText(ActivityViewDetailPage.this,
                                        "" + response.body().getMessage(), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(ActivityViewDetailPage.this,
                                        "" + response.body().getMessage(), Toast.LENGTH_LONG).show();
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
                        if (!(loader == null) && loader.isShowing()) {
                            loader.dismiss();
                        }
                    }
                });
    }

    private void updateDialog() {
        if (!(loader == null) && loader.isShowing()) {
            loader.dismiss();
        }

        final String dialogId = qbChatDialog.getDialogId();
        ChatHelper.getInstance().getDialogById(dialogId, new QBEntityCallback<QBChatDialog>() {
            @Override
            public void onSuccess(QBChatDialog dialog, Bundle args) {
                qbChatDialog = dialog;
                loadUsersFromDialog();
            }

            @Override
            public void onError(QBResponseException e) {
                if (!(loader == null) && loader.isShowing()) {
                    loader.dismiss();
                }
                showErrorSnackbar(R.string.select_users_get_dialog_error, e,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                updateDialog();
                            }
                        });
            }
        });
    }

    private void loadUsersFromDialog() {
        ChatHelper.getInstance().getUsersFromDialog(qbChatDialog, new QBEntityCallback<ArrayList<QBUser>>() {
            @Override
            public void onSuccess(final ArrayList<QBUser> dialogUsers, Bundle bundle) {
                Log.e("usersFromDialog", dialogUsers.toString());
                if (!(dialogUsers == null)) {
                    existingUsers.addAll(dialogUsers);
                }
                loadUsersFromQB(null);
            }

            @Override
            public void onError(QBResponseException e) {
                if (!(loader == null) && loader.isShowing()) {
                    loader.dismiss();
                }
                showErrorSnackbar(R.string.select_users_get_users_dialog_error, e, null);
            }
        });
    }

    private void loadUsersFromQB(String query) {
        if (!(loader == null) && loader.isShowing()) {
            loader.dismiss();
        }

        ArrayList<GenericQueryRule> rules = new ArrayList<>();
        rules.add(new GenericQueryRule("order", "desc string updated_at"));

        QBPagedRequestBuilder requestBuilder = new QBPagedRequestBuilder();
        requestBuilder.setRules(rules);
        requestBuilder.setPerPage(USERS_PAGE_SIZE);
        requestBuilder.setPage(currentPage);

    }

    private void loadUsersByQuery(final String query, final QBPagedRequestBuilder requestBuilder) {
        QBUsers.getUsersByFullName(query, requestBuilder).performAsync(new QBEntityCallback<ArrayList<QBUser>>() {
            @Override
            public void onSuccess(final ArrayList<QBUser> users, Bundle params) {
                Log.e("qbUsers Selected", users.toString());
            }

            @Override
            public void onError(QBResponseException e) {
                if (e.getHttpStatusCode() != 404) {
                    currentPage--;
                    showErrorSnackbar(R.string.select_users_get_users_error, e, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadUsersByQuery(query, requestBuilder);
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds the QuickBlox user from stored preferences, using the stored user id as login and the
     * stored name as full name, and passes it to signIn.
     */
    private void signInQuickBlox() {
        prepareUser();
    }

    private void prepareUser() {
        QBUser user = new QBUser();
        user.setLogin(loginPrefManager.getStringValue("user_id"));
        user.setFullName(loginPrefManager.getStringValue("name"));
        user.setPassword("<quickblox_password>");
        signIn(user);

    }

    /**
     * Logs in through ChatHelper. If the server's full name equals the local one, the chat login
     * follows; otherwise the profile is updated first. A 401 is taken as "no such user" and leads
     * to signUp, and any other error shows a snackbar whose retry calls signIn again.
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
                    // Clear the password before updating the user profile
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
     * Pushes the new full name, then logs in to chat with the user the server returns; the loader
     * shown here is hidden by loginToChat's callbacks or by this error branch.
     */
    private void updateUser(final QBUser user) {
        show_loader();
        ChatHelper.getInstance().updateUser(user, new QBEntityCallback<QBUser>() {
            @Override
            public void onSuccess(QBUser user, Bundle params) {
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
     * The password is set again because updateUser sends the user without one, and the chat login
     * needs it; on success the user is saved to shared preferences and the users holder before the
     * recipient lookup starts.
     */
    private void loginToChat(final QBUser user) {
        show_loader();
        user.setPassword("<quickblox_password>");
        ChatHelper.getInstance().loginToChat(user, new QBEntityCallback<Void>() {
            @Override
            public void onSuccess(Void result, Bundle bundle) {
                SharedPrefsHelper.getInstance().saveQbUser(user);
                QbUsersHolder.getInstance().putUser(user);
                hide_loader();
                // user_id here is the field filled from the "user_id" intent extra, the login of
                // the user to chat with, not the user who just logged in.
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
     * Clears the saved QuickBlox user, creates the account, and on success calls signIn again with
     * the same user object, which can now pass the 401 check.
     */
    private void signUp(final QBUser newUser) {
        hide_loader();
        SharedPrefsHelper.getInstance().removeQbUser();

        QBUsers.signUp(newUser).performAsync(new QBEntityCallback<QBUser>() {
            @Override
            public void onSuccess(QBUser qbUser, Bundle bundle) {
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
     * Takes the current user from ChatHelper, logs it in to chat again, and only then opens
     * ChatActivity for result with the dialog and its recipient id.
     */
    private void callChatActivity(QBChatDialog selectedDialog) {
        currentUser = ChatHelper.getCurrentUser();
        Log.e("CHATTCURRENTUSER", currentUser.toString());

        show_loader();

        ChatHelper.getInstance().loginToChat(currentUser, new QBEntityCallback<Void>() {
            @Override
            public void onSuccess(Void result, Bundle bundle) {
                ChatActivity.startForResult(ActivityViewDetailPage.this, REQUEST_DIALOG_ID_FOR_UPDATE, selectedDialog, selectedDialog.getRecipientId());
                hide_loader();
            }

            @Override
            public void onError(QBResponseException e) {
                hide_loader();
                showErrorSnackbar(R.string.login_chat_login_error, e, null);
            }
        });
    }

    private QBUser getUserFromSession() {
        QBUser user = SharedPrefsHelper.getInstance().getQbUser();

        QBSessionManager qbSessionManager = QBSessionManager.getInstance();

        if (qbSessionManager.getSessionParameters() == null || user == null) {
            ChatHelper.getInstance().destroy();
            return null;
        }
        user.setId(qbSessionManager.getSessionParameters().getUserId());
        return user;
    }

    /**
     * Looks up the other party by login; each success appends to userList and usersIdList, records
     * opponentId and creates a dialog with the whole id list, while a failed lookup only shows a
     * toast.
     */
    private void loadUsersWithoutQuery(String login) {
        show_loader();
        QBUsers.getUserByLogin(login).performAsync(new QBEntityCallback<QBUser>() {
            @Override
            public void onSuccess(QBUser users, Bundle bundle) {
                userList.add(users);
                opponentId = users.getId();
                if (!(userList == null)) {
                    Log.e("CHATTUSERS", userList.toString());
                    Log.e("opponentId", String.valueOf(opponentId));
                    usersIdList.add(users.getId());
                    createDialogById(usersIdList);
                } else {
                    Toast.makeText(ActivityViewDetailPage.this, "UserId is empty", Toast.LENGTH_LONG).show();
                }

                hide_loader();
            }

            @Override
            public void onError(QBResponseException e) {
                Toast.makeText(ActivityViewDetailPage.this, "No user Found", Toast.LENGTH_LONG).show();
                hide_loader();
            }
        });
    }

    /**
     * Creates a private dialog whose occupant list is the given ids, stores it in
     * createdQbChatDialog and opens the chat screen for it; on error only the loader is hidden.
     */
    private void createDialogById(ArrayList<Integer> usersIdList) {

        QBChatDialog chatDialog = new QBChatDialog();
        chatDialog.setType(QBDialogType.PRIVATE);
        chatDialog.setOccupantsIds(usersIdList);
        show_loader();

        QBRestChatService.createChatDialog(chatDialog).performAsync(new QBEntityCallback<QBChatDialog>() {
            @Override
            public void onSuccess(QBChatDialog result, Bundle bundle) {
                Log.e("CHAT_DIALOG", result.toString());
                Log.e("OCCUPANT_ID", userList.toString());
                createdQbChatDialog = result;
                callChatActivity(createdQbChatDialog);
                hide_loader();
            }

            @Override
            public void onError(QBResponseException e) {
                Log.e("CHAT_DIALOG_ERROR", "e?.message.toString()");
                hide_loader();
            }
        });
    }

    private void clearDrafts() {
        SharedPrefsHelper.getInstance().save(DRAFT_LOGIN, "");
        SharedPrefsHelper.getInstance().save(DRAFT_USERNAME, "");
    }

    /**
     * UNAUTHORIZED is the HTTP status signIn treats as a missing account.
     */
    private static final int UNAUTHORIZED = 401;
    private static final String DRAFT_LOGIN = "draft_login";
    private static final String DRAFT_USERNAME = "draft_username";
    private static final int USERS_PAGE_SIZE = 100;

    /**
     * Shows the error in a snackbar on the content root, with the retry label and the given
     * listener; if no content view is found, nothing is shown.
     */
    protected void showErrorSnackbar(int resId, Exception e,
                                     View.OnClickListener clickListener) {
        View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        if (rootView != null) {
            ErrorUtils.showSnackbar(rootView, resId, e, R.string.dlg_retry, clickListener);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestCode is not checked; the only request issued in this class is CALL_PHONE with
        // code 200, so any granted result dials Contact_post.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Contact_post was stored by acceptOrReject's 200 branch before the permission was
            // requested, so the number granted here is the one from the accepted ad.
            String mobile = "tel:" + Contact_post;
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(mobile)));
        }
    }
}
