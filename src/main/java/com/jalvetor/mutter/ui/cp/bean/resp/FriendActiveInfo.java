package com.jalvetor.mutter.ui.cp.bean.resp;

import java.util.Map;

/**
 * Friends' last online times (uid -> time) changed since the time asked for; time is the server time of this reply.
 */
public class FriendActiveInfo {
    public long time;
    public Map<Integer, Long> friendOnlineTime;
}
