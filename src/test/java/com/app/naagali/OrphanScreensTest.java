package com.app.naagali;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Activities.NotificationDetailActivity;
import com.app.naagali.Activities.ZoomImageActivity;
import com.app.naagali.ModelClass.NotificationList.NotificationList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Job 17: the detail screen nothing opens, started with the extras its sibling screens get. */
public class OrphanScreensTest extends FeedScreens {

    @Test
    public void theDetailScreenShowsTheAdAndAccepts() throws Exception {
        Map<String, Object> poster = signIn("Sita", "9000001001");
        postAd("1", "1", "2", 16.3, PADDY, true);
        Map<String, Object> ad = backend.store.find("ads", "user_id", poster.get("id"));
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
        waitFor(() -> "1".equals("" + backend.store.find("notifications", "id", item.getNotificationId()).get("read_status")));
    }
}
