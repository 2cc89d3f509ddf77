/*
 * Gson fills forecastday with one Forecastday per day in the order the reply lists them; an absent
 * key leaves the list null.
 */
package com.app.naagali.ModelClass.WheatherApi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The forecast days of a forecast.json reply.
 */
public class Forecast {

    @SerializedName("forecastday")
    @Expose
    private List<Forecastday> forecastday;

    public List<Forecastday> getForecastday() {
        return forecastday;
    }
}
