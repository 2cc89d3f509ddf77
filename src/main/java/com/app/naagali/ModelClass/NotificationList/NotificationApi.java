package com.app.naagali.ModelClass.NotificationList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of notification_list: one page of ads around the user, or httpCode 400 when there
 * are none.
 */
public class NotificationApi {

    @SerializedName("httpCode")
    @Expose
    private Integer httpCode;

    @SerializedName("notification_list")
    @Expose
    private List<NotificationList> notificationList;

    public Integer getHttpCode() {
        return httpCode;
    }

    public List<NotificationList> getNotificationList() {
        return notificationList;
    }
}
