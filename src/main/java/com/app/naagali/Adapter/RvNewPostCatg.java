/*
 * Renders a post form as one row per Result, choosing for each row a plain text field, a number
 * field, a locked field, a unit Spinner or a date picker from its position and hint string.
 * Quantity and price rows get TextWatchers that write into two adapter-wide strings,
 * quantity_value and price_value. After each keystroke the product is reformatted and pushed into
 * the last list entry through setTheTotalPrice, which rebinds that row. Each bind first strips the
 * watchers its holder got last time (NewPostVH.unwatch) and then adds new ones through watch. This
 * keeps a recycled holder from feeding another row's text into the total.
 */
package com.app.naagali.Adapter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.ModelClass.CatgForms.Result;
import com.app.naagali.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Assumes the list's last entry is the total price row, since both the bind logic and
 * setTheTotalPrice treat index getItemCount() - 1 that way.
 */
public class RvNewPostCatg extends RecyclerView.Adapter<RvNewPostCatg.NewPostVH> {

    private Context context;
    private List<Result> resultList;
    private ArrayList<String> stringList;
    private ArrayAdapter<String> unitAdapter;
    /**
     * Shared by every row, not kept per row: the last quantity text typed and the last price text
     * typed. A total is only computed when both are non-empty.
     */
    private String quantity_value = "",price_value="";

    /**
     * The list is kept by reference, not copied, so setTheTotalPrice writes the new total straight
     * into the caller's list.
     */
    public RvNewPostCatg(Context context, List<Result> resultList) {
        this.context = context;
        this.resultList = resultList;
        stringList = new ArrayList<>();
    }

    @NonNull
    @Override
    public NewPostVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.rv_new_post, parent, false);
        return new NewPostVH(view);

    }

    @Override
    public void onBindViewHolder(@NonNull NewPostVH holder, int position) {

        // Must run before any setText below, so text set while binding cannot reach watchers left
        // over from an earlier row.
        holder.unwatch();
        String hintStr = resultList.get(position).getHint();
        // Underscores in the hint key are shown as spaces, so "Price_per_Bag" is labelled "Price
        // per Bag".
        holder.tv_hint_name.setText(hintStr.replace("_", " "));
        holder.tv_hint_show.setText(resultList.get(position).getShow());

        // The second row shows its value as fixed text that cannot be edited.
        if (position == 1) {
            holder.et_new_post.setText(resultList.get(position).getValue());
            holder.et_new_post.setEnabled(false);
        } else if (position == getItemCount() - 1) {
            holder.et_new_post.setText(resultList.get(position).getValue());
            holder.et_new_post.setEnabled(true);
        } else {
            // For every other row the value is only a hint, and the field accepts digits. The
            // Model/Capacity check below switches some of these rows back to text.
            holder.et_new_post.setHint(resultList.get(position).getValue());
            holder.et_new_post.setEnabled(true);
            holder.et_new_post.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        // A Unit row swaps the EditText for a Spinner. The EditText stays in the holder, hidden,
        // and holds the chosen unit.
        if (resultList.get(position).getHint().equals("Unit")) {
            holder.spinner_values.setVisibility(View.VISIBLE);
            holder.et_new_post.setVisibility(View.GONE);
            // The value lists the choices separated by "/", so "Kg/Ton" gives two entries, Kg and
            // Ton.
            String[] units = resultList.get(position).getValue().split("/");
            unitAdapter = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_dropdown_item,units);
            holder.spinner_values.setAdapter(unitAdapter);
            holder.spinner_values.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position1, long id) {
                    // Copies the picked unit into the hidden EditText, so the row's answer can be
                    // read from the same field as every other row.
                    holder.et_new_post.setText(parent.getItemAtPosition(position1).toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });



        }else {
            // Restores the usual field, since a recycled holder may have been a Unit row before.
            holder.spinner_values.setVisibility(View.GONE);
            holder.et_new_post.setVisibility(View.VISIBLE);
        }

        // Locks the total so it only changes through setTheTotalPrice.
        if (resultList.get(position).getHint().equalsIgnoreCase("Total_price"))
            holder.et_new_post.setEnabled(false);

        // Overrides the number-only input set above for rows that take free text.
        if (resultList.get(position).getHint().equalsIgnoreCase("Model")||resultList.get(position).getHint().equalsIgnoreCase("Capacity")) {
            holder.et_new_post.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        // Each quantity keystroke stores the text and recomputes the total from the latest price
        // text.
        if (resultList.get(position).getHint().equals("Quantity")){
            holder.watch(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    quantity_value = s.toString();
                    Log.e("qunatity", "---" + quantity_value);

                    if (!quantity_value.isEmpty() && !price_value.isEmpty()){
                        // Multiplies as floats and keeps two decimals, so quantity "3" with price
                        // "2.5" gives "7.50".
                        String result = String.format("%.02f", Float.parseFloat(quantity_value) * Float.parseFloat(price_value));

                        setTheTotalPrice(result);
                    }else {
                        // If either side is empty the total is cleared rather than left at an old
                        // product.
                        setTheTotalPrice("");
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        // Same handling as the Quantity row, for the form whose quantity is counted in bags or
        // baskets.
        if (resultList.get(position).getHint().equals("Quantity(No of Bag/Baskets)")){

            holder.watch(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    quantity_value = s.toString();
                    Log.e("qunatity", "---" + quantity_value);

                    if (!quantity_value.isEmpty() && !price_value.isEmpty()){
                        String result = String.format("%.02f", Float.parseFloat(quantity_value) * Float.parseFloat(price_value));

                        setTheTotalPrice(result);

                    }else {
                        setTheTotalPrice("");
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }




        // This and each price block below store the price text and recompute with the latest
        // quantity text. They match different hint spellings used by different forms.
        if (resultList.get(position).getHint().equals("Price_Per_one")){
            holder.watch(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    price_value = s.toString();
                    if (!quantity_value.isEmpty() && !price_value.isEmpty()){
                        // Price rows multiply as doubles while quantity rows use floats, so the
                        // two paths can round the last digit differently.
                        String result = String.format("%.02f", Double.parseDouble(quantity_value) * Double.parseDouble(price_value));

                        setTheTotalPrice(result);
                    }else {
                        setTheTotalPrice("");
                    }


                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        if (resultList.get(position).getHint().equals("Price_Liters")){
            holder.watch(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    price_value = s.toString();
                    if (!quantity_value.isEmpty() && !price_value.isEmpty()){
                        String result = String.format("%.02f", Double.parseDouble(quantity_value) * Double.parseDouble(price_value));

                        setTheTotalPrice(result);
                    }else {
                        setTheTotalPrice("");
                    }


                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        if (resultList.get(position).getHint().equals("Price_Per_Acre")){
            holder.watch(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    price_value = s.toString();
                    if (!quantity_value.isEmpty() && !price_value.isEmpty()){
                        String result = String.format("%.02f", Double.parseDouble(quantity_value) * Double.parseDouble(price_value));

                        setTheTotalPrice(result);
                    }else {
                        setTheTotalPrice("");
                    }


                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        // Two capitalisations of the same key are accepted here.
        if (resultList.get(position).getHint().equals("Price_per_Kg") || resultList.get(position).getHint().equals("Price_Per_Kg")){
            holder.watch(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    price_value = s.toString();
                    if (!quantity_value.isEmpty() && !price_value.isEmpty()){
                        String result = String.format("%.02f", Double.parseDouble(quantity_value) * Double.parseDouble(price_value));

                        setTheTotalPrice(result);
                    }else {
                        setTheTotalPrice("");
                    }


                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        // Matches a hint that uses spaces instead of underscores.
        if (resultList.get(position).getHint().equals("Price per Kg")){
            holder.watch(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    price_value = s.toString();
                    if (!quantity_value.isEmpty() && !price_value.isEmpty()){
                        String result = String.format("%.02f", Double.parseDouble(quantity_value) * Double.parseDouble(price_value));

                        setTheTotalPrice(result);
                    }else {
                        setTheTotalPrice("");
                    }


                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        if (resultList.get(position).getHint().equals("Price_one")){
            holder.watch(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    price_value = s.toString();
                    if (!quantity_value.isEmpty() && !price_value.isEmpty()){
                        String result = String.format("%.02f", Double.parseDouble(quantity_value) * Double.parseDouble(price_value));

                        setTheTotalPrice(result);
                    }else {
                        setTheTotalPrice("");
                    }


                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        // Price_Per_Acre is matched here as well as above, so such a row gets two watchers. Both
        // write price_value and set the same total.
        if (resultList.get(position).getHint().equals("Price_Per_Acre")){
            holder.watch(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    price_value = s.toString();
                    if (!quantity_value.isEmpty() && !price_value.isEmpty()){
                        String result = String.format("%.02f", Double.parseDouble(quantity_value) * Double.parseDouble(price_value));

                        setTheTotalPrice(result);
                    }else {
                        setTheTotalPrice("");
                    }


                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        if (resultList.get(position).getHint().equals("Price_Per_Unit")){
            holder.watch(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    price_value = s.toString();
                    if (!quantity_value.isEmpty() && !price_value.isEmpty()){
                        String result = String.format("%.02f", Double.parseDouble(quantity_value) * Double.parseDouble(price_value));

                        setTheTotalPrice(result);
                    }else {
                        setTheTotalPrice("");
                    }


                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        // Besides the usual recompute, this watcher logs the bind position it captured and the
        // current quantity and price.
        if (resultList.get(position).getHint().equals("Price_per_Bag")) {
            holder.watch(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    price_value = s.toString();
                    // The position logged is the one captured at bind time, not the holder's
                    // current adapter position.
                    Log.e( "position",""+position);
                    Log.e( "insidevalue",""+quantity_value);
                    Log.e("price_value",  "" + price_value);
                    Log.e("total","--"+(resultList.get(position).getHint().equals("Total_price")));

                    if (!quantity_value.isEmpty() && !price_value.isEmpty()) {
                        String result = String.format("%.02f",Double.parseDouble(quantity_value) * Double.parseDouble(price_value));
                        setTheTotalPrice(result);
                    } else {
                        setTheTotalPrice("");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }


        // Logs every row's hint so the date row's match can be seen.
        Log.e("date",","+resultList.get(position).getHint());
        // The date row opens a picker instead of accepting typed text. With focus disabled, the
        // tap goes to the click listener. Every other row gets focus and typing back, as a reused
        // holder may come from the date row.
        if (resultList.get(position).getHint().equals("date")){
            //disable keyboard
            holder.et_new_post.setFocusable(false);
            holder.et_new_post.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Today's date seeds the dialog through mYear, mMonth and mDay.
                    final Calendar c = Calendar.getInstance();
                    mYear = c.get(Calendar.YEAR);
                    mMonth = c.get(Calendar.MONTH);
                    mDay = c.get(Calendar.DAY_OF_MONTH);

                    DatePickerDialog datePickerDialog = new DatePickerDialog(context, R.style.datepicker, (view, year, monthOfYear, dayOfMonth) -> {
                        /* The month in DatePickerDialog is 0 based. */
                        Calendar calendar = Calendar.getInstance();
                        // Clears the milliseconds left over from getInstance, so the picked date
                        // starts exactly at midnight.
                        calendar.setTimeInMillis(0);
                        calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                        Date chosenDate = calendar.getTime();

                        // Date.toString() is reparsed and reformatted, so the field gets a value
                        // such as "05/03/2024" for the picked day.
                        holder.et_new_post.setText(changeDateFormat(chosenDate.toString()));
                    }, mYear, mMonth, mDay);
                    datePickerDialog.show();
                    // Applied after show; the one-second margin keeps today selectable while
                    // earlier days are blocked.
                    datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                }
            });
        } else {
            holder.et_new_post.setFocusableInTouchMode(true);
            holder.et_new_post.setOnClickListener(null);
        }
    }

    /**
     * Turns a Date.toString() style string into dd/MM/yyyy. It returns null when the input does
     * not parse, and then only the stack trace is printed.
     */
    public String changeDateFormat(String date){

        // Locale.ENGLISH is needed because the day and month names in the input are English.
        SimpleDateFormat format1 = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
        SimpleDateFormat format2 = new SimpleDateFormat("dd/MM/yyyy");
        String resDate = null;
        try {
            Date test = format1.parse(date);
            resDate = format2.format(test);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return resDate;
    }

    /**
     * Replaces the last list entry with a fresh Total_price Result holding the given text, then
     * rebinds that row so its disabled field shows it. An empty string clears the shown total.
     */
    private void setTheTotalPrice(String total) {

        // Writes to the last index, whatever that entry held before.
        int pos = getItemCount() - 1;
        Result result = new Result();
        result.setValue(total);
        result.setHint("Total_price");
        result.setShow("Total Price\n(Rs)");
        resultList.set(pos, result);

        // Causes onBindViewHolder for the total row, which unwatches and rebinds it. Its own field
        // never triggers a watcher, so this cannot loop.
        notifyItemChanged(pos);
        notifyItemRangeChanged(pos, resultList.size());

    }

    /**
     * Today's year, zero-based month and day, refreshed on each tap of the date row before the
     * dialog opens.
     */
    private int mYear, mMonth, mDay;

    @Override
    public int getItemCount() {
        return resultList.size();
    }

    /**
     * Caches the row's views and tracks the TextWatchers the current bind added to et_new_post.
     */
    public class NewPostVH extends RecyclerView.ViewHolder {

        public TextView tv_hint_show;
        public TextView tv_hint_name;
        public EditText et_new_post;
        public Spinner spinner_values;
        /**
         * The watchers the last bind added to et_new_post. unwatch takes them off before the holder
         * is bound again, so a reused holder does not fire them for another row.
         */
        private final List<TextWatcher> watchers = new ArrayList<>();


        public NewPostVH(@NonNull View itemView) {
            super(itemView);

            tv_hint_show = itemView.findViewById(R.id.tv_hint_show);
            tv_hint_name = itemView.findViewById(R.id.tv_hint_name);
            et_new_post = itemView.findViewById(R.id.et_new_post);
            spinner_values = itemView.findViewById(R.id.spinner_values);

        }

        /**
         * Every watcher is recorded so unwatch can remove exactly these on the next bind.
         */
        void watch(TextWatcher watcher) {
            watchers.add(watcher);
            et_new_post.addTextChangedListener(watcher);
        }

        /**
         * Safe to call on a new holder; with nothing recorded it only clears the empty list.
         */
        void unwatch() {
            for (TextWatcher watcher : watchers) {
                et_new_post.removeTextChangedListener(watcher);
            }
            watchers.clear();
        }
    }
}
