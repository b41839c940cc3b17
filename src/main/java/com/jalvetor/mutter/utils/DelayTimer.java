package com.jalvetor.mutter.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Repeating timers on the main thread, each under a key (a name or the owner object): scheduling
 * under a key that already runs replaces that timer, and {@link #cancel(Object)} stops it. The
 * callback gets the milliseconds since its previous tick.
 */
public class DelayTimer {

    public interface TimerCallback {
        void onTick(long deltaTime);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Object, Runnable> timers = new HashMap<>();

    /** Runs {@code callback} every {@code intervalSeconds} seconds, first after one interval. */
    public void schedule(Object key, long intervalSeconds, TimerCallback callback) {
        cancel(key);
        final long intervalMs = Math.max(1, intervalSeconds) * 1000L;
        Runnable tick = new Runnable() {
            private long last = SystemClock.elapsedRealtime();

            @Override
            public void run() {
                long now = SystemClock.elapsedRealtime();
                long delta = now - last;
                last = now;
                handler.postDelayed(this, intervalMs);
                callback.onTick(delta);
            }
        };
        timers.put(key, tick);
        handler.postDelayed(tick, intervalMs);
    }

    public void cancel(Object key) {
        Runnable tick = timers.remove(key);
        if (tick != null) {
            handler.removeCallbacks(tick);
        }
    }

    public boolean isScheduled(Object key) {
        return timers.containsKey(key);
    }

    public void cancelAll() {
        for (Runnable tick : timers.values()) {
            handler.removeCallbacks(tick);
        }
        timers.clear();
    }
}
