/*
 * Shows NeedType values as a single-choice list of radio buttons, with lastSelectedPosition
 * holding the checked row. A tap stores the holder's current adapter position and sends that
 * item's id, as a string, to the interface set by setAdapterInterface. It then redraws every row,
 * so the bind step checks only the stored row. Rows whose value is "Hen" or "Cock", ignoring case,
 * are hidden.
 */
package com.app.naagali.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.ModelClass.CatgForms.NeedType;
import com.app.naagali.R;

import java.util.List;

public class NeedByAdapter extends RecyclerView.Adapter<NeedByAdapter.MyViewHolder> {

    private List<NeedType> needByList;
    private Context mContext;
    /**
     * -1 means nothing is checked, since no position equals it.
     */
    private int lastSelectedPosition = -1;
    NeedByInterface needByInterface;

    public NeedByAdapter(Context mContext, List<NeedType> mList) {
        this.mContext = mContext;
        this.needByList = mList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_need_by_item, parent, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holderCatg, int position) {
        // Hidden rows only become GONE; they keep their place and position in the list.
        if (needByList.get(position).getValue().equalsIgnoreCase("Hen")) {
            holderCatg.rbText.setVisibility(View.GONE);
        } else if (needByList.get(position).getValue().equalsIgnoreCase("Cock")) {
            holderCatg.rbText.setVisibility(View.GONE);
        } else {
            holderCatg.rbText.setVisibility(View.VISIBLE);
        }
        Log.e("need_item", needByList.get(position).getValue());
        holderCatg.rbText.setText(needByList.get(position).getValue());
        Log.e("getValue", needByList.get(position).getValue());

        holderCatg.rbText.setChecked(lastSelectedPosition == position);

    }

    @Override
    public int getItemCount() {
        return needByList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private RadioButton rbText;

        public MyViewHolder(View itemView) {
            super(itemView);

            rbText = itemView.findViewById(R.id.rb_need_by);

            rbText.setOnClickListener(v -> {
                // The position is read at tap time, so the stored index matches the current data
                // even after the holder is reused; "" + turns the numeric id into text for the
                // callback.
                lastSelectedPosition = getAdapterPosition();
                if (needByInterface != null)
                    needByInterface.selectedValue("" + needByList.get(getAdapterPosition()).getId());
                notifyDataSetChanged();
            });
        }
    }

    public interface NeedByInterface {
        void selectedValue(String mId);
    }

    /**
     * Replaces any earlier listener; with none set, taps still move the check but report nothing.
     */
    public void setAdapterInterface(NeedByInterface adapterInterface) {
        needByInterface = adapterInterface;
    }
}
