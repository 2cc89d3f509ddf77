/*
 * Gson binds temp, temp_min, temp_max and humidity from one forecast entry's "main" object.
 */
package com.app.naagali.ModelClass.WheatherApi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Temperatures in Kelvin and humidity in percent.
 */
public class Main {

    /**
     * Kelvin, so subtract 273.15 for Celsius: 300.15 K gives 27.0 °C. The same applies to tempMin
     * and tempMax.
     */
    @SerializedName("temp")
    @Expose
    private Double temp;

    @SerializedName("temp_min")
    @Expose
    private Double tempMin;

    @SerializedName("temp_max")
    @Expose
    private Double tempMax;

    @SerializedName("humidity")
    @Expose
    private Integer humidity;

    public Double getTemp() {
        return temp;
    }

    public Double getTempMin() {
        return tempMin;
    }

    public Double getTempMax() {
        return tempMax;
    }

    public Integer getHumidity() {
        return humidity;
    }
}
