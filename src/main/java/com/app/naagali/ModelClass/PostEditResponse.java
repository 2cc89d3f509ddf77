package com.app.naagali.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of edit-post: the stored post and the URLs of its images, in slot order.
 */
public class PostEditResponse {

    @SerializedName("group_details")
    @Expose
    GroupDetailPostResponse group_details;

    public GroupDetailPostResponse getGroup_details() {
        return group_details;
    }

    @SerializedName("images")
    @Expose
    ArrayList<String> images;

    public ArrayList<String> getImages() {
        return images;
    }
}
