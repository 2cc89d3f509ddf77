/*
 * Gson binds the status, the "Message" text and the nested "user_data" object, which shares the
 * UserData type with the profile reply; getUserData returns null when no user comes back, so check
 * it before reading the token.
 */
package com.app.naagali.ModelClass.VarifyOTP;

import com.app.naagali.ModelClass.ProfileApi.UserData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of verify_mobile: on httpCode 200 the verified user with the token to store.
 */
public class VarifyOTP {

    @SerializedName("httpCode")
    @Expose
    private Integer httpCode;

    @SerializedName("Message")
    @Expose
    private String message;

    @SerializedName("user_data")
    @Expose
    private UserData userData;

    public Integer getHttpCode() {
        return httpCode;
    }

    public String getMessage() {
        return message;
    }

    public UserData getUserData() {
        return userData;
    }
}
