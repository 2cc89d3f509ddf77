package com.app.naagali.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and signed-in user, kept in one SharedPreferences file. Values the
 * code reads by key (user_id, user_token, name, mobile, device_token, ...) go through
 * getStringValue and setStringValue; the rest have their own getter and setter.
 */
public class LoginPrefManager {
    private static final String PREF_NAME = "naagali_login_pref";
    private final SharedPreferences pref;

    public LoginPrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** The stored text for key, or "" when there is none. */
    public String getStringValue(String key) {
        return pref.getString(key, "");
    }

    public void setStringValue(String key, String value) {
        pref.edit().putString(key, value).apply();
    }

    public String getUserToken() {
        return getStringValue("user_token");
    }

    /** Language id sent to the server: "1" English, "2" Telugu. */
    public String getLangId() {
        return pref.getString("lang_id", "1");
    }

    /** ISO code of the language, e.g. "en". */
    public String getLangCode() {
        return pref.getString("lang_code", "en");
    }

    public String getDefaultCurrency() {
        return pref.getString("default_currency", "\u20B9");
    }

    /** Latitude of the position the ads feed searches around, "0.0" until one is known. */
    public String getCurrentLattitude() {
        return pref.getString("current_lattitude", "0.0");
    }

    public void setCurrentLattitude(String value) {
        pref.edit().putString("current_lattitude", value).apply();
    }

    public String getCurrentLongitude() {
        return pref.getString("current_longitude", "0.0");
    }

    public void setCurrentLongitude(String value) {
        pref.edit().putString("current_longitude", value).apply();
    }

    public boolean getNotificationRefresh() {
        return pref.getBoolean("notification_refresh", false);
    }

    public void setNotificationRefresh(boolean value) {
        pref.edit().putBoolean("notification_refresh", value).apply();
    }

    public boolean getIsAutocomplete() {
        return pref.getBoolean("is_autocomplete", false);
    }

    public void setIsAutocomplete(boolean value) {
        pref.edit().putBoolean("is_autocomplete", value).apply();
    }

    public boolean getNotificationPageLocationStatus() {
        return pref.getBoolean("notification_page_location_status", false);
    }

    public void setNotificationPageLocationStatus(boolean value) {
        pref.edit().putBoolean("notification_page_location_status", value).apply();
    }

    public boolean getGroupsTabRefresh() {
        return pref.getBoolean("groups_tab_refresh", false);
    }

    public void setGroupsTabRefresh(boolean value) {
        pref.edit().putBoolean("groups_tab_refresh", value).apply();
    }

    public boolean getIsMyGroupEdit() {
        return pref.getBoolean("is_my_group_edit", false);
    }

    public void setIsMyGroupEdit(boolean value) {
        pref.edit().putBoolean("is_my_group_edit", value).apply();
    }

    /**
     * Clears everything stored on logout. The push token belongs to the device, not the user, so
     * it is kept for the next login.
     */
    public void LogOutClearDataMethod() {
        String deviceToken = getStringValue("device_token");
        pref.edit().clear().putString("device_token", deviceToken).apply();
    }
}
