/*
 * Holds integer view ids for names running from ocr_take_photo_require_page to
 * rl_bottom_debris_me_item_4_id. Layout code and click handlers pass these values to findViewById
 * or compare them with View.getId(). The class has no state and no methods, so no call order
 * applies. Among the initialized fields, values rise with the names' character-code order.
 * Renaming a view can therefore move its number as well as the numbers of the names that sort
 * after it.
 */
package com.jalvetor.mutter;

/**
 * Each initialized field maps a view id name to the integer the Android resource table assigns to
 * it. A layout and the code that looks a view up by this name must agree on the value. The fields
 * are static final ints with constant initializers, so the compiler copies each value into every
 * class that reads it. If a value changes, classes that were not recompiled keep the old number
 * and their view lookups miss.
 */
public final class R$id {

    /**
     * The value splits by the standard Android resource id layout 0xPPTTEEEE. Here that gives
     * package 0x7f, type 0x0a and entry 0x0d07. All initialized fields in this class share the
     * 0x7f0a prefix and differ only in the low 16-bit entry.
     */
    public static final int ocr_take_photo_require_page = 0x7f0a0d07;
    /**
     * Neighbouring names take consecutive entries, so ocr_take_photo_require_page at 0x0d07 is
     * followed by ocr_take_photo_retry at 0x0d08. Adding or removing a name earlier in the sort
     * order shifts every later number. This is why the values have to be regenerated together
     * rather than edited one by one.
     */
    public static final int ocr_take_photo_retry = 0x7f0a0d08;
    /**
     * ocr_take_photo_shark (0x0d09) follows ocr_take_photo_retry (0x0d08) because, after the
     * shared prefix, 's' (0x73) is above 'r' (0x72). surface_view and take_button then continue at
     * 0x0d0a and 0x0d0b.
     */
    public static final int ocr_take_photo_shark = 0x7f0a0d09;
    public static final int ocr_take_photo_surface_view = 0x7f0a0d0a;
    public static final int ocr_take_photo_take_button = 0x7f0a0d0b;
    public static final int ocr_take_photo_top_tips = 0x7f0a0d0c;
    /**
     * ocr_take_photo_top_tips (0x0d0c) sorts before ocr_taken_picture_img (0x0d0d). At the ninth
     * character the underscore (0x5f) meets 'n' (0x6e), and the lower code wins even though the
     * second name reads as a longer word.
     */
    public static final int ocr_taken_picture_img = 0x7f0a0d0d;
    public static final int off = 0x7f0a0d0e;
    public static final int on = 0x7f0a0d0f;
    public static final int onAttachStateChangeListener = 0x7f0a0d10;
    public static final int onDateChanged = 0x7f0a0d11;
    public static final int onInterceptTouchReturnSwipe = 0x7f0a0d12;
    /**
     * The order is by character code, not by dictionary case. "onInterceptTouchReturnSwipe"
     * (0x0d12) sorts before "one" (0x0d13) because the capital I (0x49) is lower than the
     * lowercase e (0x65).
     */
    public static final int one = 0x7f0a0d13;
    public static final int one_key_share_clan = 0x7f0a0d14;
    public static final int one_key_share_text = 0x7f0a0d15;
    /**
     * onlineFriendCount (0x0d16) follows one_key_share_text (0x0d15) because the third characters
     * compare 'e' (0x65) with 'l' (0x6c). Word boundaries made of underscores play no part once an
     * earlier character differs.
     */
    public static final int onlineFriendCount = 0x7f0a0d16;
    public static final int onlineImg = 0x7f0a0d17;
    public static final int onlineTV = 0x7f0a0d18;
    /**
     * opBtn (0x0d19) precedes openBtn (0x0d1a) because capital 'B' (0x42) is below lowercase 'e'
     * (0x65) at the third character. openBtn, openNotice and openSkill then run B, N, S.
     */
    public static final int opBtn = 0x7f0a0d19;
    public static final int openBtn = 0x7f0a0d1a;
    public static final int openNotice = 0x7f0a0d1b;
    public static final int openSkill = 0x7f0a0d1c;
    /**
     * Numbered siblings follow the digit order of their names. option1, option2 and option3 take
     * 0x0d1d, 0x0d1e and 0x0d1f, and options1 through options3 continue at 0x0d20.
     */
    public static final int option1 = 0x7f0a0d1d;
    public static final int option2 = 0x7f0a0d1e;
    public static final int option3 = 0x7f0a0d1f;
    public static final int options1 = 0x7f0a0d20;
    public static final int options2 = 0x7f0a0d21;
    public static final int options3 = 0x7f0a0d22;
    public static final int optionspicker = 0x7f0a0d23;
    public static final int orderCount;
    public static final int orderGroup;
    public static final int orderIv = 0x7f0a0d26;
    public static final int orderLayout;
    public static final int orderTv;
    public static final int originalSwitch = 0x7f0a0d29;
    public static final int other = 0x7f0a0d2a;
    public static final int otherSetting;
    public static final int outCircle;
    public static final int outline = 0x7f0a0d2d;
    public static final int outmost_container = 0x7f0a0d2e;
    public static final int outsideView;
    /**
     * oval, overlay and overshoot take 0x0d30, 0x0d31 and 0x0d32. 'a' is below 'e' in the second
     * letter pair, and within the over- names 'l' is below 's'.
     */
    public static final int oval = 0x7f0a0d30;
    public static final int overlay = 0x7f0a0d31;
    public static final int overshoot = 0x7f0a0d32;
    /**
     * package_list (0x0d33) comes before packed (0x0d34) because the fifth letters are 'a' and
     * 'e'. padding (0x0d35) follows both, since 'd' beats 'c' at the third letter.
     */
    public static final int package_list = 0x7f0a0d33;
    public static final int packed = 0x7f0a0d34;
    public static final int padding = 0x7f0a0d35;
    public static final int pageStateView;
    public static final int panel = 0x7f0a0d37;
    /**
     * panel1 (0x0d38) sorts ahead of panelClick (0x0d3a) because a digit (0x31) is below any
     * capital (0x43 here). Capitals in turn precede the underscore, so panelNameTag (0x0d3c) comes
     * before panel_import (0x0d3d).
     */
    public static final int panel1 = 0x7f0a0d38;
    public static final int panelApprentice;
    public static final int panelClick = 0x7f0a0d3a;
    public static final int panelIntimate;
    public static final int panelNameTag = 0x7f0a0d3c;
    public static final int panel_import = 0x7f0a0d3d;
    /**
     * The paper_aircraft_ names share one long prefix, so they form one unbroken block of 41
     * entries from 0x0d3e to 0x0d66. Renaming one of them outside the prefix would move it out of
     * the block and shift the numbers in between.
     */
    public static final int paper_aircraft_back = 0x7f0a0d3e;
    public static final int paper_aircraft_chat = 0x7f0a0d3f;
    public static final int paper_aircraft_chat_back = 0x7f0a0d40;
    public static final int paper_aircraft_chat_fail_view = 0x7f0a0d41;
    public static final int paper_aircraft_chat_rv = 0x7f0a0d42;
    public static final int paper_aircraft_chat_srl = 0x7f0a0d43;
    public static final int paper_aircraft_chat_title = 0x7f0a0d44;
    public static final int paper_aircraft_green_cl = 0x7f0a0d45;
    public static final int paper_aircraft_green_iv = 0x7f0a0d46;
    public static final int paper_aircraft_green_rtv = 0x7f0a0d47;
    public static final int paper_aircraft_new_reply_cl = 0x7f0a0d48;
    public static final int paper_aircraft_new_reply_num_tv = 0x7f0a0d49;
    public static final int paper_aircraft_new_reply_num_tv_flag = 0x7f0a0d4a;
    public static final int paper_aircraft_new_reply_rv = 0x7f0a0d4b;
    /**
     * paper_aircraft_no_pick_iv (0x0d4c) follows the new_reply names ending at 0x0d4b, because
     * "ne" against "no" is decided by 'e' (0x65) below 'o' (0x6f).
     */
    public static final int paper_aircraft_no_pick_iv = 0x7f0a0d4c;
    public static final int paper_aircraft_orange_cl = 0x7f0a0d4d;
    public static final int paper_aircraft_orange_iv = 0x7f0a0d4e;
    public static final int paper_aircraft_orange_rtv = 0x7f0a0d4f;
    public static final int paper_aircraft_pick_avatar = 0x7f0a0d50;
    /**
     * pick_avatar_bg_iv (0x0d51) comes before pick_avatar_border (0x0d52). Both continue from
     * pick_avatar_b, and 'g' (0x67) is below 'o' (0x6f).
     */
    public static final int paper_aircraft_pick_avatar_bg_iv = 0x7f0a0d51;
    public static final int paper_aircraft_pick_avatar_border = 0x7f0a0d52;
    public static final int paper_aircraft_pick_iv = 0x7f0a0d53;
    public static final int paper_aircraft_pick_name = 0x7f0a0d54;
    public static final int paper_aircraft_pick_sex = 0x7f0a0d55;
    public static final int paper_aircraft_pick_text_iv = 0x7f0a0d56;
    public static final int paper_aircraft_pick_tv = 0x7f0a0d57;
    /**
     * paper_aircraft_pink_cl (0x0d58) follows every pick_ name, ending with pick_tv at 0x0d57,
     * since "pic" against "pin" is settled by 'c' below 'n'.
     */
    public static final int paper_aircraft_pink_cl = 0x7f0a0d58;
    public static final int paper_aircraft_pink_iv = 0x7f0a0d59;
    public static final int paper_aircraft_pink_rtv = 0x7f0a0d5a;
    public static final int paper_aircraft_purple_cl = 0x7f0a0d5b;
    public static final int paper_aircraft_purple_iv = 0x7f0a0d5c;
    public static final int paper_aircraft_purple_rtv = 0x7f0a0d5d;
    public static final int paper_aircraft_red_cl = 0x7f0a0d5e;
    public static final int paper_aircraft_red_iv = 0x7f0a0d5f;
    public static final int paper_aircraft_red_rtv = 0x7f0a0d60;
    public static final int paper_aircraft_send_iv = 0x7f0a0d61;
    public static final int paper_aircraft_send_tv = 0x7f0a0d62;
    public static final int paper_aircraft_setting = 0x7f0a0d63;
    public static final int paper_aircraft_svga = 0x7f0a0d64;
    public static final int paper_aircraft_tips = 0x7f0a0d65;
    public static final int paper_aircraft_title = 0x7f0a0d66;
    /**
     * parallax (0x0d67) sorts right after paper_aircraft_title (0x0d66). The third letters 'p'
     * (0x70) and 'r' (0x72) decide the order before any later character is read.
     */
    public static final int parallax = 0x7f0a0d67;
    public static final int parent = 0x7f0a0d68;
    public static final int parentBanner;
    /**
     * parentLayout through parentVipCardBanner sort by their capital initial L, P, R, V. The
     * parent_ names follow them from 0x0d6e to 0x0d70 because the underscore is above every
     * capital.
     */
    public static final int parentLayout = 0x7f0a0d6a;
    public static final int parentPanel = 0x7f0a0d6b;
    public static final int parentRelative = 0x7f0a0d6c;
    public static final int parentVipCardBanner = 0x7f0a0d6d;
    public static final int parent_bottom = 0x7f0a0d6e;
    public static final int parent_matrix = 0x7f0a0d6f;
    public static final int parent_talk_face = 0x7f0a0d70;
    /**
     * part1 to part5 take 0x0d71 to 0x0d75 in digit order. They sort after the parent names
     * because 't' is above 'e' at the fourth character.
     */
    public static final int part1 = 0x7f0a0d71;
    public static final int part2 = 0x7f0a0d72;
    public static final int part3 = 0x7f0a0d73;
    public static final int part4 = 0x7f0a0d74;
    public static final int part5 = 0x7f0a0d75;
    public static final int password = 0x7f0a0d76;
    /**
     * password01 (0x0d77) and password02 (0x0d78) precede password_toggle (0x0d79) because digits
     * (0x30 and up) are below the underscore (0x5f).
     */
    public static final int password01 = 0x7f0a0d77;
    public static final int password02 = 0x7f0a0d78;
    public static final int password_toggle = 0x7f0a0d79;
    public static final int path = 0x7f0a0d7a;
    public static final int pathRelative = 0x7f0a0d7b;
    /**
     * pay2 (0x0d7c) comes before payNow (0x0d7d) because '2' (0x32) is below 'N' (0x4e).
     */
    public static final int pay2 = 0x7f0a0d7c;
    public static final int payNow = 0x7f0a0d7d;
    /**
     * Every pa name ends before the first pb name, whatever its length. pbDirectBrush (0x0d7e)
     * directly follows payNow (0x0d7d), and pbDriftingBottlesReply (0x0d7f) follows it because 'i'
     * is below 'r'.
     */
    public static final int pbDirectBrush = 0x7f0a0d7e;
    public static final int pbDriftingBottlesReply = 0x7f0a0d7f;
    public static final int pbDynamicGiftLevel = 0x7f0a0d80;
    public static final int pbDynamicGiftLevelPre = 0x7f0a0d81;
    public static final int pbItemDriftingBottles = 0x7f0a0d82;
    public static final int pbItemDriftingBottlesVoice = 0x7f0a0d83;
    public static final int pbLevel;
    public static final int pbLevelPre;
    public static final int pbLevelPreBuff;
    public static final int pbProgress = 0x7f0a0d87;
    public static final int pbSingTogetherProgress = 0x7f0a0d88;
    public static final int pbTagVoice = 0x7f0a0d89;
    /**
     * An underscore (0x5f) sorts after capital letters but before lowercase ones. So pbVoicePlay
     * at 0x0d8a comes before the pb_ names, and those come before peekHeight.
     */
    public static final int pbVoicePlay = 0x7f0a0d8a;
    public static final int pb_box;
    public static final int pb_upload_progress;
    public static final int peekHeight = 0x7f0a0d8d;
    public static final int penalty = 0x7f0a0d8e;
    public static final int percent = 0x7f0a0d8f;
    /**
     * permissionText (0x0d91) sorts before permissionsLayout (0x0d92). Both continue from
     * permission, and capital 'T' (0x54) is below lowercase 's' (0x73), although a dictionary
     * would place the plural first.
     */
    public static final int permissionIcon = 0x7f0a0d90;
    public static final int permissionText = 0x7f0a0d91;
    public static final int permissionsLayout = 0x7f0a0d92;
    public static final int personCenter = 0x7f0a0d93;
    public static final int personTab;
    public static final int personTabLayout;
    public static final int personViewPager;
    /**
     * personal_count (0x0d97) comes after personCenter and the personTab names because lowercase
     * 'a' is above every capital at the seventh character.
     */
    public static final int personal_count = 0x7f0a0d97;
    public static final int phoneLogin = 0x7f0a0d98;
    public static final int phoneNum;
    public static final int pic1 = 0x7f0a0d9a;
    public static final int pic2 = 0x7f0a0d9b;
    public static final int pic3 = 0x7f0a0d9c;
    public static final int picName1 = 0x7f0a0d9d;
    public static final int picName2 = 0x7f0a0d9e;
    public static final int picName3 = 0x7f0a0d9f;
    /**
     * picOne, picThree and picTwo take 0x0da0, 0x0da1 and 0x0da2, ordered by their letters, not
     * their meaning. Code that walks these ids by number gets three before two.
     */
    public static final int picOne = 0x7f0a0da0;
    public static final int picThree = 0x7f0a0da1;
    public static final int picTwo = 0x7f0a0da2;
    /**
     * picType1 (0x0da3) follows picTwo (0x0da2) because, after "picT", 'w' (0x77) is below 'y'
     * (0x79).
     */
    public static final int picType1 = 0x7f0a0da3;
    public static final int picType2 = 0x7f0a0da4;
    public static final int picType3 = 0x7f0a0da5;
    public static final int pin = 0x7f0a0da6;
    public static final int pitchView = 0x7f0a0da7;
    public static final int pk;
    public static final int pkBtn;
    public static final int pkResultSvga;
    public static final int pkTimeFoldRoot;
    public static final int pkValue;
    public static final int place = 0x7f0a0dad;
    public static final int placeHolder;
    public static final int plaintext = 0x7f0a0daf;
    public static final int playerView = 0x7f0a0db0;
    public static final int playingGame;
    public static final int pointFade = 0x7f0a0db2;
    public static final int pointMove = 0x7f0a0db3;
    /**
     * position (0x0db4) sorts before positiveBtn (0x0db5) because the seventh letters are 'o' and
     * 'v'. postLayout and poster follow, with 'L' below 'e'.
     */
    public static final int position = 0x7f0a0db4;
    public static final int positiveBtn = 0x7f0a0db5;
    public static final int positiveLayout = 0x7f0a0db6;
    public static final int postLayout = 0x7f0a0db7;
    public static final int poster = 0x7f0a0db8;
    public static final int present = 0x7f0a0db9;
    public static final int presentCount = 0x7f0a0dba;
    public static final int presentName = 0x7f0a0dbb;
    /**
     * pretendCPCardParent (0x0dbc) and pretendCPCardView (0x0dbd) precede pretendCardTitle
     * (0x0dbe) because capital 'P' (0x50) is below lowercase 'a' (0x61).
     */
    public static final int pretendCPCardParent = 0x7f0a0dbc;
    public static final int pretendCPCardView = 0x7f0a0dbd;
    public static final int pretendCardTitle = 0x7f0a0dbe;
    public static final int preview_image = 0x7f0a0dbf;
    public static final int price = 0x7f0a0dc0;
    public static final int profit = 0x7f0a0dc1;
    /**
     * progressBar (0x0dc3) and progress_bar (0x0dc6) are separate names with separate values. A
     * layout that declares one cannot be found with the other, so lookups must use the exact
     * spelling the layout uses.
     */
    public static final int progress = 0x7f0a0dc2;
    public static final int progressBar = 0x7f0a0dc3;
    public static final int progressBar1 = 0x7f0a0dc4;
    public static final int progressLottie = 0x7f0a0dc5;
    public static final int progress_bar = 0x7f0a0dc6;
    public static final int progress_bar_id = 0x7f0a0dc7;
    public static final int progress_circular = 0x7f0a0dc8;
    public static final int progress_down_id = 0x7f0a0dc9;
    public static final int progress_horizontal = 0x7f0a0dca;
    public static final int progress_level = 0x7f0a0dcb;
    public static final int progress_seekbar = 0x7f0a0dcc;
    public static final int progress_view = 0x7f0a0dcd;
    public static final int ps_complete_select = 0x7f0a0dce;
    public static final int ps_iv_arrow = 0x7f0a0dcf;
    public static final int ps_iv_delete = 0x7f0a0dd0;
    public static final int ps_iv_left_back = 0x7f0a0dd1;
    public static final int ps_rl_album_bg = 0x7f0a0dd2;
    public static final int ps_rl_album_click = 0x7f0a0dd3;
    public static final int ps_tv_cancel = 0x7f0a0dd4;
    public static final int ps_tv_complete = 0x7f0a0dd5;
    public static final int ps_tv_editor = 0x7f0a0dd6;
    public static final int ps_tv_photo = 0x7f0a0dd7;
    public static final int ps_tv_preview = 0x7f0a0dd8;
    /**
     * ps_tv_select_num (0x0dd9) precedes ps_tv_selected (0x0dda) because the underscore (0x5f) is
     * below 'e' (0x65). ps_tv_selected_word (0x0ddb) follows as an extension of ps_tv_selected.
     */
    public static final int ps_tv_select_num = 0x7f0a0dd9;
    public static final int ps_tv_selected = 0x7f0a0dda;
    public static final int ps_tv_selected_word = 0x7f0a0ddb;
    public static final int ps_tv_title = 0x7f0a0ddc;
    public static final int ps_tv_video = 0x7f0a0ddd;
    public static final int publishDynamic;
    public static final int pv_record_music;
    public static final int pwContainer;
    public static final int pwNum1;
    public static final int pwNum2;
    public static final int pwNum3;
    public static final int pwNum4;
    public static final int pw_input = 0x7f0a0de5;
    /**
     * qrCodeSvga (0x0de6) comes before query (0x0de7) because the second letters are 'r' (0x72)
     * and 'u' (0x75).
     */
    public static final int qrCodeSvga = 0x7f0a0de6;
    public static final int query = 0x7f0a0de7;
    public static final int question1;
    public static final int question2;
    public static final int question3;
    public static final int question4;
    public static final int quiteSwitch;
    /**
     * radial (0x0ded) precedes radio (0x0dee) because the fifth letters compare 'a' with 'o'.
     * radioGuardIcon (0x0def) extends radio and so follows it directly.
     */
    public static final int radial = 0x7f0a0ded;
    public static final int radio = 0x7f0a0dee;
    public static final int radioGuardIcon = 0x7f0a0def;
    public static final int radioStationMatch;
    /**
     * rang_seek_id (0x0df1) sorts before range (0x0df2) because the underscore is below 'e' at the
     * fifth character.
     */
    public static final int rang_seek_id = 0x7f0a0df1;
    public static final int range = 0x7f0a0df2;
    public static final int rankBg;
    /**
     * rankCount1 to rankCount4 (0x0df4 to 0x0df7) and rankHead1 to rankHead4 (0x0df8 to 0x0dfb)
     * each count up in digit order. 'C' below 'H' keeps the count group first.
     */
    public static final int rankCount1 = 0x7f0a0df4;
    public static final int rankCount2 = 0x7f0a0df5;
    public static final int rankCount3 = 0x7f0a0df6;
    public static final int rankCount4 = 0x7f0a0df7;
    public static final int rankHead1 = 0x7f0a0df8;
    public static final int rankHead2 = 0x7f0a0df9;
    public static final int rankHead3 = 0x7f0a0dfa;
    public static final int rankHead4 = 0x7f0a0dfb;
    public static final int rankImg;
    public static final int rankIndex = 0x7f0a0dfd;
    public static final int rankName1 = 0x7f0a0dfe;
    public static final int rankName2 = 0x7f0a0dff;
    /**
     * The entry part counts up across the byte boundary without a gap. rankName2 at 0x0dff is
     * followed by rankName3 at 0x0e00, and the package and type bytes stay the same.
     */
    public static final int rankName3 = 0x7f0a0e00;
    public static final int rankName4 = 0x7f0a0e01;
    public static final int rankNum;
    public static final int rankTagLayout1;
    public static final int rankTagLayout2;
    public static final int rankViewPager;
    public static final int rank_avatar = 0x7f0a0e06;
    public static final int ratio = 0x7f0a0e07;
    /**
     * rbAll (0x0e08), the rbChannel names and rbFans (0x0e0c) run A, C, F. rbFollow (0x0e0d)
     * follows rbFans because 'a' is below 'o'.
     */
    public static final int rbAll = 0x7f0a0e08;
    public static final int rbChannelAli = 0x7f0a0e09;
    public static final int rbChannelCoin = 0x7f0a0e0a;
    public static final int rbChannelWechat = 0x7f0a0e0b;
    public static final int rbFans = 0x7f0a0e0c;
    public static final int rbFollow = 0x7f0a0e0d;
    public static final int rcList = 0x7f0a0e0e;
    public static final int reImg = 0x7f0a0e0f;
    public static final int receiveMessageSwitch;
    public static final int receiveOrder;
    /**
     * receiveOrderNotice (0x0e12) precedes receive_message_switch (0x0e13) because capital 'O'
     * (0x4f) is below the underscore (0x5f). The camel-case and underscore spellings are distinct
     * ids.
     */
    public static final int receiveOrderNotice = 0x7f0a0e12;
    public static final int receive_message_switch = 0x7f0a0e13;
    public static final int recommendSetting = 0x7f0a0e14;
    public static final int recoverIntimacyView = 0x7f0a0e15;
    public static final int rectangle = 0x7f0a0e16;
    public static final int rectangles = 0x7f0a0e17;
    public static final int recycler;
    public static final int recyclerGuard;
    public static final int recyclerRoom;
    public static final int recyclerView;
    /**
     * recyclerView0 (0x0e1c) and recyclerView2 (0x0e1d) are adjacent because no recyclerView1 name
     * exists here. No number is held back for an absent name. Both precede recyclerViewEndLight
     * (0x0e1e), since digits are below capitals.
     */
    public static final int recyclerView0 = 0x7f0a0e1c;
    public static final int recyclerView2 = 0x7f0a0e1d;
    public static final int recyclerViewEndLight = 0x7f0a0e1e;
    public static final int recyclerViewEndSendLight = 0x7f0a0e1f;
    public static final int recyclerViewGame = 0x7f0a0e20;
    public static final int recyclerViewLuxurious = 0x7f0a0e21;
    public static final int recyclerViewQuick = 0x7f0a0e22;
    public static final int recyclerViewRecently = 0x7f0a0e23;
    public static final int recyclerViewShare;
    /**
     * recyclerViewTag (0x0e25) comes before recyclerView_id (0x0e26) for the same character-code
     * reason: capital T sorts lower than the underscore. Code that assumes names sorted
     * case-insensitively would place these two the other way round.
     */
    public static final int recyclerViewTag = 0x7f0a0e25;
    public static final int recyclerView_id = 0x7f0a0e26;
    public static final int recyclerView_message;
    /**
     * recycler_gallery (0x0e28) comes after every recyclerView name because capital 'V' (0x56) is
     * below the underscore (0x5f) at the ninth character.
     */
    public static final int recycler_gallery = 0x7f0a0e28;
    public static final int recycler_view = 0x7f0a0e29;
    public static final int recycler_view_debris_play_id = 0x7f0a0e2a;
    public static final int recycler_view_play_id = 0x7f0a0e2b;
    public static final int recycler_view_room = 0x7f0a0e2c;
    public static final int recycler_view_topic_id = 0x7f0a0e2d;
    public static final int recyclerview;
    /**
     * recyclerview01 (0x0e2f) sorts after all recycler_ names because the underscore (0x5f) is
     * below lowercase 'v' (0x76). So three spellings of one word fall into three separate runs.
     */
    public static final int recyclerview01 = 0x7f0a0e2f;
    public static final int recyclerviewSilver = 0x7f0a0e30;
    public static final int recyclerview_id;
    public static final int recyclerview_item_id = 0x7f0a0e32;
    public static final int red;
    public static final int redBg = 0x7f0a0e34;
    public static final int redEnvelopesLottie;
    public static final int redLuckyTimeBg = 0x7f0a0e36;
    public static final int redPacket = 0x7f0a0e37;
    public static final int redPacketIMG = 0x7f0a0e38;
    public static final int redScore = 0x7f0a0e39;
    public static final int redTimeFoldRoot;
    public static final int refresh = 0x7f0a0e3b;
    public static final int refreshLayout;
    /**
     * refresh_layout (0x0e3d) comes before refreshlayout_id (0x0e3e) because the eighth characters
     * are the underscore and 'l'.
     */
    public static final int refresh_layout = 0x7f0a0e3d;
    public static final int refreshlayout_id = 0x7f0a0e3e;
    public static final int relationSVGA = 0x7f0a0e3f;
    public static final int relativeBack = 0x7f0a0e40;
    public static final int relativeNetworkError = 0x7f0a0e41;
    /**
     * relayout (0x0e42) follows relativeNetworkError (0x0e41) because "relat" against "relay" is
     * decided by 't' below 'y'. reload_btn then follows, with 'a' below 'o'.
     */
    public static final int relayout = 0x7f0a0e42;
    public static final int reload_btn = 0x7f0a0e43;
    public static final int remarks = 0x7f0a0e44;
    public static final int repeatPlay = 0x7f0a0e45;
    public static final int replay_text = 0x7f0a0e46;
    public static final int report;
    /**
     * The four request_number_singing_ names take 0x0e48 to 0x0e4b. collapsing_toolbar precedes
     * coordinator because 'l' is below 'o'.
     */
    public static final int request_number_singing_app_bar = 0x7f0a0e48;
    public static final int request_number_singing_banner = 0x7f0a0e49;
    public static final int request_number_singing_collapsing_toolbar = 0x7f0a0e4a;
    public static final int request_number_singing_coordinator = 0x7f0a0e4b;
    public static final int restart = 0x7f0a0e4c;
    public static final int resultSvga;
    /**
     * retry_bg (0x0e4e) precedes retry_btn (0x0e4f) because 'g' is below 't'. retry_layout
     * (0x0e50) follows, with 'b' below 'l'.
     */
    public static final int retry_bg = 0x7f0a0e4e;
    public static final int retry_btn = 0x7f0a0e4f;
    public static final int retry_layout = 0x7f0a0e50;
    public static final int return_img = 0x7f0a0e51;
    public static final int reverse = 0x7f0a0e52;
    public static final int reverseSawtooth = 0x7f0a0e53;
    /**
     * right (0x0e54) leads its extensions. rightToLeft (0x0e59) sorts before rightTop (0x0e5a)
     * because capital 'L' is below lowercase 'p'. right_to_left (0x0e60) is a different id from
     * rightToLeft.
     */
    public static final int right = 0x7f0a0e54;
    public static final int rightBottom = 0x7f0a0e55;
    public static final int rightBottomCrop = 0x7f0a0e56;
    public static final int rightCenter = 0x7f0a0e57;
    public static final int rightCenterCrop = 0x7f0a0e58;
    public static final int rightToLeft = 0x7f0a0e59;
    public static final int rightTop = 0x7f0a0e5a;
    public static final int rightTopCrop = 0x7f0a0e5b;
    public static final int right_chorus_view;
    public static final int right_icon = 0x7f0a0e5d;
    public static final int right_left = 0x7f0a0e5e;
    public static final int right_side = 0x7f0a0e5f;
    public static final int right_to_left = 0x7f0a0e60;
    public static final int ring = 0x7f0a0e61;
    /**
     * Names that differ only in a suffix still get separate ids. rivAllRoomJoinHeaderLeft (0x0e62)
     * and rivAllRoomJoinHeaderRight (0x0e63) must stay distinct, or two views in one layout would
     * resolve to the same lookup.
     */
    public static final int rivAllRoomJoinHeaderLeft = 0x7f0a0e62;
    public static final int rivAllRoomJoinHeaderRight = 0x7f0a0e63;
    public static final int rivChatQuoteMessage = 0x7f0a0e64;
    public static final int rivChorusHeader = 0x7f0a0e65;
    public static final int rivCpApplyHeader = 0x7f0a0e66;
    public static final int rivCpConclusionHeaderLeft = 0x7f0a0e67;
    public static final int rivCpConclusionHeaderRight = 0x7f0a0e68;
    public static final int rivDMControllerHeader = 0x7f0a0e69;
    public static final int rivDialogDriftingBottlesSeekContentHeader;
    public static final int rivDialogDriftingBottlesSeekHeader;
    public static final int rivDialogDriftingBottlesSeekTextHeader;
    public static final int rivDialogPickHeader;
    public static final int rivDriftingBottlesReplyHeader;
    public static final int rivDynamicGiftUserHeader;
    public static final int rivDynamicShareWorkCodeCover;
    public static final int rivDynamicShareWorkCover;
    public static final int rivItemAuctionApplyHeader = 0x7f0a0e72;
    public static final int rivItemDriftingBottlesHeader = 0x7f0a0e73;
    public static final int rivItemDriftingBottlesVoiceHeader = 0x7f0a0e74;
    public static final int rivItemDynamicNotifyCover;
    public static final int rivItemDynamicNotifyFamilyHeader;
    public static final int rivItemDynamicNotifyHeader;
    public static final int rivItemDynamicPraiseHeader = 0x7f0a0e78;
    /**
     * rivItemPalHeader (0x0e79) precedes rivItemPalHeadgear (0x0e7a). Both continue from
     * rivItemPalHead, and 'e' is below 'g'.
     */
    public static final int rivItemPalHeader = 0x7f0a0e79;
    public static final int rivItemPalHeadgear = 0x7f0a0e7a;
    public static final int rivItemPalImg = 0x7f0a0e7b;
    public static final int rivItemPalOnePic = 0x7f0a0e7c;
    /**
     * rivItemPalThreePicCenter, Left and Right run 0x0e7d to 0x0e7f by their C, L, R initials.
     * rivItemPalTwoPicLeft (0x0e80) follows because 'h' is below 'w'.
     */
    public static final int rivItemPalThreePicCenter = 0x7f0a0e7d;
    public static final int rivItemPalThreePicLeft = 0x7f0a0e7e;
    public static final int rivItemPalThreePicRight = 0x7f0a0e7f;
    public static final int rivItemPalTwoPicLeft = 0x7f0a0e80;
    public static final int rivItemPalTwoPicRight = 0x7f0a0e81;
    public static final int rivItemSongAggregationCover = 0x7f0a0e82;
    public static final int rivItemSongListSongCover = 0x7f0a0e83;
    public static final int rivItemSongRatingHeader = 0x7f0a0e84;
    public static final int rivMaximumPrice = 0x7f0a0e85;
    public static final int rivMentorGuideHead = 0x7f0a0e86;
    public static final int rivMessageSingHeader = 0x7f0a0e87;
    public static final int rivMusicianV = 0x7f0a0e88;
    public static final int rivPalCardHeader = 0x7f0a0e89;
    public static final int rivPalCardOnePic = 0x7f0a0e8a;
    public static final int rivPalCardThreePicCenter = 0x7f0a0e8b;
    public static final int rivPalCardThreePicLeft = 0x7f0a0e8c;
    public static final int rivPalCardThreePicRight = 0x7f0a0e8d;
    public static final int rivPalCardTwoPicLeft = 0x7f0a0e8e;
    public static final int rivPalCardTwoPicRight = 0x7f0a0e8f;
    public static final int rivPalSendCardHead = 0x7f0a0e90;
    /**
     * rivPaperAircraftHeadPic (0x0e91) follows rivPalSendCardHead (0x0e90) because 'l' (0x6c) is
     * below 'p' (0x70). It is a separate name from the paper_aircraft_ block earlier.
     */
    public static final int rivPaperAircraftHeadPic = 0x7f0a0e91;
    public static final int rivPersonCenterV = 0x7f0a0e92;
    public static final int rivPraiseHeader = 0x7f0a0e93;
    public static final int rivRelationSummonHeader = 0x7f0a0e94;
    public static final int rivRoomInviteCover;
    /**
     * Because these are compile-time constants, they can serve as case labels in a switch on a
     * clicked view's id. A value that is not a constant here could not be used that way.
     */
    public static final int rivSearchClanRoomCover = 0x7f0a0e96;
    public static final int rivSearchClanRoomUserHeadCover = 0x7f0a0e97;
    public static final int rivSingerHeaderImg = 0x7f0a0e98;
    public static final int rivSongAggregationSongCover;
    public static final int rivSongRatingListSingSongHeader;
    public static final int rivTalkQuoteImg = 0x7f0a0e9b;
    public static final int rivTemplateStyleCover = 0x7f0a0e9c;
    public static final int rivToUserRoomCover = 0x7f0a0e9d;
    public static final int rivUserHeader;
    public static final int rivUserProfileClanCover = 0x7f0a0e9f;
    /**
     * riv_chat_clan_invitation_apply_cover (0x0ea0) directly follows rivUserProfileClanCover
     * (0x0e9f). All riv names with a capital fourth character sort below the underscore, so they
     * come first.
     */
    public static final int riv_chat_clan_invitation_apply_cover = 0x7f0a0ea0;
    public static final int riv_chat_family_cover = 0x7f0a0ea1;
    public static final int riv_header = 0x7f0a0ea2;
    public static final int riv_master_header = 0x7f0a0ea3;
    public static final int riv_room_family_cover = 0x7f0a0ea4;
    /**
     * The pk rank names for blue take 0x0ea5 to 0x0ea7 and those for red take 0x0ea8 to 0x0eaa.
     * first, second and third happen to fall in rank order because 'f' is below 's' and 's' is
     * below 't'.
     */
    public static final int riv_room_pk_rank_blue_first = 0x7f0a0ea5;
    public static final int riv_room_pk_rank_blue_second = 0x7f0a0ea6;
    public static final int riv_room_pk_rank_blue_third = 0x7f0a0ea7;
    public static final int riv_room_pk_rank_red_first = 0x7f0a0ea8;
    public static final int riv_room_pk_rank_red_second = 0x7f0a0ea9;
    public static final int riv_room_pk_rank_red_third = 0x7f0a0eaa;
    public static final int riv_upload_record_music_cover = 0x7f0a0eab;
    public static final int riv_user_profile_room_cover = 0x7f0a0eac;
    /**
     * Two-letter names follow the same ordering rule as the longer ones. rl at 0x0ead comes right
     * before rlAli at 0x0eae, since a name sorts ahead of any longer name that starts with it.
     */
    public static final int rl = 0x7f0a0ead;
    public static final int rlAli = 0x7f0a0eae;
    public static final int rlBag;
    /**
     * rlBag01 (0x0eb0) is followed by rlBag012 (0x0eb1) because a name that is a prefix of another
     * sorts first.
     */
    public static final int rlBag01 = 0x7f0a0eb0;
    public static final int rlBag012 = 0x7f0a0eb1;
    public static final int rlBag2;
    public static final int rlBarrage;
    public static final int rlBarrageBase = 0x7f0a0eb4;
    public static final int rlBlacklist = 0x7f0a0eb5;
    public static final int rlBottomSheet = 0x7f0a0eb6;
    public static final int rlCustomGift = 0x7f0a0eb7;
    public static final int rlDressUp = 0x7f0a0eb8;
    public static final int rlGiftPavilion = 0x7f0a0eb9;
    public static final int rlGuildJoinRoom;
    public static final int rlHistory = 0x7f0a0ebb;
    public static final int rlInput = 0x7f0a0ebc;
    public static final int rlLeave;
    public static final int rlLightUpGift = 0x7f0a0ebe;
    public static final int rlLike = 0x7f0a0ebf;
    public static final int rlNoLightUpGift = 0x7f0a0ec0;
    public static final int rlRecordSearchSongHistory = 0x7f0a0ec1;
    /**
     * rlReeMic (0x0ec2) follows rlRecordSearchSongHistory (0x0ec1) because, after "rlRe", 'c' is
     * below 'e'.
     */
    public static final int rlReeMic = 0x7f0a0ec2;
    public static final int rlRoom = 0x7f0a0ec3;
    /**
     * rlRoomBg (0x0ec4) directly follows rlRoom (0x0ec3) as its extension. rlRoomPlay and
     * rlRoomVest continue in B, P, V order.
     */
    public static final int rlRoomBg = 0x7f0a0ec4;
    public static final int rlRoomPlay = 0x7f0a0ec5;
    public static final int rlRoomVest = 0x7f0a0ec6;
    public static final int rlSearch = 0x7f0a0ec7;
    public static final int rlSong = 0x7f0a0ec8;
    public static final int rlSongAggregationTitle;
    public static final int rlTitle = 0x7f0a0eca;
    public static final int rlTop;
    public static final int rlTop2;
    public static final int rlUserHeadKtv = 0x7f0a0ecd;
    public static final int rlVideo = 0x7f0a0ece;
    public static final int rlVideoTop;
    public static final int rlVideoTopTop = 0x7f0a0ed0;
    public static final int rlVipCard = 0x7f0a0ed1;
    public static final int rlVoice;
    /**
     * rlWeChat (0x0ed3) precedes rlWelcome (0x0ed4) because capital 'C' (0x43) is below lowercase
     * 'l' (0x6c).
     */
    public static final int rlWeChat = 0x7f0a0ed3;
    public static final int rlWelcome = 0x7f0a0ed4;
    /**
     * rl_alipay_id (0x0ed5) opens the rl_ names right after rlWelcome (0x0ed4), since the
     * underscore is above every capital.
     */
    public static final int rl_alipay_id = 0x7f0a0ed5;
    public static final int rl_barrage_big = 0x7f0a0ed6;
    public static final int rl_barrage_time = 0x7f0a0ed7;
    public static final int rl_base_top_join = 0x7f0a0ed8;
    public static final int rl_bill_room_item_1_id = 0x7f0a0ed9;
    public static final int rl_bill_room_item_2_id = 0x7f0a0eda;
    public static final int rl_bill_room_item_3_id = 0x7f0a0edb;
    public static final int rl_bill_room_item_4_id = 0x7f0a0edc;
    /**
     * rl_bill_room_item_6_id (0x0edd) directly follows rl_bill_room_item_4_id (0x0edc). No item_5
     * name exists, so no value sits between them.
     */
    public static final int rl_bill_room_item_6_id = 0x7f0a0edd;
    public static final int rl_bill_room_item_7_id = 0x7f0a0ede;
    /**
     * rl_bill_room_item_cancel_id (0x0edf) comes after the numbered items because '7' (0x37) is
     * below 'c' (0x63).
     */
    public static final int rl_bill_room_item_cancel_id = 0x7f0a0edf;
    /**
     * rl_bottom_debris_me_item_1_id (0x0ee0) follows the rl_bill names because 'i' is below 'o' at
     * the fifth character.
     */
    public static final int rl_bottom_debris_me_item_1_id = 0x7f0a0ee0;
    public static final int rl_bottom_debris_me_item_2_id = 0x7f0a0ee1;
    public static final int rl_bottom_debris_me_item_3_id = 0x7f0a0ee2;
    /**
     * Related numbered entries keep their relative order only while no new name falls between
     * them. rl_bottom_debris_me_item_1_id through _4_id currently run from 0x0ee0 to 0x0ee3 in
     * sequence.
     */
    public static final int rl_bottom_debris_me_item_4_id = 0x7f0a0ee3;
}
