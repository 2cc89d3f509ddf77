/*
 * Shows categories as a checkable list during signup and keeps the picks as one comma-terminated
 * string of ids, which it hands whole to a SignupCategoryInterface after every toggle.
 * onBindViewHolder picks the English or Telugu name from LoginPrefManager's language id. It
 * colours the checkbox and text from the current picks, then attaches a listener that adds or
 * removes the row's id. The string is a static field, so every adapter instance shares the same
 * selection.
 */
package com.app.naagali.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Interfaces.SignupCategoryInterface;
import com.app.naagali.ModelClass.CategoryList.Category;
import com.app.naagali.R;
import com.app.naagali.Utils.LoginPrefManager;

import java.util.List;

public class SignupCategoryListAdapter extends RecyclerView.Adapter<SignupCategoryListAdapter.MyViewHolder> {
    private List<Category> categoryList;
    Context c;
    // comma-terminated list of selected category ids, e.g. "3,7,"
    static String selectedItems;
    SignupCategoryInterface signupCategoryInterface;
    LoginPrefManager loginPrefManager;

    public SignupCategoryListAdapter(Context context, List<Category> categoryList, SignupCategoryInterface signupCategoryInterface) {
        this.c = context;
        this.categoryList = categoryList;
        this.signupCategoryInterface = signupCategoryInterface;
        // Writes the shared static field, so building a new adapter drops any selection made
        // through an earlier one.
        this.selectedItems = "";
        loginPrefManager = new LoginPrefManager(context);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_name;
        ImageView img_checkbox;

        public MyViewHolder(View view) {
            super(view);
            txt_name = view.findViewById(R.id.txt_name_selected_category);
            img_checkbox = view.findViewById(R.id.img_checkbox);
        }
    }


    @Override
    public SignupCategoryListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.signup_category_list_item, parent, false);

        return new SignupCategoryListAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SignupCategoryListAdapter.MyViewHolder holder, int position) {
        Category category = categoryList.get(position);
        // Only language id "1" shows the English name; every other id shows the Telugu name.
        if (loginPrefManager.getLangId().equalsIgnoreCase("1")) {
            holder.txt_name.setText(category.getEnglishName());
        } else {
            holder.txt_name.setText(category.getTeluguName());
        }
        // A row shows whether its id is in the selection, whichever row the holder showed before.
        boolean selected = ("," + selectedItems).contains("," + category.getId() + ",");
        holder.img_checkbox.setImageResource(selected ? R.drawable.accept : R.drawable.unslect);
        holder.txt_name.setTextColor(c.getResources().getColor(selected ? R.color.colorPrimary : R.color.sub_title));

        // A fresh listener is set on each bind, so a tap always acts on the category now bound to
        // this holder, not one from an earlier bind.
        holder.img_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // match whole ids only, so that "1" is not found inside "11,"
                String id = category.getId().toString();
                String marked = "," + selectedItems;
                // When the id is absent it is appended with its trailing comma, e.g. "3," becomes
                // "3,7," when 7 is tapped.
                if (!marked.contains("," + id + ",")) {
                    selectedItems += id + ",";
                    holder.txt_name.setTextColor(c.getResources().getColor(R.color.colorPrimary));
                    holder.img_checkbox.setImageResource(R.drawable.accept);
                    // The callback is optional; with a null interface only the row display and the
                    // log change.
                    if (signupCategoryInterface != null) {
                        signupCategoryInterface.signUPCategoryMethod(selectedItems);
                    }
                    Log.e("selectedItems", selectedItems);

                } else if (marked.contains("," + id + ",")) {
                    // With selectedItems "3,7," and id 3, marked is ",3,7,", the replace gives
                    // ",7," and substring(1) drops the leading comma, leaving "7,"; removing the
                    // last id leaves "".
                    selectedItems = marked.replace("," + id + ",", ",").substring(1);
                    holder.txt_name.setTextColor(c.getResources().getColor(R.color.sub_title));
                    holder.img_checkbox.setImageResource(R.drawable.unslect);
                    if (signupCategoryInterface != null)
                        signupCategoryInterface.signUPCategoryMethod(selectedItems);
                    Log.e("unselectedItems", selectedItems);

                }

            }

        });

    }

    @Override
    public int getItemCount() {
        // One row per category; the list is kept as passed, so changes to it need the usual notify
        // calls to reach the screen.
        return categoryList.size();
    }

}
