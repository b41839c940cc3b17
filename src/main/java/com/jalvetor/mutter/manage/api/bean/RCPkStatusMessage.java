/*
 * Carries one chat-room PK status update: status, room, type and duration, the participating users
 * with their scores, colors and supporters, three timestamps, and an optional rank king record.
 * Fields are public and read directly. Only User adds behavior, through equals and hashCode.
 */
package com.jalvetor.mutter.manage.api.bean;

import java.util.List;
import java.util.Objects;

public class RCPkStatusMessage {
    public int status;              // 聊天室PK状态
    public int roomId;              // 聊天室ID
    public int pkType;              // type
    public int seconds;             // pk持续时间
    public String message;
    /**
     * userIds and userInfo are separate lists; nothing here keeps them the same length or in the
     * same order.
     */
    public List<Integer> userIds;
    public List<User> userInfo;
    public long beginTimeStamp;     // 开始时间戳
    public long inviteTimeStamp;    // 收到邀请时间戳
    public long currentTimeStamp;   // 当前时间戳

    /**
     * rankKingBean defaults to null until assigned.
     */
    public RankKingBean rankKingBean;

    public static class User{
        public int userId;
        public String nickName;
        public String avatar;
        public int score;
        public int color;
        public List<Integer> supportUserIds;

        /**
         * Two users are equal when userId, color, score, nickName and avatar all match;
         * supportUserIds is ignored, so users differing only in supporters compare equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            User user = (User) o;
            return userId == user.userId &&
                    color == user.color &&
                    score == user.score &&
                    Objects.equals(nickName, user.nickName) &&
                    Objects.equals(avatar, user.avatar);
        }

        /**
         * Hashes a subset of the fields that equals compares, leaving out score, so equal users
         * always share a hash. Users differing only in score, say 10 and 20, are unequal but land
         * in the same bucket of a HashMap or HashSet.
         */
        @Override
        public int hashCode() {
            return Objects.hash(userId, nickName, avatar, color);
        }
    }


    /**
     * Plain holder for a rank king record: avatar, nickname, reward goods details and rank texts,
     * with accessors and no logic.
     */
    public static class RankKingBean{
        private String avatar;
        private int goodsDays;
        private String goodsIcon;
        private int goodsId;
        private String goodsName;
        private int goodsType;
        private String nickName;
        private String rankDesc;
        private String rankKingText;

        public String getAvatar() {
            return avatar;
        }

        public int getGoodsDays() {
            return goodsDays;
        }

        public String getGoodsIcon() {
            return goodsIcon;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public int getGoodsType() {
            return goodsType;
        }

        public String getNickName() {
            return nickName;
        }

        public String getRankDesc() {
            return rankDesc;
        }

        public String getRankKingText() {
            return rankKingText;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setGoodsDays(int goodsDays) {
            this.goodsDays = goodsDays;
        }

        public void setGoodsIcon(String goodsIcon) {
            this.goodsIcon = goodsIcon;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsType(int goodsType) {
            this.goodsType = goodsType;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setRankDesc(String rankDesc) {
            this.rankDesc = rankDesc;
        }

        public void setRankKingText(String rankKingText) {
            this.rankKingText = rankKingText;
        }
    }

}
