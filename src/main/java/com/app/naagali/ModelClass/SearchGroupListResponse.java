/*
 * Gson fills a list of SearchGroupList entries, each a GroupListResponse.GroupDetails with nothing
 * added, so search results carry the same fields as ordinary group listings.
 */
package com.app.naagali.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of search-group: the groups matching the keyword.
 */
public class SearchGroupListResponse {

    @SerializedName("searchgroups")
    @Expose
    ArrayList<SearchGroupList> searchgroups;

    public ArrayList<SearchGroupList> searchgroups() {
        return searchgroups;
    }

    public static class SearchGroupList extends GroupListResponse.GroupDetails {
    }
}
