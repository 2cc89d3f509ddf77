/*
 * Gson binds the current condition, humidity in percent, wind speed in km/h and wind direction
 * text from the "current" object.
 */
package com.app.naagali.ModelClass.WheatherApi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Current conditions of a forecast.json reply.
 */
public class Current {

    @SerializedName("condition")
    @Expose
    private Condition condition;

    @SerializedName("humidity")
    @Expose
    private Integer humidity;

    /**
     * Field names keep the JSON's snake_case, so the getters are getWind_kph and getWind_dir;
     * wind_kph is a Double because the speed can be fractional.
     */
    @SerializedName("wind_kph")
    @Expose
    private Double wind_kph;

    @SerializedName("wind_dir")
    @Expose
    private String wind_dir;

    public Condition getCondition() {
        return condition;
    }

    public Integer getHumidity() {
        return humidity;
    }

    public Double getWind_kph() {
        return wind_kph;
    }

    public String getWind_dir() {
        return wind_dir;
    }
}
