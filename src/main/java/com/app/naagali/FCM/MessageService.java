/*
 * Handles Firebase Cloud Messaging through three entry points that share loginPrefManager. When
 * the service is created it builds the preferences helper and a Retrofit ApiService. It then
 * uploads the stored device token, but only if both a user id and a token are stored. Each
 * incoming message becomes a system notification on the "Bhoomi" channel that opens
 * ActivityDashboard. A new token is only saved to preferences, so it reaches the server the next
 * time the service is created while a user is logged in.
 */
package com.app.naagali.FCM;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.app.naagali.Activities.ActivityDashboard;
import com.app.naagali.Activities.RelativeAdds;
import com.app.naagali.AppContoller.Bhoomi;
import com.app.naagali.ModelClass.LoginApi.Login;
import com.app.naagali.R;
import com.app.naagali.Utils.LoginPrefManager;
import com.app.naagali.WebApi.APIServiceFactory;
import com.app.naagali.WebApi.ApiService;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageService extends FirebaseMessagingService {

    /**
     * Assigned in onCreate; mExecuteUpdateToken dereferences it, so that method must not run
     * before onCreate.
     */
    public ApiService apiService;
    LoginPrefManager loginPrefManager;
    /**
     * Set to "Bhoomi" by GenerateNotification, which then uses it as both the intent extra and the
     * channel id.
     */
    String channel_name = "";

    @Override
    public void onCreate() {
        super.onCreate();
        loginPrefManager = new LoginPrefManager(getBaseContext());
        apiService = APIServiceFactory.getRetrofit().create(ApiService.class);
        // An empty user_id means no one is logged in, and an empty device_token means onNewToken
        // has not stored a token yet; either case skips the upload.
        if (!loginPrefManager.getStringValue("user_id").isEmpty()) {
            if (!loginPrefManager.getStringValue("device_token").isEmpty()) {
                mExecuteUpdateToken();
            }
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        loginPrefManager.setNotificationRefresh(false);
        // With CLEAR_TOP, if ActivityDashboard is already in the task, the activities above it are
        // closed instead of a second copy being stacked on top.
        Intent intent = new Intent(this, ActivityDashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("channel_name", "Bhoomi");
        PendingIntent pendingIntent;
        // From Android 12 (S) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
        // used there; older versions use FLAG_ONE_SHOT, so the intent can be sent only once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        }
        // A data-only message has no notification part: its title and message come in the data.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // The channel id "Bhoomi" must match the channel created below, or on Android 8 and later
        // the notification is not shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "Bhoomi")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(notification != null ? notification.getTitle() : remoteMessage.getData().get("title"))
                .setContentText(notification != null ? notification.getBody() : remoteMessage.getData().get("message"))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from Android 8 (O). Creating a channel whose id already
        // exists keeps the existing channel, so repeating this on every message does no harm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("Bhoomi", "Bhoomi Channel",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        // The id is the current time in milliseconds cut to its low 32 bits, so successive
        // messages get different ids and stack instead of replacing each other; two messages in
        // the same millisecond would share an id, and the later would replace the earlier.
        notificationManager.notify((int) System.currentTimeMillis(), builder.build());
    }

    /**
     * Builds an expandable notification from the data fields "title" and "message", with the
     * default sound and a large launcher icon. Tapping it opens RelativeAdds. Any exception while
     * building or posting is caught and logged.
     */
    private void GenerateNotification(RemoteMessage remoteMessage) {
        try {
            channel_name = "Bhoomi";

            // Marks notiIdentify as "1" in preferences for code that reads that key.
            loginPrefManager.setStringValue("notiIdentify", "1");
            PendingIntent pi = null;

            Intent intent = new Intent(this, RelativeAdds.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("channel_name", channel_name);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
            }
            // The sound set here applies below Android 8; from Android 8 the channel's own sound
            // setting governs.
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder mNotificationBuilder = new NotificationCompat.Builder(this, channel_name)
                    .setSmallIcon(R.drawable.notification_green)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                    .setContentTitle(remoteMessage.getData().get("title"))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(remoteMessage.getData().get("message")))
                    .setContentText(remoteMessage.getData().get("message"))
                    .setAutoCancel(true)
                    .setSound(soundUri)
                    .setChannelId(channel_name)
                    .setContentIntent(pi);
            NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Channel importance cannot change once the channel exists, so whichever method
            // creates "Bhoomi" first fixes it: IMPORTANCE_DEFAULT from onMessageReceived, or
            // IMPORTANCE_HIGH here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mNotifyMgr != null) {
                NotificationChannel channel = new NotificationChannel(channel_name,
                        "Bhoomi Channel",
                        NotificationManager.IMPORTANCE_HIGH);
                mNotifyMgr.createNotificationChannel(channel);
                // Both branches post with the fixed id 0, so each notification built here replaces
                // the previous one instead of adding another.
                mNotifyMgr.notify(0, mNotificationBuilder.build());
            } else {
                mNotifyMgr.notify(0, mNotificationBuilder.build());
            }
        } catch (Exception e) {
            Log.e("MessageServExcpt :", e.getMessage().toString());
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Replaces the helper made in onCreate with one built on the application context that
        // Bhoomi provides, then stores the token for the next upload.
        loginPrefManager = new LoginPrefManager(Bhoomi.getContext());
        loginPrefManager.setStringValue("device_token", token);
    }

    /**
     * Sends user_id and device_token to getFcmUpdate asynchronously. The reply is only logged, and
     * a failed call is neither retried nor recorded, so the next upload happens only when the
     * service is created again.
     */
    public void mExecuteUpdateToken() {
        try {
            apiService.getFcmUpdate(loginPrefManager.getStringValue("user_id"),
                    loginPrefManager.getStringValue("device_token")).enqueue(new Callback<Login>() {
                @Override
                public void onResponse(Call<Login> call, Response<Login> response) {
                    try {
                        // A null body throws inside this try and is printed; no stored value
                        // changes in either case.
                        Log.e("Message", response.body().getMessage_update());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<Login> call, Throwable t) {
                    Log.e("failure", t.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
