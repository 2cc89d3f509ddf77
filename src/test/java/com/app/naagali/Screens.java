package com.app.naagali;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.naagali.WebApi.APIServiceFactory;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
