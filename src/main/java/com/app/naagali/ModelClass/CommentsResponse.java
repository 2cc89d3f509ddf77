package com.app.naagali.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of edit-comment, holding the stored comment; delete-post-image answers with it too.
 */
public class CommentsResponse {

    @SerializedName("comments")
    @Expose
    PostDetailResponse.CommentsDetail comments;

    public PostDetailResponse.CommentsDetail getComments() {
        return comments;
    }
}
