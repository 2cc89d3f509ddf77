package com.app.naagali.WebApi;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients for ApiService. The base URLs are settings read from Java system
 * properties each time a client is built: "naagali.api.url" for the app's API,
 * "naagali.weather.url" for the weather API and "naagali.market.url" for market prices.
 */
public class APIServiceFactory {
    public static final String API_URL = "naagali.api.url";
    public static final String WEATHER_URL = "naagali.weather.url";
    public static final String MARKET_URL = "naagali.market.url";

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    /** The app's API. */
    public static Retrofit getRetrofit() {
        return build(System.getProperty(API_URL, "http://127.0.0.1:8080/api/"));
    }

    /** The weather API (forecast, forecast.json). */
    public static Retrofit getWeatherRetrofit() {
        return build(System.getProperty(WEATHER_URL, "http://127.0.0.1:8080/weather/"));
    }

    /** The market prices resource. */
    public static Retrofit getMarketWatchRetrofit() {
        return build(System.getProperty(MARKET_URL, "http://127.0.0.1:8080/market/"));
    }

    private static Retrofit build(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                // Replies reach the screens on the main thread, as on Android.
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
