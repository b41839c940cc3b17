/*
 * Holds a ranked list of singers plus the viewer's own entry. Each entry is a RankInfo with
 * avatar, rank, average score, level, song and user fields readable through getters.
 */
package com.jalvetor.mutter.ui.home.bean;

import java.util.List;

public class RoomTopSingerBean {

    public RankInfo selfInfo;
    public List<RankInfo> rankInfo;

    public List<RankInfo> getRankInfo() {
        return rankInfo;
    }

    public RankInfo getSelfInfo() {
        return selfInfo;
    }

    /**
     * A non-static inner class, so each RankInfo needs an enclosing RoomTopSingerBean instance to
     * be created.
     */
    public class RankInfo {

        public String headPic;
        public int rankNum;
        public int songAverageScore;
        public String songLevel;
        public String songName;
        public long userId;
        public String userName;

        public String getHeadPic() {
            return headPic;
        }

        public int getRankNum() {
            return rankNum;
        }

        public int getSongAverageScore() {
            return songAverageScore;
        }

        public String getSongLevel() {
            return songLevel;
        }

        public String getSongName() {
            return songName;
        }

        public long getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }
    }
}
