/*
 * Only the "sub_category_id" key is bound; Gson skips every other key in each list element.
 */
package com.app.naagali.ModelClass.StoreSubCategory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A sub category in the store_sub_category reply.
 */
public class SubCategoriesList {

    @SerializedName("sub_category_id")
    @Expose
    private Integer subCategoryId;

    public Integer getSubCategoryId() {
        return subCategoryId;
    }
}
