package com.jalvetor.mutter.ui.personalcenter.bean;

import java.util.List;

/**
 * One page of the user's blacklist and the total number of blocked users.
 */
public class BlackListPerBean {
    public int total;
    public List<BlackItemBean> data;

    /**
     * A blocked user.
     */
    public static class BlackItemBean {
        public int uid;
        public int nid;
        public String userName;
        public String avatar;
    }
}
