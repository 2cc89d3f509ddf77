package com.app.naagali.ModelClass.AcceptOrRejectChatNotification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The ad poster's contact in an accept_notification reply.
 */
public class Ads {

    @SerializedName("mobile")
    @Expose
    private String mobile;

    public String getMobile() {
        return mobile;
    }
}
