/*
 * Shows farming categories as a grid of cells with a name and an image, and opens one of two
 * detail screens when a cell is tapped. RecyclerView calls onCreateViewHolder to inflate a cell,
 * and then onBindViewHolder for each position to fill that cell and attach its click listener. The
 * items list is read directly, so its size sets the cell count. The subcat_type field chooses
 * which screen a tap opens.
 */
package com.app.naagali.Adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.naagali.Activities.FarmingDetailsActivity
import com.app.naagali.Activities.FarmingDetailsContentActivity
import com.app.naagali.ModelClass.FramingModel.Farmingslist
import com.app.naagali.R
import com.bumptech.glide.Glide

class FarmingAdapter(
    var context: Context,
    var items: List<Farmingslist>
) : RecyclerView.Adapter<FarmingAdapter.MyViewHolder>() {

    /**
     * Looks up the three child views once when a cell is inflated, so binding a recycled cell does
     * not search the view tree again.
     */
    class MyViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val txtForegroundName: TextView = v.findViewById(R.id.txt_foreground_name)
        val imgSubCategory: ImageView = v.findViewById(R.id.img_sub_category)
        val rlSubcategoryItemLayout: RelativeLayout = v.findViewById(R.id.rl_subcategory_item_layout)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.subcategory_gridview_item, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(h: MyViewHolder, position: Int) {


        h.txtForegroundName.text = items[position].english_name
        // Glide loads farming_image asynchronously into the cell's ImageView, using the adapter's
        // context as its lifecycle owner.
        Glide.with(context).load(items[position].farming_image).into(h.imgSubCategory)

        h.rlSubcategoryItemLayout.setOnClickListener {
            // Only subcat_type 1 goes to FarmingDetailsActivity. Any other value, for example 2,
            // goes to FarmingDetailsContentActivity with the type "main".
            if (items[position].subcat_type == 1) {
                val intent = Intent(context, FarmingDetailsActivity::class.java)
                // Prefixing "" turns the id and the name into String extras for this screen. The
                // other branch puts the raw values under different keys.
                intent.putExtra("farming_id", "" + items[position].id)
                intent.putExtra("farming_name", "" + items[position].english_name)
                context.startActivity(intent)
            } else {
                val intent = Intent(context, FarmingDetailsContentActivity::class.java)
                intent.putExtra("sub_farming_id", items[position].id)
                intent.putExtra("sub_farming_name", items[position].english_name)
                intent.putExtra("type", "main")
                context.startActivity(intent)
            }
        }


    }

}
