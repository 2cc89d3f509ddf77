/*
 * Gson binds the day's maximum and minimum temperatures as Doubles, the chance of rain as an
 * Integer and the day's Condition with its text and icon.
 */
package com.app.naagali.ModelClass.WheatherApi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Day summary of a forecast day, in Celsius and percent.
 */
public class Day {

    @SerializedName("maxtemp_c")
    @Expose
    private Double maxtemp_c;

    @SerializedName("mintemp_c")
    @Expose
    private Double mintemp_c;

    /**
     * Whole percent; boxed, so it is null if the key is missing.
     */
    @SerializedName("daily_chance_of_rain")
    @Expose
    private Integer daily_chance_of_rain;

    @SerializedName("condition")
    @Expose
    private Condition condition;

    public Double getMaxtemp_c() {
        return maxtemp_c;
    }

    public Double getMintemp_c() {
        return mintemp_c;
    }

    public Integer getDaily_chance_of_rain() {
        return daily_chance_of_rain;
    }

    public Condition getCondition() {
        return condition;
    }
}
