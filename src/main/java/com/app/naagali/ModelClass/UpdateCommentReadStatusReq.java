/*
 * Request body giving a list of comments one read status for a user, written by Gson under
 * "comment_ids", "comment_status" and "user_id".
 */
package com.app.naagali.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateCommentReadStatusReq {

    @SerializedName("comment_ids")
    private List<Integer> commentIds;

    @SerializedName("comment_status")
    private Integer commentStatus;

    @SerializedName("user_id")
    @Expose
    String user_id;

    public UpdateCommentReadStatusReq(List<Integer> commentIds, Integer commentStatus, String user_id) {
        this.commentIds = commentIds;
        this.commentStatus = commentStatus;
        this.user_id = user_id;
    }
}
