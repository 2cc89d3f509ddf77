/*
 * Shared helpers for feed tests. Ads are posted straight through the Retrofit ApiService as the
 * user stored in LoginPrefManager, and values() builds the JSON form text they carry. openFeed()
 * builds the dashboard and switches it to the notifications tab, and row() and text() read rows of
 * any RecyclerView. signIn must run before postAd, because postAd reads the id and token at call
 * time. newest() asks the API directly for the user's first feed entry, without the screens.
 */
package com.app.naagali;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Activities.ActivityDashboard;
import com.app.naagali.ModelClass.NotificationList.NotificationList;
import com.app.naagali.ModelClass.PostAd.PostAd;
import com.app.naagali.Utils.LoginPrefManager;
import com.app.naagali.WebApi.APIServiceFactory;
import com.app.naagali.WebApi.ApiService;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Screens of the ads feed: other users' ads posted through the API, the feed opened from the dashboard. */
public abstract class FeedScreens extends AdScreens {

    /**
     * 10 bags at 100 each gives the total 1000.
     */
    static final String PADDY = values("Quantity(No of Bag/Baskets)", "10", "Unit", "Kg", "Bag/Basket", "50",
            "Price_per_Bag", "100", "date", "12-05-2025", "Total_price", "1000");
    /**
     * 2 head at 300 each gives 600.
     */
    static final String COW = values("Quantity", "2", "Unit", "Nos", "Breed", "Ongole", "Milk_Per_Day_(L)", "8",
            "Age(Years)", "4", "Price_Per_one", "300", "date", "12-05-2025", "Total_price", "600");
    /**
     * 20 toys at 5 each gives 100.
     */
    static final String TOYS = values("Available_Or_Require_Toys(Nos)", "20", "Unit", "Nos",
            "Expecting_Price_One(Rs)", "5", "date", "12-05-2025", "Total_Price(Rs)", "100");

    /** An ad's form values as the post form sends them, {hint: text}. */
    static String values(String... hintsAndTexts) {
        JsonObject values = new JsonObject();
        // Arguments must come in hint and text pairs; an odd count throws
        // ArrayIndexOutOfBoundsException on the last key, and a repeated hint keeps only its last
        // text. For example, values("Unit", "Kg") gives {"Unit":"Kg"}.
        for (int i = 0; i < hintsAndTexts.length; i += 2) {
            values.addProperty(hintsAndTexts[i], hintsAndTexts[i + 1]);
        }
        return values.toString();
    }

    static ApiService api() {
        // Builds a new ApiService proxy from the factory's Retrofit on each call.
        return APIServiceFactory.getRetrofit().create(ApiService.class);
    }

    private static RequestBody part(String value) {
        // Every plain field goes as a text part typed multipart/form-data.
        return RequestBody.create(MediaType.parse("multipart/form-data"), value);
    }

    /**
     * Posts an ad as the signed-in user with the parts ActivityNewPost sends (type 1 buy, 2 sell),
     * at the given latitude on the device's longitude, with a photo when asked.
     */
    static void postAd(String category, String sub, String type, double latitude, String values, boolean photo) throws Exception {
        LoginPrefManager prefs = new LoginPrefManager(RuntimeEnvironment.getApplication());
        // With a photo, one three-byte JPEG part named image[0] is sent; otherwise the empty array
        // leaves the request without images.
        MultipartBody.Part[] images = photo ? new MultipartBody.Part[]{MultipartBody.Part.createFormData("image[0]",
                "ad.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3}))} : new MultipartBody.Part[0];
        // The parts must follow ApiService.postAd's parameter order. The address, the longitude
        // 80.4 and the date are fixed, so only category, sub category, type, latitude and values
        // vary between ads.
        PostAd reply = api().postAd(part(prefs.getStringValue("user_id")), part(prefs.getStringValue("user_token")),
                part(category), part(""), part(sub), part(type), part("Guntur"), part("" + latitude), part("80.4"),
                part("Fresh"), part("1"), part(values), part("1"), part(""), images, part(""), part("12-05-2025"),
                part("10")).execute().body();
        // Fails with the server's message as the assertion text unless the reply's code is 200.
        assertEquals(reply.getMessage(), 200, (int) reply.getHttpCode());
    }

    /** The dashboard with its notifications tab open, once the feed shows. */
    static ActivityDashboard openFeed() throws InterruptedException {
        return openFeed(Robolectric.buildActivity(ActivityDashboard.class));
    }

    static ActivityDashboard openFeed(ActivityController<ActivityDashboard> controller) throws InterruptedException {
        ActivityDashboard activity = controller.setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_notification);
        // The tab change commits asynchronously, and running pending transactions puts the feed
        // fragment in place before the wait.
        activity.getSupportFragmentManager().executePendingTransactions();
        // Laid-out children appear only once the first page has arrived.
        waitFor(() -> feed(activity).getChildCount() > 0);
        return activity;
    }

    static RecyclerView feed(Activity dashboard) {
        return dashboard.findViewById(R.id.notifinotication_recycler);
    }

    /** The newest ad in the user's feed, as notification_list sends it. */
    static NotificationList newest(Map<String, Object> user) throws Exception {
        // Asks for page 1 at 16.3, 80.4 with the other filters empty; get(0) throws if the user's
        // feed is empty.
        return api().getNotificationsList("" + user.get("id"), (String) user.get("token"), "", "", "1", "", "0", 16.3, 80.4, 1, null)
                .execute().body().getNotificationList().get(0);
    }

    /** The list's row at the position, laid out on a tall list. */
    static View row(RecyclerView list, int position) {
        // Scrolling first brings the position on screen; measuring exactly 1000 by 3000 and laying
        // out then binds its holder. Without this, findViewHolderForAdapterPosition returns null
        // and itemView throws.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        // Searches the whole decor view, so ids outside the content view are found too.
        return text(activity.getWindow().getDecorView(), id);
    }
}
