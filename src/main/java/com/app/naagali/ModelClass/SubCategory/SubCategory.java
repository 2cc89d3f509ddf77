package com.app.naagali.ModelClass.SubCategory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of sub_category_list: 200 or 300 with the list, 400 when the category has none.
 */
public class SubCategory {

    @SerializedName("httpCode")
    @Expose
    private Integer httpCode;

    @SerializedName("sub_categories_list")
    @Expose
    private List<SubCategoryList> subCategoriesList;

    public Integer getHttpCode() {
        return httpCode;
    }

    public List<SubCategoryList> getSubCategoriesList() {
        return subCategoriesList;
    }
}
