package com.app.naagali.QuickBlox.utils.chat;

import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBRestChatService;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;

/**
 * The screens' way into QuickBlox: signing in, logging in to chat, and the dialog look-ups.
 * Every answer comes to the callback on the main thread.
 */
public class ChatHelper {
    private static ChatHelper instance;

    public static synchronized ChatHelper getInstance() {
        if (instance == null) {
            instance = new ChatHelper();
        }
        return instance;
    }

    /** The user logged in to chat (with its password), or null. */
    public static QBUser getCurrentUser() {
        return QBChatService.getInstance().getUser();
    }

    /** Signs the user in and starts the session; 401 when login and password do not match. */
    public void login(QBUser user, QBEntityCallback<QBUser> callback) {
        QBUsers.signIn(user).performAsync(callback);
    }

    /** Updates the signed-in user's full name (and password when given). */
    public void updateUser(QBUser user, QBEntityCallback<QBUser> callback) {
        QBUsers.updateUser(user).performAsync(callback);
    }

    public void loginToChat(QBUser user, QBEntityCallback<Void> callback) {
        QBChatService.getInstance().login(user, callback);
    }

    /** Logs out of chat. */
    public void destroy() {
        QBChatService.getInstance().destroy();
    }

    public void getDialogById(String dialogId, QBEntityCallback<QBChatDialog> callback) {
        QBRestChatService.getChatDialogById(dialogId).performAsync(callback);
    }

    /** The dialog's occupants as users. */
    public void getUsersFromDialog(QBChatDialog dialog, QBEntityCallback<ArrayList<QBUser>> callback) {
        QBUsers.getUsersByIDs(dialog.getOccupants()).performAsync(callback);
    }
}
