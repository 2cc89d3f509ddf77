/*
 * Lists commodity market price records, with one row per Record. onBindViewHolder hands each
 * record to ViewHolder.bindViews, which fills the row's text fields. The rows show the commodity,
 * the arrival date, the variety, a combined location and three prices.
 */
package com.app.naagali.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.naagali.Activities.MarketWatchActivity
import com.app.naagali.ModelClass.marketWatchModel.Record
import com.app.naagali.R

class MarketWatchAdapter(
    var context: MarketWatchActivity,
    var records: List<Record>,
    var i: Int
) :
    RecyclerView.Adapter<MarketWatchAdapter.ViewHolder>() {
    /**
     * Inflates the row with parent.context rather than the stored activity context.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_market_watch_child, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return records.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindViews(records[position])
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Looks up each TextView with findViewById on every bind, because the holder keeps no view
         * references.
         */
        fun bindViews(record: Record) {

            itemView.findViewById<TextView>( R.id.mCommodityTxt).setText( record.commodity )
            itemView.findViewById<TextView>( R.id.mDateTxt).setText( record.arrival_date )
            itemView.findViewById<TextView>( R.id.mVarietyTxt).setText( record.variety )
            itemView.findViewById<TextView>(R.id.mVarietyTxt).setText( record.variety)
            // Joins the market, district and state with " , ". For example, the market "Guntur",
            // the district "Guntur" and the state "Andhra Pradesh" give "Guntur , Guntur , Andhra
            // Pradesh".
            val mLoc =  record.market + " , " + record.district + " , " + record.state
            itemView.findViewById<TextView>(R.id.mLocationTxt).setText( mLoc)
            itemView.findViewById<TextView>(R.id.mMinPriceRes).setText( "\u20B9 " + record.min_price)
            itemView.findViewById<TextView>(R.id.mMaxPriceRes).setText( "\u20B9 " + record.max_price)
            itemView.findViewById<TextView>(R.id.mModelPriceRes).setText( "\u20B9 " + record.modal_price)

        }


    }


}
