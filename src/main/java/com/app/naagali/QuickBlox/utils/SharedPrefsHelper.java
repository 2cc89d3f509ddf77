package com.app.naagali.QuickBlox.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.naagali.AppContoller.Bhoomi;
import com.google.gson.Gson;
import com.quickblox.users.model.QBUser;

/**
 * The chat's stored values: the QuickBlox user logged in to chat (with its password) and drafts,
 * in their own SharedPreferences file.
 */
public class SharedPrefsHelper {
    private static final String PREF_NAME = "naagali_qb_pref";
    private static final String QB_USER = "qb_user";
    private static SharedPrefsHelper instance;

    public static synchronized SharedPrefsHelper getInstance() {
        if (instance == null) {
            instance = new SharedPrefsHelper();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return Bhoomi.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void save(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void saveQbUser(QBUser user) {
        save(QB_USER, new Gson().toJson(user));
    }

    public void removeQbUser() {
        prefs().edit().remove(QB_USER).apply();
    }

    /** The stored user, or null when none is stored. */
    public QBUser getQbUser() {
        return new Gson().fromJson(prefs().getString(QB_USER, null), QBUser.class);
    }
}
