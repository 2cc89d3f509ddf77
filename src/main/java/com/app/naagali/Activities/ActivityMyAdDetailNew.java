/*
 * Shows one of the user's own ads, lets them edit its per-category fields, location and date, and
 * then either sends the edited ad back to the server or deletes it. onCreate binds the views,
 * reads the ad id, category id and category name from the launching intent, and calls AdsDetails.
 * That response fills the header, the image pager and the view-count chart, and loadRvData fills
 * the one field group that matches the category. For category "5" a chain of requests then fills
 * three dependent spinners: plant problems, then companies for the chosen problem, then products
 * for the chosen company, each selection listener firing the next request. The update button runs
 * the check methods in a fixed order and only then calls updateAdsDetails, which packs the visible
 * field group into a JSON object.
 */
package com.app.naagali.Activities;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.naagali.Adapter.EditAdAdapter;
import com.app.naagali.Adapter.ViewpagerAdapter;
import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.DeleteAd.DeleteAd;
import com.app.naagali.ModelClass.EditAd.AdsArray;
import com.app.naagali.ModelClass.LastCategoryProducts.LastCategoryProducts;
import com.app.naagali.ModelClass.LastCategoryProducts.PlantProblem;
import com.app.naagali.ModelClass.LastCompnies.LastCatogryCompanies;
import com.app.naagali.ModelClass.LastCompnies.PlantCompany;
import com.app.naagali.ModelClass.ProductsApi.Lastproducts;
import com.app.naagali.ModelClass.ShowAdDetails.DateNotification;
import com.app.naagali.ModelClass.ShowAdDetails.ShowAdDetailsApi;
import com.app.naagali.ModelClass.UpdateAdDetails.UpdateAdApi;
import com.app.naagali.R;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each category id "1" to "5" has its own group of EditTexts: commodity, field, equipment, cattle
 * and pesticide. loadRvData shows one group, and the price watchers, mValidation and the update
 * payload each read the group for catId. A field added to one group therefore has to be handled in
 * all of those places.
 */
public class ActivityMyAdDetailNew extends LocalizationActivity implements View.OnClickListener {
    /**
     * Request code used when launching the place picker and checked again in onActivityResult; the
     * two sides must use the same value or the picked place is ignored.
     */
    private final int PLACE_AUTOCOMPLETE_REQUEST_CODE=100;
    EditText txt_loc_ans;
    EditText txt_my_ad_description, et_my_ad_rupees, et_others, et_company_others, et_product_others, edit_date_old;
    private EditText et_num_of_baskets, spinner_units, et_qut, spinner_field_units, et_field_expecting_price, et_expecting_price, tv_tot_price, tv_tot__fieldprice, edit_date;
    ImageView img_nav_notification;
    TextView txt_my_ad_name;
    Spinner spinner_varities,spinner_companies,spinner_products;
    Button btn_delete, btn_repost;
    TextView mActionType,mVarietyTxt,txt_title_notification, txt_response_cust1, txt_accepted_cust1, NoImgTxt;
    private TextView txt_pesticide_Company_Res,txt_pesticide_pick_Res,txt_Pest_Product_Res;
    int user_id;
    String ad_id;
    private String catId;
    /**
     * product_value, company_value and picktype_value hold the choices stored on the loaded ad.
     * Each spinner builder uses its value once to preselect an entry and then resets it, to "", -1
     * and -1, so later rebuilds triggered by the user do not jump back to the stored choice.
     */
    String product_value,other_pesticide,other_company,other_product;
    int company_value;
    /**
     * The ids here are taken from the current spinner selections and sent by updateAdsDetails;
     * they stay null until the matching spinner reports a selection. company_other and
     * product_other become "7" when an "Others" entry is chosen, else "", and checkCompany and
     * checkProduct read them.
     */
    String plant_id,CompanyId,company_other,company_type_id,product_other,product_selected,product_id;
    String address, description, total_price;
    String adimage1="", adimage2="", adimage3="";
    /**
     * Coordinates sent with the update. They start at 0.0, are copied from the loaded ad while
     * flag is 0, and are replaced whenever the place picker returns a place.
     */
    private double latitude=0.0, longitude=0.0;
    int category_id;
    int sub_category_id;
    int ad_type;
    String token;
    JSONObject jsonObject;
    int quantity_type_id;
    String pick_type_id;
    private EditText edit_field_date;
    private EditText et_equipmnt_qut, spinner_equipmnt_units,edit_equipmnt_date, et_cattle_qut, spinner_cattle_units,edit_cattle_date,et_Pesticide_qut, spinner_Pesticide_units,edit_Pesticide_date, et_Field_qut;
    private EditText et_equipmnt_expecting_price, tv_equipmnt_tot_price, tv_tot_cattle_price, et_expecting_cattle_price, tv_Pesticide_tot_price, et_Pesticide_expecting_price;
    String service_work,crop,gender,age,capacity,model;
    String pesticide_other;
    String other_id;
    /**
     * Plant problem id stored on the ad; PlantProblemSpinner uses it once for preselection while
     * it is above -1.
     */
    int picktype_value;
    /**
     * Product names for the selected company as returned by getLastProducts. TypeProductSpinner
     * inserts its placeholder at index 0 of this same list, so list indices match spinner
     * positions, which the product listener relies on.
     */
    public static List<String> productList;
    private TextView mAvailUnitHeader,mExpectingDateHeader,mExpecting_equipmnt_DateHeader;
    private HeightWrappingViewPager viewPager;
    private ImageView[] dots;
    private int dotscount;
    private int mYear, mMonth, mDay;
    private LinearLayout sliderDotspanel,mCommodityLinear,mFieldCons,mEquipmntCons,mCattleCons,mPesticideCons,mEquipAgeLinear,mModelCapaLinear;
    /**
     * Read by AdsDetails: the loaded ad's coordinates are copied only while this is 0. Being
     * static, its value is shared by every instance of this activity.
     */
    static int flag;
    private EditText mBreedRes,mLitreRes,mAgeRes,mEquipAgeRes,mModelRes,mCapacityRes,mAvailabeRes,mPackRes;
    private LineChartView lineChartView;
    private LinearLayout ll_empty;
    RelativeLayout last_view;
    /**
     * Ad date from the server with every "-" replaced by "/"; loadRvData copies it into the date
     * field of whichever group it shows.
     */
    String mDateString="";
    private RecyclerView rv_edit;
    private EditAdAdapter editAdAdapter;
    /**
     * Plant problems for the ad's sub-category. This list gets no placeholder, so spinner position
     * i is entry i; the problem listener and getIndex both rely on that.
     */
    public static List<PlantProblem> subCategoryList;
    /**
     * Companies for the chosen plant problem. TypeCompanySpinner inserts its placeholder into this
     * same list when it is non-empty, so spinner position p is plantlist.get(p) in the company
     * listener.
     */
    public static List<PlantCompany> plantlist;
    private ArrayAdapter<PlantProblem> plantProblemAdapter;
    private ArrayAdapter<PlantCompany> companyArrayAdpter;
    private ArrayAdapter<String> productArrayAdpter;
    String subcategoryId;
    TextView txt_pick;
    /**
     * Last picked date in MM/dd/yyyy, written as a side effect of changeDateFormat and sent with
     * the update. It stays "" when no date is picked on this screen.
     */
    private String PostingDate="";
    /**
     * Intent extra choosing the label of btn_repost: "update", in any letter case, gives the
     * update label, any other value the repost label.
     */
    private String mUpdStatus="";
    /**
     * category_name holds the "cate_name" extra and mSubCateName its second comma-separated part,
     * which mValidation uses to decide the equipment checks.
     */
    private String mCattleSubCateType="",category_name="",mSubCateName="";

    /**
     * Binds views, installs the price watchers, reads the intent extras and starts the ad request,
     * then wires the buttons, the location field and the date fields. Spinner listeners are
     * registered last in onAdapterItemsChange, while the spinner adapters are only set later, when
     * the network responses arrive.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ad_details_view_new);
        btn_delete = findViewById(R.id.lr_delete);
        btn_repost = findViewById(R.id.lr_repost);
        txt_my_ad_name = findViewById(R.id.txt_my_ad_details);
        txt_response_cust1 = findViewById(R.id.txt_response_cust1);
        lineChartView = findViewById(R.id.chart);
        txt_loc_ans = findViewById(R.id.txt_loc_ans);
        // Not focusable, so a tap goes to the click listener that opens the place picker instead
        // of bringing up the keyboard.
        txt_loc_ans.setFocusable(false);
        txt_accepted_cust1 = findViewById(R.id.txt_accepted_cust1);
        txt_my_ad_description = findViewById(R.id.txt_my_ad_description1);
        et_my_ad_rupees = findViewById(R.id.et_my_ad_rupees);
        img_nav_notification = findViewById(R.id.img_nav_notification);
        txt_title_notification = findViewById(R.id.txt_title_notification);
        ll_empty = findViewById(R.id.ll_empty);
        viewPager = findViewById(R.id.viewPager);
        sliderDotspanel = findViewById(R.id.layout_dots);
        rv_edit = findViewById(R.id.rv_edit);
        // rv_edit lays its items out in two columns, with item animations off and a size that does
        // not depend on its adapter contents.
        rv_edit.setLayoutManager(new GridLayoutManager(this, 2));
        rv_edit.setItemAnimator(null);
        rv_edit.setHasFixedSize(true);
        last_view = findViewById(R.id.last_view);
        txt_pick = findViewById(R.id.txt_pick);
        mActionType = findViewById(R.id.mActionType);
        mVarietyTxt = findViewById(R.id.mVarietyTxt);
        edit_date = findViewById(R.id.edit_date);
        NoImgTxt = findViewById(R.id.NoImgTxt);
        mEquipAgeLinear = findViewById(R.id.mEquipAgeLinear);
        mModelCapaLinear = findViewById(R.id.mModelCapaLinear);
        mAvailUnitHeader = findViewById(R.id.mAvailUnitHeader);
        mExpectingDateHeader = findViewById(R.id.mExpectingDateHeader);
        mExpecting_equipmnt_DateHeader = findViewById(R.id.mExpecting_equipmnt_DateHeader);
        spinner_varities =  findViewById(R.id.spinner_varities);
        spinner_companies = findViewById(R.id.spinner_companies);
        spinner_products =  findViewById(R.id.spinner_products);
        et_product_others = findViewById(R.id.et_product_others);
        et_others  =  findViewById(R.id.et_others);
        et_company_others = findViewById(R.id.et_company_others);
        mCommodityLinear = findViewById(R.id.mCommodityLinear);
        mFieldCons = findViewById(R.id.mFieldCons);
        mEquipmntCons = findViewById(R.id.mEquipmntCons);
        mCattleCons = findViewById(R.id.mCattleCons);
        mPesticideCons = findViewById(R.id.mPesticideCons);
        et_num_of_baskets = findViewById(R.id.et_num_of_baskets);
        spinner_units = findViewById(R.id.spinner_units);
        et_qut = findViewById(R.id.et_qut);
        // Recomputes the commodity total when the quantity changes. The watcher reads
        // et_expecting_price and tv_tot_price, which are looked up further down in this method; it
        // runs only on a text change, which comes from loadRvData or typing, both after onCreate
        // has assigned them. An empty quantity leaves the total untouched.
        et_qut.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    if (!et_expecting_price.getText().toString().isEmpty()) {
                        // Total = price × quantity with two decimals. For example, quantity "3"
                        // and price "12.5" give "37.50". Text that does not parse as a float, such
                        // as a lone ".", leaves the total as it was.
                        try {
                            float cnsumed_price = (Float.parseFloat(et_expecting_price.getText().toString())) * (Float.parseFloat(s.toString()));
                            tv_tot_price.setText(String.format("%.2f", cnsumed_price));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        et_expecting_price = findViewById(R.id.et_expecting_price);
        // Mirror of the quantity watcher: a price change with a non-empty quantity rewrites the
        // same total, so the total follows whichever of the two was edited last. Clearing either
        // field keeps the old total on screen.
        et_expecting_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    if (!et_qut.getText().toString().isEmpty()) {
                        try {
                            // The float product is widened to double before formatting, which
                            // keeps the same digits; quantity "4" and price "2.5" give "10.00".
                            double FinalRate = (Float.parseFloat(et_qut.getText().toString())) * (Float.parseFloat(s.toString()));
                            tv_tot_price.setText(String.format("%.2f", FinalRate));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        edit_date = findViewById(R.id.edit_date);
        tv_tot_price = findViewById(R.id.tv_tot_price);
        et_equipmnt_qut = findViewById(R.id.et_equipmnt_qut);
        // Same pairing for the equipment group: a change to quantity or to price rewrites
        // tv_equipmnt_tot_price when the other field is non-empty, and bad numbers leave it
        // unchanged.
        et_equipmnt_qut.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    if (!et_equipmnt_expecting_price.getText().toString().isEmpty()) {
                        try {
                            float cnsumed_price = (Float.parseFloat(et_equipmnt_expecting_price.getText().toString())) * (Float.parseFloat(s.toString()));
                            tv_equipmnt_tot_price.setText(String.format("%.2f", cnsumed_price));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        edit_equipmnt_date = findViewById(R.id.edit_equipmnt_date);
        et_equipmnt_expecting_price = findViewById(R.id.et_equipmnt_expecting_price);
        // Price side of the equipment pair; with quantity "3" and price "250" the total becomes
        // "750.00".
        et_equipmnt_expecting_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    if (!et_equipmnt_qut.getText().toString().isEmpty()) {
                        try {
                            double FinalRate = (Float.parseFloat(et_equipmnt_qut.getText().toString())) * (Float.parseFloat(s.toString()));
                            tv_equipmnt_tot_price.setText(String.format("%.2f", FinalRate));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        spinner_equipmnt_units = findViewById(R.id.spinner_equipmnt_units);
        mEquipAgeRes = findViewById(R.id.mEquipAgeRes);
        mModelRes = findViewById(R.id.mModelRes);
        mCapacityRes = findViewById(R.id.mCapacityRes);
        tv_equipmnt_tot_price = findViewById(R.id.tv_equipmnt_tot_price);
        et_cattle_qut = findViewById(R.id.et_cattle_qut);
        // Same pairing for the cattle group, writing tv_tot_cattle_price from quantity times price
        // per one.
        et_cattle_qut.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    if (!et_expecting_cattle_price.getText().toString().isEmpty()) {
                        try {
                            float cnsumed_price = (Float.parseFloat(et_expecting_cattle_price.getText().toString())) * (Float.parseFloat(s.toString()));
                            tv_tot_cattle_price.setText(String.format("%.2f", cnsumed_price));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        spinner_cattle_units = findViewById(R.id.spinner_cattle_units);
        mBreedRes = findViewById(R.id.mBreedRes);
        mLitreRes = findViewById(R.id.mLitreRes);
        mAgeRes = findViewById(R.id.mAgeRes);
        et_expecting_cattle_price = findViewById(R.id.et_expecting_cattle_price);
        // Price side of the cattle pair; it needs a non-empty quantity, otherwise the total is
        // left as it was.
        et_expecting_cattle_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    if (!et_cattle_qut.getText().toString().isEmpty()) {
                        try {
                            double FinalRate = (Float.parseFloat(et_cattle_qut.getText().toString())) * (Float.parseFloat(s.toString()));
                            tv_tot_cattle_price.setText(String.format("%.2f", FinalRate));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        edit_cattle_date = findViewById(R.id.edit_cattle_date);
        tv_tot_cattle_price = findViewById(R.id.tv_tot_cattle_price);
        et_Field_qut = findViewById(R.id.et_Field_qut);
        // Same pairing for the field group: quantity "2" with price per acre "1500" writes
        // "3000.00" into tv_tot__fieldprice.
        et_Field_qut.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    if (!et_field_expecting_price.getText().toString().isEmpty()) {
                        try {
                            float cnsumed_price = (Float.parseFloat(et_field_expecting_price.getText().toString())) * (Float.parseFloat(s.toString()));
                            tv_tot__fieldprice.setText(String.format("%.2f", cnsumed_price));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        et_field_expecting_price = findViewById(R.id.et_field_expecting_price);
        // Price side of the field pair, recomputing the field total from et_Field_qut.
        et_field_expecting_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    if (!et_Field_qut.getText().toString().isEmpty()) {
                        try {
                            double FinalRate = (Float.parseFloat(et_Field_qut.getText().toString())) * (Float.parseFloat(s.toString()));
                            tv_tot__fieldprice.setText(String.format("%.2f", FinalRate));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        mAvailabeRes = findViewById(R.id.mAvailabeRes);
        edit_field_date = findViewById(R.id.edit_field_date);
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

        // Same pairing for the pesticide group; these two watchers are added only after all
        // pesticide views have been looked up, so every field they read is already assigned.
        et_Pesticide_qut.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    if (!et_Pesticide_expecting_price.getText().toString().isEmpty()) {
                        try {
                            float cnsumed_price = (Float.parseFloat(et_Pesticide_expecting_price.getText().toString())) * (Float.parseFloat(s.toString()));
                            tv_Pesticide_tot_price.setText(String.format("%.2f", cnsumed_price));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        // Price side of the pesticide pair, writing quantity of packs times price per pack.
        et_Pesticide_expecting_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    if (!et_Pesticide_qut.getText().toString().isEmpty()) {
                        try {
                            double FinalRate = (Float.parseFloat(et_Pesticide_qut.getText().toString())) * (Float.parseFloat(s.toString()));
                            tv_Pesticide_tot_price.setText(String.format("%.2f", FinalRate));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        // All extras are read inside one try, so a failure at any step skips the remaining steps,
        // including the label and visibility setup after AdsDetails.
        try {
            Bundle bundle = getIntent().getExtras();
            ad_id = bundle.getString("AD_ID");
            catId = bundle.getString("catId");
            mCattleSubCateType = getIntent().getExtras().getString("cattleSubCategoryType");
            category_name = bundle.getString("cate_name");
            // The second comma-separated part becomes the sub-category name, e.g. "X,Land" gives
            // "Land". With no comma, split(",")[1] throws before AdsDetails is called, so the ad
            // is never loaded.
            mSubCateName = category_name.split(",")[1];
            Log.e("mCattleSubCateType",mCattleSubCateType);
            AdsDetails(ad_id, catId, mSubCateName);
            Log.e("ad_id", String.valueOf(ad_id));
            Log.e("catId", catId);
            mUpdStatus = getIntent().getExtras().getString("mUpdStatus");
            Log.e("mUpdStatus", mUpdStatus);
            if (mUpdStatus.equalsIgnoreCase("update")) {
                btn_repost.setText(getString(R.string.str_update1));
            } else {
                btn_repost.setText(getString(R.string.str_repost));
            }
            // Category "5" also shows last_view and extra_layout and sets the pick label for that
            // category.
            if (catId.equalsIgnoreCase("5")) {
                last_view.setVisibility(View.VISIBLE);
                findViewById(R.id.extra_layout).setVisibility(View.VISIBLE);
                txt_pick.setText(getString(R.string.str_pick_peti));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        img_nav_notification.setOnClickListener(v -> {
            finish();
        });
        // Checks run in this order and stop at the first failure: pesticide text, other-company
        // text, company spinner, product spinner, other-product text, then the per-category fields
        // in mValidation. Only when all pass is the update sent. Any exception from the checks is
        // printed and nothing is sent.
        btn_repost.setOnClickListener(v ->{
            try {
            if (checkPesticide()) {
                if (checkOtherCompany()) {
                    if (checkCompany()) {
                        if (checkProduct()) {
                            if (checkOtherProduct()) {
                                if (mValidation(catId,mSubCateName)) {
                                    updateAdsDetails(ad_id, catId);
                                }
                            }
                        }
                    }
                }
            }} catch (Exception e) {
    e.printStackTrace();
}
        });
        // Deletes as soon as the button is tapped; deleteAdFromDetails leaves the screen only when
        // the server answers with code 200.
        btn_delete.setOnClickListener(v ->{
            try {
            deleteAdFromDetails(ad_id);} catch (Exception e) {
    e.printStackTrace();
}
        });
        // The field is disabled first so repeated taps cannot launch the picker twice, and
        // onActivityResult enables it again for any result code. The picker returns id, name,
        // address and coordinates, and only suggests places in the country code "IN".
        txt_loc_ans.setOnClickListener(view ->{
            txt_loc_ans.setEnabled(false);
            try {
            Places.initialize(ActivityMyAdDetailNew.this,getString(R.string.google_api_keys));
            List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME,Place.Field.ADDRESS,Place.Field.LAT_LNG);
            Intent intent = new Autocomplete.IntentBuilder(
                    AutocompleteActivityMode.FULLSCREEN,fields).setCountry("IN")
                    .build(ActivityMyAdDetailNew.this); startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);}catch (Exception e){e.printStackTrace();}
        });
        // All five date fields share this activity's onClick, which opens the date picker for
        // whichever field was tapped.
        edit_date.setOnClickListener(this);
        edit_field_date.setOnClickListener(this);
        edit_equipmnt_date.setOnClickListener(this);
        edit_cattle_date.setOnClickListener(this);
        edit_Pesticide_date.setOnClickListener(this);
        // Listeners are registered now, but they first fire once the network responses give the
        // spinners their adapters.
        onAdapterItemsChange();
    }

    /**
     * Opens a date picker starting at today and writes the chosen day into mDateEdit as
     * dd/MM/yyyy; through changeDateFormat it also stores the same day in PostingDate as
     * MM/dd/yyyy.
     */
    private void mCallingDate(EditText mDateEdit) {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,R.style.datepicker,
                (view, year, monthOfYear, dayOfMonth) -> {
                    Calendar calendar = Calendar.getInstance();
                    // Zeroing the time first clears the milliseconds, which set() with six fields
                    // does not touch, so the chosen day is exactly midnight local time.
                    calendar.setTimeInMillis(0);
                    calendar.set(year, monthOfYear,dayOfMonth, 0, 0, 0);
                    Date chosenDate = calendar.getTime();
                    // Date.toString() gives day name, month name, day, time, zone and year, the
                    // exact shape changeDateFormat parses with its first pattern.
                    mDateEdit.setText(changeDateFormat(chosenDate.toString()));
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
        // The minimum is the current time minus one second, so today stays selectable while every
        // earlier day is blocked; it is applied right after the dialog is shown.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
    }

    private void mMakeTotalAmount(EditText quantity, EditText expectPrice, TextView mTotalAmount) {
        if (quantity.length() > 0) {
            if ((!expectPrice.getText().toString().isEmpty())) {
                float cnsumed_price = (Float.parseFloat(expectPrice.getText().toString())) * (Float.parseFloat(quantity.toString()));
                tv_tot_price.setText(String.format("%.2f", cnsumed_price));
            }
        }
    }

    /**
     * Parses Date.toString() text with English names and returns it as dd/MM/yyyy, storing
     * MM/dd/yyyy in PostingDate as a side effect. On a parse failure it returns null and leaves
     * PostingDate as it was.
     */
    public String changeDateFormat(String strCurrentDate) {
        SimpleDateFormat format = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
        SimpleDateFormat format2 = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        Date newDate;
        String date = null;
        try {
            newDate = format.parse(strCurrentDate);
            format2.format(newDate);
            PostingDate = format2.format(newDate);
            date = format1.format(newDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Sends user id, ad id, token and language id. The stored user id is parsed before the try, so
     * a non-numeric value throws out to the button's catch before any request is made.
     */
    public void deleteAdFromDetails(String ad_id1 ) {
        int user_id1 = Integer.parseInt(loginPrefManager.getStringValue("user_id"));
        String user_Token = loginPrefManager.getStringValue("user_token");
        try {
            show_loader();
            apiService.deleteAd( "" +user_id1, "" +ad_id1,user_Token,loginPrefManager.getLangId()).enqueue(new Callback<DeleteAd>() {
                @Override
                public void onResponse(Call<DeleteAd> call, Response<DeleteAd> response) {
                    hide_loader();
                    try {
                        // Only a non-null body with code 200 shows the message, opens the
                        // dashboard and finishes this screen; any other code leaves the screen as
                        // it is, with no message.
                        if (response.body() != null && response.body().getHttpCode() == 200) {
                            showShortMessage("" + response.body().getMessage());
                            Intent intent = new Intent(ActivityMyAdDetailNew.this, ActivityDashboard.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                    catch(Exception e) {
                        showShortMessage("" + response.body().getMessage());
                        hide_loader();
                        Log.e("Exception delete", "" + e.getMessage());
                    }

                }

                @Override
                public void onFailure(Call<DeleteAd> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.e("Exception in",  e.getMessage());
            hide_loader();
        }
    }


    /**
     * Loads the ad and fills the whole screen from the response. For category "5" the response
     * also seeds the stored problem, company and product choices and starts getLastSubCatogries. A
     * non-200 code shows the server message; an exception while filling views is logged, and the
     * views not yet reached keep their earlier content.
     */
    private void AdsDetails(String ad_id1, String catId1, String mSubCateName) {
        try {

            String user_id1 = loginPrefManager.getStringValue("user_id");
            String user_Token = loginPrefManager.getStringValue("user_token");
            show_loader();
            apiService.getAdDetails2(user_id1, ad_id1, user_Token, catId, loginPrefManager.getLangId(),"","","").enqueue(new Callback<ShowAdDetailsApi>() {
                @Override
                public void onResponse(Call<ShowAdDetailsApi> call, Response<ShowAdDetailsApi> response) {
                    try{
                    hide_loader();
                    if (response.body().getHttpCode() == 200) {
                        String mCateName = response.body().getAdDetails().getCategoryName();
                        edit_date.setText(response.body().getAdDetails().getDate());
                        // Picks the label above the pick spinner from the category id, refined by
                        // category name ignoring case. For example id "4" with name "Fish" ends
                        // with the fodder label, and an unlisted id with name "Land" ends with the
                        // land label. Id "3" falls to the default branch, and loadRvData sets the
                        // land label again for "Land".
                        switch (catId){
                        case "1":txt_pick.setText(getString(R.string.str_pick_variety));
                        break;
                        case "2":txt_pick.setText(getString(R.string.str_pick_service));
                        break;
                        case "4":txt_pick.setText(getString(R.string.str_pick_berd));if(mCateName.equalsIgnoreCase("Cattle waste")){txt_pick.setText(getString(R.string.str_pick_waste));} if(mCateName.equalsIgnoreCase("Cattle Fodder")||mCateName.equalsIgnoreCase("Fish")||mCateName.equalsIgnoreCase("Prawn")){txt_pick.setText(getString(R.string.str_pick_fooder));}
                        break;
                        case "5":txt_pick.setText(getString(R.string.str_pick_peti));
                        break;
                        default:txt_pick.setText( getString(R.string.str_pick_type)); if(mCateName.equalsIgnoreCase("Tractor")){ txt_pick.setText( getString(R.string.str_pick_service));}if(mCateName.equalsIgnoreCase("Land")){txt_pick.setText( getString(R.string.str_pick_land));}
                    }
                        // Set before loadRvData runs, which copies it into the shown group's date
                        // field; for category "1" this replaces the raw date put on edit_date
                        // above.
                        mDateString = response.body().getAdDetails().getDate().replace("-","/");

                        category_id = response.body().getAdDetails().getCategoryId();
                        sub_category_id = response.body().getAdDetails().getSubCategoryId();
                        ad_type = response.body().getAdDetails().getAdType();
                        total_price = response.body().getAdDetails().getTotalPrice();
                        // Stored coordinates are taken only while flag is 0. They become the
                        // values sent on update unless the place picker replaces them.
                        if(flag==0) {
                            latitude = Double.parseDouble(response.body().getAdDetails().getLatitude());
                            longitude = Double.parseDouble(response.body().getAdDetails().getLongitude());
                        }
                        quantity_type_id = response.body().getAdDetails().getQuantityTypeId();
                        // getImagesList highlights dots[0], so it is only called when there is at
                        // least one image; otherwise the no-image text is shown.
                        if(!response.body().getImages().isEmpty()){
                            getImagesList(response);
                            NoImgTxt.setVisibility( View.GONE );
                        }else {
                            NoImgTxt.setVisibility( View.VISIBLE );
                        }
                        // Runs before the header fields below, so the category group is already
                        // filled even if one of the later header reads throws.
                        loadRvData(response.body().getAdArray(),catId,mCateName);
                        setChartData(response.body().getDateNotificationslist());
                        if(!response.body().getAdDetails().getAdRandomId().equals("")) {
                            txt_title_notification.setText(getString(R.string.adidHeader) + response.body().getAdDetails().getAdRandomId().toString());
                        }
                        // The check tests the category name but shows the sub-category name: the
                        // plain one for language id "1", the _telugu one for any other language
                        // id.
                        if(!response.body().getAdDetails().getCategoryName().equals("")) {
                            if (loginPrefManager.getLangId().equalsIgnoreCase("1")) {
                                txt_my_ad_name.setText("" + response.body().getAdDetails().getSub_category_name().toString());
                            } else {
                                txt_my_ad_name.setText("" + response.body().getAdDetails().getSub_category_name_telugu().toString());
                            }
                        }else{
                            txt_my_ad_name.setText("NA");
                        }

                        // et_my_ad_rupees is hidden in both branches; only its text differs.
                        if(!response.body().getAdDetails().getTotalPrice().equals("")) {
                            et_my_ad_rupees.setVisibility( View.GONE );
                            et_my_ad_rupees.setText(response.body().getAdDetails().getTotalPrice().toString());
                        }else{
                            et_my_ad_rupees.setVisibility( View.GONE );
                            et_my_ad_rupees.setText("NA");
                        }
                        // Variety and action type are written only when the description is
                        // non-empty; otherwise they keep their layout text.
                        if(!response.body().getAdDetails().getDescription().equals("")) {
                            txt_my_ad_description.setText("" + response.body().getAdDetails().getDescription());
                            mVarietyTxt.setText(response.body().getAdDetails().getVarityName());
                            mActionType.setText(response.body().getAdDetails().getActionType());
                        }else{
                            txt_my_ad_description.setText("NA");
                        }
                        if(!response.body().getAdDetails().getAddress().equals("")) {
                            txt_loc_ans.setText("" + response.body().getAdDetails().getAddress().toString());
                        }else{
                            txt_loc_ans.setText("NA");
                        }


                        if(!response.body().getTotal_accepted_users().equals("")) {
                            txt_accepted_cust1.setText("" + response.body().getTotal_accepted_users().toString());
                        }else {
                            txt_accepted_cust1.setText("NA");
                        }


                        // The rate gets a percent sign, so "40" shows as "40%".
                        if(!response.body().getResponse_rate().equals("")) {
                            txt_response_cust1.setText(response.body().getResponse_rate().toString() + "%");
                        }else{
                            txt_response_cust1.setText("NA");
                        }
                        // Seeds the one-shot preselect values from the saved ad. Each non-empty
                        // "other" name shows its text field with that name. A non-empty
                        // other-product name also forces product_value to "Others", so
                        // TypeProductSpinner later preselects an entry named "Others" when the
                        // product list has one.
                        if (catId.equalsIgnoreCase("5")) {
                            subcategoryId = String.valueOf(response.body().getAdDetails().getSubCategoryId());
                            picktype_value = response.body().getAdDetails().getPlant_problem_id();
                            company_value = response.body().getAdDetails().getFertilizer_company_id();
                            product_value = response.body().getAdDetails().getFertilizer_product_name();
                            other_pesticide = response.body().getAdDetails().getOthers_pesticide_name();
                            other_product = response.body().getAdDetails().getOthers_product_name();
                            other_company = response.body().getAdDetails().getOthers_company_name();

                            if (!other_company.equalsIgnoreCase("")) {
                                et_company_others.setVisibility(View.VISIBLE);
                                et_company_others.setText(other_company);
                            }
                            if (!other_pesticide.equalsIgnoreCase("")) {
                                et_others.setVisibility(View.VISIBLE);
                                et_others.setText(other_pesticide);
                            }
                            if (!other_product.equalsIgnoreCase("")) {
                                et_product_others.setVisibility(View.VISIBLE);
                                et_product_others.setText(other_product);
                                product_value = "Others";

                            }
                            Log.e("product_value",  product_value);
                            // Starts the spinner chain: problems first, then companies and
                            // products as each selection is reported.
                            getLastSubCatogries();
                        }
                    } else {
                        showShortMessage(response.body().getMessage());
                    }
                    }
                    catch(Exception e) {
                        hide_loader();
                        Log.e("Exception e ",  "" +e.getMessage());
                    }
                }


                @Override
                public void onFailure(Call<ShowAdDetailsApi> call, Throwable t) {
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
     * Fills the pager with the ad images and one dot per image; tapping an image opens
     * ZoomImageActivity with that image and the ad title. The page listener greys every dot and
     * highlights the one at the selected position, so dots and pages must stay the same count.
     */
    private void getImagesList(Response<ShowAdDetailsApi> response) {
        ViewpagerAdapter adapter = new ViewpagerAdapter(this, response.body().getImages(), new ViewpagerAdapter.PagerInterface() {
            @Override
            public void onimageclick(int positon) {
                Intent intent = new Intent(ActivityMyAdDetailNew.this, ZoomImageActivity.class);
                intent.putExtra("image", response.body().getImages().get(positon));
                intent.putExtra("title", txt_my_ad_name.getText().toString());
                startActivity(intent);
                Log.e("clicked_position", "clicked");
            }
        });
        viewPager.setAdapter(adapter);
        dotscount = response.body().getImages().size();
        // A single image needs no dots, so the panel is hidden; with 3 images it shows 3 dots, the
        // first highlighted.
        if (dotscount == 1) {
            sliderDotspanel.setVisibility(View.GONE);
        } else {
            sliderDotspanel.setVisibility(View.VISIBLE);
        }
        dots = new ImageView[dotscount];
        for (int i = 0; i < dotscount; i++) {

            dots[i] = new ImageView(ActivityMyAdDetailNew.this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are given in raw pixels, 8 on the left and right of each dot.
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
     * Shows exactly one of the five field groups by category id and copies the ad's stored values
     * into it; an id outside "1" to "5" shows the commodity group without filling it. Writing
     * quantity and price fires the total watchers, but the server total is written after them, so
     * the shown total is always the server's value.
     */
    private void loadRvData(AdsArray adarray1, String catgID, String category_name) {
        if (catgID.equals("1")) {
            mCommodityLinear.setVisibility(View.VISIBLE);
            mFieldCons.setVisibility(View.GONE);
            mEquipmntCons.setVisibility(View.GONE);
            mCattleCons.setVisibility(View.GONE);
            mPesticideCons.setVisibility(View.GONE);

            et_num_of_baskets.setText(adarray1.getBag_Basket());
            spinner_units.setText(adarray1.getUnit());
            et_qut.setText(adarray1.getQuantityOfBag());
            et_expecting_price.setText(adarray1.getPrice_per_Bag());
            tv_tot_price.setText(adarray1.getTotal_price());
            edit_date.setText(mDateString);
        } else if (catgID.equals("2")) {
            mCommodityLinear.setVisibility(View.GONE);
            mFieldCons.setVisibility(View.VISIBLE);
            mEquipmntCons.setVisibility(View.GONE);
            mCattleCons.setVisibility(View.GONE);
            mPesticideCons.setVisibility(View.GONE);

            et_Field_qut.setText(adarray1.getQuantity());
            spinner_field_units.setText(adarray1.getUnit());
            mAvailabeRes.setText(adarray1.getPersons());
            edit_field_date.setText(mDateString);
            et_field_expecting_price.setText(adarray1.getPricePerAcre());
            tv_tot__fieldprice.setText(adarray1.getTotal_price());
        } else if (catgID.equals("3")) {
            mCommodityLinear.setVisibility(View.GONE);
            mFieldCons.setVisibility(View.GONE);
            mEquipmntCons.setVisibility(View.VISIBLE);
            mCattleCons.setVisibility(View.GONE);
            mPesticideCons.setVisibility(View.GONE);
            Log.e("category_name",category_name );
            // For "Land" the equipment group is relabelled for acres and the age, model and
            // capacity rows are hidden; mValidation skips those three fields when the intent's
            // sub-category name is "Land".
            if (category_name.equalsIgnoreCase("Land")){
                txt_pick.setText(R.string.pick_land);
                mAvailUnitHeader.setText(R.string.available_acre_nos);
                mExpecting_equipmnt_DateHeader.setText(R.string.expecting_acre_on_date);
                mEquipAgeLinear.setVisibility(View.GONE);
                mModelCapaLinear.setVisibility(View.GONE);
            }else{
                mEquipAgeLinear.setVisibility(View.VISIBLE);
                mModelCapaLinear.setVisibility(View.VISIBLE);
            }
            et_equipmnt_qut.setText(adarray1.getQuantity());
            edit_equipmnt_date.setText(mDateString);
            et_equipmnt_expecting_price.setText(adarray1.getPricePerUnit());
            spinner_equipmnt_units.setText(adarray1.getUnit());
            mEquipAgeRes.setText(adarray1.getAgeYears());
            mModelRes.setText(adarray1.getModel());
            mCapacityRes.setText(adarray1.getCapacity());
            tv_equipmnt_tot_price.setText(adarray1.getTotal_price());
        } else if (catgID.equals("4")) {
            mCommodityLinear.setVisibility(View.GONE);
            mFieldCons.setVisibility(View.GONE);
            mEquipmntCons.setVisibility(View.GONE);
            mCattleCons.setVisibility(View.VISIBLE);
            mPesticideCons.setVisibility(View.GONE);

            et_cattle_qut.setText(adarray1.getQuantity());
            spinner_cattle_units.setText(adarray1.getUnit());
            mBreedRes.setText(adarray1.getBreed());
            mLitreRes.setText(adarray1.getMilkPerDayL());
            mAgeRes.setText(adarray1.getAge());
            et_expecting_cattle_price.setText(adarray1.getPricePerOne());
            edit_cattle_date.setText(mDateString);
            tv_tot_cattle_price.setText(adarray1.getTotal_price());
        } else if (catgID.equals("5")) {
            mCommodityLinear.setVisibility(View.GONE);
            mFieldCons.setVisibility(View.GONE);
            mEquipmntCons.setVisibility(View.GONE);
            mCattleCons.setVisibility(View.GONE);
            mPesticideCons.setVisibility(View.VISIBLE);

            mPackRes.setText(adarray1.getPack());
            spinner_Pesticide_units.setText(adarray1.getUnit());
            et_Pesticide_qut.setText(adarray1.getQuantityNoOfPacks());
            et_Pesticide_expecting_price.setText(adarray1.getPricePerPack());
            tv_Pesticide_tot_price.setText(adarray1.getTotal_price());
            edit_Pesticide_date.setText(mDateString);
        } else {
            mCommodityLinear.setVisibility(View.VISIBLE);
            mFieldCons.setVisibility(View.GONE);
            mEquipmntCons.setVisibility(View.GONE);
            mCattleCons.setVisibility(View.GONE);
            mPesticideCons.setVisibility(View.GONE);

        }
    }

    /**
     * Plots view counts per date only when there are at least two entries; with zero or one entry
     * the empty view is shown instead. Point i sits at x = i with its view count as y, and the
     * x-axis label at i is that entry's date, so three entries give points at x 0, 1 and 2.
     */
    private void setChartData(List<DateNotification> dateNotificationslist) {
        if (dateNotificationslist.size() > 1) {
            ll_empty.setVisibility(View.GONE);
            lineChartView.setVisibility(View.VISIBLE);
            List<AxisValue> axisValuesList = new ArrayList<>();
            List<PointValue> pointValueList = new ArrayList<>();
            for (int i = 0; i < dateNotificationslist.size(); i++) {
                axisValuesList.add(new AxisValue(i).setLabel(dateNotificationslist.get(i).getDate()));
                Log.e("date", dateNotificationslist.get(i).getDate());
                pointValueList.add(new PointValue(i, dateNotificationslist.get(i).getViewCount()));
            }
            // A cubic green line with value labels. Only horizontal zoom is allowed, and the
            // y-axis draws grid lines while the x-axis does not.
            Line line = new Line(pointValueList).setColor(Color.parseColor("#4caf50")).setCubic(true);
            line.setHasLabels(true);
            line.setStrokeWidth(5);
            List<Line> lines = new ArrayList<>();
            lines.add(line);
            LineChartData lineChartData = new LineChartData();
            lineChartData.setAxisXBottom(new Axis(axisValuesList).setHasLines(false));
            lineChartData.setAxisYLeft(new Axis().setHasLines(true));
            lineChartView.setZoomType(ZoomType.HORIZONTAL);
            lineChartData.setLines(lines);
            lineChartView.setLineChartData(lineChartData);
        } else {
            lineChartView.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Handles only the place picker result. The location field is enabled again for every result
     * code; on success the picked coordinates replace latitude and longitude and the address is
     * shown on up to four lines.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            txt_loc_ans.setEnabled(true);
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                Log.e("place", "" + place);
                Log.e("data", "Place: " + place.getAddress());
                latitude=place.getLatLng().latitude;
                longitude=place.getLatLng().longitude;
                txt_loc_ans.setText(place.getAddress());
                txt_loc_ans.setSingleLine(false);
                txt_loc_ans.setMaxLines(4);
            } else if (resultCode== AutocompleteActivity.RESULT_ERROR) {
                Autocomplete.getStatusFromIntent(data);
            }
        }
    }

    private boolean getAdpteritems() {
        jsonObject = new JSONObject();
        for (int i = 0; i < editAdAdapter.getItemCount(); i++) {
            EditAdAdapter.EditAdVH vh = (EditAdAdapter.EditAdVH) rv_edit.findViewHolderForAdapterPosition(i);
            EditText et_value = vh.et_value;
            Spinner unit_spinner = vh.unit_spinner;
            TextView tv_hint = vh.tv_hint;
            if (et_value.getText().toString().equals("")) {
                et_value.setError("Please enter vale");
                return false;
            } else {
                try {
                    String string_val = tv_hint.getText().toString();
                    if (et_value.getVisibility()==View.VISIBLE){
                        jsonObject.put(string_val.replace(" ","_"), et_value.getText().toString());
                    }
                    else {
                        jsonObject.put(string_val.replace(" ","_"), unit_spinner.getSelectedItem().toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        return true;
    }

    /**
     * Builds the category payload from the visible group, then sends it with the header values,
     * coordinates, spinner-derived ids, the free-text "others" names and PostingDate. Keys are
     * fixed strings per category; category "4", for example, sends "Breed", "Milk_Per_Day_(L)" and
     * "Age" besides quantity, unit, price and total. Every value is trimmed text, so an empty
     * field is sent as "".
     */
    private void updateAdsDetails(String ad_id1,String catId1) {

        try {
            jsonObject = new JSONObject();
            // Categories other than "1" to "5" add no keys, so the object is sent empty.
            if (catId1.equals("1")){
                jsonObject.put( "Bag/Basket", et_num_of_baskets.getText().toString().trim() );
                jsonObject.put( "Unit", spinner_units.getText().toString().trim() );
                jsonObject.put( "Quantity(No of Bag/Baskets)",  et_qut.getText().toString().trim() );
                jsonObject.put( "Price_per_Bag(Rs)", et_expecting_price.getText().toString().trim() );
                jsonObject.put( "Total_price(Rs)", tv_tot_price.getText().toString().trim() );
            }else if (catId1.equals("2")){

                jsonObject.put( "Quantity", et_Field_qut.getText().toString().trim() );
                jsonObject.put( "Unit", spinner_field_units.getText().toString().trim() );
                jsonObject.put( "Persons",  mAvailabeRes.getText().toString().trim() );
                jsonObject.put( "Price_Per_Acre", et_field_expecting_price.getText().toString().trim() );
                jsonObject.put( "Total_price(Rs)", tv_tot__fieldprice.getText().toString().trim() );
            } else if (catId1.equals("3")){
                jsonObject.put( "Quantity",  et_equipmnt_qut.getText().toString().trim() );
                jsonObject.put( "Unit", spinner_equipmnt_units.getText().toString().trim() );
                jsonObject.put( "Price_Per_Unit", et_equipmnt_expecting_price.getText().toString().trim() );
                jsonObject.put("Age(Years)",mEquipAgeRes.getText().toString().trim());
                jsonObject.put("Model",mModelRes.getText().toString().trim());
                jsonObject.put("Capacity",mCapacityRes.getText().toString().trim());
                jsonObject.put( "Total_price(Rs)", tv_equipmnt_tot_price.getText().toString().trim() );
            }else if (catId1.equals("4")){
                jsonObject.put( "Quantity", et_cattle_qut.getText().toString().trim() );
                jsonObject.put( "Unit", spinner_cattle_units.getText().toString().trim() );
                jsonObject.put( "Breed", mBreedRes.getText().toString().trim() );
                jsonObject.put( "Milk_Per_Day_(L)", mLitreRes.getText().toString().trim() );
                jsonObject.put( "Age", mAgeRes.getText().toString().trim() );
                jsonObject.put( "Price_Per_one", et_expecting_cattle_price.getText().toString().trim() );
                jsonObject.put( "Total_price(Rs)", tv_tot_cattle_price.getText().toString().trim() );
            }else if (catId1.equals("5")){
                jsonObject.put("Pack",mPackRes.getText().toString().trim());
                jsonObject.put( "Unit", spinner_Pesticide_units.getText().toString().trim() );
                jsonObject.put( "Quantity(No of Packs)",  et_Pesticide_qut.getText().toString().trim() );
                jsonObject.put( "Price_per_pack", et_Pesticide_expecting_price.getText().toString().trim() );
                jsonObject.put( "Total_price(Rs)", tv_Pesticide_tot_price.getText().toString().trim() );
            }

            Log.e("obje",  "" + jsonObject);
            // A non-numeric stored user id throws here and lands in the outer catch, so nothing is
            // sent and the loader is hidden.
            int user_id1 = Integer.parseInt(loginPrefManager.getStringValue("user_id"));
            String user_Token = loginPrefManager.getStringValue("user_token");
            address = txt_loc_ans.getText().toString();
            total_price=et_my_ad_rupees.getText().toString();
            description = txt_my_ad_description.getText().toString();

            // Free-text names are read from the screen at send time. The ids passed below come
            // from the spinner listeners and stay null if no spinner reported a selection, as for
            // categories other than "5".
            String other_idres = other_id;
            String other_pesticide = et_others.getText().toString();
            String other_company = et_company_others.getText().toString();
            String other_product = et_product_others.getText().toString();
            show_loader();
            apiService.updateAdDetails(
                    user_id1,
                    ad_id1,
                    user_Token,
                    category_id,
                    sub_category_id,
                    ad_type,
                    address,
                    latitude,
                    longitude,
                    loginPrefManager.getLangId(),1,
                    txt_my_ad_name.getText().toString(),
                    description,
                    jsonObject,
                    plant_id,
                    company_type_id,
                    product_selected,
                    product_id,
                    other_idres,
                    other_pesticide,
                    other_company,
                    other_product,
                    PostingDate).enqueue(new Callback<UpdateAdApi>() {
                @Override
                public void onResponse(Call<UpdateAdApi> call, Response<UpdateAdApi> response) {
                    hide_loader();
                    try {

                        if (response.body().getHttpCode() == 200) {
                            showShortMessage(response.body().getMessage());
                            Intent intent = new Intent(ActivityMyAdDetailNew.this, ActivityDashboard.class);
                            // On 200 the dashboard starts as a fresh task, which also removes this
                            // screen from the back stack; other codes only show the server
                            // message.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            showShortMessage(response.body().getMessage());
                        }
                    }
                    catch(Exception e){
                        hide_loader();
                        Log.e("Exception update", "" + e.getMessage());
                    }


                }

                @Override
                public void onFailure(Call<UpdateAdApi> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.e("Exception in2",  e.getMessage());
            hide_loader();
        }
    }



    /**
     * Requests the plant problems for subcategoryId and, on code 200, stores them in
     * subCategoryList and builds the problem spinner. Any other code, or an exception while
     * reading the body, leaves the spinner as it was.
     */
    private void getLastSubCatogries(){
        try{

            show_loader();
            apiService.storeLastProductList(loginPrefManager.getStringValue("user_id"),subcategoryId,loginPrefManager.getStringValue("user_token"),loginPrefManager.getLangId()).enqueue(new Callback<LastCategoryProducts>() {
                @Override
                public void onResponse(Call<LastCategoryProducts> call, Response<LastCategoryProducts> response) {
                    hide_loader();
                    try {

                        if (response.body().getLastProductResponse().getHttpCode()==200){
                            subCategoryList=response.body().getLastProductResponse().getPlantProblems();
                            PlantProblemSpinner(subCategoryList);
                        }
                    }
                    catch (Exception e){

                    }
                }

                @Override
                public void onFailure(Call<LastCategoryProducts> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", "" + t.getMessage());

                }
            });
        }
        catch (Exception e){

            Log.e("Exception sub",  e.getMessage());
        }

    }


    /**
     * Binds the problem list to spinner_varities without a placeholder. On the first call
     * picktype_value still holds the saved problem id, so getIndex finds its position, or 0 if
     * absent; the value is then set to -1 so later rebuilds start at position 0. The spinner's
     * selection event then runs the problem listener, which loads the companies.
     */
    private void PlantProblemSpinner(final List<PlantProblem> plantProblems) {
        plantProblemAdapter = new ArrayAdapter<PlantProblem>(ActivityMyAdDetailNew.this, android.R.layout.simple_spinner_dropdown_item, plantProblems) {
            @NonNull
            @SuppressLint("ResourceAsColor")
            @Override
            public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
                // Both the dropdown rows and the closed spinner use the same row layout, name,
                // size and text; only the text colour differs.
                View view = super.getView(position, convertView, parent);
                TextView tv1 = view.findViewById(android.R.id.text1);
                tv1.setText(plantProblems.get(position).getPlantProblemName());
                tv1.setTextSize(14f);
                tv1.setTextColor(getResources().getColor(R.color.status_bar_left));
                return view;
            }

            @NonNull
            @Override
            public View getView(final int position, final View convertView, final ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv1 = view.findViewById(android.R.id.text1);
                tv1.setText(plantProblems.get(position).getPlantProblemName());
                tv1.setTextSize(14f);
                tv1.setTextColor(getResources().getColor(R.color.colorPrimary));
                return view;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }

        };
        spinner_varities.setAdapter(plantProblemAdapter);

        if (picktype_value > -1) {
            spinner_varities.setSelection(getIndex(picktype_value));
            picktype_value = -1;
        }
    }

    /**
     * Inserts a placeholder at index 0 of the given list itself, binds the list to
     * spinner_companies and preselects the saved company. The search starts at 1 to skip the
     * placeholder and keeps the last match; with no match the placeholder stays selected.
     * company_value is then set to -1, so only the first build restores the saved company.
     */
    private void TypeCompanySpinner(final List<PlantCompany> companies) {
        Log.e("state_list", String.valueOf(companies.size()));
        PlantCompany plantCompany=new PlantCompany();
        plantCompany.setCompanyName("" + getString(R.string.str_select_company));
        // placeholder entry shown at position 0
        companies.add(0,plantCompany);
        companyArrayAdpter = new ArrayAdapter<PlantCompany>(ActivityMyAdDetailNew.this, android.R.layout.simple_spinner_dropdown_item, companies) {
            @NonNull
            @SuppressLint("ResourceAsColor")
            @Override
            public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv1 = view.findViewById(android.R.id.text1);
                tv1.setText(companies.get(position).getCompanyName());
                tv1.setTextSize(14f);
                tv1.setTextColor(getResources().getColor(R.color.status_bar_left));
                return view;
            }

            @NonNull
            @Override
            public View getView(final int position, final View convertView, final ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                TextView tv1 = view.findViewById(android.R.id.text1);
                tv1.setText(companies.get(position).getCompanyName());
                tv1.setTextSize(14f);
                tv1.setTextColor(getResources().getColor(R.color.colorPrimary));
                return view;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }

        };
        spinner_companies.setAdapter(companyArrayAdpter);
        int index = 0,i;
        for(  i=1;i<companies.size();i++) {
            Log.e("company_value", company_value + "/" + companies.get(i).getCompanyId());
            // Example: with saved id 12 and list [placeholder, id 4, id 12], index becomes 2 and
            // that company is shown.
            if (companies.get(i).getCompanyId() == company_value) {
                index = i;
            }
        }
        try {
            if (company_value >= 0) {
                spinner_companies.setSelection(index);
                company_value = -1;
            }
        }
        catch (Exception e){
            Log.e("exception in comp", e.getMessage());
        }
    }

    /**
     * Same pattern for products: a placeholder goes to index 0 of product_list, and the saved
     * product name is compared, ignoring case, with productList entries from index 1 on, the last
     * match winning. A one-entry list skips the loop and selects the placeholder.
     */
    private void TypeProductSpinner(final List<String> product_list) {
        String product=getString(R.string.str_select_product);
        // placeholder entry shown at position 0
        product_list.add(0,product);
        productArrayAdpter = new ArrayAdapter<String>(ActivityMyAdDetailNew.this, android.R.layout.simple_spinner_dropdown_item, product_list) {
            @NonNull
            @SuppressLint("ResourceAsColor")
            @Override
            public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv1 = view.findViewById(android.R.id.text1);
                tv1.setText(product_list.get(position));
                tv1.setTextSize(14f);
                tv1.setTextColor(getResources().getColor(R.color.status_bar_left));
                return view;
            }

            @NonNull
            @Override
            public View getView(final int position, final View convertView, final ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv1 = view.findViewById(android.R.id.text1);
                tv1.setText(product_list.get(position));
                tv1.setTextSize(14f);
                tv1.setTextColor(getResources().getColor(R.color.colorPrimary));
                return view;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }

        };
        spinner_products.setAdapter(productArrayAdpter);
        int product_index=0,i;
        for( i=1;i<product_list.size();i++){
            Log.e("product_list",productList.get(i).replace(" ","")+"/"+product_value);
            if (productList.get(i).equalsIgnoreCase(product_value)){
                product_index=i;
            }
        }
        // A null product_value skips preselection; otherwise it is cleared to "" so later rebuilds
        // stay on the placeholder.
        if (product_value!=null) {
            spinner_products.setSelection(product_index);
            product_value="";
        }
    }

    /**
     * Requests companies for subcategoryId. A 200 response with companies builds the spinner from
     * plantlist itself; an empty result builds it from a fresh list, so only the placeholder
     * shows. A null body or another code leaves the spinner unchanged.
     */
    private void getLastCompnies(){
        try{
            show_loader();
            apiService.storeLastCompanyList(loginPrefManager.getStringValue("user_id"),subcategoryId,loginPrefManager.getStringValue("user_token"),loginPrefManager.getLangId()).enqueue(new Callback<LastCatogryCompanies>() {
                @Override
                public void onResponse(Call<LastCatogryCompanies> call, Response<LastCatogryCompanies> response) {
                    hide_loader();
                    if (response.body() != null && response.body().getCompanyresponse().getHttpCode()==200){
                        plantlist=response.body().getCompanyresponse().getPlantCompanies();
                        if (plantlist.size()>0)
                        TypeCompanySpinner(plantlist);
                        else {
                            List<PlantCompany> plantCompanyList=new ArrayList<>();
                            TypeCompanySpinner(plantCompanyList);
                        }

                    }
                }

                @Override
                public void onFailure(Call<LastCatogryCompanies> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", "" + t.getMessage());

                }
            });
        }
        catch (Exception e){
            hide_loader();
            Log.e("Exception com",e.getMessage());
        }
    }

    /**
     * Requests products for the selected plant, company and product id; on 200 the result replaces
     * productList and is bound to the product spinner, which adds its placeholder to that same
     * list.
     */
    private void getLastProducts(){
        try{

            show_loader();
            apiService.storeLastProducts(plant_id,CompanyId,loginPrefManager.getLangId(),product_id).enqueue(new Callback<Lastproducts>() {
                @Override
                public void onResponse(Call<Lastproducts> call, Response<Lastproducts> response) {
                    hide_loader();
                    if (response.body() != null && response.body().getProductResponse().getHttpCode()==200){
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
        }
        catch (Exception e){
            hide_loader();
            Log.e("Exception_products",e.getMessage());
        }
    }



    /**
     * Chains the three spinners: a problem selection loads companies, a company selection loads
     * products, and a product selection records the chosen name. Each listener indexes the list
     * behind its spinner by position, relying on the placeholder having been inserted into that
     * same list.
     */
    private void onAdapterItemsChange() {
        spinner_varities.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Any problem, including "Others", reloads the companies; "Others" also shows
                // et_others and sets pesticide_other to "7".
                pick_type_id = String.valueOf(subCategoryList.get(position).getPlantId());
                plant_id = String.valueOf(subCategoryList.get(position).getPlantId());
                if (subCategoryList.get(position).getPlantProblemName().equalsIgnoreCase("Others")){
                    et_others.setVisibility(View.VISIBLE);
                    pesticide_other="7";
                    getLastCompnies();
                }else {
                    getLastCompnies();
                    pesticide_other="";
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner_companies.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder: choosing it rebuilds the product spinner with
                // only its own placeholder instead of requesting products.
                if (position>0){
                    CompanyId = String.valueOf(plantlist.get(position).getCompanyId());
                    product_id= String.valueOf(plantlist.get(position).getProductId());
                    company_type_id=String.valueOf(plantlist.get(position).getCompanyId());

                    // The "Others" company shows its text field and sets company_other to "7",
                    // which lets checkCompany pass; any other company hides that field and clears
                    // the marker. Both cases reload products.
                    if(plantlist.get(position).getCompanyName().equalsIgnoreCase("Others")){
                        et_company_others.setVisibility(View.VISIBLE);
                        company_other="7";
                        getLastProducts();
                    }else {
                        company_other="";
                        getLastProducts();
                        et_company_others.setVisibility(View.GONE);
                    }
                }
                else {
                    List<String >productlistwithnull=new ArrayList<>();
                    TypeProductSpinner(productlistwithnull);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner_products.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // product_selected is sent on update. "Others" shows the product text field and
                // sets product_other to "7" for checkProduct; the placeholder at position 0
                // changes nothing.
                if (position>0){
                    product_selected=productList.get(position);

                    if(productList.get(position).toString().equalsIgnoreCase("Others")){
                        et_product_others.setVisibility(View.VISIBLE);
                        product_other="7";
                    }else {
                        product_other="";
                        et_product_others.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
    /**
     * Linear search of subCategoryList by plant id, returning the first matching position or 0
     * when none matches; id 9 stored at entry 3 gives 3.
     */
    private int getIndex(int value) {
        for (int i = 0; i < subCategoryList.size(); i++) {
            Log.e("spinner1", subCategoryList.get(i).getPlantId() + "/" + value);
            if (subCategoryList.get(i).getPlantId() == value) {
                return i;
            }
        }
        return 0;
    }
    private int getCompanyIndex(List<PlantCompany> companies, int value) {
        Log.e("state_list", String.valueOf(companies.size()));
        for (int i = 0; i < companies.size(); i++) {
            if (companies.get(i).getCompanyId() == value) {
                return i;
            }
        }
        return 0;
    }
    private int getProduct(String myString) {
        Log.e("myString",myString);
        for (int i = 1; i < productList.size() ; i++) {
            if (productList.get(i).replace(" ","").equalsIgnoreCase(myString)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Applies only while et_others is shown; empty text marks the field, moves focus to it and
     * stops the update.
     */
    private boolean checkPesticide() {
        if (et_others.getVisibility()==View.VISIBLE){
            String pesticide=et_others.getText().toString();
            if (pesticide.isEmpty() || pesticide.equalsIgnoreCase("")){
                et_others.setError("Please enter pesticide name");
                et_others.requestFocus();
                return false;
            }
        }

        return true;
    }
    /**
     * While the company spinner is shown, the placeholder at position 0 fails unless company_other
     * is "7".
     */
    private boolean checkCompany() {
        if (spinner_companies.getVisibility()==View.VISIBLE){
            if (spinner_companies.getSelectedItemPosition()==0 && !company_other.equalsIgnoreCase("7")){
                showShortMessage("Please select company");
                return false;
            }
        }
        return true;
    }
    /**
     * Applies only while the other-company field is shown; empty text is marked and focused, and
     * the update stops.
     */
    private boolean checkOtherCompany() {
        if (et_company_others.getVisibility()==View.VISIBLE){
            String company=et_company_others.getText().toString();
            if (company.isEmpty() || company.equalsIgnoreCase("")){
                et_company_others.setError("Please enter company name");
                et_company_others.requestFocus();
                return false;
            }
        }
        return true;
    }
    /**
     * While the product spinner is shown, the placeholder at position 0 fails unless product_other
     * is "7".
     */
    private boolean checkProduct() {
        if (spinner_products.getVisibility()==View.VISIBLE){
            if (spinner_products.getSelectedItemPosition()==0 && !product_other.equalsIgnoreCase("7")){
                showShortMessage("Please select product");
                return false;
            }
        }
        return true;
    }
    /**
     * Applies only while the other-product field is shown; empty text is marked and focused, and
     * the update stops.
     */
    private boolean checkOtherProduct() {
        if (et_product_others.getVisibility()==View.VISIBLE){
            String product=et_product_others.getText().toString();
            if (product.isEmpty() || product.equalsIgnoreCase("")){
                et_product_others.setError("Please enter product");
                et_product_others.requestFocus();
                return false;
            }
        }
        return true;
    }

    /**
     * Routes each date field to mCallingDate with itself as the target, so the picked day lands in
     * the field that was tapped; other views are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_date:
                mCallingDate(edit_date);
                break;
            case R.id.edit_field_date:
                mCallingDate(edit_field_date);
                break;
            case R.id.edit_equipmnt_date:
                mCallingDate(edit_equipmnt_date);
                break;
            case R.id.edit_cattle_date:
                mCallingDate(edit_cattle_date);
                break;
            case R.id.edit_Pesticide_date:
                mCallingDate(edit_Pesticide_date);
                break;
            default:
        }

    }
    /**
     * Checks the group for mCateId field by field and stops at the first empty one, marking it, or
     * showing a message for totals and the pesticide date, and returning false. Ids outside "1" to
     * "5" pass. The order decides which field is flagged: with both quantity and price empty in
     * category "1", only quantity is marked.
     */
    public Boolean mValidation(String mCateId, String mSubCateName) {
        if (mCateId.equals("1")) {
            if (et_num_of_baskets.getText().toString().isEmpty()) {
                et_num_of_baskets.setError("Please enter no of Baskets");
                return false;
            } else if (et_qut.getText().toString().isEmpty()) {
                et_qut.setError("Please enter Quantity");
                return false;
            } else if (et_expecting_price.getText().toString().isEmpty()) {
                et_expecting_price.setError("Please enter price per Bag/Baskets");
                return false;
            } else if (edit_date.getText().toString().isEmpty()) {
                edit_date.setError("Please select date");
                return false;
            } else if (tv_tot_price.getText().toString().isEmpty()) {
                showShortMessage("Please enter Price");
                return false;
            }
        } else if (mCateId.equals("2")) {
            if (mAvailabeRes.getText().toString().isEmpty()) {
                mAvailabeRes.setError("Please enter available or required persons");
                return false;
            } else if (et_Field_qut.getText().toString().isEmpty()) {
                et_Field_qut.setError("Please enter Quantity");
                return false;
            } else if (et_field_expecting_price.getText().toString().isEmpty()) {
                et_field_expecting_price.setError("Please enter expecting price");
                return false;
            } else if (edit_field_date.getText().toString().isEmpty()) {
                edit_field_date.setError("Please select date");
                return false;
            } else if (tv_tot__fieldprice.getText().toString().isEmpty()) {
                showShortMessage("Please enter Price");
                return false;
            }
        } else if (mCateId.equals("3")) {
            // Age, model and capacity are required except when mSubCateName is "Land", matching
            // the rows loadRvData hides for Land.
            if (!mSubCateName.equalsIgnoreCase("Land")) {
                if (mEquipAgeRes.getText().toString().isEmpty()) {
                    mEquipAgeRes.setError("Please enter Equipment Age");
                    return false;
                } else if (mModelRes.getText().toString().isEmpty()) {
                    mModelRes.setError("Please enter Model");
                    return false;
                } else if (mCapacityRes.getText().toString().isEmpty()) {
                    mCapacityRes.setError("Please enter Capacity");
                    return false;
                }
            }
            if (et_equipmnt_qut.getText().toString().isEmpty()) {
                et_equipmnt_qut.setError("Please enter Available or Require Units (Nos)");
                return false;
            } else if (et_equipmnt_expecting_price.getText().toString().isEmpty()) {
                et_equipmnt_expecting_price.setError("Please enter expecting price");
                return false;
            } else if (edit_equipmnt_date.getText().toString().isEmpty()) {
                edit_equipmnt_date.setError("Please select date");
                return false;
            } else if (tv_equipmnt_tot_price.getText().toString().isEmpty()) {
                showShortMessage("Please enter Price");
                return false;
            }
        } else if (mCateId.equals("4")) {
            if (mBreedRes.getText().toString().isEmpty()) {
                mBreedRes.setError("Please enter No.of breeds");
                return false;
            } else if (mLitreRes.getText().toString().isEmpty()) {
                mLitreRes.setError("Please enter Milk per day");
                return false;
            } else if (mAgeRes.getText().toString().isEmpty()) {
                mAgeRes.setError("Please enter age");
                return false;
            } else if (et_cattle_qut.getText().toString().isEmpty()) {
                et_cattle_qut.setError("Please enter Quantity");
                return false;
            } else if (et_expecting_cattle_price.getText().toString().isEmpty()) {
                et_expecting_cattle_price.setError("Please enter price per One");
                return false;
            } else if (edit_cattle_date.getText().toString().isEmpty()) {
                edit_cattle_date.setError("Please select date");
                return false;
            } else if (tv_tot_cattle_price.getText().toString().isEmpty()) {
                showShortMessage("Please enter Price");
                return false;
            }
        } else if (mCateId.equals("5")) {
            // The pesticide group has no check on its total, so an empty total still passes.
            if (mPackRes.getText().toString().isEmpty()) {
                mPackRes.setError("Please enter packet size");
                return false;
            } else if (et_Pesticide_qut.getText().toString().isEmpty()) {
                et_Pesticide_qut.setError("Please enter Quantity");
                return false;
            } else if (et_Pesticide_expecting_price.getText().toString().isEmpty()) {
                et_Pesticide_expecting_price.setError("Please enter price per pack");
                return false;
            } else if (edit_Pesticide_date.getText().toString().isEmpty()) {
                showShortMessage("Please select date");
                return false;
            }
        }
        // Reached only when every check for the category found its field filled.
        return true;
    }

}
