package com.app.naagali.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.ModelClass.CategoryList.Category;
import com.app.naagali.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Checkbox list of categories. categoryLists holds ids already chosen, as strings. selectedStrings
 * collects the ids currently checked, and CheckValuesMethod joins them.
 */
public class CategoriesProfileAdapter extends RecyclerView.Adapter<CategoriesProfileAdapter.ViewHolder> {

    Context mContext;
    List<Category> categoryList;
    List<String> categoryLists;
    ArrayList<String> selectedStrings = new ArrayList<String>();

    public CategoriesProfileAdapter(Context context, List<Category> categoryList, List<String> categoryLists) {
        this.mContext = context;
        this.categoryList = categoryList;
        // A copy, so that each preset id can be taken off once it has checked its row.
        this.categoryLists = new ArrayList<>(categoryLists);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_profile_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.category_profile_item.setText(categoryList.get(position).getEnglishName());
        // The checkbox's view id is set to the category id so the listener can read it back as the
        // value to store.
        holder.category_profile_item.setId(categoryList.get(position).getId());
        holder.category_profile_item.setTextColor(mContext.getResources().getColor(R.color.sub_title));
        Log.e("categoryListsadapter", "" + categoryLists.size());
        // The row's own state goes on before its listener, so a reused holder shows this row's
        // state and tells nobody.
        holder.category_profile_item.setOnCheckedChangeListener(null);
        holder.category_profile_item.setChecked(categoryList.get(position).isChecked());
        // The listener is attached before the preset below is applied, so the preset also
        // passes through it and records the id.
        holder.category_profile_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    categoryList.get(position).setChecked(true);
                    selectedStrings.add("" + holder.category_profile_item.getId());
                    holder.category_profile_item.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                    Log.e("checkBox", "setChecked(true)");

                } else {
                    Log.e("checkBox", "setChecked(false)");
                    categoryList.get(position).setChecked(false);
                    holder.category_profile_item.setTextColor(mContext.getResources().getColor(R.color.sub_title));
                    // remove(Object) drops only the first equal string, so an id added twice
                    // leaves one copy behind.
                    selectedStrings.remove("" + holder.category_profile_item.getId());
                }
            }
        });
        // Matching is done on strings: an entry "5" matches a category whose id is 5. The loop
        // stops at the first match, which is taken off the list: a preset checks its row once, and
        // later binds show what the user left.
        if (!categoryLists.isEmpty()) {
            for (int i = 0; i < categoryLists.size(); i++) {
                Log.e("stringList", "" + categoryLists.get(i));

                Log.e("cleanOptDaArrayLi", "" + categoryList.get(position).getId());
                if (categoryLists.get(i).equals("" + categoryList.get(position).getId())) {
                    // setChecked(true) fires the listener, which adds the id again
                    selectedStrings.remove("" + holder.category_profile_item.getId());
                    holder.category_profile_item.setChecked(true);
                    categoryLists.remove(i);
                    holder.category_profile_item.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                    break;
                }
                else {

                    holder.category_profile_item.setTextColor(mContext.getResources().getColor(R.color.sub_title));
                    Log.e("selected_string", "Checkboxfalse");
                }


            }
        }
        holder.category_profile_item.setTextColor(mContext.getResources().getColor(categoryList.get(position).isChecked() ? R.color.colorPrimary : R.color.sub_title));

    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox category_profile_item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            category_profile_item = itemView.findViewById(R.id.category_profile_item);
        }
    }

    /**
     * Joins the checked ids with commas in the order they were checked. For example, 3, then 7,
     * then 12 gives "3,7,12". Nothing checked gives "".
     */
    public String CheckValuesMethod() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < selectedStrings.size(); i++) {
            sb.append(selectedStrings.get(i));

            if (i != selectedStrings.size() - 1) {
                sb.append(",");
            }
        }
        Log.e("check_value", "" + sb.toString());
        return sb.toString();
    }

}
