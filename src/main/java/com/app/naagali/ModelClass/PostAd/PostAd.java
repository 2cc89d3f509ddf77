/*
 * Gson fills httpCode and message from the reply's "httpCode" and capitalised "Message" keys; a
 * key missing from the reply leaves its field null.
 */
package com.app.naagali.ModelClass.PostAd;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of post_ad.
 */
public class PostAd {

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
