package com.app.naagali;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.WebApi.APIServiceFactory;
import com.app.naagali.WebApi.ApiService;
import com.google.android.libraries.places.widget.AutocompleteActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/** Screens of the ad jobs: location and permissions granted, the next screen built from its intent, pickers answered. */
public abstract class AdScreens extends Screens {

    @Before
    public void grantAndLocate() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager manager = app.getSystemService(LocationManager.class);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(16.3);
        here.setLongitude(80.4);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The screen the activity started last, built from the intent it sent. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until no request is under way and every reply has reached its screen. */
    static void settle() throws InterruptedException {
        Dispatcher requests = ((OkHttpClient) APIServiceFactory.getRetrofit().callFactory()).dispatcher();
        waitFor(() -> requests.runningCallsCount() + requests.queuedCallsCount() == 0);
        waitFor(() -> true);
    }

    /** The list once it shows the given number of rows. */
    static RecyclerView list(Activity activity, int id, int rows) throws InterruptedException {
        RecyclerView list = activity.findViewById(id);
        waitFor(() -> list.getChildCount() == rows);
        return list;
    }

    /** Picks the first place in the Places stand-in the click opened and hands its result back. */
    static void pickPlace(Activity activity, int field) {
        activity.findViewById(field).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        AutocompleteActivity picker = Robolectric.buildActivity(AutocompleteActivity.class, intent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) root.getChildAt(1)).performItemClick(null, 0, 0);
        shadowOf(activity).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Answers the image picker the click opened with a camera photo. */
    static void pickPhoto(Activity activity, int button) {
        activity.findViewById(button).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
    }

    /** Posts the user's Paddy ad of the given bags at 1200 a bag through the API, as the post form sends it. */
    static void postPaddy(Map<String, Object> user, int bags) throws Exception {
        String values = "{\"Quantity(No of Bag/Baskets)\":\"" + bags + "\",\"Unit\":\"Kg\",\"Bag/Basket\":\"50\","
                + "\"Price_per_Bag\":\"1200\",\"date\":\"30/12/2030\",\"Total_price\":\"" + bags * 1200 + ".00\"}";
        APIServiceFactory.getRetrofit().create(ApiService.class).postAd(part(user.get("id")), part(user.get("token")),
                part("1"), part("Paddy"), part("1"), part("2"), part("Guntur"), part("16.3"), part("80.4"), part(""),
                part("1"), part(values), part("1"), part(""), new MultipartBody.Part[0], part(""), part("30/12/2030"),
                part(bags)).execute();
    }

    private static RequestBody part(Object value) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(value));
    }
}
