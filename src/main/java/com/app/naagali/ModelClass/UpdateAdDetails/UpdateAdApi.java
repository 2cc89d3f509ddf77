/*
 * Gson reads the reply's "httpCode" and capitalised "Message" keys; either stays null when the
 * server omits it, so check before unboxing httpCode.
 */
package com.app.naagali.ModelClass.UpdateAdDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of repost_ad.
 */
public class UpdateAdApi {

    @SerializedName("httpCode")
    @Expose
    private Integer httpCode;

    @SerializedName("Message")
    @Expose
    private String message;

    public Integer getHttpCode() {
        return httpCode;
    }

    public String getMessage() {
        return message;
    }
}
