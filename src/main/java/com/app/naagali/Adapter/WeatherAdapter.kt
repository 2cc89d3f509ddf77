/*
 * Shows forecast entries as rows of weekday, time, Celsius temperature and condition icon. The
 * host activity passes in an array of entries, and onBindViewHolder hands each entry and its
 * position to the holder. The holder splits the entry's date-time text, converts the temperature
 * from Kelvin and gets a drawable from getImage. Rows alternate background colours by position,
 * and a marker view shows only on the second row.
 */
package com.app.naagali.Adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.naagali.Activities.WheatherActivity
import com.app.naagali.ModelClass.WheatherApi.WheatherListData
import com.app.naagali.R
import java.text.DecimalFormat
import java.text.SimpleDateFormat

class WeatherAdapter(
    var context: WheatherActivity,
    var list: Array<WheatherListData>,
    var i: Int) : RecyclerView.Adapter<WeatherAdapter.WeatherViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeatherViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.weather_date_items, parent, false)
        return WeatherViewHolder(view)    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: WeatherViewHolder, position: Int) {
        holder.mBindView(list[position],position)
    }

    private fun mConvertKelTocel(temp: String): String {
        return DecimalFormat("##.##").format(temp.toDouble() - 273.15).toString() + " °C"
    }

    inner class WeatherViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var iv_weather_status : ImageView = itemView.findViewById(R.id.iv_weather_status)
        var tv_day : TextView = itemView.findViewById(R.id.tv_day)
        var tv_deg : TextView = itemView.findViewById(R.id.tv_deg)

        fun mBindView(entry: WheatherListData,position: Int) {

            // Even positions get white and odd ones btn_otp, which gives striped rows.
            if (position % 2 == 0) {
                itemView.setBackgroundColor(context.resources.getColor(R.color.white))
            } else {
                itemView.setBackgroundColor(context.resources.getColor(R.color.btn_otp))
            }

            // Only position 1 shows view5. The other rows use INVISIBLE rather than GONE, so they
            // keep the same layout size.
            if (position==1){
                itemView.findViewById<View>(R.id.view5).visibility= View.VISIBLE
            }else{
                itemView.findViewById<View>(R.id.view5).visibility= View.INVISIBLE
            }


            // The text must hold a date and a time separated by a space, with the date in
            // yyyy-MM-dd form. Without a space get(1) throws, and a date that cannot be parsed
            // makes parse throw.
            val dtText = entry?.dtTxt
            val splitTextD = dtText?.split(" ")
            val mWeekInDay = splitTextD?.get(0)
            val mWeekInTime = splitTextD?.get(1)

            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val date = sdf.parse(mWeekInDay)
            val simpleDateformat = SimpleDateFormat("EEE") // abbreviated day of the week
            val day: String = simpleDateformat.format(date)

            Log.e("mDate", date.toString())


            Log.e("mWeekInDay", day)

            itemView.findViewById<TextView>(R.id.tv_deg).text=mConvertKelTocel(entry.main.temp.toString())
            itemView.findViewById<TextView>(R.id.tv_day).text=day

            // Keeps only hours and minutes, so a time of "15:00:00" is shown as "15:00".
            val mSplitTime = mWeekInTime?.split(":")
            val mTime =mSplitTime?.get(0).toString()+":"+mSplitTime?.get(1).toString()
            itemView.findViewById<TextView>(R.id.mTimeTxt).text=mTime

            var ivStatus: ImageView = itemView.findViewById(R.id.iv_weather_status)
            ivStatus.setImageResource(getImage(entry.weather[0].icon))

        }
    }

    // get image
    fun getImage(imageCode: String): Int {
        // The "d" and "n" form of each code map to the same drawable, and any code not listed
        // leaves 0.
        var drawable = 0
        when (imageCode) {
            "01d", "01n" -> drawable = R.drawable.ic_moon_clear_sky
            "02d", "02n" -> drawable = R.drawable.ic_few_clouds
            "03d", "03n" -> drawable = R.drawable.ic_scattered_clouds
            "04d", "04n" -> drawable = R.drawable.ic_broken_clouds
            "09d", "09n" -> drawable = R.drawable.ic_shower_rain
            "10d", "10n" -> drawable = R.drawable.ic_rain
            "11d", "11n" -> drawable = R.drawable.ic_thunderstorm
            "13d", "13n" -> drawable = R.drawable.ic_snow
            "50d", "50n" -> drawable = R.drawable.mist
        }
        return drawable
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }



}
