/*
 * Holds the flat httpCode and Message of a forgot_password reply; either stays null when its key
 * is missing, so test httpCode with equals rather than by unboxing it.
 */
package com.app.naagali.ModelClass.ForgotPassword;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of forgot_password.
 */
public class ForgotPassword {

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
