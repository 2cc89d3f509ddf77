/*
 * Gson binds the status code and a list of Data posts; the list is null when the "data" key is
 * absent and empty for an empty array.
 */
package com.app.naagali.ModelClass.marketupdatemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of blog: the posts of one category.
 */
public class MarketUpdate {

    @SerializedName("httpCode")
    @Expose
    private Integer httpCode;

    @SerializedName("data")
    @Expose
    private List<Data> data;

    public Integer getHttpCode() {
        return httpCode;
    }

    public List<Data> getData() {
        return data;
    }
}
