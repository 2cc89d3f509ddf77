/*
 * Holds one ad of the notification_list feed as parsed by Gson: its ad and notification ids, the
 * poster's id, name and picture, category and sub category, price, units, address, distance, dates
 * and read status. Ids, ad type and read status are boxed Integers and the rest is text, so absent
 * keys leave nulls. Serializable writes the whole object, every field included, when it is passed
 * between screens.
 */
package com.app.naagali.ModelClass.NotificationList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One ad in the notifications feed. Serializable because the detail screens receive it as the
 * "MyClass" extra.
 */
public class NotificationList implements Serializable {

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape; changing the
     * fields changes it.
     */
    @SerializedName("ad_id")
    @Expose
    private Integer adId;

    @SerializedName("notification_id")
    @Expose
    private Integer notificationId;

    @SerializedName("user_id")
    @Expose
    private Integer user_id;

    @SerializedName("user_name")
    @Expose
    private String userName;

    @SerializedName("profile_image")
    @Expose
    private String profileImage;

    /**
     * An Integer here, though MyAds reads the same key as text.
     */
    @SerializedName("category_id")
    @Expose
    private Integer category_id;

    @SerializedName("category_icon")
    @Expose
    private String category_icon;

    @SerializedName("cattle_sub_category_type")
    @Expose
    private String cattleSubCategoryType;

    @SerializedName("sub_category_name")
    @Expose
    private String subCategoryName;

    @SerializedName("sub_category_name_telugu")
    @Expose
    private String subCategoryNameTelugu;

    /**
     * Boxed Integer, while action_type beside it is text.
     */
    @SerializedName("ad_type")
    @Expose
    private Integer adType;

    @SerializedName("action_type")
    @Expose
    private String actionType;

    @SerializedName("total_unit")
    @Expose
    private String totalUnit;

    @SerializedName("total_price")
    @Expose
    private String totalPrice;

    @SerializedName("address")
    @Expose
    private String address;

    /**
     * distance and distance_range are kept as server text; no unit or number parsing happens here.
     */
    @SerializedName("distance")
    @Expose
    private String distance;

    @SerializedName("distance_range")
    @Expose
    private String distance_range;

    /**
     * Both dates stay as unparsed strings.
     */
    @SerializedName("created_date")
    @Expose
    private String createdDate;

    @SerializedName("updated_date")
    @Expose
    private String updated_date;

    /**
     * Boxed, so an absent read_status gives null, and comparing it with == to an int literal would
     * unbox it and throw NullPointerException; compare with equals instead.
     */
    @SerializedName("read_status")
    @Expose
    private Integer readStatus;

    public Integer getAdId() {
        return adId;
    }

    public Integer getNotificationId() {
        return notificationId;
    }

    public Integer getUser_id() {
        return user_id;
    }

    public String getUserName() {
        return userName;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public Integer getCategory_id() {
        return category_id;
    }

    public String getCategory_icon() {
        return category_icon;
    }

    public String getCattleSubCategoryType() {
        return cattleSubCategoryType;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public String getSubCategoryNameTelugu() {
        return subCategoryNameTelugu;
    }

    public Integer getAdType() {
        return adType;
    }

    public String getActionType() {
        return actionType;
    }

    public String getTotalUnit() {
        return totalUnit;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public String getDistance_range() {
        return distance_range;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getUpdated_date() {
        return updated_date;
    }

    public Integer getReadStatus() {
        return readStatus;
    }
}
