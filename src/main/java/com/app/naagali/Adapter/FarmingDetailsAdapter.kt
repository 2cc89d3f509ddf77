/*
 * Shows the subcategories of one farming category as grid cells, and routes each tap by
 * third_sub_type. Cells get the sub_farming name and image. A tapped subcategory either opens its
 * content screen directly or opens FarmingThirdDetailActivity to show a further level of entries.
 * The adapter reads the items list as given and keeps no other state.
 */
package com.app.naagali.Adapter

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.naagali.Activities.FarmingDetailsContentActivity
import com.app.naagali.Activities.FarmingThirdDetailActivity
import com.app.naagali.ModelClass.FramingModel.SubCategoriesList
import com.app.naagali.R
import com.bumptech.glide.Glide

class FarmingDetailsAdapter(
    var context: Context,
    val items: List<SubCategoriesList>
) :
    RecyclerView.Adapter<FarmingDetailsAdapter.MyViewHolder>() {

    /**
     * Holds the image, the name label and the clickable container of one cell. The three views are
     * looked up once per inflation.
     */
    class MyViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        val img_farming_details: ImageView = v.findViewById(R.id.img_farming_details)
        val txt_far_det_name: TextView = v.findViewById(R.id.txt_far_det_name)
        val ll_farm_det: LinearLayout = v.findViewById(R.id.ll_farm_det)
    }




    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.farming_details_subcategory_gridview_item, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(h: MyViewHolder, position: Int) {

        h.txt_far_det_name.text = items[position].sub_farming_name
        Glide.with(context).load(items[position].sub_farming_img).into(h.img_farming_details)

        h.ll_farm_det.setOnClickListener {

            // Logs third_sub_type at error level on every tap before the branch below is taken.
            Log.e("ThirdSubtype",items[position].third_sub_type.toString())

            // The check compares third_sub_type with the Int 1 through equals. A value of 0 or 2
            // opens FarmingDetailsContentActivity, and only 1 opens FarmingThirdDetailActivity.
            if (!items[position].third_sub_type.equals(1)){
                Log.e("ComesElse","ComesElse")
                val intent = Intent(context, FarmingDetailsContentActivity::class.java)
                // Passes sub_farming_id and sub_farming_name without conversion and puts no "type"
                // extra.
                intent.putExtra("sub_farming_id", items[position].sub_farming_id)
                intent.putExtra("sub_farming_name", items[position].sub_farming_name)
                context.startActivity(intent)
            } else {
                val intent = Intent(context, FarmingThirdDetailActivity::class.java)
                // farmingId keeps its own type. The id and the name are turned into Strings by the
                // "" prefix.
                intent.putExtra("farmingId", items[position].farming_id)
                intent.putExtra("sub_farming_id", "" + items[position].sub_farming_id)
                intent.putExtra("sub_farming_name", "" + items[position].sub_farming_name)
                context.startActivity(intent)
            }



        }


    }

}
