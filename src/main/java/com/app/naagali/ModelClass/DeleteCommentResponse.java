package com.app.naagali.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of delete-comment and delete-group: the message sits in the nested "response" object.
 */
public class DeleteCommentResponse {

    @SerializedName("response")
    @Expose
    CommonResponse response;

    public CommonResponse getResponse() {
        return response;
    }
}
