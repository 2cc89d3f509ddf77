package com.app.naagali.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.naagali.R;
import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.List;

/**
 * Shows one image per URL string. Tapping an image reports its position.
 */
public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderAdapterViewHolder> {
    private final List<String> mSliderItems;
    private final OnClickListener onClickListener;

    public SliderAdapter(Context context, List<String> sliderDataArrayList, OnClickListener onClickListener) {
        this.mSliderItems = sliderDataArrayList;
        this.onClickListener = onClickListener;
    }

    @Override
    public SliderAdapterViewHolder onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_layout, null);
        return new SliderAdapterViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterViewHolder viewHolder, final int position) {
        Glide.with(viewHolder.itemView).load(mSliderItems.get(position)).fitCenter().into(viewHolder.poster);
        viewHolder.poster.setOnClickListener(v -> onClickListener.onItemClick(position));
    }

    @Override
    public int getCount() {
        return mSliderItems.size();
    }

    public interface OnClickListener {
        void onItemClick(Integer slidePosition);
    }

    static class SliderAdapterViewHolder extends SliderViewAdapter.ViewHolder {
        ImageView poster;
        View itemView;

        public SliderAdapterViewHolder(View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.poster);
            this.itemView = itemView;
        }
    }
}
