// Stand-in for swipe-reveal-layout's SwipeRevealLayout: two children, the back view first and the front
// view second; the front slides left (by drag, or open()/close()) to reveal the back view at the right edge.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeRevealLayout extends ViewGroup {

    interface StateListener {
        void onStateChanged(SwipeRevealLayout layout, boolean opened);
    }

    private final int touchSlop;
    private StateListener stateListener;
    private boolean opened;
    private boolean dragging;
    private float downX;
    private float downY;
    private float downTranslation;

    /**
     * This stub reads none of the library's custom layout attributes, such as dragEdge or mode,
     * and always reveals the back view at the right edge; the library reads them from the XML.
     */
    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View backView() {
        return getChildAt(0);
    }

    private View frontView() {
        return getChildAt(1);
    }

    void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void open(boolean animation) {
        moveFront(-backView().getWidth(), animation, true);
    }

    public void close(boolean animation) {
        moveFront(0, animation, false);
    }

    private void moveFront(float translationX, boolean animation, boolean open) {
        frontView().animate().cancel();
        if (animation) {
            frontView().animate().translationX(translationX);
        } else {
            frontView().setTranslationX(translationX);
        }
        if (opened != open) {
            opened = open;
            if (stateListener != null) {
                stateListener.onStateChanged(this, open);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(frontView(), widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(frontView().getMeasuredWidth(), widthMeasureSpec);
        int height = resolveSize(frontView().getMeasuredHeight(), heightMeasureSpec);
        backView().measure(
                getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), 0,
                        backView().getLayoutParams().width),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        backView().layout(width - backView().getMeasuredWidth(), 0, width, height);
        frontView().layout(0, 0, width, height);
        if (!dragging) {
            // An open() before the first layout knows the back view's width only now.
            frontView().setTranslationX(opened ? -backView().getMeasuredWidth() : 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        track(event);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        if (dragging) {
            float translationX = downTranslation + event.getX() - downX;
            frontView().setTranslationX(Math.max(-backView().getWidth(), Math.min(0, translationX)));
        }
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && dragging) {
            dragging = false;
            // Released past half way it opens, otherwise it closes.
            if (frontView().getTranslationX() < -backView().getWidth() / 2f) {
                open(true);
            } else {
                close(true);
            }
        }
        return true;
    }

    /** A horizontal move past the touch slop starts a drag of the front view. */
    private void track(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downTranslation = frontView().getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    dragging = true;
                    frontView().animate().cancel();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
    }
}
