/*
 * Shows plant problems in a grid with single selection. The selected cell hides its foreground,
 * shows its background layer and gets the subcategory_item_bg drawable; every other cell shows its
 * foreground with an image loaded by Glide. The SubCategoryInterface callback is invoked from
 * inside onBindViewHolder for the selected row. It therefore fires after a tap triggers
 * notifyDataSetChanged, and again whenever that row is rebound, for example when it scrolls back
 * into view.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Interfaces.SubCategoryInterface;
import com.app.naagali.ModelClass.LastCategoryProducts.PlantProblem;
import com.app.naagali.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class LastCateogryAdpater extends RecyclerView.Adapter<LastCateogryAdpater.ViewHolder>{

    Context context;
    private List<PlantProblem> subCategoryList;
    private SubCategoryInterface subCategoryInterface;
    /**
     * The value -1 means no row is selected, so no row matches and the callback does not fire
     * until the first tap.
     */
    private int selected = -1;


    public LastCateogryAdpater(Context applicationContext, List<PlantProblem> logos, SubCategoryInterface subCategoryInterface) {
        this.context = applicationContext;
        this.subCategoryList = logos;
        this.subCategoryInterface = subCategoryInterface;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_subcategory_item_layout, rl_background;
        LinearLayout rl_foregorund;
        ImageView img_sub_category;
        TextView txt_foreground_name,txt_title_sub;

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

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflation uses the context passed to the constructor rather than the parent's context.
        View v = LayoutInflater.from(context).inflate(R.layout.subcategory_gridview_item, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.txt_foreground_name.setText(subCategoryList.get(position).getPlantProblemName());
        holder.txt_title_sub.setText(subCategoryList.get(position).getPlantProblemName());
        if (selected == position) {
            // The plant id is passed to the callback as a string together with the problem name,
            // the position and a fixed 0.
            String subcategoryid = String.valueOf(subCategoryList.get(position).getPlantId());
            String subcategoryname = subCategoryList.get(position).getPlantProblemName();
            if (subCategoryInterface != null)
                subCategoryInterface.subCategoryInterface(subcategoryid, subcategoryname, position, 0);
            holder.rl_foregorund.setVisibility(View.GONE);
            holder.rl_background.setVisibility(View.VISIBLE);
            holder.rl_subcategory_item_layout.setBackground(context.getDrawable(R.drawable.subcategory_item_bg));
        } else {
            holder.rl_foregorund.setVisibility(View.VISIBLE);
            holder.rl_background.setVisibility(View.GONE);
            // thumbnail(0.5f) has Glide first show the same image at half size while the full
            // image loads.
            Glide.with(context).load(subCategoryList.get(position).getPlantImage()).thumbnail(0.5f).into(holder.img_sub_category);
        }
        // Tapping sets selected and rebinds every row. Tapping the row that is already selected
        // keeps it selected and runs the callback again during the rebind.
        holder.rl_subcategory_item_layout.setOnClickListener(view -> {
            selected = position;
            notifyDataSetChanged();

        });

    }

    @Override
    public int getItemCount() {
        return subCategoryList.size();
    }
}
