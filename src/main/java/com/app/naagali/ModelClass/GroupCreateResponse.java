package com.app.naagali.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of add-group: httpCode is 200 when the group was created.
 */
public class GroupCreateResponse {

    @SerializedName("httpCode")
    @Expose
    Integer httpCode;

    public Integer getHttpCode() {
        return httpCode;
    }
}
