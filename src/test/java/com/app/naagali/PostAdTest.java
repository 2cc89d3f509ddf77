/*
 * Drives the ad-posting screens under Robolectric against the backend the base class starts, then
 * reads back the ad rows it stored. Each test signs up a fresh user with its own mobile number. It
 * then either walks from the dashboard's create button through the category picker to the
 * sub-category grid, or opens the grid straight from an intent that carries a category id. The
 * form and the grid are reached by child position in laid-out RecyclerViews, so a test only
 * touches positions the inherited list helper has already let appear. Submitting returns to the
 * dashboard, and the saved ad is then found by the user's id.
 */
package com.app.naagali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Activities.ActivityCreateSubCategory;
import com.app.naagali.Activities.ActivityDashboard;
import com.app.naagali.Activities.ActivityNewPost;
import com.app.naagali.Activities.ActivitySelectCategory;
import com.app.naagali.Activities.PesticidePostActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Job 3: post an ad from Home's create button, through category, sub category and the form. */
public class PostAdTest extends AdScreens {

    /**
     * Text field inside the form row at a laid-out child position; getChildAt gives null past the
     * shown children, so a row that is not yet on screen fails with a NullPointerException rather
     * than a clean assertion.
     */
    private static EditText row(RecyclerView form, int position) {
        return form.getChildAt(position).findViewById(R.id.et_new_post);
    }

    /**
     * Item layout of a sub-category tile, the view these tests click and long-press.
     */
    private static View tile(RecyclerView grid, int position) {
        return grid.getChildAt(position).findViewById(R.id.rl_subcategory_item_layout);
    }

    /**
     * Confirms the newest dialog, cast to a date picker, with the date it already shows; the
     * caller must first click a field that opens the picker, or the cast fails.
     */
    private static void pickDate() {
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Skips the dashboard and the category picker by handing the category id to the grid screen as
     * the category_id extra.
     */
    private static ActivityCreateSubCategory subCategories(String categoryId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCreateSubCategory.class)
                .putExtra("category_id", categoryId);
        return Robolectric.buildActivity(ActivityCreateSubCategory.class, intent).setup().get();
    }

    @Test
    public void postACommodityAdFromHome() throws Exception {
        // A different mobile in each test keeps the users' rows apart, because the backend and its
        // store are set up once per class and shared by every test in it.
        Map<String, Object> user = signIn("Ravi", "9000000301");
        ActivityDashboard dashboard = Robolectric.buildActivity(ActivityDashboard.class).setup().get();
        click(dashboard, R.id.btn_create_new_ads);
        ActivitySelectCategory categories = next(dashboard, ActivitySelectCategory.class);
        // Selects the first category; the stored ad's category name is checked against it at the
        // end.
        list(categories, R.id.rv_select_category, 6).getChildAt(0).findViewById(R.id.rl_foregorund_category).performClick();
        // A condition that is already true only idles the main looper once, so the selection posts
        // its updates before Continue is pressed.
        waitFor(() -> true);
        click(categories, R.id.btn_continue_category);

        ActivityCreateSubCategory subs = next(categories, ActivityCreateSubCategory.class);
        // The grid starts with two reference tiles, and each saved sub category adds one, so the
        // counts 3, 4 and 5 below follow Maize, Millet and Sorghum being stored in turn.
        RecyclerView grid = list(subs, R.id.sub_cat_recycler, 2);
        type(subs, R.id.edit_other, "Maize");
        click(subs, R.id.btn_continue_subcat);
        waitFor(() -> grid.getChildCount() == 3);
        type(subs, R.id.edit_other, "Millet");
        pickPhoto(subs, R.id.ll_image);
        click(subs, R.id.btn_continue_subcat);
        waitFor(() -> grid.getChildCount() == 4);
        // A sub category added with no photo stores an empty image, while the photo picked for
        // Millet is uploaded and stored under an uploads path.
        assertEquals("", backend.store.find("sub_categories", "name", "Maize").get("image"));
        assertTrue(((String) backend.store.find("sub_categories", "name", "Millet").get("image")).contains("/uploads/"));
        type(subs, R.id.edit_other, "Sorghum");
        click(subs, R.id.btn_continue_subcat);
        waitFor(() -> grid.getChildCount() == 5);
        assertEquals("", backend.store.find("sub_categories", "name", "Sorghum").get("image"));

        // Position 2 is the first user-added tile, after the two reference tiles; confirming the
        // delete drops the grid from five tiles to four, and the user's first remaining sub
        // category is then Millet.
        tile(grid, 2).performLongClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> grid.getChildCount() == 4);
        assertEquals("Millet", backend.store.find("sub_categories", "user_id", "" + user.get("id")).get("name"));

        tile(grid, 0).performLongClick(); // a reference sub category offers no delete: the long press picks it
        ActivityNewPost post = next(subs, ActivityNewPost.class);
        RecyclerView form = list(post, R.id.rv_cat_new_post, 6);
        // The second need-by option sets the ad type, which is stored as Sell.
        list(post, R.id.rv_need_by, 2).getChildAt(1).findViewById(R.id.rb_need_by).performClick();
        // Rows 0, 2 and 3 take the quantity, the weight of one bag and the price; the later test
        // shows row 2 is the one the weight check reads.
        row(form, 0).setText("10");
        row(form, 2).setText("50");
        row(form, 3).setText("1200");
        // The current default is kept so the finally block puts it back for later tests, even if
        // the date pick throws.
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("te", "IN")); // a phone set to Telugu
        try {
            row(form, 4).performClick();
            pickDate();
            waitFor(() -> true);
        } finally {
            Locale.setDefault(locale);
        }
        // Java's \d matches only ASCII digits, so even with the default locale set to Telugu the
        // field must read two digits, two digits and four digits joined by slashes.
        assertTrue(row(form, 4).getText().toString().matches("\\d\\d/\\d\\d/\\d{4}"));
        // The total in row 5 is row 0 times row 3 to two places, 10 × 1200 = 12000.00; the 50 in
        // row 2 plays no part in it.
        waitFor(() -> "12000.00".equals(row(form, 5).getText().toString()));
        pickPlace(post, R.id.edt_new_post_loc);
        pickPhoto(post, R.id.lr_img_upload_image);
        click(post, R.id.btn_submit);
        next(post, ActivityDashboard.class);
        // The ad's form values are stored as a map keyed by row label, so the total is read back
        // under Total_price(Rs).
        Map<String, Object> ad = backend.store.find("ads", "user_id", user.get("id"));
        assertEquals("Paddy", ad.get("category_name"));
        assertEquals("Sell", ad.get("action_type"));
        assertEquals("Guntur, Andhra Pradesh 522001, India", ad.get("address"));
        assertEquals("12000.00", ((Map<?, ?>) ad.get("values")).get("Total_price(Rs)"));
        assertEquals(1, ((List<?>) ad.get("images")).size());
    }

    @Test
    public void postAPesticideAd() throws Exception {
        Map<String, Object> user = signIn("Ravi", "9000000302");
        // Category 5 opens a grid with one tile, and that tile leads to the pesticide form rather
        // than the general one.
        ActivityCreateSubCategory subs = subCategories("5");
        tile(list(subs, R.id.sub_cat_recycler, 1), 0).performClick();
        PesticidePostActivity post = next(subs, PesticidePostActivity.class);
        list(post, R.id.rv_need_by_lp, 2).getChildAt(0).findViewById(R.id.rb_need_by).performClick();
        Spinner companies = post.findViewById(R.id.spinner_companies);
        // The company spinner holds four entries once its list has loaded; picking a company then
        // loads three products.
        waitFor(() -> companies.getCount() == 4);
        settle(); // each pick is reported twice, so lists may come twice
        companies.setSelection(1);
        Spinner products = post.findViewById(R.id.spinner_products);
        waitFor(() -> products.getCount() == 3);
        settle();
        products.setSelection(1);
        type(post, R.id.mPackRes, "500");
        type(post, R.id.et_qut, "4");
        type(post, R.id.et_expecting_price, "12.5");
        // The total is quantity times price, 4 × 12.5 = 50.00; the pack size of 500 does not enter
        // it.
        assertEquals("50.00", text(post, R.id.tv_tot_price));
        click(post, R.id.edit_date);
        pickDate();
        pickPlace(post, R.id.edt_new_post_loc);
        click(post, R.id.btn_submit);
        next(post, ActivityDashboard.class);
        Map<String, Object> ad = backend.store.find("ads", "user_id", user.get("id"));
        // The plant problem comes from the tile, and the company and product come from the two
        // spinner picks at position 1.
        assertEquals("Stem borer", ad.get("plant_problem_name"));
        assertEquals("Bayer", ad.get("company_name"));
        assertEquals("Fame", ad.get("product_name"));
        assertEquals("50.00", ((Map<?, ?>) ad.get("values")).get("Total_price(Rs)"));
    }

    @Test
    public void theFormNeedsAnAdTypeAndEveryRowAndKeepsTheTotal() throws Exception {
        signIn("Ravi", "9000000303");
        ActivityCreateSubCategory subs = subCategories("1");
        RecyclerView grid = list(subs, R.id.sub_cat_recycler, 2);
        tile(grid, 0).performClick();
        // getNextStartedActivity removes the first tile's form from the queue, so the form that
        // next() opens is the one the second tile starts.
        waitFor(() -> shadowOf(subs).getNextStartedActivity() != null);
        tile(grid, 1).performClick(); // back from the first form, the user picks another
        ActivityNewPost post = next(subs, ActivityNewPost.class);
        // Once the user is back and picks another tile, the first tile has lost its selected
        // background.
        assertNull(tile(grid, 0).getBackground());
        RecyclerView form = list(post, R.id.rv_cat_new_post, 6);
        pickPlace(post, R.id.edt_new_post_loc);
        // Submitting before an ad type is chosen is refused with a toast, ahead of any row check.
        click(post, R.id.btn_submit);
        assertEquals(post.getString(R.string.str_select_ad_type), ShadowToast.getTextOfLatestToast());

        list(post, R.id.rv_need_by, 2).getChildAt(0).findViewById(R.id.rb_need_by).performClick();
        row(form, 0).setText("3");
        row(form, 3).setText("12.5");
        // 3 × 12.5 gives 37.50 in the total row.
        waitFor(() -> "37.50".equals(row(form, 5).getText().toString()));
        // Clearing the quantity empties the total instead of showing zero.
        row(form, 0).setText("");
        waitFor(() -> row(form, 5).getText().toString().isEmpty());
        row(form, 0).setText("3");
        // With quantity and price filled but row 2 blank, the submit stops at the weight check.
        click(post, R.id.btn_submit);
        assertEquals("Please enter Weight of one Bag or Basket", ShadowToast.getTextOfLatestToast());
    }

    /** Geocoder that names every position "Brodipet, Guntur". */
    @Implements(Geocoder.class)
    public static class KnownAddress {
        /**
         * Robolectric calls this in place of the platform lookup for any coordinates; maxResults
         * is ignored and one single-line address is returned.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.ENGLISH);
            address.setAddressLine(0, "Brodipet, Guntur");
            return List.of(address);
        }
    }

    @Test
    @Config(shadows = KnownAddress.class)
    public void thePesticideFormBearsErrorRepliesPartNumbersAndAFixAfterLaunch() throws Exception {
        Map<String, Object> user = signIn("Ravi", "9000000304");
        ActivityCreateSubCategory subs = subCategories("5");
        tile(list(subs, R.id.sub_cat_recycler, 1), 0).performClick();
        // peek leaves the start queued, so the next line can take its intent and build the form
        // from it several times.
        waitFor(() -> shadowOf(subs).peekNextStartedActivity() != null);
        Intent open = shadowOf(subs).getNextStartedActivity();
        // The form is built once with each of its two list calls answering a server error; the
        // test expects it to open and settle without throwing, and those activities are then
        // dropped.
        for (String path : new String[]{"fertilizer_category_list", "fertilizer_company_list"}) {
            failing(path, () -> {
                Robolectric.buildActivity(PesticidePostActivity.class, open).setup();
                settle();
            });
        }
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // With no last-known GPS position, the form opens without a fix, so its address can only
        // come from the location simulated later.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        PesticidePostActivity post = Robolectric.buildActivity(PesticidePostActivity.class, open).setup().get();
        list(post, R.id.rv_need_by_lp, 2).getChildAt(0).findViewById(R.id.rb_need_by).performClick();
        Spinner companies = post.findViewById(R.id.spinner_companies);
        Spinner products = post.findViewById(R.id.spinner_products);
        waitFor(() -> companies.getCount() == 4);
        settle();
        // A product is chosen while no company is, which the submit below refuses with the company
        // toast.
        products.setSelection(1);
        type(post, R.id.et_product_others, "Neem oil");
        type(post, R.id.mPackRes, "500");
        type(post, R.id.et_qut, "4");
        // A lone dot in the price or quantity must not throw; with quantity '.', the total keeps
        // 50.00, the last value worked out from 4 × 12.5.
        type(post, R.id.et_expecting_price, ".");
        type(post, R.id.et_expecting_price, "12.5");
        type(post, R.id.et_qut, ".");
        assertEquals("50.00", text(post, R.id.tv_tot_price));
        type(post, R.id.et_qut, "4");
        click(post, R.id.edit_date);
        pickDate();
        click(post, R.id.btn_submit);
        assertEquals("Please select company", ShadowToast.getTextOfLatestToast());

        // With the company's product call failing, the product spinner holds two entries, and
        // choosing position 1 still lets the ad go through.
        failing("fertilizer_company_product", () -> {
            companies.setSelection(1);
            settle();
        });
        assertEquals(2, products.getCount());
        products.setSelection(1);
        // The fix is simulated after launch, and idling delivers it; tapping the GPS icon turns it
        // into an address through the shadowed Geocoder, so the stored address is its one line.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(16.3);
        fix.setLongitude(80.4);
        shadowOf(manager).simulateLocation(fix);
        waitFor(() -> true);
        click(post, R.id.gps_iv);
        click(post, R.id.btn_submit);
        next(post, ActivityDashboard.class);
        assertEquals("Brodipet, Guntur", backend.store.find("ads", "user_id", user.get("id")).get("address"));
    }
}
