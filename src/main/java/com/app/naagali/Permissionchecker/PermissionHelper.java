package com.app.naagali.Permissionchecker;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for runtime permissions in one chain:
 * check(permissions).withDialogBeforeRun(...).onSuccess(...).onDenied(...).onNeverAskAgain(...).run().
 * When everything is already granted, onSuccess runs at once. Otherwise the optional explanation
 * dialog is shown, then the system prompt. The answer reaches the activity, which must pass it to
 * PermissionHelper.onRequestPermissionsResult (LocalizationActivity does).
 */
public class PermissionHelper {
    private static final int REQUEST_CODE = 4242;
    /** The helper whose system prompt is open, whichever screen or fragment built it. */
    private static PermissionHelper waiting;

    private final Activity activity;
    private String[] permissions;
    private int dialogTitle;
    private int dialogMessage;
    private int dialogPositiveButton;
    private int dialogPositiveButtonColor;
    private Runnable successListener;
    private Runnable deniedListener;
    private Runnable neverAskAgainListener;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public PermissionHelper check(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionHelper withDialogBeforeRun(@StringRes int title, @StringRes int message, @StringRes int positiveButton) {
        this.dialogTitle = title;
        this.dialogMessage = message;
        this.dialogPositiveButton = positiveButton;
        return this;
    }

    public PermissionHelper setDialogPositiveButtonColor(@ColorRes int color) {
        this.dialogPositiveButtonColor = color;
        return this;
    }

    public PermissionHelper onSuccess(Runnable listener) {
        this.successListener = listener;
        return this;
    }

    public PermissionHelper onDenied(Runnable listener) {
        this.deniedListener = listener;
        return this;
    }

    public PermissionHelper onNeverAskAgain(Runnable listener) {
        this.neverAskAgainListener = listener;
        return this;
    }

    public void run() {
        if (allGranted()) {
            successListener.run();
        } else if (dialogMessage != 0) {
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle(dialogTitle)
                    .setMessage(dialogMessage)
                    .setCancelable(false)
                    .setPositiveButton(dialogPositiveButton, (d, which) -> request())
                    .show();
            if (dialogPositiveButtonColor != 0) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(activity, dialogPositiveButtonColor));
            }
        } else {
            request();
        }
    }

    private boolean allGranted() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void request() {
        waiting = this;
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    /**
     * Routes the system prompt's answer to the helper that asked: onSuccess when all were granted,
     * onNeverAskAgain when a refused permission may no longer be asked for, otherwise onDenied.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || waiting == null) {
            return;
        }
        PermissionHelper helper = waiting;
        waiting = null;
        boolean neverAskAgain = false;
        boolean denied = grantResults.length == 0;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied = true;
                if (!ActivityCompat.shouldShowRequestPermissionRationale(helper.activity, permissions[i])) {
                    neverAskAgain = true;
                }
            }
        }
        if (!denied) {
            helper.successListener.run();
        } else if (neverAskAgain) {
            helper.neverAskAgainListener.run();
        } else {
            helper.deniedListener.run();
        }
    }

    /** Opens this app's page in the system settings, where permissions can be switched on. */
    public void startApplicationSettingsActivity() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
