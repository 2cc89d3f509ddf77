/*
 * Shows daily forecast cards in a RecyclerView, each a third as wide as the list. onBindViewHolder
 * passes each Forecastday and its position to the holder. The holder stripes the background, shows
 * a marker view only on the first card and loads the condition icon from a URL with Glide. It then
 * fills in the weekday, the condition text and the maximum Celsius temperature. The weekday comes
 * from the convertToDay extension, and getImage maps numeric condition code strings to local
 * drawables.
 */
package com.app.naagali.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.naagali.ModelClass.WheatherApi.Forecastday
import com.app.naagali.R
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat

class WeatherAdapterUpdated(
    var context: Context,
    var forecastday: List<Forecastday>,
) : RecyclerView.Adapter<WeatherAdapterUpdated.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.weather_date_items, parent, false)
        // Uses the parent's measured width at inflation so that three cards fill the visible
        // width. For example, a parent 1080 pixels wide gives cards 360 pixels wide, and the
        // integer division drops any remainder.
        val layoutParams = view.layoutParams
        layoutParams.width = parent.measuredWidth / 3
        view.layoutParams = layoutParams
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return forecastday.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindViews(forecastday[position],position)
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        fun bindViews(forecastday: Forecastday, position: Int) {
            // Even positions are white and odd positions use btn_otp, so card backgrounds
            // alternate.
            if (position % 2 == 0) {
                itemView.setBackgroundColor(context.resources.getColor(R.color.white))
            } else {
                itemView.setBackgroundColor(context.resources.getColor(R.color.btn_otp))
            }

            // Only the first card shows view5. The others use INVISIBLE rather than GONE, so every
            // card keeps the same layout size.
            if (position==0){
                itemView.findViewById<View>(R.id.view5).visibility= View.VISIBLE
            }else{
                itemView.findViewById<View>(R.id.view5).visibility= View.INVISIBLE
            }


            // The icon value gets an "http:" prefix before loading, so a value starting with "//"
            // becomes a full http URL. Glide loads it asynchronously into this row's ImageView.
            Glide
                .with(context)
                .load("http:"+forecastday.day.condition.icon)
                .into(itemView.findViewById<ImageView>(R.id.iv_weather_status))

            // The date string goes through convertToDay, which gives the abbreviated weekday name.
            itemView.findViewById<TextView>(R.id.tv_day).text=context.convertToDay(forecastday.date)
            itemView.findViewById<TextView>(R.id.mTimeTxt).text=forecastday.day.condition.text
            // maxtemp_c is shown as it comes, already in Celsius, while WeatherAdapter converts
            // its temperature from Kelvin.
            itemView.findViewById<TextView>(R.id.tv_deg).text=forecastday.day.maxtemp_c.toString()+" °C"

        }
    }

    // get image
    fun getImage(imageCode: String): Int {
        // Compares the code string against each listed value in turn and returns the first
        // matching drawable. Many codes share ic_snow, and a code not listed returns 0. The
        // comparison is by exact string, so "1000" matches but " 1000" or "01000" does not.
        if (imageCode=="1000"){
            return R.drawable.ic_moon_clear_sky
        }else if (imageCode=="1003"){
            return R.drawable.ic_few_clouds
        }else if (imageCode=="1006"){
            return R.drawable.ic_scattered_clouds
        }else if (imageCode=="1009"){
            return R.drawable.ic_broken_clouds
        }else if (imageCode=="1030"){
            return R.drawable.ic_shower_rain
        }else if (imageCode=="1063"){
            return R.drawable.ic_rain
        }else if (imageCode=="1066"){
            return R.drawable.ic_thunderstorm
        }else if (imageCode=="1069"){
            return R.drawable.ic_snow
        }else if (imageCode=="1072"){
            return R.drawable.ic_snow
        }else if (imageCode=="1087"){
            return R.drawable.ic_snow
        }else if (imageCode=="1114"){
            return R.drawable.ic_snow
        }else if (imageCode=="1117"){
            return R.drawable.ic_snow
        }else if (imageCode=="1135"){
            return R.drawable.ic_snow
        }else if (imageCode=="1147"){
            return R.drawable.ic_snow
        }else if (imageCode=="1150"){
            return R.drawable.ic_snow
        }else if (imageCode=="1153"){
            return R.drawable.ic_snow
        }else if (imageCode=="1168"){
            return R.drawable.ic_snow
        }else if (imageCode=="1171"){
            return R.drawable.ic_snow
        }else if (imageCode=="1180"){
            return R.drawable.ic_snow
        }else if (imageCode=="1183"){
            return R.drawable.ic_snow
        }else if (imageCode=="1186"){
            return R.drawable.ic_snow
        }else if (imageCode=="1189"){
            return R.drawable.ic_snow
        }else if (imageCode=="1192"){
            return R.drawable.ic_snow
        }else if (imageCode=="1195"){
            return R.drawable.ic_snow
        }else if (imageCode=="1198"){
            return R.drawable.ic_snow
        }else if (imageCode=="1201"){
            return R.drawable.ic_snow
        }else if (imageCode=="1204"){
            return R.drawable.ic_snow
        }else if (imageCode=="1207"){
            return R.drawable.ic_snow
        }else if (imageCode=="1210"){
            return R.drawable.ic_snow
        }else if (imageCode=="1213"){
            return R.drawable.ic_snow
        }else if (imageCode=="1216"){
            return R.drawable.ic_snow
        }else if (imageCode=="1219"){
            return R.drawable.ic_snow
        }else if (imageCode=="1219"){
            return R.drawable.ic_snow
        }else if (imageCode=="1225"){
            return R.drawable.ic_snow
        }else if (imageCode=="1237"){
            return R.drawable.ic_snow
        }else if (imageCode=="1240"){
            return R.drawable.ic_snow
        }else if (imageCode=="1246"){
            return R.drawable.ic_snow
        }else if (imageCode=="1249"){
            return R.drawable.ic_snow
        }else if (imageCode=="1252"){
            return R.drawable.ic_snow
        }else if (imageCode=="1255"){
            return R.drawable.ic_snow
        }else if (imageCode=="1258"){
            return R.drawable.ic_snow
        }else if (imageCode=="1261"){
            return R.drawable.ic_snow
        }else if (imageCode=="1264"){
            return R.drawable.ic_snow
        }else if (imageCode=="1273"){
            return R.drawable.ic_snow
        }else if (imageCode=="1276"){
            return R.drawable.ic_snow
        }else if (imageCode=="1279"){
            return R.drawable.ic_snow
        }else if (imageCode=="1282"){
            return R.drawable.ic_snow
        }else{
            return 0
        }
    }

    /**
     * Declared as a Context extension inside the adapter, so it can be called only within this
     * class with a Context receiver, as bindViews does through context. The input must start with
     * a date in yyyy-MM-dd form, or parse throws ParseException. parse ignores any text after the
     * date. The output is the abbreviated weekday in the device's default locale, such as "Mon".
     */
    fun Context.convertToDay(value: String): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val date = sdf.parse(value)
        val simpleDateformat = SimpleDateFormat("EEE")
        return simpleDateformat.format(date)
    }


}
