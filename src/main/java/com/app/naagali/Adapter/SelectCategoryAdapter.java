/*
 * Shows categories as grid cells sized to a quarter of the parent's height and keeps one single
 * selection. A tap stores the cell's bind position in selectedPosition and rebinds every cell.
 * During that rebind the matching cell reports its id and English name to CategoriesInterface and
 * takes the highlighted look, while all other cells take the normal look. The label language comes
 * from LoginPrefManager's language id.
 */
package com.app.naagali.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Interfaces.CategoriesInterface;
import com.app.naagali.ModelClass.CategoryList.Category;
import com.app.naagali.R;
import com.app.naagali.Utils.LoginPrefManager;
import com.bumptech.glide.Glide;

import java.util.List;

public class SelectCategoryAdapter extends RecyclerView.Adapter<SelectCategoryAdapter.ViewHolder> {

    Context context;
    List<Category> categoryList;
    /**
     * -1 means nothing is selected yet, so no cell matches and no callback fires.
     */
    int selectedPosition = -1;
    /**
     * Hold the last selected category's id and English name, refreshed each time the selected cell
     * is bound.
     */
    String cat_id = "", cat_name = "";
    CategoriesInterface categoriesInterface;
    LoginPrefManager loginPrefManager;

    public SelectCategoryAdapter(Context context, List<Category> categoryList, CategoriesInterface categoriesInterface) {
        this.context = context;
        this.categoryList = categoryList;
        this.categoriesInterface = categoriesInterface;
        loginPrefManager = new LoginPrefManager(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.category_grid_item, parent, false);
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        // Four cell rows fill the parent's measured height; a parent 800 pixels tall gives
        // 200-pixel cells.
        params.height = parent.getMeasuredHeight() / 4;
        view.setLayoutParams(params);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The callback fires from binding, not from the click, so each rebind of the selected cell
        // reports the same category again.
        if (selectedPosition == position) {
            cat_id = String.valueOf(categoryList.get(position).getId());
            cat_name = String.valueOf(categoryList.get(position).getEnglishName());
            // The callback may be null; the highlight still changes without it.
            if (categoriesInterface != null) {
                categoriesInterface.selectedCategory(cat_id, cat_name);
            }

            Log.e("cat_id1", cat_id);

            // The selected cell shows the white icon with white text on the selected background.
            Glide.with(context)
                    .load(categoryList.get(position).getWhiteImage())
                    .thumbnail(0.5f)
                    .into(holder.img_category);
            holder.txt_name_category.setTextColor(Color.parseColor("#FFFFFF"));
            holder.rl_foregorund_category.setBackground(context.getDrawable(R.drawable.select_category));
        } else {

            // Every other cell shows the normal icon with green text. This resets a recycled
            // holder that was highlighted before.
            Glide.with(context)
                    .load(categoryList.get(position).getCategoryImage())
                    .thumbnail(0.5f)
                    .into(holder.img_category);
            holder.txt_name_category.setTextColor(Color.parseColor("#4caf50"));
            holder.rl_foregorund_category.setBackground(context.getDrawable(R.drawable.select_category_gridview_item));

        }

        // Language id "2" shows the Telugu name; any other id shows the English name.
        if (loginPrefManager.getLangId().equalsIgnoreCase("2"))
            holder.txt_name_category.setText(categoryList.get(position).getTeluguName());
        else
            holder.txt_name_category.setText(categoryList.get(position).getEnglishName());

        // Captures the bind-time position, then rebinds all cells so the old highlight is cleared
        // and the new one is drawn.
        holder.rl_foregorund_category.setOnClickListener(view -> {
            selectedPosition = position;
            notifyDataSetChanged();
        });

    }

    @Override
    public int getItemCount() {

        return categoryList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout rl_foregorund_category;
        ImageView img_category;
        TextView txt_name_category;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_foregorund_category = itemView.findViewById(R.id.rl_foregorund_category);
            img_category = itemView.findViewById(R.id.img_category);
            txt_name_category = itemView.findViewById(R.id.txt_name_category);
        }
    }
}
