package com.jalvetor.mutter.ui.talk.bean;

import com.jalvetor.mutter.base.im.bean.BaseConversation;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;

import java.util.Comparator;

public class MsgListBean {

    public BaseConversation conversation;

    public FriendRelationshipInfo userData;

    public boolean isHelper = false;

    public boolean isGroup = false;

    public boolean isFindFriend = false;
    public boolean isNotice = false;
    public String drarText;
    public boolean isTop = false;
    public long sentTime = 0;


    public int unreadCount = 0;

    public String noticeText = "";

    /**
     * Orders rows by descending key. helper gets MAX_VALUE, group gets MAX-100, find-friend gets
     * MAX-150 and a pinned conversation gets MAX-200. Any other row uses its integral. For
     * example, a helper row (MAX) sorts before a group row (MAX-100).
     */
    public static class CompareByCp implements Comparator<MsgListBean> {
        @Override
        public int compare(MsgListBean a, MsgListBean b) {
            // The integral is read before the flags are checked, so userData must be non-null for
            // every row, special rows included.
            int a1 = a.userData.getIntegral();
            int b1 = b.userData.getIntegral();

            // When a row has several flags, the first matching branch decides its key. A pinned
            // conversation therefore takes MAX-200 even if the row is also a helper.
            if (a.conversation != null && a.conversation.isTop()) {
                a1 = Integer.MAX_VALUE - 200;
            } else if (a.isFindFriend) {
                a1 = Integer.MAX_VALUE - 150;
            } else if (a.isGroup) {
                a1 = Integer.MAX_VALUE - 100;
            } else if (a.isHelper) {
                a1 = Integer.MAX_VALUE;
            }

            if (b.conversation != null && b.conversation.isTop()) {
                b1 = Integer.MAX_VALUE - 200;
            } else if (b.isFindFriend) {
                b1 = Integer.MAX_VALUE - 150;
            } else if (b.isGroup) {
                b1 = Integer.MAX_VALUE - 100;
            } else if (b.isHelper) {
                b1 = Integer.MAX_VALUE;
            }
            // descending order
            return Integer.compare(b1, a1);
        }
    }
    public static class CompareByActiveTime implements Comparator<MsgListBean> {


        @Override
        public int compare(MsgListBean a, MsgListBean b) {


            // Boolean.compare with b first puts true ahead of false. Rows are grouped in this
            // order: helper, group, find-friend, pinned. Rows that tie on all flags are ordered by
            // most recent login.
            if(a.isHelper!=b.isHelper){
                return Boolean.compare(b.isHelper,a.isHelper);
            }


            if(a.isGroup!=b.isGroup){
                return Boolean.compare(b.isGroup,a.isGroup);
            }

            if(a.isFindFriend!=b.isFindFriend){
                return Boolean.compare(b.isFindFriend,a.isFindFriend);
            }

            // Pinned state comes from the conversation when there is one, and otherwise from the
            // row's own isTop.
            boolean a1 = a.conversation==null?a.isTop:a.conversation.isTop();
            boolean b1 = b.conversation==null?b.isTop:b.conversation.isTop();
            if(a1 != b1){
                return Boolean.compare(b1,a1);
            }


            // Requires userData and its user info to be non-null for rows that tie on every flag.
            // The later login comes first.
            return Long.compare(b.userData.getUserInfo().getLastLoginTime(),
                    a.userData.getUserInfo().getLastLoginTime());
        }
    }

    public static class CompareByLastMessageTime implements Comparator<MsgListBean> {

        @Override
        public int compare(MsgListBean a, MsgListBean b) {

            // Uses the same flag precedence as CompareByActiveTime, then falls back to the newest
            // message time.
            if(a.isHelper!=b.isHelper){
                return Boolean.compare(b.isHelper,a.isHelper);
            }


            if(a.isGroup!=b.isGroup){
                return Boolean.compare(b.isGroup,a.isGroup);
            }

            if(a.isFindFriend!=b.isFindFriend){
                return Boolean.compare(b.isFindFriend,a.isFindFriend);
            }

            boolean a1 = a.conversation==null?a.isTop:a.conversation.isTop();
            boolean b1 = b.conversation==null?b.isTop:b.conversation.isTop();
            if(a1 != b1){
                return Boolean.compare(b1,a1);
            }
            // Rows without a conversation use sentTime. Its default of 0 sorts them after any row
            // with a positive time.
            long a3 = a.conversation==null?a.sentTime:a.conversation.getReceivedTime();
            long b3 = b.conversation==null?b.sentTime:b.conversation.getReceivedTime();
            return Long.compare(b3, a3);
        }
    }
}
