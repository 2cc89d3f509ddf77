/*
 * Command-line entry that starts the backend and points the app's API, weather and market URLs at
 * it. It then runs the Launcher test under JUnit, which prints the launcher screen's visible views
 * one per line, indented by depth. Failure traces are printed, the backend is stopped, and the
 * exit code is 0 only when the run passed.
 */
package com.app.naagali;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.naagali.Activities.ActivitySignupNew;
import com.app.naagali.WebApi.APIServiceFactory;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/**
 * The README's start: runs the backend stand-in, opens the launcher screen under Robolectric,
 * prints what it shows, view by view, then stops.
 */
public class StartApp {

    public static void main(String[] args) throws Exception {
        Backend backend = Backend.start(0);
        System.setProperty(APIServiceFactory.API_URL, backend.url() + "api/");
        System.setProperty(APIServiceFactory.WEATHER_URL, backend.url() + "weather/");
        System.setProperty(APIServiceFactory.MARKET_URL, backend.url() + "market/");
        // JUnitCore runs Launcher under the Robolectric runner, which provides the Android
        // environment that a plain main method lacks.
        Result result = JUnitCore.runClasses(Launcher.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        backend.stop();
        // The exit status tells a calling script whether the launcher test passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launcher {

        @Test
        public void show() {
            ActivitySignupNew activity = Robolectric.buildActivity(ActivitySignupNew.class).setup().get();
            // Starts at the content view, leaving out the window decor around it.
            print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
        }

        private static void print(View view, String indent) {
            // A hidden or gone view is skipped along with all its children.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
            if (view.getId() != View.NO_ID) {
                // Views with an id show its resource entry name after a #.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            }
            // Non-empty text is shown in quotes; an empty text view shows its hint in brackets
            // instead, and one with neither shows only its class and id.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                line.append(" \"").append(((TextView) view).getText()).append('"');
            } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
                line.append(" (").append(((TextView) view).getHint()).append(')');
            }
            System.out.println(line);
            // Children are printed depth first, two spaces deeper than their parent.
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i), indent + "  ");
                }
            }
        }
    }
}
