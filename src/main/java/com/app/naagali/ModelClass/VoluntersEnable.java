/*
 * Gson binds the status code, the message and the enable flag.
 */
package com.app.naagali.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of volunteers: whether volunteer sign-up is open.
 */
public class VoluntersEnable {

    @SerializedName("httpCode")
    @Expose
    private Integer httpCode;

    @SerializedName("Message")
    @Expose
    private String message;

    /**
     * Boxed Boolean, null when "enable" is absent, so Boolean.TRUE.equals(getEnable()) avoids a
     * NullPointerException from unboxing.
     */
    @SerializedName("enable")
    @Expose
    private Boolean enable;

    public Integer getHttpCode() {
        return httpCode;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getEnable() {
        return enable;
    }
}
