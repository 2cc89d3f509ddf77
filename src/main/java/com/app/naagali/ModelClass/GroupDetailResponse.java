/*
 * Gson model of a group-detail reply: an httpCode, a status flag, a Message, and group data with
 * posts, member list and owner data.
 */
package com.app.naagali.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GroupDetailResponse {

    /**
     * Integer and Boolean wrappers stay null when the key is absent, unlike int and boolean.
     */
    @SerializedName("httpCode")
    @Expose
    Integer httpCode;
    public Integer getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(Integer httpCode) {
        this.httpCode = httpCode;
    }

    @SerializedName("status")
    @Expose
    Boolean status;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * The key is capitalized as "Message"; Gson matches names case-sensitively.
     */
    @SerializedName("Message")
    @Expose
    String Message;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    /**
     * Same type as the reply itself, so the nested object parses with these fields, including its
     * own posts and ownerdata.
     */
    @SerializedName("group_details")
    @Expose
    GroupDetailResponse group_details;

    public GroupDetailResponse getGroup_details() {
        return group_details;
    }

    public void setGroup_details(GroupDetailResponse group_details) {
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
     * Read from the key "memebers"; only a setter is declared for this list.
     */
    @SerializedName("memebers")
    @Expose
    ArrayList<GroupDetailMemberListResponse> memebers;

    public void setMemebers(ArrayList<GroupDetailMemberListResponse> memebers) {
        this.memebers = memebers;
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
}
