// Stand-in for QuickBlox's QBRestChatService: dialogs and their message history, kept in memory for the process.
package com.quickblox.chat;

import com.quickblox.auth.session.QBSessionManager;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.Performer;
import com.quickblox.core.exception.QBResponseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class QBRestChatService {

    private static final Map<String, QBChatDialog> DIALOGS = new LinkedHashMap<>();
    // Messages of each dialog, oldest first; QBChatService.sendMessage adds to it.
    static final Map<String, ArrayList<QBChatMessage>> HISTORY = new HashMap<>();
    private static int nextId = 1;

    /**
     * The signed-in user and the dialog's occupants; a private dialog needs exactly one other
     * user, and the same pair always gets the same dialog. 401 without a session.
     */
    public static Performer<QBChatDialog> createChatDialog(final QBChatDialog dialog) {
        return new Performer<>(() -> {
            if (QBSessionManager.getInstance().getSessionParameters() == null) {
                throw new QBResponseException(401, "Unauthorized");
            }
            Set<Integer> occupants = new LinkedHashSet<>(dialog.getOccupants());
            occupants.add(QBSessionManager.getInstance().getSessionParameters().getUserId());
            if (occupants.size() != 2) {
                throw new QBResponseException(422, "A private dialog has exactly two occupants");
            }
            for (QBChatDialog stored : DIALOGS.values()) {
                if (new LinkedHashSet<>(stored.getOccupants()).equals(occupants)) {
                    return copy(stored);
                }
            }
            QBChatDialog stored = new QBChatDialog();
            stored.setDialogId("dialog" + nextId++);
            stored.setType(dialog.getType());
            stored.setOccupantsIds(new ArrayList<>(occupants));
            DIALOGS.put(stored.getDialogId(), stored);
            HISTORY.put(stored.getDialogId(), new ArrayList<>());
            return copy(stored);
        });
    }

    /** 404 when there is no such dialog. */
    public static Performer<QBChatDialog> getChatDialogById(final String dialogId) {
        return new Performer<>(() -> {
            if (!DIALOGS.containsKey(dialogId)) {
                throw new QBResponseException(404, "Entity you are looking for was not found.");
            }
            return copy(DIALOGS.get(dialogId));
        });
    }

    /** The dialog's messages, oldest first; 404 when there is no such dialog. */
    public static Performer<ArrayList<QBChatMessage>> getDialogMessages(final QBChatDialog dialog) {
        return new Performer<>(() -> {
            if (!HISTORY.containsKey(dialog.getDialogId())) {
                throw new QBResponseException(404, "Entity you are looking for was not found.");
            }
            return new ArrayList<>(HISTORY.get(dialog.getDialogId()));
        });
    }

    private static QBChatDialog copy(QBChatDialog dialog) {
        QBChatDialog copy = new QBChatDialog();
        copy.setDialogId(dialog.getDialogId());
        copy.setType(dialog.getType());
        copy.setOccupantsIds(dialog.getOccupants());
        return copy;
    }
}
