package com.app.naagali.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of group-list: the message and the groups (all groups, or the user's own, by request_api_id).
 */
public class GroupListResponse {

    @SerializedName("Message")
    @Expose
    String Message;

    public String getMessage() {
        return Message;
    }

    @SerializedName("group_details")
    @Expose
    ArrayList<GroupDetails> group_details;

    public ArrayList<GroupDetails> getGroup_details() {
        return group_details;
    }

    /**
     * One group row; the joined and search lists carry the same keys.
     */
    public static class GroupDetails {

        @SerializedName("id")
        @Expose
        Integer id;

        public Integer getId() {
            return id;
        }

        @SerializedName("user_id")
        @Expose
        Integer user_id;

        public Integer getUser_id() {
            return user_id;
        }

        @SerializedName("group_name")
        @Expose
        String group_name;

        public String getGroup_name() {
            return group_name;
        }

        @SerializedName("image")
        @Expose
        String image;

        public String getImage() {
            return image;
        }

        @SerializedName("address")
        @Expose
        String address;

        public String getAddress() {
            return address;
        }

        /**
         * Number of members besides the owner.
         */
        @SerializedName("members")
        @Expose
        Integer members;

        public Integer getMembers() {
            return members;
        }

        /**
         * Number of posts the user has not read yet.
         */
        @SerializedName("posts_count")
        @Expose
        Integer posts_count;

        public Integer getPosts_count() {
            return posts_count;
        }

        public void setPosts_count(Integer posts_count) {
            this.posts_count = posts_count;
        }
    }
}
