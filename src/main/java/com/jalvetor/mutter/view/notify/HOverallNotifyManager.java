package com.jalvetor.mutter.view.notify;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Queue of the high-level (全服 banner shown on every page) overall notices, the server-wide announcements that arrive as IM messages
 * and are shown one after another. UserSessionManager calls {@link #init()} after each sign-in, so
 * notices of a previous account never show.
 */
public final class HOverallNotifyManager {

    private static final HOverallNotifyManager INSTANCE = new HOverallNotifyManager();

    private final Queue<Object> pending = new ArrayDeque<>();

    private HOverallNotifyManager() {
    }

    public static HOverallNotifyManager getInstance() {
        return INSTANCE;
    }

    /** Starts a session: drops any notice still waiting. */
    public synchronized void init() {
        pending.clear();
    }

    /** Adds a notice to show after the ones already waiting. A null notice is ignored. */
    public synchronized void offer(Object notice) {
        if (notice != null) {
            pending.add(notice);
        }
    }

    /** Takes the next notice to show, or null when none is waiting. */
    public synchronized Object poll() {
        return pending.poll();
    }

    public synchronized int size() {
        return pending.size();
    }
}
