/*
 * Holds the flat httpCode and Message of a delete_ad reply; a missing key leaves its field null,
 * so unboxing httpCode would throw.
 */
package com.app.naagali.ModelClass.DeleteAd;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of delete_ad.
 */
public class DeleteAd {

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
