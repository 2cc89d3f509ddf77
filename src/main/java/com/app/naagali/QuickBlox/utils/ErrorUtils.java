package com.app.naagali.QuickBlox.utils;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Shows a chat error under the screen.
 */
public class ErrorUtils {

    /**
     * A snackbar with the message and the error's own text; the action button is shown only with
     * a click listener.
     */
    public static void showSnackbar(View view, int messageId, Exception e, int actionLabelId,
                                    View.OnClickListener clickListener) {
        String message = view.getContext().getString(messageId) + ": " + e.getMessage();
        Snackbar.make(view, message, Snackbar.LENGTH_LONG)
                .setAction(actionLabelId, clickListener)
                .show();
    }
}
