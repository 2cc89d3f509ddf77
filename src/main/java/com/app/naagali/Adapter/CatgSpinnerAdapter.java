/*
 * Lists category names as plain text rows and reports the tapped name through OnCatgItemClick. The
 * listener is supplied after construction through setAdapterInterface. If it is never set, taps do
 * nothing.
 */
package com.app.naagali.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.R;

import java.util.ArrayList;

public class CatgSpinnerAdapter extends RecyclerView.Adapter<CatgSpinnerAdapter.SpinnerViewHolder> {
    OnCatgItemClick onItemClick;
    private ArrayList<String> arrayList;
    private Context context;

    public CatgSpinnerAdapter(Context context, ArrayList<String> categoryList) {
        this.arrayList = categoryList;
        this.context = context;
    }

    @Override
    public SpinnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_items, parent, false);
        return new SpinnerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SpinnerViewHolder holder, int position) {
        // Both branches set the same text, so row 0 is shown like every other row.
        if (position == 0) {
            holder.textViewItem.setText(arrayList.get(position));
        } else {
            holder.textViewItem.setText(arrayList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * The click handler reads this field on each tap, so a listener set after the rows are bound
     * still receives clicks.
     */
    public void setAdapterInterface(OnCatgItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public class SpinnerViewHolder extends RecyclerView.ViewHolder {
        TextView textViewItem;

        public SpinnerViewHolder(View itemView) {
            super(itemView);
            textViewItem = itemView.findViewById(R.id.tv_spinner_item);
            // The handler is attached once per holder rather than per bind. It looks up the row
            // with getAdapterPosition at tap time, so it reports the name the holder currently
            // shows.
            textViewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null) {
                        onItemClick.selectedCatgValue(arrayList.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    public interface OnCatgItemClick {
        public void selectedCatgValue(String value);
    }
}
