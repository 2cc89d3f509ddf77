/*
 * Shows subcategories as a grid of tiles with at most one tile selected. A tap or long press
 * stores the tile's position in selected, sets delete_status, and calls notifyDataSetChanged. When
 * the selected row rebinds, it reports its id, name, position and delete_status to
 * SubCategoryInterface. The selected tile shows its title layout on the highlight background.
 * Every other tile shows its foreground layout with the image loaded by Glide.
 */
package com.app.naagali.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Interfaces.SubCategoryInterface;
import com.app.naagali.ModelClass.SubCategory.SubCategoryList;
import com.app.naagali.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class CreateAdGridAdapter extends RecyclerView.Adapter<CreateAdGridAdapter.ViewHolder> {
    Context context;
    /**
     * -1 means nothing is selected, so no row matches until the first tap.
     */
    int selected = -1;
    List<SubCategoryList> subCategoryList;
    SubCategoryInterface subCategoryInterface;
    /**
     * Set to 1 only when the last selection came from a long press on an item whose popup_status
     * is "1"; otherwise 0. It is read when the selected row rebinds.
     */
    int delete_status = 0;

    public CreateAdGridAdapter(Context applicationContext, List<SubCategoryList> logos, SubCategoryInterface subCategoryInterface) {
        this.context = applicationContext;
        this.subCategoryList = logos;
        this.subCategoryInterface = subCategoryInterface;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.subcategory_gridview_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CreateAdGridAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.txt_foreground_name.setText(subCategoryList.get(position).getSubCategoryName());
        holder.txt_title_sub.setText(subCategoryList.get(position).getSubCategoryName());
        // The callback fires from bind rather than from the click. It therefore fires again
        // whenever the selected row is bound anew, for example after scrolling back to it or after
        // another notify.
        if (selected == position) {
            String id = String.valueOf(subCategoryList.get(position).getSubCategoryId());
            String name = subCategoryList.get(position).getSubCategoryName();
            // The interface is optional; without it, selection only changes the tile's look.
            if(subCategoryInterface!= null) {
                subCategoryInterface.subCategoryInterface(id, name, position,delete_status);
            }
            // Hides the image-and-name foreground and shows the title background, which marks the
            // tile as selected.
            holder.rl_foregorund.setVisibility(View.GONE);
            holder.rl_background.setVisibility(View.VISIBLE);
            holder.rl_subcategory_item_layout.setBackground(context.getResources().getDrawable(R.drawable.subcategory_item_bg));


        } else {
            holder.rl_foregorund.setVisibility(View.VISIBLE);
            holder.rl_background.setVisibility(View.GONE);
            // Clearing the background removes the highlight a reused holder may carry from the
            // selected tile.
            holder.rl_subcategory_item_layout.setBackground(null);
            // thumbnail(0.5f) first shows a half-size version of the image while the full one
            // loads.
            Glide.with(context)
                    .load(subCategoryList.get(position).getSubCategoryImg())
                    .thumbnail(0.5f)
                    .into(holder.img_sub_category);

        }
        holder.rl_subcategory_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A short tap always resets delete_status to 0, even on an item whose popup_status
                // is "1".
                delete_status = 0;
                selected = position;
                // Rebinding every row moves the highlight and triggers the callback for the newly
                // selected row.
                notifyDataSetChanged();
            }
        });
        holder.rl_subcategory_item_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only a popup_status of exactly "1" sets delete_status to 1: "1" gives 1, while
                // "0" or "2" gives 0.
                if(subCategoryList.get(position).getPopup_status().equals("1")){
                    delete_status = 1;
                }else {
                    delete_status = 0;

                }
                selected = position;
                notifyDataSetChanged();
                // Returning true consumes the long press, so the click listener does not also fire
                // and reset delete_status.
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        Log.e("SubCateSize", "" + subCategoryList.size());
        return subCategoryList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_subcategory_item_layout, rl_background;
        LinearLayout rl_foregorund;
        ImageView img_sub_category;
        TextView txt_foreground_name, txt_title_sub;

        public ViewHolder(@NonNull View itemView) {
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
