/*
 * Declares the app's HTTP endpoints as a Retrofit interface, and Retrofit generates its
 * implementation. Most methods take their address at call time through @Url: a relative value
 * resolves against the base URL and an absolute one replaces it. The annotations fix only the
 * verb, the parameter names and the encoding, and a few methods carry a fixed relative path
 * instead. The return type decides how a request runs: suspend functions run in a coroutine, Call
 * waits for execute or enqueue, Observable and Flowable need an RxJava 2 adapter, and Flow needs a
 * Flow adapter. The interface holds no state, so calls need no set order.
 */
package com.jalvetor.mutter.network.api

import android.graphics.Bitmap
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.game.response.bean.GameChannelInfoBean
import com.jalvetor.mutter.game.response.bean.GameSendMessageResponseBean
import io.reactivex.Flowable
import kotlinx.coroutines.flow.Flow
import okhttp3.RequestBody
import java.io.File
import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.Part
import com.jalvetor.game_module.core.model.GameInfo
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.manage.api.bean.GiftGiveRespBean
import com.jalvetor.mutter.manage.api.bean.GiftNoticeBean
import com.jalvetor.mutter.manage.api.bean.PageInfoBean
import com.jalvetor.mutter.manage.api.bean.UserAgreeBean
import com.jalvetor.mutter.manage.bean.AuthStatus
import com.jalvetor.mutter.manage.bean.GameConfigAndRoomInfo
import com.jalvetor.mutter.manage.bean.GameConfigInfo
import com.jalvetor.mutter.manage.bean.LevelConfigBean
import com.jalvetor.mutter.manage.bean.LevelKtvGrabInfo
import com.jalvetor.mutter.manage.bean.RoomDrawConfigBean
import com.jalvetor.mutter.manage.bean.RoomModelRecentlyBean
import com.jalvetor.mutter.manage.bean.RoomThemeBean
import com.jalvetor.mutter.mine.ui.main.sub.union.bean.UserVerifyInfoBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.ui.cp.bean.GoodsMeetBean
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesContentInfo
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesCountInfo
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesInfo
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesPopInfo
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesRecordInfo
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesReplyGroupInfo
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesSiftInfo
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesUploadInfo
import com.jalvetor.mutter.ui.dynamic.bean.CommentEmoticonResourceBean
import com.jalvetor.mutter.ui.dynamic.bean.ConfessionInfo
import com.jalvetor.mutter.ui.dynamic.bean.DynamicBarrageGuideBean
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentInfo
import com.jalvetor.mutter.ui.dynamic.bean.DynamicContentInfo
import com.jalvetor.mutter.ui.dynamic.bean.DynamicEnergyRankListInfo
import com.jalvetor.mutter.ui.dynamic.bean.DynamicGuideBean
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.bean.DynamicNewsListBean
import com.jalvetor.mutter.ui.dynamic.bean.DynamicNotifyGroupInfo
import com.jalvetor.mutter.ui.dynamic.bean.DynamicPickInfo
import com.jalvetor.mutter.ui.dynamic.bean.DynamicPraiseResponseInfo
import com.jalvetor.mutter.ui.dynamic.bean.DynamicPublishResultInfo
import com.jalvetor.mutter.ui.dynamic.bean.FindGameBean
import com.jalvetor.mutter.ui.dynamic.bean.FindHotRoomBean
import com.jalvetor.mutter.ui.dynamic.bean.HomeActivityRedBean
import com.jalvetor.mutter.ui.dynamic.bean.ShareUserListInfo
import com.jalvetor.mutter.ui.dynamic.bean.SquareTab
import com.jalvetor.mutter.ui.dynamic.bean.TopicInfo
import com.jalvetor.mutter.ui.dynamic.bean.TopicRoomListInfo
import com.jalvetor.mutter.ui.dynamic.bean.TopicSongInfo
import com.jalvetor.mutter.ui.dynamic.bean.WorkDynamicInfo
import com.jalvetor.mutter.ui.dynamic.bean.WorkRankingBean
import com.jalvetor.mutter.ui.home.bean.AnonMatchConfigInfo
import com.jalvetor.mutter.ui.home.bean.AnonMatchUserInfo
import com.jalvetor.mutter.ui.home.bean.CPBean
import com.jalvetor.mutter.ui.home.bean.ChatRoomHomeInfo
import com.jalvetor.mutter.ui.home.bean.ConvertInfo
import com.jalvetor.mutter.ui.home.bean.LoversRankBean
import com.jalvetor.mutter.ui.home.bean.MasterApprenticeStateInfo
import com.jalvetor.mutter.ui.home.bean.MatchTag
import com.jalvetor.mutter.ui.home.bean.PersonRankBean
import com.jalvetor.mutter.ui.home.bean.PretendCPTaskInfo
import com.jalvetor.mutter.ui.home.bean.QuickMatchRoomBean
import com.jalvetor.mutter.ui.home.bean.RicherStarRankBean
import com.jalvetor.mutter.ui.home.bean.RoomLuckyBagInfo
import com.jalvetor.mutter.ui.home.bean.RoomRankBean
import com.jalvetor.mutter.ui.home.bean.SoulMatchBean
import com.jalvetor.mutter.ui.home.bean.SubscribeInfo
import com.jalvetor.mutter.ui.home.bean.TopPushMsg
import com.jalvetor.mutter.ui.home.bean.WeekSignInBean
import com.jalvetor.mutter.ui.pal.bean.PalGroupInfo
import com.jalvetor.mutter.ui.pal.bean.PalLyricInfo
import com.jalvetor.mutter.ui.pal.bean.PalUploadInfo
import com.jalvetor.mutter.ui.personalcenter.bean.ConstraintRelationBean
import com.jalvetor.mutter.ui.personalcenter.bean.ConstraintRelationJoinBean
import com.jalvetor.mutter.ui.personalcenter.bean.ContractCountBean
import com.jalvetor.mutter.ui.personalcenter.bean.DiamondWithdrawListPerBean
import com.jalvetor.mutter.ui.personalcenter.bean.FocusTargetInfo
import com.jalvetor.mutter.ui.personalcenter.bean.GameCareerInfo
import com.jalvetor.mutter.ui.personalcenter.bean.GiftPavilionBadgeInfo
import com.jalvetor.mutter.ui.personalcenter.bean.GiftPavilionInfo
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import com.jalvetor.mutter.ui.personalcenter.bean.LabelDescription
import com.jalvetor.mutter.ui.personalcenter.bean.NoIntimacyUserBean
import com.jalvetor.mutter.ui.personalcenter.bean.PayOrderPerBean
import com.jalvetor.mutter.ui.personalcenter.bean.UserDynamicBean
import com.jalvetor.mutter.ui.personalcenter.bean.UserDynamicPicInfo
import com.jalvetor.mutter.ui.personalcenter.bean.UserGiftPavilionLevelInfo
import com.jalvetor.mutter.ui.personalcenter.bean.UserGuardBean
import com.jalvetor.mutter.ui.personalcenter.bean.UserLabelBean
import com.jalvetor.mutter.ui.personalcenter.bean.UserMentorGroupInfo
import com.jalvetor.mutter.ui.personalcenter.bean.UserSkillBean
import com.jalvetor.mutter.ui.play.bean.Accompany
import com.jalvetor.mutter.ui.play.bean.Order
import com.jalvetor.mutter.ui.play.bean.SkillSelections
import com.jalvetor.mutter.ui.play.bean.SkillSettingBean
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean
import com.jalvetor.mutter.ui.record.bean.RecordSongActivityInfo
import com.jalvetor.mutter.ui.record.bean.RecordSongInfo
import com.jalvetor.mutter.ui.record.bean.RecordSongRoomInfo
import com.jalvetor.mutter.ui.record.bean.SongAggregationInfo
import com.jalvetor.mutter.ui.record.bean.SongListTagInfo
import com.jalvetor.mutter.ui.record.bean.SongRankInfo
import com.jalvetor.mutter.ui.record.bean.TemplateStyleGroupInfo
import com.jalvetor.mutter.ui.register.bean.NobleInfo
import com.jalvetor.mutter.ui.register.bean.NobleOrder
import com.jalvetor.mutter.ui.register.bean.User
import com.jalvetor.mutter.ui.room.bean.AuctionApplyRecordInfo
import com.jalvetor.mutter.ui.room.bean.BeastInfo
import com.jalvetor.mutter.ui.room.bean.ChorusInfo
import com.jalvetor.mutter.ui.room.bean.ContractRelationInfo
import com.jalvetor.mutter.ui.room.bean.GameRankShowInfo
import com.jalvetor.mutter.ui.room.bean.HornInfo
import com.jalvetor.mutter.ui.room.bean.KtvChorusSyncInfo
import com.jalvetor.mutter.ui.room.bean.KtvGrabCreateRoomBean
import com.jalvetor.mutter.ui.room.bean.KtvGrabEnTryInfo
import com.jalvetor.mutter.ui.room.bean.KtvGrabEndInfo
import com.jalvetor.mutter.ui.room.bean.KtvSupportValueInfo
import com.jalvetor.mutter.ui.room.bean.RadioGuardInfoListInfo
import com.jalvetor.mutter.ui.room.bean.RadioGuardRankInfo
import com.jalvetor.mutter.ui.room.bean.RedPackLogBean
import com.jalvetor.mutter.ui.room.bean.RedPackOpenBean
import com.jalvetor.mutter.ui.room.bean.Room
import com.jalvetor.mutter.ui.room.bean.RoomAuctionInfo
import com.jalvetor.mutter.ui.room.bean.RoomAuctionSend
import com.jalvetor.mutter.ui.room.bean.RoomAuctionSettingInfo
import com.jalvetor.mutter.ui.room.bean.RoomBannerInfo
import com.jalvetor.mutter.ui.room.bean.RoomCpInfo
import com.jalvetor.mutter.ui.room.bean.RoomCpRelationApplyInfo
import com.jalvetor.mutter.ui.room.bean.RoomCpRelationReceiveInfo
import com.jalvetor.mutter.ui.room.bean.RoomCreateRedPackBean
import com.jalvetor.mutter.ui.room.bean.RoomJumpBean
import com.jalvetor.mutter.ui.room.bean.RoomLuckyBagBean
import com.jalvetor.mutter.ui.room.bean.RoomLuckyBagOpenBean
import com.jalvetor.mutter.ui.room.bean.RoomRankingInfo
import com.jalvetor.mutter.ui.room.bean.RoomRecordInfo
import com.jalvetor.mutter.ui.room.bean.RoomStreamInfo
import com.jalvetor.mutter.ui.room.bean.RoomWishListInfo
import com.jalvetor.mutter.ui.room.bean.RoomWishSettingInfo
import com.jalvetor.mutter.ui.room.bean.SleepMusicInfo
import com.jalvetor.mutter.ui.room.bean.SongCategory
import com.jalvetor.mutter.ui.room.bean.SongInfo
import com.jalvetor.mutter.ui.room.bean.TopSingerInfo
import com.jalvetor.mutter.ui.room.bean.TopicDetails
import com.jalvetor.mutter.ui.room.bean.VipCardImageListBean
import com.jalvetor.mutter.ui.room.bean.WelcomeTextInfo
import com.jalvetor.mutter.ui.room.bean.resp.RadioRelation
import com.jalvetor.mutter.ui.room.bean.resp.RankingListSfBean
import com.jalvetor.mutter.ui.room.bean.resp.UserInfoSfBean
import com.jalvetor.mutter.ui.soultag.bean.SoulTagBean
import com.jalvetor.mutter.ui.talk.bean.AnonymousChatInfo
import com.jalvetor.mutter.ui.talk.bean.CacheUserInfoBean
import com.jalvetor.mutter.ui.talk.bean.GroupBannerListInfo
import com.jalvetor.mutter.ui.talk.bean.GroupMemberBean
import com.jalvetor.mutter.ui.talk.bean.GroupWelcomeBean
import com.jalvetor.mutter.ui.talk.bean.PaperAircraftChatBean
import com.jalvetor.mutter.ui.talk.bean.PaperAircraftContentBean
import com.jalvetor.mutter.ui.talk.bean.PaperAircraftDataChatListBean
import com.jalvetor.mutter.ui.talk.bean.PaperAircraftInfoBean
import com.jalvetor.mutter.ui.talk.bean.UserImExtInfo

import io.reactivex.Observable
import okhttp3.ResponseBody
import okhttp3.MultipartBody

import java.util.ArrayList
import java.util.Objects

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import com.jalvetor.mutter.common.dsbridge.jsapp.bean.WebUrlConfigBean
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * 接口
 */
interface ApiService {

    @FormUrlEncoded
    @POST
    suspend fun postDirectMessage(@Url path: String, @Field("toUserId") toUserId: String?, @Field("content") content: String?, @Field("extern") extern: String): BaseBean<Any>

    /**
     * Sends the same three form fields and returns the same reply type as postDirectMessage, so
     * only the path the caller passes tells the two requests apart.
     */
    @FormUrlEncoded
    @POST
    suspend fun postPrivateMessage(@Url path: String, @Field("toUserId") toUserId: String?, @Field("content") content: String?, @Field("extern") extern: String): BaseBean<Any>

    /**
     * roomNo is nullable. With 1001 the body is roomNo=1001; with null the field is dropped and
     * the POST goes out with an empty form body.
     */
    @FormUrlEncoded
    @POST
    suspend fun postRoomNoAction(@Url path: String, @Field("roomNo") roomNo: Int?): BaseBean<Any>

    /**
     * uids goes out as one form field, so several ids must already be joined into a single string
     * by the caller before the request is built.
     */
    @FormUrlEncoded
    @POST
    suspend fun postUidsAction(@Url path: String, @Field("uids") uids: String): Result<BaseBean<Any>>

    /**
     * Uses the snake_case key user_id, where most methods here use camelCase keys. The wire name
     * comes from the annotation, not from the Kotlin parameter userId.
     */
    @FormUrlEncoded
    @POST
    suspend fun postUserIdAction(@Url path: String, @Field("user_id") userId: String): BaseBean<Any>

    /**
     * The Kotlin parameter is named uids but holds one Int, and it is sent under the singular key
     * uid. For example, 7 gives the body uid=7.
     */
    @FormUrlEncoded
    @POST
    suspend fun postUidAction(@Url path: String, @Field("uid") uids: Int): Result<BaseBean<Any>>

    /**
     * Sends the same key uid as postUidAction but typed as String, so the caller passes text it
     * has already formatted. Both versions reach the server as text in the form body.
     */
    @FormUrlEncoded
    @POST
    suspend fun postUidOnly(@Url path: String, @Field("uid") uids: String): Result<BaseBean<Any>>

    /**
     * Returns a Call rather than suspending, so nothing is sent until execute() or enqueue() runs.
     * One Call object can run only once, so a retry needs clone(). A null time drops the only
     * field and leaves an empty form body.
     */
    @FormUrlEncoded
    @POST
    fun postTimeCall(@Url path: String, @Field("time") time: Long? ): Call<BaseBean<Any>>

    /**
     * toVirtualId and socialState are both nullable Int, and each null is dropped on its own. The
     * body can therefore hold both fields, one of them, or neither.
     */
    @FormUrlEncoded
    @POST
    suspend fun postVirtualSocial(@Url path: String, @Field("toVirtualId") toVirtualId: Int?, @Field("socialState") socialState: Int?): BaseBean<Any>

    /**
     * Sends only toVirtualId. A null id yields an empty form body.
     */
    @FormUrlEncoded
    @POST
    suspend fun postVirtualUserAction(@Url path: String, @Field("toVirtualId") toVirtualId: Int?): BaseBean<Any>

    /**
     * A GET, so roomNo and roomType go into the query string, for example ?roomNo=1001&roomType=2
     * after the path. Both are non-null Int, so both keys are present on every call.
     */
    @GET
    suspend fun requestRoomAction(@Url path: String, @Query("roomNo") roomNo: Int, @Query("roomType") roomType: Int): BaseBean<Any>

    /**
     * The reply decodes into GiftGiveRespBean inside BaseBean. songId, roomNo, roomType and extern
     * are all non-null here, so every request carries all four keys.
     */
    @FormUrlEncoded
    @POST
    suspend fun postGiftGiveSong(@Url path: String, @Field("songId") songId:String, @Field("roomNo") roomNo:Int, @Field("roomType") roomType:Int ,@Field("extern") extern :String):BaseBean<GiftGiveRespBean>

    @POST
    fun postBarrageGuide(@Url path: String): Call<BaseBean<DynamicBarrageGuideBean>>

    /**
     * coldBootFlag is Boolean?. true and false become the query text true or false, and null omits
     * the key, so the request is just the bare path.
     */
    @GET
    fun fetchBarrageGuideCold(@Url url: String, @Query("coldBootFlag") coldBootFlag: Boolean?): Call<BaseBean<DynamicBarrageGuideBean>>

    /**
     * Same shape as requestRoomAction, but the second query key is type instead of roomType. Only
     * the annotation names reach the server, so the two are not interchangeable.
     */
    @GET
    suspend fun requestRoomTypeAction(@Url path: String, @Query("roomNo") roomNo: Int, @Query("type") type: Int): BaseBean<Any>

    /**
     * Call-returning version of requestRoomTypeAction in which type is a String, so a value such
     * as "1" is sent exactly as given. The caller runs the Call once, or clones it to run it
     * again.
     */
    @GET
    fun requestRoomTypeCall(@Url path: String, @Query("roomNo") roomNo: Int, @Query("type") type: String): Call<BaseBean<Any>>

    /**
     * Same signature as requestRoomStatus: both send roomNo as the only query key, and only the
     * supplied path separates them.
     */
    @GET
    suspend fun requestRoomCheck(@Url path: String, @Query("roomNo") roomNo: Int): BaseBean<Any>

    @GET
    suspend fun requestRoomStatus(@Url path: String, @Query("roomNo") roomNo: Int): BaseBean<Any>

    /**
     * 房间麦上用户信息
     */
    @FormUrlEncoded
    @POST
    suspend fun postRoomMicUser(@Url path: String, @Field("roomId") roomId: Int?, @Field("micUserId") micUserId: Int?): Result<BaseBean<Any>>

    /**
     * Call-based, so the caller gets Response<BaseBean<RoomRecordInfo>> from execute() or a
     * Callback. A Call does not throw on HTTP error codes, so isSuccessful has to be checked
     * before the body is read. Network failure shows up as IOException, or as onFailure when
     * enqueued.
     */
    @GET
    fun fetchRoomRecord(@Url url: String, @Query("roomNo") roomNo: Int): Call<BaseBean<RoomRecordInfo>>

    /**
     * Queries by roomId, whereas the nearby room calls query by roomNo. The two keys are different
     * names on the wire.
     */
    @GET
    fun fetchBeastInfo(@Url url: String, @Query("roomId") roomId: Int): Call<BaseBean<BeastInfo>>

    /**
     * 查询KTV抢唱等级
     */
    @GET
    fun fetchKtvGrabLevel(@Url url: String): Call<BaseBean<LevelKtvGrabInfo>>

    /**
     * 举报歌曲错误
     */
    @FormUrlEncoded
    @POST
    fun reportSongError(@Url url: String, @Field("songId") songId: String, @Field("errorCode") errorCode: Int?): Call<BaseBean<Any>>

    /**
     * 请求配置
     */
    @GET
    fun fetchGameConfig(@Url url: String): Call<BaseBean<GameConfigInfo>>

    /**
     * 请求配置
     */
    @GET
    fun fetchGameConfigAndRoom(@Url url: String): Call<BaseBean<GameConfigAndRoomInfo>>

    /**
     * Returns a Call of RoomBannerInfo keyed by roomId; nothing is sent until it is executed or
     * enqueued.
     */
    @GET
    fun fetchRoomBanner(@Url url: String, @Query("roomId") roomId: Int): Call<BaseBean<RoomBannerInfo>>

    /**
     * 获取房间欢迎语
     */
    @GET
    fun fetchWelcomeText(@Url url: String, @Query("type") type: Int?): Call<BaseBean<WelcomeTextInfo>>

    /**
     * 更新房间标签
     */
    @FormUrlEncoded
    @POST
    fun postRoomTagUpdate(@Url url: String,
                          @Field("roomId") roomId: Int?,
                          @Field("roomType") roomType: Int?,
                          @Field("roomHot") roomHot: Int?,
                          @Field("roomTag") roomTag: Int,
                          @Field("roomTagName") roomTagName: String,
                          @Field("tabId") tabId: String,
                          @Field("tabName") tabName: String): Call<BaseBean<Any>>

    /**
     * Sets the user's default guard contracts (user_default_contract).
     */
    @FormUrlEncoded
    @POST
    suspend fun postUserDefaultFlag(@Url url: String,
                                    @Field("defaultFlag") defaultFlag: Int,
                                    @Field("defaultContractAId") defaultContractAId: Int,
                                    @Field("defaultContractBId") defaultContractBId: Int): Result<BaseBean<Any>>

    /**
     * Room activity report (room_hot_data): the page, the reporter's role, the peak user and mic
     * counts and the lists seen.
     */
    @FormUrlEncoded
    @POST
    fun postRoomHotData(@Url url: String,
                        @Field("page") page: Int,
                        @Field("role") role: Int,
                        @Field("maxUserCount") maxUserCount: Int,
                        @Field("maxMicroCount") maxMicroCount: Int,
                        @Field("userList") userList: String?,
                        @Field("microList") microList: String?,
                        @Field("messageList") messageList: String?): Call<BaseBean<Any>>

    /**
     * Content watch report (report_content_watch): the content id and the page it was seen on.
     */
    @FormUrlEncoded
    @POST
    fun postContentUserAction(@Url url: String, @Field("id") id: Int, @Field("page") page: Int): Call<BaseBean<Any>>

    /**
     * 标签数据拉取
     */
    @GET
    fun observeLabelDescriptions(@Url url: String): Observable<BaseBean<List<LabelDescription>>>


    /**
     * 主题列表
     */
    @GET
    fun observeRoomThemes(@Url url: String): Observable<BaseBean<List<RoomThemeBean>>>

    /**
     * 红包日志
     */
    @GET
    fun fetchRedPackLogs(@Url url: String, @Query("id") id: String): Call<BaseBean<List<RedPackLogBean>>>

    /**
     * An RxJava 2 Observable. Retrofit's adapter gives a cold stream, so the request starts on
     * subscribe, and each new subscription sends its own request, emits one item and completes.
     */
    @GET
    fun observeUserLabels(@Url url: String, @Query("uid") uid: String): Observable<BaseBean<List<UserLabelBean>>>

    /**
     * Integer类型map数据
     */
    @GET
    fun observeIntegerListMap(@Url url: String): Observable<BaseBean<Map<Int, List<String>>>>

    /**
     * processType is nullable and dropped when null, while roomId and roomType are non-null and
     * always sent.
     */
    @FormUrlEncoded
    @POST
    suspend fun postRoomProcess(@Url url: String, @Field("roomId") roomId: Int, @Field("roomType") roomType: Int,
                                @Field("processType") processType: Int?): Result<BaseBean<Any>>

    /**
     * 红包日志
     */
    @GET
    suspend fun fetchRedPackLogList(@Url url: String, @Query("id") id: String): BaseBean<List<RedPackLogBean>>

    /**
     * Sent as a GET, so showUser travels in the query as showUser=true or showUser=false rather
     * than in a body.
     */
    @GET
    suspend fun postShowUserFlag(@Url url: String, @Query("showUser") showUser: Boolean): Result<BaseBean<Any>>

    /**
     * All three query values are non-null Int, for example roomNo=3&init=1&roomType=2. The reply
     * decodes into SleepMusicInfo inside BaseBean, then wrapped in the project's Result type.
     */
    @GET
    suspend fun fetchSleepMusic(@Url url: String, @Query("roomNo") roomNo: Int, @Query("init") init: Int, @Query("roomType") roomType: Int): Result<BaseBean<SleepMusicInfo>>

    /**
     * 上下麦处理
     */
    @FormUrlEncoded
    @POST
    suspend fun postMikeSwitch(@Url url: String, @Field("roomNo") roomNo: Int, @Field("roomType") roomType: Int,
                               @Field("switchState") switchState: Int,
                               @Field("mikeIndex") mikeIndex: Int): Result<BaseBean<Any>>

    /**
     * 房间设置计时
     */
    @FormUrlEncoded
    @POST
    suspend fun postMikeTime(@Url url: String, @Field("roomNo") roomNo: Int?,@Field("roomType") roomType: Int?,
                             @Field("mikeIndex") mikeIndex: Int?,
                             @Field("time") time: Long?): BaseBean<Any>

    /**
     * Sends the same room and mikeIndex fields as postMikeTime, without time. Each nullable field
     * is dropped when null, so mikeIndex = null leaves only roomNo and roomType in the body.
     */
    @FormUrlEncoded
    @POST
    suspend fun postMikeReset(@Url url: String, @Field("roomNo") roomNo: Int?,@Field("roomType") roomType: Int?,
                              @Field("mikeIndex") mikeIndex: Int?): BaseBean<Any>


    /**
     * The Kotlin parameter is roomId, but the form key is roomNo. For example, roomId = 1001,
     * playMode = 2, roomType = 1 sends roomNo=1001&playMode=2&roomType=1.
     */
    @FormUrlEncoded
    @POST
    suspend fun postRoomPlayMode(@Url url: String, @Field("roomNo") roomId: Int, @Field("playMode") playMode: Int,
                                 @Field("roomType") roomType: Int): Result<BaseBean<Any>>

    /**
     * 歌曲操作行为上报
     */
    @FormUrlEncoded
    @POST
    suspend fun postSongOperateExtern(@Url url: String, @Field("operateType") operateType: String, @Field("songId") songId: String,
                                      @Field("toUserId") toUserId: String, @Field("extern") extern: String,
                                      @Field("roomNo") roomNo: Int, @Field("roomType") roomType: Int): BaseBean<Any>

    /**
     * 歌曲操作行为上报
     */
    @FormUrlEncoded
    @POST
    suspend fun postSongOperate(@Url url: String, @Field("songId") songId: String,
                                @Field("operateType") operateType: String,
                                @Field("toUserId") toUserId: String,
                                @Field("roomNo") roomNo: Int, @Field("roomType") roomType: Int): BaseBean<Any>

    /**
     * 歌曲操作行为上报
     */
    @FormUrlEncoded
    @POST
    suspend fun postSongOperateSimple(@Url url: String, @Field("songId") songId: String,
                                      @Field("operateType") operateType: String,
                                      @Field("roomNo") roomNo: Int, @Field("roomType") roomType: Int): BaseBean<Any>

    /**
     * 歌曲操作行为上报
     */
    @FormUrlEncoded
    @POST
    suspend fun postSongOperateRoom(@Url url: String, @Field("operateType") operateType: String, @Field("songId") songId: String,
                                    @Field("roomNo") roomNo: Int, @Field("roomType") roomType: Int): BaseBean<Any>

    /**
     * songId is nullable here, so a null id sends only roomNo and roomType.
     */
    @FormUrlEncoded
    @POST
    suspend fun postSongRoomOp(@Url url: String, @Field("songId") songId: String?, @Field("roomNo") roomNo: Int,
                               @Field("roomType") roomType: Int): BaseBean<Any>

    /**
     * A POST with only the path: no fields, no query and an empty body. The reply comes back in
     * the Result wrapper.
     */
    @POST
    suspend fun postPlainAction(@Url url: String): Result<BaseBean<Any>>

    /**
     * 歌曲操作行为上报
     */
    @FormUrlEncoded
    @POST
    suspend fun postSongPrelude(@Url url: String, @Field("operateType") operateType: String, @Field("songId") songId: String, @Field("roomNo") roomNo: Int,
                                @Field("roomType") roomType: Int, @Field("preludeDuration") preludeDuration : Long): BaseBean<Any>

    /**
     * 执行获取歌曲信息
     */
    @GET
    suspend fun searchSongsOnline(@Url url: String, @Query("keyword") keyword: String?, @Query("roomNo") roomNo: Int, @Query("roomType") roomType: Int): Result<BaseBean<List<SongInfo>>>

    /**
     * Carries no query keys, so any filter has to be part of the url string itself. The comma
     * after the parameter is an allowed Kotlin trailing comma.
     */
    @GET
    suspend fun fetchSongList(@Url url: String,): Result<BaseBean<List<SongInfo>>>

    /**
     * 执行获取歌曲信息
     */
    @GET
    suspend fun searchRoomSongs(@Url url: String, @Query("keyword") keyword: String, @Query("roomNo") roomNo: Int, @Query("roomType") roomType: Int): Result<BaseBean<List<SongInfo>>>

    /**
     * 执行获取歌曲信息
     */
    @GET
    suspend fun searchSongCatalog(@Url url: String, @Query("keyword") keyword: String, @Query("roomNo") roomNo: Int, @Query("roomType") roomType: Int): Result<BaseBean<List<SongInfo>>>

    /**
     * All four values are non-null Int and always sent. toUserId is numeric here, unlike the
     * String toUserId of postDirectMessage.
     */
    @FormUrlEncoded
    @POST
    suspend fun postRoomToUser(@Url url: String, @Field("roomId") roomId: Int, @Field("roomType") roomType: Int, @Field("toUserId") toUserId: Int): Result<BaseBean<Any>>


    /**
     * The Kotlin parameter settingList is sent under the key settingListStr, as a single string
     * the caller has already serialized.
     */
    @FormUrlEncoded
    @POST
    suspend fun postSettingList(@Url url: String, @Field("settingListStr") settingList: String): Result<BaseBean<Any>>



    /**
     * Both fields are Strings, so a numeric state or type must be turned into text before the
     * call.
     */
    @FormUrlEncoded
    @POST
    suspend fun postStateType(@Url url: String, @Field("state") state: String, @Field("type") type: String): Result<BaseBean<Any>>

    /**
     * Sends the same two keys as postStateType with the Kotlin parameters in reverse order.
     * Passing arguments in postStateType's order here swaps the state and type values on the wire.
     */
    @FormUrlEncoded
    @POST
    suspend fun postTypeState(@Url url: String, @Field("type") type: String, @Field("state") state: String): Result<BaseBean<Any>>

    /**
     * The Kotlin parameter settingList goes out under the key typeList, as one string.
     */
    @FormUrlEncoded
    @POST
    suspend fun postTypeList(@Url url: String, @Field("typeList") settingList: String): Result<BaseBean<Any>>

    @GET
    suspend fun fetchDefaultSetting(@Url url: String): Result<BaseBean<Any>>

    /**
     * noticeState is nullable; null leaves an empty form body.
     */
    @FormUrlEncoded
    @POST
    suspend fun postNoticeState(@Url url: String, @Field("noticeState") noticeState: Int?): Result<BaseBean<Any>>

    @GET
    suspend fun fetchGroupBanners(@Url url: String): Result<BaseBean<GroupBannerListInfo>>

    /**
     * Eight optional fields follow the path, and each null one is left out. The Kotlin giftId is
     * sent as goodsId. For example, roomNo=5, giftId=12, boxSendNum=3 and the rest null gives
     * roomNo=5&goodsId=12&boxSendNum=3. A plain BaseBean reply means HTTP errors throw.
     */
    @FormUrlEncoded
    @POST
    suspend fun postRoomGiftSend(@Url url: String, @Field("roomNo") roomNo: Int?,@Field("goodsId") giftId: Int?, @Field("content") content: String?,
                                 @Field("boxGoodsId") boxGoodsId: Int?,
                                 @Field("boxSendGoodsId") boxSendGoodsId: Int?,
                                 @Field("boxSendNum") boxSendNum: Int?,
                                 @Field("sendType") sendType: Int?,
                                 @Field("applyWay") applyWay: Int?): BaseBean<Any>

    /**
     * fetchEmptyPayload, fetchRawObject, fetchStatusPayload and fetchDefaultTypeList share one
     * signature and reply type, so the path alone decides which resource is read.
     */
    @GET
    suspend fun fetchEmptyPayload(@Url url: String): Result<BaseBean<Any>>

    @GET
    suspend fun fetchRawObject(@Url url: String): Result<BaseBean<Any>>

    @GET
    suspend fun fetchStatusPayload(@Url url: String): Result<BaseBean<Any>>

    @GET
    suspend fun fetchDefaultTypeList(@Url url: String): Result<BaseBean<Any>>

    /**
     * drawKey is a required String. toUserId, relationType and relationSubType are optional Ints
     * that drop out when null.
     */
    @FormUrlEncoded
    @POST
    suspend fun postCpRelation(@Url url: String, @Field("toUserId") toUserId: Int?, @Field("drawKey") drawKey: String, @Field("relationType") relationType: Int?,
                               @Field("relationSubType") relationSubType: Int?): Result<BaseBean<Any>>

    /**
     * drawKey is always sent; state is dropped when null.
     */
    @FormUrlEncoded
    @POST
    suspend fun postDrawState(@Url url: String, @Field("drawKey") drawKey: String, @Field("state") state: Int?): Result<BaseBean<Any>>

    @GET
    suspend fun fetchContractCount(@Url url: String): Result<BaseBean<ContractCountBean>>

    @GET
    suspend fun fetchContractRelations(@Url url: String): Result<BaseBean<List<ContractRelationInfo>>>

    /**
     * Sends drawKey as a query parameter, whereas postDrawState sends it in a form body.
     */
    @GET
    suspend fun fetchCpRelationReceive(@Url url: String, @Query("drawKey") drawKey: String): Result<BaseBean<RoomCpRelationReceiveInfo>>

    /**
     * applyUserId is a non-null Int query key; the reply is a list of RoomCpRelationApplyInfo.
     */
    @GET
    suspend fun fetchCpRelationApplies(@Url url: String, @Query("applyUserId") applyUserId: Int): Result<BaseBean<List<RoomCpRelationApplyInfo>>>

    /**
     * All four values are non-null Strings, so all four keys are always present. An empty string
     * is still sent as key= with no value.
     */
    @FormUrlEncoded
    @POST
    suspend fun postRoomQuitAppeal(@Url url: String, @Field("quitType") quitType:String, @Field("quitReason") quitReason: String,
                                   @Field("appealResourceType") appealResourceType:String, @Field("appealResource") appealResource:String): Result<BaseBean<Any>>

    /**
     * Returns BaseBean without the Result wrapper. A non-2xx reply throws HttpException, and an
     * empty body such as a 204 also throws, because the declared return type is non-null.
     */
    @GET
    suspend fun fetchKtvSupportValue(@Url url: String, @Query("roomId") roomId: Int): BaseBean<KtvSupportValueInfo>

    /**
     * 查询KTV同步
     */
    @GET
    suspend fun fetchKtvChorusSync(@Url url: String, @Query("roomNo") roomNo: Int, @Query("roomType") roomType: Int): BaseBean<KtvChorusSyncInfo>

    /**
     * 请求配置
     */
    @GET
    suspend fun fetchGameConfigDetail(@Url url: String): Result<BaseBean<GameConfigInfo>>

    /**
     * currencyType is optional. With null the request is the bare path and no currency is named.
     */
    @GET
    suspend fun fetchCurrencyGoodsNum(@Url url: String, @Query("currencyType") currencyType: Int?): Result<BaseBean<GoodsNumInfoPerBean>>

    /**
     * Five non-null query values, with the Kotlin num sent as number. For example, roomNo=3,
     * coin=100, num=2, minute=30, currencyType=1 yields
     * roomNo=3&coin=100&number=2&minute=30&currencyType=1. Errors throw because the reply is not
     * wrapped in Result.
     */
    @GET
    suspend fun fetchGoodsPurchaseInfo(@Url url: String, @Query("roomNo") roomNo: Int,
                                       @Query("coin") coin: Int, @Query("number") num: Int,
                                       @Query("minute") minute: Int, @Query("currencyType") currencyType: Int): BaseBean<GoodsNumInfoPerBean>

    /**
     * A form POST despite the fetch prefix. A null goodsId leaves an empty form body.
     */
    @FormUrlEncoded
    @POST
    suspend fun fetchGoodsNumInfo(@Url url: String, @Field("goodsId") goodsId: Int?): Result<BaseBean<GoodsNumInfoPerBean>>

    /**
     * drawKey is the only form field; the reply is a list of ConstraintRelationBean.
     */
    @FormUrlEncoded
    @POST
    suspend fun postDrawConstraints(@Url url: String, @Field("drawKey") drawKey: String): Result<BaseBean<List<ConstraintRelationBean>>>

    /**
     * The Kotlin msgExtern is sent under the snake_case key msg_extern, next to a numeric uid.
     */
    @FormUrlEncoded
    @POST
    suspend fun postMessageExtern(@Url url: String, @Field("uid") uid: Int, @Field("msg_extern") msgExtern: String): Result<BaseBean<Any>>

    /**
     * Sends five non-null fields under the keys type, third_type, money, business_type and
     * business_param. money is an Int, so a fractional amount has to be expressed in whole units
     * before the call.
     */
    @FormUrlEncoded
    @POST
    suspend fun postPayOrder(@Url url: String, @Field("type") type: Int, @Field("third_type") thirdType: Int, @Field("money") money: Int,
                             @Field("business_type") businessType: Int, @Field("business_param") businessParam:String): Result<BaseBean<PayOrderPerBean>>


    /**
     * Thirteen fields, of which only currencyNum, accountType and type are non-null. Every other
     * field is dropped when null, so a caller fills just what it has. For example, with bankCardNo
     * and bankName null those keys are absent rather than empty. The reply is a list of
     * GoodsNumInfoPerBean.
     */
    @FormUrlEncoded
    @POST
    suspend fun postWithdraw(@Url url: String,@Field("currencyNum") currencyNum: Int,@Field("accountType") accountType: String,
                             @Field("accountNo") accountNo: String?,@Field("withdrawUserName") withdrawUserName: String?,
                             @Field("idNo") idNo: String?,@Field("type") type: Int,@Field("phoneNo") phoneNo: String?,
                             @Field("bankCardNo") bankCardNo: String?,@Field("bankName") bankName: String?,
                             @Field("code") code: String?,@Field("idCardFaceUrl") idCardFaceUrl: String?,
                             @Field("idCardEmblemUrl") idCardEmblemUrl: String?): Result<BaseBean<List<GoodsNumInfoPerBean>>>

    /**
     * toUids goes out as toUserIds in a single string, so several ids are joined by the caller.
     * extern is the only required field besides the path; objId, clanId, type and gameInfo drop
     * out when null.
     */
    @FormUrlEncoded
    @POST
    suspend fun postGameShare(@Url url: String, @Field("objId") objId: Int?, @Field("toUserIds") toUids: String?,
                              @Field("clanId") clanId: Int?,
                              @Field("extern") extern: String, @Field("type") type: Int?
                              , @Field("gameInfo") gameInfo: String?): Result<BaseBean<Any>>

    /**
     * roomId is a String here, unlike the Int roomId of the red-pack and lucky-bag calls nearby.
     */
    @GET
    suspend fun fetchRoomModelRecent(@Url url: String, @Query("roomId") roomId: String): Result<BaseBean<RoomModelRecentlyBean>>

    /**
     * 房间红包创建
     */
    @GET
    suspend fun fetchRoomCreateRedPack(@Url url: String, @Query("roomId") roomId: Int): Result<BaseBean<RoomCreateRedPackBean>>

    /**
     * fetchRoomLuckyBag and fetchRoomLuckyBagDetail send the same roomId query but decode into
     * different types, RoomLuckyBagInfo and RoomLuckyBagBean.
     */
    @GET
    suspend fun fetchRoomLuckyBag(@Url url: String, @Query("roomId") roomId: Int): Result<BaseBean<RoomLuckyBagInfo>>

    @GET
    suspend fun fetchRoomLuckyBagDetail(@Url url: String, @Query("roomId") roomId: Int): Result<BaseBean<RoomLuckyBagBean>>

    /**
     * Posts luckBagId, spelled that way on the wire, beside roomId. A null id sends only roomId.
     */
    @FormUrlEncoded
    @POST
    suspend fun postOpenLuckyBag(@Url url: String, @Field("roomId") roomId: Int, @Field("luckBagId") luckBagId: String?): Result<BaseBean<RoomLuckyBagOpenBean>>

    /**
     * Reads RoomCpInfo by roomId. getRoomCpInfo reaches a similar type through the key roomNo.
     */
    @GET
    suspend fun fetchRoomCp(@Url url: String, @Query("roomId") roomId: Int): Result<BaseBean<RoomCpInfo>>

    /**
     * postRoomMusic, postRoomMusicOrder, postRoomMusicQueue, postRoomMusicAdd and
     * postRoomMusicPlay send identical form bodies, so the path alone decides the action. A null
     * musicId drops that field and leaves roomNo and roomType.
     */
    @FormUrlEncoded
    @POST
    suspend fun postRoomMusic(@Url url: String, @Field("roomNo") roomNo: Int, @Field("musicId") musicId: String?, @Field("roomType") roomType: Int): Result<BaseBean<Any>>

    @FormUrlEncoded
    @POST
    suspend fun postRoomMusicOrder(@Url url: String, @Field("roomNo") roomNo: Int, @Field("musicId") musicId: String?, @Field("roomType") roomType: Int): Result<BaseBean<Any>>

    @FormUrlEncoded
    @POST
    suspend fun postRoomMusicQueue(@Url url: String, @Field("roomNo") roomNo: Int, @Field("musicId") musicId: String?, @Field("roomType") roomType: Int): Result<BaseBean<Any>>

    @FormUrlEncoded
    @POST
    suspend fun postRoomMusicAdd(@Url url: String, @Field("roomNo") roomNo: Int, @Field("musicId") musicId: String?, @Field("roomType") roomType: Int): Result<BaseBean<Any>>

    @FormUrlEncoded
    @POST
    suspend fun postRoomMusicPlay(@Url url: String, @Field("roomNo") roomNo: Int, @Field("musicId") musicId: String?, @Field("roomType") roomType: Int): Result<BaseBean<Any>>

    /**
     * topic is a non-null String, so an empty topic still goes out as topic= with no value.
     */
    @FormUrlEncoded
    @POST
    suspend fun postRoomTopic(@Url url: String, @Field("roomNo") roomNo: Int, @Field("topic") topic: String, @Field("roomType") roomType: Int): Result<BaseBean<Any>>

    @GET
    suspend fun fetchRoomRankAll(@Url url: String): Result<BaseBean<RoomRankBean>>

    /**
     * Uses the snake_case query keys skill_id and user_id, both non-null Int.
     */
    @GET
    suspend fun fetchAccompanyBySkill(@Url url: String, @Query("skill_id") skillId: Int, @Query("user_id") userId: Int): Result<BaseBean<Accompany>>

    /**
     * Paged by index and size, with skillId optional. For example, skillId = null, index = 0, size
     * = 20 gives ?index=0&size=20.
     */
    @GET
    suspend fun fetchAccompanyList(@Url url: String, @Query("skill_id") skillId: String?, @Query("index") index: Int, @Query("size") size: Int): Result<BaseBean<List<Accompany>>>

    @GET
    suspend fun fetchTemplateStyleGroups(@Url url: String): Result<BaseBean<TemplateStyleGroupInfo>>

    /**
     * The last form key contains a dot, skillLevel.id, and is sent literally, for example
     * skillLevel.id=3. All eight fields are non-null, and the reply's data is a String.
     */
    @FormUrlEncoded
    @POST
    suspend fun postSkillSetting(@Url url: String, @Field("skillId") skillId: Int,
                                 @Field("price") price: Int,
                                 @Field("skillImg") skillImg: String,
                                 @Field("skillAudio") skillAudio: String,
                                 @Field("voiceDuration") voiceDuration: String,
                                 @Field("orderDesc") orderDesc: String,
                                 @Field("gameId") gameId: String,
                                 @Field("skillLevel.id") skillLevelId: Int): Result<BaseBean<String>>


    /**
     * uid is a non-null Int query key; the reply is a list of UserAgreeBean.
     */
    @GET
    suspend fun fetchUserAgreements(@Url url: String,@Query("uid") uid: Int): Result<BaseBean<List<UserAgreeBean>>>

    /**
     * fetchRoomRankWeekly, fetchRoomRankAll and fetchRoomRank take only the path and decode the
     * same RoomRankBean.
     */
    @GET
    suspend fun fetchRoomRankWeekly(@Url url: String): Result<BaseBean<RoomRankBean>>

    /**
     * roomType is a String while rankType, listType and pageIndex are Int. All six values are
     * non-null and go into one query string.
     */
    @GET
    suspend fun fetchRoomRanking(@Url url: String, @Query("roomNo") roomNo: Int,
                                 @Query("roomType") roomType: String, @Query("rankType") rankType: Int,
                                 @Query("listType") listType: Int,
                                 @Query("extern") extern: String, @Query("pageIndex") pageIndex: Int): Result<BaseBean<RoomRankingInfo>>

    /**
     * 检测是否认证
     */
    @GET
    suspend fun fetchAuthStatus(@Url path: String): Result<BaseBean<AuthStatus>>

    /**
     * Takes only the path and reads a single GoodsNumInfoPerBean inside Result.
     */
    @GET
    suspend fun fetchGoodsNumDefault(@Url path: String): Result<BaseBean<GoodsNumInfoPerBean>>

    /**
     * Returns BaseBean directly, so HTTP errors throw. goods_id and goods_num are dropped when
     * null, while uid is always sent.
     */
    @GET
    suspend fun fetchGoodsNumByUid(@Url path: String, @Query("uid") uid: String, @Query("goods_id") goodsId: Int?, @Query("goods_num") goodsNum: Int?): BaseBean<GoodsNumInfoPerBean>

    /**
     * MutableList in the reply type lets callers edit the decoded list in place.
     */
    @GET
    suspend fun fetchGoodsNumList(@Url path: String): Result<BaseBean<MutableList<GoodsNumInfoPerBean>>>

    /**
     * fetchRicherStarRanking, fetchRicherStarRankingList and fetchRicherStarRank all take only a
     * path; the last declares a read-only List instead of MutableList.
     */
    @GET
    suspend fun fetchRicherStarRanking(@Url path: String): Result<BaseBean<MutableList<RicherStarRankBean>>>

    @GET
    suspend fun fetchFindHotRooms(@Url path: String): Result<BaseBean<MutableList<FindHotRoomBean>>>

    @GET
    suspend fun fetchSquareTabs(@Url path: String): Result<BaseBean<MutableList<SquareTab>>>

    /**
     * rank_type is snake_case while the other keys are camelCase; the Kotlin rankType maps to it.
     * All four values are non-null.
     */
    @GET
    suspend fun fetchRankingList(@Url path: String, @Query("roomNo") roomNo: Int, @Query("roomType") roomType: String,
                                 @Query("rank_type") rankType: Int, @Query("extern") extern: String): Result<BaseBean<MutableList<RankingListSfBean>>>



    @GET
    suspend fun fetchFindGames(@Url path: String): Result<BaseBean<MutableList<FindGameBean>>>

    /**
     * type and shareInfo are optional. With both null the request is the bare path, and the reply
     * decodes into GameInfo.
     */
    @GET
    suspend fun fetchGameInfoShare(@Url path: String, @Query("type") type: Int?, @Query("shareInfo") shareInfo: String?): Result<BaseBean<GameInfo>>


    /**
     * 游戏榜单
     */
    @GET
    suspend fun fetchGameRankShow(@Url path: String, @Query("roomId") roomId: String): Result<BaseBean<GameRankShowInfo>>

    /**
     * cardId is nullable; null leaves an empty form body.
     */
    @FormUrlEncoded
    @POST
    suspend fun postVipCardUse(@Url path: String, @Field("cardId") cardId: Int?): Result<BaseBean<Any>>

    /**
     * Returns a Call of a User list, run by the caller; getOfficialAccounts has the same shape.
     */
    @GET
    fun fetchUserList(@Url path: String): Call<BaseBean<List<User>>>

    /**
     * A form POST despite the fetch prefix. roomNo is the only field and disappears when null,
     * leaving an empty body.
     */
    @FormUrlEncoded
    @POST
    suspend fun fetchAuctionApplyRecords(@Url path: String, @Field("roomNo") roomNo: Int?): Result<BaseBean<List<AuctionApplyRecordInfo>>>

    /**
     * applyId is required and roomNo optional, so a null room sends only applyId.
     */
    @FormUrlEncoded
    @POST
    suspend fun postAuctionApplyCancel(@Url path: String, @Field("roomNo") roomNo: Int?, @Field("applyId") applyId: String): Result<BaseBean<Any>>

    /**
     * fetchPersonRankAll and fetchPersonRank take only a path and read the same PersonRankBean.
     */
    @GET
    suspend fun fetchPersonRankAll(@Url path: String): Result<BaseBean<PersonRankBean>>

    /**
     * Returns a plain BaseBean of strings, so failure surfaces as an exception rather than inside
     * a Result.
     */
    @GET
    suspend fun fetchRoomStringList(@Url path: String, @Query("roomNo") roomNo: Int, @Query("roomType") roomType: Int): BaseBean<List<String>>

    @Headers("upload_or_download:1")
    @POST
    suspend fun uploadImageUrl(@Url url: String, @Body body: MultipartBody): Result<BaseBean<String>>

    /**
     * Same shape as uploadImageUrl but sends no upload_or_download header.
     */
    @POST
    suspend fun uploadVoiceFile(@Url url: String, @Body body: MultipartBody): Result<BaseBean<String>>

    /**
     * Carries the upload_or_download header like uploadImageUrl and also reads the stored result
     * as a String.
     */
    @Headers("upload_or_download:1")
    @POST
    suspend fun uploadAudioFile(@Url url: String, @Body body: MultipartBody): Result<BaseBean<String>>

    /**
     * Carries the upload_or_download header, but the reply data is untyped Any instead of a
     * String.
     */
    @Headers("upload_or_download:1")
    @POST
    suspend fun uploadRoomFile(@Url url: String, @Body body: MultipartBody): Result<BaseBean<Any>>

    /**
     * Carries the upload_or_download header; the reply decodes into DriftingBottlesUploadInfo
     * inside BaseBean and Result.
     */
    @Headers("upload_or_download:1")
    @POST
    suspend fun uploadDriftBottle(@Url url: String, @Body body: MultipartBody): Result<BaseBean<DriftingBottlesUploadInfo>>

    @Headers("upload_or_download:1")
    @Multipart
    @POST
    suspend fun uploadAudio(@Part file: MultipartBody.Part, @Url url: String, @Part("extra") extra: String): DriftingBottlesUploadInfo

    /**
     * Decodes straight into WebUrlConfigBean, with no BaseBean envelope, through a Call the caller
     * must run.
     */
    @GET
    fun fetchPagesConfig(@Url url: String): Call<WebUrlConfigBean>

    /**
     * toUserId is a non-null Int; the reply carries a Boolean inside BaseBean.
     */
    @FormUrlEncoded
    @POST
    suspend fun postFollowCheck(@Url url: String, @Field("toUserId") toUserId: Int): Result<BaseBean<Boolean>>

    @FormUrlEncoded
    @POST
    suspend fun postFieldMap(@Url url: String, @FieldMap user: Map<String, @JvmSuppressWildcards Any?>): Result<BaseBean<Any>>

    /**
     * Returns the raw ResponseBody, not decoded. Whoever executes the Call reads and closes that
     * body, or the connection is held.
     */
    @FormUrlEncoded
    @POST
    fun postFieldMapCall(@Url url: String, @FieldMap user: Map<String, @JvmSuppressWildcards Any>): Call<ResponseBody>

    /**
     * matchRecommends is one serialized string field.
     */
    @FormUrlEncoded
    @POST
    suspend fun postMatchRecommends(@Url url: String, @Field("matchRecommends") matchRecommends: String): Result<BaseBean<Any>>

    /**
     * fetchPalGroups, fetchPalGroupByTime and fetchPalGroupsFiltered all decode PalGroupInfo and
     * add query keys step by step.
     */
    @GET
    suspend fun fetchPalGroups(@Url path: String): Result<BaseBean<PalGroupInfo>>

    /**
     * time is a Long, so it holds values beyond Int.MAX_VALUE (2147483647) that an Int field would
     * overflow.
     */
    @GET
    suspend fun fetchPalGroupByTime(@Url path: String, @Query("time") time: Long): Result<BaseBean<PalGroupInfo>>

    /**
     * Adds daZiType and sexFilter to the time query; all three values are non-null and always
     * sent.
     */
    @GET
    suspend fun fetchPalGroupsFiltered(@Url path: String, @Query("time") time: Long,
                                       @Query("daZiType") daZiType: Int,
                                       @Query("sexFilter") sexFilter: Int): Result<BaseBean<PalGroupInfo>>

    /**
     * songIds goes out as one query value, so several ids are joined before the call.
     */
    @GET
    suspend fun fetchPalLyrics(@Url path: String, @Query("songIds") songIds: String): Result<BaseBean<PalLyricInfo>>

    /**
     * 触发匿名匹配
     */
    @FormUrlEncoded
    @POST
    suspend fun postAnonMatchPay(@Url path: String, @Field("pay") pay: Int): Result<BaseBean<AnonMatchUserInfo>>

    /**
     * Carries the upload_or_download header; the reply decodes into PalUploadInfo.
     */
    @Headers("upload_or_download:1")
    @POST
    suspend fun uploadPalFile(@Url url: String, @Body body: MultipartBody): Result<BaseBean<PalUploadInfo>>

    /**
     * Takes only the path; the reply decodes into AnonMatchConfigInfo.
     */
    @GET
    suspend fun fetchAnonMatchConfig(@Url path: String): Result<BaseBean<AnonMatchConfigInfo>>

    /**
     * 获取主页红点
     */
    @GET
    suspend fun fetchHomeActivityRed(@Url path: String): Result<BaseBean<HomeActivityRedBean>>

    /**
     * Takes only the path; the reply decodes into SoulMatchBean.
     */
    @GET
    suspend fun fetchSoulMatch(@Url path: String): Result<BaseBean<SoulMatchBean>>

    /**
     * convertType is a non-null Int query key.
     */
    @GET
    suspend fun fetchConvertInfo(@Url path: String, @Query("convertType") convertType: Int): Result<BaseBean<ConvertInfo>>

    @GET
    suspend fun fetchSkillSettings(@Url path: String): Result<BaseBean<List<SkillSettingBean>>>

    /**
     * tagIds is one joined string, and the reply data is untyped Any.
     */
    @GET
    suspend fun fetchTagValues(@Url path: String, @Query("tagIds") tagIds: String): Result<BaseBean<Any>>

    /**
     * fetchSoulTags filters by uid, while fetchSoulTagList sends no query at all; both decode
     * SoulTagBean lists.
     */
    @GET
    suspend fun fetchSoulTags(@Url path: String,@Query("uid") uid: String): Result<BaseBean<List<SoulTagBean>>>

    @GET
    suspend fun fetchSoulTagList(@Url path: String): Result<BaseBean<List<SoulTagBean>>>


    /**
     * code is optional and dropped when null. The reply lists GoodsNumInfoPerBean entries.
     */
    @FormUrlEncoded
    @POST
    suspend fun postCurrencyExchange(@Url path: String, @Field("currencyNum") currencyNum: Int, @Field("type") type: Int, @Field("code") code: String?): Result<BaseBean<MutableList<GoodsNumInfoPerBean>>>

    /**
     * Both skillId and price are non-null Int fields.
     */
    @FormUrlEncoded
    @POST
    suspend fun postSkillPrice(@Url path: String, @Field("skillId") skillId: Int, @Field("price") price: Int): Result<BaseBean<Any>>

    /**
     * userWithdrawId is a String, sent as given.
     */
    @FormUrlEncoded
    @POST
    suspend fun postUserWithdraw(@Url path: String, @Field("userWithdrawId") userWithdrawId: String): Result<BaseBean<Any>>

    /**
     * order_status is required, while order_no, order_from and remark drop out when null. The keys
     * are snake_case.
     */
    @FormUrlEncoded
    @POST
    suspend fun postOrderRemark(@Url path: String, @Field("order_no") orderNo: String?, @Field("order_from") orderFrom: String?,
                                @Field("order_status") orderStatus: String,
                                @Field("remark") remark: String?): Result<BaseBean<Any>>

    /**
     * skillImg and skillAudio are sent as skillBanner and skillVoiceRecording, whereas
     * postSkillSetting sends the same Kotlin names under different keys. The trailing comma is
     * plain Kotlin syntax.
     */
    @FormUrlEncoded
    @POST
    suspend fun postSkillSave(@Url path: String, @Field("skillId") skillId: Int, @Field("gameId") gameId: String, @Field("skillLevelId") skillLevelId: Int,
                              @Field("skillBanner") skillImg: String, @Field("skillVoiceRecording") skillAudio: String,
                              @Field("voiceDuration") voiceDuration: String,
                              @Field("orderDesc") orderDesc: String,): Result<BaseBean<String>>

    /**
     * All seven fields are non-null. startTime is a String, so the caller formats the time itself.
     */
    @FormUrlEncoded
    @POST
    suspend fun postSkillOrder(@Url path: String, @Field("userId") userId: Int, @Field("skillId") skillId: Int, @Field("billType") billType: Int,
                               @Field("orderNum") orderNum: Int,
                               @Field("serviceType") serviceType: Int,
                               @Field("remark") remark: String,
                               @Field("startTime") startTime: String
                               ): Result<BaseBean<GoodsNumInfoPerBean>>

    /**
     * Takes only the path; the reply decodes into WeekSignInBean.
     */
    @GET
    suspend fun fetchWeekSignIn(@Url path: String): Result<BaseBean<WeekSignInBean>>

    /**
     * postDaZiConfirm, postDaZiReply, postDaZiSelection and postDaZiSubmit each send the single
     * field daZiId, so the path alone separates them.
     */
    @FormUrlEncoded
    @POST
    suspend fun postDaZiConfirm(@Url path: String, @Field("daZiId") daZiId: Int): Result<BaseBean<Any>>

    @FormUrlEncoded
    @POST
    suspend fun postDaZiReply(@Url path: String, @Field("daZiId") daZiId: Int): Result<BaseBean<Any>>

    @FormUrlEncoded
    @POST
    suspend fun postDaZiSelection(@Url path: String, @Field("daZiId") daZiId: Int): Result<BaseBean<Any>>

    /**
     * The reply asks for an ArrayList of PretendCPTaskInfo rather than a List.
     */
    @GET
    suspend fun fetchPretendCpTasks(@Url path: String): Result<BaseBean<ArrayList<PretendCPTaskInfo>>>

    /**
     * Adds toUserId next to daZiId; both are non-null Int.
     */
    @FormUrlEncoded
    @POST
    suspend fun postDaZiToUser(@Url path: String, @Field("daZiId") daZiId: Int, @Field("toUserId") toUserId: Int): Result<BaseBean<Any>>

    @GET
    suspend fun fetchTopPushMessages(@Url path: String): Result<BaseBean<List<TopPushMsg>>>

    /**
     * topId is a String, while roomNo, roomType and page are Int. fetchTopSongsInRoom has the same
     * signature.
     */
    @GET
    suspend fun fetchTopSongs(@Url path: String,
                              @Query("topId") topId: String,
                              @Query("roomNo") roomNo: Int, @Query("roomType") roomType: Int, @Query("page") page: Int): Result<BaseBean<List<SongInfo>>>


    /**
     * Sends topId as an Int with only page, and no room keys.
     */
    @GET
    suspend fun fetchTopSongsByPage(@Url path: String,
                                    @Query("topId") topId: Int,
                                    @Query("page") page: Int): Result<BaseBean<List<SongInfo>>>

    /**
     * targetUserId is a String query key.
     */
    @GET
    suspend fun fetchMentorGroup(@Url path: String, @Query("targetUserId") targetUserId: String): Result<BaseBean<UserMentorGroupInfo>>

    /**
     * Six non-null Int fields, so every key is always present in the body.
     */
    @FormUrlEncoded
    @POST
    suspend fun postContentLike(@Url path: String, @Field("contentId") contentId: Int, @Field("objId") objId: Int, @Field("objUserId") objUserId: Int, @Field("likeType") likeType: Int, @Field("actType") actType: Int): Result<BaseBean<Any>>

    /**
     * lastContentId is a non-null Int, sent on every request.
     */
    @GET
    suspend fun fetchDynamicContent(@Url path: String, @Query("lastContentId") lastContentId: Int): Result<BaseBean<DynamicContentInfo>>

    /**
     * page is the only query key.
     */
    @GET
    suspend fun fetchDynamicNews(@Url path: String, @Query("page") page: Int): Result<BaseBean<DynamicNewsListBean>>

    /**
     * id is optional. With null the form body carries only type, imgUrls and text. imgUrls is a
     * single string, so several addresses are joined by the caller.
     */
    @FormUrlEncoded
    @POST
    suspend fun postDynamicContent(@Url path: String, @Field("type") type: Int, @Field("imgUrls") imgUrls: String, @Field("text") text: String, @Field("id") id: Int?): Result<BaseBean<Any>>

    /**
     * duration is a Long. With id null the body holds type, audioUrl, text, duration and songId.
     */
    @FormUrlEncoded
    @POST
    suspend fun postAudioSubmit(@Url path: String, @Field("type") type: Int, @Field("audioUrl") audioUrl: String, @Field("text") text: String, @Field("duration") duration: Long, @Field("songId") songId: String, @Field("id") id: Int?): Result<BaseBean<Any>>

    /**
     * All six values are non-null Strings. The Kotlin danmuId is sent as danMuId, with a capital
     * M.
     */
    @FormUrlEncoded
    @POST
    suspend fun postDanmuVolume(@Url path: String, @Field("contentId") contentId: String, @Field("danMuId") danmuId: String, @Field("danMuUserId") danMuUserId: String, @Field("volume") volume: String, @Field("aligning") aligning: String): Result<BaseBean<Any>>

    /**
     * contentId, danmuId and danMuUserId are nullable and dropped when null, while pick is always
     * sent. The reply decodes into DynamicPickInfo.
     */
    @FormUrlEncoded
    @POST
    suspend fun postDanmuPick(@Url path: String, @Field("contentId") contentId: String?, @Field("danMuId") danmuId: String?, @Field("danMuUserId") danMuUserId: String?, @Field("pick") pick: String): Result<BaseBean<DynamicPickInfo>>

    /**
     * Same three nullable keys as postDanmuPick without pick, so all three null gives an empty
     * form body.
     */
    @FormUrlEncoded
    @POST
    suspend fun postDanmuDelete(@Url path: String, @Field("contentId") contentId: String?, @Field("danMuId") danmuId: String?, @Field("danMuUserId") danMuUserId: String?): Result<BaseBean<Any>>

    /**
     * type, minContentId, maxContentId and source are non-null Int and always go into the query.
     */
    @GET
    suspend fun fetchDynamicList(@Url path: String, @Query("type") type: Int, @Query("minContentId") minContentId: Int, @Query("maxContentId") maxContentId: Int, @Query("source") source: Int): Result<BaseBean<List<DynamicInfoBean>>>

    /**
     * contentId is the only key; the reply is a single DynamicInfoBean.
     */
    @GET
    suspend fun fetchWorkDynamic(@Url path: String, @Query("contentId") contentId: Int): Result<BaseBean<DynamicInfoBean>>

    /**
     * Adds index and size paging to contentId.
     */
    @GET
    suspend fun fetchWorkRanking(@Url path: String, @Query("contentId") contentId: Int, @Query("index") index: Int,
                                 @Query("size") size: Int): Result<BaseBean<WorkRankingBean>>

    /**
     * contentId, contentUserId and index are all required Int query values.
     */
    @GET
    suspend fun fetchDynamicComments(@Url path: String, @Query("contentId") contentId: Int, @Query("contentUserId") contentUserId: Int, @Query("index") index: Int): Result<BaseBean<DynamicCommentInfo>>

    /**
     * Call-returning version of fetchEmoticonResources, so code outside coroutines can fetch the
     * same list.
     */
    @GET
    fun fetchEmoticonResourcesCall(@Url path: String): Call<BaseBean<List<CommentEmoticonResourceBean>>>

    /**
     * Suspend version of fetchEmoticonResourcesCall, with the reply wrapped in Result.
     */
    @GET
    suspend fun fetchEmoticonResources(@Url path: String): Result<BaseBean<List<CommentEmoticonResourceBean>>>

    /**
     * Both ids are sent as Strings.
     */
    @FormUrlEncoded
    @POST
    suspend fun postCommentLike(@Url path: String, @Field("commentId") commentId: String, @Field("commentUserId") commentUserId: String): Result<BaseBean<Any>>

    /**
     * Five fields, all non-null Int, so the body always carries every key.
     */
    @FormUrlEncoded
    @POST
    suspend fun postCommentTop(@Url path: String,
                               @Field("commentId") commentId: Int,
                               @Field("contentId") contentId: Int,
                               @Field("top") top: Int,
                               @Field("commentUserId") commentUserId: Int): Result<BaseBean<Any>>

    /**
     * The Kotlin commentId is sent as commentReplyId.
     */
    @FormUrlEncoded
    @POST
    suspend fun postCommentReply(@Url path: String, @Field("commentReplyId") commentId: String, @Field("commentReplyUserId") commentReplyUserId: String): Result<BaseBean<Any>>

    /**
     * The Kotlin type is sent as roomType. The plain BaseBean return means HTTP errors throw.
     */
    @GET
    suspend fun fetchSongInfo(@Url path: String, @Query("songId") songId: String, @Query("roomNo") roomNo: Int, @Query("roomType") type: Int): BaseBean<SongInfo>

    /**
     * userId is sent as queryUid and dropped when null, so the request then names no user.
     */
    @GET
    suspend fun fetchUserDynamic(@Url url: String, @Query("queryUid") userId: String?): Result<BaseBean<UserDynamicBean>>

    /**
     * pageNum is the only query key.
     */
    @GET
    suspend fun fetchUserDynamicPage(@Url path: String, @Query("pageNum") pageNum: Int): Result<BaseBean<UserDynamicBean>>

    /**
     * targetUserId is a String query key.
     */
    @GET
    suspend fun fetchUserDynamicPics(@Url path: String, @Query("targetUserId") targetUserId: String): Result<BaseBean<UserDynamicPicInfo>>

    /**
     * nextId, queryUid and from are all optional, so with all three null the request is the bare
     * path.
     */
    @GET
    suspend fun fetchUserDynamicNext(@Url path: String, @Query("nextId") nextId: Int?, @Query("queryUid") uid: String?, @Query("from") from: Int?): Result<BaseBean<UserDynamicBean>>

    /**
     * The Kotlin targetUserId is sent as userId and typed Int here.
     */
    @GET
    suspend fun fetchUserSkills(@Url path: String, @Query("userId") targetUserId: Int): Result<BaseBean<List<UserSkillBean>>>

    /**
     * Same userId key as fetchUserSkills but typed String.
     */
    @GET
    suspend fun fetchUserGuards(@Url path: String, @Query("userId") targetUserId: String): Result<BaseBean<List<UserGuardBean>>>

    /**
     * targetUserId is sent as uid and dropped when null.
     */
    @GET
    suspend fun fetchGiftPavilionLevel(@Url path: String, @Query("uid") targetUserId: String?): Result<BaseBean<UserGiftPavilionLevelInfo>>

    /**
     * Same optional uid key as fetchGiftPavilionLevel, decoding GiftPavilionInfo.
     */
    @GET
    suspend fun fetchGiftPavilion(@Url path: String, @Query("uid") targetUserId: String?): Result<BaseBean<GiftPavilionInfo>>

    /**
     * Paged by start and size. The reply wraps a PageInfoBean of GiftNoticeBean.
     */
    @GET
    suspend fun fetchGiftNoticeWall(@Url path: String, @Query("wallType") wallType: Int, @Query("start") start: Int, @Query("size") size: Int): Result<BaseBean<PageInfoBean<GiftNoticeBean>>>

    /**
     * id is sent as badgeId. Both uid and badgeId drop out when null.
     */
    @GET
    suspend fun fetchGiftBadge(@Url path: String, @Query("uid") targetUserId: String?, @Query("badgeId") id: Int?): Result<BaseBean<GiftPavilionBadgeInfo>>

    /**
     * Takes only the path; the reply decodes into PersonRankBean.
     */
    @GET
    suspend fun fetchPersonRank(@Url path: String): Result<BaseBean<PersonRankBean>>

    /**
     * existRecommend is one string, so several ids are joined before the call.
     */
    @GET
    suspend fun fetchCpRecommend(@Url path: String, @Query("gender") gender: Int, @Query("existRecommend") existRecommend: String): Result<BaseBean<CPBean>>

    /**
     * Eight optional fields, and only the non-null ones travel. For example, an auction without a
     * blind-box gift can leave auctionBlindBoxGiftSendId and auctionBlindBoxGiftCount out.
     */
    @FormUrlEncoded
    @POST
    suspend fun postAuctionSubmit(@Url path: String, @Field("roomNo") roomNo: Int?, @Field("applyUserId") applyUserId: Int?,
                                  @Field("applyId") applyId: String?, @Field("auctionContent") auctionContent: String?,
                                  @Field("auctionGiftId") auctionGiftId: Int?,
                                  @Field("auctionBlindBoxGiftSendId") auctionBlindBoxGiftSendId: Int?,
                                  @Field("sendType") sendType: Int?,
                                  @Field("auctionBlindBoxGiftCount") auctionBlindBoxGiftCount: Int?): Result<BaseBean<Any>>

    /**
     * Both fields are non-null Int.
     */
    @FormUrlEncoded
    @POST
    suspend fun postMatchSettings(@Url path: String, @Field("matchGender") matchGender: Int, @Field("allowMatching") allowMatching: Int): Result<BaseBean<Any>>

    /**
     * roomType and userId are Strings while roomId is Int.
     */
    @GET
    suspend fun fetchRadioRelation(@Url path: String, @Query("roomId") roomId: Int, @Query("roomType") roomType: String, @Query("userId") userId: String): Result<BaseBean<RadioRelation>>

    /**
     * All four query values are required; songId is a String.
     */
    @GET
    suspend fun fetchTabDynamics(
        @Url path: String,
        @Query("tabId") tabId: Int,
        @Query("songGroupId") songGroupId: Int,
        @Query("songId") songId: String,
        @Query("page") page: Int
    ): Result<BaseBean<List<DynamicInfoBean>>>

    /**
     * clientTimestamp is a Long. readedItemIds is one string, so the ids are joined by the caller.
     * The reply is a list of DynamicInfoBean.
     */
    @FormUrlEncoded
    @POST
    suspend fun postTabReadState(
        @Url path: String,
        @Field("tabId") tabId: Int,
        @Field("readedItemIds") readedItemIds: String,
        @Field("clientTimestamp") clientTimestamp: Long
    ): Result<BaseBean<List<DynamicInfoBean>>>

    /**
     * Sends the same clientTimestamp and readedItemIds fields as postTabReadState without tabId,
     * and reads DynamicContentInfo.
     */
    @FormUrlEncoded
    @POST
    suspend fun postDynamicContentSync(
        @Url path: String,
        @Field("clientTimestamp") clientTimestamp: Long,
        @Field("readedItemIds") readedItemIds: String
    ): Result<BaseBean<DynamicContentInfo>>

    /**
     * getContentPublishGuide has the same signature and reply; both return a Call the caller runs.
     */
    @GET
    fun fetchDynamicGuide(@Url url: String): Call<BaseBean<DynamicGuideBean>>

    /**
     * Although it is a POST, all three parameters go into the URL query and Retrofit sends an
     * empty body. isSend true becomes isSend=true. The reply maps Int keys to lists of
     * PackageInfoPurBean.
     */
    @POST
    suspend fun fetchPackageGoods(
        @Url path: String,
        @Query("goodsTypesStr") goodsTypesStr: String,
        @Query("isDisintegrated") isDisintegrated: Int,
        @Query("isSend") isSend: Boolean
    ): Result<BaseBean<MutableMap<Int, MutableList<PackageInfoPurBean>>>>

    /**
     * orderFrom is sent as order_from and dropped when null; index and size are always present.
     */
    @GET
    suspend fun fetchOrders(
        @Url path: String,
        @Query("order_from") orderFrom: String?,
        @Query("index") index: Int,
        @Query("size") size: Int
    ): Result<BaseBean<MutableList<Order>>>

    /**
     * order_no is dropped when null, which leaves the request as the bare path.
     */
    @GET
    suspend fun fetchOrderDetail(@Url path: String, @Query("order_no") orderNo: String?): Result<BaseBean<Order>>

    /**
     * Adds otherId to the keys that fetchFocusTargetsPage sends; all five values are non-null Int.
     */
    @GET
    suspend fun fetchFocusTargets(
        @Url path: String,
        @Query("otherId") otherId: Int,
        @Query("type") type: Int,
        @Query("category") category: Int,
        @Query("size") size: Int,
        @Query("page") page: Int
    ): Result<BaseBean<MutableList<FocusTargetInfo>>>

    /**
     * The same query as fetchFocusTargets without otherId.
     */
    @GET
    suspend fun fetchFocusTargetsPage(
        @Url path: String,
        @Query("type") type: Int,
        @Query("category") category: Int,
        @Query("size") size: Int,
        @Query("page") page: Int
    ): Result<BaseBean<MutableList<FocusTargetInfo>>>

    /**
     * Takes only the path; the reply is a mutable list of LevelConfigBean.
     */
    @GET
    suspend fun fetchLevelConfigs(@Url path: String): Result<BaseBean<MutableList<LevelConfigBean>>>

    /**
     * Takes only the path; the reply is a mutable list of NobleInfo.
     */
    @GET
    suspend fun fetchNobleList(@Url path: String): Result<BaseBean<MutableList<NobleInfo>>>

    /**
     * Uses the snake_case keys to_user_id and room_id next to the plain key type.
     */
    @GET
    suspend fun fetchNobleOrder(
        @Url path: String,
        @Query("type") type: Int,
        @Query("to_user_id") toUserId: Int,
        @Query("room_id") roomId: Int
    ): Result<BaseBean<NobleOrder>>

    /**
     * roomId is the only query key.
     */
    @GET
    suspend fun fetchVipCardImages(@Url path: String, @Query("roomId") roomId: Int): Result<BaseBean<VipCardImageListBean>>

    /**
     * The reply data is a single Int.
     */
    @GET
    suspend fun fetchIntegerValue(@Url path: String): Result<BaseBean<Int>>

    /**
     * version is a String. For example, luckType=1, version="x", roomId=9 gives the query
     * luckType=1&version=x&roomId=9.
     */
    @GET
    fun fetchRoomDraw(@Url url: String,
                      @Query("luckType") luckType: Int,
                      @Query("version") version: String,
                      @Query("roomId") roomId: Int): Call<BaseBean<RoomDrawConfigBean>>

    @GET
    suspend fun fetchObjectsValue(@Url url: String): BaseBean<Objects>

    /**
     * toVirtualId is a non-null Int query key.
     */
    @GET
    suspend fun fetchAnonymousChat(
        @Url path: String,
        @Query("toVirtualId") toVirtualId: Int
    ): Result<BaseBean<AnonymousChatInfo>>

    /**
     * uid is dropped when null, while msg_extern is always sent.
     */
    @GET
    suspend fun fetchMsgExtern(
        @Url path: String,
        @Query("uid") uid: Int?,
        @Query("msg_extern") msgExtern: String
    ): Result<BaseBean<Any>>

    /**
     * uid is a String query key.
     */
    @GET
    suspend fun fetchUserImExt(
        @Url path: String,
        @Query("uid") uid: String
    ): Result<BaseBean<UserImExtInfo>>

    /**
     * The Kotlin type and size are sent as roomType and pageSize; all four values are non-null.
     */
    @GET
    suspend fun fetchRoomStreams(
        @Url path: String,
        @Query("roomNo") roomNo: Int,
        @Query("roomType") type: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") size: Int
    ): Result<BaseBean<MutableList<RoomStreamInfo>>>

    /**
     * fetchSongCategories and fetchSongCategoryTree take only a path and decode the same
     * SongCategory list.
     */
    @GET
    suspend fun fetchSongCategories(@Url path: String): Result<BaseBean<MutableList<SongCategory>>>

    /**
     * Takes only the path; the reply is a mutable list of SongListTagInfo.
     */
    @GET
    suspend fun fetchSongListTags(@Url path: String): Result<BaseBean<MutableList<SongListTagInfo>>>

    @GET
    suspend fun fetchSongCategoryTree(@Url path: String): Result<BaseBean<MutableList<SongCategory>>>

    /**
     * The Kotlin type is sent as roomType. The plain BaseBean return throws on HTTP errors.
     */
    @GET
    suspend fun fetchTopSingers(@Url path: String, @Query("roomNo") roomNo: Int, @Query("roomType") type: Int):
            BaseBean<TopSingerInfo>

    /**
     * The reply data is a single String.
     */
    @GET
    suspend fun fetchStringValue(@Url path: String): Result<BaseBean<String>>

    /**
     * from is a required String query key.
     */
    @GET
    suspend fun fetchTopicsFrom(@Url path: String, @Query("from") from: String): Result<BaseBean<MutableList<TopicInfo>>>

    /**
     * topicId is dropped when null, while pageNum and pageSize are always sent.
     */
    @GET
    suspend fun fetchTopicDynamics(@Url path: String,
                                   @Query("topicId") topicId: Int?,
                                   @Query("pageNum") pageNum: Int,
                                   @Query("pageSize") size: Int): Result<BaseBean<MutableList<DynamicInfoBean>>>

    /**
     * Only topicId is optional; type, minContentId and maxContentId are always sent.
     */
    @GET
    suspend fun fetchTopicDetailsByRange(@Url path: String, @Query("topicId") topicId: Int?,
                                         @Query("type") type: Int,
                                         @Query("minContentId") minContentId: Int,
                                         @Query("maxContentId") maxContentId: Int): Result<BaseBean<TopicDetails>>
    /**
     * Pages the same TopicDetails by page instead of by content-id range.
     */
    @GET
    suspend fun fetchTopicDetailsPaged(@Url path: String, @Query("topicId") topicId: Int?,
                                                        @Query("page") page: Int): Result<BaseBean<TopicDetails>>
    /**
     * topicId is a non-null Int here, unlike the nullable topicId of the calls just above.
     */
    @GET
    suspend fun fetchTopicSongs(@Url path: String, @Query("topicId") topicId: Int,
                                @Query("page") page: Int): Result<BaseBean<TopicSongInfo>>

    /**
     * topicId is dropped when null.
     */
    @GET
    suspend fun fetchDynamicEnergyRank(@Url path: String, @Query("topicId") topicId: Int?): Result<BaseBean<DynamicEnergyRankListInfo>>

    /**
     * driftId is a non-null Int query key.
     */
    @GET
    suspend fun fetchDriftInfo(@Url path: String, @Query("driftId") driftId: Int): Result<BaseBean<DriftingBottlesInfo>>

    /**
     * Takes only the path; the reply decodes into DriftingBottlesCountInfo.
     */
    @GET
    suspend fun fetchDriftCount(@Url path: String): Result<BaseBean<DriftingBottlesCountInfo>>

    /**
     * type and page are both required Int values.
     */
    @GET
    suspend fun fetchDriftRecords(
        @Url path: String,
        @Query("type") type: Int,
        @Query("page") page: Int
    ): Result<BaseBean<DriftingBottlesRecordInfo>>

    /**
     * driftId and status are both non-null Int, so both keys are always sent.
     */
    @FormUrlEncoded
    @POST
    suspend fun postDriftStatus(
        @Url path: String,
        @Field("driftId") driftId: Int,
        @Field("status") status: Int
    ): Result<BaseBean<Any>>

    /**
     * The Kotlin size is sent as pageSize.
     */
    @GET
    suspend fun fetchDriftReplies(
        @Url path: String,
        @Query("driftId") driftId: Int,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") size: Int
    ): Result<BaseBean<DriftingBottlesReplyGroupInfo>>

    /**
     * Takes only the path; the reply decodes into DriftingBottlesPopInfo.
     */
    @GET
    suspend fun fetchDriftPopInfo(@Url path: String): Result<BaseBean<DriftingBottlesPopInfo>>

    /**
     * songId is a required String query key.
     */
    @GET
    suspend fun fetchDriftContent(@Url path: String, @Query("songId") songId: String): Result<BaseBean<DriftingBottlesContentInfo>>

    /**
     * songIds is one joined string, sent next to type.
     */
    @GET
    suspend fun fetchDriftContentBatch(@Url path: String, @Query("type") type: Int,
                                       @Query("songIds") songIds: String): Result<BaseBean<DriftingBottlesContentInfo>>

    /**
     * from and pay are non-null Int values, for example ?from=2&pay=0.
     */
    @GET
    suspend fun fetchDriftInfoByFrom(@Url path: String, @Query("from") from: Int, @Query("pay") pay: Int): Result<BaseBean<DriftingBottlesInfo>>

    /**
     * type, pay and message are all required, so every key is present.
     */
    @FormUrlEncoded
    @POST
    suspend fun postDriftPay(
        @Url path: String,
        @Field("type") type: Int,
        @Field("pay") pay: Int,
        @Field("message") message: String
    ): Result<BaseBean<DriftingBottlesSiftInfo>>

    /**
     * Takes only the path; the reply decodes into DriftingBottlesSiftInfo.
     */
    @GET
    suspend fun fetchDriftSift(@Url path: String): Result<BaseBean<DriftingBottlesSiftInfo>>

    /**
     * driftId, resourceType and message are all non-null.
     */
    @FormUrlEncoded
    @POST
    suspend fun submitDriftSift(
        @Url path: String,
        @Field("driftId") driftId: Int,
        @Field("resourceType") resourceType: Int,
        @Field("message") message: String
    ): Result<BaseBean<DriftingBottlesSiftInfo>>

    /**
     * The Kotlin urlValue and durationValue are sent as url and duration; duration is a Long.
     */
    @FormUrlEncoded
    @POST
    suspend fun submitDriftResource(
        @Url path: String,
        @Field("type") type: Int,
        @Field("resourceId") resourceId: String,
        @Field("pay") pay: Int,
        @Field("url") urlValue: String,
        @Field("duration") durationValue: Long
    ): Result<BaseBean<DriftingBottlesSiftInfo>>

    /**
     * Same url and duration keys as submitDriftResource, keyed by driftId and resourceType.
     */
    @FormUrlEncoded
    @POST
    suspend fun submitDriftUrl(
        @Url path: String,
        @Field("driftId") driftId: Int,
        @Field("resourceType") resourceType: Int,
        @Field("url") urlValue: String,
        @Field("duration") durationValue: Long
    ): Result<BaseBean<DriftingBottlesSiftInfo>>

    /**
     * songId and averageScore go in the query, and the reply data is an Int.
     */
    @GET
    suspend fun fetchSongAverageScore(@Url path: String, @Query("songId") songId: String, @Query("averageScore") averageScore: Int): Result<BaseBean<Int>>

    /**
     * targetUserId is a String query key; the reply data is an Int.
     */
    @GET
    suspend fun fetchTargetUserScore(@Url path: String, @Query("targetUserId") targetUserId: String): Result<BaseBean<Int>>

    /**
     * Sent as a GET, so both scores ride in the query, for example averageScore=80&totalScore=240.
     */
    @GET
    suspend fun postSongScore(@Url path: String, @Query("songId") songId: String, @Query("averageScore") averageScore: Int, @Query("totalScore") totalScore: Int): Result<BaseBean<Any>>

    /**
     * Also a GET carrying songScore in the query; the reply data is an Int.
     */
    @GET
    suspend fun postSongScoreValue(@Url path: String, @Query("songId") songId: String, @Query("songScore") songScore: Int): Result<BaseBean<Int>>

    /**
     * A POST whose two values go in the URL query, with an empty body.
     */
    @POST
    suspend fun postUserGoodsStatus(@Url path: String, @Query("userGoodsId") userGoodsId: Int, @Query("goodsStatus") goodsStatus: Int): Result<BaseBean<Any>>

    /**
     * topNum is optional and dropped when null; keyWords is always sent.
     */
    @GET
    suspend fun searchTopics(@Url path: String, @Query("keyWords") keyWords: String, @Query("topNum") topNum: Int?): Result<BaseBean<List<TopicInfo>>>

    /**
     * clanId is a String and dropped when null.
     */
    @GET
    suspend fun fetchClanMembers(@Url path: String, @Query("clanId") clanId: String?): Result<BaseBean<MutableList<GroupMemberBean>>>

    /**
     * clanId and userId are both optional Int, dropped when null.
     */
    @GET
    suspend fun fetchGroupWelcome(@Url path: String, @Query("clanId") clanId: Int?, @Query("userId") userId: Int?): Result<BaseBean<GroupWelcomeBean>>

    /**
     * Sends daZiId like the other single-field daZi posts, and only the path separates them.
     */
    @FormUrlEncoded
    @POST
    suspend fun postDaZiSubmit(@Url path: String, @Field("daZiId") daZiId: Int): Result<BaseBean<Any>>

    /**
     * content is required. uid, goodsId and anonymityStatus drop out when null.
     */
    @FormUrlEncoded
    @POST
    suspend fun postGoodsComment(@Url path: String, @Field("uid") uid: Int?, @Field("goodsId") goodsId: Int?,
                                 @Field("content") content: String, @Field("anonymityStatus") anonymityStatus: Int?
    ): Result<BaseBean<Any>>

    /**
     * The Kotlin clanIdStr is sent as clanId and dropped when null.
     */
    @GET
    suspend fun fetchNoIntimacyUsers(@Url reqUrl: String, @Query("clanId") clanIdStr: String?): Result<BaseBean<List<NoIntimacyUserBean>>>

    /**
     * Takes only the path; the reply is a mutable list of GoodsMeetBean.
     */
    @GET
    suspend fun fetchGoodsMeetList(@Url path: String): Result<BaseBean<MutableList<GoodsMeetBean>>>

    /**
     * Takes only the path; the reply decodes into SubscribeInfo.
     */
    @GET
    suspend fun fetchSubscribeInfo(@Url path: String): Result<BaseBean<SubscribeInfo>>

    /**
     * Takes only the path; fetchApprenticeStateByUser adds toUserId to the same reply type.
     */
    @GET
    suspend fun fetchApprenticeStatus(@Url path: String): Result<BaseBean<MasterApprenticeStateInfo>>

    /**
     * isPay and autoSeek are Int, and seekDriftKey is a String. The plain BaseBean return means
     * HTTP errors throw.
     */
    @GET
    suspend fun fetchPaperAircraftSeek(@Url path: String, @Query("isPay") isPay: Int, @Query("autoSeek") autoSeek: Int, @Query("seekDriftKey") seekDriftKey: String): BaseBean<PaperAircraftDataChatListBean>

    /**
     * isPay is a String here, unlike the Int isPay of fetchPaperAircraftSeek.
     */
    @GET
    suspend fun fetchPaperAircraftChatList(@Url path: String, @Query("isPay") isPay: String, @Query("goodsType") goodsType: Int): BaseBean<PaperAircraftDataChatListBean>

    /**
     * Paged by index and length.
     */
    @GET
    suspend fun fetchPaperAircraftChat(
        @Url path: String,
        @Query("index") index: Int,
        @Query("length") length: Int
    ): Result<BaseBean<PaperAircraftChatBean>>

    /**
     * Takes only the path; the reply is a list of PaperAircraftContentBean.
     */
    @GET
    suspend fun fetchPaperAircraftContents(@Url path: String): Result<BaseBean<List<PaperAircraftContentBean>>>

    /**
     * fetchPaperAircraftStatus and fetchPaperAircraftInfo share a signature and a reply type; only
     * the path differs.
     */
    @GET
    suspend fun fetchPaperAircraftStatus(@Url path: String): Result<BaseBean<PaperAircraftInfoBean>>

    @GET
    suspend fun fetchPaperAircraftInfo(@Url path: String): Result<BaseBean<PaperAircraftInfoBean>>

    /**
     * isShield goes out as shieldFriend. Every field except goodsType is a String, and the return
     * is a plain BaseBean.
     */
    @FormUrlEncoded
    @POST
    suspend fun postPaperAircraftMsg(@Url path: String, @Field("msg") msg: String, @Field("isPay") isPay: String, @Field("shieldFriend") isShield: String,
                                     @Field("classifyType") classifyType: String,
                                     @Field("goodsType") goodsType: Int
    ): BaseBean<PaperAircraftInfoBean>

    /**
     * refreshName is sent as refreshMainInfo=true or false. user_ids is one joined string, and all
     * five values are non-null.
     */
    @FormUrlEncoded
    @POST
    suspend fun postUserInfoRefresh(@Url path: String, @Field("user_ids") userIds: String, @Field("refreshMainInfo") refreshName: Boolean, @Field("hash") hash: String, @Field("from") from: String): Result<BaseBean<CacheUserInfoBean>>

    /**
     * The Kotlin type is sent as roomType.
     */
    @GET
    suspend fun fetchRoomWishList(@Url path: String, @Query("roomId") roomId: Int, @Query("roomType") type: Int): Result<BaseBean<RoomWishListInfo>>

    /**
     * Sends the same keys as fetchRoomWishList and decodes RoomWishSettingInfo.
     */
    @GET
    suspend fun fetchRoomWishSetting(@Url path: String, @Query("roomId") roomId: Int, @Query("roomType") type: Int): Result<BaseBean<RoomWishSettingInfo>>

    /**
     * roomType is a String here.
     */
    @GET
    suspend fun fetchRadioGuardInfoList(@Url path: String, @Query("roomNo") roomNo: Int, @Query("roomType") type: String): Result<BaseBean<RadioGuardInfoListInfo>>

    /**
     * The Kotlin userId is sent as toUserId.
     */
    @GET
    suspend fun fetchRadioGuardRank(@Url path: String, @Query("roomNo") roomNo: Int, @Query("roomType") type: String, @Query("toUserId") userId: String): Result<BaseBean<List<RadioGuardRankInfo>>>

    /**
     * songGroupId is the only query key.
     */
    @GET
    suspend fun fetchSongRank(@Url path: String,@Query("songGroupId") songGroupId: Int): Result<BaseBean<SongRankInfo>>

    /**
     * The Kotlin type is sent as roomType; the reply is a list of UserInfoSfBean.
     */
    @GET
    suspend fun fetchRoomUsers(@Url path: String, @Query("roomNo") roomNo: Int, @Query("roomType") type: Int): Result<BaseBean<List<UserInfoSfBean>>>

    /**
     * The Kotlin kick is sent under the key type and dropped when null, while the other keys are
     * always sent.
     */
    @GET
    suspend fun fetchRoomAdmin(@Url path: String, @Query("roomNo") roomNo: Int, @Query("roomType") type: String, @Query("toUserId") userId: String, @Query("type") kick: Int?): Result<BaseBean<GoodsNumInfoPerBean>>

    /**
     * The Kotlin type is sent as roomType; all four fields are non-null.
     */
    @FormUrlEncoded
    @POST
    suspend fun postRoomKickUser(@Url path: String,
                                 @Field("roomNo") roomNo: Int,
                                 @Field("roomType") type: Int,
                                 @Field("uid") uid: Int,
                                 @Field("extern") extern: String): Result<BaseBean<Any>>

    /**
     * Sent as a GET, so uidList, seconds and type all ride in the query string. uidList is one
     * joined string. The plain BaseBean return throws on HTTP errors.
     */
    @GET
    suspend fun postRoomMuteUsers(@Url path: String,
                                  @Query("roomNo") roomNo: Int,
                                  @Query("uidList") uidList: String,
                                  @Query("seconds") seconds: Int,
                                  @Query("type") type: Int): BaseBean<Any>

    /**
     * A POST whose five values go in the URL query, with an empty body; the reply lists
     * UserInfoSfBean.
     */
    @POST
    suspend fun postRoomAdminUser(@Url path: String, @Query("roomNo") roomNo: Int, @Query("roomType") type: Int, @Query("uid") uid: Int, @Query("extern") extern: String): Result<BaseBean<List<UserInfoSfBean>>>

    /**
     * inviteCode is a required String; the reply decodes into Room.
     */
    @GET
    suspend fun fetchRoomByInvite(@Url path: String, @Query("inviteCode") inviteCode: String): Result<BaseBean<Room>>

    /**
     * topicId is a non-null Int.
     */
    @GET
    suspend fun fetchMatchTags(@Url path: String, @Query("topicId") topicId: Int): Result<BaseBean<List<MatchTag>>>

    /**
     * Returns a Call the caller runs; the reply is a mutable list of HornInfo.
     */
    @GET
    fun fetchHornList(@Url path: String): Call<BaseBean<MutableList<HornInfo>>>

    /**
     * goodsId is optional, and roomId is a String here. The reply is a plain BaseBean of a
     * HornInfo list, so errors throw.
     */
    @FormUrlEncoded
    @POST
    suspend fun sendHornMessage(@Url path: String,
                                @Field("content") content: String,
                                @Field("goodsId") goodsId: String?,
                                @Field("messageType") messageType: Int,
                                @Field("secondType") secondType: Int,
                                @Field("roomId") roomId: String,
                                @Field("consumeType") consumeType: Int): BaseBean<MutableList<HornInfo>>

    /**
     * type, page and size are all required.
     */
    @GET
    suspend fun fetchDynamicNotifyGroups(
        @Url path: String,
        @Query("type") type: Int,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Result<BaseBean<DynamicNotifyGroupInfo>>

    /**
     * Fifteen fields. Those typed String? drop out when null, and the rest are always sent.
     * address, audioInfo and audioBg go out as belongAddress, audioCollInfo and audioBgImages.
     * singStartTime and singEndTime are Long.
     */
    @FormUrlEncoded
    @POST
    suspend fun postDynamicPublish(@Url path: String,
                                   @Field("content") content: String,
                                   @Field("atInfoStr") atInfoStr: String?
                                   , @Field("topicId") topicId: String,
                                   @Field("belongAddress") address: String?,
                                   @Field("audioCollInfo") audioInfo: String?,
                                   @Field("audioBgImages") audioBg: String?,
                                   @Field("songId") songId: String,
                                   @Field("songScore") songScore: Int,
                                   @Field("singSegment") singSegment: Int,
                                   @Field("singStartTime") singStartTime: Long,
                                   @Field("singEndTime") singEndTime: Long,
                                   @Field("singTemplateType") singTemplateType: Int,
                                   @Field("lyricData") lyricData: String?,
                                   @Field("bottomImage") bottomImage: String?,
    ): Result<BaseBean<DynamicPublishResultInfo>>

    /**
     * version is a String, sent next to roomId.
     */
    @FormUrlEncoded
    @POST
    suspend fun postRoomJumpList(@Url path: String, @Field("version") version: String, @Field("roomId") roomId: Int): Result<BaseBean<MutableList<RoomJumpBean>>>

    /**
     * Returns the room song list inside Result; fetchRoomSongsSimple sends the same query without
     * the Result wrapper.
     */
    @GET
    suspend fun fetchRoomSongList(@Url path: String, @Query("roomNo") roomNo: Int, @Query("roomType") type: Int): Result<BaseBean<MutableList<SongInfo>>>

    /**
     * Plain BaseBean return, so HTTP errors throw instead of arriving in a Result.
     */
    @GET
    suspend fun fetchRoomSongsSimple(
        @Url path: String,
        @Query("roomNo") roomNo: Int,
        @Query("roomType") type: Int
    ): BaseBean<MutableList<SongInfo>>

    /**
     * Sent as a GET, so songId travels in the query.
     */
    @GET
    suspend fun postSongCheck(@Url path: String, @Query("songId") songId: String): Result<BaseBean<Any>>

    /**
     * Suspend version of openRedPackCall. It throws on HTTP errors and on an empty body.
     */
    @GET
    suspend fun openRedPack(@Url path: String, @Query("roomNo") roomNo: Int, @Query("id") id: String): BaseBean<RedPackOpenBean>

    /**
     * Call version of openRedPack. Execution returns a Response even for error codes, so
     * isSuccessful is checked before the body is read.
     */
    @GET
    fun openRedPackCall(@Url path: String, @Query("roomNo") roomNo: Int, @Query("id") id: String): Call<BaseBean<RedPackOpenBean>>

    /**
     * topicId is a String here and dropped when null.
     */
    @GET
    suspend fun fetchTopicRooms(@Url path: String, @Query("topicId") topicId: String?): Result<BaseBean<TopicRoomListInfo>>

    /**
     * objId, pageNum and pageSize are all non-null Int.
     */
    @GET
    suspend fun fetchPraiseList(@Url path: String, @Query("objId") objId: Int, @Query("pageNum") pageNum: Int,
                                @Query("pageSize") pageSize: Int): Result<BaseBean<DynamicPraiseResponseInfo>>

    /**
     * fetchLoversRank and fetchLoversRankList share a signature and a reply type; only the path
     * differs.
     */
    @GET
    suspend fun fetchLoversRank(@Url path: String): Result<BaseBean<LoversRankBean>>

    @GET
    suspend fun fetchLoversRankList(@Url path: String): Result<BaseBean<LoversRankBean>>

    /**
     * The reply is a list of the nested PersonRankBean.RankInfo, not a whole PersonRankBean.
     */
    @GET
    suspend fun fetchPersonRankList(@Url path: String): Result<BaseBean<List<PersonRankBean.RankInfo>>>

    /**
     * tag is optional and dropped when null.
     */
    @GET
    suspend fun fetchPersonQuickMatch(@Url path: String, @Query("type") type: Int, @Query("tag") tag: Int?): Result<BaseBean<QuickMatchRoomBean>>

    /**
     * fetchRoomAuction, fetchRoomAuctionSend and fetchRoomAuctionSetting return plain BaseBean, so
     * all three throw on HTTP errors.
     */
    @GET
    suspend fun fetchRoomAuction(@Url path: String, @Query("roomNo") roomNo: Int): BaseBean<RoomAuctionInfo>

    /**
     * globalNoticeStatus is a required Int query key.
     */
    @GET
    suspend fun fetchRoomAuctionSend(@Url path: String, @Query("roomNo") roomNo: Int, @Query("globalNoticeStatus") globalNoticeStatus: Int): BaseBean<RoomAuctionSend>

    /**
     * roomNo is the only query key.
     */
    @GET
    suspend fun fetchRoomAuctionSetting(@Url path: String, @Query("roomNo") roomNo: Int): BaseBean<RoomAuctionSettingInfo>

    /**
     * attr is one string field; postUserAttr sends the same key.
     */
    @FormUrlEncoded
    @POST
    suspend fun postAttr(@Url path: String, @Field("attr") attr: String): Result<BaseBean<Any>>

    /**
     * roomNo and uid are non-null Int query values.
     */
    @GET
    suspend fun requestRoomUidAction(@Url path: String, @Query("roomNo") roomNo: Int, @Query("uid") uid: Int): BaseBean<Any>

    /**
     * roomNo and roomType are both non-null, so both keys are always sent.
     */
    @FormUrlEncoded
    @POST
    suspend fun postRoomTypeAction(@Url path: String, @Field("roomNo") roomNo: Int, @Field("roomType") roomType: Int): Result<BaseBean<Any>>

    /**
     * foreignKey is a String query key; the reply lists ChorusInfo.
     */
    @GET
    suspend fun fetchChorusList(@Url path: String, @Query("foreignKey") foreignKey: String, @Query("roomNo") roomNo: Int, @Query("roomType") roomType: Int): Result<BaseBean<List<ChorusInfo>>>

    /**
     * extern is required, while roomId, toUserIds, gameId and type drop out when null.
     */
    @FormUrlEncoded
    @POST
    suspend fun postGameInvite(@Url path: String, @Field("roomId") roomId: Int?, @Field("toUserIds") toUserIds: String?, @Field("gameId") gameId: String?,
                               @Field("type") type: Int?, @Field("extern") extern: String): Result<BaseBean<Any>>

    /**
     * Takes only the path; the reply decodes into KtvGrabCreateRoomBean.
     */
    @GET
    suspend fun fetchKtvGrabCreateRoom(@Url path: String): Result<BaseBean<KtvGrabCreateRoomBean>>

    /**
     * Takes only the path; the reply decodes into RecordSongRoomInfo.
     */
    @GET
    suspend fun fetchRecordSongRoom(@Url path: String): Result<BaseBean<RecordSongRoomInfo>>

    /**
     * contentId is nullable; null leaves an empty form body.
     */
    @FormUrlEncoded
    @POST
    suspend fun postBarrageGuideContent(@Url path: String, @Field("contentId") contentId: Int?): Result<BaseBean<DynamicBarrageGuideBean>>

    /**
     * toUserId is a String query key.
     */
    @GET
    suspend fun fetchApprenticeStateByUser(@Url path: String, @Query("toUserId") toUserId: String): Result<BaseBean<MasterApprenticeStateInfo>>

    /**
     * songScore is a non-null Int.
     */
    @GET
    suspend fun fetchRecordSongActivity(@Url path: String, @Query("songScore") songScore: Int): Result<BaseBean<RecordSongActivityInfo>>

    /**
     * messageList and from are both required Strings.
     */
    @FormUrlEncoded
    @POST
    suspend fun postShareUserList(@Url path: String, @Field("messageList") messageList: String, @Field("from") from: String): Result<BaseBean<ShareUserListInfo>>

    /**
     * songGroupId and songId are both required.
     */
    @GET
    suspend fun fetchSongAggregation(@Url path: String, @Query("songGroupId") songGroupId: Int, @Query("songId") songId: String): Result<BaseBean<SongAggregationInfo>>

    /**
     * Keyed by redPackId as an Int, whereas fetchRedPackLogList sends id as a String. The plain
     * BaseBean return throws on error.
     */
    @GET
    suspend fun fetchRedPackLogsById(@Url path: String, @Query("redPackId") redPackId: Int): BaseBean<List<RedPackLogBean>>

    /**
     * Each map entry becomes a query parameter, and a null key or value is rejected by Retrofit.
     * The raw ResponseBody has to be closed after reading.
     */
    @GET
    fun fetchQueryMapCall(@Url url: String, @QueryMap params: Map<String, @JvmSuppressWildcards Any>): Call<ResponseBody>

    /**
     * chorusSwitch is Boolean?, so it is sent as true or false and dropped when null; roomNo and
     * roomType are always sent.
     */
    @FormUrlEncoded
    @POST
    suspend fun postChorusSwitch(@Url path: String, @Field("chorusSwitch") chorusSwitch: Boolean?, @Field("roomNo") roomNo: Int, @Field("roomType") roomType: Int): BaseBean<Any>

    /**
     * goodsWithdrawStatus is a required Int.
     */
    @GET
    suspend fun fetchDiamondWithdrawList(@Url path: String, @Query("goodsWithdrawStatus") goodsWithdrawStatus: Int): Result<BaseBean<List<DiamondWithdrawListPerBean>>>

    /**
     * certifyId is a required String. The plain BaseBean return throws on error.
     */
    @FormUrlEncoded
    @POST
    suspend fun postCertifyId(@Url path: String, @Field("certifyId") certifyId: String): BaseBean<Any>

    /**
     * Seven non-null fields. clientTimestamp is a Long, and readedItemIds is one joined string.
     */
    @FormUrlEncoded
    @POST
    suspend fun postWorkDynamicList(@Url path: String, @Field("type") type: Int, @Field("minContentId") minContentId: Int, @Field("maxContentId") maxContentId: Int,
                                    @Field("clientTimestamp") clientTimestamp: Long, @Field("readedItemIds") readedItemIds: String,
                                    @Field("pageNum") pageNum: Int): Result<BaseBean<WorkDynamicInfo>>

    /**
     * archiveId is dropped when null, which leaves an empty body.
     */
    @FormUrlEncoded
    @POST
    suspend fun postArchive(@Url path: String, @Field("archiveId") archiveId: Int?): Result<BaseBean<Any>>

    /**
     * A POST whose three Int values go in the URL query, with an empty body.
     */
    @POST
    suspend fun postDefaultRelation(@Url path: String, @Query("userId") userId: Int, @Query("toUserId") toUserId: Int, @Query("isDefault") isDefault: Int): Result<BaseBean<Any>>

    /**
     * Uploads a multipart body without the upload_or_download header.
     */
    @POST
    suspend fun uploadPlainFile(@Url url: String, @Body body: MultipartBody): Result<BaseBean<String>>

    @GET
    suspend fun fetchRicherStarRankingList(@Url path: String): Result<BaseBean<MutableList<RicherStarRankBean>>>

    /**
     * Same signature as fetchTopSongs.
     */
    @GET
    suspend fun fetchTopSongsInRoom(@Url path: String,
                                    @Query("topId") topId: String,
                                    @Query("roomNo") roomNo: Int, @Query("roomType") roomType: Int, @Query("page") page: Int): Result<BaseBean<List<SongInfo>>>

    /**
     * Takes only the path; the reply decodes into SkillSelections.
     */
    @GET
    suspend fun fetchSkillSelections(@Url path: String): Result<BaseBean<SkillSelections>>

    /**
     * fetchConstraintRelationJoin and fetchConstraintJoin share a signature and a reply type.
     */
    @GET
    suspend fun fetchConstraintRelationJoin(@Url path: String): Result<BaseBean<ConstraintRelationJoinBean>>

    /**
     * userId is a String query key.
     */
    @GET
    suspend fun fetchConstraintRelations(@Url path: String, @Query("userId") userId: String): Result<BaseBean<List<ConstraintRelationBean>>>

    /**
     * The plain BaseBean return throws on HTTP errors.
     */
    @GET
    suspend fun fetchUserVerifyInfo(@Url path: String): BaseBean<UserVerifyInfoBean>

    /**
     * type and messageId are required, and the return is a plain BaseBean.
     */
    @FormUrlEncoded
    @POST
    suspend fun postMessageAction(@Url path: String, @Field("type") type: Int, @Field("messageId") messageId: Int): BaseBean<Any>

    /**
     * songId is a String and contentId an Int, both required.
     */
    @GET
    suspend fun fetchRecordSongInfo(@Url path: String, @Query("songId") songId: String, @Query("contentId") contentId: Int): Result<BaseBean<RecordSongInfo>>

    /**
     * userId is a String query key.
     */
    @GET
    suspend fun fetchGameCareer(@Url path: String, @Query("userId") userId: String): Result<BaseBean<GameCareerInfo>>

    /**
     * queryType is a required Int.
     */
    @GET
    suspend fun fetchChatRoomHome(@Url path: String, @Query("queryType") queryType: Int): Result<BaseBean<ChatRoomHomeInfo>>

    /**
     * Takes only the path; the reply decodes into KtvGrabEnTryInfo.
     */
    @GET
    suspend fun fetchKtvGrabEntry(@Url path: String): Result<BaseBean<KtvGrabEnTryInfo>>

    /**
     * Both fields are optional Int. The returned Call still has to be executed or enqueued.
     */
    @FormUrlEncoded
    @POST
    fun postContentCall(@Url url: String, @Field("contentId") contentId: Int?, @Field("contentUserId") contentUserId: Int?): Call<BaseBean<Any>>

    /**
     * roomId is dropped when null.
     */
    @GET
    suspend fun fetchKtvGrabEnd(@Url path: String, @Query("roomId") roomId: Int?): Result<BaseBean<KtvGrabEndInfo>>

    /**
     * type and messageId drop out when null, while message and extern are always sent.
     */
    @FormUrlEncoded
    @POST
    suspend fun postMessageWithExtern(@Url path: String, @Field("type") type: Int?, @Field("messageId") messageId: Int?,
                                      @Field("message") message: String, @Field("extern") extern: String): Result<BaseBean<Any>>

    /**
     * Takes only the path; the reply decodes into ConfessionInfo.
     */
    @GET
    suspend fun fetchConfessionInfo(@Url path: String): Result<BaseBean<ConfessionInfo>>

    // ---- Methods the view models and repositories call (written from their call sites) ----

    @FormUrlEncoded
    @POST
    suspend fun beginGiftChat(@Url url: String, @Field("toUserId") userId: String, @Field("giftId") giftId: Int?, @Field("giftNum") giftNum: Int?): BaseBean<GoodsNumInfoPerBean>

    /**
     * A POST with an empty body, returned as a Call the caller runs.
     */
    @POST
    fun closeContentExposureTask(@Url url: String): Call<BaseBean<DynamicBarrageGuideBean>>

    /**
     * force is a non-null Boolean, so the query always holds force=true or force=false.
     */
    @GET
    fun getContentExposureTaskInfo(@Url url: String, @Query("force") force: Boolean): Call<BaseBean<DynamicBarrageGuideBean>>

    /**
     * Same signature as fetchDynamicGuide.
     */
    @GET
    fun getContentPublishGuide(@Url url: String): Call<BaseBean<DynamicGuideBean>>

    /**
     * A form POST despite the fetch prefix. uid is dropped when null, leaving an empty body.
     */
    @FormUrlEncoded
    @POST
    suspend fun fetchBarrageGuide(@Url url: String, @Field("uid") uid: Int?): Result<BaseBean<DynamicBarrageGuideBean>>

    // ---- drifting bottles ----

    @FormUrlEncoded
    @POST
    suspend fun refuseBottle(@Url url: String, @Field("id") bottleId: Int): Response<BaseBean<Any?>>

    /**
     * refuseBottle, receiveBottle and complaintBottle return Retrofit's Response, so a non-2xx
     * status does not throw. Callers read code() or isSuccessful, and body() is null when the
     * status is an error.
     */
    @FormUrlEncoded
    @POST
    suspend fun receiveBottle(@Url url: String, @Field("id") bottleId: Int): Response<BaseBean<Any?>>

    /**
     * Sends the same single id field as refuseBottle and receiveBottle.
     */
    @FormUrlEncoded
    @POST
    suspend fun complaintBottle(@Url url: String, @Field("id") bottleId: Int): Response<BaseBean<Any?>>

    /**
     * type is a String here.
     */
    @GET
    suspend fun driftBottleGetTypeResource(@Url url: String, @Query("bottleId") bottleId: Int, @Query("type") type: String): Result<BaseBean<DriftingBottlesContentInfo>>

    /**
     * pageNum and pageSize are both required.
     */
    @GET
    suspend fun driftBottleList(@Url url: String, @Query("pageNum") pageNum: Int, @Query("pageSize") pageSize: Int): Result<BaseBean<DriftingBottlesRecordInfo>>

    /**
     * The voice goes as a file part; the other values as plain form parts.
     */
    @Multipart
    @POST("driftBottleUpload")
    suspend fun driftBottleUpload(@Part("signInfo") signInfo: String, @Part("uid") uid: String, @Part("duration") duration: String,
                                  @Part("topic") topic: String, @Part("voiceFile") voiceFile: File): Result<BaseBean<DriftingBottlesUploadInfo>>

    /**
     * Result wraps DriftingBottlesReplyGroupInfo directly, with no BaseBean layer, so the reply is
     * decoded as that type.
     */
    @GET
    suspend fun getDriftBottleReplyList(@Url url: String, @Query("bottleId") bottleId: Int, @Query("pageNum") pageNum: Int, @Query("pageSize") pageSize: Int): Result<DriftingBottlesReplyGroupInfo>

    /**
     * Plain BaseBean return, so errors throw.
     */
    @GET
    suspend fun getBottleContent(@Url url: String, @Query("id") id: String): BaseBean<DriftingBottlesContentInfo>

    /**
     * The reply decodes straight into DriftingBottlesInfo. The map's values are non-null by type,
     * and a null key is still rejected by Retrofit.
     */
    @FormUrlEncoded
    @POST
    suspend fun getBottleInfo(@Url url: String, @FieldMap params: Map<String, @JvmSuppressWildcards Any>): DriftingBottlesInfo

    /**
     * Plain BaseBean return, so errors throw.
     */
    @GET
    suspend fun getBottleSift(@Url url: String): BaseBean<DriftingBottlesSiftInfo>

    /**
     * page and size are both required.
     */
    @GET
    suspend fun getBottles(@Url url: String, @Query("page") page: Int, @Query("size") size: Int): BaseBean<DriftingBottlesInfo>

    /**
     * getSiftByFilter, getSiftByLabel, getSiftByUser and getSiftByTime share one signature, so the
     * path picks the filter. Retrofit rejects a null key or value in the map despite the nullable
     * type.
     */
    @FormUrlEncoded
    @POST
    suspend fun getSiftByFilter(@Url url: String, @FieldMap params: Map<String, @JvmSuppressWildcards Any?>): BaseBean<DriftingBottlesSiftInfo>

    @FormUrlEncoded
    @POST
    suspend fun getSiftByLabel(@Url url: String, @FieldMap params: Map<String, @JvmSuppressWildcards Any?>): BaseBean<DriftingBottlesSiftInfo>

    @FormUrlEncoded
    @POST
    suspend fun getSiftByUser(@Url url: String, @FieldMap params: Map<String, @JvmSuppressWildcards Any?>): BaseBean<DriftingBottlesSiftInfo>

    @FormUrlEncoded
    @POST
    suspend fun getSiftByTime(@Url url: String, @FieldMap params: Map<String, @JvmSuppressWildcards Any?>): BaseBean<DriftingBottlesSiftInfo>

    /**
     * Takes only the path; the reply decodes into DriftingBottlesCountInfo.
     */
    @GET
    suspend fun getAchieveRedDot(@Url url: String): Result<BaseBean<DriftingBottlesCountInfo>>

    /**
     * Plain BaseBean return, so errors throw.
     */
    @GET
    suspend fun getPopInfo(@Url url: String): BaseBean<DriftingBottlesPopInfo>

    /**
     * page and size are both required.
     */
    @GET
    suspend fun getDriftRecord(@Url url: String, @Query("page") page: Int, @Query("size") size: Int): BaseBean<DriftingBottlesRecordInfo>

    /**
     * type is an Int and id a String.
     */
    @GET
    suspend fun getDriftContent(@Url url: String, @Query("type") type: Int, @Query("id") id: String): BaseBean<DriftingBottlesContentInfo>

    /**
     * Decodes straight into DriftingBottlesReplyGroupInfo; the id is sent as mutterId.
     */
    @GET
    suspend fun getReplyGroup(@Url url: String, @Query("mutterId") mutterId: Int, @Query("page") page: Int, @Query("size") size: Int): DriftingBottlesReplyGroupInfo

    /**
     * userId, driftBoothIssueId and context are all non-null.
     */
    @FormUrlEncoded
    @POST
    suspend fun submitDriftSiftPay(@Url url: String, @Field("userId") userId: Int, @Field("driftBoothIssueId") driftBoothIssueId: Int,
                                   @Field("context") context: String): Result<BaseBean<DriftingBottlesSiftInfo>>

    // ---- pal (dazi) ----

    @FormUrlEncoded
    @POST
    suspend fun deleteUserDaZi(@Url url: String, @Field("resourceId") resourceId: Int): Result<BaseBean<Any>>

    /**
     * fetchPalInfo and fetchPalGroupInfo share a signature and both decode PalGroupInfo; the map
     * becomes the form body.
     */
    @FormUrlEncoded
    @POST
    suspend fun fetchPalInfo(@Url url: String, @FieldMap params: Map<String, @JvmSuppressWildcards Any>): Result<BaseBean<PalGroupInfo>>

    @FormUrlEncoded
    @POST
    suspend fun fetchPalGroupInfo(@Url url: String, @FieldMap params: Map<String, @JvmSuppressWildcards Any>): Result<BaseBean<PalGroupInfo>>

    /**
     * The map becomes the form body; the reply decodes into PalLyricInfo.
     */
    @FormUrlEncoded
    @POST
    suspend fun getDaZiTask(@Url url: String, @FieldMap params: Map<String, @JvmSuppressWildcards Any>): Result<BaseBean<PalLyricInfo>>

    /**
     * The map's entries become the form fields, and the reply data is untyped.
     */
    @FormUrlEncoded
    @POST
    suspend fun mutualFollow(@Url url: String, @FieldMap params: Map<String, @JvmSuppressWildcards Any>): Result<BaseBean<Any>>

    /**
     * The Kotlin palId is sent as id.
     */
    @FormUrlEncoded
    @POST
    suspend fun polishPal(@Url url: String, @Field("id") palId: Int): Result<BaseBean<Any>>

    /**
     * self is a required Int.
     */
    @FormUrlEncoded
    @POST
    suspend fun updateSelf(@Url url: String, @Field("self") self: Int): Result<BaseBean<Any>>

    /**
     * userId is a required Int.
     */
    @FormUrlEncoded
    @POST
    suspend fun pokePal(@Url url: String, @Field("userId") userId: Int): Result<BaseBean<Any>>

    /**
     * publishPalImg and publishPalVoice share a signature, so only the path and the map contents
     * differ.
     */
    @FormUrlEncoded
    @POST
    suspend fun publishPalImg(@Url url: String, @FieldMap params: Map<String, @JvmSuppressWildcards Any>): Result<BaseBean<Any>>

    @FormUrlEncoded
    @POST
    suspend fun publishPalVoice(@Url url: String, @FieldMap params: Map<String, @JvmSuppressWildcards Any>): Result<BaseBean<Any>>

    // ---- dynamic / feed ----

    @GET
    suspend fun fetchDynamicDetail(@Url url: String, @Query("contentId") dynamicId: Int): Result<BaseBean<DynamicInfoBean>>

    /**
     * source_type uses snake_case next to the camelCase page and pageSize.
     */
    @GET
    suspend fun fetchNotifyGroups(@Url url: String, @Query("page") page: Int, @Query("pageSize") pageSize: Int, @Query("source_type") sourceType: Int): Result<BaseBean<DynamicNotifyGroupInfo>>

    /**
     * Five optional String fields under snake_case keys, each dropped when null.
     */
    @FormUrlEncoded
    @POST
    suspend fun fetchSettingDanMu(@Url url: String, @Field("room_id") roomId: String?, @Field("type") type: String?, @Field("sticker_id") stickerId: String?,
                                  @Field("text") text: String?, @Field("token") token: String?): Result<BaseBean<Any>>

    /**
     * uid, fType, odotype and oddictionaryId are all optional.
     */
    @FormUrlEncoded
    @POST
    suspend fun postMessageEdit(@Url url: String, @Field("uid") uid: Int?, @Field("fType") fType: Int?, @Field("odotype") odotype: String?,
                                @Field("oddictionaryId") oddictionaryId: String?): Result<BaseBean<Any>>

    /**
     * ids is one joined string; both fields drop out when null.
     */
    @FormUrlEncoded
    @POST
    suspend fun postShareMessages(@Url url: String, @Field("ids") ids: String?, @Field("key") key: String?): Result<BaseBean<ShareUserListInfo>>

    /**
     * Sends the same fields as postWorkDynamicList with sortType instead of pageNum.
     */
    @FormUrlEncoded
    @POST
    suspend fun postWorkDynamicPage(@Url url: String, @Field("type") type: Int, @Field("minContentId") minContentId: Int, @Field("maxContentId") maxContentId: Int,
                                    @Field("clientTimestamp") clientTimestamp: Long, @Field("readedItemIds") readedItemIds: String,
                                    @Field("sortType") sortType: Int): Result<BaseBean<WorkDynamicInfo>>

    /**
     * All four values are Strings, including isAnonymous.
     */
    @FormUrlEncoded
    @POST
    suspend fun publishConfession(@Url url: String, @Field("contentType") contentType: String, @Field("content") content: String,
                                  @Field("isAnonymous") isAnonymous: String, @Field("toUserId") toUserId: String): Result<BaseBean<Any>>

    // ---- record / songs ----

    @GET
    suspend fun fetchPosterActivityInfo(@Url url: String, @Query("publishId") publishId: Int): Result<BaseBean<RecordSongActivityInfo>>

    /**
     * Takes only the path; the reply decodes into TemplateStyleGroupInfo.
     */
    @GET
    suspend fun fetchSingTemplateConfig(@Url url: String): Result<BaseBean<TemplateStyleGroupInfo>>

    @FormUrlEncoded
    @POST("song_check")
    suspend fun fetchSongCheck(@Field("songId") songId: String, @Field("userId") userId: String): Result<BaseBean<Any>>

    /**
     * topicId and songId are both required.
     */
    @GET
    suspend fun fetchSongContentGroupInfo(@Url url: String, @Query("topicId") topicId: Int, @Query("songId") songId: String): Result<BaseBean<SongAggregationInfo>>

    /**
     * All four query values are required.
     */
    @GET
    suspend fun fetchSongContentList(@Url url: String, @Query("targetId") targetId: Int, @Query("topicId") topicId: Int, @Query("songId") songId: String,
                                     @Query("tabId") tabId: Int): Result<BaseBean<List<DynamicInfoBean>>>

    /**
     * songId is a String and userId an Int.
     */
    @GET
    suspend fun fetchSongGroupInfo(@Url url: String, @Query("songId") songId: String, @Query("userId") userId: Int): Result<BaseBean<RecordSongInfo>>

    /**
     * pageNo and pageSize are both required.
     */
    @GET
    suspend fun fetchSongListPage(@Url url: String, @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int): Result<BaseBean<List<SongInfo>>>

    /**
     * Takes only the path; the reply decodes into RecordSongRoomInfo.
     */
    @GET
    suspend fun fetchSongRoomId(@Url url: String): Result<BaseBean<RecordSongRoomInfo>>

    /**
     * The reply data is an Int.
     */
    @GET
    suspend fun fetchSongScoreResult(@Url url: String, @Query("songId") songId: String, @Query("score") score: Int): Result<BaseBean<Int>>

    /**
     * page and lastId are both required.
     */
    @GET
    suspend fun fetchTopicSongList(@Url url: String, @Query("page") page: Int, @Query("lastId") lastId: Int): Result<BaseBean<TopicSongInfo>>

    /**
     * position is a required Int.
     */
    @GET
    suspend fun fetchSongRankInfo(@Url url: String, @Query("position") position: Int): Result<BaseBean<SongRankInfo>>

    /**
     * The reply data is an Int.
     */
    @GET
    suspend fun fetchSongRankNo(@Url url: String, @Query("songId") songId: String, @Query("position") position: Int): Result<BaseBean<Int>>

    /**
     * keyword is a required String.
     */
    @GET
    suspend fun searchSong(@Url url: String, @Query("keyword") keyword: String): Result<BaseBean<List<SongInfo>>>

    /**
     * songId is the only field.
     */
    @FormUrlEncoded
    @POST
    suspend fun operateSong(@Url url: String, @Field("songId") songId: String): Result<BaseBean<Any>>

    /**
     * score and scoreTime are Int.
     */
    @FormUrlEncoded
    @POST
    suspend fun scoreSong(@Url url: String, @Field("songId") songId: String, @Field("score") score: Int, @Field("scoreTime") scoreTime: Int): Result<BaseBean<Any>>

    /**
     * Fifteen non-null fields, so every key always appears, with empty strings sent as key= and no
     * value.
     */
    @FormUrlEncoded
    @POST
    suspend fun publishContent(@Url url: String, @Field("content") content: String, @Field("atInfo") atInfo: String, @Field("topicId") topicId: String,
                               @Field("belongAddress") belongAddress: String, @Field("path") path: String, @Field("coverPath") coverPath: String,
                               @Field("songId") songId: String, @Field("bgType") bgType: Int, @Field("isTopic") isTopic: Int,
                               @Field("reelTime") reelTime: Long, @Field("reelEndTime") reelEndTime: Long, @Field("colorIndex") colorIndex: Int,
                               @Field("segmentLyric") segmentLyric: String, @Field("customImg") customImg: String): Result<BaseBean<DynamicPublishResultInfo>>

    /** The picture goes as the request body (see the upload body converter). */
    @POST
    suspend fun uploadContentPic(@Url url: String, @Body file: File): Result<BaseBean<String>>

    /**
     * Sends the File as the whole request body, in the same way as uploadContentPic.
     */
    @POST
    suspend fun uploadContentAudio(@Url url: String, @Body file: File): Result<BaseBean<String>>

    /**
     * The Bitmap is the whole request body, so a request-body converter for Bitmap has to be
     * registered.
     */
    @POST
    suspend fun uploadBitmap(@Url url: String, @Body bitmap: Bitmap): Result<BaseBean<String>>

    // ---- KTV songs (flows: one Result per request) ----

    @GET
    fun fetchSongTop(@Url url: String): Flow<Result<BaseBean<List<SongCategory>>>>

    /**
     * Flow return needs a Flow call adapter; category and type are both required.
     */
    @GET
    fun fetchSongTopList(@Url url: String, @Query("category") category: String, @Query("type") type: Int): Flow<Result<BaseBean<List<SongInfo>>>>

    /**
     * An overload of fetchSongTopList with the fixed path voice_song_top_list. Kotlin picks it by
     * its five-argument parameter list, and the Kotlin roomId is sent as roomNo.
     */
    @GET("voice_song_top_list")
    suspend fun fetchSongTopList(@Query("keywords") keywords: String, @Query("singerId") singerId: String, @Query("roomNo") roomId: Int,
                                 @Query("roomType") roomType: Int, @Query("page") page: Int): Result<BaseBean<List<SongInfo>>>

    /**
     * Flow of BaseBean without Result; both fields are required.
     */
    @FormUrlEncoded
    @POST
    fun fetchVoiceSingSong(@Url url: String, @Field("userId") userId: String, @Field("songId") songId: String): Flow<BaseBean<Any>>

    /**
     * userId and songId drop out when null, while chorusType is always sent.
     */
    @FormUrlEncoded
    @POST
    fun fetchVoiceSongChorus(@Url url: String, @Field("userId") userId: String?, @Field("songId") songId: String?, @Field("chorusType") chorusType: String): Flow<BaseBean<Any>>

    /**
     * userId is a required query key.
     */
    @GET
    fun fetchSongChorusList(@Url url: String, @Query("userId") userId: String): Flow<Result<BaseBean<List<ChorusInfo>>>>

    /**
     * The Kotlin roomId is sent as roomNo, and switchState is a String.
     */
    @FormUrlEncoded
    @POST
    fun fetchSongChorusSwitch(@Url url: String, @Field("roomNo") roomId: Int, @Field("switchState") switchState: String): Flow<BaseBean<Any>>

    /**
     * userId and songId are both required.
     */
    @FormUrlEncoded
    @POST
    fun fetchSongCollect(@Url url: String, @Field("userId") userId: String, @Field("songId") songId: String): Flow<BaseBean<Any>>

    /**
     * Takes only the path; the Flow emits a Result of a SongInfo list.
     */
    @GET
    fun fetchVoiceSongElection(@Url url: String): Flow<Result<BaseBean<List<SongInfo>>>>

    /**
     * Takes only the path; the Flow emits an untyped BaseBean.
     */
    @GET
    fun fetchVoiceSongGetStep(@Url url: String): Flow<BaseBean<Any>>

    /**
     * songId is a required query key.
     */
    @GET
    fun fetchVoiceSongInfo(@Url url: String, @Query("songId") songId: String): Flow<BaseBean<SongInfo>>

    /**
     * songId, operateType and operateParam are all required Strings.
     */
    @FormUrlEncoded
    @POST
    fun fetchVoiceSongOperate(@Url url: String, @Field("songId") songId: String, @Field("operateType") operateType: String,
                              @Field("operateParam") operateParam: String): Flow<BaseBean<Any>>

    /**
     * Takes only the path; the Flow emits a Result of a SongInfo list.
     */
    @GET
    fun fetchSongRollList(@Url url: String): Flow<Result<BaseBean<List<SongInfo>>>>

    // ---- rooms ----

    @GET
    suspend fun fetchConstraintJoin(@Url url: String): Result<BaseBean<ConstraintRelationJoinBean>>

    /**
     * roomType and toUserId are Strings, while goodsType and renew are Int.
     */
    @FormUrlEncoded
    @POST
    suspend fun fetchGoodsNumForUser(@Url url: String, @Field("goodsType") goodsType: Int, @Field("roomType") roomType: String,
                                     @Field("toUserId") toUserId: String, @Field("renew") renew: Int): Result<BaseBean<GoodsNumInfoPerBean>>

    /**
     * content is dropped when null.
     */
    @GET
    suspend fun fetchMasterApprenticeState(@Url url: String, @Query("content") content: String?): Result<BaseBean<MasterApprenticeStateInfo>>

    /**
     * subType is dropped when null, while roomType is always sent.
     */
    @GET
    suspend fun fetchQuickMatchRoom(@Url url: String, @Query("roomType") roomType: Int, @Query("subType") subType: Int?): Result<BaseBean<QuickMatchRoomBean>>

    /**
     * Declares a read-only List, unlike the MutableList of fetchRicherStarRanking.
     */
    @GET
    suspend fun fetchRicherStarRank(@Url url: String): Result<BaseBean<List<RicherStarRankBean>>>

    /**
     * Takes only the path; the reply decodes into RoomRankBean.
     */
    @GET
    suspend fun fetchRoomRank(@Url url: String): Result<BaseBean<RoomRankBean>>

    /**
     * Takes only the path; the reply data is untyped.
     */
    @GET
    suspend fun fetchVoidResult(@Url url: String): Result<BaseBean<Any>>

    /**
     * Returns a Call of a User list, with the same shape as fetchUserList.
     */
    @GET
    fun getOfficialAccounts(@Url url: String): Call<BaseBean<List<User>>>

    /**
     * Same signature as fetchRedPackLogs.
     */
    @GET
    fun getRedPackLog(@Url url: String, @Query("id") id: String): Call<BaseBean<List<RedPackLogBean>>>

    /**
     * Same signature as fetchCpRelationReceive.
     */
    @GET
    suspend fun getRelationReceiveInfo(@Url url: String, @Query("drawKey") drawKey: String): Result<BaseBean<RoomCpRelationReceiveInfo>>

    /**
     * The Kotlin roomId is sent as roomNo.
     */
    @GET
    suspend fun getRoomCpInfo(@Url url: String, @Query("roomNo") roomId: Int): Result<BaseBean<RoomCpInfo>>

    /**
     * relationType is a required Int.
     */
    @GET
    suspend fun getRoomCpRelationApplyList(@Url url: String, @Query("relationType") relationType: Int): Result<BaseBean<List<RoomCpRelationApplyInfo>>>

    /**
     * All four fields are non-null, so every key is always sent.
     */
    @FormUrlEncoded
    @POST
    suspend fun postRoomCpRelationBinApply(@Url url: String, @Field("micIndex") micIndex: Int, @Field("drawKey") drawKey: String,
                                           @Field("relationType") relationType: Int, @Field("openSpeaker") openSpeaker: Int): Result<BaseBean<Any>>

    /**
     * drawKey and relationType are both required.
     */
    @FormUrlEncoded
    @POST
    suspend fun postRoomCpRelationReceive(@Url url: String, @Field("drawKey") drawKey: String, @Field("relationType") relationType: Int): Result<BaseBean<Any>>

    /**
     * The Kotlin roomId is sent as roomNo, and micId is dropped when null.
     */
    @FormUrlEncoded
    @POST
    suspend fun selectMicUser(@Url url: String, @Field("roomNo") roomId: Int, @Field("micId") micId: Int?): Result<BaseBean<Any>>

    /**
     * The Kotlin roomId is sent as roomNo; all three fields are non-null.
     */
    @FormUrlEncoded
    @POST
    suspend fun setAdvanceProcess(@Url url: String, @Field("roomNo") roomId: Int, @Field("process") process: Int, @Field("roomType") roomType: Int): Result<BaseBean<Any>>

    /**
     * musicId is dropped when null.
     */
    @FormUrlEncoded
    @POST
    suspend fun postRoomMusicMoveTop(@Url url: String, @Field("roomNo") roomId: Int, @Field("musicId") musicId: String?, @Field("roomType") roomType: Int): Result<BaseBean<Any>>

    /**
     * Sends only the two room fields.
     */
    @FormUrlEncoded
    @POST
    suspend fun postRoomMusicPause(@Url url: String, @Field("roomNo") roomId: Int, @Field("roomType") roomType: Int): Result<BaseBean<Any>>

    /**
     * The Kotlin mode is sent as playMode.
     */
    @FormUrlEncoded
    @POST
    suspend fun postRoomMusicPlayMode(@Url url: String, @Field("roomNo") roomId: Int, @Field("playMode") mode: Int, @Field("roomType") roomType: Int): Result<BaseBean<Any>>

    /**
     * musicId is dropped when null.
     */
    @FormUrlEncoded
    @POST
    suspend fun postRoomMusicRemove(@Url url: String, @Field("roomNo") roomId: Int, @Field("musicId") musicId: String?, @Field("roomType") roomType: Int): Result<BaseBean<Any>>

    /**
     * status is a Boolean, sent as status=true or status=false.
     */
    @FormUrlEncoded
    @POST
    suspend fun postRoomSleepStatus(@Url url: String, @Field("roomNo") roomId: Int, @Field("status") status: Boolean, @Field("roomType") roomType: Int): Result<BaseBean<Any>>

    /**
     * topic is a required String.
     */
    @FormUrlEncoded
    @POST
    suspend fun postRoomUpdateTopic(@Url url: String, @Field("roomNo") roomId: Int, @Field("topic") topic: String, @Field("roomType") roomType: Int): Result<BaseBean<Any>>

    /**
     * The Kotlin roomId is sent as roomNo, and zegoId is a required Int.
     */
    @FormUrlEncoded
    @POST
    suspend fun postRoomState(@Url url: String, @Field("roomNo") roomId: Int, @Field("zegoId") zegoId: Int): Result<BaseBean<Any>>

    /**
     * The Kotlin roomId is sent as roomNo, and toUserId is an Int.
     */
    @FormUrlEncoded
    @POST
    suspend fun postRoomUserAction(@Url url: String, @Field("roomNo") roomId: Int, @Field("toUserId") toUserId: Int): Result<BaseBean<Any>>

    /**
     * All four Int and String fields are non-null.
     */
    @FormUrlEncoded
    @POST
    suspend fun postRoomUsersSf(@Url url: String, @Field("roomNo") roomId: Int, @Field("roomType") roomType: Int, @Field("toUserId") toUserId: Int,
                                @Field("extern") extern: String): Result<BaseBean<Any>>

    /**
     * A Call of BaseBean<Any?>; status is a String.
     */
    @FormUrlEncoded
    @POST
    fun updatePkStatus(@Url url: String, @Field("roomNo") roomId: Int, @Field("status") status: String): Call<BaseBean<Any?>>

    // ---- users, chat, clans ----

    @FormUrlEncoded
    @POST("recover_intimacy")
    suspend fun postArchiveId(@Field("archiveId") archiveId: String, @Field("roomNo") roomId: Int): Result<BaseBean<Any>>

    /** Uploads a multipart body; the server answers with the stored file's address. */
    @POST
    suspend fun postBodyForString(@Url url: String, @Body body: RequestBody): Result<BaseBean<String>>

    /**
     * Sent as a GET, so clanId and requestType travel in the query.
     */
    @GET
    suspend fun postClanRequest(@Url url: String, @Query("clanId") clanId: Int, @Query("requestType") requestType: Int): Result<BaseBean<Any>>

    @FormUrlEncoded
    @POST
    suspend fun postConfirmRequest(@Url url: String?, @FieldMap params: Map<String, @JvmSuppressWildcards Any>): Result<BaseBean<Any>>

    /**
     * attr is one string field, with the same key as postAttr.
     */
    @FormUrlEncoded
    @POST
    suspend fun postUserAttr(@Url url: String, @Field("attr") attr: String): Result<BaseBean<Any>>

    /**
     * status and type are both Strings.
     */
    @FormUrlEncoded
    @POST
    suspend fun postUserState(@Url url: String, @Field("status") status: String, @Field("type") type: String): Result<BaseBean<Any>>

    /**
     * A fixed relative path with no parameters.
     */
    @GET("say_hello_emoji")
    suspend fun getSayHelloEmoJi(): Result<BaseBean<List<CommentEmoticonResourceBean>>>

    /**
     * Takes only the path; the reply data is untyped.
     */
    @GET
    suspend fun requestEmptyResult(@Url url: String): Result<BaseBean<Any>>

    /** The web page's own request, passed through: the raw body goes back to the page. */
    @FormUrlEncoded
    @POST
    fun requestPost(@Url url: String, @FieldMap params: Map<String?, @JvmSuppressWildcards Any>): Call<ResponseBody>

    /**
     * Pass-through GET in which each map entry becomes a query parameter. The map type allows a
     * null key, but Retrofit rejects one.
     */
    @GET
    fun requestGet(@Url url: String, @QueryMap params: Map<String?, @JvmSuppressWildcards Any>): Call<ResponseBody>

    // ---- games (RxJava, BaseResult) ----

    @FormUrlEncoded
    @POST
    fun gameInvite(@Url url: String, @Field("gameId") gameId: String, @Field("toUserId") toUserId: String, @Field("gameRoomId") gameRoomId: String,
                   @Field("extern") extern: String, @Field("checkWorld") checkWorld: String?): Flowable<BaseResult<Any>>

    /**
     * The Kotlin roomId is sent as roomNo and dropped when null. A Flowable needs the RxJava 2
     * adapter.
     */
    @GET
    fun getGameInfo(@Url url: String, @Query("roomNo") roomId: String?): Flowable<BaseResult<GameChannelInfoBean>>

    /**
     * worldId is dropped when null.
     */
    @GET
    fun getWorldGameInfo(@Url url: String, @Query("worldId") worldId: String?): Flowable<BaseResult<GameChannelInfoBean>>

    /**
     * uid, type, extern and roomType are always sent, while roomNo and content drop out when null.
     */
    @FormUrlEncoded
    @POST
    fun sendGameMessage(@Url url: String, @Field("roomNo") roomNo: String?, @Field("roomType") roomType: String, @Field("uid") uid: String,
                        @Field("content") content: String?, @Field("type") type: String, @Field("extern") extern: String): Flowable<BaseResult<GameSendMessageResponseBean>>

    /**
     * The MultipartBody is passed whole as the body.
     */
    @POST
    fun sendGameMessageToGW(@Url url: String, @Body body: MultipartBody): Flowable<BaseResult<Any>>

    /**
     * The third fetchSongTopList overload takes just the path and decodes a list of
     * SongListTagInfo rather than SongInfo.
     */
    @GET
    suspend fun fetchSongTopList(@Url url: String): Result<BaseBean<List<SongListTagInfo>>>

}
