/*
 * Shows the third level of farming subcategories as grid cells, and each tap opens the content
 * screen. The context is typed as FarmingThirdDetailActivity. It serves as the inflater context,
 * the Glide host and the activity that starts the next screen. Binding fills in the name and the
 * image.
 */
package com.app.naagali.Adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.naagali.Activities.FarmingDetailsContentActivity
import com.app.naagali.Activities.FarmingThirdDetailActivity
import com.app.naagali.ModelClass.FramingModel.SubCategories
import com.app.naagali.R
import com.bumptech.glide.Glide

class FarmingThirdAdapter(
    var context: FarmingThirdDetailActivity,
    var items: List<SubCategories>
) :
    RecyclerView.Adapter<FarmingThirdAdapter.MyViewHolder>() {

    class MyViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        val img_farming_details: ImageView = v.findViewById(R.id.img_farming_details)
        val txt_far_det_name: TextView = v.findViewById(R.id.txt_far_det_name)
        val ll_farm_det: LinearLayout = v.findViewById(R.id.ll_farm_det)

    }

    /**
     * Reuses the same cell layout as FarmingDetailsAdapter, so both levels look alike.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.farming_details_subcategory_gridview_item, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(h: MyViewHolder, position: Int) {

        h.txt_far_det_name.text = items[position].third_sub_farming_name
        Glide.with(context).load(items[position].third_sub_farming_image).into(h.img_farming_details)

        // There is no branch here: every cell opens FarmingDetailsContentActivity.
        h.ll_farm_det.setOnClickListener {
            val intent = Intent(context, FarmingDetailsContentActivity::class.java)
            // The id is passed as a String through toString, for example 12 becomes "12".
            intent.putExtra("sub_farming_id", items[position].id.toString())
            intent.putExtra("sub_farming_name", items[position].third_sub_farming_name)
            // Sends the tag "sub", where FarmingAdapter sends "main" to the same screen.
            intent.putExtra("type", "sub")
            context.startActivity(intent)

        }


    }

}
