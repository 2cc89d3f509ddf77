/*
 * Gson reads the reply's "httpCode" and capitalised "Message" keys into two boxed fields, each
 * null when its key is missing.
 */
package com.app.naagali.ModelClass.ResendOTP;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of resend_otp.
 */
public class ResendOTP {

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
