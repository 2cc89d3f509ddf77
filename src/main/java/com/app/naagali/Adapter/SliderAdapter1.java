/*
 * Feeds an auto image slider: each page loads one string from the list with Glide into an
 * ImageView. A tap on that image passes the same string to onClickInterface.setOnClick, with an
 * empty second argument.
 */
package com.app.naagali.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.naagali.Interfaces.onClickInterface;
import com.app.naagali.R;
import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.List;

public class SliderAdapter1 extends SliderViewAdapter<SliderAdapter1.SliderAdapterViewHolder> {
    private final List<String> mSliderItems;
    onClickInterface OnClickMethod;

    public SliderAdapter1(Context context, List<String> sliderDataArrayList,
                          onClickInterface OnClickMethod) {
        this.mSliderItems = sliderDataArrayList;
        this.OnClickMethod = OnClickMethod;

    }

    @Override
    public SliderAdapterViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_layout, null);
        return new SliderAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SliderAdapterViewHolder viewHolder, final int position) {
        // fitCenter scales the whole image to fit inside the view without cropping it.
        Glide.with(viewHolder.itemView).load(mSliderItems.get(position)).fitCenter().into(viewHolder.poster);
        viewHolder.poster.setOnClickListener((v) -> {
            // The interface is called without a null check, so the constructor must be given a
            // non-null onClickInterface.
            OnClickMethod.setOnClick(mSliderItems.get(position), "");
        });

    }

    @Override
    public int getCount() {
        // Page count is the list size; an empty list gives a slider with no pages.
        return mSliderItems.size();
    }

    static class SliderAdapterViewHolder extends SliderViewAdapter.ViewHolder {
        ImageView poster;
        /**
         * Keeps the root view so onBindViewHolder can pass it to Glide.with, tying each load to
         * that view.
         */
        View itemView;

        public SliderAdapterViewHolder(View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.poster);
            this.itemView = itemView;
        }

    }
}
