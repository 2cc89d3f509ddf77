/*
 * Gson binds the reply's status code and message, the sub category's quantity types, its cattle
 * type text and the refreshed sub category list.
 */
package com.app.naagali.ModelClass.StoreSubCategory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of store_sub_category. sub_categories_list ends with the sub category just stored.
 */
public class StoreSubCategory {

    @SerializedName("httpCode")
    @Expose
    private Integer httpCode;

    @SerializedName("Message")
    @Expose
    private String message;

    /**
     * Gson builds an ArrayList here, which with Serializable QuantityType elements can go into an
     * Intent as one Serializable extra.
     */
    @SerializedName("quantity_type")
    @Expose
    private List<QuantityType> quantityType;

    @SerializedName("cattle_sub_category_type")
    @Expose
    private String cattleSubCategoryType;

    @SerializedName("sub_categories_list")
    @Expose
    private List<SubCategoriesList> subCategoriesList;

    public Integer getHttpCode() {
        return httpCode;
    }

    public String getMessage() {
        return message;
    }

    public List<QuantityType> getQuantityType() {
        return quantityType;
    }

    public String getCattleSubCategoryType() {
        return cattleSubCategoryType;
    }

    public List<SubCategoriesList> getSubCategoriesList() {
        return subCategoriesList;
    }
}
