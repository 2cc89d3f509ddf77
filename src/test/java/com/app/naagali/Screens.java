package com.app.naagali;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.naagali.ModelClass.ProfileApi.UserData;
import com.app.naagali.Utils.LoginPrefManager;
import com.app.naagali.WebApi.APIServiceFactory;
import com.app.naagali.WebApi.ApiService;

import org.robolectric.RuntimeEnvironment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** Base of the screen tests: the backend stand-in in process, its URLs set for the app. */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {

    protected static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start(0);
        System.setProperty(APIServiceFactory.API_URL, backend.url() + "api/");
        System.setProperty(APIServiceFactory.WEATHER_URL, backend.url() + "weather/");
        System.setProperty(APIServiceFactory.MARKET_URL, backend.url() + "market/");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Signs a new user up through the app's API, verifies the OTP the stand-in sent and stores the
     * user as the launcher does, so that screens open signed in. Gives the user's stored row.
     */
    protected static Map<String, Object> signIn(String name, String mobile) throws Exception {
        ApiService api = APIServiceFactory.getRetrofit().create(ApiService.class);
        String id = api.SignupCall(name, mobile, "secret1", "1,4", "Guntur", "16.3067", "80.4365", "device",
                "", "android", "1").execute().body().getUserId();
        Map<String, Object> user = backend.store.find("users", "id", id);
        UserData data = api.varifyOTP(id, (String) user.get("otp"), "android", "1").execute().body().getUserData();
        LoginPrefManager prefs = new LoginPrefManager(RuntimeEnvironment.getApplication());
        prefs.setStringValue("user_id", data.getUserId());
        prefs.setStringValue("user_token", data.getToken());
        prefs.setStringValue("name", data.getName());
        return user;
    }

    /** A step of a test that may throw. */
    protected interface Step {
        void run() throws Exception;
    }

    /** Runs the step while the API path answers HTTP 500 with no usable body, as a failing server does. */
    protected static void failing(String path, Step step) throws Exception {
        Backend.Route route = backend.api(path, request -> {
            throw new Backend.Reply(500, Map.of("httpCode", 500, "Message", "Server error"));
        });
        try {
            step.run();
        } finally {
            backend.api(path, route);
        }
    }

    /** Runs the step while the API path answers a body the app cannot read, so its calls fail as on a dropped network. */
    protected static void garbled(String path, Step step) throws Exception {
        Backend.Route route = backend.api(path, request -> "down");
        try {
            step.run();
        } finally {
            backend.api(path, route);
        }
    }

    /**
     * Runs the step with the app's API pointed at a closed port, as when the network is down. Only
     * screens and clients built inside the step use it.
     */
    protected static void offline(Step step) throws Exception {
        String url = System.getProperty(APIServiceFactory.API_URL);
        System.setProperty(APIServiceFactory.API_URL, "http://127.0.0.1:1/api/");
        try {
            step.run();
        } finally {
            System.setProperty(APIServiceFactory.API_URL, url);
        }
    }

    /** A client for the app's API that, as when the network is down, reaches no server. */
    protected static ApiService unreachable() throws Exception {
        ApiService[] api = new ApiService[1];
        offline(() -> api[0] = APIServiceFactory.getRetrofit().create(ApiService.class));
        return api[0];
    }

    /** Runs the main looper until the condition holds, as replies from the stand-in arrive. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }
}
