/*
 * Declares the Retrofit endpoints the app uses to reach its backend: room and mic control, gifts
 * and goods, login and account, friends, feed content, clans, payments and reports. All but two
 * methods take the full request address as their first argument through @Url, so callers choose
 * the endpoint and each method fixes only the HTTP verb, the parameter names and encoding, and the
 * response type. Results come back as RxJava 2 streams that wrap either BaseBean or BaseResult,
 * and each subscription sends a new request. The interface holds no state, so calls may be made in
 * any order and from any thread the caller's schedulers allow.
 */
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
import com.jalvetor.mutter.ui.room.bean.Mic;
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

import okhttp3.MultipartBody;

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
    io.reactivex.Observable<BaseBean<Integer>> takeMicUp(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("mikeIndex") int mikeIndex, @Field("extern") String extern);


    /**
     * The raw BaseBean gives the converter no type for its payload, so callers should rely only on
     * the wrapper and read no typed data from it. Because lockMic, unlockMic, openMic and closeMic
     * send identical fields, only the address passed in tells the server which action is meant.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean> lockMic(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("mikeIndex") int mikeIndex, @Field("extern") String extern);


    /**
     * time is a long and reaches the form body as its decimal text. uid is an int, unlike the
     * String uids that other user calls take, so callers holding a String id must parse it before
     * calling.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean> muteUser(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("uid") int uid, @Field("time") long time, @Field("extern") String extern);


    /**
     * musicId is an int that is written straight into the form; any song list that stores ids as
     * strings has to convert them before calling.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean> playMusic(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("musicId") int musicId, @Field("extern") String extern);

    /**
     * Retrofit writes the fields in parameter order, so the body starts with operateType and ends
     * with roomType. songId and toUserId are Strings here, whereas operateSongForUser sends
     * toUserId as an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> operateSong(@Url String url, @Field("operateType") String operateType, @Field("songId") String songId, @Field("toUserId") String toUserId, @Field("extern") String extern, @Field("roomNo") int roomNo, @Field("roomType") int roomType);


    /**
     * Sends the header AudioRoom with the value takeMicDown. The request carries no mic index, so
     * it releases whatever seat the caller holds rather than naming one.
     */
    @FormUrlEncoded
    @Headers("AudioRoom:takeMicDown")
    @POST
    io.reactivex.Observable<BaseBean> takeMicDown(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("extern") String extern);


    /**
     * A call with uid 77 and mikeIndex 2 adds uid=77 and mikeIndex=2 after roomNo and roomType;
     * the invited user is named by uid, not by the caller's identity.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean> inviteUserToMic(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("uid") int uid, @Field("mikeIndex") int mikeIndex, @Field("extern") String extern);


    /**
     * Same field set as lockMic; the endpoint address alone selects unlocking.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean> unlockMic(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("mikeIndex") int mikeIndex, @Field("extern") String extern);


    /**
     * Same field set as lockMic and unlockMic. The result is a raw BaseBean, so success is judged
     * from the wrapper only.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean> closeMic(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("mikeIndex") int mikeIndex, @Field("extern") String extern);


    /**
     * The room is named by roomNo and roomType together; a call that passes only one of them
     * correctly still reaches the server with both fields present, since ints cannot be left out.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean> lockRoom(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("extern") String extern);


    /**
     * removeRoomTopic and setRoomTopic send the same four values; only the address differs.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean> removeRoomTopic(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("topicId") int topicId, @Field("extern") String extern);


    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean> setRoomTopic(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("topicId") int topicId, @Field("extern") String extern);

    /**
     * goodsConvertCount and goodsReceiveUid are ints, so every field is present in the body; there
     * is no way to leave the receiver out.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> giveGoods(@Url String url, @Field("goodsId") int goodsId, @Field("goodsConvertCount") int goodsConvertCount, @Field("goodsReceiveUid") int goodsReceiveUid);


    /**
     * The code goes in the query string because this is a GET; with code 4821 the request address
     * gains ?code=4821 (or &code=4821 if the address already has a query).
     */
    @GET
    io.reactivex.Observable<BaseBean<LoginBean>> loginWithCode(@Url String url, @Query("code") int code);

    /**
     * boxId is the only field; the BoxOpenInfo payload is what the caller shows after opening.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<BoxOpenInfo>> openBox(@Url String url, @Field("boxId") int boxId);


    /**
     * All three values travel in the query string. A null msg_extern is dropped by Retrofit, so
     * the request then carries only uid and source.
     */
    @GET
    io.reactivex.Observable<BaseBean<Object>> requestFriend(@Url String url, @Query("uid") int uid, @Query("source") int source, @Query("msg_extern") String msg_extern);


    /**
     * useMob and code are ints, so both are always sent; phone and bindType are Strings and are
     * left out of the body when null.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<LoginBean>> bindPhone(@Url String url, @Field("phone") String phone, @Field("bindType") String bindType, @Field("useMob") int useMob, @Field("code") int code);

    /**
     * A Single emits exactly one BaseBean or one error. With the RxJava 2 adapter a non-2xx HTTP
     * status arrives as an HttpException error rather than as a BaseBean.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Single<BaseBean<String>> setPassword(@Url String url, @Field("password") String password);

    /**
     * Same shape as setPassword: one password field in a form body, one result or one error.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Single<BaseBean<String>> verifyPassword(@Url String url, @Field("password") String password);

    /**
     * Both passwords are separate form fields, so each is percent-encoded on its own and may
     * contain & or = characters.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Single<BaseBean<String>> changePassword(@Url String url, @Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword);

    /**
     * Carries the same uid and msg_extern values as requestFriend, but as a POST form body instead
     * of GET query parameters.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> addFriendWithMessage(@Url String url, @Field("uid") int uid, @Field("msg_extern") String msg_extern);


    /**
     * Returns a Flowable of BaseResult, which emits at most one item and then completes, so
     * callers need no backpressure handling. checkWorld is a String flag and is omitted when null.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Flowable<BaseResult<Object>> inviteGame(@Url String url, @Field("gameId") String gameId, @Field("toUserId") String toUserId, @Field("gameRoomId") String gameRoomId, @Field("extern") String extern, @Field("checkWorld") String checkWorld);


    /**
     * roomId is sent as a form field even though the call only reads game data.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Flowable<BaseResult<RoomGameInfoBean>> getRoomGameInfo(@Url String url, @Field("roomId") int roomId);

    /**
     * processStep is a primitive byte, so it is always sent as its decimal value; a value of 200
     * cast to byte becomes -56 and is sent as processStep=-56. setAdvanceProcess takes a boxed
     * Byte instead, which can be left out.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Flowable<BaseResult<String>> nextProcessStep(@Url String url, @Field("roomId") int roomId, @Field("processStep") byte processStep);

    /**
     * Reads the players of the game in roomId; the list arrives inside one RoomGameUserListBean.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Flowable<BaseResult<RoomGameUserListBean>> getRoomGameUserList(@Url String url, @Field("roomId") int roomId);

    /**
     * The payload is typed Object, so callers act only on the wrapper's outcome.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Flowable<BaseResult<Object>> endRoomGame(@Url String url, @Field("roomId") int roomId);

    /**
     * choice is a byte and always sent; userId names the chosen player. choiceCharmPerson sends
     * the same idea with a nullable Byte and a uid field.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Flowable<BaseResult<Integer>> makeChoice(@Url String url, @Field("roomId") int roomId, @Field("userId") int userId, @Field("choice") byte choice);

    /**
     * Every value is a String, including roomNo and roomType, unlike the int room fields of the
     * mic calls; any null among them is left out of the body.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Flowable<BaseResult<GameSendMessageResponseBean>> sendGameMessage(@Url String url, @Field("roomNo") String roomNo, @Field("roomType") String roomType, @Field("uid") String uid, @Field("content") String content, @Field("type") String type, @Field("extern") String extern);


    /**
     * uid is a String; addToBlackList takes the same single field for the opposite action.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> removeFromBlackList(@Url String url, @Field("uid") String uid);


    /**
     * uids is one string, so the caller joins the ids in whatever format the server expects before
     * calling; an empty string still sends uids= with no value.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> followUsers(@Url String url, @Field("uids") String uids);


    /**
     * body is a form field named body, not an HTTP body; its text is percent-encoded like any
     * other field.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> sendRoomContent(@Url String url, @Field("roomId") int roomId, @Field("body") String body);


    /**
     * uid is a String here, while removeBlock and addBlock take an int uid.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> deleteFriend(@Url String url, @Field("uid") String uid, @Field("extern") String extern);


    /**
     * Sends one attr string; setUserAttr has the identical shape and differs only in the address
     * passed.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> updateUserAttr(@Url String url, @Field("attr") String attr);

    /**
     * Sends the same fields as sendGift plus a trailing from value, which is left out when null.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<GoodsNumInfoPerBean>> sendGiftToUser(@Url String url, @Field("uid") String uid, @Field("giftId") int giftId, @Field("giftNum") int giftNum, @Field("sendType") int sendType, @Field("globalNoticeStatus") int globalNoticeStatus, @Field("extern") String extern, @Field("from") String from);


    /**
     * giftNum and addGiftNum are sent separately, and sendTimesId is a long that reaches the body
     * as decimal text.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<GiftGiveRespBean>> sendComboGift(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("toUserId") int toUserId, @Field("giftId") int giftId, @Field("giftNum") int giftNum, @Field("addGiftNum") int addGiftNum, @Field("sendTimesId") long sendTimesId, @Field("globalNoticeStatus") int globalNoticeStatus, @Field("extern") String extern);

    /**
     * Addresses one receiver by int uid; sendRoomGiftBatch is the multi-receiver form.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<GiftGiveRespBean>> sendRoomGift(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("uid") int uid, @Field("giftId") int giftId, @Field("giftNum") int giftNum, @Field("sendTimesId") long sendTimesId, @Field("sendType") int sendType, @Field("globalNoticeStatus") int globalNoticeStatus, @Field("source") int source, @Field("extern") String extern);


    /**
     * isAll is a boolean and is written as true or false; uidList carries the receivers as one
     * caller-built string.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<GiftGiveRespBean>> sendRoomGiftBatch(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("uidList") String uidList, @Field("giftId") int giftId, @Field("giftNum") int giftNum, @Field("sendTimesId") long sendTimesId, @Field("sendType") int sendType, @Field("globalNoticeStatus") int globalNoticeStatus, @Field("extern") String extern, @Field("isAll") boolean isAll);

    @POST
    io.reactivex.Observable<BaseBean> postRawBody(@Url String url, @Body MultipartBody body);


    /**
     * The form holds uid, giftId, giftNum, sendType, globalNoticeStatus and extern, in that order.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<GoodsNumInfoPerBean>> sendGift(@Url String url, @Field("uid") String uid, @Field("giftId") int giftId, @Field("giftNum") int giftNum, @Field("sendType") int sendType, @Field("globalNoticeStatus") int globalNoticeStatus, @Field("extern") String extern);


    /**
     * contentId ties the gift to a feed item; there is no extern field, unlike the room gift
     * calls.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<GoodsNumInfoPerBean>> sendDynamicGift(@Url String url, @Field("uid") int uid, @Field("contentId") int contentId, @Field("giftId") int giftId, @Field("giftNum") int giftNum, @Field("sendType") int sendType, @Field("globalNoticeStatus") int globalNoticeStatus);


    /**
     * uids is one caller-joined string and clanId is the last field in the body.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<GoodsNumInfoPerBean>> sendClanGift(@Url String url, @Field("uids") String uids, @Field("giftId") int giftId, @Field("giftNum") int giftNum, @Field("sendType") int sendType, @Field("globalNoticeStatus") int globalNoticeStatus, @Field("extern") String extern, @Field("clanId") int clanId);


    /**
     * Returns a TokenBean, whereas phoneLogin returns a LoginBean. ticket and randstr are Strings
     * and drop out of the body when null.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<TokenBean>> thirdPartyLogin(@Url String url, @Field("thirdPartyData") String thirdPartyData, @Field("type") int type, @Field("ticket") String ticket, @Field("randstr") String randstr, @Field("oaId") String oaId);

    /**
     * useMob and code are ints and always sent; oaId is dropped when null.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<LoginBean>> phoneLogin(@Url String url, @Field("phone") String phone, @Field("useMob") int useMob, @Field("code") int code, @Field("ticket") String ticket, @Field("randstr") String randstr, @Field("oaId") String oaId);

    /**
     * All six values are Strings; videoInfo and videoImages carry whatever text the caller has
     * already serialised.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<DynamicPublishResultInfo>> publishVideoDynamic(@Url String url, @Field("content") String content, @Field("atInfoStr") String atInfoStr, @Field("topicId") String topicId, @Field("belongAddress") String belongAddress, @Field("videoInfo") String videoInfo, @Field("videoImages") String videoImages);

    /**
     * toUserId is a String here; unfollowUser sends toUserId as an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> followUser(@Url String url, @Field("toUserId") String toUserId, @Field("from") String from, @Field("extern") String extern);

    /**
     * status is a byte, sent as its decimal value, so the accepted range is -128 to 127.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> replyGoodsRequest(@Url String url, @Field("uid") String uid, @Field("key") String key, @Field("status") byte status, @Field("goodsId") int goodsId, @Field("extern") String extern, @Field("from") String from);


    @POST
    io.reactivex.Observable<BaseBean> setRelationStatusFrom(@Url String url, @Query("uid") int uid, @Query("key") String key, @Query("status") String status, @Query("extern") String extern, @Query("from") String from);


    /**
     * Same as setRelationStatusFrom without the from parameter.
     */
    @POST
    io.reactivex.Observable<BaseBean> setRelationStatus(@Url String url, @Query("uid") int uid, @Query("key") String key, @Query("status") String status, @Query("extern") String extern);


    /**
     * Three scores are reported together; all are ints, so a missing score has to be passed as
     * some number.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> reportSongScore(@Url String url, @Field("toUserId") String toUserId, @Field("songId") String songId, @Field("songIndex") int songIndex, @Field("previousScore") int previousScore, @Field("averageScore") int averageScore, @Field("totalScore") int totalScore, @Field("roomNo") int roomNo, @Field("roomType") int roomType);


    /**
     * Uses POST with query parameters and an empty body; teamType, teamLevel, teamTag and teamDesc
     * are left out when null.
     */
    @POST
    io.reactivex.Flowable<BaseResult<Object>> createTeam(@Url String url, @Query("roomNo") int roomNo, @Query("captainId") int captainId, @Query("teamType") String teamType, @Query("teamLevel") String teamLevel, @Query("teamTag") String teamTag, @Query("teamDesc") String teamDesc);


    /**
     * Only roomNo is sent, in the query string of an empty POST.
     */
    @POST
    io.reactivex.Flowable<BaseResult<Object>> disbandTeam(@Url String url, @Query("roomNo") int roomNo);


    /**
     * updateClanInfo sends these four values as a form body, while modifyClanInfo sends the same
     * names in the query string of an empty POST.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Flowable<BaseResult<Object>> updateClanInfo(@Url String url, @Field("clanId") int clanId, @Field("clanHeadPic") String clanHeadPic, @Field("clanName") String clanName, @Field("clanAnnouncement") String clanAnnouncement);

    /**
     * Same parameter names as updateClanInfo, but placed in the address, where long announcement
     * text lengthens the URL after percent-encoding.
     */
    @POST
    io.reactivex.Flowable<BaseResult<Object>> modifyClanInfo(@Url String url, @Query("clanId") int clanId, @Query("clanHeadPic") String clanHeadPic, @Query("clanName") String clanName, @Query("clanAnnouncement") String clanAnnouncement);


    /**
     * Returns a list of ShopInfoPurBean for one luckType.
     */
    @GET
    io.reactivex.Observable<BaseBean<List<ShopInfoPurBean>>> getLuckShopList(@Url String url, @Query("luckType") int luckType);


    /**
     * number, minute and coin are ints placed in the query string of an empty POST.
     */
    @POST
    io.reactivex.Flowable<BaseResult<ChatroomRedPackSendBean>> sendChatroomRedPack(@Url String url, @Query("number") int number, @Query("minute") int minute, @Query("coin") int coin, @Query("extern") String extern);


    /**
     * The server time comes back as a String payload; parsing it is up to the caller.
     */
    @GET
    io.reactivex.Observable<BaseBean<String>> getServerTime(@Url String url);

    /**
     * worldChat is sent as a String and dropped when null.
     */
    @GET
    io.reactivex.Flowable<BaseResult<GameChannelInfoBean>> getWorldChannelInfo(@Url String url, @Query("worldChat") String worldChat);

    /**
     * roomId is a String here, unlike the int roomId of most room calls.
     */
    @GET
    io.reactivex.Flowable<BaseResult<GameChannelInfoBean>> getRoomChannelInfo(@Url String url, @Query("roomId") String roomId);


    /**
     * danMuStartTime and audioDuration are boxed Longs, so a null leaves that field out of the
     * body; a plain text comment with both null sends neither, while 0 would be sent as 0.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<DynamicCommentBean>> commentDynamic(@Url String url, @Field("objId") int objId, @Field("objUserId") int objUserId, @Field("commentContent") String commentContent, @Field("atInfoStr") String atInfoStr, @Field("resourceType") int resourceType, @Field("resourceUrl") String resourceUrl, @Field("danMuStartTime") Long danMuStartTime, @Field("audioDuration") Long audioDuration, @Field("aligning") String aligning, @Field("extend") String extend);


    /**
     * replyId is a String and is left out when null; the id fields after it are ints and always
     * sent.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<DynamicCommentBean>> replyComment(@Url String url, @Field("replyId") String replyId, @Field("commentId") int commentId, @Field("commentUserId") int commentUserId, @Field("commentObjId") int commentObjId, @Field("commentObjUserId") int commentObjUserId, @Field("replyUserId") int replyUserId, @Field("replyContent") String replyContent, @Field("atInfoStr") String atInfoStr, @Field("resourceType") int resourceType, @Field("resourceUrl") String resourceUrl);


    /**
     * status is an int and foreignKey a String; the key links the answer to the request being
     * answered.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> respondFriendRequest(@Url String url, @Field("toUserId") String toUserId, @Field("status") int status, @Field("foreignKey") String foreignKey, @Field("extern") String extern);


    /**
     * joinTeam and exitTeam share their query parameters and both send an empty POST body.
     */
    @POST
    io.reactivex.Flowable<BaseResult<Object>> joinTeam(@Url String url, @Query("roomNo") int roomNo, @Query("captainId") int captainId);

    /**
     * Same query shape as joinTeam and applyTeam; only the address differs.
     */
    @POST
    io.reactivex.Flowable<BaseResult<Object>> exitTeam(@Url String url, @Query("roomNo") int roomNo, @Query("captainId") int captainId);


    /**
     * isReload is an int flag in the query string; roomNo is a String.
     */
    @GET
    io.reactivex.Observable<BaseBean<RoomJoinInfoBean>> getRoomJoinInfo(@Url String url, @Query("roomNo") String roomNo,@Query("isReload") int isReload);


    @POST
    io.reactivex.Flowable<BaseResult<Object>> quitClan(@Url String url, @Query("clanId") int clanId);

    /**
     * This DataInfo comes from the setting package; getTactics and getConfigs return a different
     * class also named DataInfo, written with its full package name.
     */
    @GET
    io.reactivex.Flowable<BaseResult<List<DataInfo>>> getTacticSettings(@Url String url, @Query("accostId") int accostId);

    /**
     * type picks which gift goods list is returned.
     */
    @GET
    io.reactivex.Flowable<BaseResult<List<UserGiftGoodsListBean>>> getUserGiftGoodsList(@Url String url, @Query("type") int type);


    /**
     * No parameters beyond the address; the list comes inside a BaseResult.
     */
    @GET
    io.reactivex.Flowable<BaseResult<List<GoodsNumInfoPerBean>>> getGoodsNumList(@Url String url);


    @GET
    io.reactivex.Flowable<BaseResult<RoomGameInfo>> getRoomGame(@Url String url, @Query("roomId") int roomId);

    /**
     * requestType is an int sent with clanId as form fields.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Flowable<BaseResult<Object>> applyClan(@Url String url, @Field("clanId") int clanId, @Field("requestType") int requestType);

    @GET
    io.reactivex.Flowable<BaseResult<List<UserInfo>>> getUserInfoList(@Url String url);

    @GET
    io.reactivex.Flowable<BaseResult<List<RoomToolbarListBean>>> getRoomToolbarList(@Url String url, @Query("roomId") int roomId, @Query("roomType") int roomType);

    /**
     * The MultipartBody is sent as built and its content type is the one the caller set when
     * building it.
     */
    @POST
    io.reactivex.Flowable<BaseResult<Object>> postJsonResult(@Url String url, @Body MultipartBody body);

    /**
     * signType and signPosition go in the query string of an empty POST.
     */
    @POST
    io.reactivex.Flowable<BaseResult<SignatureCommitBean>> commitSignature(@Url String url, @Query("signType") int signType, @Query("signPosition") int signPosition);

    /**
     * from is a boxed Integer, so passing null leaves it out of the query while 0 sends from=0.
     */
    @GET
    io.reactivex.Flowable<BaseResult<AlipayVerifyBean>> alipayVerify(@Url String url, @Query("userId") int userId, @Query("certName") String certName, @Query("certNo") String certNo, @Query("returnUrl") String returnUrl, @Query("bizCode") String bizCode, @Query("from") Integer from);

    /**
     * POST with query parameters only; the response lists the goods counts after the conversion.
     */
    @POST
    io.reactivex.Observable<BaseBean<List<GoodsNumInfoPerBean>>> convertUserGoods(@Url String url, @Query("userGoodsId") int userGoodsId, @Query("goodsConvertCount") int goodsConvertCount);

    /**
     * An empty POST whose result is the ticket count.
     */
    @POST
    io.reactivex.Flowable<BaseResult<GameTicketNumBean>> receiveGameTicket(@Url String url);

    @GET
    io.reactivex.Flowable<BaseResult<List<TarotUserDetail>>> getTarotUsers(@Url String url);

    /**
     * exchangeId is sent as a query value; the result is a String payload.
     */
    @GET
    io.reactivex.Observable<BaseBean<String>> exchangeCode(@Url String url, @Query("exchangeId") String exchangeId);

    /**
     * Returns one HeartBeatValueBean per entry for the given room; getHeartBeatValue has the same
     * shape.
     */
    @GET
    io.reactivex.Flowable<BaseResult<List<HeartBeatValueBean>>> getHeartBeatValues(@Url String url, @Query("roomId") int roomId);


    @POST
    io.reactivex.Flowable<BaseResult<String>> setGuardPassword(@Url String url, @Query("password") String password, @Query("code") String code, @Query("phone") String phone, @Query("useMob") int useMob, @Query("addOrCancel") int addOrCancel);

    /**
     * code is a String here, unlike the int code of the login calls.
     */
    @GET
    io.reactivex.Observable<BaseBean<Object>> checkVerifyCode(@Url String url, @Query("code") String code, @Query("useMob") int useMob);

    /**
     * Same fields as buyShopGoods but returned as a Flowable of BaseResult rather than an
     * Observable of BaseBean.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Flowable<BaseResult<List<GoodsNumInfoPerBean>>> convertShopGoods(@Url String url, @Field("goodsShopId") int goodsShopId, @Field("goodsConvertCount") int goodsConvertCount);

    @GET
    io.reactivex.Flowable<BaseResult<AccompanyTimesBean>> getAccompanyTimes(@Url String url, @Query("toUserId") int toUserId);


    /**
     * userAccostDetails is a caller-built string placed in the query string of an empty POST,
     * together with accostId and accostName.
     */
    @POST
    io.reactivex.Flowable<BaseResult<String>> saveAccost(@Url String url, @Query("userAccostDetails") String userAccostDetails, @Query("accostId") int accostId, @Query("accostName") String accostName);

    @GET
    io.reactivex.Flowable<BaseResult<List<TodayRevenueBean>>> getTodayRevenue(@Url String url, @Query("userId") int userId);

    @GET
    io.reactivex.Flowable<BaseResult<SuperStarRankIteamBean>> getSuperStarRank(@Url String url);


    @GET
    io.reactivex.Observable<BaseBean<UserDetailPerBean>> getUserDetail(@Url String url);

    @GET
    io.reactivex.Flowable<BaseResult<RoomQRCodeBean>> getRoomQRCode(@Url String url, @Query("roomId")int roomId);

    /**
     * win is an int flag in the query string.
     */
    @GET
    io.reactivex.Flowable<BaseResult<Object>> reportGameResult(@Url String url, @Query("roomNo") int roomNo, @Query("win") int win);

    @GET
    io.reactivex.Flowable<BaseResult<SignatureItemBean>> getSignatureItem(@Url String url);

    @GET
    io.reactivex.Observable<BaseBean<GroupTemporaryBean>> getGroupTemporary(@Url String url);

    @GET
    io.reactivex.Flowable<BaseResult<TacticMessageListInfo>> getTacticMessages(@Url String url);

    /**
     * seconds is a boxed Integer; null leaves it out of the query, while roomNo and toRoomNo are
     * always present.
     */
    @GET
    io.reactivex.Observable<BaseBean<Object>> linkRoom(@Url String url, @Query("roomNo") int roomNo, @Query("toRoomNo") int toRoomNo, @Query("seconds") Integer seconds);


    /**
     * money is sent as an int in the query string.
     */
    @GET
    io.reactivex.Flowable<BaseResult<SwindlePopUpBean>> getSwindlePopUp(@Url String url, @Query("money") int money);

    @GET
    io.reactivex.Flowable<BaseResult<List<RoomCooperativeCombatBean>>> getCooperativeCombat(@Url String url, @Query("roomNo") int roomNo);

    @GET
    io.reactivex.Flowable<BaseResult<TeamListBean>> getTeamList(@Url String url, @Query("roomNo")int roomNo);

    @GET
    io.reactivex.Flowable<BaseResult<Integer>> getApplyCount(@Url String url);

    @GET
    io.reactivex.Flowable<BaseResult<List<CustomGoodInfo>>> getCustomGoods(@Url String url);

    /**
     * pageNum and pageSize page the clan ranking; rankType selects which ranking.
     */
    @GET
    io.reactivex.Flowable<BaseResult<ClanListBean>> getClanRankList(@Url String url, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("rankType")  int rankType);

    /**
     * The raw HashMap return type leaves key and value types unstated, so callers must cast each
     * entry they read.
     */
    @GET
    io.reactivex.Flowable<BaseResult<HashMap>> getGoodsMapByType(@Url String url, @Query("goodsType") int goodsType);

    @GET
    io.reactivex.Observable<BaseBean<Object>> reportEvent(@Url String url, @Query("type") String type);

    /**
     * setItemStatus sends id and status with GET, while updateItemStatus sends the same query
     * values with an empty POST.
     */
    @GET
    io.reactivex.Flowable<BaseResult<Object>> setItemStatus(@Url String url, @Query("id") int id, @Query("status") int status);

    @POST
    io.reactivex.Flowable<BaseResult<Object>> updateItemStatus(@Url String url, @Query("id") int id, @Query("status") int status);


    /**
     * lastvalue is a double and reaches the query through Double.toString, so 12345678.0 is sent
     * as lastvalue=1.2345678E7; Java switches to that notation from 10 million upward.
     */
    @GET
    io.reactivex.Flowable<BaseResult<HomeSeekFriendBean>> getSeekFriendList(@Url String url, @Query("lastvalue") double lastvalue, @Query("sex") int sex);


    /**
     * messageType and content go in the query string of an empty POST; sendMessage sends the same
     * names as a form body.
     */
    @POST
    io.reactivex.Flowable<BaseResult<Object>> postMessage(@Url String url, @Query("messageType") int messageType, @Query("content") String content);

    @GET
    io.reactivex.Flowable<BaseResult<OpenReedPack2Bean>> openRedPack(@Url String url, @Query("redPackId") int redPackId);

    /**
     * penalty is left out when null; roomNo and time are always sent.
     */
    @GET
    io.reactivex.Flowable<BaseResult<Object>> startPunishment(@Url String url, @Query("roomNo") int roomNo, @Query("time") int time, @Query("penalty") String penalty);

    /**
     * tags is one caller-built string; the response is a raw BaseBean.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean> setUserTags(@Url String url, @Field("uid") int uid, @Field("tags") String tags, @Field("extern") String extern);

    /**
     * Like getGoodsMapByType, the raw HashMap leaves entry types to the caller.
     */
    @GET
    io.reactivex.Flowable<BaseResult<HashMap>> getConfigMap(@Url String url, @Query("type") int type);

    @GET
    io.reactivex.Observable<BaseBean<Object>> replyClanInvite(@Url String url, @Query("clanNo") int clanNo, @Query("reply") int reply);

    @GET
    io.reactivex.Observable<BaseBean<DynamicNewsNumBean>> getUnreadMessageCount(@Url String url);

    @GET
    io.reactivex.Observable<BaseBean<UpgradeConfig>> getUpgradeConfig(@Url String url);

    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> removeBlock(@Url String url, @Field("uid") int uid);

    /**
     * The Java names thirdType and payData are sent under the form names third_type and pay_data.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<PayOrderPerBean>> createPayOrder(@Url String url, @Field("third_type") int thirdType, @Field("type") int type, @Field("money") int money, @Field("pay_data") String payData);

    /**
     * The header upload_or_download with the value 1 is added to the request; uploadFile,
     * uploadMusic, uploadFileRaw, uploadRoomVoice and uploadImage carry the same header.
     */
    @Headers("upload_or_download:1")
    @POST
    io.reactivex.Observable<BaseBean<UploadDanMu>> uploadDanMu(@Url String url, @Body MultipartBody body);

    @GET
    io.reactivex.Observable<BaseBean<List<TalkGroupInfoBean>>> getTalkGroups(@Url String url, @Query("roomNo") int roomNo, @Query("roomType") int roomType);

    /**
     * Mixes query parameters and a multipart body: name, singer, musicDuration and musicSize go in
     * the address, the file data in the body.
     */
    @Headers("upload_or_download:1")
    @POST
    io.reactivex.Observable<BaseBean<String>> uploadMusic(@Url String url, @Query("name") String name, @Query("singer") String singer, @Query("musicDuration") long musicDuration, @Query("musicSize") long musicSize, @Body MultipartBody body);

    /**
     * index and newIndex give the old and new positions of one item.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> reorderItem(@Url String url, @Field("index") int index, @Field("newIndex") int newIndex);

    @GET
    io.reactivex.Observable<BaseBean<UserDetailPerBean>> getMyUserDetail(@Url String url);

    @POST
    io.reactivex.Observable<BaseBean> inviteUser(@Url String url, @Query("uid") int uid, @Query("extern") String extern);

    /**
     * Every report value, including content and pic, goes in the query string, so long text makes
     * the address long after percent-encoding; null Strings are dropped.
     */
    @GET
    io.reactivex.Observable<BaseBean<Object>> reportContent(@Url String url, @Query("type") int type, @Query("selfUid") int selfUid, @Query("uid") int uid, @Query("reportType") int reportType, @Query("contentId") String contentId, @Query("content") String content, @Query("pic") String pic);

    @GET
    io.reactivex.Observable<BaseBean<RoomPkTimeInfo>> getRoomPkTime(@Url String url);


    /**
     * The Java names localMicrophone and microphone are sent as local_microphone and microphone.
     */
    @GET
    io.reactivex.Observable<BaseBean<Object>> reportMicrophone(@Url String url, @Query("type") int type, @Query("selfUid") int selfUid, @Query("roomNo") int roomNo, @Query("roomType") int roomType, @Query("local_microphone") String localMicrophone, @Query("microphone") String microphone);

    /**
     * from is an int and the only field.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean> signIn(@Url String url, @Field("from") int from);

    /**
     * Returns the history list for one luckType.
     */
    @GET
    io.reactivex.Observable<BaseBean<List<LuckHistoryInfoPerBean>>> getLuckHistory(@Url String url, @Query("luckType") int luckType);


    /**
     * Like reportContent but without contentId; all values go in the query string.
     */
    @GET
    io.reactivex.Observable<BaseBean<Object>> reportUser(@Url String url, @Query("type") int type, @Query("selfUid") int selfUid, @Query("uid") int uid, @Query("reportType") int reportType, @Query("content") String content, @Query("pic") String pic);

    @GET
    io.reactivex.Observable<BaseBean<UserMatchRate>> getMatchRate(@Url String url, @Query("uid") String uid);


    /**
     * getClanInvite sends the same four query values to another address and stream type.
     */
    @GET
    io.reactivex.Flowable<BaseResult<Object>> sendClanInvite(@Url String url, @Query("type") int type, @Query("extern") String extern, @Query("clanId") int clanId, @Query("toUserId") int toUserId);

    /**
     * code is a String and bindType an int; unbindAccount drops the code.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> bindAccount(@Url String url, @Field("uid") int uid, @Field("code") String code, @Field("bindType") int bindType);

    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> acceptFriend(@Url String url, @Field("uid") String uid, @Field("extern") String extern);

    /**
     * Only roomId is sent; the payload is typed Object.
     */
    @GET
    io.reactivex.Flowable<BaseResult<Object>> checkRoomGame(@Url String url, @Query("roomId") int roomId);

    /**
     * ids is one caller-joined string in the query string of an empty POST.
     */
    @POST
    io.reactivex.Flowable<BaseResult<Object>> deleteByIds(@Url String url, @Query("ids") String ids);

    @GET
    io.reactivex.Observable<BaseBean<Object>> checkStatus(@Url String url);


    /**
     * orderId is sent under the form name order_id.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean> cancelOrder(@Url String url, @Field("order_id") String orderId);

    /**
     * Carries the header AudioRoom with the value joinRoom. password, actionId, inviteCode and
     * extern are Strings and drop out when null, while relationCallFlag and roomChangeFlag are
     * ints and are always sent.
     */
    @FormUrlEncoded
    @Headers("AudioRoom:joinRoom")
    @POST
    io.reactivex.Observable<BaseBean<Object>> joinRoom(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("password") String password, @Field("actionId") String actionId, @Field("inviteCode") String inviteCode, @Field("relationCallFlag") int relationCallFlag, @Field("roomChangeFlag") int roomChangeFlag, @Field("extern") String extern);

    /**
     * goodsScene chooses which gift panels come back as a list.
     */
    @GET
    io.reactivex.Observable<BaseBean<List<GiftPanelInfo>>> getGiftPanels(@Url String url, @Query("goodsScene") int goodsScene);


    @GET
    io.reactivex.Observable<BaseBean<GroupListBean>> getGroupList(@Url String url);

    @GET
    io.reactivex.Observable<BaseBean<LevelProgressBean>> getLevelProgress(@Url String url, @Query("uid") int uid);

    /**
     * likeType and actType are ints that tell the server what to like and whether to add or remove
     * it.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> likeDynamic(@Url String url, @Field("contentId") int contentId, @Field("objId") int objId, @Field("objUserId") int objUserId, @Field("likeType") int likeType, @Field("actType") int actType);

    @GET
    io.reactivex.Observable<BaseBean<Room>> getRoomInfo(@Url String url);

    /**
     * isStart is a boolean sent under is_start as true or false; getRecommendRoomList takes the
     * same parameters.
     */
    @GET
    io.reactivex.Observable<BaseBean<RoomsInfo>> getRoomList(@Url String url, @Query("start") int start, @Query("size") int size, @Query("is_start") boolean isStart, @Query("category") String category, @Query("roomIds") String roomIds, @Query("upperCategory") int upperCategory);

    @GET
    io.reactivex.Observable<BaseBean<List<MusicBean>>> searchMusic(@Url String url, @Query("content") String content, @Query("page") int page);

    /**
     * imageConfigs and audioInfo are caller-serialised strings; any null value drops out of the
     * form.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<DynamicPublishResultInfo>> publishDynamic(@Url String url, @Field("content") String content, @Field("imageConfigs") String imageConfigs, @Field("atInfoStr") String atInfoStr, @Field("belongAddress") String belongAddress, @Field("topicId") String topicId, @Field("audioInfo") String audioInfo);

    @GET
    io.reactivex.Observable<BaseBean<GoodsNamingBean>> getGoodsNaming(@Url String url, @Query("id") int id);

    @GET
    io.reactivex.Observable<BaseBean<RechargeWindowBean>> getRechargeWindow(@Url String url);

    /**
     * Same room-identifying fields as lockRoom, with a raw BaseBean result.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean> clearRoomCharm(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("extern") String extern);

    /**
     * Same parameters as getRoomList; only the address differs.
     */
    @GET
    io.reactivex.Observable<BaseBean<RoomsInfo>> getRecommendRoomList(@Url String url, @Query("start") int start, @Query("size") int size, @Query("is_start") boolean isStart, @Query("category") String category, @Query("roomIds") String roomIds, @Query("upperCategory") int upperCategory);

    @GET
    io.reactivex.Flowable<BaseResult<Object>> checkAccompany(@Url String url, @Query("toUserId") int toUserId);

    /**
     * Carries the header AudioRoom with the value kickRoomUser; time is a long sent as decimal
     * text.
     */
    @FormUrlEncoded
    @Headers("AudioRoom:kickRoomUser")
    @POST
    io.reactivex.Observable<BaseBean> kickRoomUser(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("uid") int uid, @Field("time") long time, @Field("extern") String extern);

    @GET
    io.reactivex.Observable<BaseBean<CoupleRewardBean>> getCoupleReward(@Url String url);

    /**
     * time is a long cursor in the query string.
     */
    @GET
    io.reactivex.Observable<BaseBean<RoomsInfo>> getHistoryRooms(@Url String url, @Query("time") long time);

    /**
     * queryType is an int in the query string of a GET that returns a Flowable.
     */
    @GET
    io.reactivex.Flowable<BaseResult<ChatRoomHomeInfo>> getChatRoomHome(@Url String url, @Query("queryType") int queryType);

    @GET
    io.reactivex.Observable<BaseBean<Object>> agreeClanApply(@Url String url, @Query("clanId") int clanId, @Query("fromUserId") int fromUserId);

    /**
     * Same single attr field as updateUserAttr.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> setUserAttr(@Url String url, @Field("attr") String attr);

    @GET
    io.reactivex.Observable<BaseBean<GuideRoomInfo>> getGuideRoom(@Url String url, @Query("roomId") int roomId);

    @POST
    io.reactivex.Flowable<BaseResult<Object>> applyTeam(@Url String url, @Query("roomNo") int roomNo, @Query("captainId") int captainId);

    /**
     * type is an int that says how the user's seat changes; no extern field is sent.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> changeUserMic(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("uid") int uid, @Field("mikeIndex") int mikeIndex, @Field("type") int type);

    @GET
    io.reactivex.Observable<BaseBean<FirstRechargeState>> getFirstRechargeState(@Url String url);

    /**
     * bgid names the background; roomType comes after it in the body.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> setRoomBackground(@Url String url, @Field("roomNo") int roomNo, @Field("bgid") int bgid, @Field("roomType") int roomType);

    /**
     * banTime is sent under ban_time as a long.
     */
    @GET
    io.reactivex.Observable<BaseBean<Object>> reportRoomBan(@Url String url, @Query("type") int type, @Query("selfUid") int selfUid, @Query("roomNo") int roomNo, @Query("roomType") int roomType, @Query("ban_time") long banTime);

    /**
     * uid and roomId are Strings here, so nulls drop out of the form.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<GoodsNumInfoPerBean>> sendRoomChatGift(@Url String url, @Field("uid") String uid, @Field("roomId") String roomId, @Field("giftId") int giftId, @Field("giftNum") int giftNum, @Field("sendType") int sendType, @Field("globalNoticeStatus") int globalNoticeStatus, @Field("extern") String extern);

    @GET
    io.reactivex.Observable<BaseBean<Object>> reportRoomPicture(@Url String url, @Query("type") int type, @Query("selfUid") int selfUid, @Query("roomNo") int roomNo, @Query("roomType") int roomType, @Query("pic") String pic);

    /**
     * bindType, phone, code and oldCode are Strings; useMob is an int and always sent.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> changeBindPhone(@Url String url, @Field("bindType") String bindType, @Field("phone") String phone, @Field("code") String code, @Field("oldCode") String oldCode, @Field("useMob") int useMob, @Field("oaId") String oaId, @Field("distinctId") String distinctId);

    /**
     * roomType is a String here though roomNo is an int.
     */
    @GET
    io.reactivex.Observable<BaseBean<List<RoomStartInfo>>> getRoomStartInfo(@Url String url, @Query("roomNo") int roomNo, @Query("roomType") String roomType);

    /**
     * POST with query parameters only; the goods status is set by userGoodsId.
     */
    @POST
    io.reactivex.Observable<BaseBean<Object>> setGoodsStatus(@Url String url, @Query("userGoodsId") int userGoodsId, @Query("goodsStatus") int goodsStatus);

    /**
     * The BaseBean<Integer> payload carries a number returned by the server after adding hotNum.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Integer>> addRoomHot(@Url String url, @Field("roomId") int roomId, @Field("hotNum") int hotNum);

    @GET
    io.reactivex.Observable<BaseBean<LocationInfo>> getLocation(@Url String url);

    /**
     * Uses trade_no and recharge_region_type as field names; createPayOrder sends money instead of
     * a trade number.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<PayOrderPerBean>> createRegionPayOrder(@Url String url, @Field("third_type") int thirdType, @Field("type") int type, @Field("trade_no") String tradeNo, @Field("pay_data") String payData, @Field("recharge_region_type") int rechargeRegionType);

    /**
     * A POST form used to read a page of work dynamics; readedItemIds is one caller-built string
     * and clientTimestamp a long.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<WorkDynamicInfo>> getWorkDynamics(@Url String url, @Field("readedItemIds") String readedItemIds, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize, @Field("clientTimestamp") long clientTimestamp);

    /**
     * version is a long in the query string.
     */
    @GET
    io.reactivex.Observable<BaseBean<StationMsgData>> getStationMessages(@Url String url, @Query("version") long version);

    @GET
    io.reactivex.Observable<BaseBean<ClanTaskMessage>> getClanTask(@Url String url, @Query("roomId") int roomId, @Query("clanId") int clanId);

    @GET
    io.reactivex.Observable<BaseBean<BoxProgressInfo>> getBoxProgress(@Url String url);

    /**
     * giftIds is one caller-joined string placed in the query string of an empty POST.
     */
    @POST
    io.reactivex.Flowable<BaseResult<Object>> updateGiftSelection(@Url String url, @Query("giftIds") String giftIds, @Query("type") int type);

    @GET
    io.reactivex.Flowable<BaseResult<Object>> checkTeam(@Url String url, @Query("roomNo") int roomNo);

    /**
     * The payload is a Boolean; callers should allow for it being absent.
     */
    @GET
    io.reactivex.Observable<BaseBean<Boolean>> getSwitchState(@Url String url);

    @GET
    io.reactivex.Observable<BaseBean<String>> getUploadToken(@Url String url);

    @GET
    io.reactivex.Observable<BaseBean<List<OnlineFriendsBean>>> getOnlineFriends(@Url String url, @Query("num") int num);

    @GET
    io.reactivex.Observable<BaseBean<BottomBarRedDotBean>> getBottomBarRedDot(@Url String url, @Query("roomId") int roomId, @Query("roomType") int roomType);

    @GET
    io.reactivex.Flowable<BaseResult<List<TarotUserDetail>>> getTarotHistory(@Url String url);

    /**
     * Returns the upload result as a String payload and carries the upload_or_download header.
     */
    @Headers("upload_or_download:1")
    @POST
    io.reactivex.Observable<BaseBean<String>> uploadFile(@Url String url, @Body MultipartBody body);

    /**
     * Carries the header AudioRoom with the value kickMicUser.
     */
    @FormUrlEncoded
    @Headers("AudioRoom:kickMicUser")
    @POST
    io.reactivex.Observable<BaseBean> kickMicUser(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("uid") int uid, @Field("extern") String extern);

    /**
     * The only GET here that carries an AudioRoom header, with the value getMicInfoList.
     */
    @GET
    @Headers("AudioRoom:getMicInfoList")
    io.reactivex.Observable<BaseBean<List<MikeInfoListSfBean>>> getMicInfoList(@Url String url, @Query("roomNo") int roomNo, @Query("roomType") int roomType);

    /**
     * Carries the header AudioRoom with the value leaveRoom; the call sends no mic index.
     */
    @FormUrlEncoded
    @Headers("AudioRoom:leaveRoom")
    @POST
    io.reactivex.Observable<BaseBean> leaveRoom(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("extern") String extern);

    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean> setRoomAdmin(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("uid") int uid, @Field("extern") String extern);

    /**
     * currencyNum is the only field; the result lists goods counts.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<List<GoodsNumInfoPerBean>>> exchangeCurrency(@Url String url, @Field("currencyNum") int currencyNum);

    /**
     * gameId is a long, while roomId and type are ints.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Flowable<BaseResult<OpenRoomGameBean>> openRoomGame(@Url String url, @Field("type") int type, @Field("roomId") int roomId, @Field("gameId") long gameId);

    @GET
    io.reactivex.Observable<BaseBean<ToCashConfigInfo>> getToCashConfig(@Url String url);

    /**
     * FriendsBean is generic here over UserFriendUsageBean; getFriends uses it over
     * UserFriendBean.
     */
    @GET
    io.reactivex.Observable<BaseBean<FriendsBean<UserFriendUsageBean>>> getFriendUsage(@Url String url, @Query("startTime") long startTime);

    @GET
    io.reactivex.Observable<BaseBean<List<UserSimpleBean>>> getRecommendUsers(@Url String url, @Query("sex") int sex);

    /**
     * sendUserId filters the red packets by their sender.
     */
    @GET
    io.reactivex.Observable<BaseBean<UnUseRedPacketListBean>> getUnusedRedPackets(@Url String url, @Query("sendUserId") int sendUserId);

    @GET
    io.reactivex.Observable<BaseBean<Object>> reportUserPicture(@Url String url, @Query("type") int type, @Query("selfUid") int selfUid, @Query("uid") int uid, @Query("pic") String pic);

    /**
     * num is the number of tickets and the result the new ticket count.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Flowable<BaseResult<GameTicketNumBean>> buyGameTicket(@Url String url, @Field("num") int num);

    /**
     * A GET whose only query value is id.
     */
    @GET
    io.reactivex.Observable<BaseBean<Object>> deleteItem(@Url String url, @Query("id") int id);

    @GET
    io.reactivex.Observable<BaseBean<DirectBrushPlayInfo>> getDirectBrushPlay(@Url String url, @Query("goodsId") int goodsId);

    /**
     * uid and bindType are ints; no code is sent, unlike bindAccount.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> unbindAccount(@Url String url, @Field("uid") int uid, @Field("bindType") int bindType);

    @GET
    io.reactivex.Observable<BaseBean<QuickMatchRoomBean>> quickMatchRoom(@Url String url, @Query("roomNo") int roomNo);

    /**
     * drawKey is the only field; checkRedPacket takes the same key by GET.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<RedPacketBean>> drawRedPacket(@Url String url, @Field("drawKey") String drawKey);

    /**
     * viewUid is a String in the query string.
     */
    @GET
    io.reactivex.Observable<BaseBean<ProfileRingInfoBean>> getProfileRing(@Url String url, @Query("viewUid") String viewUid);

    @GET
    io.reactivex.Observable<BaseBean<GoodsSendTypeNumBean>> getGoodsSendTypeNum(@Url String url);

    /**
     * mikeIndex and micIndexList are both sent; micIndexList is one caller-built string.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> openMics(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("mikeIndex") int mikeIndex, @Field("micIndexList") String micIndexList);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<PemInfo>> getPemInfo(@Url String url);

    /**
     * uidList is one caller-built string and roomType a String.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Room>> createRoomWithUsers(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") String roomType, @Field("uidList") String uidList, @Field("extern") String extern);

    /**
     * skipId, skipUserId and skipType are boxed Integers, so passing null for all three sends only
     * the five int values.
     */
    @GET
    io.reactivex.Observable<BaseBean<DynamicCommentInfo>> getDynamicComments(@Url String url, @Query("contentId") int contentId, @Query("contentUserId") int contentUserId, @Query("index") int index, @Query("home") int home, @Query("comment") int comment, @Query("skipId") Integer skipId, @Query("skipUserId") Integer skipUserId, @Query("skipType") Integer skipType);

    /**
     * Raw HashMap payload, read like getConfigMap.
     */
    @GET
    io.reactivex.Observable<BaseBean<HashMap>> getMapByType(@Url String url, @Query("type") int type);

    /**
     * status is an int answer to a room link request.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean> respondRoomLink(@Url String url, @Field("roomId") int roomId, @Field("toRoomId") int toRoomId, @Field("status") int status);

    /**
     * Same fields as openMics; only the address differs.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> closeMics(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("mikeIndex") int mikeIndex, @Field("micIndexList") String micIndexList);

    /**
     * The Java name oaid is sent as oaid and distinctId as distinctId; nulls drop out.
     */
    @GET
    io.reactivex.Observable<BaseBean<Object>> reportDevice(@Url String url, @Query("oaid") String oaid, @Query("distinctId") String distinctId);

    /**
     * tagId filters the team types; getTeamType has the same shape.
     */
    @GET
    io.reactivex.Flowable<BaseResult<List<TeamTypeBean>>> getTeamTypes(@Url String url, @Query("tagId") int tagId);

    /**
     * An empty POST whose values all travel in the query string; mikeName is percent-encoded
     * there.
     */
    @POST
    io.reactivex.Observable<BaseBean> setMicName(@Url String url, @Query("roomNo") int roomNo, @Query("roomType") String roomType, @Query("mikeIndex") int mikeIndex, @Query("mikeName") String mikeName, @Query("extern") String extern);

    @GET
    io.reactivex.Observable<BaseBean<ChatUserInfoBean>> getChatUserInfo(@Url String url);

    /**
     * A GET that changes state; the room is named by roomId only.
     */
    @GET
    io.reactivex.Observable<BaseBean<Object>> followRoom(@Url String url, @Query("roomId") int roomId);

    /**
     * year and month pick the period and start and size page the list; getIncomeBill,
     * getExpenseBill and getExchangeBill share this shape.
     */
    @GET
    io.reactivex.Observable<BaseBean<BillRespBean>> getBill(@Url String url, @Query("year") int year, @Query("month") int month, @Query("start") int start, @Query("size") int size);

    /**
     * banTime is sent under ban_time.
     */
    @GET
    io.reactivex.Observable<BaseBean<Object>> reportUserBan(@Url String url, @Query("type") int type, @Query("selfUid") int selfUid, @Query("uid") int uid, @Query("ban_time") long banTime);

    /**
     * The signature comes back as a String payload.
     */
    @GET
    io.reactivex.Observable<BaseBean<String>> getUserSig(@Url String url);

    /**
     * POST with contentId in the query string and an empty body.
     */
    @POST
    io.reactivex.Observable<BaseBean<Object>> deleteDynamic(@Url String url, @Query("contentId") int contentId);

    @GET
    io.reactivex.Observable<BaseBean<List<GiftWallPerBean>>> getGiftWall(@Url String url);

    @GET
    io.reactivex.Observable<BaseBean<RoomVipCardUserInfo>> getRoomVipCard(@Url String url, @Query("roomId") int roomId);

    /**
     * Sends a caller-built multipart body and expects a String payload.
     */
    @POST
    io.reactivex.Observable<BaseBean<String>> postForString(@Url String url, @Body MultipartBody body);

    /**
     * Same fields as lockMic.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean> openMic(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("mikeIndex") int mikeIndex, @Field("extern") String extern);

    @GET
    io.reactivex.Observable<BaseBean<List<RoomBglListBean>>> getRoomBackgrounds(@Url String url, @Query("roomNo") int roomNo, @Query("roomType") int roomType);

    /**
     * orderType selects the kind of record; start and size page it.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<BillDealingsPerBean>> getBillDealings(@Url String url, @Field("orderType") int orderType, @Field("start") int start, @Field("size") int size);

    @GET
    io.reactivex.Observable<BaseBean<RoomTopSingerBean>> getRoomTopSinger(@Url String url, @Query("roomNo") int roomNo, @Query("roomType") int roomType);

    @GET
    io.reactivex.Observable<BaseBean<List<GroupMemberBean>>> getGroupMembers(@Url String url, @Query("clanId") int clanId);

    @GET
    io.reactivex.Observable<BaseBean<PlayCardInfo>> getPlayCard(@Url String url);

    /**
     * Same header as uploadFile but with a raw BaseBean result.
     */
    @Headers("upload_or_download:1")
    @POST
    io.reactivex.Observable<BaseBean> uploadFileRaw(@Url String url, @Body MultipartBody body);

    /**
     * Query parameters name the room and user while the multipart body carries the audio;
     * activeFlag is dropped when null.
     */
    @Headers("upload_or_download:1")
    @POST
    io.reactivex.Observable<BaseBean<String>> uploadRoomVoice(@Url String url, @Query("roomNo") int roomNo, @Query("roomType") int roomType, @Query("uid") int uid, @Query("type") int type, @Query("extern") String extern, @Query("activeFlag") String activeFlag, @Body MultipartBody body);

    /**
     * An empty POST; the session is taken from the request itself, since no parameter is sent.
     */
    @POST
    io.reactivex.Observable<BaseBean<Object>> logout(@Url String url);

    /**
     * The payload type is the nested class UserLevelBean.DataInfoBean.
     */
    @GET
    io.reactivex.Observable<BaseBean<List<UserLevelBean.DataInfoBean>>> getUserLevels(@Url String url, @Query("uid") String uid);

    /**
     * Three int query values pick the shop item.
     */
    @GET
    io.reactivex.Observable<BaseBean<ShopInfoPurBean>> getShopInfo(@Url String url, @Query("goodsShopId") int goodsShopId, @Query("type") int type, @Query("shopType") int shopType);

    /**
     * uidList is one caller-built string; the result is a raw BaseBean.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean> inviteUsers(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") String roomType, @Field("uidList") String uidList, @Field("extern") String extern);

    /**
     * shareFlag is an int; tagIds and content drop out when null.
     */
    @GET
    io.reactivex.Observable<BaseBean<RoomsInfo>> searchRooms(@Url String url, @Query("content") String content, @Query("tagIds") String tagIds, @Query("start") int start, @Query("size") int size, @Query("shareFlag") int shareFlag);

    @GET
    io.reactivex.Observable<BaseBean<NewUserRoomPushBean>> getNewUserRoomPush(@Url String url);

    @GET
    io.reactivex.Observable<BaseBean<StaticStateResourceBean>> getStaticResources(@Url String url);

    @GET
    io.reactivex.Observable<BaseBean<CallFansBean>> getCallFans(@Url String url);

    /**
     * start and size page the room's users.
     */
    @GET
    io.reactivex.Observable<BaseBean<UserInfoPageSfBean>> getRoomUsers(@Url String url, @Query("roomNo") int roomNo, @Query("roomType") int roomType, @Query("start") int start, @Query("size") int size);

    /**
     * owner is a String and is dropped when null.
     */
    @GET
    io.reactivex.Observable<BaseBean<CallFansBean>> callFans(@Url String url, @Query("roomNo") int roomNo, @Query("owner") String owner);

    /**
     * contractType is a String here.
     */
    @GET
    io.reactivex.Observable<BaseBean<Object>> reportContract(@Url String url, @Query("type") int type, @Query("selfUid") int selfUid, @Query("content") String content, @Query("contractType") String contractType, @Query("pic") String pic);

    /**
     * toUserId is an int, unlike followUser.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> unfollowUser(@Url String url, @Field("toUserId") int toUserId);

    @GET
    io.reactivex.Observable<BaseBean<PretendCPInfoBean>> getPretendCpInfo(@Url String url, @Query("toUserId") String toUserId);

    /**
     * Only roomNo and extern are sent; cancelCollectRoom takes the same two.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> collectRoom(@Url String url, @Field("roomNo") int roomNo, @Field("extern") String extern);

    @GET
    io.reactivex.Observable<BaseBean<PalInfo>> getPalInfo(@Url String url);

    /**
     * A GET that spends goods, with extend dropped when null.
     */
    @GET
    io.reactivex.Observable<BaseBean<String>> consumeGoods(@Url String url, @Query("consumeType") int consumeType, @Query("toUserId") int toUserId, @Query("goodsId") int goodsId, @Query("goodsNum") int goodsNum, @Query("roomId") int roomId, @Query("extend") String extend);

    /**
     * reply is an int answer; replyClanInvite sends clanNo instead of clanId.
     */
    @GET
    io.reactivex.Observable<BaseBean<Object>> replyClanApply(@Url String url, @Query("clanId") int clanId, @Query("reply") int reply);

    @GET
    io.reactivex.Observable<BaseBean<List<SilverConversionInfo>>> getSilverConversions(@Url String url);

    @GET
    io.reactivex.Observable<BaseBean<ChannelGiftInfo>> getChannelGift(@Url String url);

    /**
     * startTime is a long cursor for paging.
     */
    @GET
    io.reactivex.Observable<BaseBean<FriendsBean<UserFriendBean>>> getFriends(@Url String url, @Query("startTime") long startTime);

    /**
     * toUserIds is one caller-joined string.
     */
    @GET
    io.reactivex.Observable<BaseBean<Object>> drawLuck(@Url String url, @Query("luckType") int luckType, @Query("boxLevel") int boxLevel, @Query("roomId") int roomId, @Query("luckNum") int luckNum, @Query("toUserIds") String toUserIds);

    /**
     * Sends messageType and content as a form body.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> sendMessage(@Url String url, @Field("messageType") int messageType, @Field("content") String content);

    @GET
    io.reactivex.Observable<BaseBean<ContractGoodsInfo>> getContractGoods(@Url String url);

    @GET
    io.reactivex.Observable<BaseBean<List<RoomsInfo.AudioRoomInfo>>> getAudioRooms(@Url String url);

    /**
     * PageInfoBean wraps the page of LuckGoodsInfoPerBean.
     */
    @GET
    io.reactivex.Observable<BaseBean<PageInfoBean<LuckGoodsInfoPerBean>>> getLuckGoods(@Url String url, @Query("luckType") int luckType, @Query("start") int start, @Query("size") int size);

    /**
     * phone and code go in the query string of an empty POST.
     */
    @POST
    io.reactivex.Flowable<BaseResult<LoginBean>> quickLogin(@Url String url, @Query("phone") String phone, @Query("code") int code);

    /**
     * max-stale is an HTTP caching directive in seconds that lets a stored response be used even
     * after it expires; OkHttp honours it only when its client has a cache.
     */
    @GET
    @Headers("Cache-Control: max-stale=1296000000")
    io.reactivex.Observable<BaseBean<Object>> reportActivation(@Url String url, @Query("oaId") String oaId, @Query("distinctId") String distinctId);

    /**
     * userId and scrollId go in the query string.
     */
    @GET
    io.reactivex.Observable<BaseBean<Object>> useScroll(@Url String url, @Query("userId") int userId, @Query("scrollId") int scrollId);

    /**
     * uid is an int and the only field.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> addBlock(@Url String url, @Field("uid") int uid);

    /**
     * Returns the CP list for toUserId.
     */
    @GET
    io.reactivex.Observable<BaseBean<List<CpInfoBean>>> getCpList(@Url String url, @Query("toUserId") int toUserId);

    /**
     * Carries the header AudioRoom with the value keepAlive; keepVoice sends a different set of
     * fields with no such header.
     */
    @FormUrlEncoded
    @Headers("AudioRoom:keepAlive")
    @POST
    io.reactivex.Observable<BaseBean<StayAliveRespBean>> keepAlive(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("mikeIndex") int mikeIndex, @Field("extern") String extern);

    /**
     * uuid, startTime and endTime are longs; warnList is a caller-built string.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> reportImStats(@Url String url, @Field("uuid") long uuid, @Field("startTime") long startTime, @Field("endTime") long endTime, @Field("ryNum") int ryNum, @Field("txNum") int txNum, @Field("warnList") String warnList);

    /**
     * designation and extern drop out when null.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean> setDesignation(@Url String url, @Field("uid") int uid, @Field("designation") String designation, @Field("extern") String extern);

    /**
     * All four values are caller-serialised strings.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<DynamicPublishResultInfo>> publishAudioDynamic(@Url String url, @Field("audioCollInfo") String audioCollInfo, @Field("audioBgImages") String audioBgImages, @Field("videoInfo") String videoInfo, @Field("videoImages") String videoImages);

    /**
     * key is the only field.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> claimByKey(@Url String url, @Field("key") String key);

    /**
     * clanId, toUserId and isVirtual are all Strings here.
     */
    @GET
    io.reactivex.Observable<BaseBean<Object>> inviteToClan(@Url String url, @Query("clanId") String clanId, @Query("toUserId") String toUserId, @Query("isVirtual") String isVirtual);

    /**
     * panelType picks which panel list comes back for the room.
     */
    @GET
    io.reactivex.Observable<BaseBean<List<GiftPanelInfo>>> getRoomGiftPanels(@Url String url, @Query("roomId") int roomId, @Query("panelType") int panelType);

    @GET
    io.reactivex.Observable<BaseBean<GiftBagInfo>> getGiftBag(@Url String url);

    /**
     * The Java names localRoomNum and roomNum are sent as local_room_num and room_num.
     */
    @GET
    io.reactivex.Observable<BaseBean<Object>> reportRoomNumber(@Url String url, @Query("type") int type, @Query("selfUid") int selfUid, @Query("roomNo") int roomNo, @Query("roomType") int roomType, @Query("local_room_num") int localRoomNum, @Query("room_num") int roomNum);

    /**
     * Adds an inviteUpMic boolean to takeMicUp's fields, sent as true or false; the AudioRoom
     * header value is the same takeMicUp.
     */
    @FormUrlEncoded
    @Headers("AudioRoom:takeMicUp")
    @POST
    io.reactivex.Observable<BaseBean<Integer>> takeMicUpInvited(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("mikeIndex") int mikeIndex, @Field("inviteUpMic") boolean inviteUpMic, @Field("extern") String extern);

    @GET
    io.reactivex.Observable<BaseBean<MonthlyCardBean>> getMonthlyCard(@Url String url);

    /**
     * userId is an int in the query string.
     */
    @GET
    io.reactivex.Flowable<BaseResult<List<DaemonRankBean>>> getDaemonRank(@Url String url, @Query("userId") int userId);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<Object>> refreshStatus(@Url String url);

    /**
     * isSend is a boolean sent as true or false; the payload maps integer keys to lists of
     * PackageInfoPurBean.
     */
    @POST
    io.reactivex.Observable<BaseBean<HashMap<Integer, List<PackageInfoPurBean>>>> getPackageByScene(@Url String url, @Query("goodsTypesStr") String goodsTypesStr, @Query("isDisintegrated") int isDisintegrated, @Query("isSend") boolean isSend, @Query("goodsScene") int goodsScene);

    /**
     * Same fields as convertShopGoods but with an Observable of BaseBean.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<List<GoodsNumInfoPerBean>>> buyShopGoods(@Url String url, @Field("goodsShopId") int goodsShopId, @Field("goodsConvertCount") int goodsConvertCount);

    /**
     * minContentId serves as a paging cursor.
     */
    @GET
    io.reactivex.Observable<BaseBean<UserDynamicBean>> getUserDynamics(@Url String url, @Query("minContentId") int minContentId, @Query("targetUserId") int targetUserId);

    /**
     * Adds reportType, content and pic to the room report values.
     */
    @GET
    io.reactivex.Observable<BaseBean<Object>> reportRoom(@Url String url, @Query("type") int type, @Query("selfUid") int selfUid, @Query("roomNo") int roomNo, @Query("roomType") int roomType, @Query("reportType") int reportType, @Query("content") String content, @Query("pic") String pic);

    /**
     * replace is an int sent with the top flag.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> topDanMu(@Url String url, @Field("top") int top, @Field("contentId") int contentId, @Field("danMuId") int danMuId, @Field("danMuUserId") int danMuUserId, @Field("replace") int replace);

    /**
     * Same fields as setDynamicTop.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> topDynamic(@Url String url, @Field("contentId") int contentId, @Field("queryUid") int queryUid, @Field("top") int top);

    /**
     * The only method with its path on the annotation; the relative path is resolved against the
     * base URL, keeping any path segments that base URL ends with, and v is added as a query
     * value.
     */
    @GET("sc/uri/all")
    io.reactivex.Observable<BaseBean<MyUrlBean>> getUrlConfig(@Query("v") String version);

    /**
     * Overloads getRoom(String); Java picks the version by argument count, and the query names
     * roomNo and room_type differ from the int names.
     */
    @GET
    io.reactivex.Observable<BaseBean<Room>> getRoom(@Url String url, @Query("roomNo") int roomNo, @Query("room_type") int roomType);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<FreeGiftInfo>> getFreeGift(@Url String url);

    /**
     * roomNo is an int here.
     */
    @GET
    io.reactivex.Observable<BaseBean<RoomsInfo>> getRoomsByNo(@Url String url, @Query("roomNo") int roomNo);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<Room>> getMyRoom(@Url String url);

    /**
     * The body is a MultipartBody and is sent as built.
     */
    @POST
    io.reactivex.Observable<BaseBean<Object>> postJsonBody(@Url String url, @Body MultipartBody body);

    /**
     * tagVersion is an int.
     */
    @GET
    io.reactivex.Observable<BaseBean<PartnerTitleInfoBean>> getPartnerTitles(@Url String url, @Query("tagVersion") int tagVersion);

    /**
     * An empty POST.
     */
    @POST
    io.reactivex.Observable<BaseBean<Object>> clearMessages(@Url String url);

    /**
     * contentId is an int.
     */
    @GET
    io.reactivex.Observable<BaseBean<DynamicInfoBean>> getDynamicDetail(@Url String url, @Query("contentId") int contentId);

    /**
     * goodsId is a String here, while giveGoods sends an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<List<GoodsNumInfoPerBean>>> sendGoods(@Url String url, @Field("goodsId") String goodsId, @Field("goodsReceiveUid") int goodsReceiveUid, @Field("from") String from);

    /**
     * roomId is an int; getRoomHourData has the same shape.
     */
    @GET
    io.reactivex.Observable<BaseBean<RoomHourBean>> getRoomHourRank(@Url String url, @Query("roomId") int roomId);

    /**
     * The list comes inside BaseBean.
     */
    @GET
    io.reactivex.Observable<BaseBean<List<MonthlyCardRewardListBean>>> getMonthlyCardRewards(@Url String url);

    /**
     * ver is a long.
     */
    @GET
    io.reactivex.Observable<BaseBean<ContractExitResultBean>> getContractExit(@Url String url, @Query("ver") long ver);

    /**
     * code is a String.
     */
    @GET
    io.reactivex.Observable<BaseBean<DynamicInfoBean>> getDynamicByCode(@Url String url, @Query("code") String code);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<MentorPushInfo>> getMentorPush(@Url String url);

    /**
     * Same header as uploadFile.
     */
    @Headers("upload_or_download:1")
    @POST
    io.reactivex.Observable<BaseBean<String>> uploadImage(@Url String url, @Body MultipartBody body);

    /**
     * orderId is sent as order_id; getOrderStatus sends orderId.
     */
    @GET
    io.reactivex.Observable<BaseBean<PayOrderStatusInfo>> getPayOrderStatus(@Url String url, @Query("order_id") String orderId);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<HealthStatusBean>> getHealthStatus(@Url String url);

    /**
     * drawKey is sent in the query string.
     */
    @GET
    io.reactivex.Observable<BaseBean<IsGetRedPacketBean>> checkRedPacket(@Url String url, @Query("drawKey") String drawKey);

    /**
     * start and size page the list.
     */
    @GET
    io.reactivex.Observable<BaseBean<BlackListPerBean>> getBlackList(@Url String url, @Query("start") int start, @Query("size") int size);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<List<GoodsNumInfoPerBean>>> getWalletGoods(@Url String url);

    /**
     * userIds is one caller-joined string.
     */
    @GET
    io.reactivex.Observable<BaseBean<AtUserListBean>> getAtUsers(@Url String url, @Query("from") String from, @Query("page") int page, @Query("userIds") String userIds);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<List<RingGoodsInfo>>> getRingGoods(@Url String url);

    /**
     * goodsScene and roomId pick the panel.
     */
    @GET
    io.reactivex.Observable<BaseBean<NormalGiftPanelInfo>> getNormalGiftPanel(@Url String url, @Query("roomId") int roomId, @Query("goodsScene") int goodsScene);

    /**
     * An empty POST with a raw BaseBean result.
     */
    @POST
    io.reactivex.Observable<BaseBean> clearRedDot(@Url String url);

    /**
     * Five int values identify the comment and the page index.
     */
    @GET
    io.reactivex.Observable<BaseBean<DynamicCommentInfo>> getCommentReplies(@Url String url, @Query("contentId") int contentId, @Query("contentUserId") int contentUserId, @Query("commentId") int commentId, @Query("commentUserId") int commentUserId, @Query("index") int index);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<List<NewCpRankBean>>> getNewCpRank(@Url String url);

    /**
     * An empty POST; toUserId travels in the query string.
     */
    @POST
    io.reactivex.Flowable<BaseResult<AccompanyTimesBean>> addAccompanyTimes(@Url String url, @Query("toUserId") int toUserId);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<ConfigBean>> getConfig(@Url String url);

    /**
     * roomId is an int.
     */
    @GET
    io.reactivex.Observable<BaseBean<ClanGashaponInfo>> getClanGashapon(@Url String url, @Query("roomId") int roomId);

    /**
     * toUserId is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> sendRoomInvite(@Url String url, @Field("roomNo") int roomNo, @Field("toUserId") int toUserId);

    /**
     * Same shape as getBill.
     */
    @GET
    io.reactivex.Observable<BaseBean<BillRespBean>> getIncomeBill(@Url String url, @Query("year") int year, @Query("month") int month, @Query("start") int start, @Query("size") int size);

    /**
     * scene is an int sent with toUserId.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> greetUser(@Url String url, @Field("toUserId") int toUserId, @Field("scene") int scene);

    /**
     * Same fields as topDynamic.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> setDynamicTop(@Url String url, @Field("contentId") int contentId, @Field("queryUid") int queryUid, @Field("top") int top);

    /**
     * drawTimes and ticketNum are ints.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<RollResultPurBean>> rollDraw(@Url String url, @Field("drawTimes") int drawTimes, @Field("ticketNum") int ticketNum);

    /**
     * roomId is an int.
     */
    @GET
    io.reactivex.Observable<BaseBean<NobleHotBean>> getNobleHot(@Url String url, @Query("roomId") int roomId);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<DynamicNewsNumBean>> getDynamicNewsNum(@Url String url);

    /**
     * viewUid is a String.
     */
    @GET
    io.reactivex.Observable<BaseBean<DynamicClanInfo>> getDynamicClan(@Url String url, @Query("viewUid") String viewUid);

    /**
     * Adds goodsReceiveUid and extern to the fields of buyShopGoods.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<List<GoodsNumInfoPerBean>>> buyShopGoodsForUser(@Url String url, @Field("goodsShopId") int goodsShopId, @Field("goodsConvertCount") int goodsConvertCount, @Field("goodsReceiveUid") int goodsReceiveUid, @Field("extern") String extern);

    /**
     * An empty POST.
     */
    @POST
    io.reactivex.Observable<BaseBean<Object>> cancelAccount(@Url String url);

    /**
     * imChannel is a String.
     */
    @GET
    io.reactivex.Observable<BaseBean<IMConfigInfoBean>> getImConfig(@Url String url, @Query("imChannel") String imChannel);

    /**
     * Same fields as lockRoom.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean> unlockRoom(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") int roomType, @Field("extern") String extern);

    /**
     * type is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> markUser(@Url String url, @Field("markUserId") int markUserId, @Field("type") int type);

    /**
     * minAge and maxAge are ints and always sent; city and content drop out when null.
     */
    @GET
    io.reactivex.Observable<BaseBean<PageInfoBean<UserSimpleBean>>> searchUsers(@Url String url, @Query("content") String content, @Query("sex") int sex, @Query("city") String city, @Query("minAge") int minAge, @Query("maxAge") int maxAge, @Query("start") int start, @Query("size") int size);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<List<LevelConfigBean>>> getLevelConfigs(@Url String url);

    /**
     * coin and goodsType are ints.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<RedPacketBean>> sendRedPacket(@Url String url, @Field("toUserId") int toUserId, @Field("coin") int coin, @Field("goodsType") int goodsType);

    /**
     * userId is an int.
     */
    @GET
    io.reactivex.Observable<BaseBean<List<SurpriseBoxInfo>>> getSurpriseBoxes(@Url String url, @Query("userId") int userId);

    /**
     * startTime is a long cursor.
     */
    @GET
    io.reactivex.Observable<BaseBean<FriendRequests>> getFriendRequests(@Url String url, @Query("startTime") long startTime);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<UserSafe>> getUserSafe(@Url String url);

    /**
     * startTime is a long cursor.
     */
    @GET
    io.reactivex.Observable<BaseBean<FriendActiveInfo>> getFriendActive(@Url String url, @Query("startTime") long startTime);

    /**
     * The full package name picks the managetactic DataInfo, which differs from the class imported
     * for getTacticSettings.
     */
    @GET
    io.reactivex.Flowable<BaseResult<List<com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.bean.DataInfo>>> getTactics(@Url String url);

    /**
     * uid is an int.
     */
    @GET
    io.reactivex.Observable<BaseBean<List<UserAgreeBean>>> getUserAgrees(@Url String url, @Query("uid") int uid);

    /**
     * toUserId is an int here, unlike operateSong.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> operateSongForUser(@Url String url, @Field("songId") String songId, @Field("operateType") String operateType, @Field("toUserId") int toUserId, @Field("roomNo") int roomNo, @Field("roomType") int roomType);

    /**
     * Raw HashMap payload, read like getGoodsMapByType.
     */
    @GET
    io.reactivex.Observable<BaseBean<HashMap>> getGoodsByType(@Url String url, @Query("goodsType") int goodsType);

    /**
     * The bean is turned into the request body by the Retrofit instance's request body converter,
     * whereas reportRoomMicrophone sends the same bean type as one form field.
     */
    @POST
    io.reactivex.Observable<BaseBean<Object>> reportMicStatus(@Url String url, @Body RoomMicReportRequestBean request);

    /**
     * Same shape as getBill.
     */
    @GET
    io.reactivex.Observable<BaseBean<BillRespBean>> getExpenseBill(@Url String url, @Query("year") int year, @Query("month") int month, @Query("start") int start, @Query("size") int size);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<GuideKtvGrabRoomInfo>> getGuideKtvGrabRoom(@Url String url);

    /**
     * Same shape as getBill.
     */
    @GET
    io.reactivex.Observable<BaseBean<BillRespBean>> getExchangeBill(@Url String url, @Query("year") int year, @Query("month") int month, @Query("start") int start, @Query("size") int size);

    /**
     * uid is a String.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> addToBlackList(@Url String url, @Field("uid") String uid);

    /**
     * roomNo is an int.
     */
    @GET
    io.reactivex.Observable<BaseBean<String>> getRoomShareCode(@Url String url, @Query("roomNo") int roomNo);

    /**
     * customMessageId, messageId, uid and extern are Strings.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> recallMessage(@Url String url, @Field("customMessageId") String customMessageId, @Field("messageId") String messageId, @Field("uid") String uid, @Field("extern") String extern);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<MatchingRecordInfo>> getMatchingRecord(@Url String url);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<ConfigGameBean>> getGameConfig(@Url String url);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<List<OnlineFriendsBean>>> getAllOnlineFriends(@Url String url);

    /**
     * roomType is a String and time a long.
     */
    @GET
    io.reactivex.Observable<BaseBean<List<UserInfoSfBean>>> getRoomOnlineUsers(@Url String url, @Query("roomNo") int roomNo, @Query("roomType") String roomType, @Query("time") long time, @Query("size") int size, @Query("start") int start);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<List<Integer>>> getSelectedIds(@Url String url);

    /**
     * An empty POST; toUserId travels in the query string.
     */
    @POST
    io.reactivex.Flowable<BaseResult<Object>> startAccompany(@Url String url, @Query("toUserId") int toUserId);

    /**
     * roomId is an int.
     */
    @GET
    io.reactivex.Flowable<BaseResult<OmiaiStepInfo>> getOmiaiStep(@Url String url, @Query("roomId") int roomId);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<UploadVideoConfigInfo>> getUploadVideoConfig(@Url String url);

    /**
     * luckType is an int.
     */
    @GET
    io.reactivex.Observable<BaseBean<UserGiftTimesInfoBean>> getGiftTimes(@Url String url, @Query("luckType") int luckType);

    /**
     * Same fields as acceptFriend.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> rejectFriend(@Url String url, @Field("uid") String uid, @Field("extern") String extern);

    /**
     * Like getPackageByScene without goodsScene.
     */
    @POST
    io.reactivex.Observable<BaseBean<HashMap<Integer, List<PackageInfoPurBean>>>> getPackage(@Url String url, @Query("goodsTypesStr") String goodsTypesStr, @Query("isDisintegrated") int isDisintegrated, @Query("isSend") boolean isSend);

    /**
     * An empty POST; id travels in the query string.
     */
    @POST
    io.reactivex.Flowable<BaseResult<String>> claimReward(@Url String url, @Query("id") int id);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<List<UserInfo>>> getUserList(@Url String url);

    /**
     * A POST form used to read one user; uid is a String.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<User>> getUser(@Url String url, @Field("uid") String uid);

    /**
     * Adds roomId to the fields of sendGoods.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<List<GoodsNumInfoPerBean>>> sendGoodsInRoom(@Url String url, @Field("roomId") int roomId, @Field("goodsId") String goodsId, @Field("goodsReceiveUid") int goodsReceiveUid, @Field("from") String from);

    /**
     * clanIdOrName is a String.
     */
    @GET
    io.reactivex.Flowable<BaseResult<SearchClanInfoBean>> searchClans(@Url String url, @Query("clanIdOrName") String clanIdOrName, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * startTime is a long and from an int.
     */
    @GET
    io.reactivex.Observable<BaseBean<FriendListInfoBean>> getFriendList(@Url String url, @Query("startTime") long startTime, @Query("from") int from);

    /**
     * time is a long.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> startRoomTimer(@Url String url, @Field("roomNo") int roomNo, @Field("time") long time, @Field("extern") String extern);

    /**
     * uid is an int.
     */
    @GET
    io.reactivex.Observable<BaseBean<UserInfoSfBean>> getRoomUser(@Url String url, @Query("roomNo") int roomNo, @Query("roomType") int roomType, @Query("uid") int uid);

    /**
     * The absolute address replaces the base URL, and the response is parsed straight into
     * WeChatUserInfoBean without a BaseBean wrapper, following the WeChat user info API.
     */
    @GET("https://api.weixin.qq.com/sns/userinfo")
    io.reactivex.Observable<WeChatUserInfoBean> getWeChatUserInfo(@Query("access_token") String accessToken, @Query("openid") String openId, @Query("lang") String lang);

    /**
     * roomType is an int.
     */
    @GET
    io.reactivex.Observable<BaseBean<List<UserInfoSfBean>>> getRoomManagers(@Url String url, @Query("roomNo") int roomNo, @Query("roomType") int roomType);

    /**
     * code is a String.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> submitVerifyCode(@Url String url, @Field("code") String code, @Field("useMob") int useMob);

    /**
     * opportunityId is a String and selectedIndex an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<DirectBrushLuckySelectResult>> selectLucky(@Url String url, @Field("opportunityId") String opportunityId, @Field("selectedIndex") int selectedIndex);

    /**
     * goodsId is an int.
     */
    @GET
    io.reactivex.Observable<BaseBean<ConclusionApplyInfo>> getConclusionApply(@Url String url, @Query("goodsId") int goodsId);

    /**
     * contentId is an int.
     */
    @GET
    io.reactivex.Observable<BaseBean<DynamicShareWorkCodeInfo>> getDynamicShareCode(@Url String url, @Query("contentId") int contentId);

    /**
     * Same fields as collectRoom.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> cancelCollectRoom(@Url String url, @Field("roomNo") int roomNo, @Field("extern") String extern);

    // The calls below are those the request wrappers of network/api (and a few view models) make
    // on this interface; each takes the full address (@Url) and the wrapper's values under the
    // wrapper's names.
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> replyLoverCpBuilder(@Url String url, @Field("guid") String guid, @Field("uuid") String uuid, @Field("targetUserId") int targetUserId, @Field("orderId") int orderId, @Field("csTranId") String csTranId, @Field("targetUid") String targetUid);

    /**
     * The four Object values reach the query through toString, so passing an Integer 180 sends
     * duration=180; a null drops that parameter.
     */
    @POST
    io.reactivex.Observable<BaseBean<Object>> saveMusicInfo(@Url String url, @Query("name") Object name, @Query("singer") Object singer, @Query("duration") Object duration, @Query("size") Object size, @Body MultipartBody requestBody);

    /**
     * The body is a MultipartBody sent as built.
     */
    @POST
    io.reactivex.Observable<BaseBean<Object>> updateVoiceBackground(@Url String url, @Body MultipartBody requestBody);

    /**
     * roomNo is an int.
     */
    @GET
    io.reactivex.Observable<BaseBean<String>> getRoomHot(@Url String url, @Query("roomNo") int roomNo);

    /**
     * roomId and taskId are ints.
     */
    @GET
    io.reactivex.Observable<BaseBean<ClanTaskMessage>> getClanTaskEnterInfo(@Url String url, @Query("roomId") int roomId, @Query("taskId") int taskId);

    /**
     * Same parameters as getBottomBarRedDot.
     */
    @GET
    io.reactivex.Observable<BaseBean<BottomBarRedDotBean>> getRedDotList(@Url String url, @Query("roomId") int roomId, @Query("roomType") int roomType);

    /**
     * Same parameters as getRoomHourRank.
     */
    @GET
    io.reactivex.Observable<BaseBean<RoomHourBean>> getRoomHourData(@Url String url, @Query("roomId") int roomId);

    /**
     * roomId and uid are ints.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> reportUserLookRecord(@Url String url, @Field("roomId") int roomId, @Field("uid") int uid);

    /**
     * uid and type are ints.
     */
    @GET
    io.reactivex.Observable<BaseBean<Room>> getVoiceInfo(@Url String url, @Query("uid") int uid, @Query("type") int type);

    /**
     * Five int values name the room, user and seat.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> reportVoiceBlackMike(@Url String url, @Field("roomId") int roomId, @Field("uid") int uid, @Field("type") int type, @Field("position") int position, @Field("micIndex") int micIndex);

    /**
     * micIndex is an int.
     */
    @GET
    io.reactivex.Observable<BaseBean<UserInfoSfBean>> getVoiceUser(@Url String url, @Query("roomId") int roomId, @Query("uid") int uid, @Query("micIndex") int micIndex);

    /**
     * withMike is an int flag and page and pageSize page the list.
     */
    @GET
    io.reactivex.Observable<BaseBean<UserInfoPageSfBean>> getVoiceUserList(@Url String url, @Query("roomId") int roomId, @Query("page") int page, @Query("pageSize") int pageSize, @Query("withMike") int withMike);

    /**
     * roomId is an int.
     */
    @GET
    io.reactivex.Observable<BaseBean<RoomVipCardUserInfo>> getVipCardList(@Url String url, @Query("roomId") int roomId);

    /**
     * timeType picks the ranking period.
     */
    @GET
    io.reactivex.Observable<BaseBean<RoomTopSingerBean>> getVoiceSongRank(@Url String url, @Query("roomId") int roomId, @Query("timeType") int timeType);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<List<Integer>>> getRankWeekGoodsList(@Url String url);

    /**
     * roomName and roomCover drop out when null.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Room>> inviteToVoice(@Url String url, @Field("roomNo") int roomNo, @Field("roomName") String roomName, @Field("roomCover") String roomCover, @Field("extern") String extern);

    /**
     * userId and uid are both ints.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> inviteToMicrophone(@Url String url, @Field("roomNo") int roomNo, @Field("userId") int userId, @Field("uid") int uid, @Field("position") int position, @Field("extern") String extern);

    /**
     * musicId and musicName are Strings and musicDuration an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> joinVoice(@Url String url, @Field("userId") int userId, @Field("roomNo") int roomNo, @Field("roomName") String roomName, @Field("musicId") String musicId, @Field("musicName") String musicName, @Field("musicDuration") int musicDuration, @Field("roomType") int roomType, @Field("extern") String extern);

    /**
     * p4 is a String.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<StayAliveRespBean>> keepVoice(@Url String url, @Field("userId") int userId, @Field("roomNo") int roomNo, @Field("type") int type, @Field("p4") String p4);

    /**
     * userId and uid are ints.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> kickFromMicrophone(@Url String url, @Field("roomNo") int roomNo, @Field("userId") int userId, @Field("uid") int uid, @Field("extern") String extern);

    /**
     * kickMinutes is a long.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> kickFromVoice(@Url String url, @Field("roomNo") int roomNo, @Field("userId") int userId, @Field("uid") int uid, @Field("kickMinutes") long kickMinutes, @Field("extern") String extern);

    /**
     * userId is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> leaveVoice(@Url String url, @Field("roomNo") int roomNo, @Field("userId") int userId, @Field("extern") String extern);

    /**
     * uid is a String and time a long.
     */
    @GET
    io.reactivex.Observable<BaseBean<List<UserInfoSfBean>>> getVoiceUserBlackList(@Url String url, @Query("roomNo") int roomNo, @Query("uid") String uid, @Query("time") long time, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * userId is a String.
     */
    @GET
    io.reactivex.Observable<BaseBean<List<RoomStartInfo>>> getVoicePlayList(@Url String url, @Query("roomNo") int roomNo, @Query("userId") String userId);

    /**
     * userId is an int.
     */
    @GET
    io.reactivex.Observable<BaseBean<List<TalkGroupInfoBean>>> getVoiceTalkList(@Url String url, @Query("roomNo") int roomNo, @Query("userId") int userId);

    /**
     * status is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> lockMicrophone(@Url String url, @Field("roomNo") int roomNo, @Field("userId") int userId, @Field("status") int status, @Field("p4") String p4);

    /**
     * userId is an int.
     */
    @GET
    io.reactivex.Observable<BaseBean<UserGiftTimesInfoBean>> getLuckTimes(@Url String url, @Query("userId") int userId);

    /**
     * page and pageSize page the list.
     */
    @GET
    io.reactivex.Observable<BaseBean<PageInfoBean<LuckGoodsInfoPerBean>>> getLuckUserHistory(@Url String url, @Query("userId") int userId, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * banTime is a long.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> banVoiceMessage(@Url String url, @Field("roomNo") int roomNo, @Field("userId") int userId, @Field("attr") int attr, @Field("banTime") long banTime, @Field("extern") String extern);

    /**
     * Same fields as banVoiceMessage without banTime.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> unbanVoiceMessage(@Url String url, @Field("roomNo") int roomNo, @Field("userId") int userId, @Field("attr") int attr, @Field("extern") String extern);

    /**
     * attr is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> banMicrophoneVoice(@Url String url, @Field("roomNo") int roomNo, @Field("userId") int userId, @Field("attr") int attr, @Field("p4") String p4);

    /**
     * micIndex is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> unbanMicrophoneVoice(@Url String url, @Field("roomNo") int roomNo, @Field("userId") int userId, @Field("micIndex") int micIndex, @Field("p4") String p4);

    /**
     * content drops out when null.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> updateVoiceMusic(@Url String url, @Field("roomId") int roomId, @Field("userId") int userId, @Field("type") int type, @Field("content") String content);

    /**
     * roomId and userId are ints.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> refuseMicrophoneInvite(@Url String url, @Field("roomId") int roomId, @Field("userId") int userId, @Field("extern") String extern);

    /**
     * json is a caller-built string sent as one field.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> receiveContractRelation(@Url String url, @Field("uid") int uid, @Field("contractId") String contractId, @Field("contractLevel") String contractLevel, @Field("json") String json);

    /**
     * status and key are Strings.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> unkickVoice(@Url String url, @Field("roomNo") int roomNo, @Field("status") String status, @Field("key") String key, @Field("extern") String extern);

    /**
     * Adds p5 to the fields of receiveContractRelation.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> receiveContractRelationWithType(@Url String url, @Field("uid") int uid, @Field("contractId") String contractId, @Field("contractLevel") String contractLevel, @Field("json") String json, @Field("p5") String p5);

    /**
     * pkCount is a boxed Integer, so null leaves it out while checkScore is always sent.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> beginRoomExterPk(@Url String url, @Field("roomNo") int roomNo, @Field("checkScore") int checkScore, @Field("pkCount") Integer pkCount);

    /**
     * type is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> applyVoiceTalk(@Url String url, @Field("roomNo") int roomNo, @Field("type") int type, @Field("uid") int uid, @Field("extern") String extern);

    /**
     * roomType is a String.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> cleanMicrophonePic(@Url String url, @Field("roomNo") int roomNo, @Field("roomType") String roomType);

    /**
     * mikeIndex is a long here.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> disableMicrophone(@Url String url, @Field("roomNo") int roomNo, @Field("mikeIndex") long mikeIndex, @Field("reason") String reason);

    /**
     * micIndex is a String here, while cleanMicrophoneFire sends an int micIndex.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> cleanMicrophoneName(@Url String url, @Field("roomId") int roomId, @Field("micIndex") String micIndex);

    /**
     * micType is a String.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> cleanMicrophoneFire(@Url String url, @Field("roomId") int roomId, @Field("micIndex") int micIndex, @Field("position") int position, @Field("micType") String micType);

    /**
     * The bean is turned into one form value by Retrofit's string converter, which by default
     * calls toString, unlike reportMicStatus where the same bean type is the whole request body.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> reportRoomMicrophone(@Url String url, @Field("bean") RoomMicReportRequestBean bean);

    /**
     * micType is an int and content a String.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> cleanMicrophoneSilverlight(@Url String url, @Field("roomId") int roomId, @Field("micIndex") int micIndex, @Field("micType") int micType, @Field("content") String content);

    /**
     * buttonId and status are ints.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> chooseVoiceBackground(@Url String url, @Field("roomNo") int roomNo, @Field("buttonId") int buttonId, @Field("status") int status);

    /**
     * The body is a MultipartBody sent as built.
     */
    @POST
    io.reactivex.Observable<BaseBean<Object>> addVoice(@Url String url, @Body MultipartBody requestBody);

    /**
     * micType is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> selectVoiceTalk(@Url String url, @Field("roomNo") int roomNo, @Field("userId") int userId, @Field("micType") int micType, @Field("extern") String extern);

    /**
     * talk is a String.
     */
    @GET
    io.reactivex.Flowable<BaseResult<Object>> getChatRoomMessage(@Url String url, @Query("roomId") int roomId, @Query("talk") String talk);

    /**
     * msgInfo is a caller-built string.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> sendChatRoomMessage(@Url String url, @Field("id") int id, @Field("msgInfo") String msgInfo);

    /**
     * id is an int.
     */
    @GET
    io.reactivex.Flowable<BaseResult<ChatRoomHomeInfo>> getChatRoomMessageList(@Url String url, @Query("id") int id);

    /**
     * type is an int and the payload an Integer.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Integer>> sendNobleHot(@Url String url, @Field("roomNo") int roomNo, @Field("type") int type);

    /**
     * roomNo is an int.
     */
    @GET
    io.reactivex.Observable<BaseBean<ClanGashaponInfo>> getClanRoomBanner(@Url String url, @Query("roomNo") int roomNo);

    /**
     * The body is a MultipartBody sent as built.
     */
    @POST
    io.reactivex.Observable<BaseBean<String>> sendVoiceMessage(@Url String url, @Body MultipartBody requestBody);

    /**
     * Query values name the room and target while the multipart body carries the content; p6 drops
     * out when null.
     */
    @POST
    io.reactivex.Observable<BaseBean<String>> sendVoiceImageMessage(@Url String url, @Query("roomNo") int roomNo, @Query("roomType") int roomType, @Query("otherUid") int otherUid, @Query("p4") int p4, @Query("extern") String extern, @Query("p6") String p6, @Body MultipartBody requestBody);

    /**
     * roomNo is an int.
     */
    @GET
    io.reactivex.Observable<BaseBean<ConclusionApplyInfo>> searchContractGoods(@Url String url, @Query("roomNo") int roomNo);

    /**
     * p3 is a String.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> stopVoiceMusic(@Url String url, @Field("roomNo") int roomNo, @Field("userId") int userId, @Field("p3") String p3);

    /**
     * userId is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> downMicrophone(@Url String url, @Field("roomNo") int roomNo, @Field("userId") int userId, @Field("extern") String extern);

    /**
     * position is an int and the payload an Integer.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Integer>> upMicrophone(@Url String url, @Field("roomNo") int roomNo, @Field("userId") int userId, @Field("position") int position, @Field("extern") String extern);

    /**
     * Adds isFree to upMicrophone's fields, sent as true or false.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Integer>> upMicrophoneWithFlag(@Url String url, @Field("roomNo") int roomNo, @Field("userId") int userId, @Field("position") int position, @Field("isFree") boolean isFree, @Field("extern") String extern);

    /**
     * userId is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> unfollowVoice(@Url String url, @Field("roomNo") int roomNo, @Field("userId") int userId, @Field("extern") String extern);

    /**
     * type is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> unlockMicrophone(@Url String url, @Field("roomNo") int roomNo, @Field("userId") int userId, @Field("type") int type, @Field("p4") String p4);

    /**
     * page is an int.
     */
    @GET
    io.reactivex.Observable<BaseBean<List<UserInfoSfBean>>> getVoiceAdminList(@Url String url, @Query("roomNo") int roomNo, @Query("page") int page);

    /**
     * The body is a MultipartBody sent as built.
     */
    @POST
    io.reactivex.Observable<BaseBean<Object>> updateVoiceAdmin(@Url String url, @Body MultipartBody requestBody);

    /**
     * uid and type are ints.
     */
    @GET
    io.reactivex.Observable<BaseBean<List<MikeInfoListSfBean>>> getVoiceMicrophoneList(@Url String url, @Query("uid") int uid, @Query("type") int type);

    /**
     * tagName drops out when null.
     */
    @GET
    io.reactivex.Observable<BaseBean<List<MusicBean>>> searchMusicInfo(@Url String url, @Query("tagName") String tagName, @Query("page") int page);

    /**
     * micIndex and pkCount are ints.
     */
    @GET
    io.reactivex.Observable<BaseBean<Object>> getRoomExterPkSilentStatus(@Url String url, @Query("roomNo") int roomNo, @Query("micIndex") int micIndex, @Query("pkCount") int pkCount);

    /**
     * micIndex is a String.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> setMicrophoneName(@Url String url, @Field("roomId") int roomId, @Field("micIndex") String micIndex, @Field("userId") int userId, @Field("name") String name, @Field("extern") String extern);

    /**
     * roomId is an int.
     */
    @GET
    io.reactivex.Observable<BaseBean<RoomsInfo>> getRoomExterPkHistory(@Url String url, @Query("roomId") int roomId);

    /**
     * The body is a MultipartBody sent as built.
     */
    @POST
    io.reactivex.Observable<BaseBean<Object>> uploadMicrophonePic(@Url String url, @Body MultipartBody requestBody);

    /**
     * type is an int.
     */
    @GET
    io.reactivex.Observable<BaseBean<List<RoomBglListBean>>> getVoiceBackgroundList(@Url String url, @Query("roomNo") int roomNo, @Query("type") int type);

    /**
     * musicId is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> reportMusicDownload(@Url String url, @Field("musicId") int musicId);

    /**
     * sessionId is a long and fcPayCoins a boolean sent as true or false.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<GiftGiveRespBean>> postVoiceGifts(@Url String url, @Field("type") int type, @Field("num") int num, @Field("uid") String uid, @Field("roomType") int roomType, @Field("roomId") int roomId, @Field("sessionId") long sessionId, @Field("giftId") int giftId, @Field("isVoiceCp") int isVoiceCp, @Field("extern") String extern, @Field("fcPayCoins") boolean fcPayCoins);

    /**
     * type, confine and money are ints.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<RedPacketBean>> postRedPacket(@Url String url, @Field("type") int type, @Field("confine") int confine, @Field("money") int money);

    /**
     * goodsNaming drops out when null.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<List<GoodsNumInfoPerBean>>> postFingerRingSend(@Url String url, @Field("roomId") int roomId, @Field("targetId") String targetId, @Field("goodsId") int goodsId, @Field("goodsNaming") String goodsNaming);

    /**
     * Same fields as postFingerRingSend without roomId.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<List<GoodsNumInfoPerBean>>> postFingerRingPreview(@Url String url, @Field("targetId") String targetId, @Field("goodsId") int goodsId, @Field("goodsNaming") String goodsNaming);

    /**
     * sb is a String.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> postLuckSendBox(@Url String url, @Field("p1") int p1, @Field("roomType") int roomType, @Field("boxType") int boxType, @Field("num") int num, @Field("sb") String sb);

    /**
     * orderNo is a String.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<String>> postExchangeGoodsFinish(@Url String url, @Field("orderNo") String orderNo);

    /**
     * giftIds is one caller-joined string.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<GoodsNumInfoPerBean>> postGoods(@Url String url, @Field("targetId") String targetId, @Field("type") int type, @Field("num") int num, @Field("roomType") int roomType, @Field("roomId") int roomId, @Field("giftIds") String giftIds);

    /**
     * Adds p7 to the fields of postGoods.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<GoodsNumInfoPerBean>> postUserGiftFromIm(@Url String url, @Field("targetId") String targetId, @Field("type") int type, @Field("num") int num, @Field("roomType") int roomType, @Field("roomId") int roomId, @Field("giftIds") String giftIds, @Field("p7") String p7);

    /**
     * idx is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<DirectBrushLuckySelectResult>> postDirectBrushLucky(@Url String url, @Field("receiverUid") String receiverUid, @Field("idx") int idx);

    /**
     * exchangeId and giftId are ints.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<GoodsNumInfoPerBean>> postSquareGift(@Url String url, @Field("roomType") int roomType, @Field("roomId") int roomId, @Field("type") int type, @Field("num") int num, @Field("exchangeId") int exchangeId, @Field("giftId") int giftId);

    /**
     * userInfos is a caller-built string.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<String>> postExchangeGoods(@Url String url, @Field("type") int type, @Field("num") int num, @Field("exchangeId") int exchangeId, @Field("roomId") int roomId, @Field("roomType") int roomType, @Field("userInfos") String userInfos);

    /**
     * content drops out when null.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<GoodsNumInfoPerBean>> postWorldGift(@Url String url, @Field("content") String content, @Field("targetId") String targetId, @Field("num") int num, @Field("roomType") int roomType, @Field("roomId") int roomId, @Field("type") int type, @Field("giftIds") String giftIds);

    /**
     * p2 is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<List<GiftPanelInfo>>> postGiftInfo(@Url String url, @Field("roomId") int roomId, @Field("p2") int p2);

    /**
     * roomId is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<DirectBrushPlayInfo>> postDirectBrushInfo(@Url String url, @Field("roomId") int roomId);

    /**
     * roomId is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<List<GiftPanelInfo>>> postGiftPanels(@Url String url, @Field("roomId") int roomId);

    /**
     * sendUid is a long, firstMikeComeIn an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<GiftGiveRespBean>> postAuctionGifts(@Url String url, @Field("type") int type, @Field("num") int num, @Field("uid") int uid, @Field("roomType") int roomType, @Field("roomId") int roomId, @Field("giftId") int giftId, @Field("sendUid") long sendUid, @Field("firstMikeComeIn") int firstMikeComeIn, @Field("extern") String extern);

    /**
     * Adds greetingId to the values of postAuctionGifts, and sendUid comes before giftId in the
     * body.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<GiftGiveRespBean>> postVoiceGift(@Url String url, @Field("type") int type, @Field("num") int num, @Field("uid") int uid, @Field("roomType") int roomType, @Field("roomId") int roomId, @Field("sendUid") long sendUid, @Field("giftId") int giftId, @Field("firstMikeComeIn") int firstMikeComeIn, @Field("greetingId") int greetingId, @Field("extern") String extern);

    /**
     * gamePlayFlag is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<NormalGiftPanelInfo>> postNormalGiftPanel(@Url String url, @Field("roomId") int roomId, @Field("gamePlayFlag") int gamePlayFlag);

    /**
     * type is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<GoodsNamingBean>> postGoodsNaming(@Url String url, @Field("type") int type);

    @POST
    io.reactivex.Observable<BaseBean<GoodsSendTypeNumBean>> postGoodsSendTypeConfig(@Url String url);

    /**
     * clanId is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<List<GroupMemberBean>>> postGroupMembers(@Url String url, @Field("clanId") int clanId);

    /**
     * redPackNo is a String.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<RedPacketBean>> postOpenRedPacket(@Url String url, @Field("redPackNo") String redPackNo);

    /**
     * An empty POST.
     */
    @POST
    io.reactivex.Observable<BaseBean<FreeGiftInfo>> postRoomStayReward(@Url String url);

    /**
     * uid is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<List<SurpriseBoxInfo>>> postLuckBoxDesc(@Url String url, @Field("uid") int uid);

    /**
     * groupId is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<UnUseRedPacketListBean>> postUnopenRedPackets(@Url String url, @Field("groupId") int groupId);

    /**
     * type2 is an int sent after giftIds.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<GoodsNumInfoPerBean>> postGroupGifts(@Url String url, @Field("toUser") String toUser, @Field("type") int type, @Field("num") int num, @Field("roomType") int roomType, @Field("roomId") int roomId, @Field("giftIds") String giftIds, @Field("type2") int type2);

    /**
     * redPackNo is a String.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<IsGetRedPacketBean>> postGetRedPacket(@Url String url, @Field("redPackNo") String redPackNo);

    /**
     * An empty POST whose payload is an Integer.
     */
    @POST
    io.reactivex.Observable<BaseBean<Integer>> postRedPackShowState(@Url String url);

    /**
     * type is an int.
     */
    @GET
    io.reactivex.Observable<BaseBean<List<UserAgreeBean>>> getUserRelationContract(@Url String url, @Query("type") int type);

    /**
     * channelId is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> reportMisconduct(@Url String url, @Field("p1") int p1, @Field("uid") int uid, @Field("target") int target, @Field("subReason") int subReason, @Field("roomId") int roomId, @Field("channelId") int channelId);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<ContractGoodsInfo>> getContractEquityList(@Url String url);

    /**
     * loginType is an int.
     */
    @GET
    io.reactivex.Flowable<BaseResult<LoginBean>> getBindMobileCode(@Url String url, @Query("phone") String phone, @Query("loginType") int loginType);

    /**
     * contractGoodsUserUid is an int.
     */
    @GET
    io.reactivex.Observable<BaseBean<List<CpInfoBean>>> getContractGoodsCpList(@Url String url, @Query("contractGoodsUserUid") int contractGoodsUserUid);

    /**
     * visitCount is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Flowable<BaseResult<AccompanyTimesBean>> sendIntegral(@Url String url, @Field("visitCount") int visitCount);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<List<GoodsNumInfoPerBean>>> getGoodsBalance(@Url String url);

    /**
     * minorMark and birthType are ints.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> setMinorMark(@Url String url, @Field("minorMark") int minorMark, @Field("birthType") int birthType);

    /**
     * Same data as getGoodsBalance, returned as a Flowable.
     */
    @GET
    io.reactivex.Flowable<BaseResult<List<GoodsNumInfoPerBean>>> queryGoodsBalance(@Url String url);

    /**
     * Three int flags.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> setPersonalTop(@Url String url, @Field("personalTop") int personalTop, @Field("openAll") int openAll, @Field("weekTop") int weekTop);

    /**
     * tagId and signId are ints.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Flowable<BaseResult<SignatureCommitBean>> commitUserSign(@Url String url, @Field("tagId") int tagId, @Field("signId") int signId);

    /**
     * fromType, page and pageSize are ints.
     */
    @GET
    io.reactivex.Observable<BaseBean<BillDealingsPerBean>> getGoodsCostRevenue(@Url String url, @Query("fromType") int fromType, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Three int flags.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> setPersonalHidden(@Url String url, @Field("hidden") int hidden, @Field("openGender") int openGender, @Field("openAge") int openAge);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<GiftBagInfo>> getGiftPackageInfo(@Url String url);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<List<LevelConfigBean>>> getUserLevelBadgeConfig(@Url String url);

    /**
     * uid is an int.
     */
    @GET
    io.reactivex.Observable<BaseBean<LevelProgressBean>> getPlatformLevel(@Url String url, @Query("uid") int uid);

    /**
     * userAgreeId and sign are Strings.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> limitUserAgree(@Url String url, @Field("userAgreeId") String userAgreeId, @Field("sign") String sign);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<List<RingGoodsInfo>>> getFingerEquityList(@Url String url);

    /**
     * newMobileNum is a String and p3 an int.
     */
    @GET
    io.reactivex.Observable<BaseBean<Object>> checkUserCode(@Url String url, @Query("targetUid") int targetUid, @Query("newMobileNum") String newMobileNum, @Query("p3") int p3);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<List<SilverConversionInfo>>> getSilverConversionItems(@Url String url);

    /**
     * mode and birthday are ints.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> setUserLoginMode(@Url String url, @Field("mode") int mode, @Field("birthday") int birthday);

    /**
     * configId is an int.
     */
    @GET
    io.reactivex.Flowable<BaseResult<List<DataInfo>>> getConfigDetail(@Url String url, @Query("configId") int configId);

    /**
     * Returns the same managetactic DataInfo class as getTactics.
     */
    @GET
    io.reactivex.Flowable<BaseResult<List<com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.bean.DataInfo>>> getConfigs(@Url String url);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<ToCashConfigInfo>> getCashOutSwitch(@Url String url);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<UpgradeConfig>> getUpgradeLevelInfo(@Url String url);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Flowable<BaseResult<TacticMessageListInfo>> getAccostLogs(@Url String url);

    /**
     * The payload is an Integer.
     */
    @GET
    io.reactivex.Flowable<BaseResult<Integer>> getAccostTimes(@Url String url);

    /**
     * clanId is a String.
     */
    @GET
    io.reactivex.Observable<BaseBean<DynamicClanInfo>> getClanBaseInfo(@Url String url, @Query("clanId") String clanId);

    /**
     * UserDetailPerBean2 comes from the lightgift package.
     */
    @GET
    io.reactivex.Flowable<BaseResult<UserDetailPerBean2>> getLightGiftUserDetail(@Url String url);

    /**
     * page and totalPage are ints.
     */
    @GET
    io.reactivex.Observable<BaseBean<UserDynamicBean>> getUserContentList(@Url String url, @Query("page") int page, @Query("totalPage") int totalPage);

    /**
     * otherUid is a String.
     */
    @GET
    io.reactivex.Observable<BaseBean<UserMatchRate>> getUserMatchRate(@Url String url, @Query("otherUid") String otherUid);

    /**
     * securityParams is a String and securityType an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> logoffAccount(@Url String url, @Field("securityParams") String securityParams, @Field("securityType") int securityType);

    /**
     * uid is a String.
     */
    @GET
    io.reactivex.Observable<BaseBean<ProfileRingInfoBean>> getContractRingDetail(@Url String url, @Query("uid") String uid);

    /**
     * onStart and onEnd are ints.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Flowable<BaseResult<String>> addExtractPassword(@Url String url, @Field("bizType") String bizType, @Field("targetUid") String targetUid, @Field("type") String type, @Field("onStart") int onStart, @Field("onEnd") int onEnd);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Flowable<BaseResult<SignatureItemBean>> getUserSignList(@Url String url);

    /**
     * joinedList is a caller-built string.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> submitJoinedList(@Url String url, @Field("joinedList") String joinedList);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<CallFansBean>> getCallFansCountInfo(@Url String url);

    /**
     * key and value drop out when null.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Flowable<BaseResult<String>> addConfigs(@Url String url, @Field("key") String key, @Field("type") int type, @Field("value") String value);

    /**
     * An empty POST.
     */
    @POST
    io.reactivex.Observable<BaseBean<ConfigBean>> initResource(@Url String url);

    /**
     * value is a String.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> submitSettings(@Url String url, @Field("value") String value);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<ConfigGameBean>> getPartyGameList(@Url String url);

    /**
     * time is a long.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> reportEventTimed(@Url String url, @Field("p1") int p1, @Field("uid") int uid, @Field("eventType") int eventType, @Field("timed") int timed, @Field("time") long time);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<HealthStatusBean>> getYouthModelStatus(@Url String url);

    /**
     * duration is a long.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> reportLongEvent(@Url String url, @Field("p1") int p1, @Field("uid") int uid, @Field("status") int status, @Field("duration") long duration);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<PlayCardInfo>> getPlayCardWaitReceiveNum(@Url String url);

    /**
     * password drops out when null.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<CallFansBean>> joinCallFansRoom(@Url String url, @Field("num") int num, @Field("password") String password);

    /**
     * p1 and p2 are ints, and pageIndex and pageSize page the history; the three history calls
     * below share this shape.
     */
    @GET
    io.reactivex.Observable<BaseBean<BillRespBean>> getGoodsBalanceHistory(@Url String url, @Query("p1") int p1, @Query("p2") int p2, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * ticket is a String.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> finishRecharge(@Url String url, @Field("ticket") String ticket);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<List<GiftWallPerBean>>> getGoodsRevenueGoods(@Url String url);

    /**
     * orderId is sent as orderId, while getPayOrderStatus uses order_id.
     */
    @GET
    io.reactivex.Observable<BaseBean<PayOrderStatusInfo>> getOrderStatus(@Url String url, @Query("orderId") String orderId);

    /**
     * Same shape as getGoodsBalanceHistory.
     */
    @GET
    io.reactivex.Observable<BaseBean<BillRespBean>> getGoodsRevenueGoodsHistory(@Url String url, @Query("p1") int p1, @Query("p2") int p2, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * Same shape as getGoodsBalanceHistory.
     */
    @GET
    io.reactivex.Observable<BaseBean<BillRespBean>> getClanLeaderBalanceHistory(@Url String url, @Query("p1") int p1, @Query("p2") int p2, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * Same shape as getGoodsBalanceHistory.
     */
    @GET
    io.reactivex.Observable<BaseBean<BillRespBean>> getGoodsSendGoodsHistory(@Url String url, @Query("p1") int p1, @Query("p2") int p2, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * goodsNum is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<List<GoodsNumInfoPerBean>>> exchangeGoodsSilver(@Url String url, @Field("goodsNum") int goodsNum);

    /**
     * customMoney and goodsNum are ints.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<PayOrderPerBean>> createCustomRecharge(@Url String url, @Field("customMoney") int customMoney, @Field("rechargeType") int rechargeType, @Field("goodsNum") int goodsNum, @Field("p4") String p4);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<UserSafe>> getLogoffSecurityStatus(@Url String url);

    /**
     * version is an int sent last.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<PayOrderPerBean>> createRecharge(@Url String url, @Field("target") int target, @Field("rechargeType") int rechargeType, @Field("rechargeProductId") String rechargeProductId, @Field("p4") String p4, @Field("version") int version);

    /**
     * type is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<LoginBean>> sendLogoffCode(@Url String url, @Field("type") int type);

    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> reportMicRecords(@Url String url, @Field("p1") int p1, @Field("uid") int uid, @Field("roomUid") int roomUid, @Field("subReason") int subReason, @Field("extern") String extern, @Field("extern") String extern2);

    /**
     * id is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Flowable<BaseResult<String>> deleteConfig(@Url String url, @Field("id") int id);

    /**
     * prePicOrder and picOrder give the old and new positions.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> moveUserPic(@Url String url, @Field("prePicOrder") int prePicOrder, @Field("picOrder") int picOrder);

    /**
     * accostIds is one caller-joined string.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Flowable<BaseResult<Object>> deleteAccostLogs(@Url String url, @Field("accostIds") String accostIds);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<List<MonthlyCardRewardListBean>>> getMonthCardInstant(@Url String url);

    /**
     * targetId is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> removeUserRelationContract(@Url String url, @Field("targetId") int targetId, @Field("extern") String extern);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<MonthlyCardBean>> getMonthCardDaily(@Url String url);

    /**
     * contentId is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> deleteContent(@Url String url, @Field("contentId") int contentId);

    /**
     * An empty POST.
     */
    @POST
    io.reactivex.Observable<BaseBean<Object>> receiveCompleteInfoReward(@Url String url);

    /**
     * pictures is a caller-built string.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> reportPictures(@Url String url, @Field("p1") int p1, @Field("uid") int uid, @Field("content") String content, @Field("reason") String reason, @Field("pictures") String pictures);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<Object>> getVerifyBShowInfo(@Url String url);

    /**
     * type is an int.
     */
    @GET
    io.reactivex.Flowable<BaseResult<AccompanyTimesBean>> getIntegralTimes(@Url String url, @Query("type") int type);

    /**
     * Overloads reportActivation by parameter count; this version sends one form field with POST
     * and has no cache header.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> reportActivation(@Url String url, @Field("device") String device);

    /**
     * accostIds is an int here.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Flowable<BaseResult<Object>> updateAccostStatus(@Url String url, @Field("status") int status, @Field("accostIds") int accostIds);

    /**
     * location and sign drop out when null.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> reportUserPictures(@Url String url, @Field("p1") int p1, @Field("uid") int uid, @Field("gender") int gender, @Field("height") int height, @Field("location") String location, @Field("sign") String sign, @Field("pictures") String pictures);

    /**
     * position is a boxed Integer, so null leaves it out.
     */
    @GET
    io.reactivex.Flowable<BaseResult<AlipayVerifyBean>> getAlipayVerify(@Url String url, @Query("bizType") int bizType, @Query("type") String type, @Query("bankNames") String bankNames, @Query("bankName") String bankName, @Query("mobileNum") String mobileNum, @Query("position") Integer position);

    /**
     * age and height are ints.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> reportPictureList(@Url String url, @Field("p1") int p1, @Field("uid") int uid, @Field("gender") int gender, @Field("age") int age, @Field("height") int height, @Field("sign") String sign, @Field("pictures") String pictures);

    /**
     * subReason is a String.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> reportTypeEleven(@Url String url, @Field("p1") int p1, @Field("uid") int uid, @Field("userId") int userId, @Field("contentId") int contentId, @Field("subReason") String subReason);

    /**
     * Adds pictures to the fields of reportTypeEleven.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> reportPicsTypeOne(@Url String url, @Field("p1") int p1, @Field("uid") int uid, @Field("userId") int userId, @Field("contentId") int contentId, @Field("subReason") String subReason, @Field("pictures") String pictures);

    /**
     * contractId is a long.
     */
    @GET
    io.reactivex.Observable<BaseBean<ContractExitResultBean>> getContractExitResult(@Url String url, @Query("contractId") long contractId);

    /**
     * roomOwnerLiveNumber is a String.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> reportTypeTen(@Url String url, @Field("p1") int p1, @Field("uid") int uid, @Field("roomOwnerUid") int roomOwnerUid, @Field("roomOwnerLiveNumber") String roomOwnerLiveNumber);

    /**
     * code is an int and oaid drops out when null.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<LoginBean>> loginByPhone(@Url String uri, @Field("phone") String phone, @Field("type") int type, @Field("code") int code, @Field("ticket") String ticket, @Field("randstr") String randstr, @Field("oaid") String oaid);

    /**
     * verifyCode is a String and code an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<LoginBean>> loginByBind(@Url String uri, @Field("phone") String phone, @Field("verifyCode") String verifyCode, @Field("type") int type, @Field("code") int code);

    /**
     * accessToken and refreshToken drop out when null.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<TokenBean>> loginByThirdParty(@Url String uri, @Field("openId") String openId, @Field("type") int type, @Field("accessToken") String accessToken, @Field("refreshToken") String refreshToken, @Field("oaid") String oaid);

    /**
     * analyticsId drops out when null.
     */
    @GET
    io.reactivex.Observable<BaseBean<Object>> getCachedInfo(@Url String uri, @Query("oaid") String oaid, @Query("analyticsId") String analyticsId);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<String>> getTextConfig(@Url String uri);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<GuideKtvGrabRoomInfo>> getGuideKtvRoom(@Url String uri);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<String>> getStatusText(@Url String uri);

    /**
     * js is a String.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> updateAttribute(@Url String uri, @Field("js") String js);

    /**
     * userId is a String.
     */
    @GET
    io.reactivex.Observable<BaseBean<User>> getUserByUid(@Url String uri, @Query("userId") String userId);

    /**
     * An empty POST.
     */
    @POST
    io.reactivex.Observable<BaseBean<Object>> triggerRefresh(@Url String uri);

    /**
     * Same payload type as getUserLevels, with userId instead of uid.
     */
    @GET
    io.reactivex.Observable<BaseBean<List<UserLevelBean.DataInfoBean>>> getUserLevelInfos(@Url String uri, @Query("userId") String userId);

    /**
     * The one-argument overload of getRoom; the address alone names the room.
     */
    @GET
    io.reactivex.Observable<BaseBean<Room>> getRoom(@Url String uri);

    /**
     * Same signature as the one-argument getRoom.
     */
    @GET
    io.reactivex.Observable<BaseBean<Room>> getRoomDetail(@Url String uri);

    /**
     * uidType is an int.
     */
    @GET
    io.reactivex.Observable<BaseBean<Object>> getRoomStatus(@Url String uri, @Query("uidType") int uidType);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<Object>> getRoomExtra(@Url String url);

    /**
     * Overloads bindPhone; this version takes seven values after the address, all Strings but
     * landmark.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> bindPhone(@Url String url, @Field("direction") String direction, @Field("phone") String phone, @Field("code") String code, @Field("ticket") String ticket, @Field("landmark") int landmark, @Field("oaid") String oaid, @Field("analyticsId") String analyticsId);

    /**
     * levelId is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> verifyCodeForPhone(@Url String url, @Field("type") String type, @Field("levelId") int levelId);

    /**
     * An empty POST.
     */
    @POST
    io.reactivex.Observable<BaseBean<Object>> startCheck(@Url String url);

    /**
     * roomId, src and target are longs.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> reportRiskInfo(@Url String url, @Field("roomId") long roomId, @Field("src") long src, @Field("target") long target, @Field("count") int count, @Field("good") int good, @Field("data") String data);

    /**
     * loginTime is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> submitSourceFrom(@Url String uri, @Field("loginTime") int loginTime);

    /**
     * parentId is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> notifyUser(@Url String uri, @Field("parentId") int parentId);

    /**
     * thought_it is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> clanMemberInviteReply(@Url String api, @Field("id") int id, @Field("thought_it") int thought_it);

    /**
     * status is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> clanVirtualInviteReply(@Url String api, @Field("id") int id, @Field("status") int status);

    /**
     * Same fields as clanVirtualInviteReply.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> clanInviteReply(@Url String api, @Field("id") int id, @Field("status") int status);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<ChatUserInfoBean>> getCacheUser(@Url String api);

    /**
     * messageId is a String.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> drawGoods(@Url String api, @Field("messageId") String messageId);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<Object>> getImRiskTips(@Url String api);

    /**
     * uid is an int.
     */
    @GET
    io.reactivex.Observable<BaseBean<Object>> getFriendIntegralState(@Url String api, @Query("uid") int uid);

    /**
     * The body is a MultipartBody sent as built.
     */
    @POST
    io.reactivex.Observable<BaseBean<Object>> postMultipartBody(@Url String api, @Body MultipartBody requestBody);

    /**
     * All four values are Strings.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> rollbackUserMessage(@Url String api, @Field("clientUniqId") String clientUniqId, @Field("p2") String p2, @Field("messageId") String messageId, @Field("extern") String extern);

    /**
     * p2 is a String.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> sendSongOperate(@Url String url, @Field("songId") String songId, @Field("p2") String p2, @Field("uid") int uid, @Field("roomId") int roomId, @Field("roomType") int roomType);

    /**
     * sore, bestFlag, operateType and seconds are ints.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> submitSongScore(@Url String url, @Field("songId") String songId, @Field("sign") String sign, @Field("sore") int sore, @Field("bestFlag") int bestFlag, @Field("operateType") int operateType, @Field("seconds") int seconds, @Field("roomId") int roomId, @Field("roomType") int roomType);

    /**
     * seatSelected and micId are ints.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> voiceAuctionInvite(@Url String api, @Field("seatSelected") int seatSelected, @Field("micId") int micId);

    /**
     * commentId and circleId are ints.
     */
    @GET
    io.reactivex.Observable<BaseBean<DynamicCommentInfo>> getCommentReplyList(@Url String hostUrl, @Query("commentId") int commentId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("dynamicUserId") int dynamicUserId, @Query("circleId") int circleId);

    /**
     * longitude and latitude are Strings.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<DynamicPublishResultInfo>> publishContentWithLocation(@Url String hostUrl, @Field("content") String content, @Field("atUserInfos") String atUserInfos, @Field("createTime") String createTime, @Field("tagName") String tagName, @Field("longitude") String longitude, @Field("latitude") String latitude);

    /**
     * music drops out when null.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<DynamicPublishResultInfo>> publishContent(@Url String hostUrl, @Field("content") String content, @Field("atUserInfos") String atUserInfos, @Field("createTime") String createTime, @Field("music") String music);

    /**
     * cover drops out when null.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<DynamicPublishResultInfo>> publishVideoContent(@Url String hostUrl, @Field("content") String content, @Field("formatAtUserInfo") String formatAtUserInfo, @Field("topicId") String topicId, @Field("locationCity") String locationCity, @Field("createTime") String createTime, @Field("cover") String cover);

    /**
     * csSrc, category and extraId are boxed Integers, so null drops them.
     */
    @GET
    io.reactivex.Observable<BaseBean<DynamicCommentInfo>> getCommentList(@Url String hostUrl, @Query("circleId") int circleId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("dynamicUserId") int dynamicUserId, @Query("startTime") int startTime, @Query("csSrc") Integer csSrc, @Query("category") Integer category, @Query("extraId") Integer extraId);

    /**
     * addTime and lastIfId are boxed Longs, so null drops them.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<DynamicCommentBean>> addComment(@Url String hostUrl, @Field("squareId") int squareId, @Field("commentId") int commentId, @Field("content") String content, @Field("toUserNick") String toUserNick, @Field("toUserId") int toUserId, @Field("toUserIcon") String toUserIcon, @Field("addTime") Long addTime, @Field("lastIfId") Long lastIfId, @Field("dynamicUserId") String dynamicUserId, @Field("recId") String recId);

    /**
     * musVoId drops out when null.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<DynamicCommentBean>> addCommentReply(@Url String hostUrl, @Field("content") String content, @Field("squareId") int squareId, @Field("commentId") int commentId, @Field("replyId") int replyId, @Field("replyNum") int replyNum, @Field("replyLastId") int replyLastId, @Field("dynamicUserId") String dynamicUserId, @Field("recId") String recId, @Field("isLook") int isLook, @Field("musVoId") String musVoId);

    /**
     * photoId and extra are ints.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> addLike(@Url String hostUrl, @Field("contentType") int contentType, @Field("squareId") int squareId, @Field("commentId") int commentId, @Field("photoId") int photoId, @Field("extra") int extra);

    /**
     * toppedTime is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> setTopDanMu(@Url String hostUrl, @Field("squareId") int squareId, @Field("squareType") int squareType, @Field("toppedId") int toppedId, @Field("toppedType") int toppedType, @Field("toppedTime") int toppedTime);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<UploadVideoConfigInfo>> getVideoConfig(@Url String hostUrl);

    /**
     * encodeCollId is an Object sent through toString; null drops it.
     */
    @GET
    io.reactivex.Observable<BaseBean<WorkDynamicInfo>> getVideoCollContentList(@Url String hostUrl, @Query("encodeCollId") Object encodeCollId, @Query("lastId") int lastId, @Query("pageSize") int pageSize, @Query("p4") long p4);

    /**
     * shareCodd is a String.
     */
    @GET
    io.reactivex.Observable<BaseBean<DynamicInfoBean>> getCodeContentDetail(@Url String hostUrl, @Query("shareCodd") String shareCodd);

    /**
     * contentId is an int.
     */
    @GET
    io.reactivex.Observable<BaseBean<DynamicShareWorkCodeInfo>> getShareCode(@Url String hostUrl, @Query("contentId") int contentId);

    /**
     * contentId is an int.
     */
    @GET
    io.reactivex.Observable<BaseBean<DynamicInfoBean>> getSquareContentDetail(@Url String hostUrl, @Query("contentId") int contentId);

    /**
     * boxType is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<BoxOpenInfo>> openSignInBox(@Url String api, @Field("boxType") int boxType);

    /**
     * p1 is a long cursor.
     */
    @GET
    io.reactivex.Observable<BaseBean<FriendRequests>> getFriendApplyList(@Url String url, @Query("p1") long p1);

    /**
     * page is a long.
     */
    @GET
    io.reactivex.Observable<BaseBean<FriendsBean<UserFriendUsageBean>>> getFriendApplyToList(@Url String url, @Query("page") long page);

    /**
     * userId is a String.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> clearFriendApply(@Url String url, @Field("userId") String userId);

    /**
     * An empty POST.
     */
    @POST
    io.reactivex.Observable<BaseBean<Object>> clearAllFriendApply(@Url String url);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<MatchingRecordInfo>> getUserHeartIndex(@Url String url);

    /**
     * toUid is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> addLikeApply(@Url String url, @Field("toUid") int toUid);

    /**
     * roomId is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> addFollowApply(@Url String url, @Field("toUid") int toUid, @Field("roomId") int roomId, @Field("extern") String extern);

    /**
     * approveUid is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> cancelFollow(@Url String url, @Field("approveUid") int approveUid, @Field("extern") String extern);

    /**
     * Same purpose as searchUsers but with keyWord, age1, age2, pageNum and pageSize as names.
     */
    @GET
    io.reactivex.Observable<BaseBean<PageInfoBean<UserSimpleBean>>> searchUser(@Url String url, @Query("keyWord") String keyWord, @Query("sex") int sex, @Query("city") String city, @Query("age1") int age1, @Query("age2") int age2, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<GroupTemporaryBean>> getVirtualClanBaseInfo(@Url String url);

    /**
     * option is a String.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> handleClanInvite(@Url String url, @Field("userId") String userId, @Field("clanId") String clanId, @Field("option") String option);

    /**
     * friendId is a String.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> applyFriendLike(@Url String url, @Field("friendId") String friendId, @Field("extern") String extern);

    /**
     * Same fields as applyFriendLike.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> postFriendOperation(@Url String url, @Field("friendId") String friendId, @Field("extern") String extern);

    /**
     * userId is an int.
     */
    @GET
    io.reactivex.Observable<BaseBean<PartnerTitleInfoBean>> getFriendTitles(@Url String url, @Query("userId") int userId);

    /**
     * page is a long and orderType an int.
     */
    @GET
    io.reactivex.Observable<BaseBean<FriendListInfoBean>> getFriendAllList(@Url String url, @Query("page") long page, @Query("orderType") int orderType);

    /**
     * friendId is a long.
     */
    @GET
    io.reactivex.Observable<BaseBean<FriendActiveInfo>> getFriendTime(@Url String url, @Query("friendId") long friendId);

    /**
     * p1 is a long.
     */
    @GET
    io.reactivex.Observable<BaseBean<FriendsBean<UserFriendBean>>> getFriendSubList(@Url String url, @Query("p1") long p1);

    /**
     * Same fields as applyFriendLike.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> subscribeFriend(@Url String url, @Field("friendId") String friendId, @Field("extern") String extern);

    /**
     * title drops out when null.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> updateFriendTitle(@Url String url, @Field("friendId") int friendId, @Field("title") String title, @Field("extern") String extern);

    /**
     * remarks drops out when null.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> updateFriendRemarks(@Url String url, @Field("friendId") int friendId, @Field("remarks") String remarks, @Field("extern") String extern);

    /**
     * roomId is a String.
     */
    @GET
    io.reactivex.Observable<BaseBean<AtUserListBean>> getAtUserList(@Url String url, @Query("roomId") String roomId, @Query("roomType") int roomType, @Query("key") String key);

    /**
     * password is a String.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> openYouthMode(@Url String url, @Field("password") String password);

    /**
     * Same field as openYouthMode.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> closeYouthMode(@Url String url, @Field("password") String password);

    /**
     * Same fields as changePassword.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> modifyYouthPassword(@Url String url, @Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword);

    /**
     * p2 is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> requestFollowApply(@Url String url, @Field("userId") int userId, @Field("p2") int p2, @Field("extern") String extern);

    /**
     * from drops out when null.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> sendPretendCpInvite(@Url String url, @Field("toUserId") String toUserId, @Field("from") String from, @Field("extern") String extern);

    /**
     * operateType is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> operatePretendCp(@Url String url, @Field("toUserId") String toUserId, @Field("operateType") int operateType, @Field("foreignKey") String foreignKey, @Field("extern") String extern);

    // Calls of RoomApi (room, team, clan and game screens).
    @GET
    io.reactivex.Flowable<BaseResult<RoomGameInfo>> getRoomGameTypeInfo(@Url String url, @Query("roomId") int roomId);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<RoomPkTimeInfo>> getPkTimeConfig(@Url String url);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Flowable<BaseResult<List<RoomToolbarListBean>>> getRoomToolbarListCall(@Url String url);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Flowable<BaseResult<GameTicketNumBean>> getGameTicketNum(@Url String url);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<List<OnlineFriendsBean>>> getPlayingFriends(@Url String url);

    /**
     * p0 is an int.
     */
    @GET
    io.reactivex.Observable<BaseBean<List<OnlineFriendsBean>>> getGuessLikeFriends(@Url String url, @Query("p0") int p0);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Flowable<BaseResult<List<TarotUserDetail>>> getTarots(@Url String url);

    /**
     * id and status are ints.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Flowable<BaseResult<Object>> modifyTarotCard(@Url String url, @Field("id") int id, @Field("status") int status);

    /**
     * An empty POST.
     */
    @POST
    io.reactivex.Flowable<BaseResult<List<TarotUserDetail>>> reloadTarots(@Url String url);

    /**
     * processStep is a boxed Byte, so null leaves it out of the form while nextProcessStep always
     * sends one.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Flowable<BaseResult<String>> setAdvanceProcess(@Url String url, @Field("roomId") int roomId, @Field("processStep") Byte processStep);

    /**
     * choice is a boxed Byte; a null choice sends only roomId and uid.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Flowable<BaseResult<Integer>> choiceCharmPerson(@Url String url, @Field("roomId") int roomId, @Field("uid") int uid, @Field("choice") Byte choice);

    /**
     * Same shape as getHeartBeatValues.
     */
    @GET
    io.reactivex.Flowable<BaseResult<List<HeartBeatValueBean>>> getHeartBeatValue(@Url String url, @Query("roomId") int roomId);

    /**
     * Same shape as getOmiaiStep.
     */
    @GET
    io.reactivex.Flowable<BaseResult<OmiaiStepInfo>> getProcessStep(@Url String url, @Query("roomId") int roomId);

    /**
     * giftId is a String here.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Flowable<BaseResult<Object>> useGiftGoodsBuy(@Url String url, @Field("giftId") String giftId, @Field("type") int type);

    /**
     * captainId is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Flowable<BaseResult<Object>> disbandPlayTeam(@Url String url, @Field("roomNo") int roomNo, @Field("captainId") int captainId);

    /**
     * p1 is an int.
     */
    @GET
    io.reactivex.Observable<BaseBean<RoomsInfo>> searchRoomsCall(@Url String url, @Query("keyword") String keyword, @Query("p1") int p1);

    /**
     * Same shape as getTeamTypes.
     */
    @GET
    io.reactivex.Flowable<BaseResult<List<TeamTypeBean>>> getTeamType(@Url String url, @Query("tagId") int tagId);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<RechargeWindowBean>> getFirstRechargeWindow(@Url String url);

    /**
     * micState is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Flowable<BaseResult<Object>> sendMicMessage(@Url String url, @Field("micId") int micId, @Field("micState") int micState, @Field("toUserId") String toUserId);

    /**
     * locked is an int flag.
     */
    @GET
    io.reactivex.Flowable<BaseResult<Object>> requestMicLock(@Url String url, @Query("roomId") int roomId, @Query("locked") int locked);

    /**
     * roomId is an int.
     */
    @GET
    io.reactivex.Flowable<BaseResult<Object>> requestMicClose(@Url String url, @Query("roomId") int roomId);

    /**
     * roomId is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Flowable<BaseResult<Object>> outRoomGame(@Url String url, @Field("roomId") int roomId);

    /**
     * Same payload as getCooperativeCombat, keyed by roomId.
     */
    @GET
    io.reactivex.Flowable<BaseResult<List<RoomCooperativeCombatBean>>> getCombatTeam(@Url String url, @Query("roomId") int roomId);

    /**
     * roomNo is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Flowable<BaseResult<Object>> startPlay(@Url String url, @Field("roomNo") int roomNo);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<List<OnlineFriendsBean>>> getOnlineFriendsCall(@Url String url);

    /**
     * roomId is an int.
     */
    @GET
    io.reactivex.Flowable<BaseResult<Object>> getGiftData(@Url String url, @Query("roomId") int roomId);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Flowable<BaseResult<List<UserInfo>>> getOnlineFriendList(@Url String url);

    /**
     * toUserId is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Flowable<BaseResult<Object>> sendMSCheck(@Url String url, @Field("toUserId") int toUserId);

    /**
     * Like searchClans without paging.
     */
    @GET
    io.reactivex.Flowable<BaseResult<SearchClanInfoBean>> searchClan(@Url String url, @Query("clanIdOrName") String clanIdOrName);

    /**
     * Same fields as updateClanInfo.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Flowable<BaseResult<Object>> createClan(@Url String url, @Field("clanId") int clanId, @Field("clanHeadPic") String clanHeadPic, @Field("clanName") String clanName, @Field("clanAnnouncement") String clanAnnouncement);

    /**
     * Same fields as updateClanInfo.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Flowable<BaseResult<Object>> updateClan(@Url String url, @Field("clanId") int clanId, @Field("clanHeadPic") String clanHeadPic, @Field("clanName") String clanName, @Field("clanAnnouncement") String clanAnnouncement);

    /**
     * clanId is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Flowable<BaseResult<Object>> disbandClan(@Url String url, @Field("clanId") int clanId);

    /**
     * An Observable wrapping BaseResult, unlike the Flowable calls that use BaseResult.
     */
    @GET
    io.reactivex.Observable<BaseResult<ClanListBean>> getClanList(@Url String url, @Query("listIndex") int listIndex, @Query("pageSize") int pageSize, @Query("rankType") int rankType);

    /**
     * An Observable wrapping BaseResult.
     */
    @GET
    io.reactivex.Observable<BaseResult<Object>> requestClanMember(@Url String url, @Query("clanId") int clanId, @Query("requestType") int requestType);

    /**
     * Same query values as sendClanInvite.
     */
    @GET
    io.reactivex.Flowable<BaseResult<Object>> getClanInvite(@Url String url, @Query("type") int type, @Query("extern") String extern, @Query("clanId") int clanId, @Query("toUserId") int toUserId);

    /**
     * p0 is a long.
     */
    @GET
    io.reactivex.Observable<BaseBean<RoomsInfo>> getFollowRooms(@Url String url, @Query("p0") long p0);

    /**
     * roomId is a String.
     */
    @GET
    io.reactivex.Observable<BaseBean<RoomsInfo>> fetchRoomInfo(@Url String url, @Query("roomId") String roomId, @Query("p1") int p1);

    /**
     * searchText drops out when null.
     */
    @GET
    io.reactivex.Observable<BaseBean<RoomsInfo>> search(@Url String url, @Query("searchText") String searchText, @Query("p1") int p1);

    /**
     * Names the FirstRechargeState class in full though it is also imported.
     */
    @GET
    io.reactivex.Observable<BaseBean<com.jalvetor.mutter.ui.home.bean.FirstRechargeState>> fetchFirstRecharge(@Url String url);

    /**
     * lastId is a double, sent through Double.toString like lastvalue in getSeekFriendList.
     */
    @GET
    io.reactivex.Flowable<BaseResult<HomeSeekFriendBean>> getRecommendFriendList(@Url String url, @Query("lastId") double lastId, @Query("sex") int sex);

    /**
     * toUserId is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Flowable<BaseResult<Object>> recommendMatchUser(@Url String url, @Field("toUserId") int toUserId);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Flowable<BaseResult<SuperStarRankIteamBean>> getRank(@Url String url);

    /**
     * gender is an int.
     */
    @GET
    io.reactivex.Observable<BaseBean<List<UserSimpleBean>>> getUserSimpleList(@Url String url, @Query("gender") int gender);

    /**
     * refresh is a boolean sent as true or false.
     */
    @GET
    io.reactivex.Observable<BaseBean<RoomsInfo>> getRoomListPage(@Url String url, @Query("sort") int sort, @Query("page") int page, @Query("refresh") boolean refresh, @Query("tag") String tag, @Query("etag") String etag, @Query("p5") int p5);

    /**
     * botHouseTag is a long.
     */
    @GET
    io.reactivex.Observable<BaseBean<RoomsInfo>> getRoomById(@Url String url, @Query("botHouseTag") long botHouseTag);

    /**
     * No parameters beyond the address.
     */
    @GET
    io.reactivex.Observable<BaseBean<List<NewCpRankBean>>> getCpRankList(@Url String url);

    /**
     * enterUid is an int.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> reportRoomError(@Url String url, @Field("roomId") int roomId, @Field("roomUserId") int roomUserId, @Field("uid") int uid, @Field("enterUid") int enterUid);

    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> reportMicOrderError(@Url String url, @Field("roomId") int roomId, @Field("roomUserId") int roomUserId, @Field("oldList") List<Mic> oldList, @Field("newList") List<Mic> newList);

    // ---- shop, package and roll machine (ShopApi) ----

    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> unlockContractSlot(@Url String url, @Field("uid") int uid, @Field("contractId") int contractId);

    /**
     * tabType and page are ints.
     */
    @GET
    io.reactivex.Observable<BaseBean<List<GoodsNumInfoPerBean>>> getGoodsList(@Url String url, @Query("tabType") int tabType, @Query("page") int page);

    /**
     * type and extKey drop out when null.
     */
    @GET
    io.reactivex.Observable<BaseBean<List<GoodsNumInfoPerBean>>> getGoodsPage(@Url String url, @Query("type") String type, @Query("page") int page, @Query("extKey") String extKey);

    /**
     * tabIndex and size are ints.
     */
    @GET
    io.reactivex.Observable<BaseBean<List<GoodsNumInfoPerBean>>> getGoodsByTab(@Url String url, @Query("tabIndex") int tabIndex, @Query("size") int size);

    /**
     * page, type and size are ints.
     */
    @GET
    io.reactivex.Observable<BaseBean<ShopInfoPurBean>> getShopInfoPage(@Url String url, @Query("page") int page, @Query("type") int type, @Query("size") int size);

    /**
     * sendId drops out when null.
     */
    @GET
    io.reactivex.Observable<BaseBean<List<GoodsNumInfoPerBean>>> getFilteredGoods(@Url String url, @Query("ctype") int ctype, @Query("ukci") int ukci, @Query("model") int model, @Query("sendId") String sendId);

    /**
     * total is an int.
     */
    @GET
    io.reactivex.Observable<BaseBean<HashMap>> getPackageTabs(@Url String url, @Query("total") int total);

    /**
     * location, viewType and id are ints.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> sendGoodsItem(@Url String url, @Field("location") int location, @Field("viewType") int viewType, @Field("id") int id);

    /**
     * goodsType and toUserId are ints.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<Object>> sendGoodsToUser(@Url String url, @Field("goodsType") int goodsType, @Field("toUserId") int toUserId);

    /**
     * status and rollCount are ints.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<BaseBean<RollResultPurBean>> rollLottery(@Url String url, @Field("status") int status, @Field("rollCount") int rollCount);

    /**
     * The rule text comes back as a String payload.
     */
    @GET
    io.reactivex.Observable<BaseBean<String>> getRollRule(@Url String url);

    /**
     * Raw HashMap payload, read like getGoodsMapByType.
     */
    @GET
    io.reactivex.Observable<BaseBean<HashMap>> getShopTabs(@Url String url, @Query("tabType") int tabType);
}
