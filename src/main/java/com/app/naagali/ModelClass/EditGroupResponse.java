package com.app.naagali.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of edit-group: the stored group, loaded into the update form.
 */
public class EditGroupResponse {

    @SerializedName("Message")
    @Expose
    String Message;

    public String getMessage() {
        return Message;
    }

    @SerializedName("group_details")
    @Expose
    GroupDetailListResponse group_details;

    public GroupDetailListResponse getGroup_details() {
        return group_details;
    }
}
