/*
 * Drives the groups tab and the group screens through Robolectric: users sign in, create groups
 * through the form, then list, search, open, join, leave, edit and delete them, with each step
 * checked on screen and in the backend's store. Group maps taken from the store are live, so later
 * edits show in them. The last three tests run requests under offline or failing conditions, or
 * with the service from unreachable swapped in, and check that loaders close and the screens stay
 * usable.
 */
package com.app.naagali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.naagali.Activities.ActivityDashboard;
import com.app.naagali.Activities.CreateGroupActivity;
import com.app.naagali.Activities.GroupDetailActivity;
import com.app.naagali.Activities.MyGroupsFragAct;
import com.app.naagali.Activities.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Job 7: the groups tab (all, mine, joined), search, a group created, edited, deleted, joined and left. */
public class GroupsTest extends GroupScreens {

    /**
     * An update form fetches the group first, so a filled-in name shows it is ready to edit.
     */
    static CreateGroupActivity editForm(Intent intent) throws Exception {
        CreateGroupActivity form = Robolectric.buildActivity(CreateGroupActivity.class, intent).setup().get();
        waitFor(() -> text(form.findViewById(R.id.edit_createGroup_name)).length() > 0);
        return form;
    }

    /** True while the newest dialog shown, a screen's loader, is up. */
    static boolean loading() {
        // With no dialog shown yet, getLatestDialog gives null, which counts as not loading.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    /** Clicks the view and waits until the loader its request showed is gone. */
    static void clickAndSettle(View view) throws Exception {
        view.performClick();
        waitFor(() -> !loading());
    }

    /**
     * Searches the attached fragments depth first, through each child manager, for the my-groups
     * page; gives null if none is found.
     */
    static MyGroupsFragAct myGroups(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            MyGroupsFragAct found = fragment instanceof MyGroupsFragAct ? (MyGroupsFragAct) fragment : myGroups(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void createAGroupFromTheGroupsTabThenSearchAndOpenIt() throws Exception {
        signIn("Ravi", "9100000001");
        ActivityController<ActivityDashboard> controller = groupsTab(0);
        ActivityDashboard dashboard = controller.get();
        // The add button starts the create form, whose intent is handed to createGroup.
        dashboard.findViewById(R.id.add_group).performClick();
        Map<String, Object> group = createGroup(shadowOf(dashboard).getNextStartedActivity(), "Paddy growers");
        assertNotEquals("", group.get("image"));
        // Pausing and resuming the dashboard makes the list show the new group.
        controller.pause().resume();
        assertEquals("Paddy growers", text(rows(dashboard, R.id.group_list_rv).findViewById(R.id.group_name)));

        dashboard.findViewById(R.id.img_nav_search).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        // The empty label is looked up before searching so its visibility can be polled.
        View none = search.findViewById(R.id.no_group_available);
        // Waits for the first list before filtering.
        rows(search, R.id.group_list_rv);
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("wheat", true);
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("paddy", true);
        waitFor(() -> none.getVisibility() == View.GONE);
        rows(search, R.id.group_list_rv).getChildAt(0).performClick();
        // Tapping the result passes the group's id to the detail it starts.
        assertEquals(group.get("id"), shadowOf(search).getNextStartedActivity().getIntExtra("group_id", 0));

        GroupDetailActivity detail = detail(group.get("id"));
        // The creator counts as the one member, gets no join button and can post.
        assertEquals("1 Members", text(detail.findViewById(R.id.GroupDetail_member_count)));
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.GroupDetail_join_status).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.create_post_fab).getVisibility());
    }

    @Test
    public void aMemberJoinsSeesTheGroupUnderJoinedAndLeavesIt() throws Exception {
        signIn("Ravi", "9100000002");
        Object groupId = createGroup(newGroup(), "Cotton club").get("id");
        Map<String, Object> member = signIn("Sita", "9100000003");
        GroupDetailActivity detail = detail(groupId);
        assertEquals("Join", text(detail.findViewById(R.id.GroupDetail_join_status)));
        // A non-member sees Join and no post button.
        assertEquals(View.GONE, detail.findViewById(R.id.create_post_fab).getVisibility());
        detail.findViewById(R.id.GroupDetail_join_status).performClick();
        // Joining makes the detail finish, so a new detail is opened to see the change.
        waitFor(detail::isFinishing);
        assertEquals("You have joined the group", ShadowToast.getTextOfLatestToast());
        assertNotNull(backend.store.find("group_members", "user_id", member.get("id")));

        member.put("profile_image", null); // as a server sends for a user without a picture
        GroupDetailActivity joined = detail(groupId);
        assertEquals("Unjoin", text(joined.findViewById(R.id.GroupDetail_join_status)));
        assertEquals("2 Members", text(joined.findViewById(R.id.GroupDetail_member_count)));
        ((ViewPager) joined.findViewById(R.id.detail_viewpager)).setCurrentItem(1);
        // The members page lists the creator and the new member.
        assertEquals(2, rows(joined, R.id.member_list_rv).getAdapter().getItemCount());
        RecyclerView members = rows(joined, R.id.member_list_rv);
        // Measuring and laying out the list at 1000 by 1000 binds the second row's holder so it
        // can be read.
        members.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        members.layout(0, 0, 1000, 1000);
        // The second member row still shows its address while that member's profile_image is null.
        assertEquals("Guntur", text(members.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.member_address)));
        // Page 2 of the groups tab lists the groups the user joined.
        ActivityDashboard dashboard = groupsTab(2).get();
        assertEquals("Cotton club", text(rows(dashboard, R.id.joined_group_list_rv).findViewById(R.id.group_name)));

        joined.findViewById(R.id.GroupDetail_join_status).performClick();
        waitFor(joined::isFinishing);
        assertEquals("You have left the group", ShadowToast.getTextOfLatestToast());
        assertNull(backend.store.find("group_members", "user_id", member.get("id")));
    }

    @Test
    public void onlyTheOwnerEditsAndDeletesAGroupUnderMyGroups() throws Exception {
        Map<String, Object> owner = signIn("Ravi", "9100000004");
        Map<String, Object> group = createGroup(newGroup(), "Chilli traders");
        Object image = group.get("image");
        signIn("Sita", "9100000005");
        // A user with no groups sees the empty label under My groups.
        View none = groupsTab(1).get().findViewById(R.id.no_mygroup_available);
        waitFor(() -> none.getVisibility() == View.VISIBLE);

        as(owner);
        ActivityController<ActivityDashboard> controller = groupsTab(1);
        RecyclerView mine = rows(controller.get(), R.id.my_group_list_rv);
        mine.findViewById(R.id.edit_group).performClick();
        Intent edit = shadowOf(controller.get()).getNextStartedActivity();
        CreateGroupActivity update = editForm(edit);
        // Submitting the loaded form unchanged is refused with a toast.
        update.findViewById(R.id.crt_grp_submit_btn).performClick();
        assertEquals("No changes to update", ShadowToast.getTextOfLatestToast());
        type(update, R.id.edit_createGroup_name, "Chilli growers");
        update.findViewById(R.id.crt_grp_submit_btn).performClick();
        waitFor(update::isFinishing);
        // Changing only the name keeps the stored image.
        assertEquals(image, group.get("image"));
        controller.pause().resume();
        // Resuming reloads My groups, which then shows the new name.
        waitFor(() -> text(mine.findViewById(R.id.txt_my_grp_name)).equals("Chilli growers"));

        // The same edit intent reopens the form; a new photo replaces the stored image.
        CreateGroupActivity withImage = editForm(edit);
        pick(withImage, R.id.image_upload);
        withImage.findViewById(R.id.crt_grp_submit_btn).performClick();
        waitFor(withImage::isFinishing);
        assertNotEquals(image, group.get("image"));

        mine.findViewById(R.id.group_delete_ll).performClick();
        // Confirming the alert deletes the group, and the list empties.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> mine.getAdapter().getItemCount() == 0);
        assertNull(backend.store.find("groups", "id", group.get("id")));
    }

    @Test
    public void failedRequestsLeaveTheGroupFormUsable() throws Exception {
        Map<String, Object> owner = signIn("Ravi", "9100000006");
        Map<String, Object> group = createGroup(newGroup(), "Onion growers");
        // An update intent with both ids as strings, unlike the Integer extras that detail uses.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), CreateGroupActivity.class).putExtra("from", "update")
                .putExtra("user_id", "" + owner.get("id")).putExtra("group_id", "" + group.get("id"));
        // Offline, the create submit must close its loader, and an update form must still finish
        // loading and accept a submit.
        offline(() -> {
            CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class, newGroup()).setup().get();
            type(create, R.id.edit_createGroup_name, "Garlic growers");
            type(create, R.id.edit_createGroup_address, "Guntur");
            type(create, R.id.edit_createGroup_description, "Farmers");
            pick(create, R.id.image_upload);
            clickAndSettle(create.findViewById(R.id.crt_grp_submit_btn));
            CreateGroupActivity unloaded = Robolectric.buildActivity(CreateGroupActivity.class, edit).setup().get();
            waitFor(() -> !loading());
            type(unloaded, R.id.edit_createGroup_name, "Onion traders");
            unloaded.findViewById(R.id.crt_grp_submit_btn).performClick();
        });
        // Each update runs without and then with a new image, first under failing replies, then
        // with the unreachable service; every loader must close.
        for (boolean image : new boolean[]{false, true}) {
            CreateGroupActivity form = editForm(edit);
            type(form, R.id.edit_createGroup_name, "Onion traders");
            if (image) {
                pick(form, R.id.image_upload);
            }
            failing("update-group", () -> clickAndSettle(form.findViewById(R.id.crt_grp_submit_btn)));
            form.apiService = unreachable();
            clickAndSettle(form.findViewById(R.id.crt_grp_submit_btn));
        }
        // No attempt changed the group or stored the group created offline.
        assertEquals("Onion growers", group.get("group_name"));
        assertNull(backend.store.find("groups", "group_name", "Garlic growers"));
    }

    @Test
    public void failedRequestsLeaveTheGroupDetailUsable() throws Exception {
        signIn("Ravi", "9100000007");
        Object groupId = createGroup(newGroup(), "Tomato growers").get("id");
        post(detail(groupId), "Prices up");
        offline(() -> {
            // Opened without the menu extra that detail adds.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtra("group_id", (Integer) groupId);
            GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
            waitFor(() -> !loading());
            detail.findViewById(R.id.share_social).performClick();
        });
        signIn("Sita", "9100000008");
        // For another member, opening the detail sends update-read-posts; when that fails the
        // loader must still close.
        failing("update-read-posts", () -> {
            detail(groupId);
            waitFor(() -> !loading());
        });
    }

    @Test
    public void aFailedDeleteLeavesMyGroupsUsable() throws Exception {
        signIn("Ravi", "9100000009");
        Map<String, Object> group = createGroup(newGroup(), "Banana growers");
        ActivityDashboard dashboard = groupsTab(1).get();
        RecyclerView mine = rows(dashboard, R.id.my_group_list_rv);
        // A failed delete must close the loader opened by confirming.
        failing("delete-group", () -> {
            mine.findViewById(R.id.group_delete_ll).performClick();
            clickAndSettle(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        });
        // The delete runs from the My groups fragment, so its service is swapped directly.
        myGroups(dashboard.getSupportFragmentManager()).apiService = unreachable();
        mine.findViewById(R.id.group_delete_ll).performClick();
        clickAndSettle(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // After both failed deletes the group stays listed and stored.
        assertEquals(1, mine.getAdapter().getItemCount());
        assertNotNull(backend.store.find("groups", "id", group.get("id")));
    }
}
