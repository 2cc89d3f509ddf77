/*
 * Gson fills these fields from the accept_notification JSON through @SerializedName. The message
 * key is "Message" with a capital M. Any field whose key is absent stays null.
 */
package com.app.naagali.ModelClass.AcceptOrRejectChatNotification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of accept_notification; ads carries the poster's mobile number.
 */
public class ChatNotification {

    @SerializedName("httpCode")
    @Expose
    private Integer httpCode;

    @SerializedName("Message")
    @Expose
    private String message;

    @SerializedName("ads")
    @Expose
    private Ads ads;

    public Integer getHttpCode() {
        return httpCode;
    }

    public String getMessage() {
        return message;
    }

    public Ads getAds() {
        return ads;
    }
}
