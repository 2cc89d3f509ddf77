/*
 * Answers whether the device has an active network by asking ConnectivityManager for the active
 * NetworkInfo; a null result, meaning no default network, counts as offline.
 */
package com.app.naagali.NetworkConnection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStatus {

    /** True when a network is connected or connecting. */
    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }
}
