// Stand-in for QuickBlox's QBChatDialog: a conversation (id, type, occupant user ids).
package com.quickblox.chat.model;

import com.quickblox.auth.session.QBSessionManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QBChatDialog implements Serializable {

    private String dialogId;
    private QBDialogType type;
    private ArrayList<Integer> occupantsIds = new ArrayList<>();

    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public QBDialogType getType() {
        return type;
    }

    public void setType(QBDialogType type) {
        this.type = type;
    }

    public List<Integer> getOccupants() {
        return occupantsIds;
    }

    public void setOccupantsIds(List<Integer> occupantsIds) {
        this.occupantsIds = new ArrayList<>(occupantsIds);
    }

    /** The occupant who is not the signed-in user. */
    public Integer getRecipientId() {
        Integer currentUserId = QBSessionManager.getInstance().getSessionParameters().getUserId();
        for (Integer id : occupantsIds) {
            if (!id.equals(currentUserId)) {
                return id;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "QBChatDialog{dialogId='" + dialogId + "', type=" + type + ", occupantsIds=" + occupantsIds + "}";
    }
}
