/*
 * Carries one member's id, name, address and profile image. Gson fills them from the keys in each
 * @SerializedName, or the setters fill them when an entry is built by hand.
 * GroupDataOwnerDataResponse extends this class without fields of its own, so any change here
 * reaches the owner as well.
 */
package com.app.naagali.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One group member. Serializable because the member list travels in fragment arguments; the
 * detail screen also builds one for the owner.
 */
public class GroupDetailMemberListResponse implements Serializable {

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape; adding,
     * removing or renaming a field changes it. Fields left unset stay null, and serialization
     * carries them as null.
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

    @SerializedName("name")
    @Expose
    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    @SerializedName("profile_image")
    @Expose
    String profile_image;

    public String getProfile_image() {
        return profile_image;
    }

    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
    }
}
