/*
 * Lists string types in a RecyclerView using the same row layout as SpinnerAdapter, and reports
 * the tapped string to an OnTypeClick listener set through setAdapterInterface. Each holder
 * attaches its click listener once and reads the item at its current adapter position on each tap,
 * so recycled holders report the row they now show.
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

public class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.SpinnerViewHolder> {
    private ArrayList<String> arrayList;
    private Context context;

    public TypeAdapter(Context context, ArrayList<String> modelArrayList) {
        this.arrayList = modelArrayList;
        this.context = context;

    }

    OnTypeClick onItemClick;

    public interface OnTypeClick {
        void selectedType(String item);
    }


    public class SpinnerViewHolder extends RecyclerView.ViewHolder {

        TextView textViewItem;

        public SpinnerViewHolder(View itemView) {
            super(itemView);

            textViewItem = itemView.findViewById(R.id.tv_spinner_item);
            textViewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener, which is the state before setAdapterInterface is called,
                    // makes taps do nothing.
                    if (onItemClick != null) {
                        onItemClick.selectedType(arrayList.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    @Override
    public SpinnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_items, parent, false);
        return new SpinnerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SpinnerViewHolder holder, int position) {
        // Both branches set the raw string, so unlike SpinnerAdapter no unit suffix is added to
        // any row.
        if (position != 0) {
            holder.textViewItem.setText(arrayList.get(position));
        } else {
            holder.textViewItem.setText(arrayList.get(position));
        }

    }

    @Override
    public int getItemCount() {
        // Row count is the list size; the list is used as passed, so changes to it need a notify
        // call to appear.
        return arrayList.size();
    }


    public void setAdapterInterface(OnTypeClick onItemClick) {
        this.onItemClick = onItemClick;
    }

}
