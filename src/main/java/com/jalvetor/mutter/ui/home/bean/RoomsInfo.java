/*
 * Public-field container for a room listing result. It holds a paging index and total, room
 * entries, a follow list, users, clans and songs, plus an ExtInfo with category tabs and two
 * strings. The nested classes only hold fields and carry no logic.
 */
package com.jalvetor.mutter.ui.home.bean;

import com.jalvetor.mutter.ui.room.bean.SongInfo;

import java.util.List;

public class RoomsInfo {

    /**
     * Paging values are stored as given; nothing here checks index against total or against the
     * size of data.
     */
    public int index;
    public int total;
    public List<AudioRoomInfo> data;
    public ExtInfo ext;
    public List<AudioRoomInfo> followList; // 关注
    /**
     * Named with its full package because this UserInfo comes from the register package.
     */
    public List<com.jalvetor.mutter.ui.register.bean.UserInfo> userInfos;
    public List<ClanInfo> clanInfos;
    public List<SongInfo> songData;





    /**
     * Extra listing data attached to a result and held in ext.
     */
    public static class ExtInfo {
        public List<RoomTabInfo> existCategoryList;
        public String searchPic;
        public String targetUrl;
    }

    /**
     * One room entry in data or followList, which also carries chorus, game, song and rank
     * details.
     */
    public static class AudioRoomInfo {
        public int roomCurrentStatus;
        public int doorId;
        public int roomType;

        public String roomTitle;
        public String tagName;
        public List<Integer> tagIds;
        public List<String> roomRankTitle;

        public String topicCover;
        public String topicColor;
        public int uid;
        public int roomNo;
        public int onlineCount;

        public List<RankInfo> rankList;
        /**
         * online and isOnline are separate fields, and no code here keeps them in step.
         */
        public boolean online;
        public boolean follow;

        public boolean isOnline;



        public CurrentUserInfo curUser;
        public int curUid;
        public String roomImg;
        public String roomSinkUrl;
        public String hot;

        public String tagIcon;
        public String tagContentColor;
        public int itemType;

        public int pwStatus;

        public String customizedCover;
        public boolean useCustomizedCover;
        public int luckBagLevel;
        public long redPack;
        public int gameState;
        public boolean pkStatus;

        public boolean isMicPrimaryOn;
        public boolean canLaunchExterPK;
        public boolean noShowHot;
        public GameInfoBean gameInfo;
        public RoomSongBean roomSongBean;

        /**
         * roomRank and each rankList element share the nested RankInfo type, a list of URL
         * strings.
         */
        public RankInfo roomRank;

        public List<ChorusInfo> chorusInfoList;

        /**
         * Held apart from chorusInfoList; nothing here keeps this count equal to the list's size.
         */
        public int chorusUserNum;


    }

    public static class ChorusInfo {

        public String userAvatar;
        public long userId;
    }


    public static class CurrentUserInfo {

        public int nid;
        public int hatId;
        public int sex;
        public int status;
        public String userName;
        public String avatar;
        public ClanInfo clanInfoBean;

    }


    public static class RankInfo {
        public List<String> urls;
    }


    public static class GameInfoBean {

        private String toolbarPlayName;
        private String toolbarPlayType;
        private String toolbarPlayKey;
        private String toolbarPlayIcon;
        private String extend;
        private int toolbarPlayId;
        private int toolbarClassId;
        private int toolbarPlaySort;
        private int toolbarPlayIsAllScreen;
        private int toolbarPlayState;
        private long createTime;
        private String roomTypeShow;
        private String userTypeShow;
    }




    public static class RoomSongBean {
        public String songName;
        public String singerName;
    }




}
