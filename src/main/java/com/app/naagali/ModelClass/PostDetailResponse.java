/*
 * Holds a post's detail reply as Gson binds it: the post itself under "post_details", typed as
 * GroupDetailPostResponse, and its comments under "comment_details", one CommentsDetail each with
 * the commenter's id, name, profile image and mobile beside the text. Fields are package-private
 * and have no setters, so only Gson or code in this package fills them.
 */
package com.app.naagali.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of post-details: the post and its comments.
 */
public class PostDetailResponse {

    @SerializedName("post_details")
    @Expose
    GroupDetailPostResponse post_details;

    public GroupDetailPostResponse getPost_details() {
        return post_details;
    }

    /**
     * Null when the reply has no "comment_details" key; Gson gives an empty list for an empty JSON
     * array.
     */
    @SerializedName("comment_details")
    @Expose
    ArrayList<CommentsDetail> comment_details;

    public ArrayList<CommentsDetail> getComment_details() {
        return comment_details;
    }

    /**
     * One comment with its author.
     */
    public static class CommentsDetail {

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

        @SerializedName("name")
        @Expose
        String name;

        public String getName() {
            return name;
        }

        @SerializedName("profile_image")
        @Expose
        String profile_image;

        public String getProfile_image() {
            return profile_image;
        }

        @SerializedName("mobile")
        @Expose
        String mobile;

        public String getMobile() {
            return mobile;
        }

        @SerializedName("comment")
        @Expose
        String comment;

        public String getComment() {
            return comment;
        }

        /**
         * 1 while the comment is unread by the user, 0 once marked read through
         * update-read-comments.
         */
        @SerializedName("comment_status")
        @Expose
        Integer commentStatus;

        /**
         * Boxed, so a reply without "comment_status" yields null; compare with equals or check for
         * null before unboxing to int.
         */
        public Integer getCommentStatus() {
            return commentStatus;
        }
    }
}
