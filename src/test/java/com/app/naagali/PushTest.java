/*
 * Checks the push-message service under Robolectric. A message with a notification part and a
 * message with only data each post a notification, and tapping the first one opens the dashboard
 * on its notifications fragment. A new token is saved in preferences, and after the service is
 * created again the user row holds it.
 */
package com.app.naagali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.app.naagali.Activities.ActivityDashboard;
import com.app.naagali.FCM.MessageService;
import com.app.naagali.Fragments.Fragment_Notifications;
import com.app.naagali.Utils.LoginPrefManager;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Job 16: push messages shown as notifications that open the dashboard's notifications; new tokens sent. */
public class PushTest extends Screens {

    @Test
    public void aMessageShowsANotificationThatOpensTheNotificationsTab() throws Exception {
        signIn("Ravi", "9100000041");
        MessageService service = Robolectric.buildService(MessageService.class).create().get();
        Bundle message = new Bundle();
        // Keys under gcm.notification. make up the message's notification part, which
        // RemoteMessage reads back as its title and body.
        message.putString("gcm.notification.e", "1");
        message.putString("gcm.notification.title", "New ad near you");
        message.putString("gcm.notification.body", "Paddy seed for sale in Guntur");
        service.onMessageReceived(new RemoteMessage(message));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Index 0 is taken before the second message arrives, so it is the first notification; its
        // tap intent is used below.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New ad near you", shadowOf(notification).getContentTitle());
        assertEquals("Paddy seed for sale in Guntur", shadowOf(notification).getContentText());

        // A message with only data, under title and message keys, must also show a notification,
        // found here by its text.
        Bundle data = new Bundle();
        data.putString("title", "Price alert");
        data.putString("message", "Cotton up 5%");
        service.onMessageReceived(new RemoteMessage(data));
        assertTrue(shadowOf(manager).getAllNotifications().stream()
                .anyMatch(shown -> "Cotton up 5%".equals(shadowOf(shown).getContentText())));

        // The intent saved in the notification's pending intent starts the dashboard, which must
        // show the notifications fragment in its frame.
        ActivityDashboard dashboard = Robolectric.buildActivity(ActivityDashboard.class,
                shadowOf(notification.contentIntent).getSavedIntent()).setup().get();
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.fragment_frame) instanceof Fragment_Notifications);
    }

    @Test
    public void aNewTokenIsStoredAndSentWithTheUser() throws Exception {
        Map<String, Object> user = signIn("Ravi", "9100000042");
        MessageService service = Robolectric.buildService(MessageService.class).create().get();
        service.onNewToken("token-9100000042");
        assertEquals("token-9100000042", new LoginPrefManager(RuntimeEnvironment.getApplication()).getStringValue("device_token"));

        // A second service is created, and the test waits until the user row holds the saved
        // token.
        Robolectric.buildService(MessageService.class).create();
        waitFor(() -> "token-9100000042".equals(user.get("device_token")));
    }
}
