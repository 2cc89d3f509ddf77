/*
 * Exercises the four information pages reached from the dashboard's More tab, building each
 * activity with Robolectric. The open helper drives the dashboard by selecting the tab and
 * clicking an entry. It then checks which activity the click asked to start and builds that
 * activity from the captured intent, so every page is reached the way a user reaches it. The first
 * test checks each page's loaded text, the FAQ list's one-open-at-a-time behaviour, and that a
 * contact message lands in the backend store. The second walks the contact form's checks in order:
 * name, then email, then message.
 */
package com.app.naagali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Activities.ActivityAboutUs;
import com.app.naagali.Activities.ActivityContactUs;
import com.app.naagali.Activities.ActivityDashboard;
import com.app.naagali.Activities.ActivityFAQ;
import com.app.naagali.Activities.ActivityTermsOfServices;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 10: About us, Terms of services, FAQ and Contact us, opened from the More tab. */
public class InfoTest extends Screens {

    /** Clicks the More tab's entry and starts the screen it opens. */
    private static <T extends Activity> T open(int entry, Class<T> screen) {
        // A fresh dashboard is built on every call, so opening several pages in a row never
        // depends on state left over from an earlier page.
        ActivityDashboard dashboard = Robolectric.buildActivity(ActivityDashboard.class).setup().get();
        ((BottomNavigationView) dashboard.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_more);
        // The More tab's content is shown through the fragment manager. Running pending
        // transactions at once makes its entries exist before findViewById looks for them;
        // otherwise the lookup would return null.
        dashboard.getSupportFragmentManager().executePendingTransactions();
        dashboard.findViewById(entry).performClick();
        // The shadow hands back the intent the click produced without launching anything. The
        // class-name check fails here if the entry points at the wrong screen.
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The page is built from that exact intent, so any extras the dashboard attached reach it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Also reads EditText fields, since EditText is a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void moreOpensEachInformationPage() throws Exception {
        signIn("Ravi", "9000001001");
        ActivityAboutUs about = open(R.id.lr_about_us, ActivityAboutUs.class);
        // The page text is filled in asynchronously, so it is polled with waitFor rather than
        // asserted once.
        waitFor(() -> text(about, R.id.id_aboutus_info).startsWith("Naagali connects farmers"));
        ActivityTermsOfServices terms = open(R.id.lr_terms, ActivityTermsOfServices.class);
        waitFor(() -> text(terms, R.id.id_terms_info).startsWith("Post only true ads"));

        ActivityFAQ faq = open(R.id.lr_faq, ActivityFAQ.class);
        RecyclerView list = faq.findViewById(R.id.rv_faq);
        // A child count of two shows the adapter has bound both FAQ entries.
        waitFor(() -> list.getChildCount() == 2);
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        assertEquals("How do I post an ad?", ((TextView) first.findViewById(R.id.header_txt)).getText().toString());
        // At the start only the first answer is expanded.
        assertEquals(View.VISIBLE, first.findViewById(R.id.body_data).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.body_data).getVisibility());
        // Clicking a row re-binds the list. Measuring and laying it out by hand stands in for the
        // frame pass the test does not get, so that getChildAt sees the new state.
        second.performClick();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // After the click the first answer collapses and the second opens, so at most one answer
        // is shown at a time.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.body_data).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.body_data).getVisibility());

        ActivityContactUs contact = open(R.id.lr_contactus, ActivityContactUs.class);
        type(contact, R.id.edit_contact_name, "Ravi");
        type(contact, R.id.edit_login_email, "ravi@example.org");
        type(contact, R.id.edit_contact_message, "Please add cotton prices");
        contact.findViewById(R.id.lr_select_submit).performClick();
        // Finishing is the sign of a successful send. The stored contact row is then found by its
        // email to prove the message was saved.
        waitFor(contact::isFinishing);
        assertEquals("Please add cotton prices", backend.store.find("contacts", "email", "ravi@example.org").get("message"));
    }

    @Test
    public void contactUsChecksEachFieldBeforeSending() throws Exception {
        signIn("Ravi", "9000001002");
        ActivityContactUs contact = open(R.id.lr_contactus, ActivityContactUs.class);
        // Submitting the untouched form flags the name field first.
        contact.findViewById(R.id.lr_select_submit).performClick();
        assertNotNull(((EditText) contact.findViewById(R.id.edit_contact_name)).getError());

        type(contact, R.id.edit_contact_name, "Ravi");
        type(contact, R.id.edit_login_email, "sita@");
        contact.findViewById(R.id.lr_select_submit).performClick();
        // An address with no domain part is rejected with the app's own email message, read from
        // the string resource so the check holds in any language.
        assertEquals(contact.getString(R.string.err_email), ((EditText) contact.findViewById(R.id.edit_login_email)).getError().toString());

        type(contact, R.id.edit_login_email, "sita@example.org");
        // A message of only spaces must still raise an error, so blank input counts as empty.
        type(contact, R.id.edit_contact_message, "  ");
        contact.findViewById(R.id.lr_select_submit).performClick();
        assertNotNull(((EditText) contact.findViewById(R.id.edit_contact_message)).getError());
    }
}
