package com.app.naagali.AppContoller;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application. Keeps the application context for code that has no context of its own.
 */
public class Bhoomi extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
