/*
 * Shows current weather and a multi-day forecast for the device's location. onCreate checks the
 * fine-location permission. Once it is granted and the GPS provider is on, a GPSTracker supplies a
 * "latitude,longitude" string that getWeatherReport sends through a Retrofit call. If GPS is off,
 * the user is sent to the location settings screen, and onActivityResult retries the fetch with a
 * new tracker. A 200 response fills the horizontal date list through WeatherAdapterUpdated and the
 * summary views through mSetWheatherData; a failure, or an exception while binding, replaces the
 * content with the no-records text.
 */
package com.app.naagali.Activities

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.naagali.Adapter.WeatherAdapterUpdated
import com.app.naagali.LocalizationActivity.LocalizationActivity
import com.app.naagali.ModelClass.WheatherApi.Current
import com.app.naagali.ModelClass.WheatherApi.Forecast
import com.app.naagali.ModelClass.WheatherApi.Location
import com.app.naagali.ModelClass.WheatherApi.WeatherData
import com.app.naagali.R
import com.app.naagali.Utils.GPSTracker
import com.bumptech.glide.Glide

import java.text.SimpleDateFormat
import java.util.Calendar

import kotlin.text.Regex

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WeatherActivityUpdated : LocalizationActivity() {

    /**
     * Used both for the permission request and for the settings screen opened with
     * startActivityForResult, so onRequestPermissionsResult and onActivityResult each compare
     * against this one value.
     */
    private val PERMISSION_REQUEST_CODE = 123

    /**
     * Assigned only in checkGpsStatus when GPS is on, or in onActivityResult for
     * PERMISSION_REQUEST_CODE; it must be assigned before its latitude and longitude are read.
     */
    lateinit var gpsTracker: GPSTracker
    lateinit var geocoder: Geocoder
    lateinit var weatherAdapter: WeatherAdapterUpdated

    /**
     * These views are looked up on first access, so none may be touched before setContentView runs
     * in onCreate.
     */
    private val rv_dates by lazy { findViewById<RecyclerView>(R.id.rv_dates) }
    private val img_nav by lazy { findViewById<ImageView>(R.id.img_nav) }
    private val mOverAllCostrain by lazy { findViewById<View>(R.id.mOverAllCostrain) }
    private val mNoRecordsTxt by lazy { findViewById<TextView>(R.id.mNoRecordsTxt) }
    private val mTodayTxt by lazy { findViewById<TextView>(R.id.mTodayTxt) }
    private val mCurrLocTxt by lazy { findViewById<TextView>(R.id.mCurrLocTxt) }
    private val mTodayCondiTxt by lazy { findViewById<TextView>(R.id.mTodayCondiTxt) }
    private val mCurrLocConditiImg by lazy { findViewById<ImageView>(R.id.mCurrLocConditiImg) }
    private val mHumitityRes by lazy { findViewById<TextView>(R.id.mHumitityRes) }
    private val mWindRes by lazy { findViewById<TextView>(R.id.mWindRes) }
    private val mDirectionTxt by lazy { findViewById<TextView>(R.id.mDirectionTxt) }
    private val mMaximumResTxt by lazy { findViewById<TextView>(R.id.mMaximumResTxt) }
    private val mMinimumRes by lazy { findViewById<TextView>(R.id.mMinimumRes) }
    private val mRainResTxt by lazy { findViewById<TextView>(R.id.mRainResTxt) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_weather_activity_new)
        val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rv_dates.layoutManager = layoutManager

        img_nav.setOnClickListener {
            finish()
        }
        // The weather request is made only after the permission is confirmed here or granted later
        // in onRequestPermissionsResult; otherwise the system prompt is shown and this method
        // returns without loading anything.
        if (checkPermission()) {
            checkGpsStatus()
        } else {
            requestPermission()
        }

    }

    /**
     * Reads the location only when the GPS provider is enabled. For example, a tracker at 12.9 and
     * 77.5 produces the query "12.9,77.5"; with GPS off, the settings dialog is shown instead.
     */
    private fun checkGpsStatus() {
        val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            gpsTracker = GPSTracker(this)

            getWeatherReport(gpsTracker.latitude.toString() + "," + gpsTracker.longitude.toString())
        } else {
            mGpsDialog()
        }
    }

    /**
     * Cancel only dismisses the dialog and loads nothing. OK opens the system location settings,
     * and the return from that screen arrives in onActivityResult.
     */
    private fun mGpsDialog() {
        val builder = AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
        builder.setTitle(getString(R.string.message))
        builder.setMessage("Unable to get the Current Location,Check your Location is On")
        builder.setNegativeButton("" + getString(R.string.cancel_btn_txt)) { dialog, which -> dialog.dismiss() }
        builder.setPositiveButton("" + getString(R.string.ok_btn_txt)) { dialog, which ->
            startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PERMISSION_REQUEST_CODE)
        }
        builder.show()
    }

    private fun checkPermission(): Boolean {
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestPermission() {
        ActivityCompat.requestPermissions(
            this, arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION),
            PERMISSION_REQUEST_CODE
        )
    }

    /**
     * An empty grantResults array is treated the same as a denial, so the isNotEmpty check comes
     * before index 0 is read.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            PERMISSION_REQUEST_CODE -> {

                // check whether the grant results are passed. In that case Permissions are granted
                if ((grantResults.isNotEmpty()
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED )) {
                    Toast.makeText(this, "Permission Granted", Toast.LENGTH_SHORT).show()

                    checkGpsStatus()

                } else {

                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // When the permission is still missing, the dialog's OK button calls
                        // requestPermission again, which brings back the system prompt and, in
                        // turn, this callback.
                        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        ) {
                            showMessageOKCancel(
                                "You need to allow access permissions",
                                DialogInterface.OnClickListener { dialog, which ->
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        requestPermission()
                                    }
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * For this request code a new GPSTracker is built, because GPS may have just been turned on.
     * The fetch then runs whatever the resultCode is, since the settings screen does not report
     * whether the provider was enabled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e("requestCode", requestCode.toString())
        Log.e("resultCode", resultCode.toString())
        if (requestCode == PERMISSION_REQUEST_CODE) {
            gpsTracker = GPSTracker(this)
        }
        getWeatherReport(gpsTracker.latitude.toString() + "," + gpsTracker.longitude.toString())
    }

    private fun showMessageOKCancel(message: String, okListener: DialogInterface.OnClickListener) {
        androidx.appcompat.app.AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton("OK", okListener)
            .setNegativeButton(getString(R.string.cancel), null)
            .create()
            .show()
    }

    /**
     * show_loader, apiServiceWeather and loginPrefManager are not declared in this class, so they
     * come from LocalizationActivity. The language code from loginPrefManager is passed with the
     * query, along with the API key string resource.
     */
    private fun getWeatherReport(latLang: String) {
        try {

            show_loader()

            val call: Call<WeatherData> = apiServiceWeather.mGetWeatherDataUpdated(
                getString(R.string.mWeatherApiKey),
                latLang,
                "7",
                loginPrefManager.langCode
            )

            // The call runs asynchronously. Retrofit on Android delivers onResponse and onFailure
            // on the main thread, which is why the views can be updated directly in them.
            call.enqueue(object : Callback<WeatherData> {
                override fun onResponse(call: Call<WeatherData>, response: Response<WeatherData>) {

                    try {
                        hide_loader()

                        // Only a 200 response changes the views. For 400 or any other code the
                        // loader is hidden and both views keep the visibility they already had.
                        if (response.code() == 200) {

                            mOverAllCostrain.visibility = View.VISIBLE
                            mNoRecordsTxt.visibility = View.GONE

                            // If the body is null, the !! throws; the catch below then hides the
                            // content and shows the no-records text.
                            weatherAdapter = WeatherAdapterUpdated(
                                this@WeatherActivityUpdated,
                                response.body()!!.forecast.forecastday
                            )
                            rv_dates.adapter = weatherAdapter

                            mSetWheatherData(
                                response.body()!!.forecast,
                                response.body()!!.location,
                                response.body()!!.current
                            )

                            hide_loader()

                        } else if (response.code() == 400) {
                        } else {
                            response.code()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        hide_loader()
                        mOverAllCostrain.visibility = View.GONE
                        mNoRecordsTxt.visibility = View.VISIBLE
                    }
                }

                // Fills the header from the response: the location's local time, formatted by
                // mChangeMonthDayFormat, becomes the date line, and name and region are joined
                // with a comma. The current condition, humidity, wind speed and direction come
                // from current, and the temperature and rain figures come from the first forecast
                // day.
                private fun mSetWheatherData(
                    forecast: Forecast,
                    location: Location,
                    current: Current
                ) {

                    mTodayTxt.text = mChangeMonthDayFormat(location.localtime)
                    mCurrLocTxt.text = location.name + "," + location.region
                    mTodayCondiTxt.text = current.condition.text.toString()
                    // The icon value has the "http:" scheme put in front of it, so it is expected
                    // to begin with "//". Glide loads the image asynchronously into the condition
                    // image view.
                    Glide.with(this@WeatherActivityUpdated)
                        .load("http:" + current.condition.icon)
                        .into(mCurrLocConditiImg)
                    mHumitityRes.text = current.humidity.toString() + " %"
                    mWindRes.text = current.wind_kph.toString() + " K/h"
                    mDirectionTxt.text = current.wind_dir.toString()

                    // Max/min/rain always show the first forecast day
                    var i = 0
                    // The loop body runs once for each forecast day, and every pass writes index
                    // 0. With an empty forecastday list the body never runs, so index 0 is not
                    // read and the three views keep their previous text.
                    while (i++ < forecast.forecastday.size) {
                        mMaximumResTxt.text = forecast.forecastday[0].day.maxtemp_c.toString() + " °C"
                        mMinimumRes.text = forecast.forecastday[0].day.mintemp_c.toString() + " °C"
                        mRainResTxt.text = forecast.forecastday[0].day.daily_chance_of_rain.toString() + " %"
                    }
                }

                // Network or conversion failures end here; the reason is only logged, and the user
                // sees the no-records text.
                override fun onFailure(call: Call<WeatherData>, t: Throwable) {
                    hide_loader()
                    Log.e("failure", t.message.toString())
                    mOverAllCostrain.visibility = View.GONE
                    mNoRecordsTxt.visibility = View.VISIBLE
                }
            })
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    // Builds "<weekday>,<day> <month name>" from a "yyyy-MM-dd..." date string
    private fun mChangeMonthDayFormat(date: String): String {
        // The string is split on "-", so it needs at least three fields; the third field may carry
        // a time after a space.
        val dates: Array<String> =
            date.split(Regex("-")).toTypedArray()
        val year = dates[0]
        val month = dates[1]
        // A third field such as "09 14:30" gives "09", which is used as-is with its leading zero.
        val day = dates[2].substringBefore(" ")
        var days = ""
        var months = ""
        var c = Calendar.getInstance()
        var dow = c.get(Calendar.DAY_OF_WEEK)
        when (month.toInt()) {
            in 1..12 -> {
                try {
                    // The day of the month is set to 1 before the month, so that a current date
                    // such as the 31st cannot roll into the next month when a shorter month is
                    // set. A month field of "07" gives index 6, which is formatted as the full
                    // month name in the default locale.
                    c.set(Calendar.DATE, 1)
                    c.set(Calendar.MONTH, month.toInt() - 1)
                    months = SimpleDateFormat("MMMM").format(c.getTime())
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            else -> {
                months = ""
            }
        }

        Log.e("monthName", months)

        when (dow) {
            1 -> {
                days = "Sunday"
            }
            2 -> {
                days = "Monday"
            }
            3 -> {
                days = "Tuesday"
            }
            4 -> {
                days = "Wednesday"
            }
            5 -> {
                days = "Thursday"
            }
            6 -> {
                days = "Friday"
            }
            7 -> {
                days = "Saturday"
            }
        }

        // Joins the weekday, a comma, the day field, a space and the month name, so a Monday with
        // day "09" in month "07" gives "Monday,09 July".
        val res = days + "," + day + " " + months

        Log.e("res", res)

        return res
    }
}
