package com.app.naagali;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Activities.ActivityMyAdsDetails;
import com.app.naagali.Activities.NotificationDetailActivity;
import com.app.naagali.Activities.ZoomImageActivity;
import com.app.naagali.ModelClass.NotificationList.NotificationList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Job 17: the detail screens nothing opens, started with the extras their sibling screens get. */
public class OrphanScreensTest extends FeedScreens {

    /** The my-ad screen as MyAdsAdapter starts ActivityMyAdDetailNew. */
    private static ActivityMyAdsDetails myAd(Object adId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMyAdsDetails.class)
                .putExtra("AD_ID", "" + adId).putExtra("catId", "1").putExtra("cate_name", "Commodities,Paddy");
        return Robolectric.buildActivity(ActivityMyAdsDetails.class, intent).setup().get();
    }

    @Test
    public void bothScreensShowTheAd() throws Exception {
        Map<String, Object> poster = signIn("Sita", "9000001001");
        postAd("1", "1", "2", 16.3, PADDY, true);
        Map<String, Object> ad = backend.store.find("ads", "user_id", poster.get("id"));
        ActivityMyAdsDetails mine = myAd(ad.get("id"));
        waitFor(() -> text(mine, R.id.txt_title_notification).equals(ad.get("ad_random_id")));
        assertEquals("Commodities,Paddy", text(mine, R.id.txt_my_ad_details));
        assertEquals("Fresh", text(mine, R.id.txt_my_ad_description1));
        assertEquals("Guntur", text(mine, R.id.txt_loc_ans));

        Map<String, Object> viewer = signIn("Ravi", "9000001002");
        NotificationList item = newest(viewer);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationDetailActivity.class)
                .putExtra("AD_ID", "" + item.getAdId()).putExtra("Cat_ID", "" + item.getCategory_id())
                .putExtra("user_id", "" + item.getUser_id()).putExtra("MyClass", item)
                .putExtra("cate_name", item.getSubCategoryName()).putExtra("cattleSubCategoryType", item.getCattleSubCategoryType())
                .putExtra("readstatus", "" + item.getReadStatus());
        NotificationDetailActivity detail = Robolectric.buildActivity(NotificationDetailActivity.class, intent).setup().get();
        waitFor(() -> text(detail, R.id.txt_title_notification_edit).equals(ad.get("ad_random_id")));
        assertEquals("Commodities,Paddy", text(detail, R.id.txt_my_ad_details));
        assertEquals("Sell", text(detail, R.id.mActionType));
        assertEquals(6, ((RecyclerView) detail.findViewById(R.id.rv_edit)).getAdapter().getItemCount());
        detail.findViewById(R.id.viewPager).findViewById(R.id.iv_my_ads).performClick();
        next(detail, ZoomImageActivity.class);
        detail.findViewById(R.id.lr_select_update_edit).performClick();
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.lr_select_update_edit).getVisibility());
    }

    @Test
    public void theMyAdScreenShowsOnlyTheUsersOwnAd() throws Exception {
        Map<String, Object> poster = signIn("Sita", "9000001003");
        postAd("1", "1", "2", 16.3, PADDY, false);
        Object adId = backend.store.find("ads", "user_id", poster.get("id")).get("id");
        signIn("Ravi", "9000001004");
        myAd(adId);
        waitFor(() -> "Ad not found".equals(ShadowToast.getTextOfLatestToast()));
    }
}
