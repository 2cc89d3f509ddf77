/*
 * Robolectric tests of WeatherActivityUpdated, reached from Home position 0, and of
 * WheatherActivity, built directly, checking the place and forecast texts they show. The Geocoder
 * is shadowed for the class by KnownPlace, and in one test by UnknownVillage, so place names do
 * not depend on coordinates. VolunteersTest's locateAt and fromHome supply the GPS fix and the
 * intent. The last test withholds the permission or turns GPS off, and checks what the screen asks
 * for instead.
 */
package com.app.naagali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Activities.WeatherActivityUpdated;
import com.app.naagali.Activities.WheatherActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** Job 12: weather for the device's place, from Home (WeatherActivityUpdated) and in WheatherActivity. */
@Config(shadows = WeatherTest.KnownPlace.class)
public class WeatherTest extends Screens {

    /** Geocoder that places every position in Brodipet, a part of Guntur. */
    @Implements(Geocoder.class)
    public static class KnownPlace {
        /**
         * Replaces Geocoder.getFromLocation, ignoring the coordinates and maxResults. It returns
         * one address with sub-locality Brodipet, locality Guntur and admin area Andhra Pradesh.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.ENGLISH);
            address.setSubLocality("Brodipet");
            address.setLocality("Guntur");
            address.setAdminArea("Andhra Pradesh");
            return Collections.singletonList(address);
        }
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Formats the current date with the default locale, e.g. "EEEE,dd MMMM" for the header or
     * "EEE" for the short day name of the first forecast row.
     */
    private static String today(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    @Test
    public void homeShowsTheForecastOfTheDevicesPlace() throws Exception {
        signIn("Ravi", "9100000011");
        VolunteersTest.locateAt(16.30, 80.44);
        Intent intent = VolunteersTest.fromHome(0);
        WeatherActivityUpdated activity = Robolectric.buildActivity(WeatherActivityUpdated.class, intent).setup().get();
        RecyclerView days = activity.findViewById(R.id.rv_dates);
        // An adapter on the dates list is taken as the sign that the forecast has been shown.
        waitFor(() -> days.getAdapter() != null);

        // From KnownPlace's address this screen joins locality and admin area with a comma and no
        // space, leaving out the sub-locality.
        assertEquals("Guntur,Andhra Pradesh", text(activity, R.id.mCurrLocTxt));
        assertEquals("Sunny", text(activity, R.id.mTodayCondiTxt));
        assertEquals("36.4 °C", text(activity, R.id.mMaximumResTxt));
        assertEquals("26.1 °C", text(activity, R.id.mMinimumRes));
        assertEquals("0 %", text(activity, R.id.mRainResTxt));
        assertEquals("48 %", text(activity, R.id.mHumitityRes));
        assertEquals("14.4 K/h", text(activity, R.id.mWindRes));
        assertEquals("SW", text(activity, R.id.mDirectionTxt));
        assertEquals(today("EEEE,dd MMMM"), text(activity, R.id.mTodayTxt));

        assertEquals(5, days.getAdapter().getItemCount());
        // Measuring unspecified and laying out at 1000 by 200 creates the rows; row 0 names today,
        // and row 1 carries the next condition and temperature.
        days.measure(0, 0);
        days.layout(0, 0, 1000, 200);
        assertEquals(today("EEE"), ((TextView) days.getChildAt(0).findViewById(R.id.tv_day)).getText().toString());
        assertEquals("Partly cloudy", ((TextView) days.getChildAt(1).findViewById(R.id.mTimeTxt)).getText().toString());
        assertEquals("35.2 °C", ((TextView) days.getChildAt(1).findViewById(R.id.tv_deg)).getText().toString());
    }

    @Test
    public void wheatherActivityFallsBackToTheLocalityAndShowsCelsius() throws Exception {
        VolunteersTest.locateAt(16.30, 80.44);
        WheatherActivity activity = Robolectric.buildActivity(WheatherActivity.class).setup().get();
        // Runs main-looper tasks that fall due within one second of simulated time, before the
        // adapter is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        RecyclerView entries = activity.findViewById(R.id.rv_dates);
        waitFor(() -> entries.getAdapter() != null);

        // Unlike the Home screen, this one shows the locality alone and spells out the wind
        // direction as "South-West". Its list holds 40 entries, the second labelled "03:00".
        assertEquals("Guntur", text(activity, R.id.mCurrLocTxt));
        assertEquals(today("EEEE,dd MMMM"), text(activity, R.id.mTodayTxt));
        assertEquals("36.4 °C", text(activity, R.id.mMaximumResTxt));
        assertEquals("26.1 °C", text(activity, R.id.mMinimumRes));
        assertEquals("South-West", text(activity, R.id.mDirectionTxt));
        assertEquals("Clear", text(activity, R.id.mTodayCondiTxt));
        assertEquals(40, entries.getAdapter().getItemCount());
        entries.measure(0, 0);
        entries.layout(0, 0, 1000, 200);
        assertEquals("03:00", ((TextView) entries.getChildAt(1).findViewById(R.id.mTimeTxt)).getText().toString());
        assertEquals("26.1 °C", ((TextView) entries.getChildAt(1).findViewById(R.id.tv_deg)).getText().toString());
    }

    /** Geocoder that places every position in a village the weather service does not know, in Guntur district. */
    @Implements(Geocoder.class)
    public static class UnknownVillage {
        /**
         * Gives locality Pedakakani and admin area Guntur; the test below expects "Guntur", the
         * admin area, in place of the locality.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.ENGLISH);
            address.setLocality("Pedakakani");
            address.setAdminArea("Guntur");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = UnknownVillage.class)
    public void wheatherActivityFallsBackToTheAdminArea() throws Exception {
        VolunteersTest.locateAt(16.30, 80.44);
        WheatherActivity activity = Robolectric.buildActivity(WheatherActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.rv_dates)).getAdapter() != null);
        assertEquals("Guntur", text(activity, R.id.mCurrLocTxt));
    }

    @Test
    public void aMissingLocationAsksForItInsteadOfLoading() {
        // With no permission granted, the screen must have requested one. Then, with the
        // permission granted but GPS off, a second screen must show an alert with this message
        // instead of loading.
        WeatherActivityUpdated noPermission = Robolectric.buildActivity(WeatherActivityUpdated.class).setup().get();
        assertNotNull(shadowOf(noPermission).getLastRequestedPermission());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Robolectric.buildActivity(WeatherActivityUpdated.class).setup();
        assertEquals("Unable to get the Current Location,Check your Location is On",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
