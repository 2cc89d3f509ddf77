/*
 * Walks the farming guide through its levels: FarmingActivity lists categories,
 * FarmingDetailsActivity sub categories, and FarmingThirdDetailActivity third-level items, while
 * FarmingDetailsContentActivity loads a page in a WebView. Each level is tapped with tap(), and
 * next() builds the following screen from the exact intent the previous one started. The loaded
 * address names the level at which the route ended (main, sub or third), so the tests check that a
 * category or sub category without deeper levels jumps straight to its page.
 */
package com.app.naagali;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Activities.FarmingActivity;
import com.app.naagali.Activities.FarmingDetailsActivity;
import com.app.naagali.Activities.FarmingDetailsContentActivity;
import com.app.naagali.Activities.FarmingThirdDetailActivity;
import com.app.naagali.Utils.LoginPrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 15: the farming guide from Home, category by category down to a page. */
public class FarmingTest extends Screens {

    private static final String SITE = "https://agri-portal.example/";

    /**
     * Hides any inherited next(); it asserts the started screen's class, then builds that screen
     * from the same intent so its extras arrive.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void tap(Activity activity, int listId, int index, int itemId) throws InterruptedException {
        RecyclerView list = activity.findViewById(listId);
        waitFor(() -> list.getAdapter() != null);
        // Measuring and laying out on a 1000 by 2000 box creates child views; without this the
        // list has no children and getChildAt returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // index counts laid-out children, which matches adapter positions only while the list sits
        // at its top.
        list.getChildAt(index).findViewById(itemId).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String page(FarmingDetailsContentActivity activity) {
        // Reads the URL the WebView shadow last recorded as loaded.
        return shadowOf((WebView) activity.findViewById(R.id.wv_sub_cat)).getLastLoadedUrl();
    }

    @Test
    public void homeOpensTheGuideDownToAPage() throws Exception {
        signIn("Ravi", "9100000031");
        FarmingActivity farming = Robolectric.buildActivity(FarmingActivity.class, VolunteersTest.fromHome(3)).setup().get();
        tap(farming, R.id.rv_farming_list, 0, R.id.rl_subcategory_item_layout);

        FarmingDetailsActivity details = next(farming, FarmingDetailsActivity.class);
        assertEquals("Paddy", text(details, R.id.txt_toolbar_title_name));
        tap(details, R.id.rv_farming_details_list, 0, R.id.ll_farm_det);
        // The tap also sets this screen's product title before the next screen is read.
        assertEquals("Growing paddy from nursery to harvest", text(details, R.id.txt_title_pro_name));

        FarmingThirdDetailActivity third = next(details, FarmingThirdDetailActivity.class);
        assertEquals("Nursery", text(third, R.id.txt_toolbar_title_name));
        tap(third, R.id.rv_farming_details_list, 1, R.id.ll_farm_det);
        assertEquals("Seed treatment", text(third, R.id.txt_title_pro_name));

        FarmingDetailsContentActivity content = next(third, FarmingDetailsContentActivity.class);
        assertEquals("Nursery bed", text(content, R.id.txt_toolbar_det_cont_title_name));
        assertEquals(SITE + "third_farming_view/2/1", page(content));
    }

    @Test
    public void thePageFollowsTheRouteTakenAndTheLanguage() throws Exception {
        signIn("Ravi", "9100000032");
        // The language is stored before the first screen is built, so every page below loads under
        // it.
        new LoginPrefManager(RuntimeEnvironment.getApplication()).setStringValue("lang_code", "te");
        FarmingActivity farming = Robolectric.buildActivity(FarmingActivity.class).setup().get();
        // A category without sub categories opens its page at once.
        tap(farming, R.id.rv_farming_list, 1, R.id.rl_subcategory_item_layout);
        assertEquals(SITE + "main_farming_view/2/2", page(next(farming, FarmingDetailsContentActivity.class)));

        // So does a sub category without a third level.
        tap(farming, R.id.rv_farming_list, 0, R.id.rl_subcategory_item_layout);
        FarmingDetailsActivity details = next(farming, FarmingDetailsActivity.class);
        tap(details, R.id.rv_farming_details_list, 1, R.id.ll_farm_det);
        assertEquals(SITE + "sub_farming_view/2/2", page(next(details, FarmingDetailsContentActivity.class)));
    }
}
