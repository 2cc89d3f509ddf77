package com.app.naagali.ModelClass.LoginApi;

import com.app.naagali.ModelClass.ProfileApi.UserData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of login (the user with its token on httpCode 200) and of update-device-token
 * (message_update). The raw delete_subcat reply is also read into it for its Message.
 */
public class Login {

    @SerializedName("httpCode")
    @Expose
    private Integer httpCode;

    @SerializedName("Message")
    @Expose
    private String message;

    @SerializedName("user_data")
    @Expose
    private UserData userData;

    @SerializedName("message_update")
    @Expose
    private String message_update;

    public Integer getHttpCode() {
        return httpCode;
    }

    public String getMessage() {
        return message;
    }

    public UserData getUserData() {
        return userData;
    }

    public String getMessage_update() {
        return message_update;
    }
}
