/*
 * Read-only Gson view of one ad as the edit_ad reply returns it. Each field is filled from the
 * JSON key in its @SerializedName, and the class offers getters only, so an instance stays as
 * parsed. Ids come in as boxed Integer, while names, prices, dates and coordinates come in as
 * String; a key the reply omits leaves its field null. The fields cover the ad itself, its
 * category and sub category, type, price and place, the pesticide or fertilizer choice with its
 * separate others_* names, and its status counters.
 */
package com.app.naagali.ModelClass.EditAd;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The ad_details object of an edit_ad reply. sub_category_name reads "<category>,<sub category>";
 * latitude and longitude are text.
 */
public class AdDetails {

    /**
     * Read from the key ad_id, not id. The annotation's key alone decides the mapping, so the Java
     * field can be renamed freely but the key must match the reply.
     */
    @SerializedName("ad_id")
    @Expose
    private Integer id;

    @SerializedName("ad_random_id")
    @Expose
    private String adRandomId;

    @SerializedName("category_id")
    @Expose
    private Integer categoryId;

    @SerializedName("category_name")
    @Expose
    private String categoryName;

    @SerializedName("main_category_name")
    @Expose
    private String mainCategoryName;

    @SerializedName("sub_category_id")
    @Expose
    private Integer subCategoryId;

    @SerializedName("sub_category_name")
    @Expose
    private String sub_category_name;

    @SerializedName("sub_category_name_telugu")
    @Expose
    private String sub_category_name_telugu;

    @SerializedName("ad_type")
    @Expose
    private Integer adType;

    @SerializedName("action_type")
    @Expose
    private String actionType;

    /**
     * The key is spelled varity_name, and the annotation must keep that exact spelling for the
     * value to arrive.
     */
    @SerializedName("varity_name")
    @Expose
    private String varityName;

    @SerializedName("quantity_type_id")
    @Expose
    private Integer quantityTypeId;

    /**
     * Kept as a String, so nothing is parsed when the reply is read; any arithmetic needs the
     * caller to convert it first.
     */
    @SerializedName("total_price")
    @Expose
    private String totalPrice;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("address")
    @Expose
    private String address;

    /**
     * Text such as "17.38" must be parsed before use as a coordinate; Double.parseDouble on a null
     * value throws NullPointerException.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;

    @SerializedName("longitude")
    @Expose
    private String longitude;

    /**
     * The field keeps the snake_case key while plantProblemName beside it uses camelCase; only the
     * annotations tie either of them to JSON.
     */
    @SerializedName("plant_problem_id")
    @Expose
    private Integer plant_problem_id;

    @SerializedName("plant_problem_name")
    @Expose
    private String plantProblemName;

    @SerializedName("fertilizer_company_id")
    @Expose
    private Integer fertilizer_company_id;

    @SerializedName("company_name")
    @Expose
    private String company_name;

    @SerializedName("fertilizer_product_name")
    @Expose
    private String fertilizer_product_name;

    @SerializedName("product_name")
    @Expose
    private String productName;

    @SerializedName("others_pesticide_name")
    @Expose
    private String others_pesticide_name;

    @SerializedName("others_company_name")
    @Expose
    private String others_company_name;

    @SerializedName("others_product_name")
    @Expose
    private String others_product_name;

    /**
     * Boxed, so an absent key gives null, and comparing it with == to an int literal would unbox
     * it and throw NullPointerException; compare with equals instead.
     */
    @SerializedName("active_status")
    @Expose
    private Integer activeStatus;

    @SerializedName("accepted_count")
    @Expose
    private Integer acceptedCount;

    /**
     * Each getter returns the stored String or Integer reference; both types are immutable, so
     * callers cannot change the parsed ad through them.
     */
    public Integer getId() {
        return id;
    }

    public String getAdRandomId() {
        return adRandomId;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getMainCategoryName() {
        return mainCategoryName;
    }

    public Integer getSubCategoryId() {
        return subCategoryId;
    }

    public String getSub_category_name() {
        return sub_category_name;
    }

    public String getSub_category_name_telugu() {
        return sub_category_name_telugu;
    }

    public Integer getAdType() {
        return adType;
    }

    public String getActionType() {
        return actionType;
    }

    public String getVarityName() {
        return varityName;
    }

    public Integer getQuantityTypeId() {
        return quantityTypeId;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public Integer getPlant_problem_id() {
        return plant_problem_id;
    }

    public String getPlantProblemName() {
        return plantProblemName;
    }

    public Integer getFertilizer_company_id() {
        return fertilizer_company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getFertilizer_product_name() {
        return fertilizer_product_name;
    }

    public String getProductName() {
        return productName;
    }

    public String getOthers_pesticide_name() {
        return others_pesticide_name;
    }

    public String getOthers_company_name() {
        return others_company_name;
    }

    public String getOthers_product_name() {
        return others_product_name;
    }

    public Integer getActiveStatus() {
        return activeStatus;
    }

    public Integer getAcceptedCount() {
        return acceptedCount;
    }
}
