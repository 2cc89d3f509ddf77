/*
 * Gson binds one entry's timestamp text, temperatures, wind, weather conditions and rain.
 */
package com.app.naagali.ModelClass.WheatherApi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One three-hour entry of a forecast reply; dt_txt is "yyyy-MM-dd HH:mm:ss".
 */
public class WheatherListData {

    @SerializedName("dt_txt")
    @Expose
    private String dtTxt;

    @SerializedName("main")
    @Expose
    private Main main;

    @SerializedName("wind")
    @Expose
    private Wind wind;

    /**
     * The key holds a JSON array, so this is a list; read its first element only after checking
     * that the list is non-empty.
     */
    @SerializedName("weather")
    @Expose
    private List<Weather> weather;

    /**
     * Null when the entry has no "rain" key, so check before calling get3h.
     */
    @SerializedName("rain")
    @Expose
    private Rain rain;

    public String getDtTxt() {
        return dtTxt;
    }

    public Main getMain() {
        return main;
    }

    public Wind getWind() {
        return wind;
    }

    public List<Weather> getWeather() {
        return weather;
    }

    public Rain getRain() {
        return rain;
    }
}
