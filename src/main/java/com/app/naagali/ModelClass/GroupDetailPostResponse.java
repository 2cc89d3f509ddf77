/*
 * Holds one group post as parsed by Gson: the ids of the post, its group and its author, the
 * author's name, picture and mobile, the text, place, three image slots, creation time and unread
 * markers. Most fields have getters only; comments_count also has a setter, so it can be changed
 * in place. Serializable writes every field, nulls included, into the fragment arguments.
 */
package com.app.naagali.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One group post with its poster. Serializable because the post list travels in fragment
 * arguments.
 */
public class GroupDetailPostResponse implements Serializable {

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape; adding,
     * removing or renaming a field changes it.
     */
    @SerializedName("id")
    @Expose
    Integer id;

    public Integer getId() {
        return id;
    }

    @SerializedName("group_id")
    @Expose
    Integer group_id;

    public Integer getGroup_id() {
        return group_id;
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

    @SerializedName("description")
    @Expose
    String description;

    public String getDescription() {
        return description;
    }

    @SerializedName("address")
    @Expose
    String address;

    public String getAddress() {
        return address;
    }

    /**
     * Coordinates stay as text, and nothing here checks their format.
     */
    @SerializedName("latitude")
    @Expose
    String latitude;

    public String getLatitude() {
        return latitude;
    }

    /**
     * The key is spelled longtitude, and the field and getter keep that spelling; changing the key
     * in the annotation would leave this value null.
     */
    @SerializedName("longtitude")
    @Expose
    String longtitude;

    public String getLongtitude() {
        return longtitude;
    }

    /**
     * The three image slots; an empty slot is "" (callers call equals/isEmpty on each).
     */
    @SerializedName("post_image1")
    @Expose
    String post_image1;

    public String getPost_image1() {
        return post_image1;
    }

    @SerializedName("post_image2")
    @Expose
    String post_image2;

    public String getPost_image2() {
        return post_image2;
    }

    @SerializedName("post_image3")
    @Expose
    String post_image3;

    public String getPost_image3() {
        return post_image3;
    }

    /**
     * Kept as the server's text, with no parsing to a date here.
     */
    @SerializedName("created_at")
    @Expose
    String created_at;

    public String getCreated_at() {
        return created_at;
    }

    /**
     * Number of comments the user has not read yet.
     */
    @SerializedName("comments_count")
    @Expose
    Integer comments_count;

    public Integer getComments_count() {
        return comments_count;
    }

    /**
     * Overwrites the count held by this instance only, e.g. setting it to 0, without a new
     * request.
     */
    public void setComments_count(Integer comments_count) {
        this.comments_count = comments_count;
    }

    /**
     * 1 while the post is unread by the user, 0 once marked read through update-read-posts.
     */
    @SerializedName("post_status")
    @Expose
    Integer post_status;

    public Integer getPost_status() {
        return post_status;
    }
}
