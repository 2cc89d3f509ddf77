/*
 * The same two-field shape serves both update_profile calls: Gson binds "httpCode" and "Message",
 * leaving null any key the reply omits.
 */
package com.app.naagali.ModelClass.UpdateProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of update_profile (form and multipart).
 */
public class UpdateProfile {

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
