/*
 * Holds one versioned batch of station messages: a version number and a list of DataInfo entries.
 * Each entry carries message contents, image URL, link, receiver, type, remarks, a read flag and
 * creation, end and send times. It also has a filterImg flag that is only set and read through its
 * own accessors. Everything is plain getters and setters with no parsing, so the string times stay
 * unparsed.
 */
package com.jalvetor.mutter.ui.talk.bean;

import java.util.List;

public class StationMsgData {

    private long version;
    /**
     * Null until setData is called. The getter returns the stored list itself.
     */
    private List<DataInfo> data;

    public List<DataInfo> getData() {
        return data;
    }

    public long getVersion() {
        return version;
    }

    public void setData(List<DataInfo> data) {
        this.data = data;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    /**
     * DataInfo is a non-static inner class, so each instance holds a reference to an enclosing
     * StationMsgData. It can only be constructed through one, as in outer.new DataInfo().
     */
    public class DataInfo{

        /**
         * createTime and endSendTime are kept as raw strings, while sendTime below is a long. Code
         * that compares times must handle the two forms separately.
         */
        private String createTime;
        private String endSendTime;
        /**
         * An int rather than a boolean, so the stored value is whatever the source supplied.
         */
        private int isRead;
        private String messageContents;
        private String messageImgUrl;
        private String messageLink;
        private String messageReceiver;
        private String messageType;
        private String remarks;
        private long sendTime;

        /**
         * filterImg defaults to false. Unlike the other fields, its getter uses the is prefix.
         */
        private boolean filterImg;


        public String getCreateTime() {
            return createTime;
        }

        public String getEndSendTime() {
            return endSendTime;
        }

        public int getIsRead() {
            return isRead;
        }

        public String getMessageContents() {
            return messageContents;
        }

        public String getMessageImgUrl() {
            return messageImgUrl;
        }

        public String getMessageLink() {
            return messageLink;
        }

        public String getMessageReceiver() {
            return messageReceiver;
        }

        public String getMessageType() {
            return messageType;
        }

        public String getRemarks() {
            return remarks;
        }

        public long getSendTime() {
            return sendTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setEndSendTime(String endSendTime) {
            this.endSendTime = endSendTime;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public void setMessageContents(String messageContents) {
            this.messageContents = messageContents;
        }

        public void setMessageImgUrl(String messageImgUrl) {
            this.messageImgUrl = messageImgUrl;
        }

        public void setMessageLink(String messageLink) {
            this.messageLink = messageLink;
        }

        public void setMessageReceiver(String messageReceiver) {
            this.messageReceiver = messageReceiver;
        }

        public void setMessageType(String messageType) {
            this.messageType = messageType;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public void setSendTime(long sendTime) {
            this.sendTime = sendTime;
        }

        public void setFilterImg(boolean filterImg) {
            this.filterImg = filterImg;
        }

        public boolean isFilterImg() {
            return filterImg;
        }
    }
}
