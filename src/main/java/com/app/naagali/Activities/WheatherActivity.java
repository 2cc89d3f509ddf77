/*
 * Shows a weather forecast for the device's current position. On each resume with a network
 * connection, it checks the fine-location permission. On success it waits one second for
 * GPSTracker, then reverse-geocodes the coordinates into a place name and requests the forecast
 * for that name through the inherited apiServiceWeather. A 200 response fills the horizontal
 * RecyclerView through WeatherAdapter and fills the header views from the list entries. The
 * locality and admin area saved during geocoding act as fallback names when the service answers
 * 404. A denied permission or a geocoding exception opens a dialog that leads to the location
 * settings.
 */
package com.app.naagali.Activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Adapter.WeatherAdapter;
import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.WheatherApi.MyPojo;
import com.app.naagali.ModelClass.WheatherApi.WheatherListData;
import com.app.naagali.NetworkConnection.NetworkStatus;
import com.app.naagali.R;
import com.app.naagali.Utils.GPSTracker;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WheatherActivity extends LocalizationActivity {
    /**
     * Recreated at the start of every request, and only a 200 response adds its body to it, so the
     * header is drawn from the newest list.
     */
    List<MyPojo> mWeatherListData;
    RecyclerView rv_dates;
    GPSTracker gpsTracker;
    ImageView img_nav;
    String mCurrentTime = "";
    /**
     * The first name sent to the service: "sublocality,locality" when a sublocality exists,
     * otherwise the locality alone.
     */
    String maxAddress = "";
    /**
     * Locality and admin area of the geocoded address. They must be set before the request,
     * because the 404 branches compare the sent name against them and pick the next name from
     * them.
     */
    String mCity = "";
    private String mcityOptional = "";
    Geocoder geocoder;
    TextView mTodayTxt, mCurrLocTxt, mMaximumResTxt, mTodayCondiTxt, mMinimumRes, mRainResTxt, mHumitityRes,
            mWindRes, mDirectionTxt, mNoRecordsTxt;
    ConstraintLayout mWeatherConstrain, mOverAllCostrain;
    ImageView mCurrLocImg, mRainImg, mHumityImg, mWindImg, mCurrLocConditiImg;
    /**
     * Eight 45-degree sectors, clockwise from North, indexed by mConvertDegToDirection.
     */
    String[] directions = {"North", "North-East", "East", "South-East", "South", "South-West", "West", "North-West"};
    List<WheatherListData> mTempList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_activity_new);
        rv_dates = findViewById(R.id.rv_dates);
        mTodayTxt = findViewById(R.id.mTodayTxt);
        mCurrLocTxt = findViewById(R.id.mCurrLocTxt);
        mTodayCondiTxt = findViewById(R.id.mTodayCondiTxt);
        mMaximumResTxt = findViewById(R.id.mMaximumResTxt);
        mNoRecordsTxt = findViewById(R.id.mNoRecordsTxt);
        mMinimumRes = findViewById(R.id.mMinimumRes);
        mRainResTxt = findViewById(R.id.mRainResTxt);
        mHumitityRes = findViewById(R.id.mHumitityRes);
        mWindRes = findViewById(R.id.mWindRes);
        mWeatherConstrain = findViewById(R.id.mWeatherConstrain);
        mOverAllCostrain = findViewById(R.id.mOverAllCostrain);
        mRainImg = findViewById(R.id.mRainImg);
        mHumityImg = findViewById(R.id.mHumityImg);
        mWindImg = findViewById(R.id.mWindImg);
        img_nav = findViewById(R.id.img_nav);
        mDirectionTxt = findViewById(R.id.mDirectionTxt);
        mCurrLocConditiImg = findViewById(R.id.mCurrLocConditiImg);
        // Horizontal layout, so the forecast entries scroll sideways.
        rv_dates.setLayoutManager(new LinearLayoutManager(WheatherActivity.this, RecyclerView.HORIZONTAL, false));
        img_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The current time is only logged and is not kept.
        String mTime = new SimpleDateFormat("HH:mm:ss").format(new Date());
        Log.e("CurrentTime", mTime);
    }

    /**
     * Resets both lists, shows the loader, then queues the request. A 200 fills the screen and a
     * 404 repeats the request with the locality alone, then with the admin area, each once. A
     * failure, or any exception while reading the response, hides the data and shows the
     * no-records text.
     */
    private void mGetWheatherResport(String mAddrss, String apiKey) {
        mWeatherListData = new ArrayList<>();
        mTempList = new ArrayList<>();
        try {
            show_loader();
            Log.e("Comesin", "ComesIn");
            apiServiceWeather.mGetWeatherData(mAddrss, apiKey).enqueue(new Callback<MyPojo>() {
                @Override
                public void onResponse(Call<MyPojo> call, Response<MyPojo> response) {
                    try {
                        hide_loader();
                        if (response.code() == 200) {
                            mOverAllCostrain.setVisibility(View.VISIBLE);
                            mNoRecordsTxt.setVisibility(View.GONE);
                            // The adapter receives the whole entry array from the body, while the
                            // header views below are filled separately from the same body.
                            WeatherAdapter mWeatherAdp = new WeatherAdapter(WheatherActivity.this, response.body().getList(), 1);
                            rv_dates.setAdapter(mWeatherAdp);
                            mWeatherListData.add(response.body());
                            mSetWheatherData(mWeatherListData);
                            hide_loader();
                        } else if (response.code() == 404 && !mAddrss.equals(mCity) && !mAddrss.equals(mcityOptional)) {
                            Log.e("CalledCity", mCity);
                            mGetWheatherResport(mCity, getString(R.string.mWeatherApiKey));
                        } else if (response.code() == 404 && !mAddrss.equals(mcityOptional)
                                && new Gson().fromJson(response.errorBody().string(), MyPojo.class).getMessage().equalsIgnoreCase("city not found")) {
                            // Second fallback. It is reached when the name sent was the locality,
                            // and it needs the error body, parsed with Gson, to say "city not
                            // found". The retry uses the admin area. That name matches the guard
                            // on both branches, so a further 404 stops the chain, and any other
                            // code only hides the loader.
                            Log.e("CalledCity", mCity);
                            mGetWheatherResport(mcityOptional, getString(R.string.mWeatherApiKey));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        hide_loader();
                        mOverAllCostrain.setVisibility(View.GONE);
                        mNoRecordsTxt.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<MyPojo> call, Throwable t) {
                    hide_loader();
                    Log.e("failure", "" + t.getMessage());
                    mOverAllCostrain.setVisibility(View.GONE);
                    mNoRecordsTxt.setVisibility(View.VISIBLE);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the city name, then the header fields. The inner loop writes the same values on each
     * pass because it always reads entries 0 and 1, never j: the date comes from the first entry
     * and every other value from the second. A list with a single entry throws at index 1, and the
     * caller's catch turns that into the no-records view.
     */
    private void mSetWheatherData(List<MyPojo> mWeatherData) {
        for (int i = 0; i < mWeatherData.size(); i++) {
            mCurrLocTxt.setText(mWeatherData.get(i).getCity().getName());
            for (int j = 0; j < mWeatherData.get(i).getList().length; j++) {
                WheatherListData[] mTempLis = mWeatherData.get(i).getList();
                // dtTxt has the form "yyyy-MM-dd HH:mm:ss". Splitting on the space gives the date
                // part and the time part, and only the date part is shown.
                String mObtainedDate = mTempLis[0].getDtTxt();
                String[] mFilteredDate = mObtainedDate.split(" ");
                String mDateShown = mFilteredDate[0];
                String mTimeShown = mFilteredDate[1];
                Log.e("Date", mDateShown);
                mTodayTxt.setText(mChangeMonthDayFormat(mDateShown));
                mConvertKelvintoCelcius(mTempLis[1].getMain().getTempMax().toString(), mTempLis[1].getMain().getTempMin().toString());
                mDirectionTxt.setText(mConvertDegToDirection(mTempLis[1].getWind().getDeg()));
                mTodayCondiTxt.setText(mTempLis[1].getWeather().get(0).getMain());
                mWindRes.setText(mTempLis[1].getWind().getSpeed().toString()+" K/h");
                mHumitityRes.setText(mTempLis[1].getMain().getHumidity().toString()+" %");
                mCurrLocConditiImg.setImageResource(getImage(mTempLis[1].getWeather().get(0).getIcon()));
                // Rain is written only when the entry has it. Otherwise the text keeps whatever
                // value it held before.
                if(mTempLis[1].getRain()!=null){
                    mRainResTxt.setText(mTempLis[1].getRain().get3h().toString()+ " mm");
                }
            }

        }
    }


    /**
     * Builds "DayName,DD MonthName" from a "yyyy-MM-dd" string. The day name comes from today's
     * calendar, not from the given date. Day and month come from the string. For example,
     * "yyyy-03-07" read on a Friday gives "Friday,07 March" in an English default locale. A month
     * outside 1..12 leaves the month name empty, and a non-numeric month throws
     * NumberFormatException to the caller.
     */
    private String mChangeMonthDayFormat(String mGivenDate) {
        String mdate = "";
        String mDayName = "";
        String year = "";
        String month = "";
        String day = "";
        String[] parts = mGivenDate.split("-");
        year = parts[0];
        month = parts[1];
        day = parts[2];

        Calendar c = Calendar.getInstance();
        int dow = c.get(Calendar.DAY_OF_WEEK);

        switch (dow) {
            case Calendar.SUNDAY:
                mDayName = "Sunday";
                break;

            case Calendar.MONDAY:
                mDayName = "Monday";
                break;

            case Calendar.TUESDAY:
                mDayName = "Tuesday";
                break;

            case Calendar.WEDNESDAY:
                mDayName = "Wednesday";
                break;

            case Calendar.THURSDAY:
                mDayName = "Thursday";
                break;

            case Calendar.FRIDAY:
                mDayName = "Friday";
                break;

            case Calendar.SATURDAY:
                mDayName = "Saturday";
                break;
        }
        String monthName = "";
        if (Integer.parseInt(month) >= 1 && Integer.parseInt(month) <= 12) {
            try {
                Calendar c1 = Calendar.getInstance();
                // The day is set to 1 so a high day of month cannot roll the calendar into the
                // next month before the name is formatted.
                c1.set(Integer.parseInt(year), Integer.parseInt(month) - 1, 1);
                // "MMMM" gives the full month name in the device's default locale, so it is not
                // always English.
                SimpleDateFormat month_date = new SimpleDateFormat("MMMM");
                monthName = month_date.format(c1.getTime());
            } catch (Exception e) {
                if (e != null) {
                    e.printStackTrace();
                }
            }
        }
        Log.e("monthName", monthName);
        mdate = mDayName + "," + day + " " + monthName;
        Log.e("res", mdate);
        return mdate;

    }

    /**
     * Reorders a year-month-day string into day-month-year. If parsing fails, the exception is
     * logged and "" is returned.
     */
    public String changeDateFormat(String mTime) {
        SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat postFormater = new SimpleDateFormat("dd-MM-yyyy");
        Date dateObj = null;
        String newDateStr = "";
        try {
            dateObj = curFormater.parse(mTime);
            newDateStr = postFormater.format(dateObj);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.e("ShownStr", newDateStr);
        return newDateStr;
    }

    private String mConvertDegToDirection(Double mDeg) {
        // Reduces the angle modulo 360, then floors it into a 45-degree sector. For example, 100°
        // gives 100/45 = 2.22, then 2, which is "East". Sectors begin at each point, so 44° is
        // still "North".
        double val = Math.floor((mDeg % 360) / 45);
        Log.e("Direction", directions[(int) val]);
        return directions[(int) val];
    }

    private void mConvertKelvintoCelcius(String mKelvinMax, String mKelvinMin) {
        // Kelvin minus 273.15, formatted with at most two decimals and no trailing zeros. For
        // example, 300.5 gives "27.35 °C" and 293.15 gives "20 °C".
        Double mMaxCel = Double.parseDouble(mKelvinMax) - 273.15;
        Double mMinCel = Double.parseDouble(mKelvinMin) - 273.15;
        mMaximumResTxt.setText(new DecimalFormat("##.##").format(mMaxCel) + " °C");
        mMinimumRes.setText(new DecimalFormat("##.##").format(mMinCel) + " °C");
    }

    /**
     * Guarded on null and on the current state, so repeated calls do nothing. The success path
     * calls hide_loader twice, and the guard makes the second call a no-op.
     */
    @Override
    public void show_loader() {
        if (loader != null) {
            if (!loader.isShowing()) {
                loader.show();
            }
        }
    }

    @Override
    public void hide_loader() {
        if (loader != null) {
            if (loader.isShowing()) {
                loader.dismiss();
            }
        }
    }

    /**
     * Uses an English-locale Geocoder and reads only the first result. An empty result list makes
     * get(0) throw. That exception, like any geocoding exception, is caught and opens the
     * location-settings dialog instead of a request.
     */
    private void getAddressFromLocation(final double latitude, final double longitude, int maxResults) {
        geocoder = new Geocoder(WheatherActivity.this, Locale.ENGLISH);
        List<Address> maxAddrList = null;
        try {
            maxAddrList = geocoder.getFromLocation(latitude, longitude, maxResults);
            if (maxAddrList != null) {
                Address maxAddr = maxAddrList.get(0);
                Log.e("address", new Gson().toJson(maxAddr));
                mCity = maxAddrList.get(0).getLocality();
                mcityOptional = maxAddrList.get(0).getAdminArea();
                Log.e("mcityOptional", "" + mcityOptional);
                if (maxAddrList.get(0).getSubLocality() != null) {
                    maxAddress = maxAddrList.get(0).getSubLocality() + "," + maxAddrList.get(0).getLocality();
                    Log.e("maxAddress", maxAddress);
                } else {
                    maxAddress = maxAddrList.get(0).getLocality();
                    Log.e("maxAddress", "" + maxAddress);
                }
                mGetWheatherResport(maxAddress, getString(R.string.mWeatherApiKey));
            }
        } catch (Exception ioException) {
            ioException.printStackTrace();
            mGpsDialog();
        }
    }

    // 01d.png - drawable/ic_moon_clear_sky
    //01n.png - drawable/ic_moon_clear_sky
    //02d.png - drawable/ic_few_clouds
    //02n.png - drawable/ic_few_clouds
    //03d.png - drawable/ic_scattered_clouds
    //03n.png - drawable/ic_scattered_clouds
    //04d.png - drawable/ic_broken_clouds
    //04n.png - drawable/ic_broken_clouds
    //09d.png - drawable/ic_shower_rain
    //09n.png - drawable/ic_shower_rain
    //10d.png - drawable/ic_rain
    //10n.png - drawable/ic_rain
    //11d.png - drawable/ic_thunderstorm
    //11n.png - drawable/ic_thunderstorm
    //13d.png - drawable/ic_snow
    //13n.png - drawable/ic_snow
    //50d.png - drawable/mist
    //50n.png - drawable/mist
    public int getImage(String mImageCode) {
        // Day ("d") and night ("n") codes share one drawable. An unrecognised code returns 0,
        // which mSetWheatherData passes straight to setImageResource.
        if (mImageCode.equals("01d") || mImageCode.equals("01n")) {
            return R.drawable.ic_moon_clear_sky;
        } else if (mImageCode.equals("02d") || mImageCode.equals("02n")) {
            return R.drawable.ic_few_clouds;
        } else if (mImageCode.equals("03d") || mImageCode.equals("03n")) {
            return R.drawable.ic_scattered_clouds;
        } else if (mImageCode.equals("04d") || mImageCode.equals("04n")) {
            return R.drawable.ic_broken_clouds;
        } else if (mImageCode.equals("09d") || mImageCode.equals("09n")) {
            return R.drawable.ic_shower_rain;
        } else if (mImageCode.equals("10d") || mImageCode.equals("10n")) {
            return R.drawable.ic_rain;
        } else if (mImageCode.equals("11d") || mImageCode.equals("11n")) {
            return R.drawable.ic_thunderstorm;
        } else if (mImageCode.equals("13d") || mImageCode.equals("13n")) {
            return R.drawable.ic_snow;
        } else if (mImageCode.equals("50d") || mImageCode.equals("50n")) {
            return R.drawable.mist;
        } else
            return 0;

    }

    /**
     * The positive button opens the system location settings and finishes this activity. The
     * cancel button only dismisses the dialog and leaves the screen as it is.
     */
    public void mGpsDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        alertDialog.setTitle(getString(R.string.message));
        alertDialog.setMessage("Unable to get the Current Location,Check your Location is On");
        alertDialog.setNegativeButton("" + getString(R.string.cancel_btn_txt), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialog.setPositiveButton("" + getString(R.string.ok_btn_txt), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent1 = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent1);
                finish();
            }
        });
        alertDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 1 with RESULT_OK, reads the coordinates and geocodes at once, without
        // the one-second delay used in onSuccess.
        if (resultCode == RESULT_OK && requestCode == 1) {
            gpsTracker = new GPSTracker(WheatherActivity.this);
            double mCurrLat = gpsTracker.getLatitude();
            double mCurrLng = gpsTracker.getLongitude();
            getAddressFromLocation(mCurrLat, mCurrLng, 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from a settings screen starts a new permission
        // check and lookup. When offline, nothing is requested and the screen keeps its last
        // state.
        if (NetworkStatus.isConnectingToInternet(WheatherActivity.this)) {
            AskLocationPermission();
        }
    }

    private void AskLocationPermission() {

        // permissionHelper shows the explanation dialog before the system request, then routes the
        // outcome to onSuccess, onDenied or onNeverAskAgain.
        permissionHelper.check(Manifest.permission.ACCESS_FINE_LOCATION)
                .withDialogBeforeRun(R.string.dialog_before_run_title, R.string.dialog_location_before_run_message, R.string.dialog_positive_button).setDialogPositiveButtonColor(R.color.colorPrimary)
                .onSuccess(WheatherActivity.this::onSuccess)
                .onDenied(() -> onDenied())
                .onNeverAskAgain(() -> onNeverAskAgain())
                .run();
    }

    public void onSuccess() {
        gpsTracker = new GPSTracker(WheatherActivity.this);
        Handler handler = new Handler();
        // Coordinates are read one second after the tracker is created rather than immediately,
        // and the runnable runs on the main thread.
        handler.postDelayed(new Runnable() {
            public void run() {
                getAddressFromLocation(gpsTracker.getLatitude(), gpsTracker.getLongitude(), 1);
                Log.d("Handler", "Running Handler");
            }
        }, 1000);

    }

    private void onNeverAskAgain() {
        Log.e("onNeverAskAgain", "onNeverAskAgain: permission Never ask again");
        // The snackbar is anchored on mWeatherConstrain, and its action opens this app's settings
        // page, where the permission can be granted by hand.
        Snackbar snackbar = Snackbar.make(mWeatherConstrain, "" + getString(R.string.enable_permission), Snackbar.LENGTH_LONG).setAction("" + getString(R.string.action_settings), view -> {
            permissionHelper.startApplicationSettingsActivity();
        });
        snackbar.setActionTextColor(ContextCompat.getColor(WheatherActivity.this, R.color.colorPrimary));
        snackbar.show();
    }

    private void onDenied() {
        Log.e("onDenied", "onDenied: Permission denied");
        // A denial shows the same settings dialog as a geocoding failure.
        mGpsDialog();
    }


}
