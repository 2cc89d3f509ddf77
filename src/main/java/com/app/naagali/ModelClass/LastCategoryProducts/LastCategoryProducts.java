/*
 * Outer Gson wrapper for the fertilizer_category_list reply. Null-check getLastProductResponse()
 * before reading httpCode or the plant problems.
 */
package com.app.naagali.ModelClass.LastCategoryProducts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of fertilizer_category_list, wrapped in "last_product_response".
 */
public class LastCategoryProducts {

    @SerializedName("last_product_response")
    @Expose
    private LastProductResponse lastProductResponse;

    public LastProductResponse getLastProductResponse() {
        return lastProductResponse;
    }
}
