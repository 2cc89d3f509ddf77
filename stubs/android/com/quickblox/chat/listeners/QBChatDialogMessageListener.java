// Stand-in for QuickBlox's incoming chat message listener.
package com.quickblox.chat.listeners;

import com.quickblox.chat.model.QBChatMessage;

public interface QBChatDialogMessageListener {

    /** A message another user sent to the dialog; called on the main thread. */
    void processMessage(String dialogId, QBChatMessage message, Integer senderId);
}
