/*
 * Gson request body for a group-list call, carrying the user's id and a group user's id as strings
 * plus a request api id and language as integers.
 */
package com.app.naagali.ModelClass;

import com.google.gson.annotations.SerializedName;

public class GroupListRequest {

    @SerializedName("user_id")
    private String user_id;
    @SerializedName("request_api_id")
    private Integer request_api_id;
    @SerializedName("language")
    private Integer language;
    @SerializedName("group_user_id")
    private String group_user_id;

    public Integer getLanguage() {
        return language;
    }

    public void setLanguage(Integer language) {
        this.language = language;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public Integer getRequest_api_id() {
        return request_api_id;
    }

    public void setRequest_api_id(Integer request_api_id) {
        this.request_api_id = request_api_id;
    }

    public String getGroup_user_id() {
        return group_user_id;
    }

    public void setGroup_user_id(String group_user_id) {
        this.group_user_id = group_user_id;
    }
}
