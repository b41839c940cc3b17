/*
 * Sends the voice-room client's requests to the server through static helpers that keep no state
 * of their own. Most methods resolve the URL for an action key with UrlUtils.getHostUrl and call
 * the matching HttpManager API service method. They then pass the response through
 * HttpManager.BaseBeanMapper, apply the ApiSchedulers transformer and subscribe the caller's
 * observer. Three methods return the service Flowable untouched for the caller to finish. Uploads
 * build multipart forms whose file part is wrapped in a ProgressRequestBody tied to the same
 * listener. Many payloads embed a user snapshot from toUserJson, which also reads the current room
 * from RoomController, so results depend on that shared room state at call time.
 */
package com.jalvetor.mutter.network.api;

import ai.zile.app.base.retrofit.BaseResult;

import android.text.TextUtils;

import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.callback.BaseObserver;
import com.jalvetor.mutter.avatar.HttpManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.net.progress.ProgressRequestBody;
import com.jalvetor.mutter.net.scheduler.ApiSchedulers;
import com.jalvetor.mutter.manage.api.bean.CacheUserAgreeBean;
import com.jalvetor.mutter.manage.api.bean.PageInfoBean;
import com.jalvetor.mutter.manage.api.bean.RoomMicReportRequestBean;
import com.jalvetor.mutter.manage.api.bean.StayAliveRespBean;
import com.jalvetor.mutter.manage.bean.BottomBarRedDotBean;
import com.jalvetor.mutter.manage.bean.ClanTaskMessage;
import com.jalvetor.mutter.manage.bean.SongInfo;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.manager.SharedIntState;
import com.jalvetor.mutter.ui.cp.bean.ConclusionApplyInfo;
import com.jalvetor.mutter.ui.home.activity.chatlobby.bean.ChatroomRedPackSendBean;
import com.jalvetor.mutter.ui.home.bean.ChatRoomHomeInfo;
import com.jalvetor.mutter.ui.home.bean.RoomTopSingerBean;
import com.jalvetor.mutter.ui.home.bean.RoomsInfo;
import com.jalvetor.mutter.ui.personalcenter.bean.LuckGoodsInfoPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.NobleHotBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.AtUser;
import com.jalvetor.mutter.ui.room.bean.ClanGashaponInfo;
import com.jalvetor.mutter.ui.room.bean.MusicBean;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomContract;
import com.jalvetor.mutter.ui.room.bean.RoomHourBean;
import com.jalvetor.mutter.ui.room.bean.RoomVipCardUserInfo;
import com.jalvetor.mutter.ui.room.bean.resp.MikeInfoListSfBean;
import com.jalvetor.mutter.ui.room.bean.resp.RoomBglListBean;
import com.jalvetor.mutter.ui.room.bean.resp.RoomStartInfo;
import com.jalvetor.mutter.ui.room.bean.resp.TalkGroupInfoBean;
import com.jalvetor.mutter.ui.room.bean.resp.UserGiftTimesInfoBean;
import com.jalvetor.mutter.ui.room.bean.resp.UserInfoPageSfBean;
import com.jalvetor.mutter.ui.room.bean.resp.UserInfoSfBean;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.view.span.AtUserInfo;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音房接口工具类
 */
public class RoomApiRequests {

    /**
     * 上传音乐文件
     */
    public static void uploadMusicInfo(SongInfo songInfo, final BaseObserver<Object> listener) {
        // The action key must match an entry UrlUtils.getHostUrl knows exactly, as in every method
        // here. The song's name, singer, duration and size go as separate service arguments, and
        // only the file bytes travel in the multipart body.
        String action ="music_info_save";
        String url = UrlUtils.getHostUrl(action);

        // The file is always labelled application/octet-stream whatever its real format. The only
        // hint of the audio type the server gets is the extension in the generated part file name
        // below.
        MediaType MEDIA_TYPE_MARKDOWN
                = MediaType.parse("application/octet-stream");
        // songInfo.getPath() must name a local file. OkHttp's file body reads the file only when
        // the request is written, so a missing or unreadable file shows up then, not at this line.
        File file = new File(songInfo.getPath());
        RequestBody fileBody = RequestBody.create(MEDIA_TYPE_MARKDOWN, file);
        // The same listener that receives the mapped result is handed to the progress wrapper, so
        // one observer serves both roles for this upload.
        ProgressRequestBody progressBody = new ProgressRequestBody<>(fileBody, listener);

        // Only the extension of the original name survives. The base name is replaced below, so
        // the server never sees the local file name.
        String fileName = file.getName();
        String extension = ".mp3";
        // Extension rule traced: "love.flac" has its last dot at 4 and length 9, so 4 < 8 holds
        // and ".flac" is kept. "song." (dot last) and "README" (index -1) both keep the default
        // ".mp3".
        if (!TextUtils.isEmpty(fileName)){
            int index = fileName.lastIndexOf(".");
            if (index>-1&&index<fileName.length()-1){
                extension = fileName.substring(index);
                // A second fallback to ".mp3", applied after the substring is taken.
                if (TextUtils.isEmpty(extension)||extension.length()<=1){
                    extension = ".mp3";
                }
            }
        }
        // The sent name is the current millisecond count plus the chosen extension. Two uploads in
        // the same millisecond with the same extension therefore carry identical part file names.
        fileName = System.currentTimeMillis()+extension;
        // musicFiles is the form field under which the file is sent. The body type is set to
        // multipart/form-data before build.
        MultipartBody requestBody = new MultipartBody.Builder()
                .addFormDataPart("musicFiles", fileName, progressBody)
                .setType(MultipartBody.FORM)
                .build();

        // The four metadata values are read from songInfo at call time and passed in this order
        // before the body. The service method's parameter order must match it.
        HttpManager.getInstance().getApiService().saveMusicInfo(url,songInfo.getName()
                ,songInfo.getSinger(),songInfo.getDuration(),songInfo.getSize(),requestBody)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }

    /**
     * 上传语音房间背景
     */
    public static void updateRoomBackground(int roomNo, File file, final BaseObserver<Object> listener) {
        // roomNo is sent as a decimal text part beside the image part in one multipart form.
        String action ="voice_update_background";
        String url = UrlUtils.getHostUrl(action);
        // Always declared image/jpg. file must not be null, because getName() is called on it for
        // the part's file name.
        RequestBody imgfile = RequestBody.create(MediaType.parse("image/jpg"), file);
        ProgressRequestBody progressBody = new ProgressRequestBody<>(imgfile, listener);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Plain string concatenation turns the int into text, so room 1024 is sent as "1024".
        builder.addFormDataPart("roomNo", roomNo + "");
        builder.addFormDataPart("roomImg", file.getName(), progressBody);
        builder.setType(MultipartBody.FORM);
        MultipartBody requestBody = builder.build();

        // The listener gets progress through the wrapped body and the outcome through this
        // subscription.
        HttpManager.getInstance().getApiService().updateVoiceBackground(url,requestBody)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }

    /**
     * 获取房间热度
     * @param roomNo 房间号
     */
    public static void getRoomHotList(int roomNo, final ApiObserver<String> listener){
        // Only the room number is sent. The listener receives the mapped String result.
        String url = UrlUtils.getHostUrl("get_room_hot");
        HttpManager.getInstance().getApiService().getRoomHot(url,roomNo)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }

    /**
     * 获取房间任务入口数据
     * @param roomId 房间id
     * @param taskId 入口任务id
     */
    public static void getClanTaskEnterInfo(int roomId, int taskId, final ApiObserver<ClanTaskMessage> listener){
        String url = UrlUtils.getHostUrl("clan_task_enter_info");
        // roomId and taskId are both ints and are forwarded in this order. Swapping them at a call
        // site would still compile.
        HttpManager.getInstance().getApiService().getClanTaskEnterInfo(url,roomId,taskId)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }


    /**
     * 获取房间底部tab列表红点
     */
    public static void getRedDotList(final ApiObserver<BottomBarRedDotBean> listener){
        String url = UrlUtils.getHostUrl("getRedDotList");
        // Takes no room arguments: the id and type come from the RoomController singleton when
        // this runs. Call it only once that controller holds the room the red dots are wanted for.
        HttpManager.getInstance().getApiService().getRedDotList(url,RoomController.getInstance().getRoomId(),RoomController.getInstance().getRoomType())
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }


    /**
     * 获取房间小时数据
     */
    public static void roomHourRep(int roomId, final ApiObserver<RoomHourBean> listener){
        String url = UrlUtils.getHostUrl("getRoomHourData");
        // One request per call for the given roomId. Nothing is cached here, so each call hits the
        // server again.
        HttpManager.getInstance().getApiService().getRoomHourData(url,roomId)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }


    /**
     * 用户浏览记录上报
     */
    public static void roomLiveUserReRep(int roomId, int uid, final ApiObserver<Object> listener){
        String url = UrlUtils.getHostUrl("user_look_record_report");
        // roomId and uid are forwarded as given. The listener only learns whether the report went
        // through.
        HttpManager.getInstance().getApiService().reportUserLookRecord(url,roomId,uid)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }

    /**
     * 获取语音房间信息
     * @param uid 用户id
     * @param type 类型
     */
    public static void getVoiceInfo(int uid, int type, final ApiObserver<Room> listener){
        String action ="voice_info";
        String url = UrlUtils.getHostUrl(action);
        // uid and type are forwarded unchanged. The listener receives a Room built from the mapped
        // response.
        HttpManager.getInstance().getApiService().getVoiceInfo(url,uid,type)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }

    /**
     * 麦位拉黑上报
     */
    public static void reportVoiceBlackMike(int roomId, int uid, int type, int position, int micIndex, final ApiObserver<Object> listener) {
        String action ="voice_black_mike_report";
        String url = UrlUtils.getHostUrl(action);

        // Five ints go in this order: roomId, uid, type, position, micIndex. Because they share a
        // type, a reordering in the service signature would compile silently.
        HttpManager.getInstance().getApiService().reportVoiceBlackMike(url,roomId,uid,type,position,micIndex)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);

    }

    /**
     * 获取用户信息
     * @param roomId 房间号
     * @param uid 用户id
     * @param micIndex 麦位号
     */
    public static void getVoiceUser(int roomId, int uid, int micIndex, final  ApiObserver<UserInfoSfBean> listener){
        String action ="voice_user";
        String url = UrlUtils.getHostUrl(action);
        // micIndex goes with the ids so the server can answer for the user as seen from a given
        // seat.
        HttpManager.getInstance().getApiService().getVoiceUser(url,roomId,uid,micIndex)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }

    /**
     * 房间用户列表
     * @param roomId 房间id
     * @param page 页码
     * @param pageSize 每页条数
     */
    public static void getVoiceUserList(int roomId, int page, int pageSize, int withMike,final ApiObserver<UserInfoPageSfBean> listener){
        String action ="voice_user_list";
        String url = UrlUtils.getHostUrl(action);
        // withMike is forwarded beside the paging pair. page and pageSize are not checked here, so
        // zero or negative values reach the server as given.
        HttpManager.getInstance().getApiService().getVoiceUserList(url,roomId,page,pageSize,withMike)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }

    /**
     * 获取房间贵宾卡列表
     */
    public static void getVipCardList(int roomId, final ApiObserver<RoomVipCardUserInfo> listener){
        String action ="vip_card_list";
        String url = UrlUtils.getHostUrl(action);
        // The listener receives a RoomVipCardUserInfo for this roomId.
        HttpManager.getInstance().getApiService().getVipCardList(url,roomId)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }

    /**
     * 获取房间榜单
     * @param roomId 房间id
     * @param timeType 时间类型
     */
    public static void getVoiceSongRank(int roomId, int timeType,final ApiObserver<RoomTopSingerBean> listener){
        String action ="voice_song_get_rank";
        String url = UrlUtils.getHostUrl(action);
        // timeType is forwarded without checking. Its allowed values are decided by the server.
        HttpManager.getInstance().getApiService().getVoiceSongRank(url,roomId,timeType)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }

    /**
     * 获取周榜礼物id列表
     */
    public static void getRankWeekGoodsList(final ApiObserver<List<Integer>> listener){
        String action ="rank_week_goods_list";
        String url = UrlUtils.getHostUrl(action);
        // Takes no parameters besides the listener. The result is a list of integer ids.
        HttpManager.getInstance().getApiService().getRankWeekGoodsList(url)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }
    /**
     * 邀请进入语音房
     * @param roomNo 房间号
     * @param inviter 邀请者
     */
    public static void inviteToVoice(int roomNo, String roomName, String roomCover,UserInfo inviter, final ApiObserver<Room> listener){
        String action ="voice_invitation";
        String url = UrlUtils.getHostUrl(action);


        // The inviter is flattened to a JSON string by toUserJsonString. That snapshot also
        // carries the VIP card of the room RoomController currently holds, which need not be
        // roomNo.
        HttpManager.getInstance().getApiService().inviteToVoice(url, roomNo,roomName,roomCover,toUserJsonString(inviter))
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }

    /**
     * 邀请用户上麦
     * @param roomNo 房间号
     * @param userId 用户id
     * @param invitee 被邀请者
     */
    public static void inviteToMicrophone(int roomNo,int userId,UserInfo invitee,int position, final ApiObserver listener){
        String action ="voice_microphone_invite";
        String url = UrlUtils.getHostUrl(action);
        // invitee is dereferenced twice, once for its uid as a separate argument and once for the
        // snapshot, so it must not be null. position is the seat the invitation targets.
        HttpManager.getInstance().getApiService().inviteToMicrophone(url, roomNo,userId,invitee.getUid(),position,toUserJsonString(invitee))
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }

    /**
     * 加入语音房间
     * @param userId 用户id
     * @param roomNo 房间号
     * @param roomType 房间类型
     */
    public static void joinVoice(int userId, int roomNo, String roomName, String musicId, String musicName, int musicDuration, int roomType, final UserInfo userInfo,final ApiObserver<Object> listener){
        String action ="voice_join";
        final String url = UrlUtils.getHostUrl(action);
        // All eight plain arguments are forwarded in declaration order, then the joining user's
        // snapshot. The listener only learns success or failure.
        HttpManager.getInstance().getApiService().joinVoice(url, userId,roomNo,roomName,musicId,musicName,musicDuration,roomType,toUserJsonString(userInfo))
                    .map(new HttpManager.BaseBeanMapper<>())
                    .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }

    /**
     * 保证语音房在线
     */
    public static void keepVoiceAlive(int userId, int roomNo, int type, final ApiObserver<StayAliveRespBean> listener){
        String action ="voice_keep";
        final String url = UrlUtils.getHostUrl(action);
        // Sends a single request per call. Any repetition to keep the user present is driven by
        // the caller, which receives a StayAliveRespBean each time.
        HttpManager.getInstance().getApiService().keepVoice(url, userId,roomNo,type,"")
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }

    /**
     * 踢人下麦
     * @param roomNo 房间号
     * @param userId 用户id
     * @param dstUser 目标用户
     */
    public static void kickFromMicrophone(int roomNo,int userId, UserInfo dstUser, final ApiObserver listener){
        String action ="voice_microphone_kick";
        String url = UrlUtils.getHostUrl(action);
        // Unlike most calls, the target is wrapped in a one-element array, so the last argument is
        // JSON array text such as [{"userId":...}]. dstUser must not be null since its uid is also
        // read.
        HttpManager.getInstance().getApiService().kickFromMicrophone(url, roomNo,userId,dstUser.getUid(),toUsersJsonString(new UserInfo[]{dstUser}))
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }

    private static String toUsersJsonString(UserInfo[] users) {
        // Serialises each user with toUserJson and keeps array order, so element 0 is the first
        // user passed. An empty array gives "[]", and a null array or null element throws.
        JSONArray userArray = new JSONArray();
        for (UserInfo user : users) {
            userArray.put(toUserJson(user));
        }
        return userArray.toString();
    }

    /**
     * 踢出语音房
     * @param roomNo 目标房间号
     * @param userId 用户id
     * @param kicker 踢人发起者
     * @param kickMinutes 踢人时长
     */
    public static void kickFromVoice(int roomNo, int userId,UserInfo kicker, long kickMinutes, final ApiObserver listener){
        String action ="voice_kick";
        String url = UrlUtils.getHostUrl(action);
        // The kicker, not the kicked user, fills both the separate uid argument and the
        // one-element JSON array. kickMinutes is a long passed through unchanged.
        HttpManager.getInstance().getApiService().kickFromVoice(url, roomNo,userId,kicker.getUid(),kickMinutes,toUsersJsonString(new UserInfo[]{kicker}))
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }

    /**
     * 离开语音房间
     */
    public static void leaveVoice(int roomNo, int userId, UserInfo dstUser,final ApiObserver listener){
        String action ="voice_out";
        String url = UrlUtils.getHostUrl(action);
        // dstUser's snapshot is sent as one JSON object rather than an array, unlike the kick
        // calls.
        HttpManager.getInstance().getApiService().leaveVoice(url, roomNo,userId,toUserJsonString(dstUser))
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }

    /**
     * 获取语音房被封用户列表
     * @param roomNo 房间号
     */
    public static void getVoiceUserBlackList(int roomNo, String uid, long time, int page, int pageSize, final ApiObserver<List<UserInfoSfBean>> listener){
        String action ="voice_user_black_list";
        String url = UrlUtils.getHostUrl(action);
        // Here uid is a String and time a long, both forwarded unchanged with the paging pair.
        HttpManager.getInstance().getApiService().getVoiceUserBlackList(url,roomNo,uid,time,page,pageSize)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }



    /**
     * 获取语音房间播放列表
     * @param roomNo 目标房间号
     * @param userId 用户id
     */
    public static void getVoicePlayList(int roomNo, String userId, final ApiObserver<List<RoomStartInfo>> listener) {
        String action = "voice_paly_list";
        String url = UrlUtils.getHostUrl(action);
        // userId is a String in this call, while most sibling calls take an int.
        HttpManager.getInstance().getApiService().getVoicePlayList(url,roomNo,userId)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);

    }

    /**
     * 获取语音房端麦列表
     * @param roomNo 目标房间号
     * @param userId 用户id
     */
    public static void getVoiceTalkList(int roomNo, int userId, final ApiObserver<List<TalkGroupInfoBean>> listener) {
        String action = "voice_talk_list";
        String url = UrlUtils.getHostUrl(action);
        // roomNo and userId are forwarded as ints. The listener receives the list of talk groups.
        HttpManager.getInstance().getApiService().getVoiceTalkList(url,roomNo,userId)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);

    }

    /**
     * 麦位锁住
     * @param roomNo 目标房间号
     * @param userId 用户id
     * @param status 状态
     */
    public static void lockMicrophone(int roomNo, int userId, int status, final ApiObserver listener) {
        String action = "voice_microphone_lock";
        String url = UrlUtils.getHostUrl(action);
        // status is forwarded as given. Unlocking goes through a separate action key, not through
        // a different status here.
        HttpManager.getInstance().getApiService().lockMicrophone(url,roomNo,userId,status,"")
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);

    }


    /**
     * 获取抽奖次数
     */
    public static void getLuckTimes(int userId, final ApiObserver<UserGiftTimesInfoBean> listener){
        String action ="luck_times";
        String url  = String.format(UrlUtils.getHostUrl(action));
        // Only userId is sent. The listener receives UserGiftTimesInfoBean.
        HttpManager.getInstance().getApiService().getLuckTimes(url, userId)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }

    /**
     * 抽中礼物列表
     * @param userId 用户id
     * @param page 页码
     * @param pageSize 每页条数
     */
    public static void getLuckUserHistory(int userId,int page,int pageSize, final ApiObserver<PageInfoBean<LuckGoodsInfoPerBean>> listener){
        String action ="luck_user_history";

        String url  = String.format(UrlUtils.getHostUrl(action));
        // page and pageSize are forwarded unchanged. The result arrives wrapped in PageInfoBean.
        HttpManager.getInstance().getApiService().getLuckUserHistory(url, userId,page,pageSize)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }

    /**
     * 语音房间禁言某人
     * @param roomNo 目标房间号
     * @param userId 用户id
     * @param banTime 禁言时长
     * @param source 禁言发起者
     * @param target 被禁言者
     */
    public static void banVoiceMessage(int roomNo, int userId, int attr, long banTime, UserInfo source, UserInfo target, final ApiObserver listener) {
        String action = "voice_message_ban";
        String url = UrlUtils.getHostUrl(action);
        // Both users go into one JSON array in the order [source, target]. That order is the only
        // thing in the payload telling the banning user from the banned one. attr is an int and
        // banTime a long, both forwarded as given.
        HttpManager.getInstance().getApiService().banVoiceMessage(url,roomNo,userId,attr,banTime,toUsersJsonString(new UserInfo[]{source, target}))
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }

    /**
     * 语音房间解除禁言某人
     * @param roomNo 目标房间号
     * @param userId 用户id
     * @param source 解除禁言发起者
     * @param target 被解禁言者
     */
    public static void unbanVoiceMessage(int roomNo, int userId,int attr, UserInfo source, UserInfo target, final ApiObserver listener) {
        String action = "voice_message_unban";
        String url = UrlUtils.getHostUrl(action);
        // Mirrors banVoiceMessage without a duration. It keeps the same [source, target] array
        // order.
        HttpManager.getInstance().getApiService().unbanVoiceMessage(url,roomNo,userId,attr,toUsersJsonString(new UserInfo[]{source, target}))
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }


    /**
     * 语音房间麦位禁言
     * @param roomNo 目标房间号
     * @param userId 用户id
     * @param attr  禁言类型
     */
    public static void banMicrophoneVoice(int roomNo, int userId,int attr, final ApiObserver listener) {
        String action = "voice_microphone_voice_ban";
        String url = UrlUtils.getHostUrl(action);
        // No user snapshot is sent here. attr is forwarded in the third slot after roomNo and
        // userId.
        HttpManager.getInstance().getApiService().banMicrophoneVoice(url,roomNo,userId,attr,"")
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }

    /**
     * 语音房间解除麦位禁言
     * @param roomNo 目标房间号
     * @param userId 用户id
     */
    public static void unbanMicrophoneVoice(int roomNo, int userId, int micIndex, final ApiObserver listener) {
        String action = "voice_microphone_voice_unban";
        String url = UrlUtils.getHostUrl(action);
        // Takes micIndex where the ban call takes attr. Both sit in the same third position of
        // their service calls.
        HttpManager.getInstance().getApiService().unbanMicrophoneVoice(url,roomNo,userId,micIndex,"")
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }


    /**
     * 更新语音房间音乐
     * @param roomId 房间号
     * @param userId 用户id
     */
    public static void updateVoiceMusic(int roomId, int userId, int type, String content, final ApiObserver listener) {
        String action ="voice_music";
        String url = UrlUtils.getHostUrl(action);
        // type and content are forwarded untouched. No JSON is built here, so content must already
        // be in the form the server expects.
        HttpManager.getInstance().getApiService().updateVoiceMusic(url,roomId,userId,type,content)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }

    /**
     * 语音房邀请上麦者后，上麦者拒绝
     * @param roomId 房间号
     * @param userId 用户id
     * @param invitee 邀请者
     */
    public static void refuseMicrophoneInvite(int roomId, int userId, UserInfo invitee, final ApiObserver listener) {
        String action ="voice_microphone_invite_refuse";
        String url = UrlUtils.getHostUrl(action);
        // The invitee snapshot is the only user data sent besides roomId and userId.
        HttpManager.getInstance().getApiService().refuseMicrophoneInvite(url,roomId,userId,toUserJsonString(invitee))
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }

    /**
     * 接受关系契约
     * @param cpCreator 发起者
     * @param contractId 关系类型
     * @param contractLevel 关系等级
     * @param cpReceiver 接受者
     */
    public static void receiveContractRelation( UserInfo cpCreator, String contractId, String contractLevel, UserInfo cpReceiver, final ApiObserver listener) {
        String action ="user_relation_contract_receive";
        String url = UrlUtils.getHostUrl(action);
        // Only two names are sent: key n gets the receiver's name and tn the creator's. A
        // JSONException is only printed, and the request still goes out with whatever keys were
        // already put.
        JSONObject json = new JSONObject();
        try {
            json.put("n", cpReceiver.getUserName());
            json.put("tn", cpCreator.getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the creator's uid travels as an id. The receiver appears solely by name in the
        // JSON, and both users must be non-null.
        HttpManager.getInstance().getApiService().receiveContractRelation(url,cpCreator.getUid(),contractId,contractLevel,json.toString())
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }
    /**
     * 解锁语音房间中被封禁的用户
     * @param roomNo 房间id
     * @param operator 操作者
     */
    public static void unkickVoice(int roomNo,String status, String key, UserInfo operator, final ApiObserver listener) {
        String action ="voice_unkick";
        String url = UrlUtils.getHostUrl(action);
        // status and key are opaque strings forwarded as given, followed by the operator's
        // snapshot.
        HttpManager.getInstance().getApiService().unkickVoice(url,roomNo,status,key,toUserJsonString(operator))
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }

    /**
     * 接受关系契约（IM端，type固定为"im"）
     * @param fromUser 发起者
     * @param contractId 关系类型
     * @param contractLevel 关系等级
     * @param toUser 接受者
     */
    public static void receiveContractRelationIm( UserInfo fromUser, String contractId, String contractLevel, UserInfo toUser, final ApiObserver listener) {
        String action ="user_relation_contract_receive";
        String url = UrlUtils.getHostUrl(action);
        // Same action key and n/tn layout as receiveContractRelation. Here fromUser takes the
        // creator's role and toUser the receiver's.
        JSONObject json = new JSONObject();
        try {
            json.put("n", toUser.getUserName());
            json.put("tn", fromUser.getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Goes through receiveContractRelationWithType, which adds the fixed type "im" as its last
        // argument.
        HttpManager.getInstance().getApiService().receiveContractRelationWithType(url,fromUser.getUid(),contractId,contractLevel,json.toString(),"im")
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }

    /**
     * 开始外部PK对战
     * @param roomNo 房间号
     */
    public static void startRoomExterPk(int roomNo, int checkScore, Integer pkCount, final ApiObserver<Object> listener){
        String action ="room_exter_pk_begin";
        String url = UrlUtils.getHostUrl(action);
        // checkScore and pkCount are forwarded. pkCount is a boxed Integer, so callers may pass it
        // as an object rather than a primitive.
        HttpManager.getInstance().getApiService().beginRoomExterPk(url,roomNo,checkScore,pkCount)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }


    /**
     * 申请端麦位
     * @param roomNo 房间号
     * @param type 操作类型
     * @param uid 操作者id
     */
    public static void applyVoiceTalk(int roomNo, int type, int uid, UserInfo userInfo, final ApiObserver listener){
        String action ="voice_talk_apply";
        String url = UrlUtils.getHostUrl(action);
        // type selects the operation and uid the acting user, with the userInfo snapshot appended
        // as JSON.
        HttpManager.getInstance().getApiService().applyVoiceTalk(url,roomNo,type,uid,toUserJsonString(userInfo))
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }

    /**
     * 清除麦位图片
     */
    public static void cleanMicrophonePic(int roomNo, String roomType, final ApiObserver<Object> listener){
        String action ="voice_clean_microphone_pic";
        String url = UrlUtils.getHostUrl(action);
        // roomType is a String here, unlike the int room types taken elsewhere.
        HttpManager.getInstance().getApiService().cleanMicrophonePic(url,roomNo,roomType)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }
    /**
     * 屏蔽麦位
     * @param roomNo 房间号
     * @param mikeIndex 麦位号
     * @param reason 屏蔽理由
     */
    public static void disableMicrophone(int roomNo, long mikeIndex, String reason, final ApiObserver<Object> listener){
        String action ="voice_disable_microphone";
        String url = UrlUtils.getHostUrl(action);
        // mikeIndex is a long here, and reason is a free-text string forwarded unchanged.
        HttpManager.getInstance().getApiService().disableMicrophone(url,roomNo,mikeIndex,reason)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }

    /**
     * 清除麦位名称
     * @param roomId 房间号
     * @param micIndex 麦位号
     */
    public static void cleanMicrophoneName(int roomId, String micIndex, final ApiObserver<Object> listener){
        String action ="voice_clean_microphone_name";
        String url = UrlUtils.getHostUrl(action);
        // micIndex is a String here; the caller converts it.
        HttpManager.getInstance().getApiService().cleanMicrophoneName(url,roomId,micIndex)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }

    /**
     * 发红包
     * @param roomId 房间id
     * @param totalAmount 钻石总数
     * @param redPackCnt 红包总份数
     * @param redPackBless 红包祝福语
     */
    public static io.reactivex.Flowable<BaseResult<ChatroomRedPackSendBean>> sendChatroomRedPack(int roomId, int totalAmount, int redPackCnt, String redPackBless){
        // Returns the service Flowable as is. No BaseBeanMapper, no scheduler transformer and no
        // subscription are applied, so the caller must add what it needs and subscribe itself.
        String action ="chatroom_red_pack_send";
        String url = UrlUtils.getHostUrl(action);
        return HttpManager.getInstance().getApiService()
                .sendChatroomRedPack(url,roomId,totalAmount,redPackCnt,redPackBless);
    }

    /**
     * 清除麦位火花
     * @param roomId 房间号
     * @param micIndex 麦位号
     */
    public static void cleanMicrophoneFire(int roomId, int micIndex, int position, String micType, final ApiObserver listener){
        String action ="voice_microphone_clean_fire";
        String url = UrlUtils.getHostUrl(action);
        // position and the String micType are forwarded after roomId and micIndex.
        HttpManager.getInstance().getApiService().cleanMicrophoneFire(url,roomId,micIndex,position,micType)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }

    /**
     * 麦位举报
     * @param bean 信息
     */
    public static void reportRoomMicrophone(RoomMicReportRequestBean bean, final ApiObserver<Object> listener){
        String action ="room_microphone_report";
        String url = UrlUtils.getHostUrl(action);
        // The request bean is passed whole; how its fields are encoded is left to the service
        // method.
        HttpManager.getInstance().getApiService().reportRoomMicrophone(url,bean)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }

    /**
     * 清除麦位星光
     * @param roomId 房间号
     * @param micIndex 麦位号
     */
    public static void cleanMicrophoneSilverlight(int roomId, int micIndex, int micType, String content, final ApiObserver listener){
        String action ="voice_microphone_clean_silverlight";
        String url = UrlUtils.getHostUrl(action);
        // micType is an int here, while cleanMicrophoneFire takes it as a String. content is
        // forwarded unchanged.
        HttpManager.getInstance().getApiService().cleanMicrophoneSilverlight(url,roomId,micIndex,micType,content)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }

    /**
     * 选择语音房间背景
     * @param roomNo 房间号
     * @param buttonId 背景id
     * @param status 状态
     */
    public static void chooseVoiceBackground(int roomNo, int buttonId, int status, final ApiObserver<Object> listener){
        String action ="voice_background_choice";
        String url = UrlUtils.getHostUrl(action);
        // buttonId picks the background and status is forwarded as given.
        HttpManager.getInstance().getApiService().chooseVoiceBackground(url,roomNo,buttonId,status)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }


    /**
     * 添加房间
     * @param roomName 房间名称
     * @param roomType 房间类型
     * @param tagIds 标签
     * @param desc 房间描述
     */
    public static void addVoice(String roomName, int roomType, String tagIds, String desc, int tags, int voiceBg, final ApiObserver<Object> listener){
        String action ="voice_add";
        String url = UrlUtils.getHostUrl(action);

        // Attributes go as a JSON object keyed by numeric strings. "1" holds roomName, "2" the
        // room type as text, "51" desc only when non-empty, and "112" and "113" tags and voiceBg
        // as text. Example: roomType 3, tags 0, voiceBg 7 and empty desc give
        // {"1":name,"2":"3","112":"0","113":"7"}.
        JSONObject json = new JSONObject();
        try {
            json.put("1", roomName);
            json.put("2", roomType + "");
            if(!TextUtils.isEmpty(desc))
                json.put("51", desc);
            json.put("112", tags + "");
            json.put("113", voiceBg + "");
        } catch (JSONException e) {
            // A JSONException is only printed, and the room is still requested with the keys put
            // so far.
            e.printStackTrace();
        }

        //创建RequestBody
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The whole attribute object travels as one text part named attributes.
        builder.addFormDataPart("attributes", json.toString());
        // tagIds is left out entirely when null or empty, rather than sent blank.
        if(!TextUtils.isEmpty(tagIds))
            builder.addFormDataPart("tagIds", tagIds);
        builder.setType(MultipartBody.FORM);
        MultipartBody requestBody = builder.build();
        // The body has no file part, yet it is still built as multipart/form-data.
        HttpManager.getInstance().getApiService().addVoice(url,requestBody)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }

    /**
     * 选择语音房间端麦位
     * @param roomNo 房间号
     * @param userId 操作者id
     * @param micType 操作类型
     */
    public static void selectTalk(int roomNo, int userId, int micType, UserInfo userInfo, final ApiObserver listener){
        String action ="voice_talk_select";
        String url = UrlUtils.getHostUrl(action);
        // micType picks the operation. The userInfo snapshot identifies the selected user in JSON
        // form.
        HttpManager.getInstance().getApiService().selectVoiceTalk(url,roomNo,userId,micType,toUserJsonString(userInfo))
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }

    /**
     * 获取聊天室消息
     * @param roomId 房间id
     * @param talk 消息
     */
    public static io.reactivex.Flowable<BaseResult<Object>> getChatRoomMessage(int roomId,
                                                                        String talk){
        String action ="chat_room_message";
        String url = UrlUtils.getHostUrl(action);
        // Shares the action key with sendChatRoomMessage but returns the unmapped Flowable. The
        // caller must subscribe, and handle threading and mapping itself.
        return HttpManager.getInstance().getApiService().getChatRoomMessage(url,roomId,talk);
    }

    /**
     * 发送聊天室消息
     * @param id 房间id
     * @param msgInfo 消息
     */
    public static void sendChatRoomMessage(int id,
                                           String msgInfo, final ApiObserver<Object> listener){
        String action ="chat_room_message";
        String url = UrlUtils.getHostUrl(action);
        // Same action key as the getter above, so both reach the same URL through different
        // service methods.
        HttpManager.getInstance().getApiService().sendChatRoomMessage(url,id,msgInfo)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }

    /**
     * 获取聊天室消息列表
     * @param id 房间id
     */
    public static io.reactivex.Flowable<BaseResult<ChatRoomHomeInfo>> getChatRoomMessageList(int
                                                                                           id){
        String action ="chat_room_message_list";
        String url = UrlUtils.getHostUrl(action);
        // Returned without mapping or scheduling, like the other Flowable-returning methods here.
        return  HttpManager.getInstance().getApiService()
                .getChatRoomMessageList(url,id);
    }

    /**
     * 送贵族热气球
     */
    public static void sendNobleHot(int roomNo,int type, final ApiObserver<Integer> listener){
        String action ="send_noble_hot";
        String url = UrlUtils.getHostUrl(action);
        // type is forwarded as given. The listener receives an Integer result.
        HttpManager.getInstance().getApiService().sendNobleHot(url,roomNo,type)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }

    /**
     * 获取家族房间横幅
     */
    public static void getClanRoomBanner(int roomNo, final ApiObserver<ClanGashaponInfo> listener){
        String action ="clan_room_banner";
        String url = UrlUtils.getHostUrl(action);
        // Only roomNo is sent. The listener receives ClanGashaponInfo.
        HttpManager.getInstance().getApiService().getClanRoomBanner(url,roomNo)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }

    /**
     * 发送语音房消息
     * @param roomNo 房间号
     * @param roomType 房间类型
     * @param content 内容
     * @param userInfo 用户信息
     * @param type 类型
     */
    public static void sendVoiceMessage(int roomNo, int roomType, int otherUid, int type, String content, String userInfo, int verifyRedPacket, int verifySensitiveWords, final ApiObserver<String> listener){
        String action ="voice_message";
        // Everything goes as text parts of one multipart form, and no file is attached.
        String url = UrlUtils.getHostUrl(action);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Each int becomes decimal text. Part names differ from parameter names: otherUid goes as
        // uid and userInfo as extern; userInfo must already be a JSON string.
        builder.addFormDataPart("roomNo", roomNo + "");
        builder.addFormDataPart("roomType", roomType + "");
        builder.addFormDataPart("uid", otherUid + "");
        builder.addFormDataPart("content", content);
        builder.addFormDataPart("type", type + "");
        builder.addFormDataPart("extern", userInfo);
        // verifyRedPacket is sent under activeFlag and verifySensitiveWords under from.
        builder.addFormDataPart("activeFlag", verifyRedPacket + "");
        builder.addFormDataPart("from", verifySensitiveWords + "");
        builder.setType(MultipartBody.FORM);
        MultipartBody requestBody = builder.build();
        HttpManager.getInstance().getApiService().sendVoiceMessage(url,requestBody)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }

    /**
     * 发送语音房消息，带守护角标类型
     * @param roomNo 房间号
     * @param roomType 房间类型
     * @param content 内容
     * @param userInfo 用户信息
     * @param type 类型
     */
    public static void sendVoiceMessageWithGuard(int roomNo, int roomType, UserInfo userInfo, int otherUid, int type, String content, final ApiObserver<String> listener) {
        // Starts from the standard user snapshot so the optional badge key can be added to the
        // same object.
        JSONObject jsonObject = toUserJson(userInfo);
        // 房间类型为6时附带角标类型
        if (RoomController.getInstance().getRoomType() == 6) {
            try {
                // SharedIntState's current value is read at send time. If the put fails, the
                // failure is only printed and the message still goes out without the badge key.
                jsonObject.put("radioGuardBadgeType", SharedIntState.INSTANCE.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
            // Fixed flags: 1 for verifyRedPacket (activeFlag) and 0 for verifySensitiveWords
            // (from). The extended snapshot becomes the extern part.
            sendVoiceMessage(roomNo, roomType, otherUid, type, content, jsonObject.toString(), 1,0, listener);
    }

    /**
     * 构建带申请消息的用户信息
     * @param userInfo 申请人信息
     * @param msg 申请消息
     */
    public static String buildApplyMessage(UserInfo userInfo,String msg){
        // Adds applyMessage to the standard snapshot. With Android's org.json a null msg removes
        // the key rather than writing null.
        JSONObject jsonObject = toUserJson(userInfo);
        try {
            jsonObject.put("applyMessage", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 发送语音房消息图片
     * @param roomNo 房间号
     * @param roomType 房间类型
     * @param userInfo 用户信息
     * @param file 文件
     */
    public static void uploadVoiceMessageImage(int roomNo, int roomType, UserInfo userInfo, int otherUid, int type, File file, final BaseObserver<String> listener){
        String action ="voice_message";
        // Uses the same voice_message action as sendVoiceMessage, but through the image service
        // method.
        final String url = UrlUtils.getHostUrl(action);
        RequestBody imgfile = RequestBody.create(MediaType.parse("image/jpg"), file);
        ProgressRequestBody progressBody = new ProgressRequestBody<>(imgfile, listener);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The image is the only part in the multipart body, under the field name img. The room,
        // user and flags go as separate service arguments.
        builder.addFormDataPart("img", file.getName(), progressBody);

        builder.setType(MultipartBody.FORM);
        MultipartBody requestBody = builder.build();
        // The message type is sent as the constant 3 and the flag as "1", with the user snapshot
        // passed as a string argument.
        HttpManager.getInstance().getApiService().sendVoiceImageMessage(url, roomNo, roomType, otherUid, 3, toUserJsonString(userInfo), "1", requestBody)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }

    /**
     * 搜索关系信物
     * @param roomNo 目标房间号
     */
    public static void searchContractGoods(int roomNo, final ApiObserver<ConclusionApplyInfo> listener){
        String action ="contract_goods_search";
        String url = UrlUtils.getHostUrl(action);
        // Only roomNo is sent. The listener receives ConclusionApplyInfo.
        HttpManager.getInstance().getApiService().searchContractGoods(url,roomNo)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }

    /**
     * 停止播放语音房间歌曲
     * @param roomNo 目标房间号
     * @param userId 用户id
     */
    public static void stopVoiceMusic(int roomNo, int userId, final ApiObserver listener) {
        String action = "voice_music_stop";
        String url = UrlUtils.getHostUrl(action);
        // Stopping is its own action key, separate from updateVoiceMusic.
        HttpManager.getInstance().getApiService().stopVoiceMusic(url,roomNo,userId,"")
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);

    }

    private static JSONObject toUserJson(UserInfo userInfo) {
        // Builds the user snapshot sent as extern or user JSON by most calls here. Every call
        // builds a fresh object, so results can be extended freely.
        JSONObject jsonObject = new JSONObject();
        try {
            // Several keys differ from the getter names: getNid goes under surfing, getUserName
            // under nickName, getAvatar under headPic, getCarId under car and getRoleType under
            // userType. Readers of this JSON depend on these exact keys.
            jsonObject.put("userId", userInfo.getUid());
            jsonObject.put("surfing", userInfo.getNid());
            jsonObject.put("nickName", userInfo.getUserName());
            jsonObject.put("headPic", userInfo.getAvatar());
            jsonObject.put("wealth", userInfo.getWealth());
            jsonObject.put("charm", userInfo.getCharm());
            jsonObject.put("birthday", userInfo.getBirthday());
            jsonObject.put("sex", userInfo.getSex());
            jsonObject.put("car", userInfo.getCarId());
            jsonObject.put("headgearId", userInfo.getHeadGearId());
            jsonObject.put("intro", userInfo.getIntro());
            jsonObject.put("userType", userInfo.getRoleType());
            jsonObject.put("newUser", userInfo.isNewUser());
            jsonObject.put("userLevel", userInfo.getUserLevel());
            jsonObject.put("riskLevel", userInfo.getRiskLevel());
            jsonObject.put("experience", userInfo.getExperience());
            jsonObject.put("entranceId", userInfo.getEntranceId());
            jsonObject.put("chatBubbleUrl", userInfo.getChatBubbleUrl());
            jsonObject.put("gameTitle", userInfo.getGameTitle());
            jsonObject.put("gameTitleName", userInfo.getGameTitleName());
            jsonObject.put("titleColor", userInfo.getTitleColor());
            jsonObject.put("titleNumImg", userInfo.getTitleNumImg());
            // duration is written only when positive, so zero or a negative value leaves the key
            // absent.
            if(userInfo.getDuration() > 0)
                jsonObject.put("duration",userInfo.getDuration());
           // Contacts are written only when the list is non-null. An empty list still produces
           // "cl":[].
           if (userInfo.getContactInfoList() != null) {
                JSONArray jsonArray = new JSONArray();
                for (CacheUserAgreeBean cacheUserAgreeBean : userInfo.getContactInfoList()) {
                    JSONObject object = new JSONObject();
                    // The uid written is whichever side of the relation is not this user. For user
                    // 10, an entry with uid 10 and toUid 20 writes 20, while one with uid 30
                    // writes 30.
                    if (cacheUserAgreeBean.getUid() != userInfo.getUid()) {
                        object.put("uid", cacheUserAgreeBean.getUid());
                    } else {
                        object.put("uid", cacheUserAgreeBean.getToUid());
                    }
                    // Relation type, level, create time, default flag and heartbeat value are
                    // copied as given under the short keys t, l, ct and the two long names.
                    object.put("t", cacheUserAgreeBean.getRelationType());
                    object.put("l", cacheUserAgreeBean.getRelationLevel());
                    object.put("ct", cacheUserAgreeBean.getCreateTime());
                    object.put("defaultContract", cacheUserAgreeBean.getDefaultContract());
                    object.put("heartbeatValue", cacheUserAgreeBean.getHeartbeatValue());
                    jsonArray.put(object);
                }
                jsonObject.put("cl", jsonArray);
            }
            // Noble info is included only when it exists and has a non-empty icon. A noble entry
            // without an icon is sent as if absent.
            if (userInfo.getNobleInfo() != null && !TextUtils.isEmpty(userInfo.getNobleInfo().nobleIcon)) {
                JSONObject obj = new JSONObject();
                {
                    obj.put("id", userInfo.getNobleInfo().id);
                    obj.put("userId", userInfo.getNobleInfo().userId);
                    obj.put("nobleType", userInfo.getNobleInfo().nobleType);
                    obj.put("nobleName", userInfo.getNobleInfo().nobleName);
                    obj.put("nobleIcon", userInfo.getNobleInfo().nobleIcon);
                    obj.put("goodsId", userInfo.getNobleInfo().goodsId);
                }
                jsonObject.put("nobleInfo", obj);

            }
            // A title is attached only when its background image is non-empty. All nine of its
            // fields are then copied.
            if (userInfo.getUserTitle() != null && !TextUtils.isEmpty(userInfo.getUserTitle().bgImage)) {
                JSONObject obj = new JSONObject();
                {
                    obj.put("bgImage", userInfo.getUserTitle().bgImage);
                    obj.put("condition", userInfo.getUserTitle().condition);
                    obj.put("height", userInfo.getUserTitle().height);
                    obj.put("id", userInfo.getUserTitle().id);
                    obj.put("isWear", userInfo.getUserTitle().isWear);
                    obj.put("name", userInfo.getUserTitle().name);
                    obj.put("nickName", userInfo.getUserTitle().nickName);
                    obj.put("surfId", userInfo.getUserTitle().surfId);
                    obj.put("width", userInfo.getUserTitle().width);
                }
                jsonObject.put("userTitle", obj);

            }
            // The VIP card comes from the room RoomController holds now, not from userInfo. It is
            // serialised with JsonUtils and reparsed so it nests as a JSON object instead of a
            // quoted string.
            if(RoomController.getInstance().getRoom() != null && RoomController.getInstance().getRoom().getRoomVipCard()!=null){
                String strVipCard = JsonUtils.toJson(RoomController.getInstance().getRoom().getRoomVipCard());
                JSONObject vipCardObj = new JSONObject(strVipCard);
                jsonObject.put("roomVipCard", vipCardObj);
            }
        } catch (JSONException e) {
            // A JSONException stops filling at that point and is only printed. The partly filled
            // object is still returned, so callers never receive null.
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 下麦位
     * @param roomNo 房间号
     * @param userId 原主播id
     * @param dstUser 目标主播
     */
    public static void downMicrophone(int roomNo, int userId, final UserInfo dstUser, final ApiObserver listener) {
        String action ="voice_microphone_down";
        String url = UrlUtils.getHostUrl(action);
        // dstUser's snapshot is sent as a single JSON object.
        HttpManager.getInstance().getApiService().downMicrophone(url,roomNo,userId,toUserJsonString(dstUser))
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }

    /** The sender JSON sent with song operations; the same text as {@link #toUserJsonString}. */
    public static String buildUserParam(UserInfo userInfo) {
        // Returns exactly the same text as toUserJsonString.
        return toUserJsonString(userInfo);
    }

    public static String toUserJsonString(UserInfo userInfo) {
        // Rebuilds the snapshot on every call, so it reflects the user and current room as they
        // are at that moment.
        return  toUserJson(userInfo).toString();
    }

    /** The same snapshot, under the name the chat, feed and gift screens use. */
    public static String getExternString(UserInfo userInfo) {
        // Returns exactly the same text as toUserJsonString.
        return toUserJsonString(userInfo);
    }

    /**
     * 上麦位
     * @param roomNo 房间号
     * @param userId 原主播id
     * @param position  坑位
     * @param dstUser 目标主播
     */
    public static void upMicrophone(int roomNo, int userId, final int position, UserInfo dstUser, final ApiObserver listener){
        String action ="voice_microphone_up";
        String url = UrlUtils.getHostUrl(action);
        // position is the seat to take. The snapshot of dstUser is sent, not of the caller.
        HttpManager.getInstance().getApiService().upMicrophone(url,roomNo,userId,position,toUserJsonString(dstUser))
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }

    public static String buildAtUsersJson(UserInfo userInfo, List<AtUserInfo> list) {
       // Starts from the standard snapshot and adds mention ranges to it.
       JSONObject jsonObject= toUserJson(userInfo);
        // A null or empty list returns the plain snapshot with no atUserList key.
        if (list != null && !list.isEmpty() && jsonObject != null) {
            try {
                JSONArray userArray = new JSONArray();
                for (AtUserInfo user : list) {
                    JSONObject userObj = new JSONObject();
                    // Each mention records its start and end index in the text plus the user's id.
                    // The nick name is written under userName.
                    userObj.put("startIndex", user.getStartIndex());
                    userObj.put("endIndex", user.getEndIndex());
                    userObj.put("userId", user.getUserId());
                    userObj.put("userName", user.getNickName());
                    userArray.put(userObj);
                }
                jsonObject.put("atUserList", userArray);
            } catch (JSONException e) {
                // Unlike the other builders, a JSONException here is rethrown as RuntimeException
                // and reaches the caller instead of being printed.
                throw new RuntimeException(e);
            }
        }
        return jsonObject.toString();
    }

    /**
     * 上麦位
     * @param roomNo 房间号
     * @param userId 原主播id
     * @param position  坑位
     * @param dstUser 目标主播
     */
    public static void upMicrophoneWithFlag(int roomNo, int userId, final int position, boolean isFree, UserInfo dstUser, final ApiObserver listener){
        String action ="voice_microphone_up";
        String url = UrlUtils.getHostUrl(action);
        // Same voice_microphone_up action as upMicrophone, with isFree passed before the user
        // snapshot.
        HttpManager.getInstance().getApiService().upMicrophoneWithFlag(url,roomNo,userId,position,isFree,toUserJsonString(dstUser))
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }


    public static String buildMessageJson(UserInfo userInfo, List<AtUser> list, RoomContract roomContract) {
        // Builds its own snapshot instead of calling toUserJson. It omits userType, entranceId,
        // titleColor, titleNumImg and the contact list, and adds mentions, the relation contract,
        // chat-bubble resources and the guard badge.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userInfo.getUid());
            jsonObject.put("surfing", userInfo.getNid());
            jsonObject.put("nickName", userInfo.getUserName());
            jsonObject.put("headPic", userInfo.getAvatar());
            jsonObject.put("wealth", userInfo.getWealth());
            jsonObject.put("charm", userInfo.getCharm());
            jsonObject.put("birthday", userInfo.getBirthday());
            jsonObject.put("sex", userInfo.getSex());
            jsonObject.put("car", userInfo.getCarId());
            jsonObject.put("headgearId", userInfo.getHeadGearId());
            jsonObject.put("intro", userInfo.getIntro());
            jsonObject.put("newUser", userInfo.isNewUser());
            jsonObject.put("userLevel", userInfo.getUserLevel());
            jsonObject.put("riskLevel", userInfo.getRiskLevel());
            jsonObject.put("experience", userInfo.getExperience());
            jsonObject.put("chatBubbleUrl", userInfo.getChatBubbleUrl());
            jsonObject.put("gameTitle", userInfo.getGameTitle());
            jsonObject.put("gameTitleName", userInfo.getGameTitleName());

            JSONArray userArray = new JSONArray();

            // list must not be null or the loop throws. An empty list gives "atUsers":[]. Here a
            // mention is stored as a position and length, not start and end indexes.
            for (AtUser atUser : list) {
                JSONObject atUserObj = new JSONObject();
                atUserObj.put("position", atUser.position);
                atUserObj.put("len", atUser.length);
                atUserObj.put("userId", atUser.userId);
                atUserObj.put("userName", atUser.userName);
                userArray.put(atUserObj);
            }
            jsonObject.put("atUsers", userArray);

            // Same rule as toUserJson: duration appears only when above zero.
            if(userInfo.getDuration() > 0)
                jsonObject.put("duration",userInfo.getDuration());

            if (roomContract != null) {
                JSONObject contractJson = new JSONObject();
                UserInfo other = null;
                // Picks the other party. If the contract's toUser is the logged-in user from
                // UserSessionManager, the peer is getUserInfo(), otherwise toUser. With session
                // uid 10, toUser 10 and userInfo 20 the peer is 20; with toUser 30 it is 30.
                // getToUser() must be non-null.
                if (roomContract.getToUser().getUid() == UserSessionManager.getInstance().getUser().uid) {
                    other = roomContract.getUserInfo();
                } else {
                    other = roomContract.getToUser();
                }
                // The c object is attached only when a peer was found. It carries the peer's name
                // under n, avatar under h and the contract type under t.
                if (other != null) {
                    contractJson.put("n", other.getUserName());
                    contractJson.put("h", other.getAvatar());
                    contractJson.put("t", roomContract.getContractType());
                    jsonObject.put("c", contractJson);
                }
            }
            // Same noble rule as toUserJson: written only with a non-empty icon.
            if (userInfo.getNobleInfo() != null && !TextUtils.isEmpty(userInfo.getNobleInfo().nobleIcon)) {
                JSONObject obj = new JSONObject();
                {
                    obj.put("id", userInfo.getNobleInfo().id);
                    obj.put("userId", userInfo.getNobleInfo().userId);
                    obj.put("nobleType", userInfo.getNobleInfo().nobleType);
                    obj.put("nobleName", userInfo.getNobleInfo().nobleName);
                    obj.put("nobleIcon", userInfo.getNobleInfo().nobleIcon);
                    obj.put("goodsId", userInfo.getNobleInfo().goodsId);
                }
                jsonObject.put("nobleInfo", obj);

            }

            // Same title rule as toUserJson: written only with a non-empty background image.
            if (userInfo.getUserTitle() != null && !TextUtils.isEmpty(userInfo.getUserTitle().bgImage)) {
                JSONObject obj = new JSONObject();
                {
                    obj.put("bgImage", userInfo.getUserTitle().bgImage);
                    obj.put("condition", userInfo.getUserTitle().condition);
                    obj.put("height", userInfo.getUserTitle().height);
                    obj.put("id", userInfo.getUserTitle().id);
                    obj.put("isWear", userInfo.getUserTitle().isWear);
                    obj.put("name", userInfo.getUserTitle().name);
                    obj.put("nickName", userInfo.getUserTitle().nickName);
                    obj.put("surfId", userInfo.getUserTitle().surfId);
                    obj.put("width", userInfo.getUserTitle().width);
                }
                jsonObject.put("userTitle", obj);
            }

            // Bubble resources are sent only when a background is set. The four corner images are
            // then copied even if some are empty.
            if (userInfo.getChatBubbleDynamicResourceMap() != null && !TextUtils.isEmpty(userInfo.getChatBubbleDynamicResourceMap().getBackground())) {
                JSONObject obj = new JSONObject();
                {
                    obj.put("background", userInfo.getChatBubbleDynamicResourceMap().getBackground());
                    obj.put("left_top", userInfo.getChatBubbleDynamicResourceMap().getLeft_top());
                    obj.put("left_bottom", userInfo.getChatBubbleDynamicResourceMap().getLeft_bottom());
                    obj.put("right_top", userInfo.getChatBubbleDynamicResourceMap().getRight_top());
                    obj.put("right_bottom", userInfo.getChatBubbleDynamicResourceMap().getRight_bottom());
                }
                jsonObject.put("chatBubbleDynamicResourceMap", obj);

            }

            // The badge is put directly when the current room type is 6. sendVoiceMessageWithGuard
            // applies the same check for snapshots built by toUserJson.
            if (RoomController.getInstance().getRoomType() == 6) {
                jsonObject.put("radioGuardBadgeType", SharedIntState.INSTANCE.getValue());
            }
            // Same VIP card nesting as toUserJson, taken from RoomController's current room.
            if(RoomController.getInstance().getRoom() != null && RoomController.getInstance().getRoom().getRoomVipCard()!=null){
                String strVipCard = JsonUtils.toJson(RoomController.getInstance().getRoom().getRoomVipCard());
                JSONObject vipCardObj = new JSONObject(strVipCard);
                jsonObject.put("roomVipCard", vipCardObj);
            }

        } catch (JSONException e) {
            // Any JSONException leaves a partial object, which is still serialised and returned.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 取消主播关注
     * @param roomNo 目标房间号
     * @param userId 操作者id
     * @param dstUser 目标用户
     */
    public static void unfollowVoice(int roomNo, int userId, UserInfo dstUser, final ApiObserver listener) {
        String action = "voice_unfollow";
        String url = UrlUtils.getHostUrl(action);
        // The snapshot sent is dstUser's. userId identifies the acting user.
        HttpManager.getInstance().getApiService().unfollowVoice(url,roomNo,userId,toUserJsonString(dstUser))
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);

    }

    /**
     * 解除麦位锁住
     * @param roomNo 目标房间号
     * @param userId 用户id
     */
    public static void unlockMicrophone(int roomNo, int userId,int type, final ApiObserver listener) {
        String action = "voice_microphone_unlock";
        String url = UrlUtils.getHostUrl(action);
        // type is forwarded in the third slot, where lockMicrophone takes status.
        HttpManager.getInstance().getApiService().unlockMicrophone(url,roomNo,userId,type,"")
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);

    }

    /**
     * 获取语音房管理员
     * @param roomNo 目标房间号
     * @param page 页码
     */
    public static void getVoiceAdminList(int roomNo, int page, final ApiObserver<List<UserInfoSfBean>> listener) {
        String action = "voice_user_admin_list";
        String url = UrlUtils.getHostUrl(action);
        // Only the page number is sent, with no page size.
        HttpManager.getInstance().getApiService().getVoiceAdminList(url,roomNo,page)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }

    /**
     * 更新语音房信息
     * @param tags 标签 可不传
     * @param userInfo 用户信息
     * @param map data
     */
    public static void updateVoiceAdmin(String tags, UserInfo userInfo, JSONObject map, final ApiObserver listener) {
        // The room comes from RoomController, not from a parameter. This therefore always updates
        // the room the client currently holds.
        String action = "voice_admin_update";
        String url = UrlUtils.getHostUrl(action);

        //创建RequestBody
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("roomNo", RoomController.getInstance().getRoomId()+"");
        // attributes is left out when map is null, so a call with only tags or extern changes
        // nothing else in that field.
        if (map != null) {
            builder.addFormDataPart("attributes", map.toString());
        }
        // The operator's snapshot is sent as extern. tagIds follows only when non-empty.
        builder.addFormDataPart("extern", toUserJsonString(userInfo));
        if(!TextUtils.isEmpty(tags))
        builder.addFormDataPart("tagIds", tags);
        builder.setType(MultipartBody.FORM);
        MultipartBody requestBody = builder.build();

        HttpManager.getInstance().getApiService().updateVoiceAdmin(url,requestBody)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);

    }

    /**
     * 获取语音房麦位列表
     */
    public static void getVoiceMicrophoneList(int uid, int type, final ApiObserver<List<MikeInfoListSfBean>> listener){
        String action ="voice_microphone_list";
        String url = UrlUtils.getHostUrl(action);
        HttpManager.getInstance().getApiService().getVoiceMicrophoneList(url,uid,type)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }

    /**
     * 上传语音房间封面
     * @param file 文件
     * @param userInfo 用户信息
     * @param json data
     */
    public static void updateRoomCover(File file, UserInfo userInfo,
                                       JSONObject json, final BaseObserver<Object> listener) {
        String action ="voice_admin_update";
        // Uses the same voice_admin_update action and service method as updateVoiceAdmin, adding
        // an optional cover part.
        String url = UrlUtils.getHostUrl(action);

        MultipartBody.Builder builder = new MultipartBody.Builder();
        // roomNo is again read from RoomController, so the cover goes to the current room.
        builder.addFormDataPart("roomNo", RoomController.getInstance().getRoomId() + "");
        if (json != null) {
            builder.addFormDataPart("attributes", json.toString());
        }

        builder.addFormDataPart("extern", toUserJsonString(userInfo));
        // The file is optional. With a null file the request still carries roomNo, extern and any
        // attributes, and no progress wrapper is created.
        if(file != null){
            RequestBody imgfile = RequestBody.create(MediaType.parse("image/jpg"), file);
            ProgressRequestBody progressBody = new ProgressRequestBody<>(imgfile, listener);
            builder.addFormDataPart("roomCover", file.getName(), progressBody);
        }

        builder.setType(MultipartBody.FORM);
        MultipartBody requestBody = builder.build();

        HttpManager.getInstance().getApiService().updateVoiceAdmin(url,requestBody)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);

    }


    /**
     * 搜索音乐列表
     */
    public static void searchMusicInfo(String tagName, int page, final ApiObserver<List<MusicBean>> listener) {
        String action = "music_info_search";
        String url = UrlUtils.getHostUrl(action);
        // tagName and page are forwarded. The listener receives a list of MusicBean.
        HttpManager.getInstance().getApiService().searchMusicInfo(url,tagName,page)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);

    }

    /**
     * 获取麦位外部PK 状态
     * @param roomNo 房间
     * @param micIndex 麦位号
     */
    public static void getRoomExterPkSilentStatus(int roomNo, int micIndex, int pkCount, final ApiObserver listener) {
        String action ="roomExterPkSilentStatus";
        String url = UrlUtils.getHostUrl(action);
        // micIndex and pkCount are forwarded with roomNo. The listener is untyped.
        HttpManager.getInstance().getApiService().getRoomExterPkSilentStatus(url,roomNo,micIndex,pkCount)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }

    /**
     * 获取房间贵族热气球记录
     * @param roomNo 房间号
     */
    public static void getNobleHot(int roomNo, final ApiObserver<NobleHotBean> listener) {
        String action ="get_noble_hot";
        String url = UrlUtils.getHostUrl(action);
        // Only roomNo is sent. The listener receives NobleHotBean.
        HttpManager.getInstance().getApiService().getNobleHot(url,roomNo)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }

    /**
     * 麦位名称
     */
    public static void setMicrophoneName(int roomId, int micIndex, int userId, String name, final ApiObserver listener) {
        String action = "voice_microphone_name";
        String url = UrlUtils.getHostUrl(action);
        // micIndex is converted to its decimal string. The extern snapshot is built from
        // UserInfo.BuildSelf() rather than from a parameter.
        HttpManager.getInstance().getApiService().setMicrophoneName(url, roomId, String.valueOf(micIndex),userId,name,toUserJsonString(UserInfo.BuildSelf()))
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }

    /**
     * 获取外部PK历史
     */
    public static void getRoomExterPkHistory(int roomId, final ApiObserver<RoomsInfo> listener) {
        String action = "roomExterPkHistory";
        String url = UrlUtils.getHostUrl(action);
        // Only roomId is sent. The listener receives RoomsInfo.
        HttpManager.getInstance().getApiService().getRoomExterPkHistory(url,roomId)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }

    /**
     * 上传语音房间麦位图片
     * @param roomId 房间号
     * @param roomType 房间类型
     * @param mikeIndex 麦位号
     * @param file 图片文件
     * @param listener 监听器
     */
    public static void uploadMicrophonePic(int roomId, String roomType, int mikeIndex, File file, final BaseObserver listener) {
        String action ="voice_microphone_pic";
        String url = UrlUtils.getHostUrl(action);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The picture part is optional. Without a file, the text parts are still sent.
        if(file != null){
            RequestBody imgfile = RequestBody.create(MediaType.parse("image/jpg"), file);
            ProgressRequestBody progressBody = new ProgressRequestBody<>(imgfile, listener);
            builder.addFormDataPart("mikeImg", file.getName(), progressBody);
        }
        // roomType is taken as a String and sent unchanged, while the two ints are converted with
        // String.valueOf.
        builder.addFormDataPart("roomNo", String.valueOf(roomId));
        builder.addFormDataPart("roomType", roomType);
        builder.addFormDataPart("mikeIndex", String.valueOf(mikeIndex));
        // extern is built from UserInfo.BuildSelf(), so it always describes what that method
        // returns.
        builder.addFormDataPart("extern", toUserJsonString(UserInfo.BuildSelf()));
        builder.setType(MultipartBody.FORM);
        MultipartBody requestBody = builder.build();
        HttpManager.getInstance().getApiService().uploadMicrophonePic(url,requestBody)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }

    /**
     * 获取语音房间的背景图片列表
     * @param roomNo 房间号
     */
    public static void getVoiceBackgroundList(int roomNo, int type,final ApiObserver<List<RoomBglListBean>> listener){
        String action ="voice_background_list";
        String url = UrlUtils.getHostUrl(action);
        // type is forwarded beside roomNo. The listener receives a list of RoomBglListBean.
        HttpManager.getInstance().getApiService().getVoiceBackgroundList(url,roomNo,type)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }
    /**
     * 音乐下载上报
     * @param musicId 音乐id
     */
    public static void reportMusicDownload(int musicId,final ApiObserver<Object> listener) {
        String action = "music_info_download_report";
        String url = UrlUtils.getHostUrl(action);
        // Only musicId is sent. The listener only learns whether the report succeeded.
        HttpManager.getInstance().getApiService().reportMusicDownload(url,musicId)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(listener);
    }


}
