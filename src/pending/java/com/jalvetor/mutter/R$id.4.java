/*
 * Declares 483 named int constants and nothing else: no methods, no state that changes, and no
 * order of calls to respect. The values run from 2131367965 to 2131368447, and each field is
 * exactly one above the field declared before it. Every value in the class is therefore distinct,
 * and together they fill one ascending range with no gaps. Field names follow ASCII order, where
 * capital letters sort before the underscore and the underscore sorts before lowercase letters,
 * and the numbers climb in step with that order. Each field is a static final int set from a
 * literal, which makes it a compile-time constant.
 */
package com.jalvetor.mutter;

/**
 * The class is final and has only static members, so it cannot be extended and holds no per-object
 * data. No constructor is written, so Java supplies a public no-argument one. An instance can be
 * created, but it reaches nothing the static names do not already reach.
 */
public final class R$id {
  /**
   * This is the lowest value in the class. Each later field adds exactly one, so any field's value
   * equals 2131367965 plus the number of fields declared before it. For example, tv_user_state_id
   * has four fields before it and works out to 2131367965 + 4 = 2131367969.
   */
  public static final int tv_user_room_flag_id = 2131367965;
  
  public static final int tv_user_room_state_id = 2131367966;
  
  public static final int tv_user_send_gift_number_id = 2131367967;
  
  public static final int tv_user_sign = 2131367968;
  
  public static final int tv_user_state_id = 2131367969;
  
  public static final int tv_user_time_id = 2131367970;
  
  public static final int tv_user_vip_lv_id = 2131367971;
  
  public static final int tv_user_wealth_id = 2131367972;
  
  public static final int tv_user_withdraw_number_id = 2131367973;
  
  /**
   * Values strictly increase, so mapping a number back to a name is unambiguous within this class.
   * 2131367974 belongs to tv_verify_code alone, and a value outside 2131367965 to 2131368447
   * belongs to no field here.
   */
  public static final int tv_verify_code = 2131367974;
  
  public static final int tv_verify_name = 2131367975;
  
  public static final int tv_version_cancel = 2131367976;
  
  public static final int tv_version_ok_id = 2131367977;
  
  public static final int tv_version_update_list_id = 2131367978;
  
  public static final int tv_version_update_version = 2131367979;
  
  public static final int tv_video_name = 2131367980;
  
  public static final int tv_view_agreement_id = 2131367981;
  
  public static final int tv_view_contract_name_id = 2131367982;
  
  public static final int tv_view_contract_re_name_id = 2131367983;
  
  public static final int tv_view_contract_sender_name_id = 2131367984;
  
  public static final int tv_view_gift_number_id = 2131367985;
  
  public static final int tv_view_mask_text_id = 2131367986;
  
  public static final int tv_view_msg_tv = 2131367987;
  
  public static final int tv_view_no_data_desc_id = 2131367988;
  
  public static final int tv_view_no_net_desc_id = 2131367989;
  
  public static final int tv_view_no_net_retry = 2131367990;
  
  public static final int tv_view_sender_user_name_Id = 2131367991;
  
  public static final int tv_view_state_desc_id = 2131367992;
  
  public static final int tv_view_to_id = 2131367993;
  
  public static final int tv_view_worldwidel_desc_id = 2131367994;
  
  public static final int tv_voice = 2131367995;
  
  public static final int tv_volume = 2131367996;
  
  public static final int tv_wallet_custom_price_id = 2131367997;
  
  public static final int tv_wallet_wealth_num_id = 2131367998;
  
  public static final int tv_wealth_num = 2131367999;
  
  public static final int tv_wealth_unit = 2131368000;
  
  public static final int tv_wechat = 2131368001;
  
  public static final int tv_wechat_right = 2131368002;
  
  public static final int tv_week = 2131368003;
  
  public static final int tv_welcome_tip1 = 2131368004;
  
  public static final int tv_welcome_tip2 = 2131368005;
  
  public static final int tv_welcome_tip3 = 2131368006;
  
  public static final int tv_where = 2131368007;
  
  public static final int tv_wish_gift = 2131368008;
  
  public static final int tv_wish_no_setting = 2131368009;
  
  public static final int tv_wish_no_setting_num = 2131368010;
  
  public static final int tv_wish_num = 2131368011;
  
  public static final int tv_wish_num_all = 2131368012;
  
  public static final int tv_withdraw_message = 2131368013;
  
  public static final int tv_withdraw_message_edit = 2131368014;
  
  public static final int tv_work_mark_nominate = 2131368015;
  
  public static final int tv_yes_id = 2131368016;
  
  /**
   * The prefix changes from tv to tx here because x sorts after v, yet the numbering does not
   * jump. tv_yes_id holds 2131368016 and this field holds the next integer, 2131368017.
   */
  public static final int txOrderStartTime = 2131368017;
  
  public static final int txOrderState = 2131368018;
  
  public static final int txOrderTime = 2131368019;
  
  public static final int txt_stage_idcard_back = 2131368020;
  
  public static final int txt_stage_idcard_front = 2131368021;
  
  public static final int txt_stage_livness = 2131368022;
  
  public static final int type = 2131368023;
  
  public static final int ucrop = 2131368024;
  
  public static final int ucrop_frame = 2131368025;
  
  public static final int ucrop_multiple = 2131368026;
  
  public static final int ucrop_photobox = 2131368027;
  
  /**
   * unUse and the unuse declared further down differ only in the case of one letter, but they are
   * separate constants, 2131368028 and 2131368033. Capital U sorts before every lowercase letter,
   * which is why unchecked, uniform, unitySurfaceView and unlabeled fall between them.
   */
  public static final int unUse = 2131368028;
  
  public static final int unchecked = 2131368029;
  
  public static final int uniform = 2131368030;
  
  public static final int unitySurfaceView = 2131368031;
  
  public static final int unlabeled = 2131368032;
  
  public static final int unuse = 2131368033;
  
  public static final int up = 2131368034;
  
  public static final int upload = 2131368035;
  
  public static final int uploadCoverPic = 2131368036;
  
  public static final int upload_back_iv = 2131368037;
  
  public static final int upload_cover_riv = 2131368038;
  
  public static final int upload_edit = 2131368039;
  
  public static final int upload_edit_length_tv = 2131368040;
  
  public static final int upload_friends_rtv = 2131368041;
  
  public static final int upload_line = 2131368042;
  
  public static final int upload_location_iv = 2131368043;
  
  public static final int upload_location_tv = 2131368044;
  
  public static final int upload_publish_rtv = 2131368045;
  
  public static final int upload_title_cl = 2131368046;
  
  public static final int upload_toppic_rtv = 2131368047;
  
  public static final int upload_toppic_rv = 2131368048;
  
  public static final int upush_notification1 = 2131368049;
  
  public static final int useLogo = 2131368050;
  
  public static final int userActiveTime = 2131368051;
  
  public static final int userAge = 2131368052;
  
  public static final int userAgeCity = 2131368053;
  
  public static final int userAgree = 2131368054;
  
  /**
   * userAvatar1, userAvatar2 and userAvatar3 follow directly, so in this class userAvatarN equals
   * userAvatar plus N for N from 1 to 3. userAvatarBanner takes the next slot, 2131368059, because
   * B sorts after the digits.
   */
  public static final int userAvatar = 2131368055;
  
  public static final int userAvatar1 = 2131368056;
  
  public static final int userAvatar2 = 2131368057;
  
  public static final int userAvatar3 = 2131368058;
  
  public static final int userAvatarBanner = 2131368059;
  
  public static final int userAvatarDefault = 2131368060;
  
  public static final int userContainer = 2131368061;
  
  public static final int userDesc = 2131368062;
  
  public static final int userDescBanner = 2131368063;
  
  public static final int userDynamicList = 2131368064;
  
  public static final int userIdTips = 2131368065;
  
  public static final int userIdTitle = 2131368066;
  
  public static final int userInfo = 2131368067;
  
  public static final int userInfoChecklistLayout = 2131368068;
  
  public static final int userIntroduce = 2131368069;
  
  public static final int userLabel1 = 2131368070;
  
  public static final int userLabel2 = 2131368071;
  
  public static final int userLabelRecycler = 2131368072;
  
  /**
   * userLayout1 to userLayout6 take six consecutive values, 2131368073 to 2131368078, so
   * userLayoutN equals 2131368072 + N; for N = 4 that gives 2131368076. Code that computes an
   * identifier this way depends on the six names staying adjacent.
   */
  public static final int userLayout1 = 2131368073;
  
  public static final int userLayout2 = 2131368074;
  
  public static final int userLayout3 = 2131368075;
  
  public static final int userLayout4 = 2131368076;
  
  public static final int userLayout5 = 2131368077;
  
  public static final int userLayout6 = 2131368078;
  
  public static final int userLevel = 2131368079;
  
  public static final int userLevelIcon = 2131368080;
  
  public static final int userName = 2131368081;
  
  /**
   * The suffixed names userName1 to userName6 sit immediately after the plain userName, so here
   * userNameN is userName + N. For example, userName at 2131368081 plus 5 gives userName6 at
   * 2131368087. userNameDefault comes next because D sorts after every digit.
   */
  public static final int userName1 = 2131368082;
  
  public static final int userName2 = 2131368083;
  
  public static final int userName3 = 2131368084;
  
  public static final int userName4 = 2131368085;
  
  public static final int userName5 = 2131368086;
  
  public static final int userName6 = 2131368087;
  
  public static final int userNameDefault = 2131368088;
  
  public static final int userNamePresent1 = 2131368089;
  
  public static final int userNamePresent2 = 2131368090;
  
  public static final int userNickname = 2131368091;
  
  /**
   * userPic1 to userPic6 follow the same pattern. userPic is 2131368092 and userPicN is 2131368092
   * + N, ending with userPic6 at 2131368098 just before userSex.
   */
  public static final int userPic = 2131368092;
  
  public static final int userPic1 = 2131368093;
  
  public static final int userPic2 = 2131368094;
  
  public static final int userPic3 = 2131368095;
  
  public static final int userPic4 = 2131368096;
  
  public static final int userPic5 = 2131368097;
  
  public static final int userPic6 = 2131368098;
  
  public static final int userSex = 2131368099;
  
  public static final int userSkillList = 2131368100;
  
  public static final int userTitle = 2131368101;
  
  public static final int userTitle1 = 2131368102;
  
  public static final int userVerifyMatterOne = 2131368103;
  
  public static final int userVerifyMatterTwo = 2131368104;
  
  /**
   * user_head_icon comes after userVerifyMatterTwo even though both start with user. The
   * underscore (code 95) sorts after every capital letter (codes 65 to 90) but still before the
   * lowercase letters.
   */
  public static final int user_head_icon = 2131368105;
  
  public static final int user_sex_image = 2131368106;
  
  /**
   * useriv_gender_id follows user_sex_image because, after the shared user, lowercase i (code 105)
   * sorts after the underscore (code 95). Its value, 2131368107, is one above that of
   * user_sex_image.
   */
  public static final int useriv_gender_id = 2131368107;
  
  public static final int utvBottomIconView = 2131368108;
  
  public static final int utvLeftIconView = 2131368109;
  
  public static final int utvRightIconView = 2131368110;
  
  public static final int utvTopIconView = 2131368111;
  
  public static final int vActivityRecordSong = 2131368112;
  
  public static final int vAuctionBoxBg = 2131368113;
  
  public static final int vBagUpdateTips = 2131368114;
  
  /**
   * vBlueScore2 is vBlueScore + 1, at 2131368116. The same holds further down for vRedScore and
   * vRedScore2, at 2131368191 and 2131368192, because no other name sorts between either pair.
   */
  public static final int vBlueScore = 2131368115;
  
  public static final int vBlueScore2 = 2131368116;
  
  public static final int vBorder = 2131368117;
  
  public static final int vBottomPadding = 2131368118;
  
  public static final int vBottomPanel = 2131368119;
  
  public static final int vBoxAwardBg = 2131368120;
  
  public static final int vBoxInfo = 2131368121;
  
  public static final int vByGift = 2131368122;
  
  public static final int vByGift2 = 2131368123;
  
  public static final int vByPerson = 2131368124;
  
  public static final int vChatApprentice = 2131368125;
  
  public static final int vChatCouple = 2131368126;
  
  public static final int vChatDriftBg = 2131368127;
  
  public static final int vChatDriftBottle = 2131368128;
  
  public static final int vChatDriftBottleBg = 2131368129;
  
  public static final int vChatDriftBottleBigBg = 2131368130;
  
  public static final int vChatDriftBottleReply = 2131368131;
  
  public static final int vChatDriftGroupVoice = 2131368132;
  
  public static final int vChatNormalLink = 2131368133;
  
  public static final int vChatQuoteMessage = 2131368134;
  
  public static final int vChatSendKeepsake = 2131368135;
  
  public static final int vChatSendRing = 2131368136;
  
  public static final int vDialogDriftingBottlesLineBottom = 2131368137;
  
  public static final int vDialogDriftingBottlesLineTop = 2131368138;
  
  public static final int vDialogDriftingBottlesSeekBg = 2131368139;
  
  public static final int vDialogDriftingBottlesSeekContentBg = 2131368140;
  
  public static final int vDialogDriftingBottlesSeekContentOnlineState = 2131368141;
  
  public static final int vDialogDriftingBottlesSeekOnlineState = 2131368142;
  
  public static final int vDialogDriftingBottlesSeekTextBg = 2131368143;
  
  public static final int vDialogDriftingBottlesSeekTextOnlineState = 2131368144;
  
  public static final int vDialogPalSendBg = 2131368145;
  
  public static final int vDialogPalSendRecordVoiceBg = 2131368146;
  
  public static final int vDialogPickBg = 2131368147;
  
  public static final int vDirectBrushLuckyTouchGuard = 2131368148;
  
  public static final int vDressTip = 2131368149;
  
  public static final int vDriftingBottlesRecordEmptyBg = 2131368150;
  
  public static final int vDriftingBottlesReplyBg = 2131368151;
  
  public static final int vDriftingBottlesReplyLineBottom = 2131368152;
  
  public static final int vDriftingBottlesReplyLineTop = 2131368153;
  
  public static final int vDriftingBottlesReplyOnlineState = 2131368154;
  
  public static final int vDriftingBottlesTaskTip = 2131368155;
  
  public static final int vDynamicGiftUserInfoBg = 2131368156;
  
  public static final int vDynamicShareWorkBg = 2131368157;
  
  public static final int vEnterAppBg = 2131368158;
  
  public static final int vEqualBlue = 2131368159;
  
  public static final int vEqualRed = 2131368160;
  
  public static final int vFans = 2131368161;
  
  public static final int vFansTip = 2131368162;
  
  public static final int vFocus = 2131368163;
  
  public static final int vFriend = 2131368164;
  
  public static final int vItemAuctionApplyBg = 2131368165;
  
  public static final int vItemAuctionApplyBoxIcon = 2131368166;
  
  public static final int vItemAuctionApplyGiftIcon = 2131368167;
  
  public static final int vItemDmBackground = 2131368168;
  
  public static final int vItemDriftingBottlesBg = 2131368169;
  
  public static final int vItemDriftingBottlesLineBottom = 2131368170;
  
  public static final int vItemDriftingBottlesLineTop = 2131368171;
  
  public static final int vItemDriftingBottlesOnlineState = 2131368172;
  
  public static final int vItemDriftingBottlesVoiceBg = 2131368173;
  
  public static final int vItemDriftingBottlesVoiceOnlineState = 2131368174;
  
  public static final int vItemGiftBagBg = 2131368175;
  
  public static final int vItemPalOnlineState = 2131368176;
  
  public static final int vMessageSingLine = 2131368177;
  
  public static final int vMine = 2131368178;
  
  public static final int vMonitorSwitchBG = 2131368179;
  
  public static final int vMonitorValueBG = 2131368180;
  
  public static final int vNoSongMonitorSwitchBG = 2131368181;
  
  public static final int vNoSongMonitorValueBG = 2131368182;
  
  public static final int vPageState = 2131368183;
  
  public static final int vPalCardOnlineState = 2131368184;
  
  public static final int vPanel = 2131368185;
  
  public static final int vPlayPanel = 2131368186;
  
  public static final int vPreviewController = 2131368187;
  
  public static final int vProgress1 = 2131368188;
  
  public static final int vProgress2 = 2131368189;
  
  public static final int vRecordPrepareMusicHeadsetTipBg = 2131368190;
  
  public static final int vRedScore = 2131368191;
  
  public static final int vRedScore2 = 2131368192;
  
  public static final int vRoomInviteHall = 2131368193;
  
  public static final int vRoomInviteLine = 2131368194;
  
  public static final int vRoomInviteQQ = 2131368195;
  
  public static final int vRoomInviteWechat = 2131368196;
  
  public static final int vRoomJoinNotify = 2131368197;
  
  public static final int vRoomNetStateDown = 2131368198;
  
  public static final int vRoomNetStateUp = 2131368199;
  
  public static final int vSearch = 2131368200;
  
  public static final int vSeeMe = 2131368201;
  
  public static final int vSeeMeTip = 2131368202;
  
  public static final int vSettingTip = 2131368203;
  
  public static final int vSingerHeaderImgBg = 2131368204;
  
  public static final int vSongAggregationBg = 2131368205;
  
  public static final int vSongRatingListSingSongBg = 2131368206;
  
  public static final int vSortState = 2131368207;
  
  public static final int vSplitLine = 2131368208;
  
  public static final int vTabDynamicNotifyTipAll = 2131368209;
  
  public static final int vTabTips = 2131368210;
  
  public static final int vW = 2131368211;
  
  /**
   * A name that is the start of a longer name sorts first. So vWAccompany, at 2131368212, comes
   * directly after the two-letter field above it at 2131368211, and vWB at 2131368213 likewise
   * comes before the longer vWB names.
   */
  public static final int vWAccompany = 2131368212;
  
  public static final int vWB = 2131368213;
  
  public static final int vWBarBottom = 2131368214;
  
  public static final int vWBarrageGuide = 2131368215;
  
  public static final int vWBarrageGuideBg = 2131368216;
  
  /**
   * vWBg at 2131368217 and vWbg, declared later at 2131368259, are distinct constants 42 apart.
   * The lowercase b in the second name places it after every vW name that continues with a capital
   * letter.
   */
  public static final int vWBg = 2131368217;
  
  public static final int vWBottom = 2131368218;
  
  public static final int vWBottomSheet = 2131368219;
  
  public static final int vWBottomSheetBg = 2131368220;
  
  public static final int vWBu = 2131368221;
  
  public static final int vWBubble = 2131368222;
  
  public static final int vWBuy = 2131368223;
  
  public static final int vWCard = 2131368224;
  
  public static final int vWCenter = 2131368225;
  
  public static final int vWCenter8 = 2131368226;
  
  public static final int vWCenterState = 2131368227;
  
  public static final int vWChatLinkCardView = 2131368228;
  
  public static final int vWChatShareDynamic = 2131368229;
  
  public static final int vWClose = 2131368230;
  
  public static final int vWCloseChe = 2131368231;
  
  public static final int vWCoin = 2131368232;
  
  public static final int vWCpBgTop = 2131368233;
  
  public static final int vWEmotion = 2131368234;
  
  public static final int vWGameTop = 2131368235;
  
  public static final int vWItemHeaderHeight = 2131368236;
  
  public static final int vWLeft = 2131368237;
  
  public static final int vWLeftCoin = 2131368238;
  
  public static final int vWManage = 2131368239;
  
  public static final int vWMask = 2131368240;
  
  public static final int vWMaskLayer = 2131368241;
  
  public static final int vWMyWork = 2131368242;
  
  public static final int vWName = 2131368243;
  
  public static final int vWNoTop = 2131368244;
  
  public static final int vWNotice = 2131368245;
  
  public static final int vWOriginal = 2131368246;
  
  public static final int vWRight = 2131368247;
  
  public static final int vWRightCoin = 2131368248;
  
  public static final int vWRising = 2131368249;
  
  public static final int vWRoomLeve = 2131368250;
  
  public static final int vWSelectUser = 2131368251;
  
  public static final int vWSpaceSendsBlessings = 2131368252;
  
  public static final int vWTop = 2131368253;
  
  public static final int vWTopName = 2131368254;
  
  public static final int vWUserName = 2131368255;
  
  public static final int vWUserTop = 2131368256;
  
  public static final int vWVideoCover = 2131368257;
  
  public static final int vWVoicePlay = 2131368258;
  
  public static final int vWbg = 2131368259;
  
  /**
   * The underscore in v_ sorts after capitals, so this run begins only once the vW names end with
   * vWbg at 2131368259. This field takes 2131368260.
   */
  public static final int v_bottom_mask = 2131368260;
  
  /**
   * ASCII ordering compares names character by character, not by numeric suffix, giving v_card0,
   * v_card01, v_card012, v_card02, v_card03, v_card04 and then v_card2. As a result, v_card0 + 2
   * is 2131368263, the value of v_card012, while v_card2 sits at 2131368267.
   */
  public static final int v_card0 = 2131368261;
  
  public static final int v_card01 = 2131368262;
  
  public static final int v_card012 = 2131368263;
  
  public static final int v_card02 = 2131368264;
  
  public static final int v_card03 = 2131368265;
  
  public static final int v_card04 = 2131368266;
  
  public static final int v_card2 = 2131368267;
  
  public static final int v_fans = 2131368268;
  
  public static final int v_follow = 2131368269;
  
  public static final int v_fortune = 2131368270;
  
  public static final int v_game_career_line = 2131368271;
  
  public static final int v_glamour = 2131368272;
  
  public static final int v_head_mask = 2131368273;
  
  public static final int v_limit_line = 2131368274;
  
  /**
   * v_panel, at 2131368275, and vPanel, at 2131368185, are separate constants 90 apart. Which of
   * the two names a caller uses decides the value it gets.
   */
  public static final int v_panel = 2131368275;
  
  public static final int v_progress_doit = 2131368276;
  
  public static final int v_record_music_state = 2131368277;
  
  public static final int v_room_pk_name_bg_blue = 2131368278;
  
  public static final int v_room_pk_name_bg_red = 2131368279;
  
  public static final int v_room_pk_process_blue = 2131368280;
  
  public static final int v_room_pk_process_red = 2131368281;
  
  public static final int v_room_pk_rank_bg_blue = 2131368282;
  
  public static final int v_room_pk_rank_bg_red = 2131368283;
  
  public static final int v_topic_bg_id = 2131368284;
  
  public static final int v_upload_record_music_rank_bg = 2131368285;
  
  /**
   * value follows the v_ fields because lowercase a sorts after the underscore. valueRichMan01 to
   * valueRichMan03 then take 2131368287 to 2131368289, so valueRichMan0N equals 2131368286 + N for
   * N from 1 to 3.
   */
  public static final int value = 2131368286;
  
  public static final int valueRichMan01 = 2131368287;
  
  public static final int valueRichMan02 = 2131368288;
  
  public static final int valueRichMan03 = 2131368289;
  
  public static final int value_view_cp_view_id = 2131368290;
  
  public static final int vertical = 2131368291;
  
  public static final int vertical_only = 2131368292;
  
  public static final int vestSetting = 2131368293;
  
  public static final int vestSettingArrow = 2131368294;
  
  public static final int vestTv = 2131368295;
  
  public static final int videoKtvBg = 2131368296;
  
  public static final int videoMask = 2131368297;
  
  public static final int video_current_time = 2131368298;
  
  public static final int video_decoder_gl_surface_view = 2131368299;
  
  public static final int video_item = 2131368300;
  
  public static final int video_line = 2131368301;
  
  public static final int video_position = 2131368302;
  
  public static final int video_quality_wrapper_area = 2131368303;
  
  public static final int videoplayer = 2131368304;
  
  public static final int view1 = 2131368305;
  
  public static final int viewActivityNewRedDot = 2131368306;
  
  public static final int viewBorder = 2131368307;
  
  public static final int viewBoxRedDot = 2131368308;
  
  public static final int viewDrift = 2131368309;
  
  public static final int viewFindBg = 2131368310;
  
  public static final int viewFuncRedDot = 2131368311;
  
  public static final int viewGiftRedDot = 2131368312;
  
  public static final int viewGrab1 = 2131368313;
  
  public static final int viewHeartIntimacy = 2131368314;
  
  public static final int viewHomeHeadBg = 2131368315;
  
  /**
   * viewLine0 and viewLine1 come right after viewLine, at 2131368317 and 2131368318. A shorter
   * name sorts before its extensions, and digits sort before the M of viewMasterRedDot.
   */
  public static final int viewLine = 2131368316;
  
  public static final int viewLine0 = 2131368317;
  
  public static final int viewLine1 = 2131368318;
  
  public static final int viewMasterRedDot = 2131368319;
  
  public static final int viewMessageHeadBg = 2131368320;
  
  public static final int viewMineHeadBg = 2131368321;
  
  public static final int viewNoticeRedDot = 2131368322;
  
  public static final int viewOnlineTag = 2131368323;
  
  /**
   * viewPager here and viewpager further down are 32 apart, at 2131368324 and 2131368356. Capital
   * P sorts before the lowercase letters, so the names between them include viewPanel1,
   * viewTopLine and every view_ field.
   */
  public static final int viewPager = 2131368324;
  
  public static final int viewPanel1 = 2131368325;
  
  public static final int viewPaperAircraft = 2131368326;
  
  public static final int viewPlayCardRedDot = 2131368327;
  
  public static final int viewPretendCPMatching = 2131368328;
  
  public static final int viewRedDot = 2131368329;
  
  public static final int viewStatusbar = 2131368330;
  
  public static final int viewTopCpClick = 2131368331;
  
  public static final int viewTopLine = 2131368332;
  
  public static final int viewTopWeekParent = 2131368333;
  
  public static final int view_anim_refresh_id = 2131368334;
  
  public static final int view_bg_already_receive = 2131368335;
  
  public static final int view_bg_progress = 2131368336;
  
  /**
   * Because they are compile-time constants, these fields can serve as case labels in a switch
   * statement, and no two labels drawn from this class can clash because no value repeats. Java
   * copies such values into the classes that use them, so those classes must be recompiled if a
   * value here changes.
   */
  public static final int view_close = 2131368337;
  
  public static final int view_confirm = 2131368338;
  
  public static final int view_current_select = 2131368339;
  
  public static final int view_data_bg = 2131368340;
  
  public static final int view_dialog_close_id = 2131368341;
  
  public static final int view_icon_already_receive = 2131368342;
  
  public static final int view_icon_bg = 2131368343;
  
  public static final int view_item_bottom_line_id = 2131368344;
  
  public static final int view_line_id = 2131368345;
  
  public static final int view_no_data_id = 2131368346;
  
  public static final int view_offset_helper = 2131368347;
  
  public static final int view_overlay = 2131368348;
  
  public static final int view_pager_emotion_id = 2131368349;
  
  public static final int view_pager_topic_id = 2131368350;
  
  public static final int view_space = 2131368351;
  
  public static final int view_transition = 2131368352;
  
  public static final int view_tree_lifecycle_owner = 2131368353;
  
  public static final int view_tree_saved_state_registry_owner = 2131368354;
  
  public static final int view_tree_view_model_store_owner = 2131368355;
  
  /**
   * viewpager, viewpagerB and viewpager_id are consecutive at 2131368356 to 2131368358. B sorts
   * before the underscore, and both longer names come after the bare name they begin with.
   */
  public static final int viewpager = 2131368356;
  
  public static final int viewpagerB = 2131368357;
  
  public static final int viewpager_id = 2131368358;
  
  public static final int vipCardBanner = 2131368359;
  
  public static final int vipCardCount = 2131368360;
  
  public static final int vipCardTitle = 2131368361;
  
  public static final int visible = 2131368362;
  
  public static final int visible_removing_fragment_view_tag = 2131368363;
  
  public static final int voiceAnimIcon = 2131368364;
  
  public static final int voiceContainer = 2131368365;
  
  public static final int voiceDuration = 2131368366;
  
  public static final int voiceIcon = 2131368367;
  
  public static final int voiceLoading = 2131368368;
  
  public static final int voiceMangeRule = 2131368369;
  
  public static final int voiceService = 2131368370;
  
  public static final int voiceServiceCount = 2131368371;
  
  public static final int voiceSetting = 2131368372;
  
  public static final int voiceSettingDetail = 2131368373;
  
  public static final int volume_image_tip = 2131368374;
  
  public static final int volume_progressbar = 2131368375;
  
  /**
   * vpContent, at 2131368376, and vp_content, at 2131368390, are separate constants. Every vp name
   * with a capital letter right after vp lies between them, because capitals sort before the
   * underscore.
   */
  public static final int vpContent = 2131368376;
  
  public static final int vpDriftingBottlesRecord = 2131368377;
  
  public static final int vpDynamicNotifyContent = 2131368378;
  
  public static final int vpEmoji = 2131368379;
  
  public static final int vpGiftCategory = 2131368380;
  
  public static final int vpPlaylistGroup = 2131368381;
  
  public static final int vpRecordPrepareMusic = 2131368382;
  
  public static final int vpRecordSearchSong = 2131368383;
  
  public static final int vpRecordSongList = 2131368384;
  
  public static final int vpSongAggregation = 2131368385;
  
  public static final int vpTabPanel = 2131368386;
  
  public static final int vpTemplate = 2131368387;
  
  public static final int vpUserGroupWorks = 2131368388;
  
  public static final int vpVoiceCardList = 2131368389;
  
  public static final int vp_content = 2131368390;
  
  public static final int vs_error_refresh = 2131368391;
  
  public static final int vs_loading = 2131368392;
  
  /**
   * vwBottom1 to vwBottom3 follow vwBottom at 2131368394 to 2131368396. vWBottom, declared much
   * earlier at 2131368218, is a different constant; the two names differ only in the case of w.
   */
  public static final int vwBottom = 2131368393;
  
  public static final int vwBottom1 = 2131368394;
  
  public static final int vwBottom2 = 2131368395;
  
  public static final int vwBottom3 = 2131368396;
  
  public static final int vwKtvTop = 2131368397;
  
  public static final int vwLeft = 2131368398;
  
  public static final int vwLocation = 2131368399;
  
  public static final int vwLuckyTimeKtvTop = 2131368400;
  
  public static final int vwOpen = 2131368401;
  
  public static final int vwRight = 2131368402;
  
  /**
   * vw_barrage starts the vw_ run right after vwRight (2131368402), since the underscore sorts
   * after capital R. vw_barrage_time_point follows at 2131368404 because a name comes before any
   * longer name it begins.
   */
  public static final int vw_barrage = 2131368403;
  
  public static final int vw_barrage_time_point = 2131368404;
  
  public static final int vw_divider2 = 2131368405;
  
  public static final int vw_emotion_top_id = 2131368406;
  
  public static final int vw_loading_id = 2131368407;
  
  public static final int vw_room_select_state_id = 2131368408;
  
  public static final int vw_sv_base_notice = 2131368409;
  
  /**
   * vwfFiled comes after the last vw_ name because lowercase f sorts after the underscore, which
   * gives it 2131368410.
   */
  public static final int vwfFiled = 2131368410;
  
  /**
   * waUserHeadKtv1 to waUserHeadKtv5 hold 2131368411 to 2131368415, so waUserHeadKtvN equals
   * 2131368410 + N for N from 1 to 5.
   */
  public static final int waUserHeadKtv1 = 2131368411;
  
  public static final int waUserHeadKtv2 = 2131368412;
  
  public static final int waUserHeadKtv3 = 2131368413;
  
  public static final int waUserHeadKtv4 = 2131368414;
  
  public static final int waUserHeadKtv5 = 2131368415;
  
  public static final int waiting_grab_mic_count_down = 2131368416;
  
  public static final int waiting_grab_mic_grab = 2131368417;
  
  public static final int waside_bar_id = 2131368418;
  
  public static final int wave = 2131368419;
  
  public static final int wealthValue = 2131368420;
  
  public static final int webPlayerView = 2131368421;
  
  /**
   * webView, web_view and webview differ only in case and an underscore, yet they hold three
   * distinct consecutive values: 2131368422, 2131368423 and 2131368424. They are ordered capital
   * V, then underscore, then lowercase v.
   */
  public static final int webView = 2131368422;
  
  public static final int web_view = 2131368423;
  
  public static final int webview = 2131368424;
  
  public static final int weekStar = 2131368425;
  
  public static final int west = 2131368426;
  
  public static final int when_playing = 2131368427;
  
  public static final int whiteBg = 2131368428;
  
  public static final int withText = 2131368429;
  
  public static final int withinBounds = 2131368430;
  
  public static final int wordsCount = 2131368431;
  
  public static final int wpRecordPrepareMusic = 2131368432;
  
  /**
   * wrap, wrap_content, wrap_content_constrained and wrap_reverse run from 2131368433 to
   * 2131368436. Each name comes before the longer names it begins, and wrap_reverse comes last
   * because r sorts after c.
   */
  public static final int wrap = 2131368433;
  
  public static final int wrap_content = 2131368434;
  
  public static final int wrap_content_constrained = 2131368435;
  
  public static final int wrap_reverse = 2131368436;
  
  public static final int wrapper_controls = 2131368437;
  
  public static final int wrapper_reset_rotate = 2131368438;
  
  public static final int wrapper_rotate_by_angle = 2131368439;
  
  public static final int wrapper_states = 2131368440;
  
  public static final int wv_gift_giving = 2131368441;
  
  public static final int x_left = 2131368442;
  
  public static final int x_right = 2131368443;
  
  public static final int year = 2131368444;
  
  public static final int zero_corner_chip = 2131368445;
  
  public static final int zone = 2131368446;
  
  /**
   * This is the highest value, 2131367965 + 482 = 2131368447, reached after 483 fields. It sits
   * 16115200 below Integer.MAX_VALUE (2147483647), so the whole range is positive and fits in an
   * int.
   */
  public static final int zoom = 2131368447;
}
