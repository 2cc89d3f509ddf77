/*
 * Shows a list of companies as tappable tiles with single-choice selection. Every tile shows the
 * company name. Tiles that are not selected show the foreground layout with the company image
 * loaded through Glide, and the one selected tile switches to its background layout. A tap stores
 * the row position in the shared selected field and rebinds every row. Binding the selected row is
 * what reports its id and name to the callback.
 */
package com.app.naagali.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Interfaces.SubCategoryInterface;
import com.app.naagali.ModelClass.LastCompnies.PlantCompany;
import com.app.naagali.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class LastCompanyAdapter extends RecyclerView.Adapter<LastCompanyAdapter.ViewHolder> {
    Context context;
    List<PlantCompany> subCategoryList;
    SubCategoryInterface subCategoryInterface;
    /**
     * Position of the chosen tile. -1 matches no position, so no tile starts selected and the
     * callback is not called before the first tap.
     */
    int selected=-1;

    /**
     * The list is held as given, and the row count follows its current size. The callback may be
     * null, in which case a tap changes only how the tiles look.
     */
    public LastCompanyAdapter(Context applicationContext, List<PlantCompany> logos, SubCategoryInterface subCategoryInterface) {
        this.context = applicationContext;
        this.subCategoryList = logos;
        this.subCategoryInterface=subCategoryInterface;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        v = LayoutInflater.from(context).inflate(R.layout.subcategory_gridview_item, parent, false);

        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both text views get the name, so it shows whichever layout is visible.
        holder.txt_foreground_name.setText(subCategoryList.get(position).getCompanyName());
        holder.txt_title_sub.setText(subCategoryList.get(position).getCompanyName());

        // The callback fires during binding, not in the click handler, so it runs again each time
        // the selected row is rebound, such as when it scrolls back into view. For example,
        // tapping row 2 sets selected to 2, and the rebind then sends the company id as a string,
        // the name, 2 and 0.
        if(selected==position){
            String ID=String.valueOf(subCategoryList.get(position).getCompanyId());
            String name=subCategoryList.get(position).getCompanyName();
            if(subCategoryInterface!=null){
                subCategoryInterface.subCategoryInterface(ID,name,position,0);
            }
            holder.rl_foregorund.setVisibility(View.GONE);
            holder.rl_background.setVisibility(View.VISIBLE);
            holder.rl_subcategory_item_layout.setBackground(context.getDrawable(R.drawable.subcategory_item_bg));
        }
        else{
            holder.rl_foregorund.setVisibility(View.VISIBLE);
            holder.rl_background.setVisibility(View.GONE);
            Glide
                    .with(context)
                    .load(subCategoryList.get(position).getCompanyImage())
                    .thumbnail(.5f).into(holder.img_sub_category);
        }
        holder.rl_subcategory_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // notifyDataSetChanged rebinds all rows, so the tile chosen before reverts to its
                // foreground layout and the tapped one takes the selected look.
                selected=position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return subCategoryList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_subcategory_item_layout, rl_background;
        LinearLayout rl_foregorund;
        TextView txt_foreground_name,txt_title_sub;
        ImageView img_sub_category;

        public ViewHolder(View itemView) {
            super(itemView);

            rl_subcategory_item_layout = itemView.findViewById(R.id.rl_subcategory_item_layout);
            rl_background = itemView.findViewById(R.id.rl_background);
            rl_foregorund = itemView.findViewById(R.id.rl_foregorund);
            img_sub_category = itemView.findViewById(R.id.img_sub_category);
            txt_foreground_name = itemView.findViewById(R.id.txt_foreground_name);
            txt_title_sub = itemView.findViewById(R.id.txt_title_sub);
        }
    }

}
