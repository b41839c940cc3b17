/*
 * Gathers room, game, team, clan, mic, friend and ranking requests behind static methods that keep
 * no state of their own and fetch the shared api service from the HttpManager singleton on every
 * call. Two shapes recur. Methods taking an ApiObserver build the whole pipeline: the service
 * call, then BaseBeanMapper, then the io/main transformer, then subscription, all before
 * returning. Methods returning a stream only build the call and hand back the BaseResult wrapper
 * untouched, so nothing happens until the caller subscribes. The endpoint url is resolved inside
 * each invocation rather than cached in this class.
 */
package com.jalvetor.mutter.network.api;

import ai.zile.app.base.retrofit.BaseResult;
import com.jalvetor.mutter.avatar.HttpManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.scheduler.ApiSchedulers;
import com.jalvetor.mutter.manage.api.bean.UserSimpleBean;
import com.jalvetor.mutter.ui.home.bean.HomeSeekFriendBean;
import com.jalvetor.mutter.ui.home.bean.NewCpRankBean;
import com.jalvetor.mutter.ui.home.bean.OnlineFriendsBean;
import com.jalvetor.mutter.ui.home.bean.RoomsInfo;
import com.jalvetor.mutter.ui.home.bean.SuperStarRankIteamBean;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.ClanListBean;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanInfoBean;
import com.jalvetor.mutter.ui.present.bean.RechargeWindowBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.GameTicketNumBean;
import com.jalvetor.mutter.ui.room.bean.HeartBeatValueBean;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.ui.room.bean.OmiaiStepInfo;
import com.jalvetor.mutter.ui.room.bean.OpenReedPack2Bean;
import com.jalvetor.mutter.ui.room.bean.OpenRoomGameBean;
import com.jalvetor.mutter.ui.room.bean.RoomCooperativeCombatBean;
import com.jalvetor.mutter.ui.room.bean.RoomGameInfo;
import com.jalvetor.mutter.ui.room.bean.RoomGameInfoBean;
import com.jalvetor.mutter.ui.room.bean.RoomGameUserListBean;
import com.jalvetor.mutter.ui.room.bean.RoomPkTimeInfo;
import com.jalvetor.mutter.ui.room.bean.RoomQRCodeBean;
import com.jalvetor.mutter.ui.room.bean.RoomToolbarListBean;
import com.jalvetor.mutter.ui.room.bean.SwindlePopUpBean;
import com.jalvetor.mutter.ui.room.bean.TarotUserDetail;
import com.jalvetor.mutter.ui.room.bean.TeamListBean;
import com.jalvetor.mutter.ui.room.bean.TeamTypeBean;
import com.jalvetor.mutter.ui.room.bean.UserGiftGoodsListBean;

import java.util.List;

/**
 * Static request wrappers of the room, team, clan and game screens. Each call looks up its
 * endpoint by key (named after the call, e.g. getTeamList -> "get_team_list") through
 * UrlUtils.getHostUrl; calls given an observer run on the io thread and deliver on the main thread
 * through HttpManager.BaseBeanMapper, the others return the stream for the caller to run.
 */
public class RoomApi {

    /**
     * Builds the call only: roomId follows the looked-up url as the sole argument, and since no
     * mapper or transformer is applied the caller gets the full BaseResult and must choose threads
     * itself.
     */
    public static io.reactivex.Flowable<BaseResult<RoomGameInfo>> getRoomGameTypeInfo(int roomId) {
        return HttpManager.getInstance().getApiService().getRoomGameTypeInfo(UrlUtils.getHostUrl("get_room_game_type_info"), roomId);
    }

    /**
     * subscribe(observer) returns nothing, so this method gives the caller no handle to cancel the
     * request; any cancelling or error handling has to happen inside the observer.
     */
    public static void getPkTimeConfig(ApiObserver<RoomPkTimeInfo> observer) {
        // The stream is mapped before compose, so the observer receives a RoomPkTimeInfo, its own
        // type parameter, and never sees the BaseResult wrapper.
        HttpManager.getInstance().getApiService().getPkTimeConfig(UrlUtils.getHostUrl("get_pk_time_config"))
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * The wrapper keeps the name getRoomToolbarList while the service method it calls is
     * getRoomToolbarListCall; the reply is a list, possibly empty, inside BaseResult.
     */
    public static io.reactivex.Flowable<BaseResult<List<RoomToolbarListBean>>> getRoomToolbarList() {
        return HttpManager.getInstance().getApiService().getRoomToolbarListCall(UrlUtils.getHostUrl("get_room_toolbar_list"));
    }

    /**
     * No parameters beyond the url, so repeated calls send identical requests; the count comes
     * back as a GameTicketNumBean in the unmapped BaseResult.
     */
    public static io.reactivex.Flowable<BaseResult<GameTicketNumBean>> getGameTicketNum() {
        return HttpManager.getInstance().getApiService().getGameTicketNum(UrlUtils.getHostUrl("get_game_ticket_num"));
    }

    /**
     * num is forwarded as given with no range check here, so zero or negative values reach the
     * service unchanged; the reply has the same type as getGameTicketNum.
     */
    public static io.reactivex.Flowable<BaseResult<GameTicketNumBean>> buyGameTicket(int num) {
        return HttpManager.getInstance().getApiService().buyGameTicket(UrlUtils.getHostUrl("buy_game_ticket"), num);
    }

    /**
     * Same shape as getRoomGameTypeInfo above but a different key and reply type; keep the two
     * apart when wiring callers.
     */
    public static io.reactivex.Flowable<BaseResult<RoomGameInfoBean>> getRoomGameInfo(int roomId) {
        return HttpManager.getInstance().getApiService().getRoomGameInfo(UrlUtils.getHostUrl("get_room_game_info"), roomId);
    }

    /**
     * Arguments reach the service in declared order, type, roomId, gameId; gameId is a long while
     * the other two are ints, e.g. openRoomGame(1, 500, 9000000000L).
     */
    public static io.reactivex.Flowable<BaseResult<OpenRoomGameBean>> openRoomGame(int type, int roomId, long gameId) {
        return HttpManager.getInstance().getApiService().openRoomGame(UrlUtils.getHostUrl("open_room_game"), type, roomId, gameId);
    }

    /**
     * Observer-style list call: the observer is typed on List<OnlineFriendsBean>, so it receives
     * the list itself after mapping.
     */
    public static void getPlayingFriends(ApiObserver<List<OnlineFriendsBean>> observer) {
        HttpManager.getInstance().getApiService().getPlayingFriends(UrlUtils.getHostUrl("get_playing_friends"))
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * p0 is forwarded as the only argument after the url; the reply shape matches
     * getPlayingFriends.
     */
    public static void getGuessLikeFriends(int p0, ApiObserver<List<OnlineFriendsBean>> observer) {
        HttpManager.getInstance().getApiService().getGuessLikeFriends(UrlUtils.getHostUrl("get_guess_like_friends"), p0)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * money is an int passed straight through; the returned stream is cold until the caller
     * subscribes.
     */
    public static io.reactivex.Flowable<BaseResult<SwindlePopUpBean>> getSwindlePopUp(int money) {
        return HttpManager.getInstance().getApiService().getSwindlePopUp(UrlUtils.getHostUrl("get_swindle_pop_up"), money);
    }

    /**
     * getTarots and reloadTarots share the reply type List<TarotUserDetail> but use separate keys,
     * get_tarots and reload_tarots.
     */
    public static io.reactivex.Flowable<BaseResult<List<TarotUserDetail>>> getTarots() {
        return HttpManager.getInstance().getApiService().getTarots(UrlUtils.getHostUrl("get_tarots"));
    }

    /**
     * The reply payload is typed Object, so callers inspect only the BaseResult fields or cast the
     * data themselves.
     */
    public static io.reactivex.Flowable<BaseResult<Object>> modifyTarotCard(int id, int status) {
        return HttpManager.getInstance().getApiService().modifyTarotCard(UrlUtils.getHostUrl("modify_tarot_card"), id, status);
    }

    public static io.reactivex.Flowable<BaseResult<List<TarotUserDetail>>> reloadTarots() {
        return HttpManager.getInstance().getApiService().reloadTarots(UrlUtils.getHostUrl("reload_tarots"));
    }

    /**
     * processStep is a boxed Byte, so callers may hand null and this method forwards it unchanged;
     * the payload is a String.
     */
    public static io.reactivex.Flowable<BaseResult<String>> setAdvanceProcess(int roomId, Byte processStep) {
        return HttpManager.getInstance().getApiService().setAdvanceProcess(UrlUtils.getHostUrl("set_advance_process"), roomId, processStep);
    }

    /**
     * choice is also a boxed Byte; the payload comes back as an Integer inside BaseResult.
     */
    public static io.reactivex.Flowable<BaseResult<Integer>> choiceCharmPerson(int roomId, int uid, Byte choice) {
        return HttpManager.getInstance().getApiService().choiceCharmPerson(UrlUtils.getHostUrl("choice_charm_person"), roomId, uid, choice);
    }

    public static io.reactivex.Flowable<BaseResult<List<HeartBeatValueBean>>> getHeartBeatValue(int roomId) {
        return HttpManager.getInstance().getApiService().getHeartBeatValue(UrlUtils.getHostUrl("get_heart_beat_value"), roomId);
    }

    /**
     * Returns the step info for a room as an OmiaiStepInfo; pairs with setAdvanceProcess only
     * through the caller, since nothing here links them.
     */
    public static io.reactivex.Flowable<BaseResult<OmiaiStepInfo>> getProcessStep(int roomId) {
        return HttpManager.getInstance().getApiService().getProcessStep(UrlUtils.getHostUrl("get_process_step"), roomId);
    }

    /**
     * redPackId is the only argument; the reply type is OpenReedPack2Bean, spelled as it stands.
     */
    public static io.reactivex.Flowable<BaseResult<OpenReedPack2Bean>> openRedPack(int redPackId) {
        return HttpManager.getInstance().getApiService().openRedPack(UrlUtils.getHostUrl("open_red_pack"), redPackId);
    }

    /**
     * type is forwarded as an int, and the list of UserGiftGoodsListBean may be empty.
     */
    public static io.reactivex.Flowable<BaseResult<List<UserGiftGoodsListBean>>> getUserGiftGoodsList(int type) {
        return HttpManager.getInstance().getApiService().getUserGiftGoodsList(UrlUtils.getHostUrl("get_user_gift_goods_list"), type);
    }

    /**
     * giftId is a String while type is an int; swapping them would not compile, unlike the
     * same-typed parameters further down.
     */
    public static io.reactivex.Flowable<BaseResult<Object>> useGiftGoodsBuy(String giftId, int type) {
        return HttpManager.getInstance().getApiService().useGiftGoodsBuy(UrlUtils.getHostUrl("use_gift_goods_buy"), giftId, type);
    }

    /**
     * Example: getTeamList(12) looks up "get_team_list" and calls the service with that url and 12
     * as roomNo.
     */
    public static io.reactivex.Flowable<BaseResult<TeamListBean>> getTeamList(int roomNo) {
        return HttpManager.getInstance().getApiService().getTeamList(UrlUtils.getHostUrl("get_team_list"), roomNo);
    }

    /**
     * exitTeam, joinTeam and disbandPlayTeam share the signature (roomNo, captainId) and differ
     * only in key and service method, so a wrong key sends the other action.
     */
    public static io.reactivex.Flowable<BaseResult<Object>> exitTeam(int roomNo, int captainId) {
        return HttpManager.getInstance().getApiService().exitTeam(UrlUtils.getHostUrl("exit_team"), roomNo, captainId);
    }

    public static io.reactivex.Flowable<BaseResult<Object>> joinTeam(int roomNo, int captainId) {
        return HttpManager.getInstance().getApiService().joinTeam(UrlUtils.getHostUrl("join_team"), roomNo, captainId);
    }

    public static io.reactivex.Flowable<BaseResult<Object>> disbandPlayTeam(int roomNo, int captainId) {
        return HttpManager.getInstance().getApiService().disbandPlayTeam(UrlUtils.getHostUrl("disband_play_team"), roomNo, captainId);
    }

    /**
     * The four Strings reach the service in declared order, teamType, teamLevel, teamTag,
     * teamDesc; swapping any two still compiles but sends the values into the wrong fields.
     */
    public static io.reactivex.Flowable<BaseResult<Object>> createTeam(int roomId, int captainLevel, String teamType, String teamLevel, String teamTag, String teamDesc) {
        return HttpManager.getInstance().getApiService().createTeam(UrlUtils.getHostUrl("create_team"), roomId, captainLevel, teamType, teamLevel, teamTag, teamDesc);
    }

    /**
     * searchRoomsCall is the service method behind the key search_rooms; keyword and p1 follow the
     * url in that order and the observer gets a RoomsInfo.
     */
    public static void searchRooms(String keyword, int p1, ApiObserver<RoomsInfo> observer) {
        HttpManager.getInstance().getApiService().searchRoomsCall(UrlUtils.getHostUrl("search_rooms"), keyword, p1)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * tagId is the only argument after the url; the list of TeamTypeBean returns raw in
     * BaseResult.
     */
    public static io.reactivex.Flowable<BaseResult<List<TeamTypeBean>>> getTeamType(int tagId) {
        return HttpManager.getInstance().getApiService().getTeamType(UrlUtils.getHostUrl("get_team_type"), tagId);
    }

    /** The static resources (gifts, banners, versions, ...) whose section query the url carries. */
    public static void requestStaticResource(String url, ApiObserver<com.jalvetor.mutter.common.bean.StaticStateResourceBean> observer) {
        // Unlike the rest of the class, the url comes from the caller and no key lookup happens
        // here, so the caller must supply the complete address.
        HttpManager.getInstance().getApiService().getStaticResources(url)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /** The app's certificate (PemInfo) to check the installed version against. */
    public static void requestPemInfo(String url, ApiObserver<com.jalvetor.mutter.common.bean.PemInfo> observer) {
        // Also takes the full url from the caller; the pipeline after the service call is the same
        // map, compose and subscribe chain.
        HttpManager.getInstance().getApiService().getPemInfo(url)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * Observer-style with no arguments; the mapped value handed to the observer is a
     * RechargeWindowBean.
     */
    public static void getFirstRechargeWindow(ApiObserver<RechargeWindowBean> observer) {
        HttpManager.getInstance().getApiService().getFirstRechargeWindow(UrlUtils.getHostUrl("get_first_recharge_window"))
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * micId and micState are ints and toUserId is a String, forwarded in that order.
     */
    public static io.reactivex.Flowable<BaseResult<Object>> sendMicMessage(int micId, int micState, String toUserId) {
        return HttpManager.getInstance().getApiService().sendMicMessage(UrlUtils.getHostUrl("send_mic_message"), micId, micState, toUserId);
    }

    /**
     * locked is an int forwarded unchanged; this method accepts any value, not only 0 or 1.
     */
    public static io.reactivex.Flowable<BaseResult<Object>> requestMicLock(int roomId, int locked) {
        return HttpManager.getInstance().getApiService().requestMicLock(UrlUtils.getHostUrl("request_mic_lock"), roomId, locked);
    }

    public static io.reactivex.Flowable<BaseResult<Object>> requestMicClose(int roomId) {
        return HttpManager.getInstance().getApiService().requestMicClose(UrlUtils.getHostUrl("request_mic_close"), roomId);
    }

    /**
     * Returns the game's user list for roomId as RoomGameUserListBean, unmapped.
     */
    public static io.reactivex.Flowable<BaseResult<RoomGameUserListBean>> getRoomGameUserList(int roomId) {
        return HttpManager.getInstance().getApiService().getRoomGameUserList(UrlUtils.getHostUrl("get_room_game_user_list"), roomId);
    }

    public static io.reactivex.Flowable<BaseResult<Object>> outRoomGame(int roomId) {
        return HttpManager.getInstance().getApiService().outRoomGame(UrlUtils.getHostUrl("out_room_game"), roomId);
    }

    /**
     * The key is "get_room_qrcode"; the reply type is RoomQRCodeBean.
     */
    public static io.reactivex.Flowable<BaseResult<RoomQRCodeBean>> getRoomQRCode(int roomId) {
        return HttpManager.getInstance().getApiService().getRoomQRCode(UrlUtils.getHostUrl("get_room_qrcode"), roomId);
    }

    /**
     * Reply is a list of RoomCooperativeCombatBean and may be empty.
     */
    public static io.reactivex.Flowable<BaseResult<List<RoomCooperativeCombatBean>>> getCombatTeam(int roomId) {
        return HttpManager.getInstance().getApiService().getCombatTeam(UrlUtils.getHostUrl("get_combat_team"), roomId);
    }

    /**
     * Takes roomNo rather than roomId, matching the team calls; both are plain ints to this
     * method.
     */
    public static io.reactivex.Flowable<BaseResult<Object>> startPlay(int roomNo) {
        return HttpManager.getInstance().getApiService().startPlay(UrlUtils.getHostUrl("start_play"), roomNo);
    }

    /**
     * The service method is getOnlineFriendsCall; the observer receives List<OnlineFriendsBean>,
     * the same type as getPlayingFriends.
     */
    public static void getOnlineFriends(ApiObserver<List<OnlineFriendsBean>> observer) {
        HttpManager.getInstance().getApiService().getOnlineFriendsCall(UrlUtils.getHostUrl("get_online_friends"))
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * Payload typed Object, so the gift data has to be read or cast by the caller.
     */
    public static io.reactivex.Flowable<BaseResult<Object>> getGiftData(int roomId) {
        return HttpManager.getInstance().getApiService().getGiftData(UrlUtils.getHostUrl("get_gift_data"), roomId);
    }

    /**
     * Differs from getOnlineFriends: it returns a stream of List<UserInfo> instead of subscribing
     * an observer to OnlineFriendsBean.
     */
    public static io.reactivex.Flowable<BaseResult<List<UserInfo>>> getOnlineFriendList() {
        return HttpManager.getInstance().getApiService().getOnlineFriendList(UrlUtils.getHostUrl("get_online_friend_list"));
    }

    public static io.reactivex.Flowable<BaseResult<Object>> sendMSCheck(int toUserId) {
        return HttpManager.getInstance().getApiService().sendMSCheck(UrlUtils.getHostUrl("send_mscheck"), toUserId);
    }

    /**
     * clanIdOrName is one String sent as given; this method does not tell ids from names.
     */
    public static io.reactivex.Flowable<BaseResult<SearchClanInfoBean>> searchClan(String clanIdOrName) {
        return HttpManager.getInstance().getApiService().searchClan(UrlUtils.getHostUrl("search_clan"), clanIdOrName);
    }

    /**
     * createClan and updateClan take identical parameters, (clanId, clanHeadPic, clanName,
     * clanAnnouncement), and differ only in key and service method.
     */
    public static io.reactivex.Flowable<BaseResult<Object>> createClan(int clanId, String clanHeadPic, String clanName, String clanAnnouncement) {
        return HttpManager.getInstance().getApiService().createClan(UrlUtils.getHostUrl("create_clan"), clanId, clanHeadPic, clanName, clanAnnouncement);
    }

    public static io.reactivex.Flowable<BaseResult<Object>> updateClan(int clanId, String clanHeadPic, String clanName, String clanAnnouncement) {
        return HttpManager.getInstance().getApiService().updateClan(UrlUtils.getHostUrl("update_clan"), clanId, clanHeadPic, clanName, clanAnnouncement);
    }

    public static io.reactivex.Flowable<BaseResult<Object>> disbandClan(int clanId) {
        return HttpManager.getInstance().getApiService().disbandClan(UrlUtils.getHostUrl("disband_clan"), clanId);
    }

    /**
     * Returns an Observable, not a Flowable, so callers must use Observable operators and
     * transformers on it; listIndex, pageSize and rankType follow the url in that order.
     */
    public static io.reactivex.Observable<BaseResult<ClanListBean>> getClanList(int listIndex, int pageSize, int rankType) {
        return HttpManager.getInstance().getApiService().getClanList(UrlUtils.getHostUrl("get_clan_list"), listIndex, pageSize, rankType);
    }

    /**
     * Also an Observable; requestType is forwarded as an int with clanId before it.
     */
    public static io.reactivex.Observable<BaseResult<Object>> requestClanMember(int clanId, int requestType) {
        return HttpManager.getInstance().getApiService().requestClanMember(UrlUtils.getHostUrl("request_clan_member"), clanId, requestType);
    }

    /**
     * Four arguments after the url in declared order: type, extern, clanId, toUserId.
     */
    public static io.reactivex.Flowable<BaseResult<Object>> getClanInvite(int type, String extern, int clanId, int toUserId) {
        return HttpManager.getInstance().getApiService().getClanInvite(UrlUtils.getHostUrl("get_clan_invite"), type, extern, clanId, toUserId);
    }

    /**
     * p0 is a long here, unlike most ids in this class; the observer receives a RoomsInfo.
     */
    public static void getFollowRooms(long p0, ApiObserver<RoomsInfo> observer) {
        HttpManager.getInstance().getApiService().getFollowRooms(UrlUtils.getHostUrl("get_follow_rooms"), p0)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * roomId is a String in this method although other methods take it as an int; p1 follows it
     * unchanged.
     */
    public static void fetchRoomInfo(String roomId, int p1, ApiObserver<RoomsInfo> observer) {
        HttpManager.getInstance().getApiService().fetchRoomInfo(UrlUtils.getHostUrl("fetch_room_info"), roomId, p1)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * Same shape as searchRooms, String then int then observer, but a different key ("search") and
     * service method.
     */
    public static void search(String searchText, int p1, ApiObserver<RoomsInfo> observer) {
        HttpManager.getInstance().getApiService().search(UrlUtils.getHostUrl("search"), searchText, p1)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * The observer is typed on FirstRechargeState, named in full because it is not imported.
     */
    public static void fetchFirstRecharge(ApiObserver<com.jalvetor.mutter.ui.home.bean.FirstRechargeState> observer) {
        HttpManager.getInstance().getApiService().fetchFirstRecharge(UrlUtils.getHostUrl("fetch_first_recharge"))
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * lastId is a double and sex an int; both reach the service unchanged.
     */
    public static io.reactivex.Flowable<BaseResult<HomeSeekFriendBean>> getRecommendFriendList(double lastId, int sex) {
        return HttpManager.getInstance().getApiService().getRecommendFriendList(UrlUtils.getHostUrl("get_recommend_friend_list"), lastId, sex);
    }

    public static io.reactivex.Flowable<BaseResult<Object>> recommendMatchUser(int toUserId) {
        return HttpManager.getInstance().getApiService().recommendMatchUser(UrlUtils.getHostUrl("recommend_match_user"), toUserId);
    }

    /**
     * No arguments; the reply is a SuperStarRankIteamBean, spelled as it stands.
     */
    public static io.reactivex.Flowable<BaseResult<SuperStarRankIteamBean>> getRank() {
        return HttpManager.getInstance().getApiService().getRank(UrlUtils.getHostUrl("get_rank"));
    }

    /**
     * gender is the only argument after the url; the observer receives List<UserSimpleBean>.
     */
    public static void getUserSimpleList(int gender, ApiObserver<List<UserSimpleBean>> observer) {
        HttpManager.getInstance().getApiService().getUserSimpleList(UrlUtils.getHostUrl("get_user_simple_list"), gender)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * Six arguments follow the url in declared order, sort, page, refresh, tag, etag, p5; tag and
     * etag are both Strings, so swapping them compiles but sends them to the wrong fields.
     */
    public static void getRoomListPage(int sort, int page, boolean refresh, String tag, String etag, int p5, ApiObserver<RoomsInfo> observer) {
        HttpManager.getInstance().getApiService().getRoomListPage(UrlUtils.getHostUrl("get_room_list_page"), sort, page, refresh, tag, etag, p5)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * botHouseTag is a long and goes to the service as the only argument after the url.
     */
    public static void getRoomById(long botHouseTag, ApiObserver<RoomsInfo> observer) {
        HttpManager.getInstance().getApiService().getRoomById(UrlUtils.getHostUrl("get_room_by_id"), botHouseTag)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    public static void getCpRankList(ApiObserver<List<NewCpRankBean>> observer) {
        HttpManager.getInstance().getApiService().getCpRankList(UrlUtils.getHostUrl("get_cp_rank_list"))
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * The four int ids go in declared order, roomId, roomUserId, uid, enterUid; the observer is
     * typed on Object, so it learns only that the call finished or failed.
     */
    public static void reportRoomError(int roomId, int roomUserId, int uid, int enterUid, ApiObserver<Object> observer) {
        HttpManager.getInstance().getApiService().reportRoomError(UrlUtils.getHostUrl("report_room_error"), roomId, roomUserId, uid, enterUid)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * Both lists are passed by reference with no copy or check in this method; whatever the caller
     * changes before the request is built is what gets sent.
     */
    public static void reportMicOrderError(int roomId, int roomUserId, List<Mic> oldList, List<Mic> newList, ApiObserver<Object> observer) {
        HttpManager.getInstance().getApiService().reportMicOrderError(UrlUtils.getHostUrl("report_mic_order_error"), roomId, roomUserId, oldList, newList)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * The last observer-style call: start and size are ints, isStart a boolean, category and
     * roomIds Strings and upperCategory an int, all forwarded in this order.
     */
    public static void getRoomList(int start, int size, boolean isStart, String category, String roomIds, int upperCategory, ApiObserver<RoomsInfo> observer) {
        HttpManager.getInstance().getApiService().getRoomList(UrlUtils.getHostUrl("get_room_list"), start, size, isStart, category, roomIds, upperCategory)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }
}
