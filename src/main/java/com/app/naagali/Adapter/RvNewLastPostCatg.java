/*
 * Renders the fields of a category form, one row per Result. Each row has a label, a caption and
 * either a text box or, for the "Unit" row, a spinner of slash-separated choices. Rows whose hint
 * is "Quantity", "Quantity(No of Packs)" or "Price_per_pack" get a TextWatcher that stores the
 * typed text in the shared fields quantity_value or price_value and recomputes their product.
 * setTheTotalPrice writes that product into the list's last row, replacing it with a new read-only
 * "Total_price" Result and rebinding it, so the list is expected to end with the total row.
 */
package com.app.naagali.Adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.ModelClass.CatgForms.Result;
import com.app.naagali.R;

import java.util.ArrayList;
import java.util.List;

public class RvNewLastPostCatg extends RecyclerView.Adapter<RvNewLastPostCatg.NewPostVH> {

    private Context context;
    private List<Result> resultList;
    private ArrayList<String> stringList;
    /**
     * Rebuilt on each bind of the Unit row, so it refers to the last such row bound.
     */
    private ArrayAdapter<String> unitAdapter;
    /**
     * Latest quantity and price texts, shared by all rows; both start empty, so no total appears
     * until each has been typed. Both quantity hints write the same field.
     */
    private String price_value = "", quantity_value = "";

    public RvNewLastPostCatg(Context context, List<Result> resultList) {
        this.context = context;
        this.resultList = resultList;
        stringList = new ArrayList<>();
    }

    @NonNull
    @Override
    public NewPostVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NewPostVH(LayoutInflater.from(context).inflate(R.layout.rv_new_post, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NewPostVH holder, int position) {
        // Detaches the watcher this holder got on its previous bind before setText runs, so
        // filling in the value triggers no recalculation and a recycled holder stops feeding
        // another row's numbers.
        holder.et_new_post.removeTextChangedListener(holder.watcher);
        String hintStr = resultList.get(position).getHint();
        // Underscores in the hint become spaces in the label; for example, "Price_per_pack" shows
        // as "Price per pack".
        holder.tv_hint_name.setText(hintStr.replace("_"," "));

        holder.tv_hint_show.setText(resultList.get(position).getShow());
        // The row at index 1 is shown read-only; every other row is re-enabled, because holders
        // are reused.
        if (position == 1) {
            holder.et_new_post.setText(resultList.get(position).getValue());
            holder.et_new_post.setEnabled(false);
        } else {
            holder.et_new_post.setText(resultList.get(position).getValue());
            holder.et_new_post.setEnabled(true);
        }
        if (resultList.get(position).getHint().equals("Unit")) {
            holder.spinner_values.setVisibility(View.VISIBLE);
            holder.et_new_post.setVisibility(View.GONE);
            // Splits into at most four options, the fourth keeping any further slashes; for
            // example, "Kg/Quintal/Ton" gives three spinner entries.
            String[] units = resultList.get(position).getValue().split("/", 4);
            unitAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, units);
            holder.spinner_values.setAdapter(unitAdapter);
        } else {
            holder.spinner_values.setVisibility(View.GONE);
            holder.et_new_post.setVisibility(View.VISIBLE);
        }

        // to disable editing for total price
        if (resultList.get(position).getHint().equalsIgnoreCase("Total_price")){
            holder.et_new_post.setInputType(InputType.TYPE_NULL);
        } else {
            // Any other row gets back the field's own text input, as a reused holder may come
            // from the total row.
            holder.et_new_post.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        }

        // for total price calculation quantity and price per quantity
        if (resultList.get(position).getHint().equals("Quantity")){
            // The watcher is also stored in the holder so the next bind can remove it.
            holder.et_new_post.addTextChangedListener(holder.watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // charSequence is the quantity.
                    quantity_value = charSequence.toString();
                    Log.e("qunatity","---"+quantity_value);

                    // The total is set only when both fields hold numbers, e.g. 3 and 2.5 give
                    // "7.5". Otherwise the total row is cleared.
                    if (EditAdAdapter.isNumber(quantity_value) && EditAdAdapter.isNumber(price_value)){
                        float a = Float.parseFloat(quantity_value);
                        float b = Float.parseFloat(price_value);
                        String result = String.valueOf(a*b);
                        setTheTotalPrice(result);
                    }else {
                        setTheTotalPrice("");
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }


        if (resultList.get(position).getHint().equals("Quantity(No of Packs)")){
            holder.et_new_post.addTextChangedListener(holder.watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // charSequence is the quantity.
                    quantity_value = charSequence.toString();
                    Log.e("qunatity","---"+quantity_value);

                    // Same rule as the Quantity row: a product only when both texts are numbers,
                    // otherwise the total is cleared.
                    if (EditAdAdapter.isNumber(quantity_value) && EditAdAdapter.isNumber(price_value)){
                        float a = Float.parseFloat(quantity_value);
                        float b = Float.parseFloat(price_value);
                        String result = String.valueOf(a*b);
                        setTheTotalPrice(result);
                    }else {
                        setTheTotalPrice("");
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }


        if (resultList.get(position).getHint().equals("Price_per_pack")){
            holder.et_new_post.addTextChangedListener(holder.watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // charSequence is the price.
                    price_value = charSequence.toString();

                    // Uses double, unlike the float used in the quantity watchers, so the same
                    // inputs can print differently: 3 and 0.1 give "0.30000000000000004" here but
                    // "0.3" in the float path.
                    if (EditAdAdapter.isNumber(quantity_value) && EditAdAdapter.isNumber(price_value)){
                        double a = Double.parseDouble(quantity_value);
                        double b = Double.parseDouble(price_value);
                        String result = String.valueOf((a*b));
                        setTheTotalPrice(result);
                    }else {
                        setTheTotalPrice("");
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return resultList.size();
    }

    /**
     * Replaces the last row with a fresh Result holding the total, the hint "Total_price" (which
     * makes the row non-editable on bind) and its caption, then asks RecyclerView to rebind it. An
     * empty total_price clears the box, and any other data in the old last Result is dropped.
     */
    private void setTheTotalPrice(String total_price) {
        Log.e("total","-----"+total_price);
        int last_position = getItemCount() - 1;
        Result res = new Result();
        res.setValue(total_price);
        res.setHint("Total_price");
        res.setShow("Total Price\n(Rs)");
        resultList.set(last_position,res);
        notifyItemChanged(last_position);
        notifyItemRangeChanged(last_position,resultList.size());
    }

    /**
     * Holds the views of one form row; each bind shows either et_new_post or spinner_values and
     * hides the other.
     */
    public class NewPostVH extends RecyclerView.ViewHolder {
        public TextView tv_hint_show, tv_hint_name;
        public EditText et_new_post;
        public Spinner spinner_values;
        /**
         * The watcher the last bind added, taken off when the holder is bound again.
         */
        TextWatcher watcher;

        public NewPostVH(@NonNull View itemView) {
            super(itemView);
            tv_hint_show = itemView.findViewById(R.id.tv_hint_show);
            tv_hint_name = itemView.findViewById(R.id.tv_hint_name);
            et_new_post = itemView.findViewById(R.id.et_new_post);
            spinner_values = itemView.findViewById(R.id.spinner_values);
        }
    }
}
