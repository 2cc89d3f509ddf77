/*
 * Lists string options in a RecyclerView and reports the tapped string to an OnItemClick listener
 * set through setAdapterInterface. Each holder attaches its click listener once, in its
 * constructor, and reads the item at the holder's current adapter position on each tap. That keeps
 * the reported value right as holders are recycled. Until setAdapterInterface is called, taps do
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

public class SpinnerAdapter extends RecyclerView.Adapter<SpinnerAdapter.SpinnerViewHolder> {
    private ArrayList<String> arrayList;
    private Context context;

    public SpinnerAdapter(Context context, ArrayList<String> modelArrayList) {
        this.arrayList = modelArrayList;
        this.context = context;

    }

    OnItemClick onItemClick;

    public interface OnItemClick {
        void selectedValue(String item);
    }


    public class SpinnerViewHolder extends RecyclerView.ViewHolder {

        TextView textViewItem;

        public SpinnerViewHolder(View itemView) {
            super(itemView);

            textViewItem = itemView.findViewById(R.id.tv_spinner_item);
            textViewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null) {
                        onItemClick.selectedValue(arrayList.get(getAdapterPosition()));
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
        // Row 0 is shown as given, and every later row gets a " (KM)" suffix. For example, "5"
        // shows as "5 (KM)", but a tap still reports the bare "5".
        if (position != 0) {
            holder.textViewItem.setText(arrayList.get(position) + " (KM)");
        } else {
            holder.textViewItem.setText(arrayList.get(position));
        }

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    /**
     * Can be called at any time after construction, because the click handler reads the field
     * afresh on each tap.
     */
    public void setAdapterInterface(OnItemClick onItemClick){
        this.onItemClick = onItemClick;
    }

}
