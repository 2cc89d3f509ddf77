/*
 * Process-wide cache of chat users keyed by their id, reached through a lazily created singleton.
 */
package com.app.naagali.QuickBlox.utils.qb;

import com.quickblox.users.model.QBUser;

import java.util.HashMap;
import java.util.Map;

/**
 * The chat users met in this process, by id.
 */
public class QbUsersHolder {
    private static QbUsersHolder instance;
    private final Map<Integer, QBUser> users = new HashMap<>();

    public static synchronized QbUsersHolder getInstance() {
        if (instance == null) {
            instance = new QbUsersHolder();
        }
        return instance;
    }

    public void putUser(QBUser user) {
        // A user whose id is already held replaces the earlier entry.
        users.put(user.getId(), user);
    }
}
