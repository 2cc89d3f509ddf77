/*
 * Exercises the ads feed with ads posted by one user and viewed by another. choose() picks a
 * filter in a popup, scrollDown() and reloaded() drive paging, and failing() and garbled() make a
 * named endpoint misbehave, to check that the screens stay usable. The tests rely on the feed
 * installing a new adapter whenever it reloads from page one: a changed adapter means a reload,
 * while the same adapter with more items means an appended page. Detail screens are built from the
 * intents the feed starts, so their buttons can be tapped.
 */
package com.app.naagali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Activities.ActivityDashboard;
import com.app.naagali.Activities.ActivityViewDetailPage;
import com.app.naagali.Activities.CattleNotificationDetail;
import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.Activities.RelativeAdds;
import com.app.naagali.Activities.VillageNotifiationDetail;
import com.app.naagali.Activities.ZoomImageActivity;
import com.app.naagali.ModelClass.NotificationList.NotificationList;
import com.app.naagali.Utils.LoginPrefManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.app.naagali.WebApi.ApiService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/**
 * Job 5: the feed of other users' ads around the user, its filters and paging, and the screens it
 * opens (ChatTest opens the cattle and village ones).
 */
public class FeedTest extends FeedScreens {

    /** Picks the choice in the filter popup the heading opens, once the feed has reloaded. */
    private static void choose(ActivityDashboard dashboard, int heading, int popupList, String choice) throws Exception {
        // The current adapter is kept so the wait at the end can tell when the reload installed a
        // new one.
        Object shown = feed(dashboard).getAdapter();
        dashboard.findViewById(heading).performClick();
        // The choices live in a PopupWindow, so the list is taken from the application's latest
        // popup rather than from the activity.
        RecyclerView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(popupList);
        int i = 0;
        // Scans rows by text; a missing choice runs past the end and fails inside row().
        while (!text(row(list, i), R.id.tv_spinner_item).equals(choice)) {
            i++;
        }
        row(list, i).findViewById(R.id.tv_spinner_item).performClick();
        waitFor(() -> feed(dashboard).getAdapter() != shown);
    }

    @Test
    public void feedListsOtherUsersAdsAndOpensTheirDetails() throws Exception {
        signIn("Sita", "9000000801");
        // A sell ad with a photo, then a buy ad at 16.31; the sell one shows as row 1, and the
        // zoom step needs its photo.
        postAd("1", "1", "2", 16.3, PADDY, true);
        postAd("1", "1", "1", 16.31, PADDY, false);
        signIn("Ravi", "9000000802");
        ActivityDashboard dashboard = openFeed();
        View row = row(feed(dashboard), 1);
        assertEquals("Commodities, Paddy", text(row, R.id.txt_name_ad));
        row.findViewById(R.id.rl_accept).performClick();
        ActivityViewDetailPage detail = next(dashboard, ActivityViewDetailPage.class);
        // The intent's AD_ID selects the stored ad, and the title shows that ad's ad_random_id.
        Object adId = backend.store.find("ads", "id", detail.getIntent().getStringExtra("AD_ID")).get("ad_random_id");
        waitFor(() -> text(detail, R.id.txt_title_notification_edit).equals("Ad ID: " + adId));
        // 10 is PADDY's quantity.
        assertEquals("10", text(detail, R.id.et_qut));

        detail.findViewById(R.id.mShareImg).performClick();
        // Sharing starts a chooser, and the real share intent, carrying a screenshot stream, sits
        // in EXTRA_INTENT.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/screenshot.png"));
        detail.findViewById(R.id.viewPager).findViewById(R.id.iv_my_ads).performClick();
        assertTrue(next(detail, ZoomImageActivity.class).getIntent().getStringExtra("image").endsWith(".jpg"));
        // The location field starts a maps intent built from the ad's latitude, the fixed
        // longitude 80.4 and the ad's address.
        detail.findViewById(R.id.txt_loc_ans_edit).performClick();
        assertEquals("http://maps.google.com/maps?q=loc:16.3,80.4 (Guntur)",
                shadowOf(detail).getNextStartedActivity().getData().toString());
        detail.findViewById(R.id.google_btn).performClick();
        // The title joins category and sub category with only a comma, unlike the feed row's comma
        // and space.
        assertEquals("Commodities,Paddy", shadowOf(detail).getNextStartedActivity().getStringExtra("title"));
        detail.findViewById(R.id.naagali_btn).performClick();
        RecyclerView others = next(detail, RelativeAdds.class).findViewById(R.id.relevant_ads_rv);
        waitFor(() -> others.getAdapter() != null);
        // Of the two paddy ads, exactly one is listed as related.
        assertEquals(1, others.getAdapter().getItemCount());
    }

    @Test
    public void categoryRadiusAndTypeNarrowTheFeed() throws Exception {
        signIn("Sita", "9000000805");
        String land = values("Quantity", "3", "Unit", "Acres", "Price_Per_Unit", "1", "date", "1-1-2030", "Total_price", "3");
        // The viewer sits at 16.3, so the first land ad is at their position and the second is
        // about 22 km north (0.2 degrees of latitude at about 111 km per degree).
        postAd("3", "5", "2", 16.3, land, false);
        postAd("3", "5", "1", 16.5, land, false);
        // The cow ad at 17.4 is about 122 km north of the viewer.
        postAd("4", "6", "1", 17.4, COW, false);
        signIn("Ravi", "9000000806");
        ActivityDashboard dashboard = openFeed();

        choose(dashboard, R.id.tv_spinner_heading_category, R.id.recycelrviewSpinnerCatg, "Equipments");
        assertEquals(2, feed(dashboard).getAdapter().getItemCount());
        // At 10 KM only the land ad at the viewer's position remains, and it is the sell ad.
        choose(dashboard, R.id.tv_spinner_heading, R.id.recycelrviewSpinner, "10 (KM)");
        assertEquals(1, feed(dashboard).getAdapter().getItemCount());
        assertEquals("Seller", text(row(feed(dashboard), 0), R.id.txt_logo));
        // Resetting the radius to All lets both land ads through again before the type filter
        // applies.
        choose(dashboard, R.id.tv_spinner_heading, R.id.recycelrviewSpinner, "All");
        choose(dashboard, R.id.tv_type, R.id.recycelrview_type, "Buyer");
        assertEquals(1, feed(dashboard).getAdapter().getItemCount());
        assertEquals("Buyer", text(row(feed(dashboard), 0), R.id.txt_logo));
        choose(dashboard, R.id.tv_spinner_heading_category, R.id.recycelrviewSpinnerCatg, "Cattle");
        assertEquals(1, feed(dashboard).getAdapter().getItemCount());
        // The cow ad's distance of about 122 km falls in the 160 KM band the row shows.
        assertEquals("Within 160 KM", text(row(feed(dashboard), 0), R.id.dis_txt));
    }

    @Test
    public void feedLoadsTenAdsAPageAsItIsScrolled() throws Exception {
        signIn("Sita", "9000000807");
        // Eleven ads fill a first page of 10 and leave one for page two.
        for (int i = 0; i < 11; i++) {
            postAd("5", "7", "2", 16.3, values("Pack", "1", "Unit", "L", "Quantity(No of Packs)", "2",
                    "Price_per_pack", "5", "Total_price(Rs)", "10"), false);
        }
        signIn("Ravi", "9000000808");
        ActivityController<ActivityDashboard> controller = Robolectric.buildActivity(ActivityDashboard.class);
        ActivityDashboard dashboard = openFeed(controller);
        choose(dashboard, R.id.tv_spinner_heading_category, R.id.recycelrviewSpinnerCatg, "Pesticides");
        RecyclerView feed = feed(dashboard);
        assertEquals(10, feed.getAdapter().getItemCount());
        // A page that fails hides the paging spinner and is asked for again at the next reach of the bottom.
        garbled("notification_list", () -> {
            // After a garbled page the paging spinner must hide rather than stay on screen.
            scrollDown(feed);
            waitFor(() -> dashboard.findViewById(R.id.mProgressBar).getVisibility() == View.GONE);
        });
        // The endpoint replies normally again, so a fresh reach of the bottom loads page two and
        // gives 11 rows.
        scrollDown(feed);
        waitFor(() -> feed.getAdapter().getItemCount() == 11);

        // A search, leaving it and coming back from an ad each load from the first page, and page on from there.
        SearchView search = dashboard.findViewById(R.id.general_searchView);
        // Submitting a query that matches every ad reloads page one with 10 rows, and paging
        // continues from there.
        reloaded(feed, () -> search.setQuery("Guntur", true));
        scrollDown(feed);
        waitFor(() -> feed.getAdapter().getItemCount() == 11);
        // Leaving the search reloads the unfiltered feed from page one.
        reloaded(feed, () -> dashboard.findViewById(R.id.notify_search_back_nav).performClick());
        scrollDown(feed);
        waitFor(() -> feed.getAdapter().getItemCount() == 11);
        row(feed, 0).findViewById(R.id.rl_accept).performClick();
        // Pausing and resuming after opening an ad reloads page one.
        reloaded(feed, () -> controller.pause().resume());
    }

    private static void scrollDown(RecyclerView feed) {
        // Scrolling to the top first makes the scroll to 9 a fresh reach of the bottom; the
        // two-second idles let the smooth scroll and any page request run on the main looper.
        feed.smoothScrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        feed.smoothScrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Runs the step and waits for the feed to show a new first page. */
    private static void reloaded(RecyclerView feed, Runnable step) throws InterruptedException {
        Object shown = feed.getAdapter();
        step.run();
        waitFor(() -> feed.getAdapter() != shown);
        // The extra second of idling lets any page appended right after the reload show up, which
        // would make the count 11 instead of 10.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(10, feed.getAdapter().getItemCount());
    }

    @Test
    public void theFeedLoadsOnceTheFirstFixComes() throws Exception {
        signIn("Ravi", "9000000813");
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // With no last known GPS fix, the dashboard has to wait for a live one.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        ActivityDashboard dashboard = Robolectric.buildActivity(ActivityDashboard.class).setup().get();
        ((BottomNavigationView) dashboard.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_notification);
        dashboard.getSupportFragmentManager().executePendingTransactions();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(16.3);
        here.setLongitude(80.4);
        // Delivers the fix; the dashboard then stores its latitude as the text "16.3".
        shadowOf(manager).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> "16.3".equals(new LoginPrefManager(dashboard).getCurrentLattitude()));
    }

    @Test
    public void failedRepliesLeaveTheVillageAdAndRelatedAdsUsable() throws Exception {
        signIn("Sita", "9000000811");
        for (int i = 0; i < 11; i++) {
            // Eleven toys ads give the related list a full page and one more.
            postAd("12", "8", "2", 16.3, TOYS, false);
        }
        signIn("Ravi", "9000000812");
        Intent related = new Intent(RuntimeEnvironment.getApplication(), RelativeAdds.class).putExtra("ra_category_id", "12")
                .putExtra("ra_subCategory_id", "8").putExtra("ra_notification_id", "0");
        // With notification_list failing, the screen must survive creation, settling and a scroll.
        failing("notification_list", () -> {
            RecyclerView none = Robolectric.buildActivity(RelativeAdds.class, related).setup().get().findViewById(R.id.relevant_ads_rv);
            settle();
            none.smoothScrollBy(0, 50);
            none.stopScroll();
        });

        RelativeAdds ads = Robolectric.buildActivity(RelativeAdds.class, related).setup().get();
        RecyclerView list = ads.findViewById(R.id.relevant_ads_rv);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(10, list.getAdapter().getItemCount());
        // apiService is a public field, so unreachable() is swapped in to fail the next page
        // request, and the saved service is put back afterwards.
        ApiService online = ads.apiService;
        ads.apiService = unreachable();
        list.smoothScrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
        // A failed page hides the paging spinner.
        assertEquals(View.GONE, ads.findViewById(R.id.mProgressBar).getVisibility());
        ads.apiService = online;
        // A small scroll after the service is restored asks for page two again, bringing 11 rows.
        list.smoothScrollBy(0, 50);
        list.stopScroll();
        waitFor(() -> list.getAdapter().getItemCount() == 11);

        ActivityDashboard dashboard = openFeed();
        // With edit_ad failing, the village screen never gets its ad, so the Facebook and Google
        // buttons start nothing.
        failing("edit_ad", () -> {
            row(feed(dashboard), 0).findViewById(R.id.rl_accept).performClick();
            VillageNotifiationDetail village = next(dashboard, VillageNotifiationDetail.class);
            settle();
            village.findViewById(R.id.facebook_btn).performClick();
            village.findViewById(R.id.google_btn).performClick();
            assertNull(shadowOf(village).getNextStartedActivity());
        });
    }

    @Test
    public void aRejectedRequestShowsCancelledAndADeletedAdTheServersMessage() throws Exception {
        Map<String, Object> poster = signIn("Sita", "9000000809");
        postAd("1", "2", "2", 16.3, PADDY, false);
        Map<String, Object> viewer = signIn("Ravi", "9000000810");
        ActivityDashboard dashboard = openFeed();
        NotificationList ad = newest(viewer);
        // Cancelling on the row rejects the request and stores read_status 2 on the notification.
        row(feed(dashboard), 0).findViewById(R.id.rl_cancel_btn).performClick();
        waitFor(() -> "2".equals("" + backend.store.find("notifications", "id", ad.getNotificationId()).get("read_status")));

        // Reopening the feed picks up the row's new state.
        dashboard = openFeed();
        row(feed(dashboard), 0).findViewById(R.id.rl_accept).performClick();
        ActivityViewDetailPage detail = next(dashboard, ActivityViewDetailPage.class);
        assertEquals("Cancelled", text(detail, R.id.lr_Read_StatusTxt));
        assertEquals(View.GONE, detail.findViewById(R.id.lr_select_update_edit).getVisibility());

        // Once the poster deletes the ad, opening it again makes the server reply "Ad not found",
        // which the screen shows as a toast.
        api().deleteAd("" + poster.get("id"), "" + ad.getAdId(), (String) poster.get("token"), "1").execute();
        row(feed(dashboard), 0).findViewById(R.id.rl_accept).performClick();
        next(dashboard, ActivityViewDetailPage.class);
        waitFor(() -> "Ad not found".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFailedAdReplyLeavesTheDetailScreensUsable() throws Exception {
        Map<String, Object> poster = signIn("Sita", "9000000814");
        postAd("1", "1", "2", 16.3, PADDY, false);
        postAd("4", "6", "2", 16.3, COW, false);
        signIn("Ravi", "9000000815");
        ActivityDashboard dashboard = openFeed();
        // Both started intents are taken before the ads are deleted; row 1 is the paddy ad and row
        // 0 the cow ad.
        row(feed(dashboard), 1).findViewById(R.id.rl_accept).performClick();
        Intent paddy = shadowOf(dashboard).getNextStartedActivity();
        row(feed(dashboard), 0).findViewById(R.id.rl_accept).performClick();
        Intent cow = shadowOf(dashboard).getNextStartedActivity();
        // Gone from the other tests' feeds; the screens' requests fail in any case.
        for (Intent intent : new Intent[]{paddy, cow}) {
            api().deleteAd("" + poster.get("id"), intent.getStringExtra("AD_ID"), (String) poster.get("token"), "1").execute();
        }
        failing("edit_ad", () -> {
            tapSearchButtons(Robolectric.buildActivity(ActivityViewDetailPage.class, paddy).setup().get());
            tapSearchButtons(Robolectric.buildActivity(CattleNotificationDetail.class, cow).setup().get());
        });
    }

    /** Once the ad's reply is in, taps Facebook and Google, which open nothing without an ad. */
    private static void tapSearchButtons(LocalizationActivity detail) throws InterruptedException {
        // loader is a LocalizationActivity field; waiting for it to close means the failed reply
        // has been handled before the taps.
        waitFor(() -> !detail.loader.isShowing());
        detail.findViewById(R.id.facebook_btn).performClick();
        detail.findViewById(R.id.google_btn).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
