package com.jalvetor.mutter.ui.dynamic.bean;

import com.jalvetor.mutter.ui.register.bean.User;

import java.io.Serializable;

public class DynamicNewsBean implements Serializable {

    private CommentInfo comment;
    private DynamicContentInfo content;
    private long createTime; //消息时间
    private User replyUserInfo;
    private String id;
    private String message;
    private int type;//消息类型
    private int roomNo;


    public CommentInfo getComment() {
        return comment;
    }

    public DynamicContentInfo getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public User getReplyUserInfo() {
        return replyUserInfo;
    }

    public int getRoomNo() {
        return roomNo;
    }

    public int getType() {
        return type;
    }


    public void setComment(CommentInfo comment) {
        this.comment = comment;
    }

    public void setContent(DynamicContentInfo content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setReplyUserInfo(User replyUserInfo) {
        this.replyUserInfo = replyUserInfo;
    }

    public void setRoomNo(int roomNo) {
        this.roomNo = roomNo;
    }

    public void setType(int type) {
        this.type = type;
    }


    public class CommentInfo implements Serializable{
        private int objId; //动态ID
        private int objUserId; //动态发布者id

        public int getObjId() {
            return objId;
        }

        public int getObjUserId() {
            return objUserId;
        }

        public void setObjId(int objId) {
            this.objId = objId;
        }

        public void setObjUserId(int objUserId) {
            this.objUserId = objUserId;
        }
    }

    public class DynamicContentInfo implements Serializable{

        private int category;//动态的类型
        private String content;//内容
        private String id;
        private String imgUrl;
        private String userId;

        public int getCategory() {
            return category;
        }

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getUserId() {
            return userId;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
