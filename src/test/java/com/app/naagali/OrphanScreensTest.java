/*
 * Opens the notification detail activity directly, since no screen in these tests launches it,
 * with the extras built by detailOf from a feed item. One user posts an ad and a second user takes
 * the newest item from their feed, so the detail is always viewed by someone other than the
 * poster. The first test checks the shown fields, the image zoom and the accept action, which
 * marks the notification read in the store. The second patches a pesticide ad in the store, checks
 * the preselected spinners, and then rebuilds the screen with each lookup call failing in turn.
 */
package com.app.naagali;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Activities.NotificationDetailActivity;
import com.app.naagali.Activities.ZoomImageActivity;
import com.app.naagali.ModelClass.LastCategoryProducts.PlantProblem;
import com.app.naagali.ModelClass.NotificationList.NotificationList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Job 17: the detail screen nothing opens, started with the extras its sibling screens get. */
public class OrphanScreensTest extends FeedScreens {

    /** The detail of the newest ad in the viewer's feed, opened with the extras its sibling screens get. */
    static Intent detailOf(NotificationList item) {
        // The item itself travels as the "MyClass" extra, so NotificationList has to be
        // Serializable or Parcelable. The ids are passed as strings.
        return new Intent(RuntimeEnvironment.getApplication(), NotificationDetailActivity.class)
                .putExtra("AD_ID", "" + item.getAdId()).putExtra("Cat_ID", "" + item.getCategory_id())
                .putExtra("user_id", "" + item.getUser_id()).putExtra("MyClass", item)
                .putExtra("cate_name", item.getSubCategoryName()).putExtra("cattleSubCategoryType", item.getCattleSubCategoryType())
                .putExtra("readstatus", "" + item.getReadStatus());
    }

    @Test
    public void theDetailScreenShowsTheAdAndAccepts() throws Exception {
        Map<String, Object> poster = signIn("Sita", "9000001001");
        postAd("1", "1", "2", 16.3, PADDY, true);
        Map<String, Object> ad = backend.store.find("ads", "user_id", poster.get("id"));
        Map<String, Object> viewer = signIn("Ravi", "9000001002");
        // newest returns the top item in the viewer's feed, which is the ad just posted.
        NotificationList item = newest(viewer);
        Intent intent = detailOf(item);
        NotificationDetailActivity detail = Robolectric.buildActivity(NotificationDetailActivity.class, intent).setup().get();
        // The title shows the ad's random id once the detail has loaded.
        waitFor(() -> text(detail, R.id.txt_title_notification_edit).equals(ad.get("ad_random_id")));
        assertEquals("Commodities,Paddy", text(detail, R.id.txt_my_ad_details));
        assertEquals("Sell", text(detail, R.id.mActionType));
        // For this paddy ad the field list binds six rows.
        assertEquals(6, ((RecyclerView) detail.findViewById(R.id.rv_edit)).getAdapter().getItemCount());
        // Tapping the image inside the pager opens the zoom screen.
        detail.findViewById(R.id.viewPager).findViewById(R.id.iv_my_ads).performClick();
        next(detail, ZoomImageActivity.class);
        detail.findViewById(R.id.lr_select_update_edit).performClick();
        // Accepting hides the button with INVISIBLE, so the layout keeps its space.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.lr_select_update_edit).getVisibility());
        // The store's read_status for this notification becomes 1 after the accept.
        waitFor(() -> "1".equals("" + backend.store.find("notifications", "id", item.getNotificationId()).get("read_status")));
    }

    @Test
    public void aPesticideAdListsItsProblemsAndCompaniesAndBearsErrorReplies() throws Exception {
        Map<String, Object> poster = signIn("Sita", "9000001003");
        postAd("5", "7", "2", 16.3, values("Pack", "1", "Unit", "L", "Quantity(No of Packs)", "2",
                "Price_per_pack", "5", "Total_price(Rs)", "10"), false);
        Map<String, Object> ad = backend.store.find("ads", "user_id", poster.get("id"));
        // The ad is patched directly in the store with a problem, a company and a product, so that
        // the detail screen preselects them.
        ad.put("plant_problem_id", 1);
        ad.put("fertilizer_company_id", 1);
        ad.put("fertilizer_product_name", "Fame");
        Intent intent = detailOf(newest(signIn("Ravi", "9000001004")));
        NotificationDetailActivity detail = Robolectric.buildActivity(NotificationDetailActivity.class, intent).setup().get();
        Spinner companies = detail.findViewById(R.id.spinner_companies);
        // Four companies in the spinner show the company list has loaded.
        waitFor(() -> companies.getCount() == 4);
        assertEquals("Stem borer", ((PlantProblem) ((Spinner) detail.findViewById(R.id.spinner_varities)).getSelectedItem()).getPlantProblemName());
        // Each lookup call is made to fail in turn while the screen is built again. The check
        // passes if the screen settles without throwing.
        for (String path : new String[]{"fertilizer_company_list", "fertilizer_company_product"}) {
            failing(path, () -> {
                Robolectric.buildActivity(NotificationDetailActivity.class, intent).setup();
                settle();
            });
        }
    }
}
