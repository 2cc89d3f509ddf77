/*
 * Follows a user's own ads through the list, the paddy detail editor and the generic editor used
 * for cattle and village ads. Ads are created through the inherited post helpers and read back
 * from backend.store, so each check looks at both the screen and the stored record. Paddy ads are
 * priced at 1200 per bag in these tests: 5 bags give 6000.00, 10 give 12000.00 and 20 give
 * 24000.00. Other tests open the editors directly from hand-built intents, such as paddyEditor, to
 * check ownership rules, odd input, failed backend calls and a Telugu default locale. Each of
 * these runs checks that the screen stays open and usable.
 */
package com.app.naagali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Activities.ActivityDashboard;
import com.app.naagali.Activities.ActivityMyAdDetailNew;
import com.app.naagali.Activities.ActivityMyAdsDetails;
import com.app.naagali.Activities.MYAdsListActivity;
import com.app.naagali.WebApi.APIServiceFactory;
import com.app.naagali.WebApi.ApiService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Job 4: the user's ads: list and delete, then one ad's details, chart, edit, repost and delete; cattle and village ads edited. */
public class MyAdsTest extends FeedScreens {

    /**
     * Builds the paddy editor and waits until the quantity field shows the expected bag count,
     * since the ad loads asynchronously.
     */
    private static ActivityMyAdDetailNew detail(Intent intent, String bags) throws InterruptedException {
        ActivityMyAdDetailNew detail = Robolectric.buildActivity(ActivityMyAdDetailNew.class, intent).setup().get();
        waitFor(() -> bags.equals(text(detail, R.id.et_qut)));
        return detail;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listDeleteShowEditRepostAndDelete() throws Exception {
        // Two paddy ads of 10 and 5 bags are posted. find returns the 10-bag ad, because its
        // quantity is what the detail shows later.
        Map<String, Object> user = signIn("Ravi", "9000000401");
        postPaddy(user, 10);
        postPaddy(user, 5);
        Map<String, Object> ad = backend.store.find("ads", "user_id", user.get("id"));
        // A view today from another user's feed, and one on an earlier day (the clock cannot be moved).
        APIServiceFactory.getRetrofit().create(ApiService.class).getAdDetails(String.valueOf(user.get("id")),
                String.valueOf(ad.get("id")), "", "1", "1", "1", "", "").execute();
        ((Map<String, Integer>) ad.get("views")).put("01 Jan", 3);

        // The list starts with two rows, one per posted ad.
        MYAdsListActivity list = Robolectric.buildActivity(MYAdsListActivity.class).setup().get();
        RecyclerView rows = list(list, R.id.recycler_view_myads, 2);
        // The first row is the 5-bag ad: 5 × 1200 gives 6000.00 after the rupee sign.
        assertEquals("\u20B9 6000.00", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_total_amt)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.lr_delete).performClick();
        // Deleting removes the row from the list in place and shows a toast.
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("Ad deleted", ShadowToast.getTextOfLatestToast());
        // The store keeps deleted ads and marks them with a deleted flag, so the count filters on
        // that flag rather than on row count.
        assertEquals(1, backend.store.where("ads", a -> a.get("user_id").equals(user.get("id")) && !(Boolean) a.get("deleted")).size());

        // The remaining row is the 10-bag ad, and tapping its foreground layer opens its detail.
        rows.getChildAt(0).findViewById(R.id.id_foreground).performClick();
        ActivityMyAdDetailNew detail = next(list, ActivityMyAdDetailNew.class);
        waitFor(() -> "10".equals(text(detail, R.id.et_qut)));
        assertEquals("12000.00", text(detail, R.id.tv_tot_price));
        // The chart shows because the ad has view counts (today's and the one added for an earlier
        // day), and the empty view stays hidden.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.chart).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_empty).getVisibility());

        type(detail, R.id.et_qut, "20");
        // The total is worked out again as the quantity changes: 20 × 1200 = 24000.00.
        assertEquals("24000.00", text(detail, R.id.tv_tot_price));
        pickPlace(detail, R.id.txt_loc_ans);
        click(detail, R.id.lr_repost);
        // Reposting returns to the dashboard. The stored values, including the place picked above,
        // are then checked for the new quantity and total.
        next(detail, ActivityDashboard.class);
        Map<String, Object> values = (Map<String, Object>) ad.get("values");
        assertEquals("20", values.get("Quantity(No of Bag/Baskets)"));
        assertEquals("24000.00", values.get("Total_price(Rs)"));
        assertEquals("Guntur, Andhra Pradesh 522001, India", ad.get("address"));

        // Reopening with the same intent and waiting for 20 bags shows the edit was saved.
        ActivityMyAdDetailNew again = detail(detail.getIntent(), "20");
        click(again, R.id.lr_delete);
        next(again, ActivityDashboard.class);
        assertTrue((Boolean) ad.get("deleted"));
        // With both ads deleted, a fresh list shows its empty text.
        MYAdsListActivity empty = Robolectric.buildActivity(MYAdsListActivity.class).setup().get();
        waitFor(() -> empty.findViewById(R.id.no_ads_text).getVisibility() == View.VISIBLE);
    }

    /** The intent My ads sends to edit a paddy ad. */
    static Intent paddyEditor(Map<String, Object> ad) {
        // The extras mark the screen as an update of a paddy ad in category 1, with no cattle
        // subtype.
        return new Intent(RuntimeEnvironment.getApplication(), ActivityMyAdDetailNew.class)
                .putExtra("AD_ID", String.valueOf(ad.get("id"))).putExtra("catId", "1")
                .putExtra("cate_name", "Commodities,Paddy").putExtra("cattleSubCategoryType", "0")
                .putExtra("mUpdStatus", "update");
    }

    @Test
    public void anEmptyQuantityStopsTheRepostAndOnlyTheOwnerMayDelete() throws Exception {
        Map<String, Object> user = signIn("Ravi", "9000000402");
        postPaddy(user, 10);
        Map<String, Object> ad = backend.store.find("ads", "user_id", user.get("id"));
        Intent intent = paddyEditor(ad);
        ActivityMyAdDetailNew detail = detail(intent, "10");
        EditText bags = detail.findViewById(R.id.et_qut);
        bags.setText("");
        click(detail, R.id.lr_repost);
        // An empty quantity is stopped with an error before anything is sent.
        assertEquals("Please enter Quantity", String.valueOf(bags.getError()));
        // updated_date is left as it was, so the repost never reached the store.
        assertEquals("", ad.get("updated_date"));

        signIn("Sita", "9000000403");
        // The same intent opened by a different signed-in user yields "Ad not found".
        ActivityMyAdDetailNew other = Robolectric.buildActivity(ActivityMyAdDetailNew.class, intent).setup().get();
        waitFor(() -> "Ad not found".equals(ShadowToast.getTextOfLatestToast()));
        click(other, R.id.lr_delete);
        waitFor(() -> !other.loader.isShowing());
        // A delete attempted by a non-owner leaves the ad unmarked, and the screen stays open.
        assertFalse((Boolean) ad.get("deleted"));
        assertFalse(other.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void cattleAndVillageAdsAreEditedOnTheGenericEditor() throws Exception {
        Map<String, Object> user = signIn("Ravi", "9000000404");
        // The cow ad's value "300" is replaced with 60000. With the quantity set to 7 below, the
        // total comes to 7 × 60000 = 420000.0, written with one decimal place, unlike the paddy
        // editor's two.
        postAd("4", "6", "2", 16.3, COW.replace("\"300\"", "\"60000\""), false);
        postAd("12", "8", "2", 16.3, TOYS, false);
        MYAdsListActivity list = Robolectric.buildActivity(MYAdsListActivity.class).setup().get();
        RecyclerView rows = list(list, R.id.recycler_view_myads, 2);
        // Both ads go through the same generic editor. Each edit first types a lone dot, which
        // must not break the total, and then types 7.
        for (int position = 0; position < 2; position++) {
            row(rows, position).findViewById(R.id.lr_edit).performClick();
            ActivityMyAdsDetails detail = next(list, ActivityMyAdsDetails.class);
            RecyclerView fields = detail.findViewById(R.id.rv_edit);
            waitFor(() -> fields.getAdapter() != null);
            assertEquals("Fresh", text(detail, R.id.txt_my_ad_description1));
            ((EditText) row(fields, 0).findViewById(R.id.et_value)).setText(".");
            ((EditText) row(fields, 0).findViewById(R.id.et_value)).setText("7");
            row(fields, 0); // laid out again, as the next frame would, before Repost reads the rows
            click(detail, R.id.lr_repost);
            next(detail, ActivityDashboard.class);
        }
        // Index 0 is the cow ad and index 1 the toys ad, matching the order they were posted.
        List<Map<String, Object>> ads = backend.store.where("ads", ad -> ad.get("user_id").equals(user.get("id")));
        Map<String, Object> cow = (Map<String, Object>) ads.get(0).get("values");
        assertEquals("7", cow.get("Quantity"));
        assertEquals("420000.0", cow.get("Total_price(Rs)"));
        assertEquals("7", ((Map<String, Object>) ads.get(1).get("values")).get("Available_Or_Require_Toys(Nos)"));
    }

    @Test
    public void theEditorShowsOnlyTheUsersOwnAd() throws Exception {
        Map<String, Object> poster = signIn("Sita", "9000000405");
        postAd("4", "6", "2", 16.3, COW, false);
        Object adId = backend.store.find("ads", "user_id", poster.get("id")).get("id");
        signIn("Ravi", "9000000406");
        // The generic editor opened on another user's ad reports that the ad is not found.
        Robolectric.buildActivity(ActivityMyAdsDetails.class, new Intent(RuntimeEnvironment.getApplication(), ActivityMyAdsDetails.class)
                .putExtra("AD_ID", "" + adId).putExtra("catId", "4")).setup();
        waitFor(() -> "Ad not found".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void oddInputAndFailedRepliesLeaveTheAdDetailUsable() throws Exception {
        Map<String, Object> user = signIn("Ravi", "9000000407");
        postPaddy(user, 10);
        Map<String, Object> ad = backend.store.find("ads", "user_id", user.get("id"));
        Intent intent = paddyEditor(ad);
        ActivityMyAdDetailNew detail = detail(intent, "10");
        type(detail, R.id.et_qut, ".");
        // A lone dot is not a number, so the total keeps its previous 12000.00 rather than
        // failing.
        assertEquals("12000.00", text(detail, R.id.tv_tot_price));
        // With the delete call made to fail, the loader must still close and the screen must stay
        // open.
        failing("delete_ad", () -> {
            click(detail, R.id.lr_delete);
            waitFor(() -> !detail.loader.isShowing());
        });
        assertFalse(detail.isFinishing());

        // A pesticide ad in category 5 is posted so the editor's problem and company spinners can
        // be loaded.
        postAd("5", "7", "2", 16.3, values("Pack", "1", "Unit", "L", "Quantity(No of Packs)", "2",
                "Price_per_pack", "5", "Total_price(Rs)", "10"), false);
        // get(1) is this user's second ad, the pesticide one.
        Object pesticide = backend.store.where("ads", a -> a.get("user_id").equals(user.get("id"))).get(1).get("id");
        // The company list call fails here. The test passes if the screen fills its problem
        // spinner and then settles without throwing.
        failing("fertilizer_company_list", () -> {
            ActivityMyAdDetailNew five = Robolectric.buildActivity(ActivityMyAdDetailNew.class, new Intent(intent)
                    .putExtra("AD_ID", "" + pesticide).putExtra("catId", "5").putExtra("cate_name", "Pesticides,Paddy")).setup().get();
            Spinner problems = five.findViewById(R.id.spinner_varities);
            waitFor(() -> problems.getCount() > 0);
            // Idling the looper for a second runs any delayed posts before the screen settles.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            settle();
        });
    }

    @Test
    public void theCattleEditorKeepsWorkingOnATeluguDeviceAndAFailedDelete() throws Exception {
        Map<String, Object> user = signIn("Ravi", "9000000408");
        postAd("4", "6", "2", 16.3, COW, false);
        Object adId = backend.store.find("ads", "user_id", user.get("id")).get("id");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMyAdsDetails.class)
                .putExtra("AD_ID", "" + adId).putExtra("catId", "4");
        Locale locale = Locale.getDefault();
        // The default locale is switched to Telugu to check date formatting, and the finally block
        // restores it so later tests are not affected.
        Locale.setDefault(new Locale("te"));
        try {
            ActivityMyAdsDetails detail = Robolectric.buildActivity(ActivityMyAdsDetails.class, intent).setup().get();
            RecyclerView fields = detail.findViewById(R.id.rv_edit);
            waitFor(() -> fields.getAdapter() != null);
            click(detail, R.id.edit_date);
            ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Even under Telugu, the picked date must match today's date formatted dd/MM/yyyy with
            // the English locale.
            assertEquals(new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date()), text(detail, R.id.edit_date));
            failing("delete_ad", () -> {
                click(detail, R.id.lr_delete);
                waitFor(() -> !detail.loader.isShowing());
            });
            // A failed delete leaves the cattle editor open.
            assertFalse(detail.isFinishing());
        } finally {
            Locale.setDefault(locale);
        }
    }
}
