/*
 * Gson binds the id, name, image and popup_status of one sub category from the sub_category_list
 * reply.
 */
package com.app.naagali.ModelClass.SubCategory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One sub category tile. popup_status "1" marks one the user added and may delete.
 */
public class SubCategoryList {

    @SerializedName("sub_category_id")
    @Expose
    private Integer subCategoryId;

    @SerializedName("sub_category_name")
    @Expose
    private String subCategoryName;

    @SerializedName("sub_category_image")
    @Expose
    private String subCategoryImg;

    /**
     * Kept as a String, so compare with "1".equals(getPopup_status()); a JSON number 1 also reads
     * as "1", and a missing key gives null.
     */
    @SerializedName("popup_status")
    @Expose
    private String popup_status;

    public Integer getSubCategoryId() {
        return subCategoryId;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public String getSubCategoryImg() {
        return subCategoryImg;
    }

    public String getPopup_status() {
        return popup_status;
    }
}
