/*
 * Turns taps and long presses on a RecyclerView into item callbacks that carry the view holder and
 * its adapter position. attach builds a gesture detector and registers an item touch listener that
 * feeds it each intercepted event. The listener returns false, so scrolling and other touch
 * handling go on as usual. The instance is reachable only through that listener, and nothing here
 * removes it.
 */
package com.jalvetor.mutter.view.dragrecyclerview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickHelper {

    private RecyclerView recyclerView;
    private GestureDetectorCompat gestureDetector;
    private OnItemClickListener listener;

    private RecyclerItemClickHelper(RecyclerView _recyclerView, OnItemClickListener _listener) {
        recyclerView = _recyclerView;
        listener = _listener;

        // Each gesture maps the touch point to the child under it, and a touch on empty space
        // reports nothing.
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (listener != null) {
                    View targetView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (targetView != null) {
                        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(targetView);
                        // getAdapterPosition can return NO_POSITION when the adapter changed after
                        // the last layout.
                        listener.onItemClick(recyclerView, holder, holder.getAdapterPosition());
                    }
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {

                View targetView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (targetView != null) {
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(targetView);
                    listener.onItemLongPress(recyclerView, holder, holder.getAdapterPosition());
                }
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                gestureDetector.onTouchEvent(e);
                return false;
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                gestureDetector.onTouchEvent(e);
            }
        });
    }

    /**
     * No instance is returned, and calling this twice on one RecyclerView adds a second listener
     * that fires every callback again.
     */
    public static void attach(RecyclerView recyclerView, OnItemClickListener listener) {
        new RecyclerItemClickHelper(recyclerView, listener);
    }

    public interface OnItemClickListener {

        void onItemLongPress(RecyclerView parent, RecyclerView.ViewHolder viewHolder, int position);

        void onItemClick(RecyclerView parent, RecyclerView.ViewHolder viewHolder, int position);
    }
}
