// Stand-in for autoimageslider's SliderView: shows its adapter's slides one at a time and moves on by
// itself every few seconds while it is on screen.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SliderView extends FrameLayout {

    public static final int AUTO_CYCLE_DIRECTION_RIGHT = 0;

    private static final long SLIDE_DURATION_MS = 3000;

    private SliderViewAdapter<?> adapter;
    private int autoCycleDirection = AUTO_CYCLE_DIRECTION_RIGHT;
    private int position;

    private final Runnable nextSlide = new Runnable() {
        @Override
        public void run() {
            showSlide(position + (autoCycleDirection == AUTO_CYCLE_DIRECTION_RIGHT ? 1 : -1));
            postDelayed(this, SLIDE_DURATION_MS);
        }
    };

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** AUTO_CYCLE_DIRECTION_RIGHT moves to the next slide; any other value to the previous one. */
    public void setAutoCycleDirection(int autoCycleDirection) {
        this.autoCycleDirection = autoCycleDirection;
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        this.adapter = adapter;
        showSlide(0);
    }

    private void showSlide(int index) {
        removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            return;
        }
        position = (index % count + count) % count;
        addView(adapter.createView(this, position), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(nextSlide, SLIDE_DURATION_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextSlide);
        super.onDetachedFromWindow();
    }
}
