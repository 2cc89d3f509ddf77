/*
 * Top-level weatherapi.com reply: Gson fills location, current conditions and the day forecast,
 * and leaves null any section the reply lacks.
 */
package com.app.naagali.ModelClass.WheatherApi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of forecast.json (weatherapi.com shape), read by WeatherActivityUpdated.
 */
public class WeatherData {

    @SerializedName("location")
    @Expose
    private Location location;

    @SerializedName("current")
    @Expose
    private Current current;

    @SerializedName("forecast")
    @Expose
    private Forecast forecast;

    public Location getLocation() {
        return location;
    }

    public Current getCurrent() {
        return current;
    }

    public Forecast getForecast() {
        return forecast;
    }
}
