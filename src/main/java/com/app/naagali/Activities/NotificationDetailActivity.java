/*
 * Shows the details of an ad opened from a notification and lets the user accept it. onCreate
 * reads the ad id, category id and user id from the intent extras, plus a serialized
 * NotificationList under "MyClass", then calls editAdsDetails. That call fetches the ad and fills
 * the text fields, the image pager with its dots and a two-column grid of response entries. For
 * category "5" it also starts a chain of lookups: the varieties spinner is filled first, its
 * selection loads the companies, and a company selection loads the products. Each spinner
 * preselects the ad's stored value once and then clears it. Accepting sends acceptOrReject(1), and
 * on success a phone call to the returned mobile number is started.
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
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.naagali.Adapter.EditAdAdapter;
import com.app.naagali.Adapter.ViewpagerAdapter;
import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.AcceptOrRejectChatNotification.ChatNotification;
import com.app.naagali.ModelClass.EditAd.EditAdApi;
import com.app.naagali.ModelClass.EditAd.RespEdit;
import com.app.naagali.ModelClass.LastCategoryProducts.LastCategoryProducts;
import com.app.naagali.ModelClass.LastCategoryProducts.PlantProblem;
import com.app.naagali.ModelClass.LastCompnies.LastCatogryCompanies;
import com.app.naagali.ModelClass.LastCompnies.PlantCompany;
import com.app.naagali.ModelClass.NotificationList.NotificationList;
import com.app.naagali.ModelClass.ProductsApi.Lastproducts;
import com.app.naagali.R;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * apiService, loginPrefManager, loader, show_loader, hide_loader and showShortMessage are not
 * declared here, so they are inherited through LocalizationActivity.
 */
public class NotificationDetailActivity extends LocalizationActivity {

    TextView txt_title_notification_edit, txt_my_ad_details, mActionType, mVarietyHeader, txt_response_cust1, txt_accepted_cust1;
    EditText et_my_ad_rupees, edit_date, txt_my_ad_description, txt_loc_ans;
    /**
     * ad_id, catgId and user_id come from the intent extras. subcategoryId and product_value are
     * copied from the ad details only on the category "5" path. plant_id, CompanyId and product_id
     * are set by spinner selections and feed the company and product requests.
     */
    String ad_id, user_id, subcategoryId, CompanyId, product_id, plant_id, product_value, company_type_id, product_selected;
    private String catgId;
    NotificationList notificationList;
    private ViewPager viewPager;
    /**
     * picktype_value and company_value hold the ad's stored plant and company ids until their
     * spinner has been preselected. They are then set to -1, so preselection happens only once and
     * later user choices are not overridden.
     */
    int ad_type, category_id, sub_category_id, picktype_value, company_value;
    Button accept_btn, cancle_btn;
    private ImageView mShareImg;

    EditAdApi editAdApi;
    List<RespEdit> respEdits;
    /**
     * Holds one dot per pager image, so index i matches page i; dotscount is the image count.
     */
    private ImageView[] dots;
    private LinearLayout sliderDotspanel;
    private int dotscount;
    private RecyclerView rv_edit;
    TextView mVarietyTxt;
    private File mScreenPath;
    String Contact_post, pick_type_id;
    RelativeLayout last_view;
    Spinner spinner_varities, spinner_companies, spinner_products;
    /**
     * These lists are static and are indexed directly by the spinner listeners with the selected
     * position. Each one must be assigned before its spinner gets an adapter. TypeCompanySpinner
     * and TypeProductSpinner insert their placeholder into the same list object, so plantlist and
     * productList line up with the spinner positions.
     */
    public static List<PlantProblem> subCategoryList;
    public static List<String> productList;
    public static List<PlantCompany> plantlist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detail);

        accept_btn = findViewById(R.id.lr_select_update_edit);
        cancle_btn = findViewById(R.id.lr_select_cancel_edit);

        txt_title_notification_edit = findViewById(R.id.txt_title_notification_edit);
        txt_my_ad_details = findViewById(R.id.txt_my_ad_details);
        mActionType = findViewById(R.id.mActionType);
        et_my_ad_rupees = findViewById(R.id.et_my_ad_rupees);
        mVarietyTxt = findViewById(R.id.mVarietyTxt);
        mVarietyHeader = findViewById(R.id.mVarietyHeader);
        edit_date = findViewById(R.id.edit_date);

        txt_response_cust1 = findViewById(R.id.txt_response_cust1_edit);
        txt_loc_ans = findViewById(R.id.txt_loc_ans_edit);
        txt_accepted_cust1 = findViewById(R.id.txt_accepted_cust1_edit);
        txt_my_ad_description = findViewById(R.id.txt_my_ad_description_edit);
        sliderDotspanel = findViewById(R.id.layout_dots);
        mShareImg = findViewById(R.id.mShareImg);
        viewPager = findViewById(R.id.viewPager);

        rv_edit = findViewById(R.id.rv_edit);
        // Two columns for the response entries that loadRvData supplies once the details arrive.
        rv_edit.setLayoutManager(new GridLayoutManager(this, 2));
        rv_edit.setLayoutFrozen(false);

        last_view = findViewById(R.id.last_view);
        spinner_varities = findViewById(R.id.spinner_varities);
        spinner_companies = findViewById(R.id.spinner_companies);
        spinner_products = findViewById(R.id.spinner_products);

        ImageView back_arrow = findViewById(R.id.img_nav_notification_edit);
        back_arrow.setOnClickListener(view -> onBackPressed());

        // The accept path reads this object in acceptOrReject, both for the notification id and
        // for the poster's name and id.
        notificationList = (NotificationList) getIntent().getSerializableExtra("MyClass");
        Log.e("LangId", loginPrefManager.getLangId());
        if (notificationList != null) {
            Log.e("notificationList id", "---" + notificationList.getSubCategoryName());
        }

        // getExtras can return null, and a missing "Cat_ID" leaves catgId null; either way the
        // exception is caught and logged. editAdsDetails runs before the category check, so the
        // details are still requested when only catgId is missing.
        try {
            Bundle mData = getIntent().getExtras();
            ad_id = mData.getString("AD_ID");
            catgId = mData.getString("Cat_ID");
            user_id = mData.getString("user_id");

            editAdsDetails(ad_id);
            if (catgId.equalsIgnoreCase("5")) { // If category id is equal to 5 then show spinner view
                findViewById(R.id.extra_layout).setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The name is read from login preferences on each tap, so a profile completed in
        // ActivityMyProfile takes effect on the next tap.
        accept_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.e("Notification", "notification");
                // An empty stored name sends the user to complete the profile first. Otherwise the
                // button is hidden and the request accepted.
                if (loginPrefManager.getStringValue("name").isEmpty()
                        && loginPrefManager.getStringValue("name") != null) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.str_update_profile),
                            Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(getApplicationContext(), ActivityMyProfile.class);
                    startActivity(intent);

                } else {
                    Log.e("Notification111", "notification1111");
                    // Hiding the button before the request stops a second tap while the call is in
                    // flight. acceptOrReject shows it again on an exception, and on a failure
                    // while the loader is up.
                    accept_btn.setVisibility(View.INVISIBLE);
                    acceptOrReject(1);
                }
            }
        });

        // Listeners are attached once here, before any adapter exists. The adapters arrive later
        // from asynchronous responses, and their initial selections then fire these listeners.
        onAdapterItemsChange();
        mShareImg.setOnClickListener(view -> {
            // Captures the whole window through the drawing cache. The bitmap is copied with
            // createBitmap before the cache is disabled, because disabling it releases the cached
            // bitmap.
            View rootView = getWindow().getDecorView().getRootView();
            rootView.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
            rootView.setDrawingCacheEnabled(false);
            // SD Card Path
            storeScreenshot(bitmap, "screenshot.png");

        });
    }

    /**
     * Writes the bitmap to the root of external storage as a JPEG at quality 90, then opens a
     * share chooser carrying the file URI. Write errors are swallowed, so no share sheet appears
     * when the file cannot be opened or written. The stream is always closed in finally.
     */
    public void storeScreenshot(Bitmap bm, String fileName) {
        String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
        OutputStream outStream = null;
        File file = new File(extStorageDirectory, fileName);
        try {
            outStream = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
            // Flushing before the chooser starts makes sure the bytes are on disk when the
            // receiving app reads the URI. The close itself happens afterwards, in finally.
            outStream.flush();

            Uri fileUri = Uri.fromFile(file);
            Log.e("uri", fileUri.toString());
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("image/*");
            i.putExtra(Intent.EXTRA_SUBJECT, "Naagali");
            i.putExtra(Intent.EXTRA_TEXT, "Hey, Its from Naagali app.");
            i.putExtra(Intent.EXTRA_STREAM, fileUri);
            startActivity(Intent.createChooser(i, "Share via"));


        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            try {
                if (outStream != null) {
                    outStream.close();
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Requests the ad using the stored language and current latitude and longitude. On HTTP 200 it
     * keeps the whole body in editAdApi and the response entries in respEdits, which
     * acceptOrReject later reads. A null body or null field throws inside the try; the exception
     * is logged and the remaining fields are left unset.
     */
    private void editAdsDetails(String ad_id) {
        try {
            show_loader();
            apiService.getAdDetails(user_id, ad_id, "", catgId,
                    loginPrefManager.getLangId(), "1", loginPrefManager.getCurrentLattitude(), loginPrefManager.getCurrentLongitude()).enqueue(new Callback<EditAdApi>() {
                @Override
                public void onResponse(Call<EditAdApi> call, final Response<EditAdApi> response) {
                    hide_loader();
                    try {
                        if (response.body().getHttpCode() == 200) {
                            category_id = response.body().getAdDetails().getCategoryId();
                            sub_category_id = response.body().getAdDetails().getSubCategoryId();
                            ad_type = response.body().getAdDetails().getAdType();
                            editAdApi = response.body();
                            respEdits = response.body().getResponseEdit();
                            Log.e("respEdits", new Gson().toJson(respEdits));
                            // The pager is built only when there are images, because getImagesList
                            // marks dots[0] and would fail on an empty list.
                            if (!response.body().getImages().isEmpty()) {
                                getImagesList(response);
                            }
                            loadRvData(response.body().getResponseEdit());

                            txt_title_notification_edit.setText(response.body().getAdDetails().getAdRandomId());
                            mVarietyTxt.setText(response.body().getAdDetails().getVarityName());
                            mActionType.setText(response.body().getAdDetails().getActionType());
                            edit_date.setText(response.body().getAdDetails().getDate());

                            // The header label depends on the first comma-separated part of the
                            // sub-category name. For example, "Pesticides,Other" gives
                            // "Pesticide", and any unlisted first part gives "Variety".
                            String mCatName = response.body().getAdDetails().getSub_category_name().split(",")[0];
                            if (mCatName.equalsIgnoreCase("Fieldforce")) {
                                mVarietyHeader.setText("Service");
                            } else if (mCatName.equalsIgnoreCase("Equipments")) {
                                mVarietyHeader.setText("Equipment");
                            } else if (mCatName.equalsIgnoreCase("Pesticides")) {
                                mVarietyHeader.setText("Pesticide");
                            } else {
                                mVarietyHeader.setText("Variety");
                            }

                            if (!response.body().getAdDetails().getCategoryName().equals("")) {
                                Log.e("cat_name", response.body().getAdDetails().getSub_category_name().toString());
                                txt_my_ad_details.setEnabled(false);
                                // Language id "1" shows the default sub-category name; any other
                                // id shows the Telugu name.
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
                                et_my_ad_rupees.setText(getString(R.string.rupees) + " "
                                        + response.body().getAdDetails().getTotalPrice());
                            } else {
                                et_my_ad_rupees.setEnabled(false);
                                et_my_ad_rupees.setText("NA");
                            }

                            if (!response.body().getAdDetails().getDescription().equals("")) {
                                txt_my_ad_description.setEnabled(false);
                                txt_my_ad_description.setBackgroundColor(Color.TRANSPARENT);
                                txt_my_ad_description.setText("" + response.body().getAdDetails().getDescription());
                            } else {
                                txt_my_ad_description.setEnabled(false);
                                txt_my_ad_description.setBackgroundColor(Color.TRANSPARENT);
                                txt_my_ad_description.setText("NA");
                            }

                            Log.e("address", "--" + response.body().getAdDetails().getAddress());
                            if (!response.body().getAdDetails().getAddress().equals("")) {
                                txt_loc_ans.setText("" + response.body().getAdDetails().getAddress());
                            } else {
                                txt_loc_ans.setText("NA");
                            }

                            // This same view is written again by the response-rate block below, so
                            // the response-rate text or "NA" is what finally shows.
                            if (response.body().getAdDetails().getActiveStatus() != null) {
                                txt_response_cust1.setText("" + response.body().getAdDetails().getActiveStatus().toString() + "%");
                            } else {
                                txt_response_cust1.setText("NA");
                            }

                            // The emptiness check is on the body's total accepted users, but the
                            // number shown is the ad details' accepted count.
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

                            // Checking category id
                            if (catgId.equalsIgnoreCase("5")) {
                                subcategoryId = String.valueOf(response.body().getAdDetails().getSubCategoryId());
                                picktype_value = response.body().getAdDetails().getPlant_problem_id();
                                company_value = response.body().getAdDetails().getFertilizer_company_id();
                                product_value = response.body().getAdDetails().getFertilizer_product_name();
                                Log.e("product_value", "" + product_value);

                                spinner_companies.setEnabled(false);
                                spinner_companies.setClickable(false);
                                spinner_products.setEnabled(false);
                                spinner_products.setClickable(false);
                                spinner_varities.setEnabled(false);
                                spinner_varities.setClickable(false);
                                getLastSubCatogries();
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
     * Builds the image pager from the response images. Tapping a page opens ZoomImageActivity with
     * that image and the current title text, and the dots row is rebuilt to track the current
     * page.
     */
    private void getImagesList(final Response<EditAdApi> response) {
        ViewpagerAdapter viewPagerAdapter = new ViewpagerAdapter(NotificationDetailActivity.this,
                response.body().getImages(), new ViewpagerAdapter.PagerInterface() {
            @Override
            public void onimageclick(int positon) {
                Intent intent = new Intent(NotificationDetailActivity.this, ZoomImageActivity.class);
                intent.putExtra("image", response.body().getImages().get(positon));
                intent.putExtra("title", txt_my_ad_details.getText().toString());
                startActivity(intent);
                Log.e("clicked_position", "clicked");
            }
        });
        viewPager.setAdapter(viewPagerAdapter);

        dotscount = response.body().getImages().size();
        // A single image needs no page indicator, so the dots row is hidden; two or more show it.
        if (dotscount == 1) {
            sliderDotspanel.setVisibility(View.GONE);
        } else {
            sliderDotspanel.setVisibility(View.VISIBLE);
        }
        dots = new ImageView[dotscount];
        for (int i = 0; i < dotscount; i++) {
            dots[i] = new ImageView(NotificationDetailActivity.this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels, giving 8 px on each side of every dot.
            params.setMargins(8, 0, 8, 0);
            sliderDotspanel.addView(dots[i], params);
        }

        // Page 0 is showing when the adapter is set, so its dot starts active.
        dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));

        // On each page change every dot is reset to inactive and only the selected position is set
        // active. For example, moving to page 2 of 3 leaves dots 0 and 1 inactive.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    /**
     * Shows the response entries in the two-column grid, passing the category id through to
     * EditAdAdapter.
     */
    private void loadRvData(List<RespEdit> respEdits) {
        EditAdAdapter editAdAdapter = new EditAdAdapter(NotificationDetailActivity.this, 1, respEdits, catgId);
        rv_edit.setAdapter(editAdAdapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Ends this screen after the default back handling.
        finish();
    }

    private void onAdapterItemsChange() {
        // subCategoryList has no placeholder row, so the position maps straight to a plant entry.
        // Its plant id becomes plant_id for the product request, and companies are then fetched
        // for the ad's sub-category.
        spinner_varities.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                pick_type_id = String.valueOf(subCategoryList.get(position).getPlantId());
                plant_id = String.valueOf(subCategoryList.get(position).getPlantId());
                Log.e("position", String.valueOf(position));
                // Every position is a real entry, since this list has no placeholder.
                if (position >= 0) {
                    getLastCompnies();
                } else
                    TypeCompanySpinner(new ArrayList<PlantCompany>());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Position 0 is the "select company" placeholder that TypeCompanySpinner inserted.
        // Choosing it resets the product spinner to a list holding only its own placeholder. Any
        // other position stores that entry's company and product ids and loads the products.
        spinner_companies.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (position > 0) {
                    CompanyId = String.valueOf(plantlist.get(position).getCompanyId());
                    product_id = String.valueOf(plantlist.get(position).getProductId());
                    company_type_id = String.valueOf(plantlist.get(position).getCompanyId());
                    Log.e("companyId", CompanyId);
                    getLastProducts();
                } else
                    TypeProductSpinner(new ArrayList<String>());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Position 0 is the "select product" placeholder, so only a real entry is recorded in
        // product_selected.
        spinner_products.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (position > 0) {
                    product_selected = productList.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Closed and dropdown rows both show the plant problem name at 14sp, in different colours.
     * After the adapter is set, the row whose plant id equals picktype_value is selected; that
     * selection change fires the varieties listener, which requests companies. picktype_value is
     * then set to -1 so the next list is not preselected.
     */
    private void PlantProblemSpinner(final List<PlantProblem> plantProblems) {
        ArrayAdapter<PlantProblem> plantProblemAdapter = new ArrayAdapter<PlantProblem>(this, android.R.layout.simple_spinner_dropdown_item,
                plantProblems) {
            @Override
            public int getCount() {
                int count = super.getCount();
                return count;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);

                TextView category = (TextView) row
                        .findViewById(android.R.id.text1);
                category.setText(plantProblems.get(position).getPlantProblemName());
                category.setTextSize(14f);
                category.setTextColor(getResources().getColor(R.color.status_bar_left));

                return row;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                TextView category = (TextView) row
                        .findViewById(android.R.id.text1);
                category.setText(plantProblems.get(position).getPlantProblemName());
                category.setTextSize(14f);
                category.setTextColor(getResources().getColor(R.color.colorPrimary));
                return row;
            }
        };
        spinner_varities.setAdapter(plantProblemAdapter);

        if (picktype_value > -1) {
            spinner_varities.setSelection(getIndex(picktype_value));
            picktype_value = -1;
        }
    }

    /**
     * The placeholder is inserted at index 0 of the list that is passed in, shifting each company
     * up by one. The loop keeps the last index whose id equals company_value, or 0 if none
     * matches. For example, [A id 7, B id 9] becomes [placeholder, A, B], and company_value 9
     * gives position 2. After that single preselection company_value becomes -1.
     */
    private void TypeCompanySpinner(final List<PlantCompany> companies) {
        Log.e("state_list", String.valueOf(companies.size()));
        PlantCompany plantCompany = new PlantCompany();
        plantCompany.setCompanyName("" + getString(R.string.str_select_company));
        companies.add(0, plantCompany);
        int position = 0;
        ArrayAdapter<PlantCompany> companyAdapter = new ArrayAdapter<PlantCompany>(this, android.R.layout.simple_spinner_dropdown_item,
                companies) {
            @Override
            public int getCount() {
                int count = super.getCount();
                return count;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);

                TextView category = (TextView) row
                        .findViewById(android.R.id.text1);
                category.setText(companies.get(position).getCompanyName());
                category.setTextSize(14f);
                category.setTextColor(getResources().getColor(R.color.status_bar_left));

                return row;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                TextView category = (TextView) row
                        .findViewById(android.R.id.text1);
                category.setText(companies.get(position).getCompanyName());
                category.setTextSize(14f);
                category.setTextColor(getResources().getColor(R.color.colorPrimary));
                return row;
            }
        };
        spinner_companies.setAdapter(companyAdapter);

        int i = 0;
        // Starts at 1 so the placeholder, which has no company id set, is never matched.
        for (i = 1; i < companies.size(); i++) {
            if (companies.get(i).getCompanyId() == company_value) {
                position = i;
            }
        }
        Log.e("selection", "" + position);
        try {
            if (company_value >= 0) {
                spinner_companies.setSelection(position);
                company_value = -1;
            }
        } catch (Exception e) {
            Log.e("exception in comp", e.getMessage());
        }
    }

    /**
     * Same pattern as the company spinner, using product names. When called from getLastProducts,
     * product_list and productList are the same object, so the loop that reads productList sees
     * the inserted placeholder too. When called with a fresh list from the company listener, the
     * size is 1 and the loop does not run.
     */
    private void TypeProductSpinner(final List<String> product_list) {
        String select_prod = getString(R.string.str_select_product);
        product_list.add(0, select_prod);
        int position = 0;
        ArrayAdapter<String> productAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item,
                product_list) {
            @Override
            public int getCount() {
                int count = super.getCount();
                return count;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);

                TextView category = (TextView) row
                        .findViewById(android.R.id.text1);
                category.setText(product_list.get(position));
                category.setTextSize(14f);
                category.setTextColor(getResources().getColor(R.color.status_bar_left));

                return row;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                TextView category = (TextView) row
                        .findViewById(android.R.id.text1);
                category.setText(product_list.get(position));
                category.setTextSize(14f);
                category.setTextColor(getResources().getColor(R.color.colorPrimary));
                return row;
            }
        };
        spinner_products.setAdapter(productAdapter);

        int i = 0;
        for (i = 1; i < product_list.size(); i++) {
            Log.e("product lsit", productList.get(i).replace(" ", "") + "/" + product_value);
            // Names are compared case-insensitively against the ad's stored product name; the last
            // match wins.
            if (productList.get(i).equalsIgnoreCase(product_value)) {
                position = i;
            }
        }
        // After the first preselection product_value becomes an empty string, not null. Later
        // product lists therefore still call setSelection, landing on position 0 whenever no name
        // equals it.
        if (product_value != null) {
            spinner_products.setSelection(position);
            product_value = "";
        }
    }

    /**
     * Returns the index of the first plant whose id matches, or 0 when nothing matches or the list
     * is empty, which selects the first entry.
     */
    private int getIndex(int pick_value) {
        int index = 0;
        for (int i = 0; i < subCategoryList.size(); i++) {
            Log.e("spinner1", subCategoryList.get(i).getPlantId() + "/" + pick_value);
            if (subCategoryList.get(i).getPlantId() == pick_value) {
                index = i;
                break;
            }
        }
        return index;
    }


    /**
     * Fetches companies for the ad's sub-category with the stored user id, token and language. On
     * HTTP 200 the result is kept in plantlist and shown. A null body or any other code leaves the
     * company spinner unchanged.
     */
    private void getLastCompnies() {
        try {
            show_loader();
            apiService.storeLastCompanyList(loginPrefManager.getStringValue("user_id"),
                    subcategoryId, loginPrefManager.getStringValue("user_token"),
                    loginPrefManager.getLangId()).enqueue(new Callback<LastCatogryCompanies>() {
                @Override
                public void onResponse(Call<LastCatogryCompanies> call, Response<LastCatogryCompanies> response) {
                    hide_loader();
                    if (response.body() != null && response.body().getCompanyresponse().getHttpCode() == 200) {
                        plantlist = response.body().getCompanyresponse().getPlantCompanies();
                        if (plantlist.size() > 0) {
                            TypeCompanySpinner(plantlist);
                        } else {
                            // An empty result still shows the company spinner, holding only its
                            // placeholder.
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

    /**
     * Fetches products using the plant id chosen in the varieties spinner and the company and
     * product ids chosen in the company spinner. On HTTP 200 the names become productList and fill
     * the product spinner.
     */
    private void getLastProducts() {
        try {
            show_loader();
            apiService.storeLastProducts(plant_id,
                    CompanyId, loginPrefManager.getLangId(),
                    product_id).enqueue(new Callback<Lastproducts>() {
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
     * Fetches the plant list for the ad's sub-category; this is the first link of the category "5"
     * chain. Exceptions while handling the response are swallowed, so a null body leaves all three
     * spinners empty.
     */
    private void getLastSubCatogries() {
        try {
            show_loader();
            apiService.storeLastProductList(loginPrefManager.getStringValue("user_id"),
                    subcategoryId, loginPrefManager.getStringValue("user_token"),
                    loginPrefManager.getLangId()).enqueue(new Callback<LastCategoryProducts>() {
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
     * The value of type is sent as the accept or reject flag in string form. On 200 the app phones
     * the ad's mobile number.
     */
    private void acceptOrReject(int type) {
        // Sends the notification id, user id, token, the type as a string and the language id.
        apiService.acceptOrRejectChat(loginPrefManager.getStringValue("user_id"),
                notificationList.getNotificationId() + "", loginPrefManager.getStringValue("user_token"), type + "", loginPrefManager.getLangId())
                .enqueue(new Callback<ChatNotification>() {
                    @Override
                    public void onResponse(Call<ChatNotification> call, Response<ChatNotification> response) {
                        if (loader != null && loader.isShowing())
                            loader.dismiss();

                        try {
                            if (response.body().getHttpCode() == 200) {
                                String userName = notificationList.getUserName();

                                String user_id = notificationList.getUser_id() + "";
                                Log.e("name,uid", userName + "," + user_id);

                                // Builds comma-prefixed "hint:value" pairs from respEdits, for
                                // example ",Area:2,Crop:Rice". respEdits is set only by
                                // editAdsDetails, so if that response has not arrived the loop
                                // throws and the catch below shows the button again.
                                String survaiData = "";
                                for (int i = 0; i < respEdits.size(); i++) {
                                    survaiData = survaiData + "," + respEdits.get(i).getHint() + ":" + respEdits.get(i).getValue();
                                }
                                survaiData.substring(1).replaceAll(",", "\n");

                                Contact_post = response.body().getAds().getMobile();

                                // Below Android M the call permission is granted at install, so
                                // the call starts at once. From M on it is checked at runtime;
                                // when it is missing, this response only requests it with request
                                // code 200 and places no call.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                    String mobileNumber = "tel:" + Contact_post;
                                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(mobileNumber)));
                                } else {
                                    if (ContextCompat.checkSelfPermission(NotificationDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 200);
                                    } else {
                                        String mobileNumber = "tel:" + Contact_post;
                                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(mobileNumber)));
                                    }
                                }
                            } else if (response.body().getHttpCode() == 400) {
                                // On 400 the screen closes and the server message is shown as a
                                // toast.
                                finish();
                                Toast.makeText(NotificationDetailActivity.this, "" + response.body().getMessage(), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(NotificationDetailActivity.this, "" + response.body().getMessage(), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            // Any exception, including a null body, shows the accept button again
                            // so the user can retry.
                            accept_btn.setVisibility(View.VISIBLE);
                            Log.e("Exception", "" + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ChatNotification> call, Throwable t) {
                        Log.e("onFailure", "" + t.getMessage());
                        // The button comes back only when the loader is still showing at the time
                        // of failure.
                        if (loader != null && loader.isShowing()) {
                            accept_btn.setVisibility(View.VISIBLE);
                            loader.dismiss();
                        }
                    }
                });
    }
}
