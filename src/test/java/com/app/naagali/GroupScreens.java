package com.app.naagali;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.naagali.Activities.ActivityDashboard;
import com.app.naagali.Activities.CreateGroupActivity;
import com.app.naagali.Activities.CreatePostActivity;
import com.app.naagali.Activities.GroupDetailActivity;
import com.app.naagali.Utils.LoginPrefManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

/** Base of the group tests: groups and posts made, listed and opened through the app's screens; popup menus. */
public abstract class GroupScreens extends Screens {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Clicks the view that opens the image picker (camera granted) and answers with a small JPEG file. */
    void pick(Activity activity, int id) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(id).performClick();
        File file = tmp.newFile();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static RecyclerView rows(Activity activity, int id) throws Exception {
        waitFor(() -> activity.findViewById(id) != null && ((RecyclerView) activity.findViewById(id)).getChildCount() > 0);
        return activity.findViewById(id);
    }

    /** Fills the group form the intent opens, with a photo, and sends it; gives the stored group. */
    Map<String, Object> createGroup(Intent intent, String name) throws Exception {
        CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class, intent).setup().get();
        type(create, R.id.edit_createGroup_name, name);
        type(create, R.id.edit_createGroup_address, "Guntur");
        type(create, R.id.edit_createGroup_description, "Farmers");
        pick(create, R.id.image_upload);
        create.findViewById(R.id.crt_grp_submit_btn).performClick();
        waitFor(create::isFinishing);
        return backend.store.find("groups", "group_name", name);
    }

    static Intent newGroup() {
        return new Intent(RuntimeEnvironment.getApplication(), CreateGroupActivity.class).putExtra("from", "create");
    }

    /** The group's detail, opened as the group lists open it. */
    static GroupDetailActivity detail(Object groupId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class)
                .putExtra("group_id", (Integer) groupId).putExtra("menu", "0");
        GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
        waitFor(() -> text(detail.findViewById(R.id.GroupDetail_name)).length() > 0);
        return detail;
    }

    /** The dashboard on the groups tab, showing the page (0 all, 1 mine, 2 joined). */
    static ActivityController<ActivityDashboard> groupsTab(int page) throws Exception {
        ActivityController<ActivityDashboard> controller = Robolectric.buildActivity(ActivityDashboard.class).setup();
        ActivityDashboard dashboard = controller.get();
        ((BottomNavigationView) dashboard.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_group);
        waitFor(() -> dashboard.findViewById(R.id.viewPager) != null);
        ((ViewPager) dashboard.findViewById(R.id.viewPager)).setCurrentItem(page);
        return controller;
    }

    /** Signs a user up earlier in the test in again. */
    static void as(Map<String, Object> user) {
        LoginPrefManager prefs = new LoginPrefManager(RuntimeEnvironment.getApplication());
        prefs.setStringValue("user_id", String.valueOf(user.get("id")));
        prefs.setStringValue("user_token", (String) user.get("token"));
    }

    /** Sends the post form opened by the detail's button, with the description and, if asked, a photo. */
    CreatePostActivity postForm(GroupDetailActivity detail, String description, boolean photo) throws Exception {
        detail.findViewById(R.id.create_post_fab).performClick();
        CreatePostActivity create = Robolectric.buildActivity(CreatePostActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
        type(create, R.id.edit_createPost_description, description);
        if (photo) {
            pick(create, R.id.add_image_ll);
        }
        create.findViewById(R.id.create_post_submit_btn).performClick();
        return create;
    }

    /** Posts with a photo, the form's result handed back to the detail; gives the stored post. */
    Map<String, Object> post(GroupDetailActivity detail, String description) throws Exception {
        CreatePostActivity create = postForm(detail, description, true);
        waitFor(create::isFinishing);
        shadowOf(detail).receiveResult(create.getIntent(), shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        return backend.store.find("group_posts", "description", description);
    }

    /** Opens the anchor's popup menu (the newest window with a list) and clicks the item; gives the number of items. */
    static int menu(View anchor, int itemId) {
        anchor.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
        ListView list = null;
        for (int w = windows.length - 1; list == null; w--) {
            list = listIn(WindowManagerGlobal.getInstance().getRootView(windows[w]));
        }
        for (int i = 0; i < list.getCount(); i++) {
            if (((MenuItem) list.getItemAtPosition(i)).getItemId() == itemId) {
                list.performItemClick(null, i, 0);
            }
        }
        return list.getCount();
    }

    /** The first ListView in the view's tree (a progress dialog's window has none). */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }
}
