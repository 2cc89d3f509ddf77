/*
 * Exercises the profile screen, opened from the dashboard's More tab. It checks the screen's
 * display of name, mobile and ticked categories, saving edits with or without a picked photo,
 * refusing an empty name or no category, the password change, staying usable after failed replies,
 * and account deletion. Each test signs up its own user with categories 1 and 4 and opens the
 * profile through profile(). It then acts on views by id and asserts on the user row returned by
 * signIn. The updates change that row in place, so the same map shows the saved name, categories,
 * image and password.
 */
package com.app.naagali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Activities.ActivityDashboard;
import com.app.naagali.Activities.ActivityMyProfile;
import com.app.naagali.Activities.ActivitySignupNew;
import com.app.naagali.Activities.ChangePswdActivity;
import com.app.naagali.Utils.LoginPrefManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Job 9: the profile, its update with and without an image, password change, account deletion. */
public class ProfileTest extends Screens {

    /** Opens the profile from the More tab and waits for it and its categories to show. */
    private static ActivityMyProfile profile() throws InterruptedException {
        // The profile link sits in the More tab's fragment, so the tab is selected and pending
        // fragment transactions are run before the link can be found.
        ActivityDashboard dashboard = Robolectric.buildActivity(ActivityDashboard.class).setup().get();
        ((BottomNavigationView) dashboard.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_more);
        dashboard.getSupportFragmentManager().executePendingTransactions();
        click(dashboard, R.id.lr_myprofile);
        // Robolectric records the start without launching it, so the intent is taken and built
        // into the profile activity here.
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        ActivityMyProfile activity = Robolectric.buildActivity(ActivityMyProfile.class, intent).setup().get();
        RecyclerView categories = activity.findViewById(R.id.categories_profile_recycler);
        // Categories arrive from the backend after setup; returning before any row shows would
        // make category() find no child.
        waitFor(() -> categories.getChildCount() > 0);
        return activity;
    }

    /**
     * Each category row is itself a CheckBox, taken by laid-out child position.
     */
    private static CheckBox category(ActivityMyProfile activity, int position) {
        return (CheckBox) ((RecyclerView) activity.findViewById(R.id.categories_profile_recycler)).getChildAt(position);
    }

    /** Scrolls the list, laid out one row high, to its end and back, so its rows are bound again on reused holders. */
    private static void scrollAwayAndBack(RecyclerView list) {
        // Laying the list out one row tall leaves a single row on screen, so scrolling to the end
        // recycles the holders. Scrolling back at the first height rebinds rows 0 to 3 on reused
        // holders, which shows whether the ticks come from the data or from stale views.
        int width = list.getWidth(), height = list.getHeight(), row = list.getChildAt(0).getHeight();
        lay(list, width, row);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        lay(list, width, row);
        list.scrollToPosition(0);
        lay(list, width, height);
    }

    /**
     * Measures and lays the list out at exactly the given size, so a scroll requested just before
     * takes effect in this call.
     */
    private static void lay(RecyclerView list, int width, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, width, height);
    }

    private static EditText field(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void showAndUpdateTheProfile() throws Exception {
        Map<String, Object> user = signIn("Ravi", "9000000901");
        ActivityMyProfile activity = profile();
        assertEquals("Ravi", field(activity, R.id.edit_profile_name).getText().toString());
        assertEquals("9000000901", field(activity, R.id.edit_profile_mobile).getText().toString());
        assertEquals("", field(activity, R.id.edit_login_pass_profile).getText().toString());
        // Sign-up stored categories 1,4, so rows 0 and 3 start ticked and row 1 does not.
        assertTrue(category(activity, 0).isChecked());
        assertFalse(category(activity, 1).isChecked());
        assertTrue(category(activity, 3).isChecked());

        field(activity, R.id.edit_profile_name).setText("Ravi Kumar");
        // Unticking row 3 and ticking row 1 leaves rows 0 and 1, saved as 1,2.
        category(activity, 3).performClick();
        category(activity, 1).performClick();
        scrollAwayAndBack(activity.findViewById(R.id.categories_profile_recycler));
        assertTrue(category(activity, 0).isChecked());
        assertTrue(category(activity, 1).isChecked());
        assertFalse(category(activity, 3).isChecked());
        click(activity, R.id.lr_select_update);
        // The screen finishes once the update reply arrives.
        waitFor(activity::isFinishing);
        assertEquals("Ravi Kumar", user.get("name"));
        assertEquals("1,2", user.get("category_id"));
        // With no photo picked, the saved image is empty.
        assertEquals("", user.get("profile_image"));
    }

    @Test
    public void updateWithAPickedImage() throws Exception {
        Map<String, Object> user = signIn("Ravi", "9000000902");
        ActivityMyProfile activity = profile();
        // With the permissions granted, tapping the image starts an activity that the next line
        // answers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        click(activity, R.id.img_profile);
        // The camera result carries an 8×8 bitmap in the data extra; the uploaded image is saved
        // with a .jpg name, and the categories stay as signed up.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, photo);
        click(activity, R.id.lr_select_update);
        waitFor(activity::isFinishing);
        assertTrue(((String) user.get("profile_image")).endsWith(".jpg"));
        assertEquals("1,4", user.get("category_id"));
    }

    @Test
    public void anEmptyNameOrNoCategoryStopsTheUpdate() throws Exception {
        signIn("Ravi", "9000000903");
        ActivityMyProfile activity = profile();
        // A name of only a space counts as empty and sets an error on the field.
        field(activity, R.id.edit_profile_name).setText(" ");
        click(activity, R.id.lr_select_update);
        assertNotNull(field(activity, R.id.edit_profile_name).getError());

        field(activity, R.id.edit_profile_name).setText("Ravi Kumar");
        // Unticking both signed-up categories leaves none, which the toast refuses.
        category(activity, 0).performClick();
        category(activity, 3).performClick();
        click(activity, R.id.lr_select_update);
        assertEquals(activity.getString(R.string.str_select_category), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePasswordRefusesAWrongOldPasswordOrAMismatch() throws Exception {
        Map<String, Object> user = signIn("Ravi", "9000000904");
        ActivityMyProfile profile = profile();
        click(profile, R.id.edit_login_pass_profile);
        Intent intent = shadowOf(profile).getNextStartedActivity();
        ChangePswdActivity activity = Robolectric.buildActivity(ChangePswdActivity.class, intent).setup().get();

        // With every field empty, the old-password field gets an error.
        click(activity, R.id.str_update1);
        assertNotNull(field(activity, R.id.old_password_edt).getError());
        field(activity, R.id.old_password_edt).setText("secret1");
        field(activity, R.id.new_password_edt).setText("secret2");
        field(activity, R.id.confirm_password_edt).setText("secret3");
        // The new and confirm passwords differ, so the mismatch toast shows and nothing is sent.
        click(activity, R.id.str_update1);
        assertEquals(activity.getString(R.string.pswd_validate), ShadowToast.getTextOfLatestToast());

        // The new passwords now match, but the old one is wrong, so the server refuses it and the
        // stored password stays secret1.
        field(activity, R.id.old_password_edt).setText("wrong1");
        field(activity, R.id.confirm_password_edt).setText("secret2");
        click(activity, R.id.str_update1);
        waitFor(() -> "Current password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("secret1", user.get("password"));
        // With the change request failing, the loader must still close.
        failing("change_password", () -> {
            click(activity, R.id.str_update1);
            waitFor(() -> !activity.loader.isShowing());
        });

        field(activity, R.id.old_password_edt).setText("secret1");
        click(activity, R.id.str_update1);
        waitFor(activity::isFinishing);
        assertEquals("secret2", user.get("password"));
    }

    @Test
    public void failedRepliesAndAnEmptyPhotoPickLeaveTheProfileUsable() throws Exception {
        Map<String, Object> user = signIn("Ravi", "9000000906");
        // While the category list fails, the screen still shows the name and closes its loader,
        // and with no categories loaded the update is refused.
        failing("category_list", () -> {
            ActivityMyProfile activity = Robolectric.buildActivity(ActivityMyProfile.class).setup().get();
            waitFor(() -> "Ravi".equals(field(activity, R.id.edit_profile_name).getText().toString()));
            waitFor(() -> !activity.loader.isShowing());
            click(activity, R.id.lr_select_update);
            assertEquals(activity.getString(R.string.str_select_category), ShadowToast.getTextOfLatestToast());
        });

        ActivityMyProfile activity = profile();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        click(activity, R.id.img_profile);
        // An OK result with no data must not throw, and the saved image stays empty.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        click(activity, R.id.lr_select_update);
        waitFor(activity::isFinishing);
        assertEquals("", user.get("profile_image"));

        // Deleting while the network is down must close the loader rather than leave it showing.
        offline(() -> {
            ActivityMyProfile offline = Robolectric.buildActivity(ActivityMyProfile.class).setup().get();
            waitFor(() -> !offline.loader.isShowing());
            click(offline, R.id.lr_delete_account_btn);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> !offline.loader.isShowing());
        });
    }

    @Test
    public void deleteTheAccount() throws Exception {
        Map<String, Object> user = signIn("Ravi", "9000000905");
        ActivityMyProfile activity = profile();
        click(activity, R.id.lr_delete_account_btn);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
        // The deletion removes the user row, clears the stored user id and sends the user to the
        // sign-up screen.
        assertNull(backend.store.find("users", "id", user.get("id")));
        assertEquals("", new LoginPrefManager(activity).getStringValue("user_id"));
        assertEquals(ActivitySignupNew.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

    }
}
