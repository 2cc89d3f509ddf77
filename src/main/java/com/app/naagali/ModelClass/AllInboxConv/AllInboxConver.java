/*
 * Gson fills one inbox row from the snake_case keys named in @SerializedName. Renaming a Java
 * field keeps the mapping, but changing a key string breaks it. Fields whose keys are missing stay
 * null.
 */
package com.app.naagali.ModelClass.AllInboxConv;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One inbox conversation partner. ad_type 1 marks a buyer.
 */
public class AllInboxConver {

    @SerializedName("user_id")
    @Expose
    private Integer userId;

    @SerializedName("user_name")
    @Expose
    private String userName;

    @SerializedName("profile_image")
    @Expose
    private String profileImage;

    @SerializedName("ad_type")
    @Expose
    private Integer adType;

    /**
     * Kept as the raw string sent by the server, and no date parsing happens here.
     */
    @SerializedName("created_date")
    @Expose
    private String createdDate;

    public Integer getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public Integer getAdType() {
        return adType;
    }

    public String getCreatedDate() {
        return createdDate;
    }
}
