/*
 * Reads the join-grouplist reply, whose joingroupdetails array is parsed as JoinGroupList rows.
 * That subclass adds nothing, so each row has the same keys and getters as
 * GroupListResponse.GroupDetails.
 */
package com.app.naagali.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of join-grouplist: the groups the user has joined.
 */
public class JoinedGroupListResponse {

    @SerializedName("joingroupdetails")
    @Expose
    ArrayList<JoinGroupList> joingroupdetails;

    public ArrayList<JoinGroupList> getJoingroupdetails() {
        return joingroupdetails;
    }

    public static class JoinGroupList extends GroupListResponse.GroupDetails {
    }
}
