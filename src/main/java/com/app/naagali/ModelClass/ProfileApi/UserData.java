/*
 * Gson binds each of the ten keys of the user object to a private String field with a matching
 * getter; there are no setters, so instances come only from deserialization. The id and the
 * coordinates are held as text, so callers parse latitude and longtitude themselves.
 */
package com.app.naagali.ModelClass.ProfileApi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user as the server sends it under "user_data" (profile, login, OTP verification). Keys
 * match the form fields of signup and update_profile, "longtitude" spelling included.
 */
public class UserData {

    @SerializedName("user_id")
    @Expose
    private String userId;

    @SerializedName("token")
    @Expose
    private String token;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * The Java name mobile differs from the JSON key "mobile_number"; renaming the field is
     * harmless, but changing the annotation string breaks binding.
     */
    @SerializedName("mobile_number")
    @Expose
    private String mobile;

    @SerializedName("password")
    @Expose
    private String password;

    @SerializedName("address")
    @Expose
    private String address;

    /**
     * Comma-separated category ids, e.g. "1,3".
     */
    @SerializedName("category_id")
    @Expose
    private String categoryId;

    @SerializedName("latitude")
    @Expose
    private String latitude;

    /**
     * The annotation must match the server key exactly; with any other spelling Gson leaves this
     * field null.
     */
    @SerializedName("longtitude")
    @Expose
    private String longtitude;

    @SerializedName("profile_image")
    @Expose
    private String profileImage;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public String getAddress() {
        return address;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongtitude() {
        return longtitude;
    }

    public String getProfileImage() {
        return profileImage;
    }
}
