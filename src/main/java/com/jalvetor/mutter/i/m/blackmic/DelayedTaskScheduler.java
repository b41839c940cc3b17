/*
 * Main-thread delay scheduler that tracks one Runnable per string tag and posts it through a
 * Handler on the main looper. Scheduling a tag first cancels whatever that tag already held, so
 * reposting restarts the delay. Repeating tasks re-post themselves after each run, and the tag map
 * lets cancelTask reach the exact Runnable the handler holds.
 */
package com.jalvetor.mutter.i.m.blackmic;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class DelayedTaskScheduler {

    private static DelayedTaskScheduler instance;
    private Handler handler = new Handler(Looper.getMainLooper()); // 主线程Handler，确保UI操作
    /**
     * Holds the wrapper Runnable rather than the caller's task, because removeCallbacks must match
     * what was queued; a one-shot entry stays here after it runs until its tag is cancelled or
     * reused.
     */
    private Map<String, Runnable> pendingTasks = new HashMap<>();  // 存储待执行的任务

    // 获取单例实例
    public static DelayedTaskScheduler getInstance() {
        if (instance == null) {
            instance = new DelayedTaskScheduler();
        }
        return instance;
    }

    // 私有构造方法，禁止直接实例化
    private DelayedTaskScheduler() {}

    // 发起一个延迟任务。如果同一任务在延迟时间内被重复发起，原有任务将被取消并重新计时
    public void postTask(String taskTag, long delayMillis, Runnable task) {
        scheduleTask(taskTag, delayMillis, false, task);
    }

    // delayMillis 延迟时间
    // repeat      true 重复
    public void scheduleTask(String taskTag, long delayMillis, boolean repeat, Runnable task) {
        // Cancelling first makes a repeated tag replace the earlier one: posting at 0 ms and again
        // at 200 ms with a 1000 ms delay runs once, at 1200 ms.
        cancelTask(taskTag);

        // 创建新任务并记录
        Runnable newTask = new Runnable() {
            @Override
            public void run() {
                // 执行任务
                task.run();

                if (repeat) {
                    // 任务执行后再次调度该任务
                    handler.postDelayed(this, delayMillis);
                }
            }
        };

        pendingTasks.put(taskTag, newTask);
        handler.postDelayed(newTask, delayMillis);
    }

    /**
     * 取消指定标签的任务
     */
    public void cancelTask(String taskTag) {
        Runnable task = pendingTasks.remove(taskTag);
        if (task != null) {
            handler.removeCallbacks(task);
        }
    }

    // 取消所有任务
    public void cancelAll() {
        // Null clears every callback and message on this handler, including any wrapper no longer
        // in the map.
        handler.removeCallbacksAndMessages(null);
        pendingTasks.clear();
    }

    /**
     * Tags embed the mic id, so each mic has its own timer; mic 3 gives GIFT_THANK_TO_TALK_3.
     */
    public String giftThankKey(int micId) {
        return "GIFT_THANK_TO_TALK_" + micId;
    }

    public String ownerToTalkKey(int micId) {
        return "OWNER_TO_TALK_" + micId;
    }
}
