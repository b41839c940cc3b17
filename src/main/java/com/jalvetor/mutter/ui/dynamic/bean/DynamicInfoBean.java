package com.jalvetor.mutter.ui.dynamic.bean;

import com.jalvetor.mutter.ui.home.bean.RoomsInfo;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.view.span.AtUserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 动态
 */
public class DynamicInfoBean implements Serializable {

    private DynamicContentBean content;//动态内容
    private User userInfo;//发动态用户
    private List<DynamicCommentBean> comment;//评论
    private List<DynamicResourceBean> resourceList;//动态图片或视频
    private DynamicAudioInfoBean audioInfo;//动态语音
    private CollInfoBean audioCollInfo;//动态语音合集
    private CollInfoBean videoCollInfo;//动态视频合集
    private DynamicRoomBean roomInfo;//房间
    private DynamicSongBean songInfo;//歌曲信息
    private List<AtUserInfo> contentAtInfoEntityList;//内容中@的用户
    private String lyricsData;//歌词
    private boolean followed;//是否关注
    private boolean liked;//是否点赞
    private int sendGoodId;
    private User toUserInfo;//可能为空
    private String tagName;//话题标签名字
    private String topicColor;//话题标签颜色
    private ExposureInfoBean exposureInfo;//曝光信息
    private String confessionContent;//小卡片内容
    private int sortNum;//排序值
    private String songScoreIcon;//分数图片
    private int songGroupId;
    private int dayRankScore;//日排行榜上分
    private int weekRankScore;//周排行榜上分
    private MustSeeRank mustSeeRank;//好好声音必看

    public int localPlayBarrageNUm = 0; //本地使用，播放视频时，弹幕实际播放总数
    public int localPlayPickBarrageNUm = 0; //本地使用，挑中弹幕实际的总数
    public int localPlayDanmuTotaleNUm = 0;//本地使用，播放时弹幕总数量

    public boolean localVideoIjK = false;

    public RoomsInfo.AudioRoomInfo feedRoomInfo;

    public MusicianInfo musician;
    private String gaoBaiManHeadUrl;//表白男方头像
    private String gaoBaiWomanHeadUrl;
    private String gaoBaiWallBgUrl;

    public boolean localIsRead;//是否已读
    public boolean lastRead;//前一个已读
    public boolean localIsShowBarrageGuide;//本地使用，是否展示弹幕任务引导
    public int taskDescExposureNum;//剩余多少次上轮播图的机会
    public int taskDescContentNum;//剩余多少次优质内容的机会
    public int myFeedType;//1正常没有任务，2任务没完成，3任务完成

    public DynamicGuideBean dynamicGuideBean;

    private TemplateStyleInfo userSongSingTemplateDto;
    public class TemplateStyleInfo implements Serializable {
        private String previewImg;//预览图
        private String templateName;//模板名称
        private int templateType;//模板类型
        private String bottomImage;//描边的时候需要，该字段可能为空 ,
        private String templateVideoAddr;//模板视频不为空 则为视频模板 如果为图片模板 该字段可能为空

        public String getBottomImage() {
            return bottomImage;
        }

        public String getPreviewImg() {
            return previewImg;
        }

        public String getTemplateName() {
            return templateName;
        }

        public int getTemplateType() {
            return templateType;
        }

        public String getTemplateVideoAddr() {
            return templateVideoAddr;
        }

        public void setBottomImage(String bottomImage) {
            this.bottomImage = bottomImage;
        }

        public void setPreviewImg(String previewImg) {
            this.previewImg = previewImg;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
        }

        public void setTemplateType(int templateType) {
            this.templateType = templateType;
        }

        public void setTemplateVideoAddr(String templateVideoAddr) {
            this.templateVideoAddr = templateVideoAddr;
        }
    }

    public class CollInfoBean implements Serializable {
        private String url;
        private int width;
        private int height;
        private String watermarkUrl;

        public int getHeight() {
            return height;
        }

        public String getUrl() {
            return url;
        }

        public String getWatermarkUrl() {
            return watermarkUrl;
        }

        public int getWidth() {
            return width;
        }


        public void setHeight(int height) {
            this.height = height;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWatermarkUrl(String watermarkUrl) {
            this.watermarkUrl = watermarkUrl;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    public class MustSeeRank implements Serializable{
        private int contentId;
        private int periodId;
        private int sort;

        public int getContentId() {
            return contentId;
        }

        public int getPeriodId() {
            return periodId;
        }

        public int getSort() {
            return sort;
        }

        public void setContentId(int contentId) {
            this.contentId = contentId;
        }

        public void setPeriodId(int periodId) {
            this.periodId = periodId;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }


    public DynamicAudioInfoBean getAudioInfo() {
        return audioInfo;
    }

    public List<DynamicCommentBean> getComment() {
        return comment;
    }

    public DynamicContentBean getContent() {
        return content;
    }

    public List<AtUserInfo> getContentAtInfoEntityList() {
        return contentAtInfoEntityList;
    }

    public ExposureInfoBean getExposureInfo() {
        return exposureInfo;
    }

    public boolean isFollowed() {
        return followed;
    }

    public boolean isLiked() {
        return liked;
    }

    public String getConfessionContent() {
        return confessionContent;
    }

    public String getLyricsData() {
        return lyricsData;
    }

    public List<DynamicResourceBean> getResourceList() {
        return resourceList;
    }

    public DynamicRoomBean getRoomInfo() {
        return roomInfo;
    }

    public DynamicSongBean getSongInfo() {
        return songInfo;
    }

    public int getSortNum() {
        return sortNum;
    }

    public String getSongScoreIcon() {
        return songScoreIcon;
    }

    public int getSendGoodId() {
        return sendGoodId;
    }

    public int getSongGroupId() {
        return songGroupId;
    }

    public User getToUserInfo() {
        return toUserInfo;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTopicColor() {
        return topicColor;
    }

    public User getUserInfo() {
        return userInfo;
    }

    public int getWeekRankScore() {
        return weekRankScore;
    }

    public String getGaoBaiManHeadUrl() {
        return gaoBaiManHeadUrl;
    }

    public String getGaoBaiWallBgUrl() {
        return gaoBaiWallBgUrl;
    }

    public int getDayRankScore() {
        return dayRankScore;
    }

    public CollInfoBean getAudioCollInfo() {
        return audioCollInfo;
    }

    public CollInfoBean getVideoCollInfo() {
        return videoCollInfo;
    }

    public String getGaoBaiWomanHeadUrl() {
        return gaoBaiWomanHeadUrl;
    }

    public MustSeeRank getMustSeeRank() {
        return mustSeeRank;
    }

    public void setAudioCollInfo(CollInfoBean audioCollInfo) {
        this.audioCollInfo = audioCollInfo;
    }

    public void setVideoCollInfo(CollInfoBean videoCollInfo) {
        this.videoCollInfo = videoCollInfo;
    }

    public void setGaoBaiWomanHeadUrl(String gaoBaiWomanHeadUrl) {
        this.gaoBaiWomanHeadUrl = gaoBaiWomanHeadUrl;
    }

    public void setMustSeeRank(MustSeeRank mustSeeRank) {
        this.mustSeeRank = mustSeeRank;
    }

    public void setAudioInfo(DynamicAudioInfoBean audioInfo) {
        this.audioInfo = audioInfo;
    }

    public void setComment(List<DynamicCommentBean> comment) {
        this.comment = comment;
    }

    public void setContent(DynamicContentBean content) {
        this.content = content;
    }

    public void setContentAtInfoEntityList(List<AtUserInfo> contentAtInfoEntityList) {
        this.contentAtInfoEntityList = contentAtInfoEntityList;
    }

    public void setExposureInfo(ExposureInfoBean exposureInfo) {
        this.exposureInfo = exposureInfo;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setConfessionContent(String confessionContent) {
        this.confessionContent = confessionContent;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setLyricsData(String lyricsData) {
        this.lyricsData = lyricsData;
    }

    public void setResourceList(List<DynamicResourceBean> resourceList) {
        this.resourceList = resourceList;
    }

    public void setRoomInfo(DynamicRoomBean roomInfo) {
        this.roomInfo = roomInfo;
    }

    public void setSongInfo(DynamicSongBean songInfo) {
        this.songInfo = songInfo;
    }

    public void setSendGoodId(int sendGoodId) {
        this.sendGoodId = sendGoodId;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public void setSongScoreIcon(String songScoreIcon) {
        this.songScoreIcon = songScoreIcon;
    }

    public void setSongGroupId(int songGroupId) {
        this.songGroupId = songGroupId;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }


    public void setTopicColor(String topicColor) {
        this.topicColor = topicColor;
    }

    public void setToUserInfo(User toUserInfo) {
        this.toUserInfo = toUserInfo;
    }

    public void setUserInfo(User userInfo) {
        this.userInfo = userInfo;
    }

    public void setWeekRankScore(int weekRankScore) {
        this.weekRankScore = weekRankScore;
    }

    public void setGaoBaiManHeadUrl(String gaoBaiManHeadUrl) {
        this.gaoBaiManHeadUrl = gaoBaiManHeadUrl;
    }

    public void setGaoBaiWallBgUrl(String gaoBaiWallBgUrl) {
        this.gaoBaiWallBgUrl = gaoBaiWallBgUrl;
    }

    public void setDayRankScore(int dayRankScore) {
        this.dayRankScore = dayRankScore;
    }

    public void setUserSongSingTemplateDto(TemplateStyleInfo userSongSingTemplateDto) {
        this.userSongSingTemplateDto = userSongSingTemplateDto;
    }

    public TemplateStyleInfo getUserSongSingTemplateDto() {
        return userSongSingTemplateDto;
    }

    public static class DynamicContentBean implements Serializable {
        private long createTime; // 创建时间
        private int id;
        private UserTopicInfoBean userTopicInfo;//话题信息
        private String content;//内容
        private int anonymityStatus;// 是否匿名发送，1= 匿名
        private int status;//动态状态
        private String belongAddress;//归属地
        private int blessingCount;//祝福礼物数量
        private int commentCount;//评论的数量
        private int category;//动态类型
        private int danMuCount;//弹幕数量
        private int hidden;//是否被屏蔽，1 = 屏蔽，0 = 不屏蔽
        private int isTop;//是否置顶，1 = 置顶
        private int likeCount;//点赞数量
        private long sendGiftNum;//发送的礼物数
        private int sex;//信息来自的性别
        private long singStart;
        private int topPersonal;//是否个人置顶，1个人置顶，
        private int topicId;//话题id
        private String topicName;//话题名字
        private int userId;//用户id
        private int verifyStatus;//审核状态

        public long getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
        }

        public int getAnonymityStatus() {
            return anonymityStatus;
        }

        public int getBlessingCount() {
            return blessingCount;
        }

        public int getCategory() {
            return category;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public int getDanMuCount() {
            return danMuCount;
        }

        public int getHidden() {
            return hidden;
        }

        public int getIsTop() {
            return isTop;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public UserTopicInfoBean getUserTopicInfo() {
            return userTopicInfo;
        }

        public String getBelongAddress() {
            return belongAddress;
        }

        public int getSex() {
            return sex;
        }

        public long getSendGiftNum() {
            return sendGiftNum;
        }

        public long getSingStart() {
            return singStart;
        }

        public int getStatus() {
            return status;
        }

        public int getTopPersonal() {
            return topPersonal;
        }

        public int getTopicId() {
            return topicId;
        }

        public String getTopicName() {
            return topicName;
        }

        public int getUserId() {
            return userId;
        }

        public int getVerifyStatus() {
            return verifyStatus;
        }

        public String getContent() {
            return (null == content ? "" : content);
        }

        public void setAnonymityStatus(int anonymityStatus) {
            this.anonymityStatus = anonymityStatus;
        }

        public void setBelongAddress(String belongAddress) {
            this.belongAddress = belongAddress;
        }

        public void setBlessingCount(int blessingCount) {
            this.blessingCount = blessingCount;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDanMuCount(int danMuCount) {
            this.danMuCount = danMuCount;
        }

        public void setHidden(int hidden) {
            this.hidden = hidden;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsTop(int isTop) {
            this.isTop = isTop;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public void setSendGiftNum(long sendGiftNum) {
            this.sendGiftNum = sendGiftNum;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setSingStart(long singStart) {
            this.singStart = singStart;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTopPersonal(int topPersonal) {
            this.topPersonal = topPersonal;
        }

        public void setTopicId(int topicId) {
            this.topicId = topicId;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setVerifyStatus(int verifyStatus) {
            this.verifyStatus = verifyStatus;
        }

        public void setUserTopicInfo(UserTopicInfoBean userTopicInfo) {
            this.userTopicInfo = userTopicInfo;
        }
    }
    public class UserTopicInfoBean implements Serializable{
        private int num;
        private List<TopicInfo> topics;

        public void setNum(int num) {
            this.num = num;
        }

        public void setTopics(List<TopicInfo> topics) {
            this.topics = topics;
        }

        public int getNum() {
            return num;
        }

        public List<TopicInfo> getTopics() {
            return topics;
        }
    }

    public class DynamicAudioInfoBean implements Serializable {

        private int duration;
        private String url;

        public int getDuration() {
            return duration;
        }

        public String getUrl() {
            return url;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class ExposureInfoBean implements Serializable{

        private int exposureNum; //动态曝光次数
        private int exposureStatus; //动态曝光状态

        public int getExposureNum() {
            return exposureNum;
        }

        public int getExposureStatus() {
            return exposureStatus;
        }

        public void setExposureNum(int exposureNum) {
            this.exposureNum = exposureNum;
        }

        public void setExposureStatus(int exposureStatus) {
            this.exposureStatus = exposureStatus;
        }
    }

    public class DynamicRoomBean implements Serializable {

        private int onlineNum;
        private int passwordState;
        private String roomName;
        private int roomId;
        private int roomType;

        public int getOnlineNum() {
            return onlineNum;
        }

        public int getPasswordState() {
            return passwordState;
        }

        public int getRoomId() {
            return roomId;
        }

        public int getRoomType() {
            return roomType;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setOnlineNum(int onlineNum) {
            this.onlineNum = onlineNum;
        }

        public void setPasswordState(int passwordState) {
            this.passwordState = passwordState;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public void setRoomType(int roomType) {
            this.roomType = roomType;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }
    }

    public class DynamicResourceBean implements Serializable {

        private int contentId;
        private int height;
        private int id;
        private int order;
        private int status;
        private int width;
        private String url;
        private String watermarkUrl;

        public int getContentId() {
            return contentId;
        }

        public int getHeight() {
            return height;
        }

        public int getId() {
            return id;
        }

        public int getOrder() {
            return order;
        }

        public int getStatus() {
            return status;
        }

        public int getWidth() {
            return width;
        }

        public String getUrl() {
            return url;
        }

        public String getWatermarkUrl() {
            return watermarkUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWatermarkUrl(String watermarkUrl) {
            this.watermarkUrl = watermarkUrl;
        }

        public void setContentId(int contentId) {
            this.contentId = contentId;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    public class DynamicSongBean implements Serializable {

        private int copyright;
        private String singerName;
        private String songId;
        private String songName;

        public int getCopyright() {
            return copyright;
        }

        public String getSingerName() {
            return singerName;
        }

        public String getSongId() {
            return songId;
        }

        public String getSongName() {
            return songName;
        }

        public void setCopyright(int copyright) {
            this.copyright = copyright;
        }

        public void setSingerName(String singerName) {
            this.singerName = singerName;
        }

        public void setSongId(String songId) {
            this.songId = songId;
        }

        public void setSongName(String songName) {
            this.songName = songName;
        }
    }

}
