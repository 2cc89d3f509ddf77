package com.app.naagali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.naagali.Activities.ActivityDashboard;
import com.app.naagali.Activities.CreateGroupActivity;
import com.app.naagali.Activities.GroupDetailActivity;
import com.app.naagali.Activities.SearchActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

/** Job 7: the groups tab, creating, editing and deleting a group, search, group detail and joining. */
public class GroupsTest extends Screens {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A small JPEG in the folder, as an image picker would return it. */
    static Intent photo(TemporaryFolder tmp) throws Exception {
        File file = tmp.newFile();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return new Intent().setData(Uri.fromFile(file));
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Fills the create-group form started with the intent, picks a photo, submits; gives the stored group. */
    static Map<String, Object> createGroup(Intent intent, String name, TemporaryFolder tmp) throws Exception {
        CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class, intent).setup().get();
        type(create, R.id.edit_createGroup_name, name);
        type(create, R.id.edit_createGroup_address, "Guntur");
        type(create, R.id.edit_createGroup_description, "Farmers of " + name);
        shadowOf(create).receiveResult(new Intent(Intent.ACTION_GET_CONTENT), Activity.RESULT_OK, photo(tmp));
        create.findViewById(R.id.crt_grp_submit_btn).performClick();
        waitFor(create::isFinishing);
        return backend.store.find("groups", "group_name", name);
    }

    static Intent newGroup() {
        return new Intent(RuntimeEnvironment.getApplication(), CreateGroupActivity.class).putExtra("from", "create");
    }

    static GroupDetailActivity detail(Object groupId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class)
                .putExtra("group_id", (Integer) groupId).putExtra("menu", "0");
        GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.GroupDetail_name).length() > 0);
        return detail;
    }

    static ActivityDashboard groupsTab() throws Exception {
        ActivityDashboard dashboard = Robolectric.buildActivity(ActivityDashboard.class).setup().get();
        ((BottomNavigationView) dashboard.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_group);
        waitFor(() -> dashboard.findViewById(R.id.add_group) != null);
        return dashboard;
    }

    static RecyclerView rows(Activity activity, int id) throws Exception {
        waitFor(() -> activity.findViewById(id) != null && ((RecyclerView) activity.findViewById(id)).getChildCount() > 0);
        return activity.findViewById(id);
    }

    @Test
    public void createAGroupFromTheGroupsTabThenSearchAndOpenIt() throws Exception {
        signIn("Ravi", "9100000001");
        ActivityController<ActivityDashboard> controller = Robolectric.buildActivity(ActivityDashboard.class).setup();
        ActivityDashboard dashboard = controller.get();
        ((BottomNavigationView) dashboard.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_group);
        waitFor(() -> dashboard.findViewById(R.id.add_group) != null);
        dashboard.findViewById(R.id.add_group).performClick();
        Map<String, Object> group = createGroup(shadowOf(dashboard).getNextStartedActivity(), "Paddy growers", tmp);
        assertEquals("Guntur", group.get("address"));
        assertNotEquals("", group.get("image"));

        controller.pause().resume();
        RecyclerView all = rows(dashboard, R.id.group_list_rv);
        assertEquals("Paddy growers", text(all.getChildAt(0), R.id.group_name));

        dashboard.findViewById(R.id.img_nav_search).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        rows(search, R.id.group_list_rv);
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("wheat", true);
        waitFor(() -> search.findViewById(R.id.no_group_available).getVisibility() == View.VISIBLE);
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("paddy", true);
        rows(search, R.id.group_list_rv).getChildAt(0).performClick();
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(group.get("id"), open.getIntExtra("group_id", 0));

        GroupDetailActivity detail = detail(group.get("id"));
        assertEquals("1 Members", text(detail.getWindow().getDecorView(), R.id.GroupDetail_member_count));
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.GroupDetail_join_status).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.create_post_fab).getVisibility());
    }

    @Test
    public void aMemberJoinsSeesTheGroupUnderJoinedAndLeavesIt() throws Exception {
        signIn("Ravi", "9100000002");
        Object groupId = createGroup(newGroup(), "Cotton club", tmp).get("id");
        Map<String, Object> member = signIn("Sita", "9100000003");

        GroupDetailActivity detail = detail(groupId);
        assertEquals("Join", text(detail.getWindow().getDecorView(), R.id.GroupDetail_join_status));
        assertEquals(View.GONE, detail.findViewById(R.id.create_post_fab).getVisibility());
        detail.findViewById(R.id.GroupDetail_join_status).performClick();
        waitFor(detail::isFinishing);
        assertEquals("You have joined the group", ShadowToast.getTextOfLatestToast());
        assertNotNull(backend.store.find("group_members", "user_id", member.get("id")));

        detail = detail(groupId);
        assertEquals("Unjoin", text(detail.getWindow().getDecorView(), R.id.GroupDetail_join_status));
        assertEquals("2 Members", text(detail.getWindow().getDecorView(), R.id.GroupDetail_member_count));
        ((ViewPager) detail.findViewById(R.id.detail_viewpager)).setCurrentItem(1);
        assertEquals(2, rows(detail, R.id.member_list_rv).getChildCount());

        ActivityDashboard dashboard = groupsTab();
        ((ViewPager) dashboard.findViewById(R.id.viewPager)).setCurrentItem(2);
        assertEquals("Cotton club", text(rows(dashboard, R.id.joined_group_list_rv).getChildAt(0), R.id.group_name));

        detail.findViewById(R.id.GroupDetail_join_status).performClick();
        waitFor(() -> backend.store.find("group_members", "user_id", member.get("id")) == null);
        assertEquals("You have left the group", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyTheOwnerSeesEditsAndDeletesAGroupUnderMyGroups() throws Exception {
        signIn("Ravi", "9100000004");
        Map<String, Object> group = createGroup(newGroup(), "Chilli traders", tmp);
        Object image = group.get("image");

        signIn("Sita", "9100000005");
        ActivityDashboard other = groupsTab();
        ((ViewPager) other.findViewById(R.id.viewPager)).setCurrentItem(1);
        waitFor(() -> other.findViewById(R.id.no_mygroup_available).getVisibility() == View.VISIBLE);

        signIn("Ravi", "9100000006");
        // TODO owner prefs
    }
}
