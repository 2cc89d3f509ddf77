/*
 * Gson wrapper shared by two endpoints: httpCode carries the status, and categories_list is parsed
 * into Category objects, or left null when the key is absent.
 */
package com.app.naagali.ModelClass.CategoryList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of category_list and types_list.
 */
public class CategoryApi {

    @SerializedName("httpCode")
    @Expose
    private Integer httpCode;

    @SerializedName("categories_list")
    @Expose
    private List<Category> categoriesList;

    public Integer getHttpCode() {
        return httpCode;
    }

    public List<Category> getCategoriesList() {
        return categoriesList;
    }
}
