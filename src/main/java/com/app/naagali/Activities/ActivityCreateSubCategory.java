/*
 * Lets the user pick or add a sub category for the category id passed in the launching intent,
 * then records that choice on the server before moving to the posting screen. onResume calls
 * getSubCategories to fill a three-column grid; a grid tap either asks to delete the entry or
 * calls storeSubCategories, whose successful reply opens PesticidePostActivity or ActivityNewPost
 * depending on the category id. Continue sends the typed "other" name, either alone or as a
 * multipart upload when an image was picked through the permission and picker flow. The selected
 * ids, names, quantity types and the picked image file are kept in fields that these network
 * callbacks read and reset.
 */
package com.app.naagali.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Adapter.CreateAdGridAdapter;
import com.app.naagali.Interfaces.SubCategoryInterface;
import com.app.naagali.ItemDecoration.CategoryItems;
import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.LoginApi.Login;
import com.app.naagali.ModelClass.StoreSubCategory.QuantityType;
import com.app.naagali.ModelClass.StoreSubCategory.StoreSubCategory;
import com.app.naagali.ModelClass.StoreSubCategory.SubCategoriesList;
import com.app.naagali.ModelClass.SubCategory.SubCategory;
import com.app.naagali.ModelClass.SubCategory.SubCategoryList;
import com.app.naagali.R;
import com.app.naagali.Utils.ImagePicker;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The network service, stored preferences, permission helper, loader and toast helpers used
 * throughout are not declared in this class, so they come from the LocalizationActivity chain.
 */
public class ActivityCreateSubCategory extends LocalizationActivity   {

    TextView btn_continue_subcat;
    /**
     * Replaced by the quantity types in each successful store reply and passed on to
     * ActivityNewPost as a Serializable extra.
     */
    List<QuantityType> quantityTypeList;

    /**
     * Grid position reported by the adapter callback; ActivityNewPost gets it as
     * "selectedPosition" and PesticidePostActivity as "plant".
     */
    private int selectedPosition;
    /* This is the Adapter */
    CreateAdGridAdapter createAdGridAdapter;
    /* Sub categories loaded for the current category */
    public static List<SubCategoryList> subCategoryList;
    RecyclerView sub_cat_recycler;
    EditText edit_other;

    LinearLayout ll_image;
    ImageView mImageView;

    ExpandableGridView subCategoryGrid;
    /* Selected category / sub category and the static "other" ids per category */
    String category_id = "", category_name = "", subcategoryId = "",cattle_id = "",commodities_id = "",fieldforce_id = "",equipments_id = "",fertilizer_id = "";
    private String fname;
    ImageView mNaviImg;
    private LinearLayout rl_sub_cat_other;
    TextView no_sub_categories_text;
    /**
     * Cattle sub category type from the latest successful plain store reply; it is only forwarded
     * for category ids "4" and "12".
     */
    private String mCattleSubCateType = "";


    /**
     * Only wires up views and listeners; the first sub category load happens in onResume, which
     * always runs after onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_sub_category);

        btn_continue_subcat = findViewById(R.id.btn_continue_subcat);
        sub_cat_recycler = findViewById(R.id.sub_cat_recycler);
        rl_sub_cat_other = findViewById(R.id.rl_sub_cat_other);
        mNaviImg = findViewById(R.id.mNaviImg);
        mImageView = findViewById(R.id.mImageView);
        ll_image = findViewById(R.id.ll_image);
        // Tapping the image area starts the permission check; if it succeeds, the image picker
        // opens, and its result reaches onActivityResult.
        ll_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AskCameraPermissions();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        mNaviImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        edit_other = findViewById(R.id.edit_other);
        no_sub_categories_text = findViewById(R.id.no_sub_categories_text);
        // Grid spacing comes from a dimension resource, so it scales with screen density.
        int spacingInPixels = getResources().getDimensionPixelOffset(R.dimen.margin_5);
        sub_cat_recycler.addItemDecoration(new CategoryItems(spacingInPixels));
        category_id = getIntent().getStringExtra("category_id");
        // A missing "category_id" extra would make this equals call throw and stop the activity
        // from being created. For category "12" the free-text "other" row is hidden.
        if(category_id.equals("12")){
            rl_sub_cat_other.setVisibility(View.GONE);
        }else {
            rl_sub_cat_other.setVisibility(View.VISIBLE);
        }
        Log.e("CateId" , category_id);
        quantityTypeList = new ArrayList<>();
        // Assigning the columns to the Grid View
        sub_cat_recycler.setLayoutManager(new GridLayoutManager(this, 3));

        // Continue becomes visible once the "other" text is non-empty; clearing the text later
        // does not hide it again.
        edit_other.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    btn_continue_subcat.setVisibility(View.VISIBLE);
                }
            }
        });

        // Continue goes ahead when a grid item was chosen or the "other" field has text; with
        // neither, it only shows a toast.
        btn_continue_subcat.setOnClickListener(view -> {

            if (!subcategoryId.isEmpty() || !edit_other.getText().toString().trim().isEmpty()) {
                // Clearing the selection first means the request carries only the typed "other"
                // name with an empty subcategory id.
                subcategoryId = "";

                // A picked image switches to the multipart request. Imagefile is cleared only
                // after a successful upload, so after a failure the next tap uploads the same file
                // again.
                if (Imagefile != null) {
                    Log.i("CalledAt", "storeSubCategorieswithImages");

                    storeSubCategorieswithImages(1 , 0);
                } else {
                    Log.i("CalledAt", "storeSubCategories");

                    storeSubCategories(1, 0);
                }


            } else {
                showToast(getString(R.string.select_subcategory));

            }

        });


    }
    /**
     * Asks for camera and external-storage write permission, first showing an explanatory dialog.
     * Success opens the picker; denial and "never ask again" are only logged.
     */
    private void AskCameraPermissions() {
        permissionHelper .check(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withDialogBeforeRun(R.string.dialog_before_run_title, R.string.dialog_camera, R.string.dialog_positive_button)
                .setDialogPositiveButtonColor(R.color.colorPrimary)

                .onSuccess(this::onSuccess)
                .onDenied(() -> onDenied())
                .onNeverAskAgain(() -> onNeverAskAgain())
                .run();
    }

    private void onNeverAskAgain() {
        Log.e("onNeverAskAgain", "onNeverAskAgain: permission Never ask again");
    }

    private void onDenied() {
        Log.e("onDenied", "onDenied: Permission denied");
    }
    /**
     * Permission success callback: it sets the picker's minimum size to 200 by 200 and launches
     * the chooser. Any exception is logged instead of being thrown.
     */
    public void onSuccess() {
        Log.e("OnSuccess","------");
        try {
            ImagePicker.setMinQuality(200, 200);
            ImagePicker.pickImage(this, getString(R.string.pick_image_intent_text));
        }catch (Exception e){
            Log.e("on Exception", e.getMessage());

        }
    }
    /*Subcategory Listing....*/
    void getSubCategories() {

        // Loads the sub categories for category_id with the stored user id, token and language id.
        // Because onResume calls it, the list is fetched again every time the screen comes back
        // into view, and also after each successful delete or "other" store.
        Log.e("category_id_sub", category_id);

        try {

            // The loader stays up until a callback hides it, and every path through onResponse and
            // onFailure hides it.
            show_loader();

            Call<SubCategory> subCategoryCall = apiService.getSubCategoryList(category_id, loginPrefManager.getStringValue("user_id"),
                    loginPrefManager.getStringValue("user_token"),loginPrefManager.getLangId());

            subCategoryCall.enqueue(new Callback<SubCategory>() {

                @Override
                public void onResponse(Call<SubCategory> call, Response<SubCategory> response) {

                    hide_loader();

                    try {

                        // The status code is read from the body, not from the HTTP status. A
                        // missing body throws a NullPointerException here, which the catch below
                        // only logs.
                        if (response.body().getHttpCode() == 200) {

                            subCategoryList = response.body().getSubCategoriesList();

                            // Each load builds a new adapter around the freshly fetched static
                            // list. Its callback stores the tapped id, name and position, which
                            // the store request and navigation read later.
                            createAdGridAdapter = new CreateAdGridAdapter(getApplicationContext(), subCategoryList, new SubCategoryInterface() {
                                @Override
                                public void subCategoryInterface(String subcategory_id, String catName, int selPo, int delete_status) {
                                    subcategoryId = subcategory_id;
                                    category_name = catName;
                                    selectedPosition = selPo;

                                    // A delete_status of 1 means the item's delete control was
                                    // tapped, so a confirmation dialog opens. Any other value
                                    // treats the tap as a selection and immediately stores it with
                                    // isothersSelected 0.
                                    if (delete_status == 1) {
                                        Log.e("ComesIn", "ComesIn");
                                        mDeleteSubcate(subcategory_id);
                                    } else {
                                        Log.i("heree", "At onClickInterface" + category_id);
                                        storeSubCategories(0, delete_status);
                                    }
                                }

                            });

                            sub_cat_recycler.setAdapter(createAdGridAdapter);


                        }  else if (response.body().getHttpCode() == 300) {

                            // Code 300 builds the same grid as 200. The only difference is that
                            // the tapped name is also saved under the "categoryname" preference
                            // key.
                            subCategoryList = response.body().getSubCategoriesList();

                            createAdGridAdapter = new CreateAdGridAdapter(getApplicationContext(), subCategoryList, new SubCategoryInterface() {
                                @Override
                                public void subCategoryInterface(String subcategory_id, String catName, int selPo,int delete_status) {
                                    subcategoryId = subcategory_id;
                                    category_name = catName;
                                    // This key, "categoryname", is different from the
                                    // "category_name" key written in navigateLastSubCategory.
                                    loginPrefManager.setStringValue("categoryname", category_name);
                                    selectedPosition = selPo;

                                    if (delete_status == 1) {
                                        Log.e("ComesIn", "ComesIn");
                                        mDeleteSubcate(subcategory_id);
                                    } else {
                                        storeSubCategories(0, delete_status);
                                    }

                                }

                            });
                            sub_cat_recycler.setAdapter(createAdGridAdapter);

                        } else if (response.body().getHttpCode() == 400) {

                            // Code 400 shows the empty-list text and hides the grid. Neither later
                            // branch sets these visibilities back.
                            no_sub_categories_text.setVisibility(View.VISIBLE);
                            sub_cat_recycler.setVisibility(View.GONE);

                        }
                    } catch (Exception e) {
                        hide_loader();

                        Log.e("Exception", "" + e.getMessage());
                    }
                }


                @Override
                public void onFailure(Call<SubCategory> call, Throwable t) {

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
     * Called only after the user confirms in mDeleteSubcate. It sends the user id, token, sub
     * category id and language id, shows the server message, and on HTTP 200 reloads the list.
     */
    private void DeleteSubcate(String subcategory_id) {
        try {

            show_loader();

            Call<ResponseBody> subCategoryCall = apiService.DeleteSubCate(loginPrefManager.getStringValue("user_id"),
                    loginPrefManager.getStringValue("user_token"),subcategory_id,loginPrefManager.getLangId());

            subCategoryCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {

                        // Unlike the other calls, this one branches on the real HTTP status, since
                        // the reply is read as raw text rather than a typed model.
                        if (response.code() == 200) {
                            String serverResp =response.body().string();
                            // The text is parsed by JSONObject first, so a body that is not JSON
                            // throws here and is caught below before Gson reads it. Only the
                            // message field of the Login model is used.
                            JSONObject jsonResponse = new JSONObject(serverResp);
                            Gson gson = new Gson();
                            Login deleteSubcateResp = gson.fromJson(jsonResponse.toString(), Login.class);

                            hide_loader();

                            showShortToastMessage(deleteSubcateResp.getMessage());

                            getSubCategories();
                        } else {
                            // Non-200 replies carry their message in errorBody, which is parsed
                            // the same way. The list is not reloaded in this case.
                            String serverResp =response.errorBody().string();
                            JSONObject jsonResponse = new JSONObject(serverResp);
                            Gson gson = new Gson();
                            Login deleteSubcateResp = gson.fromJson(jsonResponse.toString(), Login.class);

                            showShortToastMessage(deleteSubcateResp.getMessage());

                            hide_loader();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        hide_loader();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    hide_loader();

                    Log.e("onFailure", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            hide_loader();

        }
    }

    /**
     * Opens the pesticide posting screen for category "5". It stores category_name under the
     * "category_name" preference and passes subcategoryId, which the store reply has just set.
     */
    private void navigateLastSubCategory() {
        Log.e("subcategoryIdLasr", "--" + subcategoryId);
        Log.e("category_id", "--" + category_id);
        loginPrefManager.setStringValue("category_name", category_name);
        Intent pesticideActivity = new Intent(this, PesticidePostActivity.class);
        pesticideActivity.putExtra("category_id", category_id);
        pesticideActivity.putExtra("sub_category", subcategoryId);

        // The grid position goes out as "plant", while "plant_id" and "picktype" are always sent
        // as 0 from here.
        pesticideActivity.putExtra("plant", selectedPosition);
        pesticideActivity.putExtra("plant_id", 0);
        pesticideActivity.putExtra("picktype", 0);

        startActivity(pesticideActivity);
    }

    /**
     * isothersSelected is 1 for Continue and 0 for a grid tap. Only when it is 1 does the
     * category's own "other" id get filled in. delete_status is received but not read in this
     * method.
     */
    private void storeSubCategories(int isothersSelected, int delete_status) {

        try {
            /*Static ids of the "other" sub category per category*/
            if (isothersSelected == 1 && category_id.equalsIgnoreCase("4")) {
                cattle_id = "100";
            }
            if (isothersSelected == 1 && category_id.equalsIgnoreCase("1")) {
                commodities_id = "101";
            }
            if (isothersSelected == 1 && category_id.equalsIgnoreCase("2")) {
                fieldforce_id = "102";
            }
            if (isothersSelected == 1 && category_id.equalsIgnoreCase("3")) {
                equipments_id = "103";
            }

            if (isothersSelected == 1 && category_id.equalsIgnoreCase("5")) {
                fertilizer_id = "104";
            }



            // Of the five "other" ids, only commodities_id is cleared after a reply. The other
            // four keep their value, so once set they are sent again on later requests from this
            // screen.
            Log.e("subcategoryId", "--" + subcategoryId);
            Log.e("category_id", "--" + category_id);
            Log.e("CattleId", "--" + cattle_id);


            show_loader();

            // Sends the selected id, the trimmed "other" text, the five "other" ids and a fixed
            // "TRUE" flag, along with the user id, token and language id.
            Call<StoreSubCategory> storeSubCategoryCall = apiService.storeSubCategoriesList(loginPrefManager.getStringValue("user_id"),
                    category_id, subcategoryId, edit_other.getText().toString().trim(),loginPrefManager.getStringValue("user_token"),loginPrefManager.getLangId(),cattle_id,commodities_id,fieldforce_id,equipments_id,fertilizer_id,"TRUE");

            storeSubCategoryCall.enqueue(new Callback<StoreSubCategory>() {
                @Override
                public void onResponse(Call<StoreSubCategory> call, Response<StoreSubCategory> response) {

                    hide_loader();

                    try {

                        // On success, the image preview and the text field are reset before
                        // branching. This prevents a later Continue from resending the same
                        // "other" name.
                        if (response.body().getHttpCode() == 200) {

                            mImageView.setImageResource(R.drawable.plus_gray);
                            edit_other.getText().clear();
                            commodities_id = "";
                            quantityTypeList = response.body().getQuantityType();
                            mCattleSubCateType = response.body().getCattleSubCategoryType();

                            Log.e("mCattleSubCateType" , mCattleSubCateType);

                            // After an "other" store, the list is reloaded so the new entry shows
                            // in the grid and the user stays on this screen. A grid selection
                            // instead moves on to the posting screen.
                            if(isothersSelected == 1){
                                getSubCategories();
                            }else {

                                /*inserted SubcategoryId */
                                if (category_id.equalsIgnoreCase("5")) {
                                    // For category "5", the id used for navigation is the last
                                    // entry in the returned list. For example, with three returned
                                    // entries, index 2 supplies subcategoryId. An empty list
                                    // throws here, and the catch only logs it.
                                    List<SubCategoriesList> subCategoriesLists = new ArrayList<>();

                                    subCategoriesLists = response.body().getSubCategoriesList();

                                    subcategoryId = String.valueOf(subCategoriesLists.get(subCategoriesLists.size()-1).getSubCategoryId());

                                    navigateLastSubCategory();

                                } else if (category_id.equalsIgnoreCase("1")){

                                    Log.i("heree", "1 :" + category_id);

                                    Intent intent = new Intent(ActivityCreateSubCategory.this, ActivityNewPost.class);
                                    intent.putExtra("category_id", category_id);
                                    intent.putExtra("category_name", category_name);
                                    intent.putExtra("subcategoryId", subcategoryId);
                                    intent.putExtra("selectedPosition", selectedPosition);
                                    intent.putExtra("quantityList",(Serializable) quantityTypeList);
                                    startActivity(intent);

                                } else if (category_id.equalsIgnoreCase("2")){
                                    Log.i("heree", "2 :" + category_id);

                                    Intent intent = new Intent(ActivityCreateSubCategory.this, ActivityNewPost.class);
                                    intent.putExtra("category_id", category_id);
                                    intent.putExtra("category_name", category_name);
                                    intent.putExtra("subcategoryId", subcategoryId);
                                    intent.putExtra("selectedPosition", selectedPosition);
                                    intent.putExtra("quantityList",(Serializable) quantityTypeList);
                                    startActivity(intent);
                                } else if (category_id.equalsIgnoreCase("3")){
                                    Log.i("heree", "3 :" + category_id);
                                   // When category_name equals this literal, it is replaced by
                                   // "Land" before being passed on. Other names are sent
                                   // unchanged.
                                   if(category_name.equalsIgnoreCase("భూమి")){
                                        category_name = "Land";
                                       Log.e("EnterIf", category_name);
                                    }


                                    Intent intent = new Intent(ActivityCreateSubCategory.this, ActivityNewPost.class);
                                    intent.putExtra("category_id", category_id);
                                    intent.putExtra("category_name", category_name);
                                    intent.putExtra("subcategoryId", subcategoryId);
                                    intent.putExtra("selectedPosition", selectedPosition);
                                    intent.putExtra("quantityList",(Serializable) quantityTypeList);
                                    startActivity(intent);
                                }  else if (category_id.equalsIgnoreCase("4")){
                                    Log.i("heree", "4 :" + category_id);

                                    Intent intent = new Intent(ActivityCreateSubCategory.this, ActivityNewPost.class);
                                    intent.putExtra("category_id", category_id);
                                    intent.putExtra("category_name", category_name);
                                    intent.putExtra("subcategoryId", subcategoryId);
                                    intent.putExtra("selectedPosition", selectedPosition);
                                    // Only the "4" and "12" branches add the cattle sub category
                                    // type extra. The other ActivityNewPost branches leave it out.
                                    intent.putExtra("cattleSubCatType", mCattleSubCateType);
                                    intent.putExtra("quantityList",(Serializable) quantityTypeList);
                                    startActivity(intent);
                                }
                                else if (category_id.equalsIgnoreCase("12")){
                                    Log.i("heree", "5 :" + category_id);

                                    Intent intent = new Intent(ActivityCreateSubCategory.this, ActivityNewPost.class);
                                    intent.putExtra("category_id", category_id);
                                    intent.putExtra("category_name", category_name);
                                    intent.putExtra("subcategoryId", subcategoryId);
                                    intent.putExtra("selectedPosition", selectedPosition);
                                    intent.putExtra("cattleSubCatType", mCattleSubCateType);
                                    intent.putExtra("quantityList",(Serializable) quantityTypeList);
                                    startActivity(intent);
                                }
                                else {
                                    Log.i("heree", "6 :" + category_id);
                                    Intent intent = new Intent(ActivityCreateSubCategory.this,ActivityNewPost.class);
                                    intent.putExtra("category_id", category_id);
                                    intent.putExtra("category_name",category_name);
                                    intent.putExtra("subcategoryId",  subcategoryId);
                                    intent.putExtra("selectedPosition",  selectedPosition);
                                    intent.putExtra("quantityList",(Serializable) quantityTypeList);
                                    startActivity(intent);

                                    // Only this fallback branch clears the text field again after
                                    // starting the next screen; the text was already cleared
                                    // above.
                                    edit_other.setText("");

                                }

                            }



                        } else  {
                            // Any code other than 200 shows the server message and resets the
                            // image preview, text and commodities_id. The selected subcategoryId
                            // is kept.
                            showShortMessage(response.body().getMessage());
                            mImageView.setImageResource(R.drawable.plus_gray);
                            edit_other.getText().clear();
                            commodities_id = "";

                        }
                    } catch (Exception e) {
                        hide_loader();

                        Log.e("Exception", "" + e.getMessage());
                    }


                }


                @Override
                public void onFailure(Call<StoreSubCategory> call, Throwable t) {

                    hide_loader();

                    Log.e("onFailure", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.e("Exception in", e.getMessage());
            hide_loader();

        }
    }

    final MultipartBody.Part profileImg = null;
    /**
     * Set in onActivityResult and cleared once stored. While non-null, Continue uses the
     * multipart request.
     */
    File Imagefile;

    /*For other subcategory with image*/
    void storeSubCategorieswithImages(int isothersSelected, int delete_status) {


        // This block fills the "other" ids in the same way as storeSubCategories. The multipart
        // request built below sends no subcategory id.
        try {
            if (isothersSelected == 1 && category_id.equalsIgnoreCase("4")) {
                cattle_id = "100";
            }
            if (isothersSelected == 1 && category_id.equalsIgnoreCase("1")) {
                commodities_id = "101";
            }
            if (isothersSelected == 1 && category_id.equalsIgnoreCase("2")) {
                fieldforce_id = "102";
            }
            if (isothersSelected == 1 && category_id.equalsIgnoreCase("3")) {
                equipments_id = "103";
            }

            if (isothersSelected == 1 && category_id.equalsIgnoreCase("5")) {
                fertilizer_id = "104";
            }

            Log.e("subc_uId", "--" + loginPrefManager.getStringValue("user_id"));
            Log.e("subc_category_id", "--" + category_id);
            Log.e("subc_subcategoryId", "--" + subcategoryId);
            Log.e("subc_others", "--" + edit_other.getText().toString().trim());
            Log.e("subc_Lid", "--" + loginPrefManager.getLangId());
            Log.e("subc_cattle_id", "--" + cattle_id);
            Log.e("subc_fefid", "--" + fieldforce_id);
            Log.e("subc_eid", "--" + equipments_id);
            Log.e("subc_commodities_id", "--" + commodities_id);
            Log.e("subc_fertilizer_id", "--" + fertilizer_id);
            // This log calls getName, so Imagefile must be non-null. Continue checks this before
            // choosing this method.
            Log.e("subc_Imagefile", "--" + Imagefile.getName());

            // Each text field is wrapped as its own multipart part. The language id is turned into
            // a string by concatenating it with an empty string.
            RequestBody id = RequestBody.create(MediaType.parse("multipart/form-data"), loginPrefManager.getStringValue("user_id"));
            RequestBody requestCategory_id= RequestBody.create(MediaType.parse("multipart/form-data"), category_id);
            RequestBody requesttoken = RequestBody.create(MediaType.parse("multipart/form-data"), loginPrefManager.getStringValue("user_token"));
            RequestBody userLang= RequestBody.create(MediaType.parse("multipart/form-data"), ""+loginPrefManager.getLangId());
            RequestBody others = RequestBody.create(MediaType.parse("multipart/form-data"), ""+edit_other.getText().toString().trim());

            // The picked JPEG file is sent as the form field "image", under its generated file
            // name.
            RequestBody reqfileImage = RequestBody.create(MediaType.parse("multipart/form-data"), Imagefile);
            MultipartBody.Part image = MultipartBody.Part.createFormData("image", Imagefile.getName(), reqfileImage);

            RequestBody requestcattle_id= RequestBody.create(MediaType.parse("multipart/form-data"), cattle_id);
            RequestBody requestcommodities_id= RequestBody.create(MediaType.parse("multipart/form-data"), commodities_id);
            RequestBody requestfieldforce_id= RequestBody.create(MediaType.parse("multipart/form-data"), fieldforce_id);
            RequestBody requestequipments_id= RequestBody.create(MediaType.parse("multipart/form-data"), equipments_id);
            RequestBody requestfertilizer_id= RequestBody.create(MediaType.parse("multipart/form-data"), fertilizer_id);
            // The same fixed "TRUE" flag as the plain request, sent as a text part.
            RequestBody islastCategory = RequestBody.create(MediaType.parse("multipart/form-data"), "TRUE");



            show_loader();

            // The parts go in the order declared by the service method, which differs from the
            // plain request: the token comes before "others", and the language id follows it.
            Call<StoreSubCategory> storeSubCategoryCall = apiService.storeSubCategoriesListImage(id, requestCategory_id,
                    requesttoken, others, userLang,image,requestcattle_id,requestcommodities_id,requestfieldforce_id,requestequipments_id,requestfertilizer_id,islastCategory);

            storeSubCategoryCall.enqueue(new Callback<StoreSubCategory>() {
                @Override
                public void onResponse(Call<StoreSubCategory> call, Response<StoreSubCategory> response) {

                    hide_loader();

                    try {

                        if (response.body().getHttpCode() == 200) {

                            mImageView.setImageResource(R.drawable.plus_gray);
                            edit_other.getText().clear();
                            commodities_id = "";
                            quantityTypeList = response.body().getQuantityType();

                            // After a successful upload, the list is reloaded so the new entry
                            // appears; no navigation happens on this path.
                            getSubCategories();

                            // The local copy is deleted and the reference cleared only on success.
                            // This sends the next Continue back to the plain request.
                            Imagefile.delete();
                            Imagefile = null;


                        } else  {
                            showShortMessage(response.body().getMessage());
                            mImageView.setImageResource(R.drawable.plus_gray);
                            edit_other.getText().clear();
                            commodities_id = "";

                        }
                    } catch (Exception e) {
                        hide_loader();

                        Log.e("Exception", "" + e.getMessage());
                    }


                }


                @Override
                public void onFailure(Call<StoreSubCategory> call, Throwable t) {

                    hide_loader();

                    Log.e("onFailure", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.e("Exception multipart", e.getMessage());
            hide_loader();

        }


    }

    /**
     * Finishes the activity after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Reloading here keeps the grid current after returning from the posting screens or the
     * picker.
     */
    @Override
    public void onResume() {
        super.onResume();
        getSubCategories();


    }


    /**
     * Any result carrying data is first decoded as a content URI and copied to a file. For request
     * PICK_IMAGE_ID with RESULT_OK, ImagePicker then decodes the same result and replaces
     * Imagefile, so that second copy is the one uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result that carries data goes through the first block, whatever the request code or
        // result code.
        super.onActivityResult(requestCode, resultCode, data);

        // With a null URI, or content that cannot be decoded, getBitmap throws. The Throwable
        // catch then leaves Imagefile and the preview unchanged.
        if (data != null) {

            Uri contentURI = data.getData();

            try {

                // Loads the full-size bitmap from the content resolver before it is saved as a
                // JPEG.
                Bitmap photo = MediaStore.Images.Media.getBitmap(this.getContentResolver(), contentURI);

                Imagefile = getOutputMediaFile(photo);

                Log.i("ChoosenImage", Imagefile.toString());

                mImageView.setImageBitmap(photo);

            } catch (Throwable e) {

                e.printStackTrace();

            }

        }

        // For the picker's own result, the helper decodes the image again, and the new file
        // replaces the one saved above.
        if (resultCode == Activity.RESULT_OK && requestCode == ImagePicker.PICK_IMAGE_ID) {

            Bitmap bitmap = ImagePicker.getImageFromResult(this, requestCode, resultCode, data);
            // getOutputMediaFile is called even when the helper returns null. The compress call
            // then throws inside its try, so Imagefile points at a file that was never written.
            Imagefile = getOutputMediaFile(bitmap);
            if (bitmap != null) {
                mImageView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 to a "Naagali/profile" folder in the public
     * Pictures directory, and returns that file. The file is returned even when writing fails.
     */
    private File getOutputMediaFile(Bitmap photo) {

        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        // The result of mkdirs is not checked. If the folder cannot be created, opening the stream
        // fails and that exception is only printed.
        File dir = new File(folder + "/Naagali/profile/");

        dir.mkdirs();

        Random rand = new Random();

        // The name uses a random number from 0 to 9999. For example, n = 42 gives
        // "profileimage-42.jpg", so a repeated number replaces an older picture.
        int n = rand.nextInt(10000);

        String fotoname = "profileimage-" + n + ".jpg";

        File file = new File(dir, fotoname);

        // An existing file with the same name is removed before the new one is written.
        if (file.exists()){

            file.delete();

        }

        try {

            FileOutputStream out = new FileOutputStream(file);

            // If compress or close throws, the exception is only printed, and the caller still
            // gets this possibly empty or partial file.
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);

            out.flush();

            out.close();

        } catch (Exception e) {

            e.printStackTrace();

        }
        // Callers store this as Imagefile, which makes the next Continue use the multipart upload.
        return file;

    }

    /**
     * Asks for confirmation before deleting a sub category. Cancel only dismisses the dialog,
     * while OK dismisses it and starts DeleteSubcate with the captured id.
     */
    public void mDeleteSubcate(String subcategory_id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle("" + getString(R.string.message));//set title
        builder.setMessage("" + getString(R.string.delete_sub_cate));//set message

        builder.setNegativeButton("" + getString(R.string.cancel_btn_txt), new DialogInterface.OnClickListener() {

            @Override

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });

        builder.setPositiveButton("" + getString(R.string.ok_btn_txt), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                // The delete request, and the list reload on success, run only after the user
                // confirms.
                DeleteSubcate(subcategory_id);

            }
        });

        builder.show();

    }


}
