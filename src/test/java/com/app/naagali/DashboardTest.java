/*
 * Checks the dashboard screen. After signIn stores a user, building ActivityDashboard fetches the
 * profile into LoginPrefManager. Its bottom navigation swaps fragments in fragment_frame, and the
 * back dialog or the More tab's logout clears the session and starts the sign-up screen. shown()
 * flushes pending fragment transactions first, because a tab change commits asynchronously and the
 * frame could still hold the previous fragment. The last test stores a stale token to surface the
 * server's error as a toast.
 */
package com.app.naagali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.naagali.Activities.ActivityDashboard;
import com.app.naagali.Activities.ActivitySignupNew;
import com.app.naagali.Fragments.Fragment_More;
import com.app.naagali.Fragments.Fragment_Notifications;
import com.app.naagali.Fragments.Group_fragments;
import com.app.naagali.Fragments.Home_fragments;
import com.app.naagali.Utils.LoginPrefManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

/** Job 2: the dashboard's tabs, its cached profile, back asking to exit or log out; logout from More. */
public class DashboardTest extends Screens {

    private static Fragment shown(ActivityDashboard activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_frame);
    }

    @Test
    public void tabsShowTheirFragmentsAndTheProfileIsCached() throws Exception {
        signIn("Ravi", "9000000201");
        ActivityController<ActivityDashboard> screen = Robolectric.buildActivity(ActivityDashboard.class).setup();
        ActivityDashboard activity = screen.get();
        LoginPrefManager prefs = new LoginPrefManager(activity);
        // The profile arrives asynchronously, so the test waits for the mobile number before
        // reading the address and latitude.
        waitFor(() -> "9000000201".equals(prefs.getStringValue("mobile")));
        assertEquals("Guntur", prefs.getStringValue("address"));
        // The latitude is cached as a string, not a number.
        assertEquals("16.3067", prefs.getStringValue("lat"));
        // Home is shown before any tab is selected.
        assertTrue(shown(activity) instanceof Home_fragments);

        BottomNavigationView tabs = activity.findViewById(R.id.bottom_navigation);
        tabs.setSelectedItemId(R.id.action_notification);
        assertTrue(shown(activity) instanceof Fragment_Notifications);
        tabs.setSelectedItemId(R.id.action_group);
        assertTrue(shown(activity) instanceof Group_fragments);
        tabs.setSelectedItemId(R.id.action_more);
        assertTrue(shown(activity) instanceof Fragment_More);
        tabs.setSelectedItemId(R.id.action_ads);
        assertTrue(shown(activity) instanceof Home_fragments);

        // LocalBroadcastManager has no getter for its registrations, so its private receiver map
        // is read by reflection.
        Field field = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        field.setAccessible(true);
        Map<?, ?> receivers = (Map<?, ?>) field.get(LocalBroadcastManager.getInstance(activity));
        int open = receivers.size();
        screen.destroy();
        // Destroying the screen drops exactly one entry, which shows the dashboard unregisters the
        // receiver it registered.
        assertEquals(open - 1, receivers.size());
    }

    @Test
    public void backAsksToExitOrLogOut() throws Exception {
        Map<String, Object> user = signIn("Ravi", "9000000202");
        ActivityDashboard activity = Robolectric.buildActivity(ActivityDashboard.class).setup().get();
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The neutral button only dismisses the dialog, and the activity stays open.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitFor(() -> !dialog.isShowing());
        assertFalse(activity.isFinishing());

        // The negative button logs out: the user's token goes null, the stored user_id becomes
        // empty and the sign-up screen starts.
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(activity::isFinishing);
        assertNull(user.get("token"));
        assertEquals("", new LoginPrefManager(activity).getStringValue("user_id"));
        assertEquals(ActivitySignupNew.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A fresh dashboard is used for the positive button because the first one is already
        // finishing.
        ActivityDashboard other = Robolectric.buildActivity(ActivityDashboard.class).setup().get();
        other.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(other::isFinishing);
    }

    @Test
    public void theMoreTabLogsOut() throws Exception {
        Map<String, Object> user = signIn("Sita", "9000000204");
        ActivityDashboard activity = Robolectric.buildActivity(ActivityDashboard.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_more);
        // The More fragment's logout button opens a confirm dialog, and its positive button
        // confirms.
        shown(activity).getView().findViewById(R.id.lr_logout_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
        assertNull(user.get("token"));
        // This logout path empties user_token as well.
        assertEquals("", new LoginPrefManager(activity).getStringValue("user_token"));
        assertEquals(ActivitySignupNew.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStaleTokenShowsTheServersMessage() throws Exception {
        signIn("Ravi", "9000000203");
        // Overwriting the token after signIn makes the dashboard's first request carry a token the
        // server rejects.
        new LoginPrefManager(RuntimeEnvironment.getApplication()).setStringValue("user_token", "old");
        Robolectric.buildActivity(ActivityDashboard.class).setup();
        waitFor(() -> "Invalid user or token".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }
}
