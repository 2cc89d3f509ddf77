package com.app.naagali.Fragments;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe callbacks of a list's rows.
 */
public class RecyclerItemTouchHelper {

    public interface RecyclerItemTouchHelperListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }
}
