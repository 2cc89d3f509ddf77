/*
 * Gson model of one group's details: name, description, image, address and coordinates, status and
 * join values, owner data, and lists of posts and members. Every field carries @Expose, so it is
 * read and written even by a Gson built to handle exposed fields only. Each field has a plain
 * getter and setter and no logic, so values arrive exactly as the JSON holds them, and absent keys
 * stay null.
 */
package com.app.naagali.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GroupDetailListResponse {

    @SerializedName("group_name")
    @Expose
    String group_name;

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    /**
     * Typed as this same class, so a nested "group_details" object is parsed with all of these
     * fields, posts and members included.
     */
    @SerializedName("group_details")
    @Expose
    GroupDetailListResponse group_details;

    public GroupDetailListResponse getGroup_details() {
        return group_details;
    }

    public void setGroup_details(GroupDetailListResponse group_details) {
        this.group_details = group_details;
    }

    @SerializedName("posts")
    @Expose
    ArrayList<GroupDetailPostResponse> posts;

    public ArrayList<GroupDetailPostResponse> getPosts() {
        return posts;
    }

    public void setPosts(ArrayList<GroupDetailPostResponse> posts) {
        this.posts = posts;
    }

    /**
     * The JSON key is "memebers" while the field is members; Gson matches only the annotation
     * string, so that spelling must stay.
     */
    @SerializedName("memebers")
    @Expose
    ArrayList<GroupDetailMemberListResponse> members;

    public ArrayList<GroupDetailMemberListResponse> getMembers() {
        return members;
    }

    public void setMembers(ArrayList<GroupDetailMemberListResponse> members) {
        this.members = members;
    }

    @SerializedName("ownerdata")
    @Expose
    GroupDataOwnerDataResponse ownerdata;

    public GroupDataOwnerDataResponse getOwnerdata() {
        return ownerdata;
    }

    public void setOwnerdata(GroupDataOwnerDataResponse ownerdata) {
        this.ownerdata = ownerdata;
    }

    @SerializedName("address")
    @Expose
    String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Coordinates are kept as strings; anything using them as numbers must parse them first.
     */
    @SerializedName("latitude")
    @Expose
    String latitude;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Key, field and accessors all use the spelling "longtitude", which callers must match.
     */
    @SerializedName("longtitude")
    @Expose
    String longtitude;

    public String getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(String longtitude) {
        this.longtitude = longtitude;
    }

    @SerializedName("image")
    @Expose
    String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @SerializedName("description")
    @Expose
    String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @SerializedName("active_status")
    @Expose
    Integer active_status;

    public Integer getActive_status() {
        return active_status;
    }

    public void setActive_status(Integer active_status) {
        this.active_status = active_status;
    }

    /**
     * id is an Integer here while user_id below is a String, so comparisons need the matching
     * type.
     */
    @SerializedName("id")
    @Expose
    Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @SerializedName("user_id")
    @Expose
    String user_id;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @SerializedName("join")
    @Expose
    Integer join;

    public Integer getJoin() {
        return join;
    }

    public void setJoin(Integer join) {
        this.join = join;
    }
}
