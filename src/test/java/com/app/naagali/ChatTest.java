/*
 * Drives the accept-and-chat path end to end against the test backend. poster() signs a user up,
 * posts their ad and gives them a chat account whose login is their user id. A second user then
 * signs in, opens the feed and accepts the ad through accept(). The tests check the call intent,
 * the chat screen and the stored read status, or the inbox fragment's three tabs. Order matters:
 * the poster signs in first so postAd runs under their stored id and token, and the viewer signs
 * in last so the screens run as the viewer.
 */
package com.app.naagali;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Activities.ActivityDashboard;
import com.app.naagali.Activities.ActivityViewDetailPage;
import com.app.naagali.Activities.CattleNotificationDetail;
import com.app.naagali.Activities.VillageNotifiationDetail;
import com.app.naagali.Fragments.Fragment_Inbox;
import com.app.naagali.QuickBlox.ui.activity.ChatActivity;
import com.app.naagali.Utils.LoginPrefManager;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Job 6: accepting an ad opens a chat with its poster (and calls them); the inbox of accepted requests. */
public class ChatTest extends FeedScreens {

    /** Signs the poster up, with a chat account under their user id, and posts their ad. */
    private static Map<String, Object> poster(String mobile, String category, String sub, String values) throws Exception {
        // Signing in before posting is needed because postAd reads the stored id and token at call
        // time; the ad is a sell ad (type 2) at latitude 16.3.
        Map<String, Object> poster = signIn("Sita", mobile);
        postAd(category, sub, "2", 16.3, values, false);
        QBUser account = new QBUser();
        // The chat login is the poster's user id as a string, the same form the viewer's account
        // gets in the inbox test.
        account.setLogin("" + poster.get("id"));
        account.setPassword("secret1");
        // perform() runs the sign-up synchronously, so the account exists before any chat screen
        // is built.
        QBUsers.signUp(account).perform();
        return poster;
    }

    /** Taps the feed row's view button and then the detail screen's accept button. */
    private static <T extends Activity> T accept(ActivityDashboard dashboard, int row, Class<T> screen) throws Exception {
        // The generic screen type lets one helper serve the paddy, cattle and village detail
        // screens, which share the accept button id.
        row(feed(dashboard), row).findViewById(R.id.rl_accept).performClick();
        T detail = next(dashboard, screen);
        detail.findViewById(R.id.lr_select_update_edit).performClick();
        return detail;
    }

    @Test
    public void acceptingAnAdCallsItsPosterAndOpensAChat() throws Exception {
        // Only one ad is posted, so it is row 0 of the viewer's feed.
        poster("9000000901", "1", "1", PADDY);
        Map<String, Object> viewer = signIn("Ravi", "9000000902");
        // Granting CALL_PHONE up front lets the detail screen start the call at once, unlike the
        // cattle screen below, which first has to ask.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ActivityViewDetailPage detail = accept(openFeed(), 0, ActivityViewDetailPage.class);
        // The chat opens after the call starts; Robolectric gives the latest started screen first.
        ChatActivity chat = next(detail, ChatActivity.class);
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9000000901", call.getDataString());
        // read_status 1 on the viewer's notification records the acceptance; FeedTest expects 2
        // after a rejection.
        assertEquals(1, backend.store.find("notifications", "user_id", viewer.get("id")).get("read_status"));

        ((EditText) chat.findViewById(R.id.et_chat_message)).setText("Is the paddy dry?");
        chat.findViewById(R.id.btn_chat_send).performClick();
        RecyclerView messages = chat.findViewById(R.id.rv_chat_messages);
        // The send is not instant, so the list is polled until it holds the one message.
        waitFor(() -> messages.getAdapter().getItemCount() == 1);
        assertEquals("Is the paddy dry?", text(row(messages, 0), android.R.id.text1));
        assertEquals("", text(chat, R.id.et_chat_message));
    }

    @Test
    public void cattleAndVillageScreensShowTheAdAskToCallAndOpenTheChat() throws Exception {
        // Posted in this order, the village toys ad shows as row 0 and the cattle ad as row 1.
        poster("9000000903", "4", "6", COW);
        postAd("12", "8", "2", 16.3, TOYS, false);
        signIn("Ravi", "9000000904");
        ActivityDashboard dashboard = openFeed();
        // "2 Nos" joins the COW values Quantity 2 and Unit Nos.
        assertEquals("2 Nos", text(row(feed(dashboard), 1), R.id.txt_quantity));
        CattleNotificationDetail cattle = accept(dashboard, 1, CattleNotificationDetail.class);
        // The milk field shows COW's 8 only once the ad's details have loaded.
        waitFor(() -> "8".equals(text(cattle, R.id.mWeightMilkperRes)));
        next(cattle, ChatActivity.class);
        // Without the permission, the screen requests CALL_PHONE and still opens the chat.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(cattle).getLastRequestedPermission().requestedPermissions[0]);
        // Discards one started intent, so the read below sees the call started by the permission
        // result.
        shadowOf(cattle).getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Feeds a granted result (0) back under request code 200; the screen then places the call
        // to the poster.
        cattle.onRequestPermissionsResult(200, new String[]{Manifest.permission.CALL_PHONE}, new int[]{0});
        assertEquals("tel:9000000903", shadowOf(cattle).getNextStartedActivity().getDataString());

        VillageNotifiationDetail village = accept(dashboard, 0, VillageNotifiationDetail.class);
        // 20 is the TOYS quantity, shown once the village ad has loaded.
        waitFor(() -> "20".equals(text(village, R.id.et_AvailableRequire_price)));
        next(village, ChatActivity.class);
        // The permission was granted earlier in this test, so the village screen calls directly.
        assertEquals(Intent.ACTION_CALL, shadowOf(village).getNextStartedActivity().getAction());
    }

    @Test
    public void inboxListsTheOtherSideOfAcceptedRequests() throws Exception {
        Map<String, Object> poster = poster("9000000905", "1", "1", PADDY);
        Map<String, Object> viewer = signIn("Ravi", "9000000906");
        // The viewer's newest feed entry is the poster's ad, and its notification id is what the
        // accept call takes.
        Integer request = newest(viewer).getNotificationId();
        // Accepts through the API rather than the screens, so the inbox has a request to list.
        api().acceptOrRejectChat("" + viewer.get("id"), "" + request, (String) viewer.get("token"), "1", "1").execute();

        // A bare Activity hosts the fragment; commitNow attaches it synchronously, so its views
        // can be found right after.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, Fragment_Inbox.newInstance()).commitNow();
        RecyclerView inbox = activity.findViewById(R.id.rl_recycler_view_inbox);
        activity.findViewById(R.id.lr_buying_messages).performClick();
        waitFor(() -> inbox.getAdapter() != null);
        // The buying tab shows the other side of the viewer's accepted request, the poster.
        assertEquals("Sita", text(row(inbox, 0), R.id.txt_name_inbox));
        // The viewer needs a signed-up, signed-in chat account before tapping a row can open the
        // chat.
        QBUser me = new QBUser();
        me.setLogin("" + viewer.get("id"));
        me.setPassword("secret1");
        QBUsers.signUp(me).perform();
        QBUsers.signIn(me).perform();
        row(inbox, 0).performClick();
        next(activity, ChatActivity.class);
        // The viewer has no selling requests, so this tab shows a toast and the empty view.
        activity.findViewById(R.id.lr_selling_messages).performClick();
        waitFor(() -> "No conversations yet".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty).getVisibility());

        // Switching the stored id and token to the poster makes the next tab load run as the
        // poster, whose all tab lists the viewer.
        LoginPrefManager prefs = new LoginPrefManager(activity);
        prefs.setStringValue("user_id", "" + poster.get("id"));
        prefs.setStringValue("user_token", (String) poster.get("token"));
        activity.findViewById(R.id.lr_all_messages).performClick();
        waitFor(() -> inbox.getVisibility() == View.VISIBLE);
        assertEquals("Ravi", text(row(inbox, 0), R.id.txt_name_inbox));

        // A server error leaves each tab's list as it was.
        failing("inbox_list", () -> {
            // Each tab is tapped while inbox_list fails; waiting for the dialog to close makes
            // each load finish before the next tap.
            for (int tab : new int[] {R.id.lr_all_messages, R.id.lr_buying_messages, R.id.lr_selling_messages}) {
                activity.findViewById(tab).performClick();
                waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            }
        });
        // The viewer's row loaded before the failures is still shown.
        assertEquals("Ravi", text(row(inbox, 0), R.id.txt_name_inbox));
    }
}
