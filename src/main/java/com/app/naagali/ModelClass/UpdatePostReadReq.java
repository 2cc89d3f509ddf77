/*
 * Request body giving a list of posts one read status for a user; the ids are sent under the key
 * "posts_ids".
 */
package com.app.naagali.ModelClass;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdatePostReadReq {

    @SerializedName("posts_ids")
    private List<Integer> postIds;
    @SerializedName("post_status")
    private Integer postStatus;
    @SerializedName("user_id")
    private String user_id;

    public UpdatePostReadReq(List<Integer> postIds, Integer postStatus, String user_id) {
        this.postIds = postIds;
        this.postStatus = postStatus;
        this.user_id = user_id;
    }
}
