/*
 * Gson binds name, region and localtime as plain strings; localtime has no seconds and no zone
 * offset, so a parser needs a minute-precision pattern and must read it as the place's local
 * clock.
 */
package com.app.naagali.ModelClass.WheatherApi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The place a forecast.json reply is for; localtime is "yyyy-MM-dd HH:mm".
 */
public class Location {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("region")
    @Expose
    private String region;

    @SerializedName("localtime")
    @Expose
    private String localtime;

    public String getName() {
        return name;
    }

    public String getRegion() {
        return region;
    }

    public String getLocaltime() {
        return localtime;
    }
}
