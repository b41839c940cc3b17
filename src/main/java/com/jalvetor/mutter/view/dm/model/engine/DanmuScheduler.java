/*
 * Moves comments into PendingQueue and ready items into DanmuRenderer through one Handler.
 * schedule posts a message of kind 2 carrying the comment, and the handler inserts it into the
 * queue. Creating the handler posts a message of kind 1, which starts a loop every 10 ms: it asks
 * the queue for items whose window has started and that have a slot, and adds each to the
 * renderer. Messages run on the Looper of the thread that called start. The loop ends once pending
 * messages are removed, or once the renderer has been set to null by stop.
 */
package com.jalvetor.mutter.view.dm.model.engine;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean;
import com.jalvetor.mutter.view.dm.DmViewCallback;
import com.jalvetor.mutter.view.dm.model.DanmuItem;

import java.util.ArrayList;

public class DanmuScheduler {

    private DmViewCallback view;
    private SchedulerHandler handler;
    private DanmuRenderer renderer;
    private PendingQueue queue;

    public DanmuScheduler(PendingQueue queue, DanmuRenderer renderer, DmViewCallback view) {
        this.queue = queue;
        this.renderer = renderer;
        this.view = view;
    }

    /**
     * An index of -1 appends, while 0 or more inserts at that position. Before start the handler
     * is null, and the comment is silently dropped.
     */
    public void schedule(int index, DynamicCommentBean comment) {
        if (handler != null) {
            PendingMessage msgObj = new PendingMessage();
            msgObj.position = index;
            msgObj.comment = comment;
            Message message = handler.obtainMessage();
            message.obj = msgObj;
            message.what = 2;
            handler.sendMessage(message);
        }
    }

    public void stop() {
        // Nulling the renderer first makes any check-ready message that still runs return without
        // re-posting.
        this.renderer = null;
        Handler handler = this.handler;
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
            // Clears the pending queue and detaches the handler from this scheduler, so comments
            // posted later are dropped in case 2.
            this.handler.release();
        }
    }

    public void start() {
        // Each call makes a new handler whose constructor posts the first check-ready message,
        // starting a new loop. A previous handler's messages are cleared only by pause or stop.
        handler = new SchedulerHandler(this,view);
    }

    public void pause() {
        Handler handler = this.handler;
        if(handler != null){
            // Removing all messages ends the 10 ms loop and discards scheduled comments not yet
            // enqueued. The handler stays, so later schedule calls still reach the queue but wait
            // there until start runs again.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Carries the insert position and the comment across the message queue.
     */
    static class PendingMessage {
        public int position;
        public DynamicCommentBean comment;
    }

    static class SchedulerHandler extends Handler {

        private DanmuScheduler scheduler;
        private DmViewCallback view;

        SchedulerHandler(DanmuScheduler scheduler, DmViewCallback view) {
            this.scheduler = scheduler;
            this.view = view;
            // Starts the check-ready loop right away.
            obtainMessage(1).sendToTarget();
        }

        public void release() {
            if (scheduler != null) {
                if (scheduler.queue != null) {
                    scheduler.queue.clear();
                }
                scheduler = null;
            }
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // check ready
                case 1:
                    DanmuScheduler schedule = scheduler;
                    // A null scheduler means release ran, and a null renderer means stop ran; both
                    // end the loop, since no message is re-posted.
                    if (schedule == null || schedule.renderer == null) {
                        return;
                    }

                    // convert to item view
                    if(scheduler.queue != null && view != null){
                        // Returns null when nothing is pending, and may return an empty list when
                        // no comment is ready yet.
                        ArrayList<DanmuItem> prepared = scheduler.queue.collectReady(view);
                        if(prepared != null){
                            for (int i = 0; i < prepared.size(); i++) {
                                DanmuItem item = prepared.get(i);
                                scheduler.renderer.addItem(item);
                            }
                        }
                    }

                    // 循环检测
                    Message m = obtainMessage();
                    m.what = 1;
                    // Re-posting after the early return keeps this a self-rescheduling poll every
                    // 10 ms.
                    sendMessageDelayed(m, 10);
                    break;

                case 2:
                    schedule = scheduler;
                    // Only the scheduler is checked here, so comments are still enqueued while
                    // paused.
                    if (schedule == null) {
                        return;
                    }

                    // message from schedule
                    Object object = msg.obj;
                    if (object instanceof PendingMessage) {
                        PendingMessage pendingMessage = (PendingMessage) object;
                        scheduler.queue.enqueue(pendingMessage.position, pendingMessage.comment);
                    }

                    break;

                default:
                    break;
            }
        }
    }
}
