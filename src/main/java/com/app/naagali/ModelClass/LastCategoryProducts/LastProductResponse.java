/*
 * Holds the fertilizer_category_list body: httpCode for the outcome and plant_problems as
 * PlantProblem entries. A missing array leaves getPlantProblems() null, not empty, so check it
 * before iterating.
 */
package com.app.naagali.ModelClass.LastCategoryProducts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of a fertilizer_category_list reply.
 */
public class LastProductResponse {

    @SerializedName("httpCode")
    @Expose
    private Integer httpCode;

    @SerializedName("plant_problems")
    @Expose
    private List<PlantProblem> plantProblems;

    public Integer getHttpCode() {
        return httpCode;
    }

    public List<PlantProblem> getPlantProblems() {
        return plantProblems;
    }
}
