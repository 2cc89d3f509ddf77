/*
 * Gson binds "httpCode" and the "products" string array; each entry is a bare name string with no
 * id beside it.
 */
package com.app.naagali.ModelClass.ProductsApi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of a fertilizer_company_product reply: product names.
 */
public class ProductResponse {

    @SerializedName("httpCode")
    @Expose
    private Integer httpCode;

    @SerializedName("products")
    @Expose
    private List<String> products;

    public Integer getHttpCode() {
        return httpCode;
    }

    public List<String> getProducts() {
        return products;
    }
}
