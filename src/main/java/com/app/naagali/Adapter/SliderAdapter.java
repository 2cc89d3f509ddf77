package com.app.naagali.Adapter;

import android.content.Context;

import java.util.List;

/**
 * SliderAdapter1 for callers that take the tapped slide's position rather than its URL.
 */
public class SliderAdapter extends SliderAdapter1 {

    public SliderAdapter(Context context, List<String> sliderDataArrayList, OnClickListener onClickListener) {
        super(context, sliderDataArrayList, (url, unused) -> onClickListener.onItemClick(sliderDataArrayList.indexOf(url)));
    }

    public interface OnClickListener {
        void onItemClick(Integer slidePosition);
    }
}
