/*
 * Holds the fertilizer_company_list body: httpCode for the outcome and plant_companies as
 * PlantCompany entries. A missing array leaves getPlantCompanies() null rather than empty.
 */
package com.app.naagali.ModelClass.LastCompnies;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of a fertilizer_company_list reply.
 */
public class CompanyResponse {

    @SerializedName("httpCode")
    @Expose
    private Integer httpCode;

    @SerializedName("plant_companies")
    @Expose
    private List<PlantCompany> plantCompanies;

    public Integer getHttpCode() {
        return httpCode;
    }

    public List<PlantCompany> getPlantCompanies() {
        return plantCompanies;
    }
}
