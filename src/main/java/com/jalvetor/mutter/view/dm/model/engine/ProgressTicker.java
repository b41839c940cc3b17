/*
 * Runs a 10 ms Handler loop that reads the player position through the renderer and pushes it to
 * the view with updatePlayPosition. It also forwards render calls to the renderer. The loop keeps
 * going only while the renderer has a player; when there is none, the message is not re-posted.
 * stop removes the pending messages, and release also clears the view reference, empties the
 * renderer's items and drops the renderer, after which render does nothing.
 */
package com.jalvetor.mutter.view.dm.model.engine;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

import com.jalvetor.mutter.view.dm.DmViewCallback;

import java.lang.ref.WeakReference;

/**
 * 弹幕进度更新轮询
 */
public class ProgressTicker {

    private ProgressHandler handler;

    // 弹幕渲染管理类
    private DanmuRenderer renderer;

    /**
     * A weak reference, so this ticker does not keep the view alive. The same reference object is
     * handed to the handler.
     */
    private volatile WeakReference<DmViewCallback> viewRef;

    public ProgressTicker(DanmuRenderer renderer, DmViewCallback view) {
        this.renderer = renderer;
        viewRef = new WeakReference<>(view);
    }

    public void render(long playPos, View view) {
        if(renderer != null){
            renderer.render(playPos,view);
        }
    }

    public void release() {
        // The handler shares this WeakReference, so clearing it here also empties the handler's
        // view reference.
        viewRef.clear();
        Handler handler = this.handler;
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        renderer.clear();
        renderer = null;
    }

    public void start() {
        // Each start makes a handler that posts the first update at once. The handler keeps its
        // own renderer reference.
        handler = new ProgressHandler(viewRef,renderer);
    }

    public void stop() {
        Handler handler = this.handler;
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
    }

    static class ProgressHandler extends Handler {

        private DanmuRenderer renderer;
        private volatile WeakReference<DmViewCallback> viewRef;

        ProgressHandler(WeakReference<DmViewCallback> viewRef, DanmuRenderer renderer) {
            this.viewRef = viewRef;
            this.renderer = renderer;
            obtainMessage(1).sendToTarget();
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 更新弹幕进度
                case 1:
                    // Without a player nothing is re-posted, and the loop stays stopped until
                    // start is called again.
                    if (renderer != null && renderer.getPlayer() != null) {
                        viewRef.get().updatePlayPosition(renderer.getPlayer().getCurrentPositionWhenPlaying());

                        // 循环检测
                        Message m = obtainMessage();
                        m.what = 1;
                        sendMessageDelayed(m, 10);
                    }
                    break;
            }
        }
    }
}
