/*
 * Robolectric tests of VolunteersActivity. One test reaches it from the dashboard's Home list with
 * a signed-in user and a GPS fix, and checks the contacts record it sends. The other opens it bare
 * and checks the field errors that stop sending. fromHome and locateAt are static, and WeatherTest
 * reuses them.
 */
package com.app.naagali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Activities.ActivityDashboard;
import com.app.naagali.Activities.VolunteersActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Job 11: volunteers from Home: open only while enabled, then the form sent. */
public class VolunteersTest extends Screens {

    /** Opens the dashboard's Home tab, taps the shortcut at the position and gives the intent it starts. */
    static Intent fromHome(int position) throws InterruptedException {
        ActivityDashboard dashboard = Robolectric.buildActivity(ActivityDashboard.class).setup().get();
        RecyclerView home = dashboard.findViewById(R.id.rv_ads);
        // measure(0, 0) is an UNSPECIFIED spec, and the fixed 1000 by 1000 layout makes the list
        // create its rows. Waiting for more children than the position, e.g. five for position 4,
        // ensures the tapped row exists. The result is null when the tap starts nothing.
        home.measure(0, 0);
        home.layout(0, 0, 1000, 1000);
        waitFor(() -> home.getChildCount() > position);
        home.getChildAt(position).performClick();
        return shadowOf(dashboard).getNextStartedActivity();
    }

    /** Grants the location permission and gives the device a last known GPS fix. */
    static void locateAt(double latitude, double longitude) {
        // Screens get a granted fine-location permission, an enabled GPS provider and a last known
        // GPS position, with no live location updates needed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    private static void type(VolunteersActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void homeOpensTheFormAndTheVolunteerIsSent() throws Exception {
        signIn("Ravi", "9100000001");
        locateAt(16.3067, 80.4365);
        // Home position 4 must open VolunteersActivity, which is then built from that very intent.
        Intent intent = fromHome(4);
        assertEquals(VolunteersActivity.class.getName(), intent.getComponent().getClassName());
        VolunteersActivity activity = Robolectric.buildActivity(VolunteersActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.ll_volunteers_form).getVisibility() == View.VISIBLE);

        type(activity, R.id.edt_volunteer_name, "Ravi");
        type(activity, R.id.edt_volunteer_mobile, "9100000001");
        type(activity, R.id.edt_volunteer_address, "Brodipet, Guntur");
        type(activity, R.id.edt_volunteer_message, "Weekends");
        activity.findViewById(R.id.btn_volunteer_submit).performClick();
        waitFor(activity::isFinishing);
        // The record found by the typed mobile must carry contact type "2", the typed address and
        // message, and the latitude from locateAt as the text "16.3067".
        Map<String, Object> sent = backend.store.find("contacts", "mobile", "9100000001");
        assertEquals("2", sent.get("contact_type"));
        assertEquals("Brodipet, Guntur", sent.get("address"));
        assertEquals("16.3067", sent.get("latitude"));
        assertEquals("Weekends", sent.get("message"));
    }

    @Test
    public void aWrongMobileOrNoAddressStopsTheForm() throws Exception {
        // Built without an intent, and this test grants no location permission.
        VolunteersActivity activity = Robolectric.buildActivity(VolunteersActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.ll_volunteers_form).getVisibility() == View.VISIBLE);
        type(activity, R.id.edt_volunteer_name, "Ravi");
        // A five-digit mobile must set an error on the mobile field.
        type(activity, R.id.edt_volunteer_mobile, "91000");
        activity.findViewById(R.id.btn_volunteer_submit).performClick();
        assertNotNull(((EditText) activity.findViewById(R.id.edt_volunteer_mobile)).getError());

        // Without a location the address stays empty and must be typed.
        type(activity, R.id.edt_volunteer_mobile, "9100000002");
        activity.findViewById(R.id.btn_volunteer_submit).performClick();
        assertNotNull(((EditText) activity.findViewById(R.id.edt_volunteer_address)).getError());
        // After both refused taps, nothing may be stored under the second mobile.
        assertNull(backend.store.find("contacts", "mobile", "9100000002"));
    }
}
