/*
 * One company entry of a fertilizer_company_list reply, read by Gson. The company id and product
 * id arrive side by side as boxed Integers and are null when absent.
 */
package com.app.naagali.ModelClass.LastCompnies;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A fertilizer company with the product id used to ask for its products.
 */
public class PlantCompany {

    @SerializedName("company_id")
    @Expose
    private Integer companyId;

    @SerializedName("product_id")
    @Expose
    private Integer productId;

    @SerializedName("company_name")
    @Expose
    private String companyName;

    @SerializedName("company_image")
    @Expose
    private String companyImage;

    public Integer getCompanyId() {
        return companyId;
    }

    public Integer getProductId() {
        return productId;
    }

    public String getCompanyName() {
        return companyName;
    }

    /**
     * The only setter, so the name can be replaced after parsing while the other fields keep their
     * parsed values.
     */
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyImage() {
        return companyImage;
    }
}
