/*
 * Drives the group-post screens through Robolectric. Each test signs a user in, creates a group
 * through its form and posts to it from the group detail. It then works on the post or its
 * comments from the detail, edit and post-details screens. Results are checked on screen (texts,
 * visibility, toasts, popup menus) and in the backend's store, whose row maps are live and so show
 * later changes without a new lookup. The nested content provider serves one video file to the
 * image picker.
 */
package com.app.naagali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Activities.CreatePostActivity;
import com.app.naagali.Activities.GroupDetailActivity;
import com.app.naagali.Activities.PostDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

/** Job 8: group posts with images (create, edit, delete) and their comments (add, edit, delete, report, read marks). */
public class GroupPostsTest extends GroupScreens {

    /**
     * Waits until the post's description has loaded, so callers work on a fetched post rather than
     * an empty layout.
     */
    static PostDetailsActivity postDetails(Intent intent) throws Exception {
        PostDetailsActivity details = Robolectric.buildActivity(PostDetailsActivity.class, intent).setup().get();
        waitFor(() -> text(details.findViewById(R.id.post_description)).length() > 0);
        return details;
    }

    /**
     * Types into the comment box and taps the send label; after Edit is chosen from a comment's
     * menu, the same pair sends the change instead of a new comment.
     */
    static void comment(PostDetailsActivity details, String comment) {
        type(details, R.id.user_comments_et, comment);
        details.findViewById(R.id.comment_post_tv).performClick();
    }

    /**
     * findViewById on the list gives the first comment row's menu icon; the returned item count
     * tells the author's menu from other users' menus.
     */
    static int commentMenu(PostDetailsActivity details, int itemId) throws Exception {
        return menu(rows(details, R.id.poster_comments_rv).findViewById(R.id.menu_iv), itemId);
    }

    @Test
    public void postInAGroupWithAnImageThenCommentOnIt() throws Exception {
        signIn("Ravi", "9200000001");
        Object groupId = createGroup(newGroup(), "Paddy").get("id");
        GroupDetailActivity detail = detail(groupId);
        // post gives the stored row, and a non-empty post_image1 shows the picked photo was saved
        // with it.
        Map<String, Object> post = post(detail, "Good rains");
        assertNotEquals("", post.get("post_image1"));
        // Receiving the form's result makes the detail finish, so a fresh detail is opened to see
        // the new row.
        waitFor(detail::isFinishing);

        GroupDetailActivity shown = detail(groupId);
        RecyclerView posts = rows(shown, R.id.post_list_rv);
        assertEquals("Good rains", text(posts.findViewById(R.id.post_desc_content)));
        // Tapping the post's header starts the details screen; that intent is kept to reopen the
        // screen later.
        posts.findViewById(R.id.post_user_topLay).performClick();
        Intent open = shadowOf(shown).getNextStartedActivity();
        PostDetailsActivity details = postDetails(open);
        // An error reply or a dropped network frees the screen for another try.
        Step send = () -> {
            comment(details, "Sowing now");
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        };
        // The same send step runs under failing and then garbled add-comment replies before the
        // real send, which alone closes the screen.
        failing("add-comment", send);
        garbled("add-comment", send);
        comment(details, "Sowing now");
        // A successful comment closes the details screen, so the comment is read from a new one
        // built from the same intent.
        waitFor(details::isFinishing);
        assertEquals("Comment added successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Sowing now", text(rows(postDetails(open), R.id.poster_comments_rv).findViewById(R.id.comment_description_tv)));
    }

    @Test
    public void aPostNeedsAnImageAndTextAndOnlyItsPosterEditsAndDeletesIt() throws Exception {
        Map<String, Object> owner = signIn("Ravi", "9200000002");
        Object groupId = createGroup(newGroup(), "Cotton").get("id");
        GroupDetailActivity detail = detail(groupId);
        // A post with no photo is refused at once with a toast, with no wait needed.
        postForm(detail, "No photo", false);
        assertEquals("Please add at least one image", ShadowToast.getTextOfLatestToast());
        // With a photo but an empty description the warning comes later, hence the wait; the null
        // lookup shows neither attempt stored a post.
        postForm(detail, "", true);
        waitFor(() -> "Please enter the description".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(backend.store.find("group_posts", "group_id", groupId));
        Map<String, Object> post = post(detail, "Dry spell");
        // Kept to show below that the edit replaces the stored image.
        Object image = post.get("post_image1");

        signIn("Sita", "9200000003");
        GroupDetailActivity other = detail(groupId);
        // To another member the poster's menu icon is hidden and the call button shows.
        View row = rows(other, R.id.post_list_rv).getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.post_menu_iv).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.call_btn).getVisibility());
        // The call goes out once the permission asked for on the tap is granted.
        row.findViewById(R.id.call_btn).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(other).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The granted result is passed to the activity by hand, with the request code and
        // permissions it asked with.
        other.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CALL, shadowOf(other).getNextStartedActivity().getAction());

        // Restores the poster's saved login without signing in again.
        as(owner);
        GroupDetailActivity mine = detail(groupId);
        View own = rows(mine, R.id.post_list_rv).getChildAt(0);
        menu(own.findViewById(R.id.post_menu_iv), R.id.edit);
        // Edit starts the post form for a result; building the form from that intent loads the
        // existing post.
        Intent editing = shadowOf(mine).getNextStartedActivityForResult().intent;
        CreatePostActivity edit = Robolectric.buildActivity(CreatePostActivity.class, editing).setup().get();
        RecyclerView photos = rows(edit, R.id.added_photo_list_rv);
        pick(edit, R.id.add_image_ll);
        // The post's one stored image plus the newly picked one give two rows.
        waitFor(() -> photos.getAdapter().getItemCount() == 2);
        // Deletes the first photo row twice, waiting for the count to reach 1 and then 0; count
        // copies left because the lambda needs an effectively final value.
        for (int left = 1; left >= 0; left--) {
            int count = left;
            photos.findViewById(R.id.delete_iv).performClick();
            waitFor(() -> photos.getAdapter().getItemCount() == count);
        }
        // Deleting photos in the form clears both stored image fields before any submit; since ""
        // + null would give "null", the empty result means both are empty strings.
        assertEquals("", post.get("post_image1") + "" + post.get("post_image2"));
        pick(edit, R.id.add_image_ll);
        waitFor(() -> photos.getAdapter().getItemCount() == 1);
        // The newly picked image is stored as post_image1 and differs from the original.
        assertNotEquals(image, post.get("post_image1"));
        type(edit, R.id.edit_createPost_description, "Heavy rains");
        edit.findViewById(R.id.create_post_submit_btn).performClick();
        waitFor(edit::isFinishing);
        assertEquals("Heavy rains", post.get("description"));
        // Handing the form's result code to the detail makes it finish, as after a new post.
        shadowOf(mine).receiveResult(editing, shadowOf(edit).getResultCode(), null);
        waitFor(mine::isFinishing);

        // A garbled delete reply must still close the loader so the menu can be used for the real
        // delete.
        garbled("delete-post", () -> {
            menu(own.findViewById(R.id.post_menu_iv), R.id.delete);
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        });
        menu(own.findViewById(R.id.post_menu_iv), R.id.delete);
        // Once the only post is gone the detail shows its empty label.
        waitFor(() -> mine.findViewById(R.id.post_empty_tv).getVisibility() == View.VISIBLE);
        assertNull(backend.store.find("group_posts", "id", post.get("id")));
    }

    /** The gallery's videos: content URIs without an extension, typed and located by the provider. */
    public static class Videos extends ContentProvider {
        /**
         * The file every query reports; the test sets it before the provider is registered.
         */
        static File clip;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is typed as MP4 video, whatever its path.
            return "video/mp4";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Answers any query with one row: the clip's path, its size in bytes and a duration of
            // 65000 ms.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION});
            cursor.addRow(new Object[]{clip.getPath(), clip.length(), 65000});
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert gives no URI, and delete and update change no rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void failedRepliesFreeThePostFormAndAPickedVideoIsKept() throws Exception {
        signIn("Ravi", "9200000006");
        Object groupId = createGroup(newGroup(), "Maize").get("id");
        GroupDetailActivity detail = detail(groupId);
        // Offline, the form's loader must still close after submitting.
        offline(() -> {
            CreatePostActivity create = postForm(detail, "Offline", true);
            waitFor(() -> !create.loader.isShowing());
        });

        Videos.clip = tmp.newFile("clip.mp4");
        // Gives the clip content, so its reported size is not zero.
        Files.write(Videos.clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // Registers the provider under the authority that the picked URI below uses.
        Robolectric.setupContentProvider(Videos.class, "com.app.naagali.videos");
        detail.findViewById(R.id.create_post_fab).performClick();
        CreatePostActivity create = Robolectric.buildActivity(CreatePostActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
        create.findViewById(R.id.add_image_ll).performClick();
        // The picker is answered with a content URI served by Videos rather than the file URI that
        // pick gives.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.app.naagali.videos/video/7")));
        // The picked video is kept as one row in the photo list.
        assertEquals(1, rows(create, R.id.added_photo_list_rv).getAdapter().getItemCount());

        Map<String, Object> post = post(detail, "Cobs");
        // An edit intent built directly, with the ids as Integer extras, opens the form on the new
        // post.
        Intent editing = new Intent(RuntimeEnvironment.getApplication(), CreatePostActivity.class).putExtra("from", "edit")
                .putExtra("group_id", (Integer) groupId).putExtra("post_id", (Integer) post.get("id"));
        // A one-slot array lets the lambda hand out the activity it builds.
        CreatePostActivity[] unloaded = new CreatePostActivity[1];
        // If loading the post to edit fails, the loader must close and the empty form must still
        // take a picked image.
        failing("edit-post", () -> {
            unloaded[0] = Robolectric.buildActivity(CreatePostActivity.class, editing).setup().get();
            waitFor(() -> !unloaded[0].loader.isShowing());
        });
        pick(unloaded[0], R.id.add_image_ll);
        // rows waits until the picked image shows as a row.
        rows(unloaded[0], R.id.added_photo_list_rv);

        CreatePostActivity edit = Robolectric.buildActivity(CreatePostActivity.class, editing).setup().get();
        RecyclerView photos = rows(edit, R.id.added_photo_list_rv);
        type(edit, R.id.edit_createPost_description, "Cobs drying");
        // A failing update must close the loader and leave the form open.
        failing("update-post", () -> {
            edit.findViewById(R.id.create_post_submit_btn).performClick();
            waitFor(() -> !edit.loader.isShowing());
        });
        // With the unreachable service swapped in, deleting the loaded photo must close the loader
        // and still keep the row, as the count of one shows.
        edit.apiService = unreachable();
        photos.findViewById(R.id.delete_iv).performClick();
        waitFor(() -> !edit.loader.isShowing());
        assertEquals(1, photos.getAdapter().getItemCount());
    }

    @Test
    public void commentsAreNotEmptyEditedAndDeletedByTheirAuthorReportedByOthersAndMarkedRead() throws Exception {
        Map<String, Object> owner = signIn("Ravi", "9200000004");
        Object groupId = createGroup(newGroup(), "Chilli").get("id");
        // The details intent is built directly from the group id and the id of a post made by the
        // owner.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PostDetailsActivity.class).putExtra("group_id", (Integer) groupId)
                .putExtra("post_id", (Integer) post(detail(groupId), "Late rains").get("id"));

        Map<String, Object> member = signIn("Sita", "9200000005");
        detail(groupId);
        // Opening the detail makes the app store a post_reads row for the member, with post_status
        // 0.
        waitFor(() -> backend.store.find("post_reads", "user_id", member.get("id")) != null);
        assertEquals(0, backend.store.find("post_reads", "user_id", member.get("id")).get("post_status"));
        PostDetailsActivity details = postDetails(open);
        // An empty comment is refused at once with a toast.
        comment(details, "");
        assertEquals("Your Comment is empty!", ShadowToast.getTextOfLatestToast());
        comment(details, "Nice");
        waitFor(details::isFinishing);
        Map<String, Object> comment = backend.store.find("post_comments", "comment", "Nice");

        // Reopening the post stores the member's read of the new comment in comment_reads.
        PostDetailsActivity mine = postDetails(open);
        waitFor(() -> backend.store.find("comment_reads", "comment_id", comment.get("id")) != null);
        // The author's menu holds two items; Edit puts the comment's text back in the box.
        assertEquals(2, commentMenu(mine, R.id.edit));
        waitFor(() -> text(mine.findViewById(R.id.user_comments_et)).equals("Nice"));
        // This send edits the existing comment and clears the box; the next send adds a new
        // comment and closes the screen.
        comment(mine, "Very nice");
        waitFor(() -> text(mine.findViewById(R.id.user_comments_et)).isEmpty());
        comment(mine, "Thanks");
        waitFor(mine::isFinishing);
        // The live comment map shows the edit, and Thanks is a new row by the member.
        assertEquals("Very nice", comment.get("comment"));
        assertEquals(member.get("id"), backend.store.find("post_comments", "comment", "Thanks").get("user_id"));

        as(owner);
        // The owner, who has not opened the post since the comments, sees the comment badge on the
        // post row.
        assertEquals(View.VISIBLE, rows(detail(groupId), R.id.post_list_rv).findViewById(R.id.comment_badge_count).getVisibility());
        // Not being the author, the owner gets a one-item menu, and Report raises the comment's
        // reports to 1.
        assertEquals(1, commentMenu(postDetails(open), R.id.report));
        waitFor(() -> "Comment has been reported!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, comment.get("reports"));
        // After opening the post details, the owner no longer sees the badge.
        assertEquals(View.GONE, rows(detail(groupId), R.id.post_list_rv).findViewById(R.id.comment_badge_count).getVisibility());

        as(member);
        // Back as the author, Delete removes the comment row from the store.
        commentMenu(postDetails(open), R.id.delete);
        waitFor(() -> backend.store.find("post_comments", "id", comment.get("id")) == null);
    }
}
