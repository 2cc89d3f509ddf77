/*
 * Shows one of the user's own ads and lets them edit and repost it or delete it. onCreate reads
 * the ad id and category id from the launching intent and fetches the ad's details. The response
 * fills the text fields, the image pager, a two-column grid of editable fields and a line chart of
 * views per date. For category "5" it also starts a chain of requests: plant problems, then
 * companies, then products. Each step fills a spinner and preselects the ad's stored value once,
 * then clears that value. Repost runs the checks in order, collects the grid into a JSON object
 * and sends the update; a successful update or delete opens the dashboard.
 */
package com.app.naagali.Activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.naagali.Adapter.EditAdAdapter;
import com.app.naagali.Adapter.ViewpagerAdapter;
import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.DeleteAd.DeleteAd;
import com.app.naagali.ModelClass.EditAd.RespEdit;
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

public class ActivityMyAdsDetails extends LocalizationActivity {
    /**
     * Read only in the details callback: while it holds 0, which is the default for a static int,
     * the ad's stored coordinates are loaded into latitude and longitude.
     */
    static int flag;
    TextView txt_my_ad_name, txt_response_cust1, txt_accepted_cust1, mActionType, mVarietyTxt;
    EditText txt_loc_ans;
    EditText txt_my_ad_description,et_others,et_company_others,et_product_others;
    EditText et_my_ad_rupees;
    String product_selected;
    Button btn_delete;
    Button btn_repost;
    ImageView img_nav_notification;
    TextView txt_title_notification,txt_pick;
    private LinearLayout ll_empty;
    /**
     * Request code passed with the Places autocomplete intent and matched again in
     * onActivityResult, so only that result updates the location.
     */
    private final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 100;
    String ad_id;
    int category_id;
    int sub_category_id;
    int ad_type;
    String address;
    String description;
    String adimage1 = "";
    String adimage2 = "";
    String adimage3 = "";
    String token;
    int user_id;
    String total_price;
    /**
     * Coordinates sent with the update. They start at 0.0, are overwritten from the ad details,
     * and are overwritten again by any place the user picks.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    int quantity_type_id;
    private LineChartView lineChartView;
    private ViewPager viewPager;
    private LinearLayout sliderDotspanel;
    private int dotscount;
    private ImageView[] dots;
    private RecyclerView rv_edit;
    private EditAdAdapter editAdAdapter;
    private String catId;
    RelativeLayout last_view;
    /**
     * Rebuilt from scratch by each getAdpteritems call and sent as is by updateAdsDetails. Keys
     * are the grid hints with spaces turned into underscores.
     */
    JSONObject jsonObject;
    Spinner spinner_companies,spinner_products;
    /**
     * Static list shared by the companies callback and the companies spinner listener. Listener
     * positions only line up because TypeCompanySpinner inserts its placeholder into this same
     * list at index 0.
     */
    public static List<PlantCompany> plantlist;
    private ArrayAdapter<PlantCompany> companyArrayAdpter;
    private ArrayAdapter<String> productArrayAdpter;
    /**
     * Plant problems indexed directly by spinner_varities position. No placeholder is inserted, so
     * position 0 is a real entry.
     */
    public static List<PlantProblem> subCategoryList;
    private ArrayAdapter<PlantProblem> plantProblemAdapter;
    /**
     * Product names from the last products response. TypeProductSpinner puts a placeholder at
     * index 0, and the products listener reads this list by spinner position.
     */
    public static List<String> productList;
    private int mYear;
    private int mMonth;
    private int mDay;
    String age,gender,crop,capacity,service_work,model,pick_type_id,pesticide_other,company_other,product_other,
            company_type_id,product_id;
    /**
     * One-shot preselection ids taken from the ad details. Each is set to -1 after its spinner is
     * first filled, so later reloads of that spinner keep the default row.
     */
    int company_value,picktype_value;
    String other_id,subcategoryId,other_pesticide,other_company,other_product;
    /**
     * CompanyId and plant_id are the ids sent with the products request. product_value holds the
     * stored product name to preselect, and becomes "" after its first use.
     */
    String CompanyId,plant_id,product_value;
    EditText edit_date;
    Spinner spinner_varities;
    /**
     * Date in MM/dd/yyyy form sent with the update. It stays "" unless the user picks a date in
     * the dialog, even though edit_date shows the server's date.
     */
    private String PostingDate = "";

    /**
     * Binds the views and reads the ad id and category id from the intent extras. It starts the
     * details request and wires the notification, repost, delete, location and date handlers plus
     * the spinner listeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ad_details);
        Log.e("activity_received","my_add_details");

        btn_delete = findViewById(R.id.lr_delete);
        btn_repost = findViewById(R.id.lr_repost);
        txt_my_ad_name = findViewById(R.id.txt_my_ad_details);
        txt_response_cust1 = findViewById(R.id.txt_response_cust1);
        lineChartView = findViewById(R.id.chart);
        txt_loc_ans = findViewById(R.id.txt_loc_ans);
        // Not focusable, so a tap runs the click listener that opens the Places picker rather than
        // showing a keyboard.
        txt_loc_ans.setFocusable(false);
        txt_accepted_cust1 = findViewById(R.id.txt_accepted_cust1);
        txt_my_ad_description = findViewById(R.id.txt_my_ad_description1);
        et_my_ad_rupees = findViewById(R.id.et_my_ad_rupees);
        img_nav_notification = findViewById(R.id.img_nav_notification);
        txt_title_notification = findViewById(R.id.txt_title_notification);
        ll_empty = findViewById(R.id.ll_empty);
        viewPager = findViewById(R.id.viewPager);
        sliderDotspanel = findViewById(R.id.layout_dots);
        rv_edit=findViewById(R.id.rv_edit);
        // Two columns of edit rows. getAdpteritems later reads each row straight from its view
        // holder.
        rv_edit.setLayoutManager(new GridLayoutManager(this,2));
        rv_edit.setItemAnimator(null);
        rv_edit.setHasFixedSize(true);
        last_view=findViewById(R.id.last_view);
        txt_pick = findViewById(R.id.txt_pick);
        mActionType= findViewById(R.id.mActionType);
        mVarietyTxt= findViewById(R.id.mVarietyTxt);
        edit_date=findViewById(R.id.edit_date);
        spinner_varities=findViewById(R.id.spinner_varities);
        spinner_companies=findViewById(R.id.spinner_companies);
        spinner_products=findViewById(R.id.spinner_products);
        et_product_others=findViewById(R.id.et_product_others);
        et_others=findViewById(R.id.et_others);
        et_company_others=findViewById(R.id.et_company_others);
        // A missing extras bundle makes getString throw inside this try. The error is printed and
        // the screen is left unfilled, but the handlers below are still wired.
        try {
            Bundle extras = getIntent().getExtras();
            ad_id = extras.getString("AD_ID");
            catId=extras.getString("catId");
            // catId is assigned just above because AdsDetails sends it and its callback switches
            // on it.
            AdsDetails(ad_id);
            Log.e("ad_id",String.valueOf(ad_id));
            Log.e("catId",catId);
            // Category "5" reveals the plant problem, company and product section. The details
            // callback later sets the same label again for this category.
            if(catId.equalsIgnoreCase("5")) {
                last_view.setVisibility(View.VISIBLE);
                findViewById(R.id.extra_layout).setVisibility(View.VISIBLE);
                txt_pick.setText(getString(R.string.str_pick_peti));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // The notification icon opens the dashboard without finishing this screen.
        img_nav_notification.setOnClickListener(view -> {
            Intent i=new Intent(ActivityMyAdsDetails.this, ActivityDashboard.class);
            startActivity(i);
        });

        // Checks run in a fixed order: grid values, other-pesticide text, other-company text,
        // company spinner, product spinner, other-product text, then the grid values again. The
        // first failing check shows its own error and stops the chain, so updateAdsDetails only
        // runs when all of them pass.
        btn_repost.setOnClickListener(view -> {

            try {
                // Besides validating, this fills jsonObject, which the update request sends.
                boolean validate=getAdpteritems();
                if(validate)
                {

                    boolean checkPesticide=checkPesticide();
                    if(checkPesticide)
                    {
                        boolean company_other=checkOtherCompany();
                        if(company_other)
                        {
                            boolean check_Company=checkCompany();
                            if(check_Company)
                            {
                                boolean check_Product=checkProduct();
                                if(check_Product)
                                {
                                    boolean checkOtherProduct=checkOtherProduct();
                                    if(checkOtherProduct)
                                    {
                                        boolean validateadpteritems=getAdpteritems();
                                        if(validateadpteritems) {
                                            updateAdsDetails(ad_id);
                                        }
                                    }

                                }
                            }
                        }
                    }

                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }

        });

        // Deletes the ad. Any exception thrown while the call is being set up, such as a
        // non-numeric stored user id, ends here and is only printed.
        btn_delete.setOnClickListener(view -> {
            try {

                deleteAdFromDetails(ad_id);
            }catch (Exception e)
            {
                e.printStackTrace();
            }

        });
        // Places is initialized on every tap with the key from string resources. Results are
        // limited to India and carry id, name, address and coordinates, and the choice comes back
        // through onActivityResult.
        txt_loc_ans.setOnClickListener(view -> {
            try {
                Places.initialize(ActivityMyAdsDetails.this, getString(R.string.google_api_keys));
                List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS,
                        Place.Field.LAT_LNG);
                Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
                        .setCountry("IN")
                        .build(ActivityMyAdsDetails.this);

                startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
            }catch (Exception e)
            {
                e.printStackTrace();
            }

        });

        //calender
        edit_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens on today's date.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(ActivityMyAdsDetails.this, R.style.datepicker,
                        (datePicker, year, month, dayOfMonth) -> {
                            // Starting from epoch millis zero clears the milliseconds, so the
                            // chosen day is exactly midnight local time. Its Date.toString text is
                            // then reparsed by changeDateFormat.
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(0);
                            calendar.set(year, month, dayOfMonth, 0, 0, 0);
                            Date chosenDate = calendar.getTime();

                            // changeDateFormat also stores PostingDate as a side effect, so
                            // picking a date is the only thing that changes the date sent with the
                            // update.
                            edit_date.setText(changeDateFormat(chosenDate.toString()));
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
                // Setting the minimum to one second before now blocks past days while still
                // allowing today.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

            }
        });


        // The spinner listeners are attached once here. They fire when the category "5" chain
        // later sets adapters and selections.
        onAdapterItemsChange();

    }
    /**
     * Parses text in Date.toString's layout with an English locale. It stores PostingDate as
     * MM/dd/yyyy and returns dd/MM/yyyy for display; for example, day 7 of month 9 gives
     * PostingDate 09/07/yyyy and display 07/09/yyyy. If parsing fails it returns null and leaves
     * PostingDate unchanged.
     */
    public String changeDateFormat(String input_date) {
        String inputDate = input_date;
        SimpleDateFormat inputFormat = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
        SimpleDateFormat responseFormat = new SimpleDateFormat("MM/dd/yyyy");
        SimpleDateFormat responseFormat1 = new SimpleDateFormat("dd/MM/yyyy");
        String displayDate= null;
        try {
            Date parsedDate = inputFormat.parse(inputDate);
            String postingDate = responseFormat.format(parsedDate);
            PostingDate=responseFormat.format(parsedDate);

            displayDate = responseFormat1.format(inputFormat.parse(inputDate));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return displayDate;
    }

    /**
     * Sends the delete for this ad with the stored user id, token and language id. A body with
     * code 200 shows the server message, opens the dashboard and finishes this screen; any other
     * code does nothing visible.
     */
    public void deleteAdFromDetails(String ad_id) {
        // Parsed before the try, so a non-numeric stored user id throws out to the click
        // listener's catch and no loader is shown.
        int user_id = Integer.parseInt(loginPrefManager.getStringValue("user_id"));
        String token = loginPrefManager.getStringValue("user_token");
        try {
            show_loader();
            Call<DeleteAd> call = apiService.deleteAd(String.valueOf(user_id), String.valueOf(ad_id), token, loginPrefManager.getLangId());
            call.enqueue(new Callback<DeleteAd>() {
                @Override
                public void onResponse(Call<DeleteAd> call, Response<DeleteAd> response) {

                    hide_loader();

                    try {
                        // The body null check comes first, so a missing body skips navigation
                        // instead of throwing here.
                        if (response.body() != null && response.body().getHttpCode() == 200) {
                            showShortMessage("" + response.body().getMessage());
                            startActivity(new Intent(ActivityMyAdsDetails.this, ActivityDashboard.class));
                            finish();
                        }
                    } catch (Exception e) {
                        // Reached when the success branch throws; it shows the server message and
                        // hides the loader again.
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
            Log.e("Exception in", e.getMessage());
            hide_loader();
        }
    }


    /**
     * Fetches the ad with the user id, token, category id, language id and three empty strings. On
     * code 200 it fills every view and stores the ids that the update needs; for category "5" it
     * also starts the spinner chain. Any exception while handling the response, including a
     * missing body, is logged and the loader is hidden.
     */
    private void AdsDetails(String ad_id) {
        try {
            String user_id = loginPrefManager.getStringValue("user_id");
            String auth_token = loginPrefManager.getStringValue("user_token");

            // Every callback path below calls hide_loader, so the loader shown here is always
            // dismissed once the call returns.
            show_loader();

            Call<ShowAdDetailsApi> call = apiService.getAdDetails2(user_id, ad_id, auth_token, catId, loginPrefManager.getLangId(),"","","");
            call.enqueue(new Callback<ShowAdDetailsApi>() {
                @Override
                public void onResponse(Call<ShowAdDetailsApi> call, Response<ShowAdDetailsApi> response) {
                    try {

                        hide_loader();

                        if (response.body().getHttpCode() == 200) {
                            String category_name=response.body().getAdDetails().getCategoryName();
                            edit_date.setText(response.body().getAdDetails().getDate());
                            // The label is chosen from catId first. Later name checks overwrite
                            // it, so for catId "4" the name "Fish" ends on str_pick_fooder, and
                            // for other ids "Land" ends on str_pick_land.
                            switch(catId)
                            {
                                case "1":
                                {
                                    txt_pick.setText(getString(R.string.str_pick_variety));
                                }
                                break;

                                case "2":
                                {
                                    txt_pick.setText(getString(R.string.str_pick_service));
                                }
                                break;

                                case "4":
                                {
                                    txt_pick.setText(getString(R.string.str_pick_berd));
                                    if(category_name.equalsIgnoreCase("Cattle waste"))
                                    {
                                        txt_pick.setText(getString(R.string.str_pick_waste));
                                    }
                                    if(category_name.equalsIgnoreCase("Cattle Fodder")||
                                            category_name.equalsIgnoreCase("Fish")||
                                            category_name.equalsIgnoreCase("Prawn"))
                                    {
                                        txt_pick.setText(getString(R.string.str_pick_fooder));
                                    }


                                }
                                break;

                                case "5":
                                {
                                    txt_pick.setText(getString(R.string.str_pick_peti));
                                }
                                break;

                                default:
                                {
                                    txt_pick.setText(getString(R.string.str_pick_type));
                                    if(category_name.equalsIgnoreCase("Tractor"))
                                    {
                                        txt_pick.setText(getString(R.string.str_pick_service));
                                    }
                                    if(category_name.equalsIgnoreCase("Land"))
                                    {
                                        txt_pick.setText(getString(R.string.str_pick_land));
                                    }

                                }

                            }


                            // These ids are not shown on screen. updateAdsDetails sends them back
                            // unchanged.
                            category_id = response.body().getAdDetails().getCategoryId();
                            sub_category_id = response.body().getAdDetails().getSubCategoryId();
                            ad_type = response.body().getAdDetails().getAdType();
                            total_price = response.body().getAdDetails().getTotalPrice();
                            // A non-numeric latitude or longitude throws here and skips the rest
                            // of the fill through the catch below.
                            if (flag == 0) {
                                latitude = Double.parseDouble(response.body().getAdDetails().getLatitude());
                                longitude = Double.parseDouble(response.body().getAdDetails().getLongitude());
                            }
                            quantity_type_id = response.body().getAdDetails().getQuantityTypeId();
                            // The pager is only built when there is at least one image, which
                            // getImagesList relies on when it highlights the first dot.
                            if (!response.body().getImages().isEmpty()) {
                                getImagesList(response);
                            }
                            loadRvData(response.body().getResponseEdit());
                            setChartData(response.body().getDateNotificationslist());

                            // The title shows the ad's random id when it is not empty; otherwise
                            // it keeps the layout's text.
                            if (!response.body().getAdDetails().getAdRandomId().equals("")) {
                                txt_title_notification.setText(response.body().getAdDetails().getAdRandomId().toString());

                            }
                            if (!response.body().getAdDetails().getCategoryName().equals("")) {
                                // Language id "1" shows the sub category name and any other id
                                // shows its Telugu name. Both are chosen only when the category
                                // name is non-empty.
                                if(loginPrefManager.getLangId().equalsIgnoreCase("1"))
                                {
                                    txt_my_ad_name.setText("" + response.body().getAdDetails().getSub_category_name().toString());
                                }else
                                {
                                    txt_my_ad_name.setText("" + response.body().getAdDetails().getSub_category_name_telugu().toString());
                                }


                            } else {
                                txt_my_ad_name.setText("NA");
                            }
                            // The price field is hidden in both branches, but its text is still
                            // set and later read back by updateAdsDetails.
                            if (!response.body().getAdDetails().getTotalPrice().equals("")) {
                                et_my_ad_rupees.setVisibility(View.GONE);
                                et_my_ad_rupees.setText(response.body().getAdDetails().getTotalPrice().toString());
                            } else {
                                et_my_ad_rupees.setVisibility(View.GONE);
                                et_my_ad_rupees.setText("NA");
                            }
                            // Variety and action type are only filled when the description is
                            // non-empty.
                            if (!response.body().getAdDetails().getDescription().equals("")) {
                                txt_my_ad_description.setText("" + response.body().getAdDetails().getDescription());
                                mVarietyTxt.setText(response.body().getAdDetails().getVarityName());
                                mActionType.setText(response.body().getAdDetails().getActionType());
                            } else {
                                txt_my_ad_description.setText("NA");
                            }
                            if (!response.body().getAdDetails().getAddress().equals("")) {
                                txt_loc_ans.setText("" + response.body().getAdDetails().getAddress().toString());
                            } else {
                                txt_loc_ans.setText("NA");
                            }
                            if (!response.body().getTotal_accepted_users().equals("")) {
                                txt_accepted_cust1.setText("" + response.body().getTotal_accepted_users().toString());
                            } else {
                                txt_accepted_cust1.setText("NA");
                            }
                            if (!response.body().getResponse_rate().equals("")) {
                                // The rate gets a percent sign appended, so "40" shows as "40%".
                                txt_response_cust1.setText(response.body().getResponse_rate().toString()+"%");
                            } else {
                                txt_response_cust1.setText("NA");
                            }


                            // Captures the stored problem, company and product so the spinners can
                            // preselect them once their lists arrive. It then starts the chain
                            // with the plant problems request.
                            if(catId.equalsIgnoreCase("5")) {

                                subcategoryId = String.valueOf(response.body().getAdDetails().getSubCategoryId());
                                picktype_value = response.body().getAdDetails().getPlant_problem_id();
                                company_value = response.body().getAdDetails().getFertilizer_company_id();
                                product_value = response.body().getAdDetails().getFertilizer_product_name();


                                other_pesticide = response.body().getAdDetails().getOthers_pesticide_name();
                                other_product = response.body().getAdDetails().getOthers_product_name();
                                other_company = response.body().getAdDetails().getOthers_company_name();
                                // Each stored "other" text reveals its field prefilled. The repost
                                // checks then require those fields to stay non-empty.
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
                                    // A stored other-product text forces the product preselection
                                    // onto the entry named "Others".
                                    product_value ="Others";
                                }
                                Log.e("product_value",product_value);

                                getLastSubCatogries();
                            }


                        } else {
                            showShortMessage(response.body().getMessage());
                        }
                    } catch (Exception e) {
                        hide_loader();
                        Log.e("Exception e ", "" + e.getMessage());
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
     * Builds the image pager and a row of dots, one per image. A tapped image opens the zoom
     * screen with that image and the ad name as its title.
     */
    private void getImagesList(Response<ShowAdDetailsApi> response) {
        ViewpagerAdapter adapter = new ViewpagerAdapter(ActivityMyAdsDetails.this, response.body().getImages(), new ViewpagerAdapter.PagerInterface() {
            @Override
            public void onimageclick(int positon) {
                Intent intent = new Intent(ActivityMyAdsDetails.this, ZoomImageActivity.class);
                intent.putExtra("image", response.body().getImages().get(positon));
                intent.putExtra("title", txt_my_ad_name.getText().toString());
                startActivity(intent);

                Log.e("clicked_position", "clicked");
            }
        });
        viewPager.setAdapter(adapter);

        dotscount = response.body().getImages().size();
        // A single image needs no indicator, so the dot row is hidden.
        if (dotscount == 1) {
            sliderDotspanel.setVisibility(View.GONE);
        } else {
            sliderDotspanel.setVisibility(View.VISIBLE);
        }
        dots = new ImageView[dotscount];

        for (int i = 0; i < dotscount; i++) {

            dots[i] = new ImageView(ActivityMyAdsDetails.this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 0, 8, 0);

            sliderDotspanel.addView(dots[i], params);

        }

        // The first page starts selected. This needs at least one image, which the caller checks.
        dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // Every dot is reset before the selected one is highlighted, so exactly one dot is
                // active after each page change.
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
     * Binds the editable fields returned with the ad to the grid. The adapter also gets catId and
     * the value 0, and getAdpteritems later reads its rows back.
     */
    private void loadRvData(List<RespEdit> responseEdit) {
        editAdAdapter=new EditAdAdapter(ActivityMyAdsDetails.this,0,responseEdit,catId);
        rv_edit.setAdapter(editAdAdapter);

    }

    /**
     * The chart needs more than one point; with zero or one entries, the empty view is shown
     * instead. Each entry's index is the x value and the date label, and its view count is the y
     * value, drawn as one smooth green line with value labels and horizontal zoom only.
     */
    private void setChartData(List<DateNotification> dateNotificationslist) {

        if (dateNotificationslist.size() > 1) {
            ll_empty.setVisibility(View.GONE);
            lineChartView.setVisibility(View.VISIBLE);
            List<AxisValue> axisValues = new ArrayList<>();
            List<PointValue> values = new ArrayList<>();
            for (int i = 0; i < dateNotificationslist.size(); i++) {
                axisValues.add(new AxisValue(i).setLabel(dateNotificationslist.get(i).getDate()));
                Log.e("date", dateNotificationslist.get(i).getDate());
                values.add(new PointValue(i, dateNotificationslist.get(i).getViewCount()));
            }
            Line line = new Line(values).setColor(Color.parseColor("#4caf50")).setCubic(true);
            line.setHasLabels(true);
            line.setStrokeWidth(5);
            List<Line> lines = new ArrayList<Line>();
            lines.add(line);

            LineChartData data = new LineChartData();
            data.setAxisXBottom(new Axis(axisValues).setHasLines(false));
            data.setAxisYLeft(new Axis().setHasLines(true));
            lineChartView.setZoomType(ZoomType.HORIZONTAL);

            data.setLines(lines);
            lineChartView.setLineChartData(data);
        } else {
            lineChartView.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Only results for the autocomplete request code are handled here. On RESULT_OK the place's
     * coordinates and address replace the current ones, and the field may wrap to four lines. On
     * an error status nothing changes, and a cancelled picker leaves every value as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {

                Place place = Autocomplete.getPlaceFromIntent(data);
                Log.e("place", "" + place);
                Log.e("data", "Place: " + place.getAddress());
                latitude = place.getLatLng().latitude;
                longitude = place.getLatLng().longitude;
                txt_loc_ans.setText(place.getAddress());
                txt_loc_ans.setSingleLine(false);
                txt_loc_ans.setMaxLines(4);
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Autocomplete.getStatusFromIntent(data);
            }
        }

    }

    /**
     * Rebuilds jsonObject from every grid row and returns false at the first row whose edit text
     * is empty, after setting an error on it. Each key is the row's hint with spaces turned into
     * underscores; the value is the typed text when the edit field is visible, otherwise the
     * spinner's selected item. For example, hint "Total Quantity" with "20" gives
     * {"Total_Quantity":"20"}. Rows with the same hint overwrite each other.
     */
    private boolean getAdpteritems() {
        jsonObject=new JSONObject();
        for(int i = 0; i< editAdAdapter.getItemCount() ; i++)
        {
            // Reads the live view holder for each position, so every row must be laid out when
            // this runs.
            EditAdAdapter.EditAdVH vh=(EditAdAdapter.EditAdVH)rv_edit.findViewHolderForAdapterPosition(i);
            EditText et_value=vh.et_value;
            Spinner unit_spinner = vh.unit_spinner;
            TextView tv_hint=vh.tv_hint;
            // The empty check runs before the visibility test, so a row shown as a spinner still
            // needs non-empty text in its edit field.
            if(et_value.getText().toString().equals("")) {
                et_value.setError("Please enter vale");
                return false;
            }
            else {
                try {
                    String hint=tv_hint.getText().toString();
                    if (et_value.getVisibility() == View.VISIBLE) {

                        if(et_value.getText().toString().equals("Kg")) {
                            jsonObject.put(hint.replace(" ","_"), et_value.getText().toString());
                        }else
                        {
                            jsonObject.put(hint.replace(" ","_"), et_value.getText().toString());
                        }
                    } else {
                        jsonObject.put(hint.replace(" ","_"), unit_spinner.getSelectedItem().toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return true;
    }


    /**
     * Collects the edited address, price and description and the three "other" texts. It sends
     * them with the stored category ids, coordinates, language id, the constant 1, the title text,
     * jsonObject, the selected problem, company and product ids, and PostingDate. On code 200 it
     * clears the task and opens the dashboard; any other code only shows the server message.
     */
    private void updateAdsDetails(String ad_id) {
        try {

            // Parsed inside the try, so a non-numeric stored id is logged and the loader is hidden
            // instead of crashing.
            int user_id = Integer.parseInt(loginPrefManager.getStringValue("user_id"));
            String user_token = loginPrefManager.getStringValue("user_token");

            address = txt_loc_ans.getText().toString();
            total_price = et_my_ad_rupees.getText().toString();
            description = txt_my_ad_description.getText().toString();
            String other_id = this.other_id;
            String others_pesticide = et_others.getText().toString();
            String others_company = et_company_others.getText().toString();
            String others_product = et_product_others.getText().toString();

            show_loader();

            // jsonObject must already hold the grid values, which the repost handler guarantees by
            // running getAdpteritems just before.
            Call<UpdateAdApi> call = apiService.updateAdDetails(user_id,ad_id,user_token,category_id,sub_category_id,ad_type,address,latitude,longitude,
                    loginPrefManager.getLangId(),1,txt_my_ad_name.getText().toString(),description,jsonObject,plant_id,company_type_id,product_selected,product_id,other_id,others_pesticide,others_company,others_product,PostingDate);

            call.enqueue(new Callback<UpdateAdApi>() {
                @Override
                public void onResponse(Call<UpdateAdApi> call, Response<UpdateAdApi> response) {
                    hide_loader();
                    try {
                        if (response.body().getHttpCode() == 200) {
                            showShortMessage(response.body().getMessage());
                            Intent intent = new Intent(ActivityMyAdsDetails.this, ActivityDashboard.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            showShortMessage(response.body().getMessage());
                        }
                    } catch (Exception e) {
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
            Log.e("Exception in2", e.getMessage());
            hide_loader();
        }
    }

    /**
     * Back starts the dashboard rather than calling super, so this screen stays in the back stack
     * beneath it.
     */
    @Override
    public void onBackPressed() {
        Intent intent=new Intent(ActivityMyAdsDetails.this, ActivityDashboard.class);
        startActivity(intent);
    }

    /**
     * First step of the category "5" chain. It loads the plant problems for subcategoryId and, on
     * code 200, fills spinner_varities. Exceptions inside the response handler are swallowed.
     */
    private void getLastSubCatogries() {
        try {
            show_loader();
            Call<LastCategoryProducts> call= apiService.storeLastProductList(loginPrefManager.getStringValue("user_id"),subcategoryId,
                    loginPrefManager.getStringValue("user_token"),loginPrefManager.getLangId());
            call.enqueue(new Callback<LastCategoryProducts>() {
                @Override
                public void onResponse(Call<LastCategoryProducts> call, Response<LastCategoryProducts> response) {
                    hide_loader();
                    try {
                        if (response.body().getLastProductResponse().getHttpCode() == 200) {
                            subCategoryList= response.body().getLastProductResponse().getPlantProblems();
                            PlantProblemSpinner(subCategoryList);


                        }
                    }catch (Exception e){}
                }

                @Override
                public void onFailure(Call<LastCategoryProducts> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", "" + t.getMessage());
                }
            });

        }catch (Exception e)
        {
            Log.e("Exception sub",e.getMessage());
        }
    }

    /**
     * Fills the plant problem spinner with problem names, drawn with one color in the dropdown and
     * another when closed. Setting the adapter makes the spinner report a selection, which runs
     * the listener that loads companies. The stored problem is preselected once through getIndex;
     * for example, plant ids 3, 8 and 12 with a stored 8 select position 1.
     */
    private void PlantProblemSpinner(final List<PlantProblem> plantProblems) {
        plantProblemAdapter = new ArrayAdapter<PlantProblem>(ActivityMyAdsDetails.this,
                android.R.layout.simple_spinner_dropdown_item, plantProblems) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setText(plantProblems.get(position).getPlantProblemName());
                tv.setTextSize(14);
                tv.setTextColor(getResources().getColor(R.color.status_bar_left));
                return view;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setText(plantProblems.get(position).getPlantProblemName());
                tv.setTextSize(14);
                tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                return view;
            }
        };
        spinner_varities.setAdapter(plantProblemAdapter);
        if(picktype_value>-1)
        {
            spinner_varities.setSelection(getIndex(picktype_value));
            // Cleared so later refills of this spinner do not jump back to the stored problem.
            picktype_value=-1;
        }
    }

    /**
     * Inserts a select-company placeholder at index 0 of the given list itself, then binds it. An
     * empty list still yields a spinner holding just the placeholder.
     */
    private void TypeCompanySpinner(final List<PlantCompany> companies) {
        Log.e("state_list", String.valueOf(companies.size()));
        PlantCompany plantCompany = new PlantCompany();
        String name = getString(R.string.str_select_company);
        plantCompany.setCompanyName("" + name);
        companies.add(0, plantCompany);
        companyArrayAdpter = new ArrayAdapter<PlantCompany>(ActivityMyAdsDetails.this,
                android.R.layout.simple_spinner_dropdown_item, companies) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setText(companies.get(position).getCompanyName());
                tv.setTextSize(14);
                tv.setTextColor(getResources().getColor(R.color.status_bar_left));
                return view;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setText(companies.get(position).getCompanyName());
                tv.setTextSize(14);
                tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                return view;
            }
        };
        spinner_companies.setAdapter(companyArrayAdpter);

        // The search skips the placeholder and keeps the last match, falling back to 0. For
        // example, [placeholder, id 4, id 9] with a stored 9 selects index 2.
        int index= 0;
        for(int i = 1; i< companies.size(); i++)
        {
            Log.e("company_value",company_value+"/"+companies.get(i).getCompanyId());
            if(companies.get(i).getCompanyId()==company_value)
                index= i;
        }
        try {
            // Applies the stored company only once; after that company_value is -1 and this branch
            // is skipped.
            if (company_value>=0) {
                spinner_companies.setSelection(index);
                company_value=-1;
            }
        }catch (Exception e)
        {
            Log.e("exception in comp",e.getMessage());
        }
    }

    /**
     * Inserts a select-product placeholder at index 0 and binds the list. The selection is then
     * moved to the entry whose name matches product_value, ignoring case, or to the placeholder
     * when none matches.
     */
    private void TypeProductSpinner(final List<String> product_list) {
        String name = getString(R.string.str_select_product);
        product_list.add(0, name);
        productArrayAdpter = new ArrayAdapter<String>(ActivityMyAdsDetails.this,
                android.R.layout.simple_spinner_dropdown_item, product_list) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setText(product_list.get(position));
                tv.setTextSize(14);
                tv.setTextColor(getResources().getColor(R.color.status_bar_left));
                return view;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setText(product_list.get(position));
                tv.setTextSize(14);
                tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                return view;
            }
        };
        spinner_products.setAdapter(productArrayAdpter);

        int index= 0;
        for(int i = 1; i< product_list.size(); i++)
        {
            Log.e("product_list",productList.get(i).replace(" ","")+"/"+product_value);
            if(productList.get(i).equalsIgnoreCase(product_value))
                index= i;
        }
        // After the first use product_value is "", so later product loads settle on the
        // placeholder.
        if (product_value!=null) {
            spinner_products.setSelection(index);
            product_value="";
        }
    }

    /**
     * Second step of the chain. It loads the companies for subcategoryId and on code 200 fills the
     * company spinner, passing a fresh empty list when none come back. A missing body or another
     * code leaves the spinner as it was.
     */
    private void getLastCompnies() {
        try {

            show_loader();
            Call<LastCatogryCompanies> call= apiService.storeLastCompanyList(loginPrefManager.getStringValue("user_id"),subcategoryId,
                    loginPrefManager.getStringValue("user_token"),loginPrefManager.getLangId());
            call.enqueue(new Callback<LastCatogryCompanies>() {
                @Override
                public void onResponse(Call<LastCatogryCompanies> call, Response<LastCatogryCompanies> response) {
                    hide_loader();
                    if (response.body() != null && response.body().getCompanyresponse().getHttpCode() == 200) {
                        plantlist= response.body().getCompanyresponse().getPlantCompanies();

                        if(plantlist.size()>0)
                        {
                            TypeCompanySpinner(plantlist);
                        }else
                        {
                            List<PlantCompany> mList = new ArrayList<>();
                            TypeCompanySpinner(mList);
                        }
                    }
                }

                @Override
                public void onFailure(Call<LastCatogryCompanies> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", "" + t.getMessage());
                }
            });

        }catch (Exception e)
        {
            hide_loader();

            Log.e("Exception com",e.getMessage());
        }
    }




    /**
     * Third step of the chain. It loads products for the selected plant, company and product id
     * with no user id or token, and on code 200 fills the product spinner.
     */
    private void getLastProducts() {


        try {
            show_loader();
            Call<Lastproducts> call= apiService.storeLastProducts(plant_id,CompanyId,loginPrefManager.getLangId(),product_id);
            call.enqueue(new Callback<Lastproducts>() {
                @Override
                public void onResponse(Call<Lastproducts> call, Response<Lastproducts> response) {
                    hide_loader();

                    if (response.body() != null && response.body().getProductResponse().getHttpCode() == 200) {
                        productList= response.body().getProductResponse().getProducts();
                        TypeProductSpinner(productList);
                    }
                }
                @Override
                public void onFailure(Call<Lastproducts> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", "" + t.getMessage());
                }
            });
        }catch (Exception e)
        {
            hide_loader();
            Log.e("Exception_products",e.getMessage());
        }

    }

    /**
     * Wires the chain so that each problem selection reloads companies and each real company
     * selection reloads products. A "7" in the other-pesticide, other-company or other-product
     * flag records that the user chose an "Others" entry.
     */
    private void onAdapterItemsChange() {

        spinner_varities.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selections are read by position from subCategoryList, which matches the
                // adapter's list exactly because no placeholder is added.
                pick_type_id = String.valueOf(subCategoryList.get(position).getPlantId());
                plant_id = String.valueOf(subCategoryList.get(position).getPlantId());
                // Choosing "Others" reveals the free-text pesticide field. Both branches reload
                // companies for the newly chosen problem.
                if (subCategoryList.get(position).getPlantProblemName().equalsIgnoreCase("Others")) {
                    et_others.setVisibility(View.VISIBLE);
                    pesticide_other="7";
                    getLastCompnies();
                } else {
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
                // Position 0 is the placeholder. It resets the product spinner to a list holding
                // only its own placeholder instead of reading plantlist.
                if (position > 0) {
                    CompanyId=String.valueOf(plantlist.get(position).getCompanyId());
                    product_id=String.valueOf(plantlist.get(position).getProductId());
                    company_type_id = String.valueOf(plantlist.get(position).getCompanyId());

                    // An "Others" company reveals its text field and sets company_other to "7",
                    // which lets checkCompany accept the placeholder position.
                    if (plantlist.get(position).getCompanyName().equalsIgnoreCase("Others")) {
                        et_company_others.setVisibility(View.VISIBLE);

                        company_other="7";
                        getLastProducts();

                    } else {
                        company_other="";
                        getLastProducts();
                        et_company_others.setVisibility(View.GONE);

                    }

                } else {
                    List<String> mList = new ArrayList<>();
                    TypeProductSpinner(mList);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner_products.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Placeholder selections leave product_selected as it was. Otherwise the chosen
                // name is stored and sent with the update, and an "Others" choice reveals its text
                // field.
                if (position > 0) {

                    product_selected = productList.get(position);

                if(productList.get(position).toString().equalsIgnoreCase("Others")){
                    et_product_others.setVisibility(View.VISIBLE);
                    product_other="7";
                } else {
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
     * Linear search of subCategoryList for the given plant id. It returns the first matching
     * position, or 0 when there is none.
     */
    private int getIndex(int plantId) {
        for (int i = 0; i < subCategoryList.size(); i++) {
            Log.e("spinner1",subCategoryList.get(i).getPlantId()+"/"+plantId);
            if (subCategoryList.get(i).getPlantId()==plantId) {
                return i;
            }
        }

        return 0;
    }
 private int getCompanyIndex(final List<PlantCompany> companies,int companyId) {

     Log.e("state_list", String.valueOf(companies.size()));

       for (int i = 0; i < companies.size(); i++) {
             if (companies.get(i).getCompanyId()==companyId) {
                 return i;
             }
         }

         return 0;
    }

    private int getProduct(String myString) {
        Log.e("myString",myString);
        for (int i = 1; i < productList.size(); i++) {
            if (productList.get(i).replace(" ","").equalsIgnoreCase(myString)) {
                return i;
            }
        }

        return 0;
    }


    /**
     * Only checked while the other-pesticide field is shown. An empty entry gets an error, takes
     * focus and stops the repost.
     */
    private boolean checkPesticide() {
        if (et_others.getVisibility()==View.VISIBLE) {
            String pesticideothers = et_others.getText().toString();
            if (pesticideothers.isEmpty()||pesticideothers.equalsIgnoreCase("")) {
                et_others.setError("Please enter pesticide name");
                et_others.requestFocus();
                return false;
            }
        }
        return true;
    }

    /**
     * Fails on the placeholder position unless company_other is "7". It tests only the spinner's
     * own visibility flag.
     */
    private boolean checkCompany() {
        if (spinner_companies.getVisibility()==View.VISIBLE) {

            if (spinner_companies.getSelectedItemPosition()==0&&(!"7".equalsIgnoreCase(company_other))) {
                showShortMessage("Please select company");
                return false;
            }
        }
        return true;
    }
    /**
     * Same rule as checkPesticide, applied to the other-company field.
     */
    private boolean checkOtherCompany() {
        if (et_company_others.getVisibility()==View.VISIBLE) {
            String companyothers = et_company_others.getText().toString();
            if (companyothers.isEmpty()||companyothers.equalsIgnoreCase("")) {
                et_company_others.setError("Please enter company name");
                et_company_others.requestFocus();
                return false;
            }
        }
        return true;
    }

    /**
     * Fails on the placeholder position unless product_other is "7", which the products listener
     * sets for an "Others" choice.
     */
    private boolean checkProduct() {
        if (spinner_products.getVisibility()==View.VISIBLE) {

            if (spinner_products.getSelectedItemPosition()==0&&(!"7".equalsIgnoreCase(product_other))) {
                showShortMessage("Please select product");
                return false;
            }
        }
        return true;
    }
    /**
     * Same rule as checkPesticide, applied to the other-product field; this is the last check
     * before the grid values are collected again.
     */
    private boolean checkOtherProduct() {
        if (et_product_others.getVisibility()==View.VISIBLE) {
            String productothers = et_product_others.getText().toString();
            if (productothers.isEmpty()||productothers.equalsIgnoreCase("")) {
                et_product_others.setError("Please enter product");
                et_product_others.requestFocus();
                return false;
            }
        }
        return true;
    }


}
