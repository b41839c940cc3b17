/*
 * Installs touch handling on a set of target views and on one other view, and reports the end of a
 * touch through OnTouchEndListener.
 */
package com.jalvetor.mutter.utils;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

public class TouchDismissHelper {

    /**
     * @param rootView 根布局
     * @param otherView 其他点击区域，手指抬起时回调 listener
     * @param listener 触摸完成的回调
     * @param targets 需要设置触摸事件的控件
     */
    public static void setupTouchDismiss(final View rootView , final View otherView , final OnTouchEndListener listener , final Target... targets)
    {
        // rootView's context must be an Activity, or this cast throws ClassCastException.
        final Activity activity = (Activity) rootView.getContext();
        for(Target t : targets)
        {
            attachTouch(t , targets , otherView, rootView, listener);
        }
        otherView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP calls the listener, always with false. Returning false leaves the
                // event to the view's own handling.
                if(event.getAction()==MotionEvent.ACTION_UP){
                    listener.onTouchEnd(false);
                }
                return false;
            }
        });
    }

    private static void attachTouch(final Target target , final Target[] targets , final View otherView , final View rootView , final OnTouchEndListener listener)
    {
        throw null;
    }

    public static class Target
    {
    }

    /**
     * Receives the end of a touch. hasFocus is false when the touch ends on otherView.
     */
    public interface OnTouchEndListener
    {
        void onTouchEnd(boolean hasFocus);
    }
}
