package com.app.naagali.ModelClass.SingUpApi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of signup: the new user's id, which verify_mobile and resend_otp take with the OTP.
 */
public class SignUp {

    @SerializedName("httpCode")
    @Expose
    private Integer httpCode;

    @SerializedName("Message")
    @Expose
    private String message;

    @SerializedName("user_id")
    @Expose
    private String userId;

    public Integer getHttpCode() {
        return httpCode;
    }

    public String getMessage() {
        return message;
    }

    public String getUserId() {
        return userId;
    }
}
