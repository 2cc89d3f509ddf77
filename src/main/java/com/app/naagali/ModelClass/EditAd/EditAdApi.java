/*
 * Models the full response Gson builds for an edit-ad request: the status fields, the ad's details
 * and its "ad_array" values as AdsArray, the related sub-category and quantity-type lists, image
 * paths and date notifications. Every accessor only stores or returns its field. Any key the
 * server omits leaves its field null, including every list, so callers must check for null before
 * iterating or unboxing.
 */
package com.app.naagali.ModelClass.EditAd;

import com.app.naagali.ModelClass.ShowAdDetails.DateNotification;
import com.app.naagali.ModelClass.StoreSubCategory.QuantityType;
import com.app.naagali.ModelClass.SubCategory.SubCategory;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EditAdApi {
    /**
     * httpCode and status are boxed, so they stay null when absent; unboxing a missing status in a
     * condition throws NullPointerException.
     */
    @Expose
    @SerializedName("httpCode") private Integer httpCode;
    @Expose
    @SerializedName("status") private Boolean status;
    @Expose
    @SerializedName("Message") private String message;
    /**
     * The explicit null initializer means an absent key yields null, not an empty list.
     */
    @Expose
    @SerializedName("response_edit") private List<RespEdit> responseEdit = null;
    @Expose
    @SerializedName("ad_details") private AdDetails adDetails;
    /**
     * The field named Category holds the "category_url" string and is read and written through
     * getCategoryUrl and setCategoryUrl.
     */
    @Expose
    @SerializedName("category_url") private String Category;
    @Expose
    @SerializedName("category_location_url") private String category_location_url;

    @Expose
    @SerializedName("sub_category") private List<SubCategory> subCategory = null;
    @Expose
    @SerializedName("quantity_type") private List<QuantityType> quantityType = null;

    /**
     * The accepted-user count and the response rate arrive as strings, with no numeric parsing
     * here.
     */
    @Expose
    @SerializedName("total_accepted_users") private String total_accepted_users;
    @Expose
    @SerializedName("response_rate") private String response_rate;

    @Expose
    @SerializedName("images")
    private List<String> images = null;

    /**
     * This field has no initializer, but it behaves like the other lists and stays null when the
     * key is missing.
     */
    @Expose
    @SerializedName("date_notifications") private List<DateNotification> dateNotificationslist;

    /**
     * A single nested object, not a list; its fields are all optional strings, as AdsArray shows.
     */
    @Expose
    @SerializedName("ad_array") private AdsArray adArray;

    /**
     * The accessor names use CategoryUrl while the field is named Category, so the two names do
     * not match.
     */
    public String getCategoryUrl() {
        return Category;
    }

    public void setCategoryUrl(String categoryUrl) {
        Category = categoryUrl;
    }

    public AdsArray getAdArray() {
        return adArray;
    }

    public void setAdArray(AdsArray adArray) {
        this.adArray = adArray;
    }

    public List<RespEdit> getResponseEdit() {
        return responseEdit;
    }

    public void setResponseEdit(List<RespEdit> responseEdit) {
        this.responseEdit = responseEdit;
    }

    public Integer getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(Integer httpCode) {
        this.httpCode = httpCode;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public AdDetails getAdDetails() {
        return adDetails;
    }

    public void setAdDetails(AdDetails adDetails) {
        this.adDetails = adDetails;
    }

    public List<SubCategory> getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(List<SubCategory> subCategory) {
        this.subCategory = subCategory;
    }

    public List<QuantityType> getQuantityType() {
        return quantityType;
    }

    public void setQuantityType(List<QuantityType> quantityType) {
        this.quantityType = quantityType;
    }

    public String getTotal_accepted_users() {
        return total_accepted_users;
    }

    public void setTotal_accepted_users(String total_accepted_users) {
        this.total_accepted_users = total_accepted_users;
    }

    public String getResponse_rate() {
        return response_rate;
    }

    public void setResponse_rate(String response_rate) {
        this.response_rate = response_rate;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<DateNotification> getDateNotificationslist() {
        return dateNotificationslist;
    }

    public void setDateNotificationslist(List<DateNotification> dateNotificationslist) {
        this.dateNotificationslist = dateNotificationslist;
    }

    public String getCategory_location_url() {
        return category_location_url;
    }

    public void setCategory_location_url(String category_location_url) {
        this.category_location_url = category_location_url;
    }
}
