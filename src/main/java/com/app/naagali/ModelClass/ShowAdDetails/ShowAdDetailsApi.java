/*
 * Gson binds the edit_ad reply into the ad's details, image URLs, ad_array and response_edit
 * entries using the EditAd model types, plus the owner-only view history, accepted-user total and
 * response rate. Each value stays null when its key is absent.
 */
package com.app.naagali.ModelClass.ShowAdDetails;

import com.app.naagali.ModelClass.EditAd.AdDetails;
import com.app.naagali.ModelClass.EditAd.AdsArray;
import com.app.naagali.ModelClass.EditAd.RespEdit;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of edit_ad as the owner's screens read it (getAdDetails2): the same keys as EditAdApi,
 * with the daily view counts for the chart.
 */
public class ShowAdDetailsApi {

    @SerializedName("httpCode")
    @Expose
    private Integer httpCode;

    @SerializedName("Message")
    @Expose
    private String message;

    @SerializedName("ad_details")
    @Expose
    private AdDetails adDetails;

    /**
     * Image URLs arrive as plain strings.
     */
    @SerializedName("images")
    @Expose
    private List<String> images;

    @SerializedName("ad_array")
    @Expose
    private AdsArray adArray;

    @SerializedName("response_edit")
    @Expose
    private List<RespEdit> responseEdit;

    /**
     * Each entry pairs one date with its view count; the list keeps whatever order the server
     * sends.
     */
    @SerializedName("date_notifications")
    @Expose
    private List<DateNotification> dateNotificationslist;

    /**
     * Both counts are held as strings, so callers must parse total_accepted_users and
     * response_rate before any arithmetic; Gson also reads JSON numbers into these fields as text.
     */
    @SerializedName("total_accepted_users")
    @Expose
    private String total_accepted_users;

    @SerializedName("response_rate")
    @Expose
    private String response_rate;

    public Integer getHttpCode() {
        return httpCode;
    }

    public String getMessage() {
        return message;
    }

    public AdDetails getAdDetails() {
        return adDetails;
    }

    public List<String> getImages() {
        return images;
    }

    public AdsArray getAdArray() {
        return adArray;
    }

    public List<RespEdit> getResponseEdit() {
        return responseEdit;
    }

    public List<DateNotification> getDateNotificationslist() {
        return dateNotificationslist;
    }

    public String getTotal_accepted_users() {
        return total_accepted_users;
    }

    public String getResponse_rate() {
        return response_rate;
    }
}
