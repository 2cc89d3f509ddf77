package com.app.naagali.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of update-post: the message and httpCode, which is 200 on success.
 */
public class PostUpdateResponse extends CommonResponse {

    @SerializedName("httpCode")
    @Expose
    Integer httpCode;

    public Integer getHttpCode() {
        return httpCode;
    }
}
