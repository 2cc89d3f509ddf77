/*
 * Holds one entry of the my_ads list as parsed by Gson: the ad id, category id and icon, sub
 * category fields, action type, units, price, address and creation date. Everything except the ad
 * id is text, so numbers and dates reach callers unparsed, and absent keys leave fields null. The
 * class has getters only, so entries stay as parsed.
 */
package com.app.naagali.ModelClass.MyAdsList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One of the user's own ads. category_id is read as text here.
 */
public class MyAds {

    @SerializedName("ad_id")
    @Expose
    private Integer adId;

    /**
     * NotificationList and AdDetails read this same key as Integer, so comparing across them needs
     * a conversion, e.g. Integer.parseInt("3") to match 3.
     */
    @SerializedName("category_id")
    @Expose
    private String category_id;

    @SerializedName("category_icon")
    @Expose
    private String category_icon;

    @SerializedName("cattle_sub_category_type")
    @Expose
    private String cattleSubCategoryType;

    @SerializedName("sub_category_name")
    @Expose
    private String subCategoryName;

    @SerializedName("sub_category_name_telugu")
    @Expose
    private String subCategoryNameTelugu;

    @SerializedName("action_type")
    @Expose
    private String actionType;

    @SerializedName("total_unit")
    @Expose
    private String totalUnit;

    @SerializedName("total_price")
    @Expose
    private String totalPrice;

    @SerializedName("address")
    @Expose
    private String address;

    @SerializedName("created_date")
    @Expose
    private String createdDate;

    public Integer getAdId() {
        return adId;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_icon() {
        return category_icon;
    }

    public String getCattleSubCategoryType() {
        return cattleSubCategoryType;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public String getSubCategoryNameTelugu() {
        return subCategoryNameTelugu;
    }

    public String getActionType() {
        return actionType;
    }

    public String getTotalUnit() {
        return totalUnit;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getAddress() {
        return address;
    }

    public String getCreatedDate() {
        return createdDate;
    }
}
