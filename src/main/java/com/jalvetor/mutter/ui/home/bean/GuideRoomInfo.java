/*
 * Plain data holder with no logic. It pairs a user name and picture, a URL string and a boolean
 * flag with a nested Room record, and every getter and setter only reads or assigns its field.
 * Unset fields keep Java defaults: strings and the Room are null, numbers are 0 and flags are
 * false.
 */
package com.jalvetor.mutter.ui.home.bean;

import java.util.List;

public class GuideRoomInfo {

    /**
     * Stored exactly as given; nothing here checks it against the router flag, so the two can
     * disagree.
     */
    private String routerUrl;
    /**
     * May be null if never set, so callers reading room fields through it must check first.
     */
    private Room roomInfo;
    private String userName;
    private String userPic;
    private boolean router;

    public String getRouterUrl() {
        return routerUrl;
    }

    public void setRouterUrl(String routerUrl) {
        this.routerUrl = routerUrl;
    }

    public Room getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(Room roomInfo) {
        this.roomInfo = roomInfo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public boolean isRouter() {
        return router;
    }

    public void setRouter(boolean router) {
        this.router = router;
    }

    /**
     * Declared static, so a Room can be built on its own without an enclosing GuideRoomInfo
     * instance.
     */
    public static class Room {

        private int doorId;
        private int onlineCount;
        private int roomNo;
        private String roomTitle;
        /**
         * Some Room fields are public and others private, so public ones like this can be written
         * directly, skipping the setters.
         */
        public String topicCover;
        public String tagName;
        /**
         * The setter keeps the caller's list and the getter hands back that same object, so
         * changes through either side show in both.
         */
        public List<Integer> tagIds;
        private int roomType;
        private String roomBackground;
        public String customizedCover;
        /**
         * Held separately from customizedCover; nothing in this class ties the flag to whether
         * that string is set.
         */
        public boolean useCustomizedCover;
        public String topicColor;

        public String getCustomizedCover() {
            return customizedCover;
        }

        public int getDoorId() {
            return doorId;
        }

        public int getOnlineCount() {
            return onlineCount;
        }

        public String getRoomBackground() {
            return roomBackground;
        }

        public int getRoomNo() {
            return roomNo;
        }

        public String getRoomTitle() {
            return roomTitle;
        }

        public int getRoomType() {
            return roomType;
        }

        public List<Integer> getTagIds() {
            return tagIds;
        }

        public String getTagName() {
            return tagName;
        }

        public String getTopicColor() {
            return topicColor;
        }

        public String getTopicCover() {
            return topicCover;
        }

        public boolean isUseCustomizedCover() {
            return useCustomizedCover;
        }

        public void setCustomizedCover(String customizedCover) {
            this.customizedCover = customizedCover;
        }

        public void setDoorId(int doorId) {
            this.doorId = doorId;
        }

        public void setOnlineCount(int onlineCount) {
            this.onlineCount = onlineCount;
        }

        public void setRoomBackground(String roomBackground) {
            this.roomBackground = roomBackground;
        }

        public void setRoomNo(int roomNo) {
            this.roomNo = roomNo;
        }

        public void setRoomTitle(String roomTitle) {
            this.roomTitle = roomTitle;
        }

        public void setRoomType(int roomType) {
            this.roomType = roomType;
        }

        public void setTagIds(List<Integer> tagIds) {
            this.tagIds = tagIds;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public void setTopicColor(String topicColor) {
            this.topicColor = topicColor;
        }

        public void setTopicCover(String topicCover) {
            this.topicCover = topicCover;
        }

        public void setUseCustomizedCover(boolean useCustomizedCover) {
            this.useCustomizedCover = useCustomizedCover;
        }
    }
}
