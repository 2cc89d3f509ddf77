package com.app.naagali.ModelClass.WheatherApi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The city of a forecast reply.
 */
public class City {

    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }
}
