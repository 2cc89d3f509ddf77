/*
 * Gson binds the date string and the Day summary; it does no date conversion, so callers parse the
 * date text themselves.
 */
package com.app.naagali.ModelClass.WheatherApi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One forecast day; date is "yyyy-MM-dd".
 */
public class Forecastday {

    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("day")
    @Expose
    private Day day;

    public String getDate() {
        return date;
    }

    public Day getDay() {
        return day;
    }
}
