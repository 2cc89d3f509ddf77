/*
 * Unwraps one level: Gson puts the "product_response" object into a ProductResponse, which carries
 * the httpCode and the product names.
 */
package com.app.naagali.ModelClass.ProductsApi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of fertilizer_company_product, wrapped in "product_response".
 */
public class Lastproducts {

    @SerializedName("product_response")
    @Expose
    private ProductResponse productResponse;

    public ProductResponse getProductResponse() {
        return productResponse;
    }
}
