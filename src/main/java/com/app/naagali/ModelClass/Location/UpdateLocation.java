/*
 * Holds the flat httpCode and Message of an update_user_address reply; a missing key leaves its
 * field null, so compare httpCode with equals, not by unboxing.
 */
package com.app.naagali.ModelClass.Location;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of update_user_address.
 */
public class UpdateLocation {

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
