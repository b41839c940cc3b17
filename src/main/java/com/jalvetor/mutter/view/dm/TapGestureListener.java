/*
 * Turns taps seen by a GestureDetector into single-tap and double-tap calls on an optional
 * TapCallback.
 */
package com.jalvetor.mutter.view.dm;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

    private TapCallback callback;

    @Override
    public boolean onDown(MotionEvent e) {
        // Claiming the down event lets a detector-driven touch handler keep receiving the rest of
        // the gesture.
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        notifyDoubleTap();
        return super.onDoubleTap(e);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Fires only once the double-tap timeout passes with no second tap, so a double tap never
        // also reports a single tap.
        notifySingleTap();
        return super.onSingleTapConfirmed(e);
    }

    private void notifySingleTap() {
        if (callback != null) {
            callback.onSingleTap();
        }
    }

    private void notifyDoubleTap() {
        if (callback != null) {
            callback.onDoubleTap();
        }
    }

    public interface TapCallback {

        void onSingleTap();

        void onDoubleTap();

    }

    public void setCallback(TapCallback callback) {
        this.callback = callback;
    }
}
