/*
 * Shows FAQ entries as an accordion in which at most one row has its body open at a time.
 * onBindViewHolder compares each row's position with selected_position. The matching row shows its
 * body and a green icon; every other row hides its body and shows a gray icon. A tap on a row
 * stores that row's position and rebinds the whole list, so the row that was open before
 * collapses. expandState gets one false entry per index in the constructor.
 */
package com.app.naagali.Adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.ModelClass.FAQData;
import com.app.naagali.R;

import java.util.List;

public class FAQAdapter extends RecyclerView.Adapter<FAQAdapter.ViewHolder>{
    private final List<FAQData> data;
    private Context context;
    /**
     * Holds the index of the open row. It starts at the int default of 0, so the first entry is
     * open before any tap. With an empty list no row matches.
     */
    private int selected_position;

    private SparseBooleanArray expandState = new SparseBooleanArray();

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is captured from the parent on every holder creation and is used only for
        // inflation.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.faq_recycler_view_list_item,parent,false);
        return new ViewHolder(view);
    }
    public FAQAdapter(List<FAQData> list) {
        this.data = list;
        for (int i = 0; i < data.size(); i++) {
            expandState.append(i, false);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final FAQData faqData = data.get(position);
        // A non-recyclable holder is not reused for another position, so expanded or collapsed
        // visibility cannot carry over from a different row.
        holder.setIsRecyclable(false);
        holder.header.setText(faqData.Header);
        holder.body.setText(faqData.Body);

        if (selected_position == position){
            holder.body_view.setVisibility(View.VISIBLE);
            holder.drop_down.setImageResource(R.drawable.plus_green);
        }
        else
        {
            holder.body_view.setVisibility(View.GONE);
            holder.drop_down.setImageResource(R.drawable.plus_gray);
        }
        // The lambda captures the bound position. Tapping the row that is already open sets the
        // same value again, so the row stays open rather than toggling closed.
        // notifyDataSetChanged is needed because the previously open row must also be rebound to
        // collapse.
        holder.menu_view.setOnClickListener(view -> {
            selected_position=position;
            notifyDataSetChanged();

        });
    }
    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        private View menu_view;
        private TextView header;
        private TextView body;
        private LinearLayout body_view;
        private ImageView drop_down;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // The whole row view is the tap target, not only the header text or the icon.
            menu_view = itemView;
            header = itemView.findViewById(R.id.header_txt);
            body = itemView.findViewById(R.id.body);
            body_view = itemView.findViewById(R.id.body_data);
            drop_down = itemView.findViewById(R.id.drop_down);
        }
    }
}
