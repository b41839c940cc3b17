/*
 * A LinkMovementMethod that tells taps from long presses on spans in a TextView. A down over an
 * AbstractClickSpan schedules a handler message at the system long-press timeout. If that message
 * fires first, the span's handleClick runs and a flag stops the normal onClick on the next up.
 * Moving more than 50 pixels or a cancel removes the pending message. The instance is a single
 * lazily built object, so the down point, the flag and the handler are shared by every TextView
 * using it.
 */
package com.jalvetor.markdown.movement;

import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.jalvetor.markdown.style.AbstractClickSpan;

public class LongPressMovement extends LinkMovementMethod {

    private static LongPressMovement instance;

    /**
     * Built on the first call. Every later call returns the same object.
     */
    public static MovementMethod getInstance() {

        if (instance == null) {
            instance = new LongPressMovement();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_CANCEL) {
            // The touch point is moved into layout coordinates by subtracting padding and adding
            // scroll, then mapped to a line and a character offset. For example, a touch at x=120
            // with 20 left padding and no scroll gives x=100.
            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // Only the first span of each kind at that offset is used below.
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
            AbstractClickSpan[] childSpans = buffer.getSpans(off, off, AbstractClickSpan.class);

            if (action == MotionEvent.ACTION_DOWN) {
                if (links.length != 0) {
                    if (childSpans.length != 0) {
                        downX = (int) event.getX();
                        downY = (int) event.getY();
                        handler.removeMessages(0);
                        Message message = Message.obtain(handler, 0, new Object[]{childSpans[0], widget});
                        // The due time counts from when the finger went down, not from now.
                        // removeMessages above drops any press still pending from an earlier
                        // gesture.
                        handler.sendMessageAtTime(message, event.getDownTime() + ViewConfiguration.getLongPressTimeout());
                    } else {

                        Selection.setSelection(buffer, buffer.getSpanStart(links[0]),
                                buffer.getSpanEnd(links[0]));

                    }
                }
                // Consuming the down keeps the following move and up events coming to this method.
                return true;
            } else if (action == MotionEvent.ACTION_UP) {
                if (links.length != 0) {
                    // When a long press already fired, the up does not also click. The flag and
                    // any pending message are cleared on every up.
                    if (!longPressFired) {
                        links[0].onClick(widget);
                    }
                }
                longPressFired = false;
                handler.removeMessages(0);
                return true;

            } else if (action == MotionEvent.ACTION_MOVE) {
                //滑动时取消长按事件
                if (Math.abs(event.getX() - downX) > 50 || Math.abs(event.getY() - downY) > 50)
                    handler.removeMessages(0);
                // The 50-pixel threshold is compared against raw event coordinates saved at the
                // last down on an AbstractClickSpan.
                return super.onTouchEvent(widget, buffer, event);
            } else if(action == MotionEvent.ACTION_CANCEL){
                //手势取消时移除长按消息
                handler.removeMessages(0);
                return super.onTouchEvent(widget, buffer, event);
            } else {

                if (links.length == 0) {
                    Selection.removeSelection(buffer);
                }
            }
        }

        return super.onTouchEvent(widget, buffer, event);

    }

    /**
     * A Handler built without a Looper binds to the creating thread's Looper, so getInstance must
     * first be called on a thread that has one, normally the main thread.
     */
    private Handler handler = new LongPressHandler();
    private int downX;
    private int downY;
    private boolean longPressFired;

    private class LongPressHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                triggerLongPress((AbstractClickSpan) ((Object[]) msg.obj)[0], (TextView) ((Object[]) msg.obj)[1]);
            }
        }
    }

    /**
     * The flag is set before handleClick, so the up that follows a long press skips the ordinary
     * click.
     */
    private void triggerLongPress(AbstractClickSpan clickableSpan, TextView widget) {
        longPressFired = true;
        clickableSpan.handleClick(widget);
    }

}
