/*
 * Holds a flat set of configuration values and four nested value types in a Serializable bean.
 * Only two getters do more than read a field: getPretendCpContent turns a stored JSON string into
 * a PretendCPContentBean through JsonUtils, and getVipCardIcon looks up a VipCardConfig in the
 * level-keyed map and picks its gray or normal icon. Every other getter returns the field as
 * stored, and every setter overwrites it. Lists and maps passed in or handed out are the same
 * objects the bean holds, not copies. SparkConfigBean, VipCardConfig and AnonymousConfigBean are
 * the element types of the sparkConfig list and of the vipCardConfig and anonSocialConfigList
 * maps.
 */
package com.jalvetor.mutter.manage.bean;

import com.jalvetor.mutter.ui.home.bean.RoomTabInfo;
import com.jalvetor.mutter.ui.talk.bean.PretendCPContentBean;
import com.jalvetor.mutter.utils.JsonUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Because it is Serializable, Java serialization of an instance succeeds only if every non-null
 * object it reaches is Serializable too, including each list element and map value; otherwise it
 * throws NotSerializableException.
 */
public class ConfigBean implements Serializable{
    /**
     * This fixed stream version lets data serialized earlier be read back while it stays
     * unchanged; a different value makes reading old data fail with InvalidClassException.
     */
    private static final long serialVersionUID = -8639433709681828294L;

    /**
     * Fields with no initializer start at 0, false or null, so until something sets them, list,
     * map and string getters can return null and numeric getters return 0.
     */
    private int version;
    private int signPopUpNum;
    private int driftBottlePopUpMaxNum;
    private int driftBottleEveryStartPopUpNum;
    /**
     * Elements are boxed Integers, so a null element throws NullPointerException when a caller
     * unboxes it to int.
     */
    private List<Integer> driftBottlePopUpTime;
    private int homeTab;
    private long blackMicFirst;
    private long blackMicNoThanks;
    private String behaviorVerifyAppId;
    private String daZiPublishText;
    private String logServerKey;
    private String myBackUrl;
    /**
     * Kept as raw JSON text; no setter in this class writes it, and the only way to read it is
     * getPretendCpContent, which returns the parsed bean rather than the string.
     */
    private String pretendCpContent;
    private int recommendRoomNum;
    private List<SparkConfigBean> sparkConfig;
    private List<RoomTabInfo> roomCategory;
    private FestivalAtmosphereBean festivalAtmosphere;
    /**
     * Keyed by boxed Integer; getVipCardIcon autoboxes its int level to look up entries here, so
     * the keys must be Integer objects for a lookup to hit.
     */
    private HashMap<Integer, VipCardConfig> vipCardConfig;
    private List<ClanLevelConfigInfo> clanLevelBadgeConfig;
    private long mentorPushNewUserRegMillSec;
    private String singerRankKey;
    private List<Integer> onMicBlackGiftTypes;
    private int onMicBlackUserNum;
    private boolean roomPublishAutoBit;
    private String cpRankDesc;
    private String selfRankDesc;
    private boolean roomPublishState;
    private int showRoomHot;
    private List<Integer> redPackTimes;
    private List<Integer> recordingRoomTypeLimit;
    private int defaultTab;
    private int rankOpen;
    private int battleFishTab;
    private int gameTicketGold;
    private int msgFailed;
    private List<PartyGames> partyGames;
    private int tarotOpen;
    private String publishButtonGuideStrongText;
    private int exterPKOpen;
    private boolean roomExterPkScoreRankOpen;
    private String exterPKRule;
    private boolean oomUploadState;//oom上报开关
    private  int androidCheck;
    private  long androidCheckMsgNum;
    private int coinTransSilverMultiple;

    /**
     * Despite the name this is a map keyed by String, not a list; its values are
     * AnonymousConfigBean entries.
     */
    private HashMap<String,AnonymousConfigBean> anonSocialConfigList;

    private String appShopUrlKey;
    private int androidRoomCheck;

    /**
     * Starts as an empty string rather than null, so getWorldChannelId returns "" until a setter
     * or field assignment changes it.
     */
    private String worldChannelId = "";

    private int rankJumpTab;

    private boolean sendSelfPackageGift;

    private long recordSongMaxSelectTime;
    private long recordSongMinSelectTime;

    private long runningTime;

    private int runningReportedType;

    /**
     * Starts at 3 instead of the usual 0, so reading it before it is set still yields 3.
     */
    private int carryRoomPopWindowTimes = 3;

    /**
     * Starts at 30000 instead of 0, and this value holds until it is overwritten.
     */
    private long carryRoomPopWindowIntervalTime = 30000L;

    private int androidVideoIjk;

    /**
     * Starts at 75 rather than 0, so the getter returns 75 when nothing has set it.
     */
    private int roomGameVolume = 75;

    private boolean newUserRoomPushSwitch;
    private long newUserRoomPushStayTime;
    private long newUserRoomPush24PopTime;
    private long newUserRoomPush48PopTime;

    public int getAndroidCheck() {
        return androidCheck;
    }

    public long getAndroidCheckMsgNum() {
        return androidCheckMsgNum;
    }

    public int getAndroidRoomCheck() {
        return androidRoomCheck;
    }

    public int getAndroidVideoIjk() {
        return androidVideoIjk;
    }

    /**
     * Returns the map the bean holds, so callers that add or remove entries change this bean's
     * state.
     */
    public HashMap<String, AnonymousConfigBean> getAnonSocialConfigList() {
        return anonSocialConfigList;
    }

    public String getAppShopUrlKey() {
        return appShopUrlKey;
    }

    public int getBattleFishTab() {
        return battleFishTab;
    }

    public String getBehaviorVerifyAppId() {
        return behaviorVerifyAppId;
    }

    public long getBlackMicFirst() {
        return blackMicFirst;
    }

    public long getBlackMicNoThanks() {
        return blackMicNoThanks;
    }

    public long getCarryRoomPopWindowIntervalTime() {
        return carryRoomPopWindowIntervalTime;
    }

    public int getCarryRoomPopWindowTimes() {
        return carryRoomPopWindowTimes;
    }

    /**
     * Returns the stored list itself; it may be null when no value has been set.
     */
    public List<ClanLevelConfigInfo> getClanLevelBadgeConfig() {
        return clanLevelBadgeConfig;
    }

    public int getCoinTransSilverMultiple() {
        return coinTransSilverMultiple;
    }

    public String getCpRankDesc() {
        return cpRankDesc;
    }

    public String getDaZiPublishText() {
        return daZiPublishText;
    }

    public int getDefaultTab() {
        return defaultTab;
    }

    public int getDriftBottleEveryStartPopUpNum() {
        return driftBottleEveryStartPopUpNum;
    }

    public int getDriftBottlePopUpMaxNum() {
        return driftBottlePopUpMaxNum;
    }

    /**
     * Returns the live list, which is null unless set; callers must check before iterating.
     */
    public List<Integer> getDriftBottlePopUpTime() {
        return driftBottlePopUpTime;
    }

    public int getExterPKOpen() {
        return exterPKOpen;
    }

    public String getExterPKRule() {
        return exterPKRule;
    }

    public FestivalAtmosphereBean getFestivalAtmosphere() {
        return festivalAtmosphere;
    }

    public int getGameTicketGold() {
        return gameTicketGold;
    }

    public int getHomeTab() {
        return homeTab;
    }

    public String getLogServerKey() {
        return logServerKey;
    }

    public long getMentorPushNewUserRegMillSec() {
        return mentorPushNewUserRegMillSec;
    }

    public int getMsgFailed() {
        return msgFailed;
    }

    public String getMyBackUrl() {
        return myBackUrl;
    }

    public long getNewUserRoomPush24PopTime() {
        return newUserRoomPush24PopTime;
    }

    public long getNewUserRoomPush48PopTime() {
        return newUserRoomPush48PopTime;
    }

    public long getNewUserRoomPushStayTime() {
        return newUserRoomPushStayTime;
    }

    public List<Integer> getOnMicBlackGiftTypes() {
        return onMicBlackGiftTypes;
    }

    public int getOnMicBlackUserNum() {
        return onMicBlackUserNum;
    }

    public List<PartyGames> getPartyGames() {
        return partyGames;
    }

    // pretendCpContent is kept as JSON text and parsed on each call
    public PretendCPContentBean getPretendCpContent() {
        // Each call returns whatever JsonUtils.fromJson yields for the current text, so changes
        // made to the returned object never flow back into pretendCpContent.
        return JsonUtils.fromJson(pretendCpContent, PretendCPContentBean.class);
    }

    public String getPublishButtonGuideStrongText() {
        return publishButtonGuideStrongText;
    }

    public int getRankJumpTab() {
        return rankJumpTab;
    }

    public int getRankOpen() {
        return rankOpen;
    }

    public int getRecommendRoomNum() {
        return recommendRoomNum;
    }

    public long getRecordSongMaxSelectTime() {
        return recordSongMaxSelectTime;
    }

    public long getRecordSongMinSelectTime() {
        return recordSongMinSelectTime;
    }

    public List<Integer> getRecordingRoomTypeLimit() {
        return recordingRoomTypeLimit;
    }

    public List<Integer> getRedPackTimes() {
        return redPackTimes;
    }

    /**
     * Hands out the stored list reference; sorting or editing it in place alters this bean.
     */
    public List<RoomTabInfo> getRoomCategory() {
        return roomCategory;
    }

    public boolean getRoomExterPkScoreRankOpen() {
        return roomExterPkScoreRankOpen;
    }

    public int getRoomGameVolume() {
        return roomGameVolume;
    }

    public int getRunningReportedType() {
        return runningReportedType;
    }

    public long getRunningTime() {
        return runningTime;
    }

    public String getSelfRankDesc() {
        return selfRankDesc;
    }

    public int getShowRoomHot() {
        return showRoomHot;
    }

    public int getSignPopUpNum() {
        return signPopUpNum;
    }

    public String getSingerRankKey() {
        return singerRankKey;
    }

    /**
     * Returns the shared list of SparkConfigBean entries, or null if none was set.
     */
    public List<SparkConfigBean> getSparkConfig() {
        return sparkConfig;
    }

    public int getTarotOpen() {
        return tarotOpen;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Returns the live map that getVipCardIcon reads; edits made to it change later icon lookups.
     */
    public HashMap<Integer, VipCardConfig> getVipCardConfig() {
        return vipCardConfig;
    }

    /**
     * Returns an icon string for a level, falling back to "" when the map or entry is absent. For
     * example, with the map {3 -> card}, a call with (3, 1) returns card's gray icon, (3, 0) or
     * (3, 2) returns card's normal icon, and (5, 1) returns "". The result can still be null when
     * the chosen VipCardConfig field was never set.
     */
    public String getVipCardIcon(int lev, int isGray) {
        // Guards a map that was never set, so an absent map gives "" instead of a
        // NullPointerException.
        if (vipCardConfig == null) return "";
        VipCardConfig card = vipCardConfig.get(lev);
        // A level with no entry gives "" rather than a NullPointerException on card.
        if (card == null) return "";
        // Only the value 1 selects the gray icon; 0, negative numbers and any value other than 1
        // select the normal icon.
        return isGray == 1 ? card.getGrayIcon() : card.getIcon();
    }

    /**
     * Returns "" while the field still holds its initial value, and can return null only if null
     * was set explicitly.
     */
    public String getWorldChannelId() {
        return worldChannelId;
    }

    public boolean isNewUserRoomPushSwitch() {
        return newUserRoomPushSwitch;
    }

    public boolean isOomUploadState() {
        return oomUploadState;
    }

    public boolean isRoomPublishAutoBit() {
        return roomPublishAutoBit;
    }

    public boolean isRoomPublishState() {
        return roomPublishState;
    }

    public boolean isSendSelfPackageGift() {
        return sendSelfPackageGift;
    }

    public void setAndroidCheck(int androidCheck) {
        this.androidCheck = androidCheck;
    }

    public void setAndroidCheckMsgNum(long androidCheckMsgNum) {
        this.androidCheckMsgNum = androidCheckMsgNum;
    }

    public void setAndroidRoomCheck(int androidRoomCheck) {
        this.androidRoomCheck = androidRoomCheck;
    }

    public void setAndroidVideoIjk(int androidVideoIjk) {
        this.androidVideoIjk = androidVideoIjk;
    }

    /**
     * Stores the caller's map without copying, so later changes the caller makes to it show up
     * through the getter.
     */
    public void setAnonSocialConfigList(HashMap<String, AnonymousConfigBean> anonSocialConfigList) {
        this.anonSocialConfigList = anonSocialConfigList;
    }

    public void setAppShopUrlKey(String appShopUrlKey) {
        this.appShopUrlKey = appShopUrlKey;
    }

    public void setBattleFishTab(int battleFishTab) {
        this.battleFishTab = battleFishTab;
    }

    public void setBehaviorVerifyAppId(String behaviorVerifyAppId) {
        this.behaviorVerifyAppId = behaviorVerifyAppId;
    }

    public void setBlackMicFirst(long blackMicFirst) {
        this.blackMicFirst = blackMicFirst;
    }

    public void setBlackMicNoThanks(long blackMicNoThanks) {
        this.blackMicNoThanks = blackMicNoThanks;
    }

    public void setCarryRoomPopWindowIntervalTime(long carryRoomPopWindowIntervalTime) {
        this.carryRoomPopWindowIntervalTime = carryRoomPopWindowIntervalTime;
    }

    public void setCarryRoomPopWindowTimes(int carryRoomPopWindowTimes) {
        this.carryRoomPopWindowTimes = carryRoomPopWindowTimes;
    }

    /**
     * Keeps the given list reference; passing null makes the getter return null.
     */
    public void setClanLevelBadgeConfig(List<ClanLevelConfigInfo> clanLevelBadgeConfig) {
        this.clanLevelBadgeConfig = clanLevelBadgeConfig;
    }

    public void setCoinTransSilverMultiple(int coinTransSilverMultiple) {
        this.coinTransSilverMultiple = coinTransSilverMultiple;
    }

    public void setCpRankDesc(String cpRankDesc) {
        this.cpRankDesc = cpRankDesc;
    }

    public void setDaZiPublishText(String daZiPublishText) {
        this.daZiPublishText = daZiPublishText;
    }

    public void setDefaultTab(int defaultTab) {
        this.defaultTab = defaultTab;
    }

    public void setDriftBottleEveryStartPopUpNum(int driftBottleEveryStartPopUpNum) {
        this.driftBottleEveryStartPopUpNum = driftBottleEveryStartPopUpNum;
    }

    public void setDriftBottlePopUpMaxNum(int driftBottlePopUpMaxNum) {
        this.driftBottlePopUpMaxNum = driftBottlePopUpMaxNum;
    }

    /**
     * Stores the list as given, including null or a list whose elements are null.
     */
    public void setDriftBottlePopUpTime(List<Integer> driftBottlePopUpTime) {
        this.driftBottlePopUpTime = driftBottlePopUpTime;
    }

    public void setExterPKOpen(int exterPKOpen) {
        this.exterPKOpen = exterPKOpen;
    }

    public void setExterPKRule(String exterPKRule) {
        this.exterPKRule = exterPKRule;
    }

    public void setFestivalAtmosphere(FestivalAtmosphereBean festivalAtmosphere) {
        this.festivalAtmosphere = festivalAtmosphere;
    }

    public void setGameTicketGold(int gameTicketGold) {
        this.gameTicketGold = gameTicketGold;
    }

    public void setHomeTab(int homeTab) {
        this.homeTab = homeTab;
    }

    public void setLogServerKey(String logServerKey) {
        this.logServerKey = logServerKey;
    }

    public void setMentorPushNewUserRegMillSec(long mentorPushNewUserRegMillSec) {
        this.mentorPushNewUserRegMillSec = mentorPushNewUserRegMillSec;
    }

    public void setMsgFailed(int msgFailed) {
        this.msgFailed = msgFailed;
    }

    public void setMyBackUrl(String myBackUrl) {
        this.myBackUrl = myBackUrl;
    }

    public void setNewUserRoomPush24PopTime(long newUserRoomPush24PopTime) {
        this.newUserRoomPush24PopTime = newUserRoomPush24PopTime;
    }

    public void setNewUserRoomPush48PopTime(long newUserRoomPush48PopTime) {
        this.newUserRoomPush48PopTime = newUserRoomPush48PopTime;
    }

    public void setNewUserRoomPushStayTime(long newUserRoomPushStayTime) {
        this.newUserRoomPushStayTime = newUserRoomPushStayTime;
    }

    public void setNewUserRoomPushSwitch(boolean newUserRoomPushSwitch) {
        this.newUserRoomPushSwitch = newUserRoomPushSwitch;
    }

    public void setOnMicBlackGiftTypes(List<Integer> onMicBlackGiftTypes) {
        this.onMicBlackGiftTypes = onMicBlackGiftTypes;
    }

    public void setOnMicBlackUserNum(int onMicBlackUserNum) {
        this.onMicBlackUserNum = onMicBlackUserNum;
    }

    public void setOomUploadState(boolean oomUploadState) {
        this.oomUploadState = oomUploadState;
    }

    public void setPartyGames(List<PartyGames> partyGames) {
        this.partyGames = partyGames;
    }

    public void setPublishButtonGuideStrongText(String publishButtonGuideStrongText) {
        this.publishButtonGuideStrongText = publishButtonGuideStrongText;
    }

    public void setRankJumpTab(int rankJumpTab) {
        this.rankJumpTab = rankJumpTab;
    }

    public void setRankOpen(int rankOpen) {
        this.rankOpen = rankOpen;
    }

    public void setRecommendRoomNum(int recommendRoomNum) {
        this.recommendRoomNum = recommendRoomNum;
    }

    public void setRecordSongMaxSelectTime(long recordSongMaxSelectTime) {
        this.recordSongMaxSelectTime = recordSongMaxSelectTime;
    }

    public void setRecordSongMinSelectTime(long recordSongMinSelectTime) {
        this.recordSongMinSelectTime = recordSongMinSelectTime;
    }

    public void setRecordingRoomTypeLimit(List<Integer> recordingRoomTypeLimit) {
        this.recordingRoomTypeLimit = recordingRoomTypeLimit;
    }

    public void setRedPackTimes(List<Integer> redPackTimes) {
        this.redPackTimes = redPackTimes;
    }

    public void setRoomCategory(List<RoomTabInfo> roomCategory) {
        this.roomCategory = roomCategory;
    }

    public void setRoomExterPkScoreRankOpen(boolean roomExterPkScoreRankOpen) {
        this.roomExterPkScoreRankOpen = roomExterPkScoreRankOpen;
    }

    /**
     * Overwrites the initial 75; no range check is applied, so any int is accepted.
     */
    public void setRoomGameVolume(int roomGameVolume) {
        this.roomGameVolume = roomGameVolume;
    }

    public void setRoomPublishAutoBit(boolean roomPublishAutoBit) {
        this.roomPublishAutoBit = roomPublishAutoBit;
    }

    public void setRoomPublishState(boolean roomPublishState) {
        this.roomPublishState = roomPublishState;
    }

    public void setRunningReportedType(int runningReportedType) {
        this.runningReportedType = runningReportedType;
    }

    public void setRunningTime(long runningTime) {
        this.runningTime = runningTime;
    }

    public void setSelfRankDesc(String selfRankDesc) {
        this.selfRankDesc = selfRankDesc;
    }

    public void setSendSelfPackageGift(boolean sendSelfPackageGift) {
        this.sendSelfPackageGift = sendSelfPackageGift;
    }

    public void setShowRoomHot(int showRoomHot) {
        this.showRoomHot = showRoomHot;
    }

    public void setSignPopUpNum(int signPopUpNum) {
        this.signPopUpNum = signPopUpNum;
    }

    public void setSingerRankKey(String singerRankKey) {
        this.singerRankKey = singerRankKey;
    }

    public void setSparkConfig(List<SparkConfigBean> sparkConfig) {
        this.sparkConfig = sparkConfig;
    }

    public void setTarotOpen(int tarotOpen) {
        this.tarotOpen = tarotOpen;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Replaces the map that getVipCardIcon reads; passing null makes every later lookup return "".
     */
    public void setVipCardConfig(HashMap<Integer, VipCardConfig> vipCardConfig) {
        this.vipCardConfig = vipCardConfig;
    }

    /**
     * Overwrites the initial "" without a check, so passing null makes the getter return null.
     */
    public void setWorldChannelId(String worldChannelId) {
        this.worldChannelId = worldChannelId;
    }

    /**
     * A plain Serializable holder of menu, share and dialog strings plus an int display value. No
     * logic ties the fields together.
     */
    public static class MenuBean implements Serializable {
        /**
         * A fixed stream version for this nested type, which keeps serialized MenuBean data
         * readable while the value stays unchanged.
         */
        private static final long serialVersionUID = 4346817136588729331L;
        private String shareUrl;
        private String url;
        private String menuCorner;
        private String menuIcon;
        /**
         * Kept as an int, not a boolean; no method here interprets its value.
         */
        private int display;
        private String menuTitle;
        private String shareIcon;
        private String shareTitle;
        private String shareText;
        private String shareSuccessMsg;
        private String dialogTitle;
        private String dialogContent;

        public String getDialogContent() {
            return dialogContent;
        }

        public String getDialogTitle() {
            return dialogTitle;
        }

        public int getDisplay() {
            return display;
        }

        public String getMenuCorner() {
            return menuCorner;
        }

        public String getMenuIcon() {
            return menuIcon;
        }

        public String getMenuTitle() {
            return menuTitle;
        }

        public String getShareIcon() {
            return shareIcon;
        }

        public String getShareSuccessMsg() {
            return shareSuccessMsg;
        }

        public String getShareText() {
            return shareText;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setDialogContent(String dialogContent) {
            this.dialogContent = dialogContent;
        }

        public void setDialogTitle(String dialogTitle) {
            this.dialogTitle = dialogTitle;
        }

        public void setMenuCorner(String menuCorner) {
            this.menuCorner = menuCorner;
        }

        public void setDisplay(int display) {
            this.display = display;
        }

        public void setMenuIcon(String menuIcon) {
            this.menuIcon = menuIcon;
        }

        public void setMenuTitle(String menuTitle) {
            this.menuTitle = menuTitle;
        }

        public void setShareIcon(String shareIcon) {
            this.shareIcon = shareIcon;
        }

        public void setShareSuccessMsg(String shareSuccessMsg) {
            this.shareSuccessMsg = shareSuccessMsg;
        }

        public void setShareText(String shareText) {
            this.shareText = shareText;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Element type of sparkConfig. It has no explicit serialVersionUID, so the JVM derives one
     * from the class shape, and changing its members changes that id for serialized data.
     */
    public static class SparkConfigBean implements Serializable {
        /**
         * A boxed Integer, so it can be null, unlike days, which defaults to 0.
         */
        private Integer level;
        private String name;
        private String iconPre;
        private String iconDone;
        private String iconHalf;
        private int days;

        public int getDays() {
            return days;
        }

        public String getIconDone() {
            return iconDone;
        }

        public String getIconHalf() {
            return iconHalf;
        }

        public String getIconPre() {
            return iconPre;
        }

        /**
         * May return null; unboxing the result to int when it is null throws NullPointerException.
         */
        public Integer getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public void setIconDone(String iconDone) {
            this.iconDone = iconDone;
        }

        public void setIconHalf(String iconHalf) {
            this.iconHalf = iconHalf;
        }

        public void setIconPre(String iconPre) {
            this.iconPre = iconPre;
        }

        public void setLevel(Integer level) {
            this.level = level;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Value type of the vipCardConfig map; getVipCardIcon returns one of its two strings exactly
     * as stored.
     */
    public static class VipCardConfig implements Serializable {
        /**
         * Returned by getVipCardIcon for any isGray other than 1, and can be null if never set.
         */
        private String icon;
        /**
         * Returned only when getVipCardIcon is called with isGray equal to 1.
         */
        private String grayIcon;

        public String getGrayIcon() {
            return grayIcon;
        }

        public String getIcon() {
            return icon;
        }

        public void setGrayIcon(String grayIcon) {
            this.grayIcon = grayIcon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

    /**
     * Value type of the anonSocialConfigList map. It holds a name, an avatar string and an int
     * anonSex, and like the other nested types it has no logic.
     */
    public static class AnonymousConfigBean implements Serializable {
        private String anonName;
        private String anonAvatar;
        private int anonSex;

        public String getAnonAvatar() {
            return anonAvatar;
        }

        public String getAnonName() {
            return anonName;
        }

        /**
         * anonSex is an int that defaults to 0 when it is never set; nothing here gives meaning to
         * its values.
         */
        public int getAnonSex() {
            return anonSex;
        }

        public void setAnonAvatar(String anonAvatar) {
            this.anonAvatar = anonAvatar;
        }

        public void setAnonName(String anonName) {
            this.anonName = anonName;
        }

        public void setAnonSex(int anonSex) {
            this.anonSex = anonSex;
        }
    }
}
