/*
 * Receives Firebase Cloud Messaging messages and discards them, since onMessageReceived has an
 * empty body.
 */
package com.app.naagali.FCM;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FCMDummy extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

    }
}
