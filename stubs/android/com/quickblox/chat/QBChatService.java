// Stand-in for QuickBlox's QBChatService: the chat connection of this process (log in, send, hear messages).
package com.quickblox.chat;

import android.os.Handler;
import android.os.Looper;

import com.quickblox.chat.listeners.QBChatDialogMessageListener;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.Performer;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import java.util.LinkedHashMap;
import java.util.Map;

public class QBChatService {

    private static final QBChatService INSTANCE = new QBChatService();

    private QBUser user;
    // Each listener with the id of the user who was logged in when it was added.
    private final Map<QBChatDialogMessageListener, Integer> listeners = new LinkedHashMap<>();
    private int nextMessageId = 1;

    public static QBChatService getInstance() {
        return INSTANCE;
    }

    /**
     * Logs in with the user's login and password (as QBUsers.signIn, which also starts the
     * session); the user gets its id and is kept as getUser(). 401 when they do not match.
     */
    public void login(final QBUser user, QBEntityCallback<Void> callback) {
        new Performer<Void>(() -> {
            user.setId(QBUsers.signIn(user).perform().getId());
            this.user = user;
            return null;
        }).performAsync(callback);
    }

    public boolean isLoggedIn() {
        return user != null;
    }

    /** The logged-in user as given to login (with its password), or null. */
    public QBUser getUser() {
        return user;
    }

    /** Logs out of chat. */
    public void destroy() {
        user = null;
    }

    /**
     * Fills in the message's id, dialog id, sender (the logged-in user) and send time, adds it to
     * the dialog's history and hands it to the listeners of the dialog's other users. 401 when not
     * logged in, 404 when there is no such dialog.
     */
    public void sendMessage(final QBChatDialog dialog, final QBChatMessage message,
                            QBEntityCallback<Void> callback) {
        new Performer<Void>(() -> {
            if (user == null) {
                throw new QBResponseException(401, "Not logged in to chat");
            }
            if (!QBRestChatService.HISTORY.containsKey(dialog.getDialogId())) {
                throw new QBResponseException(404, "Entity you are looking for was not found.");
            }
            message.setId("message" + nextMessageId++);
            message.setDialogId(dialog.getDialogId());
            message.setSenderId(user.getId());
            message.setDateSent(System.currentTimeMillis() / 1000);
            QBRestChatService.HISTORY.get(dialog.getDialogId()).add(message);
            Handler mainHandler = new Handler(Looper.getMainLooper());
            for (Map.Entry<QBChatDialogMessageListener, Integer> entry : listeners.entrySet()) {
                if (dialog.getOccupants().contains(entry.getValue()) && !entry.getValue().equals(user.getId())) {
                    QBChatDialogMessageListener listener = entry.getKey();
                    mainHandler.post(() -> listener.processMessage(dialog.getDialogId(), message, message.getSenderId()));
                }
            }
            return null;
        }).performAsync(callback);
    }

    /** Hears messages other users send to the logged-in user's dialogs; needs a chat login. */
    public void addMessageListener(QBChatDialogMessageListener listener) {
        listeners.put(listener, user.getId());
    }

    public void removeMessageListener(QBChatDialogMessageListener listener) {
        listeners.remove(listener);
    }
}
