/*
 * Gson wrapper for the inbox reply: httpCode and the "Message" key carry the status, and
 * inbox_conversation holds the rows as AllInboxConver objects.
 */
package com.app.naagali.ModelClass.AllInboxConv;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of inbox_list.
 */
public class AllInboxReviews {

    @SerializedName("httpCode")
    @Expose
    private Integer httpCode;

    @SerializedName("Message")
    @Expose
    private String message;

    @SerializedName("inbox_conversation")
    @Expose
    private List<AllInboxConver> inboxConversation;

    public Integer getHttpCode() {
        return httpCode;
    }

    public String getMessage() {
        return message;
    }

    /**
     * When the key is absent, Gson leaves this null rather than giving an empty list.
     */
    public List<AllInboxConver> getInboxConversation() {
        return inboxConversation;
    }
}
