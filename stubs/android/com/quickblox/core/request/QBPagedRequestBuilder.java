// Stand-in for QuickBlox's QBPagedRequestBuilder: page (from 1), page size and rules of a list request.
package com.quickblox.core.request;

import java.util.ArrayList;

public class QBPagedRequestBuilder {

    private int page = 1;
    private int perPage = 10;
    // Kept with the request; the stand-in lists users in the order they signed up.
    private ArrayList<GenericQueryRule> rules = new ArrayList<>();

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    public int getPerPage() {
        return perPage;
    }

    public void setRules(ArrayList<GenericQueryRule> rules) {
        this.rules = rules;
    }
}
