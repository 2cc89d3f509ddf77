/*
 * Binds each RespEdit entry to an edit_ad row that shows the hint as a label, the show text and an
 * editable value, and keeps the list's last row as a computed Total_price. While binding, rows
 * whose hint names a quantity or a price seed two shared fields. Those rows also get TextWatchers
 * that update the matching field on each keystroke and multiply quantity by price. The product is
 * written into the last list entry through setTheTotalPrice or setLastTotalPrice, which replace
 * that entry and notify the adapter so the total row is bound again. Whether a row can be edited
 * depends on its position, its hint, the category id and the type flag.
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.ModelClass.EditAd.RespEdit;
import com.app.naagali.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class EditAdAdapter extends RecyclerView.Adapter<EditAdAdapter.EditAdVH> {

    String[] arrOfStr;
    private Context context;
    private List<RespEdit> respEditList;
    /**
     * quantity_value and price_value are shared by every row. The last quantity or price row bound
     * or edited wins. An empty string, or text that is not a number yet, means the value is not
     * known yet, and the total is then cleared.
     */
    private String quantity_value = "";
    private String price_value = "";
    /**
     * A value of 1 makes every row read-only; onBindViewHolder checks it after the per-hint
     * enabling, so it overrides that.
     */
    int type;
    /**
     * Compared case-insensitively with "5". That category makes row 1 editable and sends the
     * quantity and pack-price totals through setLastTotalPrice.
     */
    private String catgId = "";

    public EditAdAdapter(Context context, int type, List<RespEdit> respEditList, String catgId) {
        this.context = context;
        this.respEditList = respEditList;
        this.catgId = catgId;
        this.type = type;
    }

    @NonNull
    @Override
    public EditAdVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        EditAdVH vH = new EditAdVH(LayoutInflater.from(context).inflate(R.layout.edit_ad, parent, false));
        return vH;
    }

    private ArrayAdapter<String> productArrayAdpter;

    @Override
    public void onBindViewHolder(@NonNull EditAdVH holder, int position) {
        // The whole bind sits in one try. Any Throwable, such as a null hint reaching replace, is
        // printed, and the row keeps whatever was bound before the failure.
        try {
            // Watchers from the holder's previous row come off before setText below, and this
            // row's watchers are added only after it. Loading the value therefore fires no watcher
            // and leaves the shared quantity, price and total untouched.
            holder.unwatch();
            String hint = respEditList.get(position).getHint();

            Log.e("recHint", hint + "/" + respEditList.get(position).getValue() + "/" + position);

            // Underscores become spaces only in the label; every later hint test uses the raw
            // hint.
            holder.tv_hint.setText(hint.replace("_", " "));
            holder.tv_show.setText(respEditList.get(position).getShow());
            // Row 1 shows its value read-only unless catgId is "5". This branch skips the seeding
            // below, so a quantity or price at position 1 is not copied into the shared fields.
            if (position == 1) {
                holder.et_value.setText(respEditList.get(position).getValue());
                holder.et_value.setEnabled(false);
                if (catgId.equalsIgnoreCase("5")) {
                    holder.et_value.setEnabled(true);
                }

            } else {
                holder.et_value.setText(respEditList.get(position).getValue());
                // Seeding at bind lets a typed price multiply with a quantity that was loaded but
                // never typed, and the reverse.
                if (respEditList.get(position).getHint().equals("Quantity")) {
                    quantity_value = respEditList.get(position).getValue();
                } else if (respEditList.get(position).getHint().equals("Quantity(No of Bag/Baskets)")) {
                    quantity_value = respEditList.get(position).getValue();
                } else if (respEditList.get(position).getHint().equals("Quantity(No of Packs)")) {
                    quantity_value = respEditList.get(position).getValue();
                }

                if (respEditList.get(position).getHint().equals("Price_Per_one")) {
                    price_value = respEditList.get(position).getValue();

                }
                if (respEditList.get(position).getHint().equals("Price_Liters")) {
                    price_value = respEditList.get(position).getValue();

                }
                if (respEditList.get(position).getHint().equals("Price_Per_Acre")) {
                    price_value = respEditList.get(position).getValue();

                }
                if (respEditList.get(position).getHint().equals("Price_Per_Kg")) {
                    price_value = respEditList.get(position).getValue();

                }
                if (respEditList.get(position).getHint().equals("Price_per_Kg")) {
                    price_value = respEditList.get(position).getValue();

                }
                if (respEditList.get(position).getHint().equals("Price_one")) {
                    price_value = respEditList.get(position).getValue();

                }
                if (respEditList.get(position).getHint().equals("Price_Per_Acre")) {
                    price_value = respEditList.get(position).getValue();

                }
                if (respEditList.get(position).getHint().equals("Price_Per_Unit")) {
                    price_value = respEditList.get(position).getValue();

                }
                if (respEditList.get(position).getHint().equals("Price_per_Bag")) {
                    price_value = respEditList.get(position).getValue();

                }

                if (respEditList.get(position).getHint().equals("Price_per_pack")) {
                    price_value = respEditList.get(position).getValue();

                }

                // Enabled here first; the checks below may turn it off again, so their order
                // decides the final state.
                holder.et_value.setEnabled(true);

            }

            // Both spellings of the all-unit hint hide the row's view_total container and lock the
            // field.
            if (respEditList.get(position).getHint().equalsIgnoreCase("All unit")
                    || respEditList.get(position).getHint().equalsIgnoreCase("All_unit")) {

                holder.view_total.setVisibility(View.GONE);
                holder.et_value.setEnabled(false);

            }

            // Runs after all the enabling above, so type 1 locks every row, including row 1 in
            // category 5.
            if (type == 1) {
                holder.et_value.setEnabled(false);
            }

            // The total row is always locked; its value comes only from the two total setters.
            if (respEditList.get(position).getHint().equalsIgnoreCase("Total_price")) {

                holder.et_value.setEnabled(false);

            }
            // Only these two hints switch to plain text input; other rows keep whatever input type
            // the field already has.
            if (respEditList.get(position).getHint().equalsIgnoreCase("Model")) {
                holder.et_value.setInputType(InputType.TYPE_CLASS_TEXT);
            } else if (respEditList.get(position).getHint().equalsIgnoreCase("Capacity")) {
                holder.et_value.setInputType(InputType.TYPE_CLASS_TEXT);
            }


            // Each keystroke stores the whole current text as the quantity, then multiplies in
            // float. With "4" typed and a price of "12.5", the total becomes "50.0". Text that is
            // not a number, such as "" after deleting, clears the total instead.
            if (respEditList.get(position).getHint().equals("Quantity")) {
                holder.watch(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                        quantity_value = charSequence.toString();

                        Log.e("qunatity", "---" + quantity_value);
                        Log.e("catgId", "---" + catgId);

                        // For category 5 the total goes through setLastTotalPrice, which only logs
                        // more; both paths replace the same last list entry.
                        if (catgId.equalsIgnoreCase("5")) {
                            if (isNumber(quantity_value) && isNumber(price_value)) {
                                String total = String.valueOf(Float.parseFloat(quantity_value) * Float.parseFloat(price_value));
                                setLastTotalPrice(total);
                            } else {
                                setLastTotalPrice("");
                            }

                        } else {

                            Log.e("quantity_value", "---" + quantity_value);
                            Log.e("price_value", "---" + price_value);

                            if (isNumber(quantity_value) && isNumber(price_value)) {
                                String total = String.valueOf(Float.parseFloat(quantity_value) * Float.parseFloat(price_value));
                                setTheTotalPrice(total);
                            } else {
                                setTheTotalPrice("");
                            }
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                });
            }

            // The packs quantity works like the plain Quantity hint, including the float product
            // and the category-5 routing.
            if (respEditList.get(position).getHint().equals("Quantity(No of Packs)")) {
                holder.watch(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                        quantity_value = charSequence.toString();
                        Log.e("qunatity", "---" + quantity_value);

                        if (catgId.equalsIgnoreCase("5")) {
                            if (isNumber(quantity_value) && isNumber(price_value)) {
                                String total = String.valueOf(Float.parseFloat(quantity_value) * Float.parseFloat(price_value));
                                setLastTotalPrice(total);
                            } else {
                                setLastTotalPrice("");
                            }

                        } else {


                            if (isNumber(quantity_value) && isNumber(price_value)) {
                                String total = String.valueOf(Float.parseFloat(quantity_value) * Float.parseFloat(price_value));
                                setTheTotalPrice(total);
                            } else {
                                setTheTotalPrice("");
                            }
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

            }


            // Price watchers store the typed text as the shared price. The quantity they multiply
            // with is whatever a quantity row last bound or typed, and the product is computed in
            // double.
            if (respEditList.get(position).getHint().equals("Price_Per_one")) {
                holder.watch(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        // The total is recomputed in double from this price and the last known
                        // quantity. If either one is not a number, the total is set to "".
                        price_value = charSequence.toString();

                        if (isNumber(quantity_value) && isNumber(price_value)) {
                            String total = String.valueOf(Double.parseDouble(quantity_value) * Double.parseDouble(price_value));
                            setTheTotalPrice(total);
                        } else {
                            setTheTotalPrice("");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

            }
            // Both branches of the category-5 check compute in double and call setLastTotalPrice.
            if (respEditList.get(position).getHint().equals("Price_per_pack")) {
                holder.watch(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        price_value = charSequence.toString();

                        if (catgId.equalsIgnoreCase("5")) {
                            if (isNumber(quantity_value) && isNumber(price_value)) {
                                String total = String.valueOf(Double.parseDouble(quantity_value) * Double.parseDouble(price_value));
                                setLastTotalPrice(total);
                            } else {
                                setLastTotalPrice("");
                            }

                        } else {


                            if (isNumber(quantity_value) && isNumber(price_value)) {
                                String total = String.valueOf(Double.parseDouble(quantity_value) * Double.parseDouble(price_value));
                                setLastTotalPrice(total);
                            } else {
                                setLastTotalPrice("");
                            }
                        }


                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

            }

            // The per-litre price uses the shared quantity the same way and always calls
            // setTheTotalPrice.
            if (respEditList.get(position).getHint().equals("Price_Liters")) {
                holder.watch(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        price_value = charSequence.toString();

                        if (isNumber(quantity_value) && isNumber(price_value)) {
                            String total = String.valueOf(Double.parseDouble(quantity_value) * Double.parseDouble(price_value));
                            setTheTotalPrice(total);
                        } else {
                            setTheTotalPrice("");
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
            }


            // The per-acre price recomputes the total in double from the shared quantity.
            if (respEditList.get(position).getHint().equals("Price_Per_Acre")) {
                holder.watch(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        price_value = charSequence.toString();

                        if (isNumber(quantity_value) && isNumber(price_value)) {
                            String total = String.valueOf(Double.parseDouble(quantity_value) * Double.parseDouble(price_value));
                            setTheTotalPrice(total);
                        } else {
                            setTheTotalPrice("");
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

            }

            // Both capitalisations of the per-kg hint share this watcher, and both are seeded at
            // bind.
            if (respEditList.get(position).getHint().equals("Price_per_Kg") || respEditList.get(position).getHint().equals("Price_Per_Kg")) {
                holder.watch(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                        price_value = charSequence.toString();

                        if (isNumber(quantity_value) && isNumber(price_value)) {

                            String total = String.valueOf(Double.parseDouble(quantity_value) * Double.parseDouble(price_value));

                            setTheTotalPrice(total);

                        } else {
                            setTheTotalPrice("");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

            }

            // The spaced form "Price Per Kg" gets a watcher but is not among the hints seeded at
            // bind, so its stored value counts only once it is typed.
            if (respEditList.get(position).getHint().equals("Price Per Kg")) {

                holder.watch(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                        price_value = charSequence.toString();

                        if (isNumber(quantity_value) && isNumber(price_value)) {

                            String total = String.valueOf(Double.parseDouble(quantity_value) * Double.parseDouble(price_value));

                            setTheTotalPrice(total);

                        } else {
                            setTheTotalPrice("");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

            }

            // Price_one is seeded at bind and recomputes the total the same way here.
            if (respEditList.get(position).getHint().equals("Price_one")) {
                holder.watch(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                        price_value = charSequence.toString();

                        if (isNumber(quantity_value) && isNumber(price_value)) {

                            String total = String.valueOf(Double.parseDouble(quantity_value) * Double.parseDouble(price_value));
                            setTheTotalPrice(total);

                        } else {
                            setTheTotalPrice("");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

            }


            // Unlike the other two quantity watchers, this one has no category-5 branch and always
            // calls setTheTotalPrice, still multiplying in float.
            if (respEditList.get(position).getHint().equals("Quantity(No of Bag/Baskets)")) {
                holder.watch(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        quantity_value = charSequence.toString();
                        Log.e("qunatity", "---" + quantity_value);

                        if (isNumber(quantity_value) && isNumber(price_value)) {
                            String total = String.valueOf(Float.parseFloat(quantity_value) * Float.parseFloat(price_value));
                            setTheTotalPrice(total);
                        } else {
                            setTheTotalPrice("");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

            }

            // This hint also matches the earlier Price_Per_Acre block, so such a row gets both
            // watchers; each writes the same total for one keystroke.
            if (respEditList.get(position).getHint().equals("Price_Per_Acre")) {
                holder.watch(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        price_value = charSequence.toString();

                        if (isNumber(quantity_value) && isNumber(price_value)) {
                            String total = String.valueOf(Double.parseDouble(quantity_value) * Double.parseDouble(price_value));
                            setTheTotalPrice(total);
                        } else {
                            setTheTotalPrice("");
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

            }

            // The per-unit price is seeded at bind and recomputes the total in double.
            if (respEditList.get(position).getHint().equals("Price_Per_Unit")) {
                holder.watch(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        price_value = charSequence.toString();

                        if (isNumber(quantity_value) && isNumber(price_value)) {
                            String total = String.valueOf(Double.parseDouble(quantity_value) * Double.parseDouble(price_value));
                            setTheTotalPrice(total);
                        } else {
                            setTheTotalPrice("");
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

            }

            // position is the value captured at bind and is used only in the logs. The logged
            // Total_price test reads this price row's hint, not the total row's.
            if (respEditList.get(position).getHint().equals("Price_per_Bag")) {
                holder.watch(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        price_value = charSequence.toString();

                        Log.e("position", "" + position);

                        Log.e("insidevalue", "" + quantity_value);
                        Log.e("price_value", "" + price_value);

                        Log.e("total", "--" + respEditList.get(position).getHint().equals("Total_price"));

                        if (isNumber(quantity_value) && isNumber(price_value)) {
                            String total = String.valueOf(Double.parseDouble(quantity_value) * Double.parseDouble(price_value));
                            setTheTotalPrice(total);

                        } else {
                            setTheTotalPrice("");

                        }

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the last row with a new Total_price entry carrying total. The list must be
     * non-empty and its last row kept for the total; with an empty list the index is -1 and set()
     * throws.
     */
    private void setTheTotalPrice(String total) {
        Log.e("total", "-----" + total);

        // With 6 rows the total goes into index 5, a row that onBindViewHolder then locks because
        // of its Total_price hint.
        int position = getItemCount() - 1;

        // The new entry has only value and hint set, so the replaced row's show text is not
        // carried over.
        RespEdit respEdit = new RespEdit();
        respEdit.setValue(total);
        respEdit.setHint("Total_price");
        respEditList.set(position, respEdit);
        // The notifications make RecyclerView bind the total row again with the new value. The row
        // being typed in sits at a lower index, so it is not rebound and keeps its focus and
        // watchers.
        notifyItemChanged(position);
        notifyItemRangeChanged(position, respEditList.size());

    }

    @Override
    public int getItemCount() {
        // Both total setters use this count to locate the last row.
        return respEditList.size();
    }

    /**
     * True when the text reads as a number. "", and a start such as "." or "-", count as no value
     * yet, so the total is cleared instead of parsed. RvNewLastPostCatg uses it too.
     */
    static boolean isNumber(String text) {
        // parseDouble trims surrounding whitespace and also accepts forms such as "1e3" or "NaN".
        // A null text throws NullPointerException, which this catch does not take.
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Performs the same replacement and notifications as setTheTotalPrice, logs the whole list as
     * JSON, and needs the same non-empty list.
     */
    private void setLastTotalPrice(String total) {
        Log.e("total", "-----" + total + "/" + getItemCount());


        int updateIndex = getItemCount() - 1;
        Log.e("updateIndex", "--" + updateIndex);


        RespEdit respEdit = new RespEdit();
        respEdit.setValue(total);
        respEdit.setHint("Total_price");
        respEditList.set(updateIndex, respEdit);
        Log.e("respEditList", new Gson().toJson(respEditList));
        notifyItemChanged(updateIndex);
        notifyItemRangeChanged(updateIndex, respEditList.size());
    }


    public class EditAdVH extends RecyclerView.ViewHolder {

        /**
         * Field initialisers run after super(itemView), so these lookups search the inflated row.
         */
        public TextView tv_show = itemView.findViewById(R.id.tv_show);
        public TextView tv_hint = itemView.findViewById(R.id.tv_hint);
        public EditText et_value = itemView.findViewById(R.id.et_value);
        public Spinner unit_spinner = itemView.findViewById(R.id.unit_spinner);

        private LinearLayout view_total = itemView.findViewById(R.id.view_total);

        /**
         * The watchers the last bind added to et_value. unwatch takes them off before the holder is
         * bound again, so a reused holder does not fire them for another row.
         */
        private final List<TextWatcher> watchers = new ArrayList<>();

        public EditAdVH(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Records the watcher so unwatch can remove it; several calls during one bind keep them
         * all attached together.
         */
        void watch(TextWatcher watcher) {
            watchers.add(watcher);
            et_value.addTextChangedListener(watcher);
        }

        /**
         * Detaches every recorded watcher and empties the record, so the next bind starts with
         * none.
         */
        void unwatch() {
            for (TextWatcher watcher : watchers) {
                et_value.removeTextChangedListener(watcher);
            }
            watchers.clear();
        }
    }
}
