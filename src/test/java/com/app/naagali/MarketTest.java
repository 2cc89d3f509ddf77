/*
 * Covers the market price list with its state and commodity spinners, its date picker and filter
 * sheet, and the market update list with a post's detail page. The helper select sets a spinner
 * and fires its listener by hand. The helper laidOut waits until the adapter holds an expected
 * count and then lays the list out so its rows can be read. Every filter change is therefore
 * followed by laidOut before any row is inspected. The expected counts (21, then 6, 1 and 4) are
 * the rows the test backend returns under each combination of filters.
 */
package com.app.naagali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Activities.MarketFarmDetailActivity;
import com.app.naagali.Activities.MarketUpdateActivity;
import com.app.naagali.Activities.MarketWatchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Jobs 13 and 14: market prices with their filters, and market updates with a post's detail. */
public class MarketTest extends Screens {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The cast assumes the spinner is backed by an ArrayAdapter of strings. The position is looked
     * up by label, so the test names items the way the screen shows them.
     */
    @SuppressWarnings("unchecked")
    private static void select(MarketWatchActivity activity, int spinnerId, String item) {
        Spinner spinner = activity.findViewById(spinnerId);
        int position = ((ArrayAdapter<String>) spinner.getAdapter()).getPosition(item);
        spinner.setSelection(position);
        // The listener is called directly so the filter runs at once, instead of waiting for the
        // posted selection callback. The position is reused as the id argument.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
    }

    private static RecyclerView laidOut(RecyclerView list, int count) throws InterruptedException {
        // Both a non-null adapter and the exact count are required, because the list is filled
        // asynchronously and its adapter may be replaced when it is.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        list.measure(0, 0);
        // A fixed 1000 by 2000 box gives the list enough room to create child views for the rows
        // that are read.
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void homeOpensPricesFilteredByStateAndCommodity() throws Exception {
        signIn("Ravi", "9100000021");
        ActivityController<MarketWatchActivity> screen = Robolectric.buildActivity(MarketWatchActivity.class,
                VolunteersTest.fromHome(1)).setup();
        MarketWatchActivity activity = screen.get();
        RecyclerView prices = activity.findViewById(R.id.recycler_view_noti);
        // With no filter applied the list holds 21 price rows.
        laidOut(prices, 21);

        // Filters stack: choosing a state narrows 21 rows to 6, and choosing a commodity within it
        // leaves 1.
        select(activity, R.id.spinner_states, "Telangana");
        laidOut(prices, 6);
        select(activity, R.id.spinner_commidities, "Cotton");
        View row = laidOut(prices, 1).getChildAt(0);
        // The location is written as market, district and state, joined by " , ".
        assertEquals("Warangal , Warangal , Telangana", text(row, R.id.mLocationTxt));
        // Prices show a rupee sign, a space and the model price.
        assertEquals("₹ 7000", text(row, R.id.mModelPriceRes));

        // A commodity with no rows in the chosen state hides the list and shows the empty text
        // instead.
        select(activity, R.id.spinner_commidities, "Apple");
        waitFor(() -> activity.findViewById(R.id.no_notification_text).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, prices.getVisibility());

        // Picking a commodity that has rows makes the list visible again.
        select(activity, R.id.spinner_commidities, "Tomato");
        waitFor(() -> prices.getVisibility() == View.VISIBLE);
        assertEquals("Tomato", text(laidOut(prices, 1).getChildAt(0), R.id.mCommodityTxt));
        // Choosing "All" clears only the state filter. The commodity filter stays, giving 4 Tomato
        // rows.
        select(activity, R.id.spinner_states, "All");
        laidOut(prices, 4);
        // Driving the activity through stop and restart makes it load again. The count after the
        // loader hides shows that both filters survive the reload.
        screen.pause().stop().restart().start().resume();
        waitFor(() -> !activity.loader.isShowing());
        assertEquals(4, prices.getAdapter().getItemCount());
    }

    @Test
    public void theDateIsPickedFromTheLastWeekAndTheSheetNeedsEveryField() {
        // No sign-in is needed, because these checks touch only the screen's own dialogs.
        MarketWatchActivity activity = Robolectric.buildActivity(MarketWatchActivity.class).setup().get();
        activity.findViewById(R.id.market_watch_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar weekAgo = Calendar.getInstance();
        weekAgo.add(Calendar.DATE, -7);
        // The picker opens on the day seven days back. Only the day of the month is compared.
        assertEquals(weekAgo.get(Calendar.DATE), picker.getDatePicker().getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming posts the date callback, so the main looper is idled before the field is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(weekAgo.getTime()),
                text(activity.getWindow().getDecorView(), R.id.market_watch_date));

        activity.findViewById(R.id.ll_filter).performClick();
        // getDialog exposes the filter sheet so its fields can be checked.
        Dialog sheet = activity.getDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.mApplyBtn).performClick();
        // An empty sheet is stopped first at the date field.
        assertNotNull(((EditText) sheet.findViewById(R.id.mDateTextView)).getError());
        ((EditText) sheet.findViewById(R.id.mDateTextView)).setText("17/12/2026");
        ((EditText) sheet.findViewById(R.id.mMarketSpin)).setText("Guntur");
        sheet.findViewById(R.id.mApplyBtn).performClick();
        // With date and market filled, the missing commodity is flagged next.
        assertNotNull(((EditText) sheet.findViewById(R.id.mCommoEditTxt)).getError());
        ((EditText) sheet.findViewById(R.id.mCommoEditTxt)).setText("Cotton");
        sheet.findViewById(R.id.mApplyBtn).performClick();
        // Only when all three fields are filled does Apply close the sheet.
        assertFalse(sheet.isShowing());
    }

    @Test
    public void homeOpensMarketUpdatesAndAPostsDetail() throws Exception {
        signIn("Ravi", "9100000022");
        // The launching intent comes from the shared fromHome helper. The title check below
        // confirms this one opens market updates.
        MarketUpdateActivity list = Robolectric.buildActivity(MarketUpdateActivity.class,
                VolunteersTest.fromHome(2)).setup().get();
        // The title is compared with the string resource, not with literal text.
        assertEquals(list.getString(R.string.market_update), text(list.getWindow().getDecorView(), R.id.txt_title_aboutus));
        RecyclerView posts = laidOut(list.findViewById(R.id.rv_market_update), 2);
        assertEquals("Paddy prices rise this week", text(posts.getChildAt(0), R.id.tv));

        posts.getChildAt(0).performClick();
        // The detail page is built from the intent that the row click recorded.
        MarketFarmDetailActivity detail = Robolectric.buildActivity(MarketFarmDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("Market Update", text(detail.getWindow().getDecorView(), R.id.txt_title_aboutus));
        // The post body is handed to the WebView as HTML through loadDataWithBaseURL, and the
        // shadow keeps the last data passed.
        assertEquals("<p>Paddy prices rose by 5% in most markets.</p>",
                shadowOf((WebView) detail.findViewById(R.id.webview_marketUpdate)).getLastLoadDataWithBaseURL().data);
        // Tapping the link row starts an ACTION_VIEW intent carrying the post's URL.
        detail.findViewById(R.id.mLinkTv).performClick();
        Intent browser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/paddy-prices", browser.getDataString());

        // A post without a link hides the link row.
        posts.getChildAt(1).performClick();
        // The second post has no link, so its detail page shows no link row.
        MarketFarmDetailActivity noLink = Robolectric.buildActivity(MarketFarmDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, noLink.findViewById(R.id.mLinkTv).getVisibility());
    }
}
