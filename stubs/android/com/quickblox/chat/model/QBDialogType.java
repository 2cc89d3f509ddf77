// Stand-in for QuickBlox's QBDialogType: the kinds of chat dialog the app creates.
package com.quickblox.chat.model;

public enum QBDialogType {
    PRIVATE
}
