/*
 * Gson binds the condition group text and icon code of one weather element; an entry's weather
 * list may hold several of these.
 */
package com.app.naagali.ModelClass.WheatherApi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Condition name and icon code (e.g. "10d").
 */
public class Weather {

    @SerializedName("main")
    @Expose
    private String main;

    @SerializedName("icon")
    @Expose
    private String icon;

    public String getMain() {
        return main;
    }

    public String getIcon() {
        return icon;
    }
}
