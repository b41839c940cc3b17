/*
 * Serializable model of one comment, its audio and its replies, with private fields behind
 * accessors next to public flags that callers read and write directly. Replies nest as a list of
 * the same type, with back references to a parent comment and to a DynamicInfoBean. The audio
 * start time can be shifted by a signed alignment offset, optionally clamped at zero, and the int
 * volume is divided by 100 into a float. Beans sort by their raw start time, ignoring the offset.
 */
package com.jalvetor.mutter.ui.dynamic.bean;

import com.jalvetor.mutter.view.span.AtUserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 动态评论Bean.
 */
public class DynamicCommentBean implements Serializable ,Comparable<DynamicCommentBean> {

    /**
     * This String id is separate from the int commentId field further down; both are kept and
     * nothing here keeps them in step.
     */
    private String id;//评论ID

    private String commentUserHeadPic;//发布评论用户头像
    private String nickName;//发布评论用户昵称
    private int commentUserId;//发布评论用户ID
    private String commentContent;//评论内容
    private int commentType; //评论内容类型
    private int commentUserHatId;//评论用户头饰ID

    private int headsetType ;    //帽子类型

    private ContractEquityLabelInfo contractEquityLabelbean;    //评论用户身份
    private String resourceUrl;//评论语音URL
    private long audioDuration;//评论语音时长
    private long commentCreateTime;//评论发布时间
    private long danMuStartTime;//评论语音开始时间
    /**
     * Signed offset added to danMuStartTime by the two aligning getters; the default 0 leaves the
     * start time unchanged.
     */
    private int aligning = 0;//评论语音播放对齐
    private int secondLevelCommentCount;//次级评论列表数
    private boolean secondLevel;//是否为次级评论
    private int contentUserId;//内容所属用户ID
    private String replayNickName; //被回复人昵称
    private int replayUserId;//被回复人用户ID
    private int resourceType;//内容类型：文字、语音
    private int pick;//评论是否置顶
    private int top;//评论是否加顶
    /**
     * Children are the same type, so a tree can form; marking a child with secondLevel or
     * parentCommentBean is left to the caller.
     */
    private List<DynamicCommentBean> secondLevelCommentList;//次级评论列表

    private int likeCount;//点赞数量
    private int currentUserLikeStatus;//当前用户是否点赞

    private List<AtUserInfo> commentAtInfoEntityList;

    private int commentReplyId;
    private int commentReplyUserId;
    private int commentId;
    private int contentId;

    private int auditStatus;

    private int barrageSkinId;
    private String skinUrl;

    /**
     * Defaults to 100 so getBarrageVolume returns 1.0 when the value is never set.
     */
    private int volume = 100;

    /**
     * Each field from here down is public, without accessors, and read and written directly by
     * callers.
     */
    public boolean isLocalClickNeedPlay;

    public boolean isLocalPublish;//是否是本地发布的评论


    public int type;
    public int subIndex;
    public boolean isShelfRecordPlay;//是否是录音

    /**
     * Back reference to the parent; with the parent's secondLevelCommentList it forms a cycle, so
     * code that walks both links must stop itself from looping.
     */
    public DynamicCommentBean parentCommentBean;//父评论

    /**
     * 本地是否需要播放
     */
    public boolean isLocalNeedPlay = false;

    /**
     * 本地一开始已经部分录音预下载，播放前无需再显示加载中
     */
    public boolean isLocalHasBeforeDownload = false;

    /**
     * 本地是否静音
     */
    public boolean isLocalMute = false;

    public boolean isLocalNeedAddPlayA = false;

    /**
     * Declared as ArrayList rather than List, starts null, and is serialized along with the bean.
     */
    public ArrayList<DynamicPraiseInfo> dynamicPraiseList;

    public boolean isHasPraise;

    public boolean praiseMoreShow;

    /**
     * This field is not transient, so serializing a comment also tries to serialize this object
     * and everything it references.
     */
    public DynamicInfoBean dynamicInfoBean;


    public int getAligning() {
        return aligning;
    }

    /**
     * Start time shifted by aligning; e.g. danMuStartTime 5000 with aligning -300 returns 4700,
     * and the result can go below zero.
     */
    public long getAligningDanMuStartTime() {
        return danMuStartTime + (long) aligning;
    }

    /**
     * Same sum clamped at zero: start 200 with aligning -500 sums to -300, so 0 is returned, while
     * 4700 passes through unchanged.
     */
    public long getAligningDanMuStartTimeNoNegative() {
        long time = danMuStartTime + (long) aligning;
        if (time < 0) {
            return 0;
        } else {
            return time;
        }
    }



    public long getAudioDuration() {
        return audioDuration;
    }



    public int getAuditStatus() {
        return auditStatus;
    }

    public int getBarrageSkinId() {
        return barrageSkinId;
    }
    /**
     * 将音量换算到 0~1 范围
     */
    public float getBarrageVolume(){
        // The cast comes before the division so the result keeps its fraction: volume 55 gives
        // 0.55f, the default 100 gives 1.0f, and 150 gives 1.5f.
        return ((float)volume)/100f;
    }

    public List<AtUserInfo> getCommentAtInfoEntityList() {
        return commentAtInfoEntityList;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public long getCommentCreateTime() {
        return commentCreateTime;
    }

    public int getCommentId() {
        return commentId;
    }

    public int getCommentReplyId() {
        return commentReplyId;
    }

    public int getCommentReplyUserId() {
        return commentReplyUserId;
    }

    public int getCommentType() {
        return commentType;
    }

    public int getCommentUserHatId() {
        return commentUserHatId;
    }

    public String getCommentUserHeadPic() {
        return commentUserHeadPic;
    }

    public int getCommentUserId() {
        return commentUserId;
    }

    public int getContentId() {
        return contentId;
    }

    public int getContentUserId() {
        return contentUserId;
    }

    public ContractEquityLabelInfo getContractEquityLabelbean() {
        return contractEquityLabelbean;
    }

    public int getCurrentUserLikeStatus() {
        return currentUserLikeStatus;
    }

    public long getDanMuStartTime() {
        return danMuStartTime;
    }



    public int getHeadsetType() {
        return headsetType;
    }

    public String getId() {
        return id;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getNickName() {
        return nickName;
    }

    public int getPick() {
        return pick;
    }

    public String getReplayNickName() {
        return replayNickName;
    }

    public int getReplayUserId() {
        return replayUserId;
    }

    public int getResourceType() {
        return resourceType;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public int getSecondLevelCommentCount() {
        return secondLevelCommentCount;
    }

    /**
     * Returns the stored list by reference; it is null, not empty, until set.
     */
    public List<DynamicCommentBean> getSecondLevelCommentList() {
        return secondLevelCommentList;
    }

    public String getSkinUrl() {
        return skinUrl;
    }

    public int getTop() {
        return top;
    }

    public int getVolume() {
        return volume;
    }

    public boolean isSecondLevel() {
        return secondLevel;
    }

    /**
     * Any int is accepted, and both aligned getters use the new value on their next call.
     */
    public void setAligning(int aligning) {
        this.aligning = aligning;
    }



    public void setAudioDuration(long audioDuration) {
        this.audioDuration = audioDuration;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setBarrageSkinId(int barrageSkinId) {
        this.barrageSkinId = barrageSkinId;
    }

    public void setCommentAtInfoEntityList(List<AtUserInfo> commentAtInfoEntityList) {
        this.commentAtInfoEntityList = commentAtInfoEntityList;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setCommentCreateTime(long commentCreateTime) {
        this.commentCreateTime = commentCreateTime;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setCommentReplyId(int commentReplyId) {
        this.commentReplyId = commentReplyId;
    }

    public void setCommentReplyUserId(int commentReplyUserId) {
        this.commentReplyUserId = commentReplyUserId;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public void setCommentUserHatId(int commentUserHatId) {
        this.commentUserHatId = commentUserHatId;
    }

    public void setCommentUserHeadPic(String commentUserHeadPic) {
        this.commentUserHeadPic = commentUserHeadPic;
    }

    public void setCommentUserId(int commentUserId) {
        this.commentUserId = commentUserId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setContentUserId(int contentUserId) {
        this.contentUserId = contentUserId;
    }

    public void setContractEquityLabelbean(ContractEquityLabelInfo contractEquityLabelbean) {
        this.contractEquityLabelbean = contractEquityLabelbean;
    }

    public void setCurrentUserLikeStatus(int currentUserLikeStatus) {
        this.currentUserLikeStatus = currentUserLikeStatus;
    }

    public void setDanMuStartTime(long danMuStartTime) {
        this.danMuStartTime = danMuStartTime;
    }

    public void setHeadsetType(int headsetType) {
        this.headsetType = headsetType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPick(int pick) {
        this.pick = pick;
    }

    public void setReplayNickName(String replayNickName) {
        this.replayNickName = replayNickName;
    }

    public void setReplayUserId(int replayUserId) {
        this.replayUserId = replayUserId;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public void setSecondLevel(boolean secondLevel) {
        this.secondLevel = secondLevel;
    }

    public void setSecondLevelCommentCount(int secondLevelCommentCount) {
        this.secondLevelCommentCount = secondLevelCommentCount;
    }

    /**
     * Stores the caller's list without copying, so later edits to that list change this bean.
     */
    public void setSecondLevelCommentList(List<DynamicCommentBean> secondLevelCommentList) {
        this.secondLevelCommentList = secondLevelCommentList;
    }

    public void setSkinUrl(String skinUrl) {
        this.skinUrl = skinUrl;
    }

    public void setTop(int top) {
        this.top = top;
    }

    /**
     * Accepts any int; getBarrageVolume scales whatever is stored here.
     */
    public void setVolume(int volume) {
        this.volume = volume;
    }

    @Override
    public int compareTo(DynamicCommentBean o) {
        // Orders ascending by raw danMuStartTime, not the aligned time; the long difference is
        // cast to int, and its sign gives the order, e.g. 1000 against 2500 returns -1500.
        return (int) (this.getDanMuStartTime() - o.getDanMuStartTime());
    }
}
