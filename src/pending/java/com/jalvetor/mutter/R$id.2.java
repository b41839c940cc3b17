/*
 * Declares 467 integer constants in a single final class. Each constant is a public static final
 * int marked with @IdRes, so other code can refer to a view ID by name instead of writing the raw
 * number. The class has no methods and no mutable state. Other code only reads its fields. The
 * values run from 2131363732 to 2131364198 and rise by exactly one from each field to the next, so
 * no two fields share a value. The fields are ordered by the ASCII order of their names, so every
 * name with an uppercase letter after "iv" comes before every "iv_" name. All initializers are
 * constant expressions, so the Java compiler copies each value into any class that reads it, and
 * those readers keep the old number until they are recompiled.
 */
package com.jalvetor.mutter;

import androidx.annotation.IdRes;

public final class R$id {

    @IdRes
    public static final int ivMvPRing = 2131363732;

    /**
     * This field follows ivMvPRing because the names first differ at the fourth character, 'v'
     * (0x76) against 'y' (0x79). The smaller character sorts first, so ivMvPRing gets 2131363732
     * and this field gets 2131363733.
     */
    @IdRes
    public static final int ivMyHead = 2131363733;

    @IdRes
    public static final int ivMyHeadgear = 2131363734;

    @IdRes
    public static final int ivMyLevel = 2131363735;

    @IdRes
    public static final int ivMyNoble = 2131363736;

    @IdRes
    public static final int ivNewVersionClickTip = 2131363737;

    /**
     * A name that is a prefix of another name sorts before it. So ivNo (2131363738) comes right
     * before ivNoData (2131363739), ivNoNetwork and ivNoNetworkBack (2131363741). All of these
     * still come before ivNoble, which is further down.
     */
    @IdRes
    public static final int ivNo = 2131363738;

    @IdRes
    public static final int ivNoData = 2131363739;

    @IdRes
    public static final int ivNoNetwork = 2131363740;

    @IdRes
    public static final int ivNoNetworkBack = 2131363741;

    /**
     * Uppercase 'R' (0x52) and 'S' (0x53) sort before lowercase 'b' (0x62). That is why
     * ivNoRoomLevelBg (2131363742) and ivNoSongLoopBack (2131363743) come before ivNoble
     * (2131363744) even though "b" is earlier in the alphabet.
     */
    @IdRes
    public static final int ivNoRoomLevelBg = 2131363742;

    @IdRes
    public static final int ivNoSongLoopBack = 2131363743;

    @IdRes
    public static final int ivNoble = 2131363744;

    @IdRes
    public static final int ivNotice = 2131363745;

    /**
     * The three numbered fields ivNum1, ivNum2 and ivNum3 take 2131363746 to 2131363748. ivNumDes
     * follows at 2131363749 because the digit '3' (0x33) sorts before 'D' (0x44).
     */
    @IdRes
    public static final int ivNum1 = 2131363746;

    @IdRes
    public static final int ivNum2 = 2131363747;

    @IdRes
    public static final int ivNum3 = 2131363748;

    @IdRes
    public static final int ivNumDes = 2131363749;

    /**
     * ivObtain1 to ivObtain3 are consecutive (2131363750 to 2131363752). Code that loops over them
     * may compute ivObtain1 + i for i from 0 to 2 and stay inside this group.
     */
    @IdRes
    public static final int ivObtain1 = 2131363750;

    @IdRes
    public static final int ivObtain2 = 2131363751;

    @IdRes
    public static final int ivObtain3 = 2131363752;

    @IdRes
    public static final int ivOneSend = 2131363753;

    @IdRes
    public static final int ivOnlineState = 2131363754;

    @IdRes
    public static final int ivOpen = 2131363755;

    /**
     * ivOpen (2131363755) is a prefix of the next four names and so precedes them. ivOpenState
     * (2131363757) also comes right before ivOpenState2 (2131363758), because the shorter name
     * ends first.
     */
    @IdRes
    public static final int ivOpenClose = 2131363756;

    @IdRes
    public static final int ivOpenState = 2131363757;

    @IdRes
    public static final int ivOpenState2 = 2131363758;

    @IdRes
    public static final int ivOpenStream = 2131363759;

    @IdRes
    public static final int ivOtherHead = 2131363760;

    @IdRes
    public static final int ivOtherHeadgear = 2131363761;

    /**
     * ivOwnerAvatar is the unnumbered field (2131363762). The three numbered siblings follow at
     * 2131363763, 2131363764 and 2131363765, so ivOwnerAvatarN equals ivOwnerAvatar + N for N from
     * 1 to 3.
     */
    @IdRes
    public static final int ivOwnerAvatar = 2131363762;

    @IdRes
    public static final int ivOwnerAvatar1 = 2131363763;

    @IdRes
    public static final int ivOwnerAvatar2 = 2131363764;

    @IdRes
    public static final int ivOwnerAvatar3 = 2131363765;

    /**
     * The seven ivPalCard fields form an unbroken run from 2131363766 to 2131363772 and are
     * ordered by the character after "ivPalCard": About, Controller, Delete, Edit, PalHeadgear,
     * Sex, UpdateSelf.
     */
    @IdRes
    public static final int ivPalCardAbout = 2131363766;

    @IdRes
    public static final int ivPalCardController = 2131363767;

    @IdRes
    public static final int ivPalCardDelete = 2131363768;

    @IdRes
    public static final int ivPalCardEdit = 2131363769;

    @IdRes
    public static final int ivPalCardPalHeadgear = 2131363770;

    @IdRes
    public static final int ivPalCardSex = 2131363771;

    @IdRes
    public static final int ivPalCardUpdateSelf = 2131363772;

    /**
     * The two ivPaperAircraft fields come after the ivPalCard run because 'p' (0x70) sorts after
     * 'l' (0x6C) at the fifth character. They take 2131363773 and 2131363774.
     */
    @IdRes
    public static final int ivPaperAircraftClose = 2131363773;

    @IdRes
    public static final int ivPaperAircraftSex = 2131363774;

    @IdRes
    public static final int ivParentBg = 2131363775;

    @IdRes
    public static final int ivPerfect = 2131363776;

    @IdRes
    public static final int ivPicDesc = 2131363777;

    @IdRes
    public static final int ivPicDescSimple = 2131363778;

    @IdRes
    public static final int ivPicture = 2131363779;

    /**
     * The ivPk fields occupy 2131363780 to 2131363787, from ivPk through ivPkRule. ivPlaceholder
     * follows at 2131363788 because 'k' sorts before 'l'.
     */
    @IdRes
    public static final int ivPk = 2131363780;

    @IdRes
    public static final int ivPkClose = 2131363781;

    @IdRes
    public static final int ivPkLogo = 2131363782;

    @IdRes
    public static final int ivPkMicBg = 2131363783;

    @IdRes
    public static final int ivPkOtherRoom = 2131363784;

    @IdRes
    public static final int ivPkResultLeft = 2131363785;

    @IdRes
    public static final int ivPkResultRight = 2131363786;

    @IdRes
    public static final int ivPkRule = 2131363787;

    @IdRes
    public static final int ivPlaceholder = 2131363788;

    @IdRes
    public static final int ivPlay = 2131363789;

    @IdRes
    public static final int ivPlayController = 2131363790;

    /**
     * ivPlayer (2131363791), ivPlayerControl and ivPlayerTube come after ivPlayController
     * (2131363790). At the seventh character, uppercase 'C' (0x43) sorts before lowercase 'e'
     * (0x65).
     */
    @IdRes
    public static final int ivPlayer = 2131363791;

    @IdRes
    public static final int ivPlayerControl = 2131363792;

    @IdRes
    public static final int ivPlayerTube = 2131363793;

    @IdRes
    public static final int ivPlaylistModel = 2131363794;

    @IdRes
    public static final int ivPlaylistNext = 2131363795;

    @IdRes
    public static final int ivPosition = 2131363796;

    @IdRes
    public static final int ivPraise = 2131363797;

    @IdRes
    public static final int ivPraiseDetail = 2131363798;

    /**
     * The ASCII order here differs from case-insensitive order. ivPretendCPSingleBtn (2131363803)
     * precedes ivPretendCpMatchSetting (2131363804) because 'P' (0x50) sorts before 'p' (0x70). A
     * case-insensitive sort would compare 's' with 'm' instead and swap the two.
     */
    @IdRes
    public static final int ivPretendCPBtnExit = 2131363799;

    @IdRes
    public static final int ivPretendCPBtnLeft = 2131363800;

    @IdRes
    public static final int ivPretendCPBtnRight = 2131363801;

    @IdRes
    public static final int ivPretendCPGuide = 2131363802;

    @IdRes
    public static final int ivPretendCPSingleBtn = 2131363803;

    @IdRes
    public static final int ivPretendCpMatchSetting = 2131363804;

    @IdRes
    public static final int ivPretendTaskIcon = 2131363805;

    @IdRes
    public static final int ivPretendTaskStatus = 2131363806;

    @IdRes
    public static final int ivPreview = 2131363807;

    @IdRes
    public static final int ivPreviewController = 2131363808;

    @IdRes
    public static final int ivPreviewMusicCoverBg = 2131363809;

    /**
     * ivProgress (2131363810) and ivProgress2 (2131363811) are adjacent, and ivProgress2 is one
     * above ivProgress.
     */
    @IdRes
    public static final int ivProgress = 2131363810;

    @IdRes
    public static final int ivProgress2 = 2131363811;

    @IdRes
    public static final int ivPublish = 2131363812;

    @IdRes
    public static final int ivPublishBottom = 2131363813;

    @IdRes
    public static final int ivPurchaseNoble = 2131363814;

    @IdRes
    public static final int ivPurchaseNobleFor = 2131363815;

    @IdRes
    public static final int ivRandom = 2131363816;

    @IdRes
    public static final int ivRanking = 2131363817;

    @IdRes
    public static final int ivRankingLeft = 2131363818;

    /**
     * ivRankingUser1 to ivRankingUser5 are consecutive from 2131363819 to 2131363823. So
     * ivRankingUserN equals 2131363818 + N, which is also the value of ivRankingLeft one line up
     * plus N.
     */
    @IdRes
    public static final int ivRankingUser1 = 2131363819;

    @IdRes
    public static final int ivRankingUser2 = 2131363820;

    @IdRes
    public static final int ivRankingUser3 = 2131363821;

    @IdRes
    public static final int ivRankingUser4 = 2131363822;

    @IdRes
    public static final int ivRankingUser5 = 2131363823;

    @IdRes
    public static final int ivReceiverAvatar = 2131363824;

    @IdRes
    public static final int ivRechargeFlag = 2131363825;

    @IdRes
    public static final int ivRecordBackground = 2131363826;

    @IdRes
    public static final int ivRecordMusicController = 2131363827;

    /**
     * ivRecordPrepareMusicController (2131363828) and ivRecordPrepareMusicHeadsetTipClose
     * (2131363829) share a prefix. They first differ at 'C' against 'H', which puts the controller
     * first.
     */
    @IdRes
    public static final int ivRecordPrepareMusicController = 2131363828;

    @IdRes
    public static final int ivRecordPrepareMusicHeadsetTipClose = 2131363829;

    @IdRes
    public static final int ivRecordSearchSongClear = 2131363830;

    @IdRes
    public static final int ivRecordSearchSongHistory = 2131363831;

    @IdRes
    public static final int ivRecordSearchSongHistoryDelete = 2131363832;

    @IdRes
    public static final int ivRecordSongListEmpty = 2131363833;

    @IdRes
    public static final int ivRefresh = 2131363834;

    @IdRes
    public static final int ivRelationBg = 2131363835;

    @IdRes
    public static final int ivRelationship = 2131363836;

    @IdRes
    public static final int ivReport = 2131363837;

    @IdRes
    public static final int ivReturnUser = 2131363838;

    @IdRes
    public static final int ivRight = 2131363839;

    @IdRes
    public static final int ivRightCoin = 2131363840;

    @IdRes
    public static final int ivRisingAdd = 2131363841;

    @IdRes
    public static final int ivRoomActivityBg = 2131363842;

    @IdRes
    public static final int ivRoomActivityBgMask = 2131363843;

    /**
     * ivRoomAggregationExpand (2131363844) comes first among the ivRoom fields because 'A' is the
     * smallest next character in this group. ivRoomBackground, ivRoomBg and ivRoomBgDefault follow
     * in that order.
     */
    @IdRes
    public static final int ivRoomAggregationExpand = 2131363844;

    @IdRes
    public static final int ivRoomBackground = 2131363845;

    @IdRes
    public static final int ivRoomBg = 2131363846;

    @IdRes
    public static final int ivRoomBgDefault = 2131363847;

    /**
     * Four neighbouring names show the case rule: ivRoomCPRelation (2131363848), ivRoomClear,
     * ivRoomCover and ivRoomCpBg (2131363851). At the seventh character, 'P' (0x50) < 'l' (0x6C) <
     * 'o' (0x6F) < 'p' (0x70).
     */
    @IdRes
    public static final int ivRoomCPRelation = 2131363848;

    @IdRes
    public static final int ivRoomClear = 2131363849;

    @IdRes
    public static final int ivRoomCover = 2131363850;

    @IdRes
    public static final int ivRoomCpBg = 2131363851;

    @IdRes
    public static final int ivRoomInviteHall = 2131363852;

    @IdRes
    public static final int ivRoomInviteJoin = 2131363853;

    @IdRes
    public static final int ivRoomInviteQQ = 2131363854;

    @IdRes
    public static final int ivRoomInviteWechat = 2131363855;

    @IdRes
    public static final int ivRoomJoinBgLucky = 2131363856;

    @IdRes
    public static final int ivRoomJoinIcon = 2131363857;

    @IdRes
    public static final int ivRoomJoinLucky = 2131363858;

    /**
     * ivRoomLeve (2131363859) and ivRoomLeveIcon come before ivRoomLevelBg (2131363861). After the
     * shared "ivRoomLeve", one name ends, 'I' (0x49) comes next, and 'l' (0x6C) comes last.
     */
    @IdRes
    public static final int ivRoomLeve = 2131363859;

    @IdRes
    public static final int ivRoomLeveIcon = 2131363860;

    @IdRes
    public static final int ivRoomLevelBg = 2131363861;

    @IdRes
    public static final int ivRoomLevelPanel = 2131363862;

    @IdRes
    public static final int ivRoomMute = 2131363863;

    @IdRes
    public static final int ivRoomStatus = 2131363864;

    /**
     * ivSVGAImageView (2131363865) starts the "ivS" names because its fourth character 'V' is
     * uppercase. Every "ivS" name whose fourth character is lowercase, from ivScore onward,
     * follows it.
     */
    @IdRes
    public static final int ivSVGAImageView = 2131363865;

    @IdRes
    public static final int ivScore = 2131363866;

    @IdRes
    public static final int ivSearch = 2131363867;

    @IdRes
    public static final int ivSelect = 2131363868;

    @IdRes
    public static final int ivSelectDown = 2131363869;

    @IdRes
    public static final int ivSelectImg = 2131363870;

    @IdRes
    public static final int ivSend = 2131363871;

    @IdRes
    public static final int ivSendLight = 2131363872;

    @IdRes
    public static final int ivSenderAvatar = 2131363873;

    @IdRes
    public static final int ivSex = 2131363874;

    @IdRes
    public static final int ivShare = 2131363875;

    @IdRes
    public static final int ivSilver = 2131363876;

    @IdRes
    public static final int ivSingTogether = 2131363877;

    @IdRes
    public static final int ivSingerFollow = 2131363878;

    @IdRes
    public static final int ivSkill = 2131363879;

    @IdRes
    public static final int ivSkillIcon = 2131363880;

    @IdRes
    public static final int ivSkillStatus = 2131363881;

    @IdRes
    public static final int ivSkinBg = 2131363882;

    /**
     * The three ivSongAggregation fields run 2131363883 to 2131363885. BackBlack precedes
     * BackWhite by its first differing character, and both precede Bg because 'a' (0x61) sorts
     * before 'g' (0x67).
     */
    @IdRes
    public static final int ivSongAggregationBackBlack = 2131363883;

    @IdRes
    public static final int ivSongAggregationBackWhite = 2131363884;

    @IdRes
    public static final int ivSongAggregationBg = 2131363885;

    @IdRes
    public static final int ivSongEndCutOff = 2131363886;

    @IdRes
    public static final int ivSongLoopBack = 2131363887;

    @IdRes
    public static final int ivSongRatingListSingSongIndex = 2131363888;

    @IdRes
    public static final int ivSongRising = 2131363889;

    @IdRes
    public static final int ivSpark = 2131363890;

    @IdRes
    public static final int ivStart = 2131363891;

    @IdRes
    public static final int ivStartBase = 2131363892;

    @IdRes
    public static final int ivState = 2131363893;

    @IdRes
    public static final int ivSub = 2131363894;

    @IdRes
    public static final int ivSupportValue = 2131363895;

    @IdRes
    public static final int ivSwitch = 2131363896;

    /**
     * The nine fields whose fourth character is an uppercase letter after "ivT" (ivTContract to
     * ivTSenderAvatar, 2131363897 to 2131363905) all come before ivTab (2131363906), because
     * uppercase letters sort before 'a'.
     */
    @IdRes
    public static final int ivTContract = 2131363897;

    @IdRes
    public static final int ivTGift = 2131363898;

    @IdRes
    public static final int ivTGiftBg = 2131363899;

    @IdRes
    public static final int ivTGiftF = 2131363900;

    @IdRes
    public static final int ivTGiftFBg = 2131363901;

    @IdRes
    public static final int ivTNoticePanel = 2131363902;

    @IdRes
    public static final int ivTReceiverAvatar = 2131363903;

    @IdRes
    public static final int ivTRoomStatus = 2131363904;

    @IdRes
    public static final int ivTSenderAvatar = 2131363905;

    @IdRes
    public static final int ivTab = 2131363906;

    /**
     * The four ivTab fields with a suffix are ordered Cock, Dog, Frog, Noble by their first
     * letters C, D, F and N. They take 2131363907 to 2131363910, right after ivTab itself.
     */
    @IdRes
    public static final int ivTabCock = 2131363907;

    @IdRes
    public static final int ivTabDog = 2131363908;

    @IdRes
    public static final int ivTabFrog = 2131363909;

    @IdRes
    public static final int ivTabNoble = 2131363910;

    /**
     * ivTag1 to ivTag4 (2131363911 to 2131363914) come before ivTagClose and ivTagLead because the
     * digits 0x31 to 0x34 sort below every letter.
     */
    @IdRes
    public static final int ivTag1 = 2131363911;

    @IdRes
    public static final int ivTag2 = 2131363912;

    @IdRes
    public static final int ivTag3 = 2131363913;

    @IdRes
    public static final int ivTag4 = 2131363914;

    @IdRes
    public static final int ivTagClose = 2131363915;

    @IdRes
    public static final int ivTagLead = 2131363916;

    @IdRes
    public static final int ivTagVoiceController = 2131363917;

    @IdRes
    public static final int ivTalkQuoteClose = 2131363918;

    @IdRes
    public static final int ivTalkQuoteVoice = 2131363919;

    @IdRes
    public static final int ivTemplate = 2131363920;

    @IdRes
    public static final int ivTemplateBg = 2131363921;

    @IdRes
    public static final int ivTheme = 2131363922;

    @IdRes
    public static final int ivTile = 2131363923;

    @IdRes
    public static final int ivTimeDes = 2131363924;

    @IdRes
    public static final int ivTimePick = 2131363925;

    @IdRes
    public static final int ivTimePick2 = 2131363926;

    @IdRes
    public static final int ivTips = 2131363927;

    @IdRes
    public static final int ivTitle = 2131363928;

    @IdRes
    public static final int ivToUser = 2131363929;

    @IdRes
    public static final int ivToUserRoomBg = 2131363930;

    @IdRes
    public static final int ivTodayTopAvatar = 2131363931;

    @IdRes
    public static final int ivTodayTopEntry = 2131363932;

    @IdRes
    public static final int ivTodayTopHeadgear = 2131363933;

    @IdRes
    public static final int ivTodayTopStar = 2131363934;

    @IdRes
    public static final int ivToolbarNotice = 2131363935;

    @IdRes
    public static final int ivToolbarPublish = 2131363936;

    @IdRes
    public static final int ivTop = 2131363937;

    @IdRes
    public static final int ivTopClose = 2131363938;

    @IdRes
    public static final int ivTopCp = 2131363939;

    @IdRes
    public static final int ivTopLabel = 2131363940;

    @IdRes
    public static final int ivTopNum = 2131363941;

    @IdRes
    public static final int ivTopPicBack = 2131363942;

    /**
     * ivTopSingerUserHeadKtv1 to ivTopSingerUserHeadKtv5 run from 2131363943 to 2131363947. The
     * matching ivUserHeadKtv1 to ivUserHeadKtv5 further down run from 2131363973 to 2131363977.
     * The two groups are exactly 30 apart because 29 other names sort between them.
     */
    @IdRes
    public static final int ivTopSingerUserHeadKtv1 = 2131363943;

    @IdRes
    public static final int ivTopSingerUserHeadKtv2 = 2131363944;

    @IdRes
    public static final int ivTopSingerUserHeadKtv3 = 2131363945;

    @IdRes
    public static final int ivTopSingerUserHeadKtv4 = 2131363946;

    @IdRes
    public static final int ivTopSingerUserHeadKtv5 = 2131363947;

    /**
     * ivTopicEdit (2131363948) comes after the whole ivTopSinger run because lowercase 'i' (0x69)
     * sorts after uppercase 'S' (0x53) at the sixth character.
     */
    @IdRes
    public static final int ivTopicEdit = 2131363948;

    /**
     * ivULevel (2131363949) and ivUTagMore come before ivUnUseRedPack (2131363951) because
     * uppercase 'L' and 'T' sort before lowercase 'n'.
     */
    @IdRes
    public static final int ivULevel = 2131363949;

    @IdRes
    public static final int ivUTagMore = 2131363950;

    @IdRes
    public static final int ivUnUseRedPack = 2131363951;

    @IdRes
    public static final int ivUp1 = 2131363952;

    @IdRes
    public static final int ivUser = 2131363953;

    /**
     * The order is by characters, not by number. ivUser11 (2131363955) sits between ivUser1
     * (2131363954) and ivUser2 (2131363956). So ivUserN does not equal ivUser1 + N - 1 once N
     * reaches 2. For example, ivUser9 is 2131363963 instead of 2131363962.
     */
    @IdRes
    public static final int ivUser1 = 2131363954;

    @IdRes
    public static final int ivUser11 = 2131363955;

    @IdRes
    public static final int ivUser2 = 2131363956;

    @IdRes
    public static final int ivUser3 = 2131363957;

    @IdRes
    public static final int ivUser4 = 2131363958;

    @IdRes
    public static final int ivUser5 = 2131363959;

    @IdRes
    public static final int ivUser6 = 2131363960;

    @IdRes
    public static final int ivUser7 = 2131363961;

    @IdRes
    public static final int ivUser8 = 2131363962;

    @IdRes
    public static final int ivUser9 = 2131363963;

    @IdRes
    public static final int ivUserCenter = 2131363964;

    /**
     * ivUserCoverLeft1 to 3 (2131363965 to 2131363967) come before ivUserCoverRight1 to 3
     * (2131363968 to 2131363970) because 'L' sorts before 'R'. Inside each side, the digit sets
     * the order.
     */
    @IdRes
    public static final int ivUserCoverLeft1 = 2131363965;

    @IdRes
    public static final int ivUserCoverLeft2 = 2131363966;

    @IdRes
    public static final int ivUserCoverLeft3 = 2131363967;

    @IdRes
    public static final int ivUserCoverRight1 = 2131363968;

    @IdRes
    public static final int ivUserCoverRight2 = 2131363969;

    @IdRes
    public static final int ivUserCoverRight3 = 2131363970;

    @IdRes
    public static final int ivUserGrabSuccess = 2131363971;

    @IdRes
    public static final int ivUserHead = 2131363972;

    @IdRes
    public static final int ivUserHeadKtv1 = 2131363973;

    @IdRes
    public static final int ivUserHeadKtv2 = 2131363974;

    @IdRes
    public static final int ivUserHeadKtv3 = 2131363975;

    @IdRes
    public static final int ivUserHeadKtv4 = 2131363976;

    @IdRes
    public static final int ivUserHeadKtv5 = 2131363977;

    /**
     * ivUserLeft1 to ivUserLeft3 (2131363978 to 2131363980) and ivUserRight1 to ivUserRight3
     * (2131363986 to 2131363988) are not adjacent. ivUserLevel, ivUserNew and the three
     * ivUserProfileClan fields sort between them.
     */
    @IdRes
    public static final int ivUserLeft1 = 2131363978;

    @IdRes
    public static final int ivUserLeft2 = 2131363979;

    @IdRes
    public static final int ivUserLeft3 = 2131363980;

    @IdRes
    public static final int ivUserLevel = 2131363981;

    @IdRes
    public static final int ivUserNew = 2131363982;

    @IdRes
    public static final int ivUserProfileClanEmpty = 2131363983;

    @IdRes
    public static final int ivUserProfileClanFlag = 2131363984;

    @IdRes
    public static final int ivUserProfileClanLevel = 2131363985;

    @IdRes
    public static final int ivUserRight1 = 2131363986;

    @IdRes
    public static final int ivUserRight2 = 2131363987;

    @IdRes
    public static final int ivUserRight3 = 2131363988;

    @IdRes
    public static final int ivUserSexIcon = 2131363989;

    /**
     * ivUsr (2131363990) comes after every "ivUser" name because at the fifth character 's' (0x73)
     * is greater than 'e' (0x65). ivUserSexIcon, at 2131363989, is therefore its direct
     * predecessor.
     */
    @IdRes
    public static final int ivUsr = 2131363990;

    @IdRes
    public static final int ivVideoBlurBg = 2131363991;

    @IdRes
    public static final int ivVideoCover = 2131363992;

    @IdRes
    public static final int ivVideoPlay = 2131363993;

    /**
     * ivVipCard (2131363994), ivVipCard1 and ivVipCard2 are consecutive, so ivVipCardN equals
     * ivVipCard + N for N of 1 or 2.
     */
    @IdRes
    public static final int ivVipCard = 2131363994;

    @IdRes
    public static final int ivVipCard1 = 2131363995;

    @IdRes
    public static final int ivVipCard2 = 2131363996;

    @IdRes
    public static final int ivVoice = 2131363997;

    @IdRes
    public static final int ivVoiceHas = 2131363998;

    @IdRes
    public static final int ivVoicePlay = 2131363999;

    @IdRes
    public static final int ivVoicePlayDelete = 2131364000;

    @IdRes
    public static final int ivVoiceProgress = 2131364001;

    @IdRes
    public static final int ivVoiceState = 2131364002;

    @IdRes
    public static final int ivVs = 2131364003;

    @IdRes
    public static final int ivWelcome = 2131364004;

    @IdRes
    public static final int ivWinBlue = 2131364005;

    @IdRes
    public static final int ivWinCrown = 2131364006;

    @IdRes
    public static final int ivWinRed = 2131364007;

    @IdRes
    public static final int ivWrongSample = 2131364008;

    @IdRes
    public static final int ivXiaomi = 2131364009;

    /**
     * '_' (0x5F) sorts after every uppercase letter and before every lowercase one. So this first
     * "iv_" name takes 2131364010, one past the last uppercase-led name. It also leads its own
     * group, because 'S' sorts before the lowercase letters that begin every other "iv_" name.
     */
    @IdRes
    public static final int iv_Store = 2131364010;

    @IdRes
    public static final int iv_accost = 2131364011;

    @IdRes
    public static final int iv_add_circle_id = 2131364012;

    @IdRes
    public static final int iv_alipay_id = 2131364013;

    @IdRes
    public static final int iv_anim_bg = 2131364014;

    @IdRes
    public static final int iv_anim_view_gif_id = 2131364015;

    @IdRes
    public static final int iv_avatar = 2131364016;

    @IdRes
    public static final int iv_avatar_hat = 2131364017;

    @IdRes
    public static final int iv_avator_item = 2131364018;

    @IdRes
    public static final int iv_back = 2131364019;

    @IdRes
    public static final int iv_back2 = 2131364020;

    @IdRes
    public static final int iv_back_close_id = 2131364021;

    @IdRes
    public static final int iv_back_id = 2131364022;

    @IdRes
    public static final int iv_background = 2131364023;

    @IdRes
    public static final int iv_banner = 2131364024;

    @IdRes
    public static final int iv_bar_back_id = 2131364025;

    @IdRes
    public static final int iv_barrage = 2131364026;

    @IdRes
    public static final int iv_barrage_big_send = 2131364027;

    @IdRes
    public static final int iv_barrage_switch = 2131364028;

    @IdRes
    public static final int iv_barrage_user = 2131364029;

    @IdRes
    public static final int iv_beckoning_matching = 2131364030;

    @IdRes
    public static final int iv_beckoning_matching_more = 2131364031;

    @IdRes
    public static final int iv_beckoning_matching_tip_bg = 2131364032;

    @IdRes
    public static final int iv_beckoning_matching_tip_close = 2131364033;

    @IdRes
    public static final int iv_beckoning_matching_tip_left_head_pic = 2131364034;

    @IdRes
    public static final int iv_beckoning_matching_tip_right_head_pic = 2131364035;

    @IdRes
    public static final int iv_beckoning_matching_tip_title = 2131364036;

    /**
     * iv_bg (2131364037) is a prefix of iv_bg_id (2131364038) and so comes directly before it. The
     * "_id" suffix, where present, takes part in the ordering like any other characters.
     */
    @IdRes
    public static final int iv_bg = 2131364037;

    @IdRes
    public static final int iv_bg_id = 2131364038;

    @IdRes
    public static final int iv_bill_list = 2131364039;

    @IdRes
    public static final int iv_bottle = 2131364040;

    @IdRes
    public static final int iv_box = 2131364041;

    @IdRes
    public static final int iv_center_id = 2131364042;

    @IdRes
    public static final int iv_center_record_icon_id = 2131364043;

    @IdRes
    public static final int iv_change_voice_keyboard = 2131364044;

    @IdRes
    public static final int iv_chat_invitation_depth_photo_id = 2131364045;

    @IdRes
    public static final int iv_chat_invite_room_pic_id = 2131364046;

    @IdRes
    public static final int iv_chat_msg_face_id = 2131364047;

    @IdRes
    public static final int iv_chat_msg_img_id = 2131364048;

    @IdRes
    public static final int iv_chat_msg_send_state_id = 2131364049;

    @IdRes
    public static final int iv_chat_msg_voice_state_id = 2131364050;

    @IdRes
    public static final int iv_chat_new_user_info_gift_pic_id = 2131364051;

    @IdRes
    public static final int iv_chat_other_msg_voice_read_id = 2131364052;

    @IdRes
    public static final int iv_checked = 2131364053;

    @IdRes
    public static final int iv_choice_id = 2131364054;

    /**
     * iv_chorus_Avatar1 to 3 (2131364055 to 2131364057) follow iv_choice_id because the names
     * first differ at "cho", where 'i' sorts before 'r'. The uppercase 'A' inside these names does
     * not affect their order against each other.
     */
    @IdRes
    public static final int iv_chorus_Avatar1 = 2131364055;

    @IdRes
    public static final int iv_chorus_Avatar2 = 2131364056;

    @IdRes
    public static final int iv_chorus_Avatar3 = 2131364057;

    @IdRes
    public static final int iv_clan_level = 2131364058;

    @IdRes
    public static final int iv_classify_id = 2131364059;

    @IdRes
    public static final int iv_clear = 2131364060;

    @IdRes
    public static final int iv_close_id = 2131364061;

    @IdRes
    public static final int iv_coin_icon = 2131364062;

    @IdRes
    public static final int iv_combine_id = 2131364063;

    @IdRes
    public static final int iv_comment = 2131364064;

    @IdRes
    public static final int iv_confession_wall = 2131364065;

    @IdRes
    public static final int iv_confession_wall_to_user = 2131364066;

    @IdRes
    public static final int iv_confession_wall_to_user_hat = 2131364067;

    @IdRes
    public static final int iv_confession_wall_user = 2131364068;

    @IdRes
    public static final int iv_confession_wall_user_hat = 2131364069;

    @IdRes
    public static final int iv_contact = 2131364070;

    @IdRes
    public static final int iv_contact_icon = 2131364071;

    @IdRes
    public static final int iv_content_id = 2131364072;

    @IdRes
    public static final int iv_contract_empty = 2131364073;

    @IdRes
    public static final int iv_contract_id = 2131364074;

    @IdRes
    public static final int iv_contract_level = 2131364075;

    @IdRes
    public static final int iv_copy = 2131364076;

    @IdRes
    public static final int iv_couple_icon = 2131364077;

    @IdRes
    public static final int iv_couple_ring = 2131364078;

    @IdRes
    public static final int iv_cover = 2131364079;

    @IdRes
    public static final int iv_cp = 2131364080;

    @IdRes
    public static final int iv_cp_friend = 2131364081;

    @IdRes
    public static final int iv_cp_line = 2131364082;

    @IdRes
    public static final int iv_create_room = 2131364083;

    @IdRes
    public static final int iv_debris_add_id = 2131364084;

    @IdRes
    public static final int iv_debris_back_id = 2131364085;

    @IdRes
    public static final int iv_debris_keyboard_emotion_id = 2131364086;

    @IdRes
    public static final int iv_debris_last_id = 2131364087;

    @IdRes
    public static final int iv_debris_mode_id = 2131364088;

    @IdRes
    public static final int iv_debris_next_music_id = 2131364089;

    @IdRes
    public static final int iv_debris_play_music_id = 2131364090;

    @IdRes
    public static final int iv_debris_send_id = 2131364091;

    @IdRes
    public static final int iv_debris_send_pic_id = 2131364092;

    /**
     * iv_deleta_input_id (2131364093) and iv_deleta_input_id2 come before iv_delete (2131364095).
     * The names first differ at the position after "delet", where 'a' sorts before 'e'.
     */
    @IdRes
    public static final int iv_deleta_input_id = 2131364093;

    @IdRes
    public static final int iv_deleta_input_id2 = 2131364094;

    @IdRes
    public static final int iv_delete = 2131364095;

    @IdRes
    public static final int iv_delete_face_id = 2131364096;

    /**
     * iv_delete_id (2131364097) and iv_delete_id_id (2131364098) are separate constants with
     * different values. Code must not treat them as interchangeable.
     */
    @IdRes
    public static final int iv_delete_id = 2131364097;

    @IdRes
    public static final int iv_delete_id_id = 2131364098;

    @IdRes
    public static final int iv_dimond = 2131364099;

    @IdRes
    public static final int iv_door = 2131364100;

    @IdRes
    public static final int iv_door_bg_id = 2131364101;

    @IdRes
    public static final int iv_download = 2131364102;

    @IdRes
    public static final int iv_dress = 2131364103;

    @IdRes
    public static final int iv_dress_level = 2131364104;

    @IdRes
    public static final int iv_dress_up = 2131364105;

    @IdRes
    public static final int iv_dynamic = 2131364106;

    @IdRes
    public static final int iv_emotion_id = 2131364107;

    @IdRes
    public static final int iv_emotion_lock_id = 2131364108;

    @IdRes
    public static final int iv_feedback = 2131364109;

    @IdRes
    public static final int iv_finish = 2131364110;

    @IdRes
    public static final int iv_fire = 2131364111;

    @IdRes
    public static final int iv_follow_or_gift = 2131364112;

    @IdRes
    public static final int iv_fortune_img_id = 2131364113;

    @IdRes
    public static final int iv_freedom_sing = 2131364114;

    @IdRes
    public static final int iv_fullscreen = 2131364115;

    @IdRes
    public static final int iv_gender = 2131364116;

    @IdRes
    public static final int iv_gif = 2131364117;

    @IdRes
    public static final int iv_gift = 2131364118;

    @IdRes
    public static final int iv_gift_image = 2131364119;

    @IdRes
    public static final int iv_give_gift = 2131364120;

    @IdRes
    public static final int iv_grab_waiting = 2131364121;

    @IdRes
    public static final int iv_hall = 2131364122;

    @IdRes
    public static final int iv_head = 2131364123;

    @IdRes
    public static final int iv_head_bg = 2131364124;

    @IdRes
    public static final int iv_head_id = 2131364125;

    @IdRes
    public static final int iv_head_poke_online = 2131364126;

    @IdRes
    public static final int iv_headgear = 2131364127;

    @IdRes
    public static final int iv_heart = 2131364128;

    @IdRes
    public static final int iv_help = 2131364129;

    @IdRes
    public static final int iv_home_bottom_bar_bg = 2131364130;

    @IdRes
    public static final int iv_home_news_id = 2131364131;

    @IdRes
    public static final int iv_home_sing_default_id = 2131364132;

    @IdRes
    public static final int iv_home_sing_refresh_id = 2131364133;

    @IdRes
    public static final int iv_home_square_default_id = 2131364134;

    @IdRes
    public static final int iv_home_square_refresh_id = 2131364135;

    @IdRes
    public static final int iv_home_square_request_number_singing = 2131364136;

    @IdRes
    public static final int iv_icon = 2131364137;

    @IdRes
    public static final int iv_icon_alipay_select_id = 2131364138;

    /**
     * iv_image1 to iv_image9 form a single run from 2131364139 to 2131364147. iv_imageN equals
     * iv_image1 + (N - 1), so iv_image9 = 2131364139 + 8. No iv_image10 exists here that could
     * break the pattern.
     */
    @IdRes
    public static final int iv_image1 = 2131364139;

    @IdRes
    public static final int iv_image2 = 2131364140;

    @IdRes
    public static final int iv_image3 = 2131364141;

    @IdRes
    public static final int iv_image4 = 2131364142;

    @IdRes
    public static final int iv_image5 = 2131364143;

    @IdRes
    public static final int iv_image6 = 2131364144;

    @IdRes
    public static final int iv_image7 = 2131364145;

    @IdRes
    public static final int iv_image8 = 2131364146;

    @IdRes
    public static final int iv_image9 = 2131364147;

    @IdRes
    public static final int iv_img = 2131364148;

    @IdRes
    public static final int iv_img_coin_id = 2131364149;

    @IdRes
    public static final int iv_img_good_id = 2131364150;

    @IdRes
    public static final int iv_img_pic_id = 2131364151;

    @IdRes
    public static final int iv_income_tips = 2131364152;

    @IdRes
    public static final int iv_intimacy_value_bg = 2131364153;

    @IdRes
    public static final int iv_intimacy_value_header = 2131364154;

    @IdRes
    public static final int iv_intimacy_value_out_header = 2131364155;

    @IdRes
    public static final int iv_itemDynamicNotifyBarrage = 2131364156;

    /**
     * iv_item_game_career (2131364157) precedes iv_item_game_career_level (2131364158) by the
     * prefix rule.
     */
    @IdRes
    public static final int iv_item_game_career = 2131364157;

    @IdRes
    public static final int iv_item_game_career_level = 2131364158;

    @IdRes
    public static final int iv_item_gift_id = 2131364159;

    @IdRes
    public static final int iv_item_ktv_grab_gift = 2131364160;

    @IdRes
    public static final int iv_item_mentor_push_system_bg = 2131364161;

    @IdRes
    public static final int iv_item_mentor_push_system_cover = 2131364162;

    @IdRes
    public static final int iv_item_photo_id = 2131364163;

    @IdRes
    public static final int iv_item_user_online_num_id_id = 2131364164;

    @IdRes
    public static final int iv_join_bg = 2131364165;

    @IdRes
    public static final int iv_keyboard_gift = 2131364166;

    @IdRes
    public static final int iv_label = 2131364167;

    @IdRes
    public static final int iv_level = 2131364168;

    @IdRes
    public static final int iv_level_icon = 2131364169;

    @IdRes
    public static final int iv_level_label = 2131364170;

    @IdRes
    public static final int iv_level_label2 = 2131364171;

    /**
     * iv_little_Avatar (2131364172) heads the iv_little fields because uppercase 'A' (0x41) sorts
     * before the lowercase first letters of the others, which go f, m, t, x.
     */
    @IdRes
    public static final int iv_little_Avatar = 2131364172;

    @IdRes
    public static final int iv_little_freedom_sing = 2131364173;

    @IdRes
    public static final int iv_little_makefriends = 2131364174;

    @IdRes
    public static final int iv_little_table_tennis = 2131364175;

    @IdRes
    public static final int iv_little_xioaxiaole = 2131364176;

    @IdRes
    public static final int iv_lock_img_id = 2131364177;

    @IdRes
    public static final int iv_lurk_one_num_id_id = 2131364178;

    @IdRes
    public static final int iv_main_avatar = 2131364179;

    @IdRes
    public static final int iv_main_name = 2131364180;

    @IdRes
    public static final int iv_main_top_singer = 2131364181;

    @IdRes
    public static final int iv_make_audio = 2131364182;

    @IdRes
    public static final int iv_make_dynamic = 2131364183;

    @IdRes
    public static final int iv_make_video = 2131364184;

    @IdRes
    public static final int iv_mall = 2131364185;

    @IdRes
    public static final int iv_master_hat = 2131364186;

    @IdRes
    public static final int iv_me_msg_state_id = 2131364187;

    @IdRes
    public static final int iv_me_to_user_head_id = 2131364188;

    @IdRes
    public static final int iv_me_user_head_icon_id = 2131364189;

    @IdRes
    public static final int iv_mentor_arrow = 2131364190;

    @IdRes
    public static final int iv_mentor_icon = 2131364191;

    @IdRes
    public static final int iv_mentor_icon_bg = 2131364192;

    @IdRes
    public static final int iv_mic_contract_flag = 2131364193;

    /**
     * iv_mic_default_img_id (2131364194) precedes iv_mic_default_img_mgl_id (2131364195). After
     * the shared "iv_mic_default_img_", 'i' sorts before 'm'.
     */
    @IdRes
    public static final int iv_mic_default_img_id = 2131364194;

    @IdRes
    public static final int iv_mic_default_img_mgl_id = 2131364195;

    @IdRes
    public static final int iv_mic_host_flag = 2131364196;

    @IdRes
    public static final int iv_mic_tag = 2131364197;

    /**
     * This is the last and highest value, 2131364198. It equals 2131363732 + 466, which accounts
     * for all 467 fields counted from zero with no gaps or repeats. A new field here must use a
     * value outside 2131363732 to 2131364198 if it is to stay distinct from all of these.
     */
    @IdRes
    public static final int iv_mics_result_id = 2131364198;
}
