package com.app.naagali.ModelClass.WheatherApi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of forecast (OpenWeatherMap shape), read by WheatherActivity. message holds the error
 * text, e.g. "city not found".
 */
public class MyPojo {

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("city")
    @Expose
    private City city;

    @SerializedName("list")
    @Expose
    private WheatherListData[] list;

    public String getMessage() {
        return message;
    }

    public City getCity() {
        return city;
    }

    public WheatherListData[] getList() {
        return list;
    }
}
