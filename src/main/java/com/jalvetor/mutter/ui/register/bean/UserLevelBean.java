/*
 * Wraps a list of per-type user stats, where type 1 holds the wealth score, type 2 the charm score
 * and type 4 the activity level. The getters scan for the first entry of a given type and fall
 * back to 0 when none exists. The update methods overwrite that entry in place, and changeLevel
 * routes a type code to the matching update method.
 */
package com.jalvetor.mutter.ui.register.bean;

import java.util.ArrayList;
import java.util.List;

public class UserLevelBean {
    private static final int TYPE_WEALTH = 1;  //财富值
    private static final int TYPE_CHARM = 2; //魅力值
    private static final int TYPE_ACT_LEVEL = 4; //活跃度

    public List<DataInfoBean> dataInfo;

    public static class DataInfoBean {
        public int uid;
        public int type;
        public int fansNum;
        public int followNum;
        public int score;
        public int level;
    }

    public int getWealthScore() {
        int wealth = 0;
        if (dataInfo != null && dataInfo.size() != 0) {
            for (DataInfoBean info : dataInfo) {
                if (info.type == TYPE_WEALTH) {
                    wealth = info.score;
                    break;
                }
            }
        }
        return wealth;
    }

    public void updateWealthScore(int score) {
        // A list that exists but has no wealth entry is left unchanged. Only a null or empty list
        // is replaced, by a new list holding just the wealth entry; for example,
        // updateWealthScore(300) on a null list gives one entry with type 1 and score 300.
        if (dataInfo != null && dataInfo.size() != 0) {
            for (DataInfoBean info : dataInfo) {
                if (info.type == TYPE_WEALTH) {
                    info.score = score;
                    break;
                }
            }
        } else {
            dataInfo = new ArrayList<>();
            DataInfoBean info = new DataInfoBean();
            info.type = TYPE_WEALTH;
            info.score = score;
            dataInfo.add(info);
        }
    }

    public int getCharmScore() {
        int charm = 0;
        if (dataInfo != null && dataInfo.size() != 0) {
            for (DataInfoBean info : dataInfo) {
                if (info.type == TYPE_CHARM) {
                    charm = info.score;
                    break;
                }
            }
        }
        return charm;
    }

    public void updateCharmScore(int score) {
        if (dataInfo != null && dataInfo.size() != 0) {
            for (DataInfoBean info : dataInfo) {
                if (info.type == TYPE_CHARM) {
                    info.score = score;
                    break;
                }
            }
        } else {
            dataInfo = new ArrayList<>();
            DataInfoBean info = new DataInfoBean();
            info.type = TYPE_CHARM;
            info.score = score;
            dataInfo.add(info);
        }
    }

    public int getActLevel() {
        int level = 0;
        if (dataInfo != null && dataInfo.size() != 0) {
            for (DataInfoBean info : dataInfo) {
                if (info.type == TYPE_ACT_LEVEL) {
                    // Activity reads the entry's level field, not its score.
                    level = info.level;
                    break;
                }
            }
        }
        return level;
    }


    public int getFansNum() {
        int fansNum = 0;
        if (dataInfo != null && dataInfo.size() != 0) {
            // Reads the first entry whatever its type, so the result depends on the order of the
            // list.
            fansNum = dataInfo.get(0).fansNum;
        }
        return fansNum;
    }

    public int getFollowNum() {
        int followNum = 0;
        if (dataInfo != null && dataInfo.size() != 0) {
            followNum = dataInfo.get(0).followNum;
        }
        return followNum;
    }

    /**
     * money replaces the score rather than adding to it; for example, changeLevel(2, 50) sets
     * charm to 50. Type 4 and unknown types are ignored.
     */
    public void changeLevel(int type, int money) {
        switch (type) {
            case TYPE_WEALTH:
                updateWealthScore(money);
                break;
            case TYPE_CHARM:
                updateCharmScore(money);
                break;
            default:
                break;
        }
    }
}
