/*
 * Gson maps "httpCode", "Message" and the nested "user_data" object; when user_data is absent from
 * a reply, getUserData returns null and must be checked before use.
 */
package com.app.naagali.ModelClass.ProfileApi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of profile: httpCode 200 with the user's data, otherwise a message.
 */
public class ShowProfile {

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
