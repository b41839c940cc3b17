package com.jalvetor.mutter.network.api;

import ai.zile.app.base.retrofit.BaseResult;

import com.jalvetor.mutter.base.bean.BaseBean;
import com.jalvetor.mutter.base.db.bean.MyUrlBean;
import com.jalvetor.mutter.base.im.bean.IMConfigInfoBean;
import com.jalvetor.mutter.base.im.bean.RoomJoinInfoBean;
import com.jalvetor.mutter.common.bean.ChannelGiftInfo;
import com.jalvetor.mutter.common.bean.GiftBagInfo;
import com.jalvetor.mutter.common.bean.PemInfo;
import com.jalvetor.mutter.common.bean.StaticStateResourceBean;
import com.jalvetor.mutter.game.response.bean.GameChannelInfoBean;
import com.jalvetor.mutter.game.response.bean.GameSendMessageResponseBean;
import com.jalvetor.mutter.manage.api.bean.ContractExitResultBean;
import com.jalvetor.mutter.manage.api.bean.CpInfoBean;
import com.jalvetor.mutter.manage.api.bean.FriendsBean;
import com.jalvetor.mutter.manage.api.bean.GiftGiveRespBean;
import com.jalvetor.mutter.manage.api.bean.GiftPanelInfo;
import com.jalvetor.mutter.manage.api.bean.GoodsNamingBean;
import com.jalvetor.mutter.manage.api.bean.LocationInfo;
import com.jalvetor.mutter.manage.api.bean.NormalGiftPanelInfo;
import com.jalvetor.mutter.manage.api.bean.PageInfoBean;
import com.jalvetor.mutter.manage.api.bean.PartnerTitleInfoBean;
import com.jalvetor.mutter.manage.api.bean.RoomMicReportRequestBean;
import com.jalvetor.mutter.manage.api.bean.StayAliveRespBean;
import com.jalvetor.mutter.manage.api.bean.UserAgreeBean;
import com.jalvetor.mutter.manage.api.bean.UserFriendBean;
import com.jalvetor.mutter.manage.api.bean.UserFriendUsageBean;
import com.jalvetor.mutter.manage.api.bean.UserSimpleBean;
import com.jalvetor.mutter.manage.bean.BottomBarRedDotBean;
import com.jalvetor.mutter.manage.bean.CallFansBean;
import com.jalvetor.mutter.manage.bean.ClanTaskMessage;
import com.jalvetor.mutter.manage.bean.ConfigBean;
import com.jalvetor.mutter.manage.bean.ConfigGameBean;
import com.jalvetor.mutter.manage.bean.ContractGoodsInfo;
import com.jalvetor.mutter.manage.bean.HealthStatusBean;
import com.jalvetor.mutter.manage.bean.LevelConfigBean;
import com.jalvetor.mutter.manage.bean.LevelProgressBean;
import com.jalvetor.mutter.manage.bean.PlayCardInfo;
import com.jalvetor.mutter.manage.bean.RingGoodsInfo;
import com.jalvetor.mutter.manage.bean.UpgradeConfig;
import com.jalvetor.mutter.mine.ui.expectencounter.bean.TacticMessageListInfo;
import com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean.DataInfo;
import com.jalvetor.mutter.mine.ui.main.sub.signature.bean.SignatureCommitBean;
import com.jalvetor.mutter.mine.ui.main.sub.signature.bean.SignatureItemBean;
import com.jalvetor.mutter.mine.ui.main.sub.union.bean.AlipayVerifyBean;
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.AccompanyTimesBean;
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.DaemonRankBean;
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.TodayRevenueBean;
import com.jalvetor.mutter.mine.ui.profile.sub.customgift.sub.pavilion.bean.CustomGoodInfo;
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.UserDetailPerBean2;
import com.jalvetor.mutter.ui.cp.bean.ConclusionApplyInfo;
import com.jalvetor.mutter.ui.cp.bean.FriendRequests;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendActiveInfo;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendListInfoBean;
import com.jalvetor.mutter.ui.cp.bean.resp.GroupListBean;
import com.jalvetor.mutter.ui.cp.bean.resp.GroupTemporaryBean;
import com.jalvetor.mutter.ui.dynamic.bean.AtUserListBean;
import com.jalvetor.mutter.ui.dynamic.bean.BoxOpenInfo;
import com.jalvetor.mutter.ui.dynamic.bean.BoxProgressInfo;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicClanInfo;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentInfo;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicNewsNumBean;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicPublishResultInfo;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicShareWorkCodeInfo;
import com.jalvetor.mutter.ui.dynamic.bean.UploadDanMu;
import com.jalvetor.mutter.ui.dynamic.bean.WorkDynamicInfo;
import com.jalvetor.mutter.ui.home.activity.chatlobby.bean.ChatroomRedPackSendBean;
import com.jalvetor.mutter.ui.home.bean.ChatRoomHomeInfo;
import com.jalvetor.mutter.ui.home.bean.FirstRechargeState;
import com.jalvetor.mutter.ui.home.bean.GuideKtvGrabRoomInfo;
import com.jalvetor.mutter.ui.home.bean.GuideRoomInfo;
import com.jalvetor.mutter.ui.home.bean.HomeSeekFriendBean;
import com.jalvetor.mutter.ui.home.bean.MatchingRecordInfo;
import com.jalvetor.mutter.ui.home.bean.MentorPushInfo;
import com.jalvetor.mutter.ui.home.bean.MonthlyCardBean;
import com.jalvetor.mutter.ui.home.bean.MonthlyCardRewardListBean;
import com.jalvetor.mutter.ui.home.bean.NewCpRankBean;
import com.jalvetor.mutter.ui.home.bean.NewUserRoomPushBean;
import com.jalvetor.mutter.ui.home.bean.OnlineFriendsBean;
import com.jalvetor.mutter.ui.home.bean.QuickMatchRoomBean;
import com.jalvetor.mutter.ui.home.bean.RoomTopSingerBean;
import com.jalvetor.mutter.ui.home.bean.RoomsInfo;
import com.jalvetor.mutter.ui.home.bean.SuperStarRankIteamBean;
import com.jalvetor.mutter.ui.home.bean.UploadVideoConfigInfo;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.ClanListBean;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanInfoBean;
import com.jalvetor.mutter.ui.pal.bean.PalInfo;
import com.jalvetor.mutter.ui.personalcenter.bean.BillDealingsPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.BillRespBean;
import com.jalvetor.mutter.ui.personalcenter.bean.BlackListPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.CoupleRewardBean;
import com.jalvetor.mutter.ui.personalcenter.bean.GiftWallPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.LuckGoodsInfoPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.LuckHistoryInfoPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.NobleHotBean;
import com.jalvetor.mutter.ui.personalcenter.bean.PayOrderPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.PayOrderStatusInfo;
import com.jalvetor.mutter.ui.personalcenter.bean.ProfileRingInfoBean;
import com.jalvetor.mutter.ui.personalcenter.bean.SilverConversionInfo;
import com.jalvetor.mutter.ui.personalcenter.bean.ToCashConfigInfo;
import com.jalvetor.mutter.ui.personalcenter.bean.UserDetailPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.UserDynamicBean;
import com.jalvetor.mutter.ui.personalcenter.bean.UserSafe;
import com.jalvetor.mutter.ui.present.bean.DirectBrushLuckySelectResult;
import com.jalvetor.mutter.ui.present.bean.DirectBrushPlayInfo;
import com.jalvetor.mutter.ui.present.bean.FreeGiftInfo;
import com.jalvetor.mutter.ui.present.bean.GoodsSendTypeNumBean;
import com.jalvetor.mutter.ui.present.bean.RechargeWindowBean;
import com.jalvetor.mutter.ui.present.bean.SurpriseBoxInfo;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;
import com.jalvetor.mutter.ui.purchase.bean.RollResultPurBean;
import com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean;
import com.jalvetor.mutter.ui.register.bean.LoginBean;
import com.jalvetor.mutter.ui.register.bean.TokenBean;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.register.bean.UserLevelBean;
import com.jalvetor.mutter.ui.room.bean.ClanGashaponInfo;
import com.jalvetor.mutter.ui.room.bean.GameTicketNumBean;
import com.jalvetor.mutter.ui.room.bean.HeartBeatValueBean;
import com.jalvetor.mutter.ui.room.bean.MusicBean;
import com.jalvetor.mutter.ui.room.bean.OmiaiStepInfo;
import com.jalvetor.mutter.ui.room.bean.OpenReedPack2Bean;
import com.jalvetor.mutter.ui.room.bean.OpenRoomGameBean;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomCooperativeCombatBean;
import com.jalvetor.mutter.ui.room.bean.RoomGameInfo;
import com.jalvetor.mutter.ui.room.bean.RoomGameInfoBean;
import com.jalvetor.mutter.ui.room.bean.RoomGameUserListBean;
import com.jalvetor.mutter.ui.room.bean.RoomHourBean;
import com.jalvetor.mutter.ui.room.bean.RoomPkTimeInfo;
import com.jalvetor.mutter.ui.room.bean.RoomQRCodeBean;
import com.jalvetor.mutter.ui.room.bean.RoomToolbarListBean;
import com.jalvetor.mutter.ui.room.bean.RoomVipCardUserInfo;
import com.jalvetor.mutter.ui.room.bean.SwindlePopUpBean;
import com.jalvetor.mutter.ui.room.bean.TarotUserDetail;
import com.jalvetor.mutter.ui.room.bean.TeamListBean;
import com.jalvetor.mutter.ui.room.bean.TeamTypeBean;
import com.jalvetor.mutter.ui.room.bean.UserGiftGoodsListBean;
import com.jalvetor.mutter.ui.room.bean.resp.MikeInfoListSfBean;
import com.jalvetor.mutter.ui.room.bean.resp.RoomBglListBean;
import com.jalvetor.mutter.ui.room.bean.resp.RoomStartInfo;
import com.jalvetor.mutter.ui.room.bean.resp.TalkGroupInfoBean;
import com.jalvetor.mutter.ui.room.bean.resp.UserGiftTimesInfoBean;
import com.jalvetor.mutter.ui.room.bean.resp.UserInfoPageSfBean;
import com.jalvetor.mutter.ui.room.bean.resp.UserInfoSfBean;
import com.jalvetor.mutter.ui.soultag.bean.UserMatchRate;
import com.jalvetor.mutter.ui.talk.bean.ChatUserInfoBean;
import com.jalvetor.mutter.ui.talk.bean.GroupMemberBean;
import com.jalvetor.mutter.ui.talk.bean.IsGetRedPacketBean;
import com.jalvetor.mutter.ui.talk.bean.PretendCPInfoBean;
import com.jalvetor.mutter.ui.talk.bean.RedPacketBean;
import com.jalvetor.mutter.ui.talk.bean.StationMsgData;
import com.jalvetor.mutter.ui.talk.bean.UnUseRedPacketListBean;
import com.jalvetor.mutter.wxapi.bean.WeChatUserInfoBean;

import j.y;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface MutterApi {

    @FormUrlEncoded
    @Headers("AudioRoom:takeMicUp")
    @POST
    f.a.p<BaseBean<Integer>> takeMicUp(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("mikeIndex") int mikeIndex, @Field("extern") String extern);


    /**
     * Raw BaseBean reply: the data part is untyped, and callers that read it must cast. The other
     * mic and room-admin calls that return a raw BaseBean share this.
     */
    @FormUrlEncoded
    @POST
    f.a.p<BaseBean> lockMic(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("mikeIndex") int mikeIndex, @Field("extern") String extern);


    @FormUrlEncoded
    @POST
    f.a.p<BaseBean> muteUser(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("uid") int uid, @Field("time") long time, @Field("extern") String extern);


    @FormUrlEncoded
    @POST
    f.a.p<BaseBean> playMusic(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("musicId") int musicId, @Field("extern") String extern);

    /**
     * Form fields are written in parameter order. The keys match operateSongForUser, but toUserId
     * is a String here and is dropped if null.
     */
    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<Object>> operateSong(@Url String url, @Field("operateType") String operateType, @Field("songId") String songId, @Field("toUserId") String toUserId, @Field("extern") String extern, @Field("roomNo") int roomNo, @Field("roomType") int roomType);


    @FormUrlEncoded
    @Headers("AudioRoom:takeMicDown")
    @POST
    f.a.p<BaseBean> takeMicDown(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("extern") String extern);


    @FormUrlEncoded
    @POST
    f.a.p<BaseBean> inviteUserToMic(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("uid") int uid, @Field("mikeIndex") int mikeIndex, @Field("extern") String extern);


    @FormUrlEncoded
    @POST
    f.a.p<BaseBean> unlockMic(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("mikeIndex") int mikeIndex, @Field("extern") String extern);


    @FormUrlEncoded
    @POST
    f.a.p<BaseBean> closeMic(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("mikeIndex") int mikeIndex, @Field("extern") String extern);


    @FormUrlEncoded
    @POST
    f.a.p<BaseBean> lockRoom(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("extern") String extern);


    @FormUrlEncoded
    @POST
    f.a.p<BaseBean> removeRoomTopic(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("topicId") int topicId, @Field("extern") String extern);


    @FormUrlEncoded
    @POST
    f.a.p<BaseBean> setRoomTopic(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("topicId") int topicId, @Field("extern") String extern);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<Object>> giveGoods(@Url String url, @Field("goodsId") int goodsId, @Field("goodsConvertCount") int goodsConvertCount, @Field("goodsReceiveUid") int goodsReceiveUid);


    /**
     * code is an int and goes out in plain decimal, so a code typed as 0421 reaches the server as
     * 421. checkVerifyCode, submitVerifyCode and changeBindPhone take the code as a String
     * instead.
     */
    @GET
    f.a.p<BaseBean<LoginBean>> loginWithCode(@Url String url, @Query("code") int code);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<BoxOpenInfo>> openBox(@Url String url, @Field("boxId") int boxId);


    @GET
    f.a.p<BaseBean<Object>> requestFriend(@Url String url, @Query("uid") int uid, @Query("source") int source, @Query("msg_extern") String msg_extern);


    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<LoginBean>> bindPhone(@Url String url, @Field("phone") String phone, @Field("bindType") String bindType, @Field("useMob") int useMob, @Field("code") int code);

    /**
     * The password goes as a form field in the body, not in the URL.
     */
    @FormUrlEncoded
    @POST
    f.a.y<BaseBean<String>> setPassword(@Url String url, @Field("password") String password);

    @FormUrlEncoded
    @POST
    f.a.y<BaseBean<String>> verifyPassword(@Url String url, @Field("password") String password);

    @FormUrlEncoded
    @POST
    f.a.y<BaseBean<String>> changePassword(@Url String url, @Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<Object>> addFriendWithMessage(@Url String url, @Field("uid") int uid, @Field("msg_extern") String msg_extern);


    @FormUrlEncoded
    @POST
    f.a.f_2<BaseResult<Object>> inviteGame(@Url String url, @Field("gameId") String gameId, @Field("toUserId") String toUserId, @Field("gameRoomId") String gameRoomId, @Field("extern") String extern, @Field("checkWorld") String checkWorld);


    @FormUrlEncoded
    @POST
    f.a.f_2<BaseResult<RoomGameInfoBean>> getRoomGameInfo(@Url String url, @Field("roomId") int roomId);

    /**
     * processStep is a byte, so only -128..127 fit, and it is sent as a signed decimal. A cast
     * such as (byte) 200 reaches the server as -56.
     */
    @FormUrlEncoded
    @POST
    f.a.f_2<BaseResult<String>> nextProcessStep(@Url String url, @Field("roomId") int roomId, @Field("processStep") byte processStep);

    @FormUrlEncoded
    @POST
    f.a.f_2<BaseResult<RoomGameUserListBean>> getRoomGameUserList(@Url String url, @Field("roomId") int roomId);

    @FormUrlEncoded
    @POST
    f.a.f_2<BaseResult<Object>> endRoomGame(@Url String url, @Field("roomId") int roomId);

    /**
     * choice is a byte and is sent as a signed decimal in the range -128..127.
     */
    @FormUrlEncoded
    @POST
    f.a.f_2<BaseResult<Integer>> makeChoice(@Url String url, @Field("roomId") int roomId, @Field("userId") int userId, @Field("choice") byte choice);

    /**
     * Every value is a String, including roomNo, roomType and uid. Any of them passed as null is
     * dropped from the form.
     */
    @FormUrlEncoded
    @POST
    f.a.f_2<BaseResult<GameSendMessageResponseBean>> sendGameMessage(@Url String url, @Field("roomNo") String roomNo, @Field("roomType") String roomType, @Field("uid") String uid, @Field("content") String content, @Field("type") String type, @Field("extern") String extern);


    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<Object>> removeFromBlackList(@Url String url, @Field("uid") String uid);


    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<Object>> followUsers(@Url String url, @Field("uids") String uids);


    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<Object>> sendRoomContent(@Url String url, @Field("roomId") int roomId, @Field("body") String body);


    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<Object>> deleteFriend(@Url String url, @Field("uid") String uid, @Field("extern") String extern);


    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<Object>> updateUserAttr(@Url String url, @Field("attr") String attr);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<GoodsNumInfoPerBean>> sendGiftToUser(@Url String url, @Field("uid") String uid, @Field("giftId") int giftId, @Field("giftNum") int giftNum, @Field("sendType") int sendType, @Field("globalNoticeStatus") int globalNoticeStatus, @Field("extern") String extern, @Field("from") String from);


    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<GiftGiveRespBean>> sendComboGift(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("toUserId") int toUserId, @Field("giftId") int giftId, @Field("giftNum") int giftNum, @Field("addGiftNum") int addGiftNum, @Field("sendTimesId") long sendTimesId, @Field("globalNoticeStatus") int globalNoticeStatus, @Field("extern") String extern);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<GiftGiveRespBean>> sendRoomGift(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("uid") int uid, @Field("giftId") int giftId, @Field("giftNum") int giftNum, @Field("sendTimesId") long sendTimesId, @Field("sendType") int sendType, @Field("globalNoticeStatus") int globalNoticeStatus, @Field("source") int source, @Field("extern") String extern);


    /**
     * isAll is a boolean, written into the form as the text "true" or "false". uidList carries all
     * receivers in one string field.
     */
    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<GiftGiveRespBean>> sendRoomGiftBatch(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("uidList") String uidList, @Field("giftId") int giftId, @Field("giftNum") int giftNum, @Field("sendTimesId") long sendTimesId, @Field("sendType") int sendType, @Field("globalNoticeStatus") int globalNoticeStatus, @Field("extern") String extern, @Field("isAll") boolean isAll);

    /**
     * Sends a raw body. The reply is a raw BaseBean, so its data part is untyped.
     */
    @POST
    f.a.p<BaseBean> postRawBody(@Url String url, @Body y body);


    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<GoodsNumInfoPerBean>> sendGift(@Url String url, @Field("uid") String uid, @Field("giftId") int giftId, @Field("giftNum") int giftNum, @Field("sendType") int sendType, @Field("globalNoticeStatus") int globalNoticeStatus, @Field("extern") String extern);


    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<GoodsNumInfoPerBean>> sendDynamicGift(@Url String url, @Field("uid") int uid, @Field("contentId") int contentId, @Field("giftId") int giftId, @Field("giftNum") int giftNum, @Field("sendType") int sendType, @Field("globalNoticeStatus") int globalNoticeStatus);


    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<GoodsNumInfoPerBean>> sendClanGift(@Url String url, @Field("uids") String uids, @Field("giftId") int giftId, @Field("giftNum") int giftNum, @Field("sendType") int sendType, @Field("globalNoticeStatus") int globalNoticeStatus, @Field("extern") String extern, @Field("clanId") int clanId);


    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<TokenBean>> thirdPartyLogin(@Url String url, @Field("thirdPartyData") String thirdPartyData, @Field("type") int type, @Field("ticket") String ticket, @Field("randstr") String randstr, @Field("oaId") String oaId);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<LoginBean>> phoneLogin(@Url String url, @Field("phone") String phone, @Field("useMob") int useMob, @Field("code") int code, @Field("ticket") String ticket, @Field("randstr") String randstr, @Field("oaId") String oaId);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<DynamicPublishResultInfo>> publishVideoDynamic(@Url String url, @Field("content") String content, @Field("atInfoStr") String atInfoStr, @Field("topicId") String topicId, @Field("belongAddress") String belongAddress, @Field("videoInfo") String videoInfo, @Field("videoImages") String videoImages);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<Object>> followUser(@Url String url, @Field("toUserId") String toUserId, @Field("from") String from, @Field("extern") String extern);

    /**
     * status is a byte and is sent as a signed decimal. goodsId is always sent, while extern and
     * from are dropped when null.
     */
    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<Object>> replyGoodsRequest(@Url String url, @Field("uid") String uid, @Field("key") String key, @Field("status") byte status, @Field("goodsId") int goodsId, @Field("extern") String extern, @Field("from") String from);


    @POST
    f.a.p<BaseBean> setRelationStatusFrom(@Url String url, @Query("uid") int uid, @Query("key") String key, @Query("status") String status, @Query("extern") String extern, @Query("from") String from);


    /**
     * Same keys as setRelationStatusFrom, minus from. Both send their values in the query string
     * of an empty-bodied POST.
     */
    @POST
    f.a.p<BaseBean> setRelationStatus(@Url String url, @Query("uid") int uid, @Query("key") String key, @Query("status") String status, @Query("extern") String extern);


    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<Object>> reportSongScore(@Url String url, @Field("toUserId") String toUserId, @Field("songId") String songId, @Field("songIndex") int songIndex, @Field("previousScore") int previousScore, @Field("averageScore") int averageScore, @Field("totalScore") int totalScore, @Field("roomNo") int roomNo, @Field("roomType") int roomType);


    @POST
    f.a.f_2<BaseResult<Object>> createTeam(@Url String url, @Query("roomNo") int roomNo, @Query("captainId") int captainId, @Query("teamType") String teamType, @Query("teamLevel") String teamLevel, @Query("teamTag") String teamTag, @Query("teamDesc") String teamDesc);


    @POST
    f.a.f_2<BaseResult<Object>> disbandTeam(@Url String url, @Query("roomNo") int roomNo);


    @FormUrlEncoded
    @POST
    f.a.f_2<BaseResult<Object>> updateClanInfo(@Url String url, @Field("clanId") int clanId, @Field("clanHeadPic") String clanHeadPic, @Field("clanName") String clanName, @Field("clanAnnouncement") String clanAnnouncement);

    /**
     * Same keys as updateClanInfo, but carried in the query string of an empty-bodied POST instead
     * of a form body. Null strings are dropped from the query.
     */
    @POST
    f.a.f_2<BaseResult<Object>> modifyClanInfo(@Url String url, @Query("clanId") int clanId, @Query("clanHeadPic") String clanHeadPic, @Query("clanName") String clanName, @Query("clanAnnouncement") String clanAnnouncement);


    @GET
    f.a.p<BaseBean<List<ShopInfoPurBean>>> getLuckShopList(@Url String url, @Query("luckType") int luckType);


    @POST
    f.a.f_2<BaseResult<ChatroomRedPackSendBean>> sendChatroomRedPack(@Url String url, @Query("number") int number, @Query("minute") int minute, @Query("coin") int coin, @Query("extern") String extern);


    @GET
    f.a.p<BaseBean<String>> getServerTime(@Url String url);

    @GET
    f.a.f_2<BaseResult<GameChannelInfoBean>> getWorldChannelInfo(@Url String url, @Query("worldChat") String worldChat);

    @GET
    f.a.f_2<BaseResult<GameChannelInfoBean>> getRoomChannelInfo(@Url String url, @Query("roomId") String roomId);


    /**
     * danMuStartTime and audioDuration are boxed Longs. Passing null removes each field from the
     * form entirely rather than sending 0 or an empty value. The int fields are always present.
     */
    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<DynamicCommentBean>> commentDynamic(@Url String url, @Field("objId") int objId, @Field("objUserId") int objUserId, @Field("commentContent") String commentContent, @Field("atInfoStr") String atInfoStr, @Field("resourceType") int resourceType, @Field("resourceUrl") String resourceUrl, @Field("danMuStartTime") Long danMuStartTime, @Field("audioDuration") Long audioDuration, @Field("aligning") String aligning, @Field("extend") String extend);


    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<DynamicCommentBean>> replyComment(@Url String url, @Field("replyId") String replyId, @Field("commentId") int commentId, @Field("commentUserId") int commentUserId, @Field("commentObjId") int commentObjId, @Field("commentObjUserId") int commentObjUserId, @Field("replyUserId") int replyUserId, @Field("replyContent") String replyContent, @Field("atInfoStr") String atInfoStr, @Field("resourceType") int resourceType, @Field("resourceUrl") String resourceUrl);


    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<Object>> respondFriendRequest(@Url String url, @Field("toUserId") String toUserId, @Field("status") int status, @Field("foreignKey") String foreignKey, @Field("extern") String extern);


    @POST
    f.a.f_2<BaseResult<Object>> joinTeam(@Url String url, @Query("roomNo") int roomNo, @Query("captainId") int captainId);

    @POST
    f.a.f_2<BaseResult<Object>> exitTeam(@Url String url, @Query("roomNo") int roomNo, @Query("captainId") int captainId);


    @GET
    f.a.p<BaseBean<RoomJoinInfoBean>> getRoomJoinInfo(@Url String url, @Query("roomNo") String roomNo,@Query("isReload") int isReload);


    @POST
    f.a.f_2<BaseResult<Object>> quitClan(@Url String url, @Query("clanId") int clanId);

    @GET
    f.a.f_2<BaseResult<List<DataInfo>>> getTacticSettings(@Url String url, @Query("accostId") int accostId);

    @GET
    f.a.f_2<BaseResult<List<UserGiftGoodsListBean>>> getUserGiftGoodsList(@Url String url, @Query("type") int type);


    @GET
    f.a.f_2<BaseResult<List<GoodsNumInfoPerBean>>> getGoodsNumList(@Url String url);


    @GET
    f.a.f_2<BaseResult<RoomGameInfo>> getRoomGame(@Url String url, @Query("roomId") int roomId);

    @FormUrlEncoded
    @POST
    f.a.f_2<BaseResult<Object>> applyClan(@Url String url, @Field("clanId") int clanId, @Field("requestType") int requestType);

    @GET
    f.a.f_2<BaseResult<List<UserInfo>>> getUserInfoList(@Url String url);

    @GET
    f.a.f_2<BaseResult<List<RoomToolbarListBean>>> getRoomToolbarList(@Url String url, @Query("roomId") int roomId, @Query("roomType") int roomType);

    /**
     * Raw body with the reply read as BaseResult<Object> rather than a BaseBean.
     */
    @POST
    f.a.f_2<BaseResult<Object>> postJsonResult(@Url String url, @Body y body);

    @POST
    f.a.f_2<BaseResult<SignatureCommitBean>> commitSignature(@Url String url, @Query("signType") int signType, @Query("signPosition") int signPosition);

    /**
     * from is a boxed Integer and is left out of the query when null. userId is always sent.
     */
    @GET
    f.a.f_2<BaseResult<AlipayVerifyBean>> alipayVerify(@Url String url, @Query("userId") int userId, @Query("certName") String certName, @Query("certNo") String certNo, @Query("returnUrl") String returnUrl, @Query("bizCode") String bizCode, @Query("from") Integer from);

    @POST
    f.a.p<BaseBean<List<GoodsNumInfoPerBean>>> convertUserGoods(@Url String url, @Query("userGoodsId") int userGoodsId, @Query("goodsConvertCount") int goodsConvertCount);

    @POST
    f.a.f_2<BaseResult<GameTicketNumBean>> receiveGameTicket(@Url String url);

    @GET
    f.a.f_2<BaseResult<List<TarotUserDetail>>> getTarotUsers(@Url String url);

    @GET
    f.a.p<BaseBean<String>> exchangeCode(@Url String url, @Query("exchangeId") String exchangeId);

    @GET
    f.a.f_2<BaseResult<List<HeartBeatValueBean>>> getHeartBeatValues(@Url String url, @Query("roomId") int roomId);


    @POST
    f.a.f_2<BaseResult<String>> setGuardPassword(@Url String url, @Query("password") int password, @Query("code") int code, @Query("phone") String phone, @Query("useMob") int useMob, @Query("addOrCancel") int addOrCancel);

    @GET
    f.a.p<BaseBean<Object>> checkVerifyCode(@Url String url, @Query("code") String code, @Query("useMob") int useMob);

    @FormUrlEncoded
    @POST
    f.a.f_2<BaseResult<List<GoodsNumInfoPerBean>>> convertShopGoods(@Url String url, @Field("goodsShopId") int goodsShopId, @Field("goodsConvertCount") int goodsConvertCount);

    @GET
    f.a.f_2<BaseResult<AccompanyTimesBean>> getAccompanyTimes(@Url String url, @Query("toUserId") int toUserId);


    @POST
    f.a.f_2<BaseResult<String>> saveAccost(@Url String url, @Query("userAccostDetails") String userAccostDetails, @Query("accostId") int accostId, @Query("accostName") String accostName);

    @GET
    f.a.f_2<BaseResult<List<TodayRevenueBean>>> getTodayRevenue(@Url String url, @Query("userId") int userId);

    @GET
    f.a.f_2<BaseResult<SuperStarRankIteamBean>> getSuperStarRank(@Url String url);


    @GET
    f.a.f_2<BaseResult<UserDetailPerBean2>> getUserDetail(@Url String url);

    @GET
    f.a.f_2<BaseResult<RoomQRCodeBean>> getRoomQRCode(@Url String url, @Query("roomId")int roomId);

    @GET
    f.a.f_2<BaseResult<Object>> reportGameResult(@Url String url, @Query("roomNo") int roomNo, @Query("win") int win);

    @GET
    f.a.f_2<BaseResult<SignatureItemBean>> getSignatureItem(@Url String url);

    @GET
    f.a.p<BaseBean<GroupTemporaryBean>> getGroupTemporary(@Url String url);

    @GET
    f.a.f_2<BaseResult<TacticMessageListInfo>> getTacticMessages(@Url String url);

    /**
     * seconds is a boxed Integer and is omitted when null. roomNo and toRoomNo are always sent.
     */
    @GET
    f.a.p<BaseBean<Object>> linkRoom(@Url String url, @Query("roomNo") int roomNo, @Query("toRoomNo") int toRoomNo, @Query("seconds") Integer seconds);


    @GET
    f.a.f_2<BaseResult<SwindlePopUpBean>> getSwindlePopUp(@Url String url, @Query("money") int money);

    @GET
    f.a.f_2<BaseResult<List<RoomCooperativeCombatBean>>> getCooperativeCombat(@Url String url, @Query("roomNo") int roomNo);

    @GET
    f.a.f_2<BaseResult<TeamListBean>> getTeamList(@Url String url, @Query("roomNo")int roomNo);

    @GET
    f.a.f_2<BaseResult<Integer>> getApplyCount(@Url String url);

    @GET
    f.a.f_2<BaseResult<List<CustomGoodInfo>>> getCustomGoods(@Url String url);

    @GET
    f.a.f_2<BaseResult<ClanListBean>> getClanRankList(@Url String url, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("rankType")  int rankType);

    @GET
    f.a.f_2<BaseResult<HashMap>> getGoodsMapByType(@Url String url, @Query("goodsType") int goodsType);

    @GET
    f.a.p<BaseBean<Object>> reportEvent(@Url String url, @Query("type") String type);

    @GET
    f.a.f_2<BaseResult<Object>> setItemStatus(@Url String url, @Query("id") int id, @Query("status") int status);

    /**
     * Same id and status keys as setItemStatus, but sent with POST instead of GET. Both carry the
     * values in the query string.
     */
    @POST
    f.a.f_2<BaseResult<Object>> updateItemStatus(@Url String url, @Query("id") int id, @Query("status") int status);


    /**
     * lastvalue is a double, turned into text with Double.toString. Values of 10^7 and above, or
     * below 10^-3, go out in exponent form: 12345678.0 is sent as "1.2345678E7", while 0.5 stays
     * "0.5".
     */
    @GET
    f.a.f_2<BaseResult<HomeSeekFriendBean>> getSeekFriendList(@Url String url, @Query("lastvalue") double lastvalue, @Query("sex") int sex);


    @POST
    f.a.f_2<BaseResult<Object>> postMessage(@Url String url, @Query("messageType") int messageType, @Query("content") String content);

    @GET
    f.a.f_2<BaseResult<OpenReedPack2Bean>> openRedPack(@Url String url, @Query("redPackId") int redPackId);

    @GET
    f.a.f_2<BaseResult<Object>> startPunishment(@Url String url, @Query("roomNo") int roomNo, @Query("time") int time, @Query("penalty") String penalty);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean> setUserTags(@Url String url, @Field("uid") int uid, @Field("tags") String tags, @Field("extern") String extern);

    @GET
    f.a.f_2<BaseResult<HashMap>> getConfigMap(@Url String url, @Query("type") int type);

    @GET
    f.a.p<BaseBean<Object>> replyClanInvite(@Url String url, @Query("clanNo") int clanNo, @Query("reply") int reply);

    @GET
    f.a.p<BaseBean<Integer>> getUnreadMessageCount(@Url String url);

    @GET
    f.a.p<BaseBean<UpgradeConfig>> getUpgradeConfig(@Url String url);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<Object>> removeBlock(@Url String url, @Field("uid") int uid);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<PayOrderPerBean>> createPayOrder(@Url String url, @Field("third_type") int thirdType, @Field("type") int type, @Field("money") int money, @Field("pay_data") String payData);

    /**
     * The upload_or_download header appears on every upload call: uploadDanMu, uploadMusic,
     * uploadFile, uploadFileRaw, uploadRoomVoice and uploadImage. A new upload method needs the
     * same header to be handled like them.
     */
    @Headers("upload_or_download:1")
    @POST
    f.a.p<BaseBean<UploadDanMu>> uploadDanMu(@Url String url, @Body y body);

    @GET
    f.a.p<BaseBean<List<TalkGroupInfoBean>>> getTalkGroups(@Url String url, @Query("roomNo") int roomNo, @Query("roomType") int roomType);

    @Headers("upload_or_download:1")
    @POST
    f.a.p<BaseBean<String>> uploadMusic(@Url String url, @Query("name") String name, @Query("singer") String singer, @Query("musicDuration") long musicDuration, @Query("musicSize") long musicSize, @Body y body);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<Object>> reorderItem(@Url String url, @Field("index") int index, @Field("newIndex") int newIndex);

    @GET
    f.a.p<BaseBean<UserDetailPerBean>> getMyUserDetail(@Url String url);

    @POST
    f.a.p<BaseBean> inviteUser(@Url String url, @Query("uid") int uid, @Query("extern") String extern);

    @GET
    f.a.p<BaseBean<Object>> reportContent(@Url String url, @Query("type") int type, @Query("selfUid") int selfUid, @Query("uid") int uid, @Query("reportType") int reportType, @Query("contentId") String contentId, @Query("content") String content, @Query("pic") String pic);

    @GET
    f.a.p<BaseBean<RoomPkTimeInfo>> getRoomPkTime(@Url String url);


    @GET
    f.a.p<BaseBean<Object>> reportMicrophone(@Url String url, @Query("type") int type, @Query("selfUid") int selfUid, @Query("roomNo") int roomNo, @Query("roomType") int roomType, @Query("local_microphone") String localMicrophone, @Query("microphone") String microphone);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean> signIn(@Url String url, @Field("from") int from);

    @GET
    f.a.p<BaseBean<List<LuckHistoryInfoPerBean>>> getLuckHistory(@Url String url, @Query("luckType") int luckType);


    @GET
    f.a.p<BaseBean<Object>> reportUser(@Url String url, @Query("type") int type, @Query("selfUid") int selfUid, @Query("uid") int uid, @Query("reportType") int reportType, @Query("content") String content, @Query("pic") String pic);

    @GET
    f.a.p<BaseBean<UserMatchRate>> getMatchRate(@Url String url, @Query("uid") String uid);


    @GET
    f.a.f_2<BaseResult<Object>> sendClanInvite(@Url String url, @Query("type") int type, @Query("extern") String extern, @Query("clanId") int clanId, @Query("toUserId") int toUserId);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<Object>> bindAccount(@Url String url, @Field("uid") int uid, @Field("code") String code, @Field("bindType") int bindType);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<Object>> acceptFriend(@Url String url, @Field("uid") String uid, @Field("extern") String extern);

    @GET
    f.a.f_2<BaseResult<Object>> checkRoomGame(@Url String url, @Query("roomId") int roomId);

    @POST
    f.a.f_2<BaseResult<Object>> deleteByIds(@Url String url, @Query("ids") String ids);

    @GET
    f.a.p<BaseBean<Object>> checkStatus(@Url String url);


    @FormUrlEncoded
    @POST
    f.a.p<BaseBean> cancelOrder(@Url String url, @Field("order_id") String orderId);

    @FormUrlEncoded
    @Headers("AudioRoom:joinRoom")
    @POST
    f.a.p<BaseBean<Object>> joinRoom(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("password") String password, @Field("actionId") String actionId, @Field("inviteCode") String inviteCode, @Field("relationCallFlag") int relationCallFlag, @Field("roomChangeFlag") int roomChangeFlag, @Field("extern") String extern);

    @GET
    f.a.p<BaseBean<List<GiftPanelInfo>>> getGiftPanels(@Url String url, @Query("goodsScene") int goodsScene);


    @GET
    f.a.p<BaseBean<GroupListBean>> getGroupList(@Url String url);

    @GET
    f.a.p<BaseBean<LevelProgressBean>> getLevelProgress(@Url String url, @Query("uid") int uid);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<Object>> likeDynamic(@Url String url, @Field("contentId") int contentId, @Field("objId") int objId, @Field("objUserId") int objUserId, @Field("likeType") int likeType, @Field("actType") int actType);

    @GET
    f.a.p<BaseBean<Room>> getRoomInfo(@Url String url);

    /**
     * The query key is is_start, sent as "true" or "false". roomIds and category are omitted when
     * null.
     */
    @GET
    f.a.p<BaseBean<RoomsInfo>> getRoomList(@Url String url, @Query("start") int start, @Query("size") int size, @Query("is_start") boolean isStart, @Query("category") String category, @Query("roomIds") String roomIds, @Query("upperCategory") int upperCategory);

    @GET
    f.a.p<BaseBean<List<MusicBean>>> searchMusic(@Url String url, @Query("content") String content, @Query("page") int page);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<DynamicPublishResultInfo>> publishDynamic(@Url String url, @Field("content") String content, @Field("imageConfigs") String imageConfigs, @Field("atInfoStr") String atInfoStr, @Field("belongAddress") String belongAddress, @Field("topicId") String topicId, @Field("audioInfo") String audioInfo);

    @GET
    f.a.p<BaseBean<GoodsNamingBean>> getGoodsNaming(@Url String url, @Query("id") int id);

    @GET
    f.a.p<BaseBean<RechargeWindowBean>> getRechargeWindow(@Url String url);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean> clearRoomCharm(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("extern") String extern);

    /**
     * Same parameters and reply type as getRoomList; only the address passed in differs.
     */
    @GET
    f.a.p<BaseBean<RoomsInfo>> getRecommendRoomList(@Url String url, @Query("start") int start, @Query("size") int size, @Query("is_start") boolean isStart, @Query("category") String category, @Query("roomIds") String roomIds, @Query("upperCategory") int upperCategory);

    @GET
    f.a.f_2<BaseResult<Object>> checkAccompany(@Url String url, @Query("toUserId") int toUserId);

    @FormUrlEncoded
    @Headers("AudioRoom:kickRoomUser")
    @POST
    f.a.p<BaseBean> kickRoomUser(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("uid") int uid, @Field("time") long time, @Field("extern") String extern);

    @GET
    f.a.p<BaseBean<CoupleRewardBean>> getCoupleReward(@Url String url);

    @GET
    f.a.p<BaseBean<RoomsInfo>> getHistoryRooms(@Url String url, @Query("time") long time);

    @GET
    f.a.f_2<BaseResult<ChatRoomHomeInfo>> getChatRoomHome(@Url String url, @Query("queryType") int queryType);

    @GET
    f.a.p<BaseBean<Object>> agreeClanApply(@Url String url, @Query("clanId") int clanId, @Query("fromUserId") int fromUserId);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<Object>> setUserAttr(@Url String url, @Field("attr") String attr);

    @GET
    f.a.p<BaseBean<GuideRoomInfo>> getGuideRoom(@Url String url, @Query("roomId") int roomId);

    @POST
    f.a.f_2<BaseResult<Object>> applyTeam(@Url String url, @Query("roomNo") int roomNo, @Query("captainId") int captainId);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<Object>> changeUserMic(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("uid") int uid, @Field("mikeIndex") int mikeIndex, @Field("type") int type);

    @GET
    f.a.p<BaseBean<FirstRechargeState>> getFirstRechargeState(@Url String url);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<Object>> setRoomBackground(@Url String url, @Field("roomNo") int roomNo, @Field("bgid") int bgid, @Field("roomType") int roomType);

    @GET
    f.a.p<BaseBean<Object>> reportRoomBan(@Url String url, @Query("type") int type, @Query("selfUid") int selfUid, @Query("roomNo") int roomNo, @Query("roomType") int roomType, @Query("ban_time") long banTime);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<GoodsNumInfoPerBean>> sendRoomChatGift(@Url String url, @Field("uid") String uid, @Field("roomId") String roomId, @Field("giftId") int giftId, @Field("giftNum") int giftNum, @Field("sendType") int sendType, @Field("globalNoticeStatus") int globalNoticeStatus, @Field("extern") String extern);

    @GET
    f.a.p<BaseBean<Object>> reportRoomPicture(@Url String url, @Query("type") int type, @Query("selfUid") int selfUid, @Query("roomNo") int roomNo, @Query("roomType") int roomType, @Query("pic") String pic);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<Object>> changeBindPhone(@Url String url, @Field("bindType") String bindType, @Field("phone") String phone, @Field("code") String code, @Field("oldCode") String oldCode, @Field("useMob") int useMob, @Field("oaId") String oaId, @Field("distinctId") String distinctId);

    @GET
    f.a.p<BaseBean<List<RoomStartInfo>>> getRoomStartInfo(@Url String url, @Query("roomNo") int roomNo, @Query("roomType") String roomType);

    @POST
    f.a.p<BaseBean<Object>> setGoodsStatus(@Url String url, @Query("userGoodsId") int userGoodsId, @Query("goodsStatus") int goodsStatus);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<Integer>> addRoomHot(@Url String url, @Field("roomId") int roomId, @Field("hotNum") int hotNum);

    @GET
    f.a.p<BaseBean<LocationInfo>> getLocation(@Url String url);

    /**
     * Snake_case keys like createPayOrder, with trade_no in place of money and an added
     * recharge_region_type.
     */
    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<PayOrderPerBean>> createRegionPayOrder(@Url String url, @Field("third_type") int thirdType, @Field("type") int type, @Field("trade_no") String tradeNo, @Field("pay_data") String payData, @Field("recharge_region_type") int rechargeRegionType);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<WorkDynamicInfo>> getWorkDynamics(@Url String url, @Field("readedItemIds") String readedItemIds, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize, @Field("clientTimestamp") long clientTimestamp);

    @GET
    f.a.p<BaseBean<StationMsgData>> getStationMessages(@Url String url, @Query("version") long version);

    @GET
    f.a.p<BaseBean<ClanTaskMessage>> getClanTask(@Url String url, @Query("roomId") int roomId, @Query("clanId") int clanId);

    @GET
    f.a.p<BaseBean<BoxProgressInfo>> getBoxProgress(@Url String url);

    @POST
    f.a.f_2<BaseResult<Object>> updateGiftSelection(@Url String url, @Query("giftIds") String giftIds, @Query("type") int type);

    @GET
    f.a.f_2<BaseResult<Object>> checkTeam(@Url String url, @Query("roomNo") int roomNo);

    @GET
    f.a.p<BaseBean<Boolean>> getSwitchState(@Url String url);

    @GET
    f.a.p<BaseBean<String>> getUploadToken(@Url String url);

    @GET
    f.a.p<BaseBean<List<OnlineFriendsBean>>> getOnlineFriends(@Url String url, @Query("num") int num);

    @GET
    f.a.p<BaseBean<BottomBarRedDotBean>> getBottomBarRedDot(@Url String url, @Query("roomId") int roomId, @Query("roomType") int roomType);

    @GET
    f.a.f_2<BaseResult<List<TarotUserDetail>>> getTarotHistory(@Url String url);

    @Headers("upload_or_download:1")
    @POST
    f.a.p<BaseBean<Object>> uploadFile(@Url String url, @Body y body);

    @FormUrlEncoded
    @Headers("AudioRoom:kickMicUser")
    @POST
    f.a.p<BaseBean> kickMicUser(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("uid") int uid, @Field("extern") String extern);

    @GET
    @Headers("AudioRoom:getMicInfoList")
    f.a.p<BaseBean<List<MikeInfoListSfBean>>> getMicInfoList(@Url String url, @Query("roomNo") int roomNo, @Query("roomType") int roomType);

    @FormUrlEncoded
    @Headers("AudioRoom:leaveRoom")
    @POST
    f.a.p<BaseBean> leaveRoom(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("extern") String extern);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean> setRoomAdmin(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("uid") int uid, @Field("extern") String extern);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<List<GoodsNumInfoPerBean>>> exchangeCurrency(@Url String url, @Field("currencyNum") int currencyNum);

    @FormUrlEncoded
    @POST
    f.a.f_2<BaseResult<OpenRoomGameBean>> openRoomGame(@Url String url, @Field("type") int type, @Field("roomId") int roomId, @Field("gameId") long gameId);

    @GET
    f.a.p<BaseBean<ToCashConfigInfo>> getToCashConfig(@Url String url);

    @GET
    f.a.p<BaseBean<FriendsBean<UserFriendUsageBean>>> getFriendUsage(@Url String url, @Query("startTime") long startTime);

    @GET
    f.a.p<BaseBean<List<UserSimpleBean>>> getRecommendUsers(@Url String url, @Query("sex") int sex);

    @GET
    f.a.p<BaseBean<UnUseRedPacketListBean>> getUnusedRedPackets(@Url String url, @Query("sendUserId") int sendUserId);

    @GET
    f.a.p<BaseBean<Object>> reportUserPicture(@Url String url, @Query("type") int type, @Query("selfUid") int selfUid, @Query("uid") int uid, @Query("pic") String pic);

    @FormUrlEncoded
    @POST
    f.a.f_2<BaseResult<GameTicketNumBean>> buyGameTicket(@Url String url, @Field("num") int num);

    @GET
    f.a.p<BaseBean<Object>> deleteItem(@Url String url, @Query("id") int id);

    @GET
    f.a.p<BaseBean<DirectBrushPlayInfo>> getDirectBrushPlay(@Url String url, @Query("goodsId") int goodsId);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<Object>> unbindAccount(@Url String url, @Field("uid") int uid, @Field("bindType") int bindType);

    @GET
    f.a.p<BaseBean<QuickMatchRoomBean>> quickMatchRoom(@Url String url, @Query("roomNo") int roomNo);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<RedPacketBean>> drawRedPacket(@Url String url, @Field("drawKey") String drawKey);

    @GET
    f.a.p<BaseBean<ProfileRingInfoBean>> getProfileRing(@Url String url, @Query("viewUid") String viewUid);

    @GET
    f.a.p<BaseBean<GoodsSendTypeNumBean>> getGoodsSendTypeNum(@Url String url);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<Object>> openMics(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("mikeIndex") int mikeIndex, @Field("micIndexList") String micIndexList);

    @GET
    f.a.p<BaseBean<PemInfo>> getPemInfo(@Url String url);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<Room>> createRoomWithUsers(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") String roomType, @Field("uidList") String uidList, @Field("extern") String extern);

    /**
     * skipId, skipUserId and skipType are boxed, so null leaves each out of the query. contentId,
     * contentUserId, index, home and comment are primitives and are always sent.
     */
    @GET
    f.a.p<BaseBean<DynamicCommentInfo>> getDynamicComments(@Url String url, @Query("contentId") int contentId, @Query("contentUserId") int contentUserId, @Query("index") int index, @Query("home") int home, @Query("comment") int comment, @Query("skipId") Integer skipId, @Query("skipUserId") Integer skipUserId, @Query("skipType") Integer skipType);

    @GET
    f.a.p<BaseBean<HashMap>> getMapByType(@Url String url, @Query("type") int type);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean> respondRoomLink(@Url String url, @Field("roomId") int roomId, @Field("toRoomId") int toRoomId, @Field("status") int status);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<Object>> closeMics(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("mikeIndex") int mikeIndex, @Field("micIndexList") String micIndexList);

    @GET
    f.a.p<BaseBean<Object>> reportDevice(@Url String url, @Query("oaid") String oaid, @Query("distinctId") String distinctId);

    @GET
    f.a.f_2<BaseResult<List<TeamTypeBean>>> getTeamTypes(@Url String url, @Query("tagId") int tagId);

    @POST
    f.a.p<BaseBean> setMicName(@Url String url, @Query("roomNo") int roomNo, @Query("roomType") String roomType, @Query("mikeIndex") int mikeIndex, @Query("mikeName") String mikeName, @Query("extern") String extern);

    @GET
    f.a.p<BaseBean<ChatUserInfoBean>> getChatUserInfo(@Url String url);

    @GET
    f.a.p<BaseBean<Object>> followRoom(@Url String url, @Query("roomId") int roomId);

    /**
     * getIncomeBill, getExpenseBill and getExchangeBill take the same year, month, start and size
     * keys and reply with the same BillRespBean. All four values are always sent.
     */
    @GET
    f.a.p<BaseBean<BillRespBean>> getBill(@Url String url, @Query("year") int year, @Query("month") int month, @Query("start") int start, @Query("size") int size);

    @GET
    f.a.p<BaseBean<Object>> reportUserBan(@Url String url, @Query("type") int type, @Query("selfUid") int selfUid, @Query("uid") int uid, @Query("ban_time") long banTime);

    @GET
    f.a.p<BaseBean<String>> getUserSig(@Url String url);

    @POST
    f.a.p<BaseBean<Object>> deleteDynamic(@Url String url, @Query("contentId") int contentId);

    @GET
    f.a.p<BaseBean<List<GiftWallPerBean>>> getGiftWall(@Url String url);

    @GET
    f.a.p<BaseBean<RoomVipCardUserInfo>> getRoomVipCard(@Url String url, @Query("roomId") int roomId);

    /**
     * Same raw body as postRawBody, but the reply data is typed as String.
     */
    @POST
    f.a.p<BaseBean<String>> postForString(@Url String url, @Body y body);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean> openMic(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("mikeIndex") int mikeIndex, @Field("extern") String extern);

    @GET
    f.a.p<BaseBean<List<RoomBglListBean>>> getRoomBackgrounds(@Url String url, @Query("roomNo") int roomNo, @Query("roomType") int roomType);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<BillDealingsPerBean>> getBillDealings(@Url String url, @Field("orderType") int orderType, @Field("start") int start, @Field("size") int size);

    @GET
    f.a.p<BaseBean<RoomTopSingerBean>> getRoomTopSinger(@Url String url, @Query("roomNo") int roomNo, @Query("roomType") int roomType);

    @GET
    f.a.p<BaseBean<List<GroupMemberBean>>> getGroupMembers(@Url String url, @Query("clanId") int clanId);

    @GET
    f.a.p<BaseBean<PlayCardInfo>> getPlayCard(@Url String url);

    @Headers("upload_or_download:1")
    @POST
    f.a.p<BaseBean> uploadFileRaw(@Url String url, @Body y body);

    /**
     * Same split as uploadMusic: room and user details go in the query string and the voice data
     * is the body. extern and activeFlag are omitted when null.
     */
    @Headers("upload_or_download:1")
    @POST
    f.a.p<BaseBean<String>> uploadRoomVoice(@Url String url, @Query("roomNo") int roomNo, @Query("roomType") int roomType, @Query("uid") int uid, @Query("type") int type, @Query("extern") String extern, @Query("activeFlag") String activeFlag, @Body y body);

    @POST
    f.a.p<BaseBean<Object>> logout(@Url String url);

    @GET
    f.a.p<BaseBean<List<UserLevelBean.DataInfoBean>>> getUserLevels(@Url String url, @Query("uid") String uid);

    @GET
    f.a.p<BaseBean<ShopInfoPurBean>> getShopInfo(@Url String url, @Query("goodsShopId") int goodsShopId, @Query("type") int type, @Query("shopType") int shopType);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean> inviteUsers(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") String roomType, @Field("uidList") String uidList, @Field("extern") String extern);

    @GET
    f.a.p<BaseBean<RoomsInfo>> searchRooms(@Url String url, @Query("content") String content, @Query("tagIds") String tagIds, @Query("start") int start, @Query("size") int size, @Query("shareFlag") int shareFlag);

    @GET
    f.a.p<BaseBean<NewUserRoomPushBean>> getNewUserRoomPush(@Url String url);

    @GET
    f.a.p<BaseBean<StaticStateResourceBean>> getStaticResources(@Url String url);

    @GET
    f.a.p<BaseBean<CallFansBean>> getCallFans(@Url String url);

    /**
     * start and size page the room user list, and both are always sent.
     */
    @GET
    f.a.p<BaseBean<UserInfoPageSfBean>> getRoomUsers(@Url String url, @Query("roomNo") int roomNo, @Query("roomType") int roomType, @Query("start") int start, @Query("size") int size);

    @GET
    f.a.p<BaseBean<CallFansBean>> callFans(@Url String url, @Query("roomNo") int roomNo, @Query("owner") String owner);

    @GET
    f.a.p<BaseBean<Object>> reportContract(@Url String url, @Query("type") int type, @Query("selfUid") int selfUid, @Query("content") String content, @Query("contractType") String contractType, @Query("pic") String pic);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<Object>> unfollowUser(@Url String url, @Field("toUserId") int toUserId);

    @GET
    f.a.p<BaseBean<PretendCPInfoBean>> getPretendCpInfo(@Url String url, @Query("toUserId") String toUserId);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<Object>> collectRoom(@Url String url, @Field("roomNo") int roomNo, @Field("extern") String extern);

    @GET
    f.a.p<BaseBean<PalInfo>> getPalInfo(@Url String url);

    @GET
    f.a.p<BaseBean<String>> consumeGoods(@Url String url, @Query("consumeType") int consumeType, @Query("toUserId") int toUserId, @Query("goodsId") int goodsId, @Query("goodsNum") int goodsNum, @Query("roomId") int roomId, @Query("extend") String extend);

    @GET
    f.a.p<BaseBean<Object>> replyClanApply(@Url String url, @Query("clanId") int clanId, @Query("reply") int reply);

    @GET
    f.a.p<BaseBean<List<SilverConversionInfo>>> getSilverConversions(@Url String url);

    @GET
    f.a.p<BaseBean<ChannelGiftInfo>> getChannelGift(@Url String url);

    @GET
    f.a.p<BaseBean<FriendsBean<UserFriendBean>>> getFriends(@Url String url, @Query("startTime") long startTime);

    @GET
    f.a.p<BaseBean<Object>> drawLuck(@Url String url, @Query("luckType") int luckType, @Query("boxLevel") int boxLevel, @Query("roomId") int roomId, @Query("luckNum") int luckNum, @Query("toUserIds") String toUserIds);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<Object>> sendMessage(@Url String url, @Field("messageType") int messageType, @Field("content") String content);

    @GET
    f.a.p<BaseBean<ContractGoodsInfo>> getContractGoods(@Url String url);

    @GET
    f.a.p<BaseBean<List<RoomsInfo.AudioRoomInfo>>> getAudioRooms(@Url String url);

    @GET
    f.a.p<BaseBean<PageInfoBean<LuckGoodsInfoPerBean>>> getLuckGoods(@Url String url, @Query("luckType") int luckType, @Query("start") int start, @Query("size") int size);

    @POST
    f.a.f_2<BaseResult<LoginBean>> quickLogin(@Url String url, @Query("phone") String phone, @Query("code") int code);

    /**
     * max-stale is an HTTP caching request directive: it accepts a stored response even after it
     * has expired, for up to the given number of seconds. 1296000000 seconds is about 41 years. So
     * when the client has an HTTP cache, any stored reply for this exact URL and query satisfies
     * the call.
     */
    @GET
    @Headers("Cache-Control: max-stale=1296000000")
    f.a.p<BaseBean<Object>> reportActivation(@Url String url, @Query("oaId") String oaId, @Query("distinctId") String distinctId);

    @GET
    f.a.p<BaseBean<Object>> useScroll(@Url String url, @Query("userId") int userId, @Query("scrollId") int scrollId);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<Object>> addBlock(@Url String url, @Field("uid") int uid);

    @GET
    f.a.p<BaseBean<List<CpInfoBean>>> getCpList(@Url String url, @Query("toUserId") int toUserId);

    @FormUrlEncoded
    @Headers("AudioRoom:keepAlive")
    @POST
    f.a.p<BaseBean<StayAliveRespBean>> keepAlive(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("mikeIndex") int mikeIndex, @Field("extern") String extern);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<Object>> reportImStats(@Url String url, @Field("uuid") long uuid, @Field("startTime") long startTime, @Field("endTime") long endTime, @Field("ryNum") int ryNum, @Field("txNum") int txNum, @Field("warnList") String warnList);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean> setDesignation(@Url String url, @Field("uid") int uid, @Field("designation") String designation, @Field("extern") String extern);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<DynamicPublishResultInfo>> publishAudioDynamic(@Url String url, @Field("audioCollInfo") String audioCollInfo, @Field("audioBgImages") String audioBgImages, @Field("videoInfo") String videoInfo, @Field("videoImages") String videoImages);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<Object>> claimByKey(@Url String url, @Field("key") String key);

    @GET
    f.a.p<BaseBean<Object>> inviteToClan(@Url String url, @Query("clanId") String clanId, @Query("toUserId") String toUserId, @Query("isVirtual") String isVirtual);

    @GET
    f.a.p<BaseBean<List<GiftPanelInfo>>> getRoomGiftPanels(@Url String url, @Query("roomId") int roomId, @Query("panelType") int panelType);

    @GET
    f.a.p<BaseBean<GiftBagInfo>> getGiftBag(@Url String url);

    @GET
    f.a.p<BaseBean<Object>> reportRoomNumber(@Url String url, @Query("type") int type, @Query("selfUid") int selfUid, @Query("roomNo") int roomNo, @Query("roomType") int roomType, @Query("local_room_num") int localRoomNum, @Query("room_num") int roomNum);

    /**
     * Sends the same AudioRoom header value as takeMicUp, so anything keyed on that header sees
     * both calls as one action. Only the inviteUpMic field tells them apart.
     */
    @FormUrlEncoded
    @Headers("AudioRoom:takeMicUp")
    @POST
    f.a.p<BaseBean<Integer>> takeMicUpInvited(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("mikeIndex") int mikeIndex, @Field("inviteUpMic") boolean inviteUpMic, @Field("extern") String extern);

    @GET
    f.a.p<BaseBean<MonthlyCardBean>> getMonthlyCard(@Url String url);

    @GET
    f.a.f_2<BaseResult<List<DaemonRankBean>>> getDaemonRank(@Url String url, @Query("userId") int userId);

    @GET
    f.a.p<BaseBean<Object>> refreshStatus(@Url String url);

    /**
     * isSend is written as "true" or "false" and isDisintegrated as a number. This is the same
     * call as getPackage with an extra goodsScene key.
     */
    @POST
    f.a.p<BaseBean<HashMap<Integer, List<PackageInfoPurBean>>>> getPackageByScene(@Url String url, @Query("goodsTypesStr") String goodsTypesStr, @Query("isDisintegrated") int isDisintegrated, @Query("isSend") boolean isSend, @Query("goodsScene") int goodsScene);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<List<GoodsNumInfoPerBean>>> buyShopGoods(@Url String url, @Field("goodsShopId") int goodsShopId, @Field("goodsConvertCount") int goodsConvertCount);

    @GET
    f.a.p<BaseBean<UserDynamicBean>> getUserDynamics(@Url String url, @Query("minContentId") int minContentId, @Query("targetUserId") int targetUserId);

    @GET
    f.a.p<BaseBean<Object>> reportRoom(@Url String url, @Query("type") int type, @Query("selfUid") int selfUid, @Query("roomNo") int roomNo, @Query("roomType") int roomType, @Query("reportType") int reportType, @Query("content") String content, @Query("pic") String pic);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<Object>> topDanMu(@Url String url, @Field("top") int top, @Field("contentId") int contentId, @Field("danMuId") int danMuId, @Field("danMuUserId") int danMuUserId, @Field("replace") int replace);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<Object>> topDynamic(@Url String url, @Field("contentId") int contentId, @Field("queryUid") int queryUid, @Field("top") int top);

    @GET("http://config.example/sc/uri/all")
    f.a.p<BaseBean<MyUrlBean>> getUrlConfig(@Query("v") String version);

    /**
     * The query key is room_type, not the roomType used by the other room calls. Only the
     * annotation sets the key; renaming the Java parameter does not change it.
     */
    @GET
    f.a.p<BaseBean<Room>> getRoom(@Url String url, @Query("roomNo") int roomNo, @Query("room_type") int roomType);

    @GET
    f.a.p<BaseBean<FreeGiftInfo>> getFreeGift(@Url String url);

    @GET
    f.a.p<BaseBean<RoomsInfo>> getRoomsByNo(@Url String url, @Query("roomNo") int roomNo);

    @GET
    f.a.p<BaseBean<Room>> getMyRoom(@Url String url);

    /**
     * Same raw body again, with the reply data typed as Object.
     */
    @POST
    f.a.p<BaseBean<Object>> postJsonBody(@Url String url, @Body y body);

    @GET
    f.a.p<BaseBean<PartnerTitleInfoBean>> getPartnerTitles(@Url String url, @Query("tagVersion") int tagVersion);

    @POST
    f.a.p<BaseBean<Object>> clearMessages(@Url String url);

    @GET
    f.a.p<BaseBean<DynamicInfoBean>> getDynamicDetail(@Url String url, @Query("contentId") int contentId);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<List<GoodsNumInfoPerBean>>> sendGoods(@Url String url, @Field("goodsId") String goodsId, @Field("goodsReceiveUid") int goodsReceiveUid, @Field("from") String from);

    @GET
    f.a.p<BaseBean<RoomHourBean>> getRoomHourRank(@Url String url, @Query("roomId") int roomId);

    @GET
    f.a.p<BaseBean<List<MonthlyCardRewardListBean>>> getMonthlyCardRewards(@Url String url);

    @GET
    f.a.p<BaseBean<ContractExitResultBean>> getContractExit(@Url String url, @Query("ver") long ver);

    @GET
    f.a.p<BaseBean<DynamicInfoBean>> getDynamicByCode(@Url String url, @Query("code") String code);

    @GET
    f.a.p<BaseBean<MentorPushInfo>> getMentorPush(@Url String url);

    @Headers("upload_or_download:1")
    @POST
    f.a.p<BaseBean<String>> uploadImage(@Url String url, @Body y body);

    @GET
    f.a.p<BaseBean<PayOrderStatusInfo>> getPayOrderStatus(@Url String url, @Query("order_id") String orderId);

    @GET
    f.a.p<BaseBean<HealthStatusBean>> getHealthStatus(@Url String url);

    @GET
    f.a.p<BaseBean<IsGetRedPacketBean>> checkRedPacket(@Url String url, @Query("drawKey") String drawKey);

    @GET
    f.a.p<BaseBean<BlackListPerBean>> getBlackList(@Url String url, @Query("start") int start, @Query("size") int size);

    @GET
    f.a.p<BaseBean<List<GoodsNumInfoPerBean>>> getWalletGoods(@Url String url);

    @GET
    f.a.p<BaseBean<AtUserListBean>> getAtUsers(@Url String url, @Query("from") String from, @Query("page") int page, @Query("userIds") String userIds);

    @GET
    f.a.p<BaseBean<List<RingGoodsInfo>>> getRingGoods(@Url String url);

    @GET
    f.a.p<BaseBean<NormalGiftPanelInfo>> getNormalGiftPanel(@Url String url, @Query("roomId") int roomId, @Query("goodsScene") int goodsScene);

    @POST
    f.a.p<BaseBean> clearRedDot(@Url String url);

    @GET
    f.a.p<BaseBean<DynamicCommentInfo>> getCommentReplies(@Url String url, @Query("contentId") int contentId, @Query("contentUserId") int contentUserId, @Query("commentId") int commentId, @Query("commentUserId") int commentUserId, @Query("index") int index);

    @GET
    f.a.p<BaseBean<List<NewCpRankBean>>> getNewCpRank(@Url String url);

    @POST
    f.a.f_2<BaseResult<AccompanyTimesBean>> addAccompanyTimes(@Url String url, @Query("toUserId") int toUserId);

    @GET
    f.a.p<BaseBean<ConfigBean>> getConfig(@Url String url);

    @GET
    f.a.p<BaseBean<ClanGashaponInfo>> getClanGashapon(@Url String url, @Query("roomId") int roomId);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<Object>> sendRoomInvite(@Url String url, @Field("roomNo") int roomNo, @Field("toUserId") int toUserId);

    @GET
    f.a.p<BaseBean<BillRespBean>> getIncomeBill(@Url String url, @Query("year") int year, @Query("month") int month, @Query("start") int start, @Query("size") int size);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<Object>> greetUser(@Url String url, @Field("toUserId") int toUserId, @Field("scene") int scene);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<Object>> setDynamicTop(@Url String url, @Field("contentId") int contentId, @Field("queryUid") int queryUid, @Field("top") int top);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<RollResultPurBean>> rollDraw(@Url String url, @Field("drawTimes") int drawTimes, @Field("ticketNum") int ticketNum);

    @GET
    f.a.p<BaseBean<NobleHotBean>> getNobleHot(@Url String url, @Query("roomId") int roomId);

    @GET
    f.a.p<BaseBean<DynamicNewsNumBean>> getDynamicNewsNum(@Url String url);

    @GET
    f.a.p<BaseBean<DynamicClanInfo>> getDynamicClan(@Url String url, @Query("viewUid") String viewUid);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<List<GoodsNumInfoPerBean>>> buyShopGoodsForUser(@Url String url, @Field("goodsShopId") int goodsShopId, @Field("goodsConvertCount") int goodsConvertCount, @Field("goodsReceiveUid") int goodsReceiveUid, @Field("extern") String extern);

    @POST
    f.a.p<BaseBean<Object>> cancelAccount(@Url String url);

    @GET
    f.a.p<BaseBean<IMConfigInfoBean>> getImConfig(@Url String url, @Query("imChannel") String imChannel);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean> unlockRoom(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("extern") String extern);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<Object>> markUser(@Url String url, @Field("markUserId") int markUserId, @Field("type") int type);

    /**
     * minAge and maxAge are ints and always sent. content and city are dropped when null.
     */
    @GET
    f.a.p<BaseBean<PageInfoBean<UserSimpleBean>>> searchUsers(@Url String url, @Query("content") String content, @Query("sex") int sex, @Query("city") String city, @Query("minAge") int minAge, @Query("maxAge") int maxAge, @Query("start") int start, @Query("size") int size);

    @GET
    f.a.p<BaseBean<List<LevelConfigBean>>> getLevelConfigs(@Url String url);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<RedPacketBean>> sendRedPacket(@Url String url, @Field("toUserId") int toUserId, @Field("coin") int coin, @Field("goodsType") int goodsType);

    @GET
    f.a.p<BaseBean<List<SurpriseBoxInfo>>> getSurpriseBoxes(@Url String url, @Query("userId") int userId);

    @GET
    f.a.p<BaseBean<FriendRequests>> getFriendRequests(@Url String url, @Query("startTime") long startTime);

    @GET
    f.a.p<BaseBean<UserSafe>> getUserSafe(@Url String url);

    @GET
    f.a.p<BaseBean<FriendActiveInfo>> getFriendActive(@Url String url, @Query("startTime") long startTime);

    @GET
    f.a.f_2<BaseResult<List<com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.bean.DataInfo>>> getTactics(@Url String url);

    @GET
    f.a.p<BaseBean<List<UserAgreeBean>>> getUserAgrees(@Url String url, @Query("uid") int uid);

    /**
     * toUserId is an int here and is always sent. operateSong takes it as a String instead.
     */
    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<Object>> operateSongForUser(@Url String url, @Field("songId") String songId, @Field("operateType") String operateType, @Field("toUserId") int toUserId, @Field("roomNo") int roomNo, @Field("roomType") int roomType);

    @GET
    f.a.p<BaseBean<HashMap>> getGoodsByType(@Url String url, @Query("goodsType") int goodsType);

    /**
     * The bean itself is the body, so it is written by whichever converter the Retrofit instance
     * has registered. Nothing here is form encoded.
     */
    @POST
    f.a.p<BaseBean<Object>> reportMicStatus(@Url String url, @Body RoomMicReportRequestBean request);

    @GET
    f.a.p<BaseBean<BillRespBean>> getExpenseBill(@Url String url, @Query("year") int year, @Query("month") int month, @Query("start") int start, @Query("size") int size);

    @GET
    f.a.p<BaseBean<GuideKtvGrabRoomInfo>> getGuideKtvGrabRoom(@Url String url);

    @GET
    f.a.p<BaseBean<BillRespBean>> getExchangeBill(@Url String url, @Query("year") int year, @Query("month") int month, @Query("start") int start, @Query("size") int size);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<Object>> addToBlackList(@Url String url, @Field("uid") String uid);

    @GET
    f.a.p<BaseBean<String>> getRoomShareCode(@Url String url, @Query("roomNo") int roomNo);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<Object>> recallMessage(@Url String url, @Field("customMessageId") String customMessageId, @Field("messageId") String messageId, @Field("uid") String uid, @Field("extern") String extern);

    @GET
    f.a.p<BaseBean<MatchingRecordInfo>> getMatchingRecord(@Url String url);

    @GET
    f.a.p<BaseBean<ConfigGameBean>> getGameConfig(@Url String url);

    @GET
    f.a.p<BaseBean<List<OnlineFriendsBean>>> getAllOnlineFriends(@Url String url);

    /**
     * roomType is a String here while getRoomUsers takes an int. Both reach the server as text, so
     * "1" and 1 arrive the same way. Null drops the key.
     */
    @GET
    f.a.p<BaseBean<List<UserInfoSfBean>>> getRoomOnlineUsers(@Url String url, @Query("roomNo") int roomNo, @Query("roomType") String roomType, @Query("time") long time, @Query("size") int size, @Query("start") int start);

    @GET
    f.a.p<BaseBean<List<Integer>>> getSelectedIds(@Url String url);

    @POST
    f.a.f_2<BaseResult<Object>> startAccompany(@Url String url, @Query("toUserId") int toUserId);

    @GET
    f.a.f_2<BaseResult<OmiaiStepInfo>> getOmiaiStep(@Url String url, @Query("roomId") int roomId);

    @GET
    f.a.p<BaseBean<UploadVideoConfigInfo>> getUploadVideoConfig(@Url String url);

    @GET
    f.a.p<BaseBean<UserGiftTimesInfoBean>> getGiftTimes(@Url String url, @Query("luckType") int luckType);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<Object>> rejectFriend(@Url String url, @Field("uid") String uid, @Field("extern") String extern);

    /**
     * Same as getPackageByScene without goodsScene. The reply maps an Integer key to a list of
     * packages.
     */
    @POST
    f.a.p<BaseBean<HashMap<Integer, List<PackageInfoPurBean>>>> getPackage(@Url String url, @Query("goodsTypesStr") String goodsTypesStr, @Query("isDisintegrated") int isDisintegrated, @Query("isSend") boolean isSend);

    @POST
    f.a.f_2<BaseResult<String>> claimReward(@Url String url, @Query("id") int id);

    @GET
    f.a.p<BaseBean<List<UserInfo>>> getUserList(@Url String url);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<User>> getUser(@Url String url, @Field("uid") String uid);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<List<GoodsNumInfoPerBean>>> sendGoodsInRoom(@Url String url, @Field("roomId") int roomId, @Field("goodsId") String goodsId, @Field("goodsReceiveUid") int goodsReceiveUid, @Field("from") String from);

    @GET
    f.a.f_2<BaseResult<SearchClanInfoBean>> searchClans(@Url String url, @Query("clanIdOrName") String clanIdOrName, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET
    f.a.p<BaseBean<FriendListInfoBean>> getFriendList(@Url String url, @Query("startTime") long startTime, @Query("from") int from);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<Object>> startRoomTimer(@Url String url, @Field("roomNo") int roomNo, @Field("time") long time, @Field("extern") String extern);

    @GET
    f.a.p<BaseBean<UserInfoSfBean>> getRoomUser(@Url String url, @Query("roomNo") int roomNo, @Query("roomType") int roomType, @Query("uid") int uid);

    /**
     * Fixed absolute address on the public WeChat API. The reply is read straight into
     * WeChatUserInfoBean, without the BaseBean envelope the other methods expect, because it is
     * WeChat's own format.
     */
    @GET("https://api.weixin.qq.com/sns/userinfo")
    f.a.p<WeChatUserInfoBean> getWeChatUserInfo(@Query("access_token") String accessToken, @Query("openid") String openId, @Query("lang") String lang);

    @GET
    f.a.p<BaseBean<List<UserInfoSfBean>>> getRoomManagers(@Url String url, @Query("roomNo") int roomNo, @Query("roomType") int roomType);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<Object>> submitVerifyCode(@Url String url, @Field("code") String code, @Field("useMob") int useMob);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<DirectBrushLuckySelectResult>> selectLucky(@Url String url, @Field("opportunityId") String opportunityId, @Field("selectedIndex") int selectedIndex);

    @GET
    f.a.p<BaseBean<ConclusionApplyInfo>> getConclusionApply(@Url String url, @Query("goodsId") int goodsId);

    @GET
    f.a.p<BaseBean<DynamicShareWorkCodeInfo>> getDynamicShareCode(@Url String url, @Query("contentId") int contentId);

    @FormUrlEncoded
    @POST
    f.a.p<BaseBean<Object>> cancelCollectRoom(@Url String url, @Field("roomNo") int roomNo, @Field("extern") String extern);

}
