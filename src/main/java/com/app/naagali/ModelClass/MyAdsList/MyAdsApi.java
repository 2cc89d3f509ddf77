package com.app.naagali.ModelClass.MyAdsList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of my_ads: the user's ads, or httpCode 400 when there are none.
 */
public class MyAdsApi {

    @SerializedName("httpCode")
    @Expose
    private Integer httpCode;

    @SerializedName("ad_details")
    @Expose
    private List<MyAds> adDetails;

    public Integer getHttpCode() {
        return httpCode;
    }

    public List<MyAds> getAdDetails() {
        return adDetails;
    }
}
