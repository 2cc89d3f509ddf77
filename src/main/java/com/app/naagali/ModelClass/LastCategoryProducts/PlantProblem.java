/*
 * One element of plant_problems, whose id, name and image Gson reads from the keys plant_id,
 * plant_problem_name and plant_image. The class has getters only, so the entry stays as parsed.
 */
package com.app.naagali.ModelClass.LastCategoryProducts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A plant problem (pesticide kind) of a sub category.
 */
public class PlantProblem {

    @SerializedName("plant_id")
    @Expose
    private Integer plantId;

    @SerializedName("plant_problem_name")
    @Expose
    private String plantProblemName;

    @SerializedName("plant_image")
    @Expose
    private String plantImage;

    public Integer getPlantId() {
        return plantId;
    }

    public String getPlantProblemName() {
        return plantProblemName;
    }

    public String getPlantImage() {
        return plantImage;
    }
}
