/*
 * Keeps one client's voice-room session: it joins the IM room and then the server voice room,
 * seats the user on and off mic seats, and turns EventBus room messages into RoomListener
 * callbacks. roomId, roomType and micMode are shared state. enterRoomWithParams sets roomId,
 * fetchRoomInfo sets roomType, the mic calls and MicOperateMessage handling move micMode, and
 * leaveRoom, resetState and resetMic clear them. A Handler drives two repeating tasks: a
 * keep-alive request every 60 seconds off a seat or 10 seconds on one, and a 30-second flush of
 * audio-play counts gathered from AudioPlayEvent. It also replays failed IM joins after one
 * second. Events that need the listener are dropped while none is set, so messages that arrive
 * before setListener are lost.
 */
package com.jalvetor.mutter.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.Nullable;

import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.im.manager.ImManager;
import com.jalvetor.mutter.im.callback.ImOperationListener;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.manage.api.bean.AttendVoiceBean;
import com.jalvetor.mutter.manage.api.bean.CacheUserAgreeBean;
import com.jalvetor.mutter.manage.api.bean.RoomMicReportRequestBean;
import com.jalvetor.mutter.manage.api.bean.RoomUserMicrophoneReports;
import com.jalvetor.mutter.manage.api.bean.StayAliveRespBean;
import com.jalvetor.mutter.manage.api.bean.UserAgreeBean;
import com.jalvetor.mutter.manage.api.message.room.MicFireMapMessage;
import com.jalvetor.mutter.manage.api.message.room.MicFireMessage;
import com.jalvetor.mutter.manage.api.message.room.MicOperateMessage;
import com.jalvetor.mutter.manage.api.message.room.MicStateMessage;
import com.jalvetor.mutter.manage.api.message.room.OperateMessage;
import com.jalvetor.mutter.manage.api.message.room.RoomChangeMessage;
import com.jalvetor.mutter.manage.api.message.room.RoomEnterMessage;
import com.jalvetor.mutter.manage.api.message.room.RoomMicrophoneMessage;
import com.jalvetor.mutter.manage.api.message.room.RoomTagMessage;
import com.jalvetor.mutter.manage.api.message.room.CountDownMessage;
import com.jalvetor.mutter.manage.api.message.room.ValueBean;
import com.jalvetor.mutter.manage.event.RongCloudConnectedEvent;
import com.jalvetor.mutter.audioroom.log.AudioRoomLogger;
import com.jalvetor.mutter.network.api.RoomApiRequests;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.KtvGrabMessageInfo;
import com.jalvetor.mutter.ui.room.bean.KtvMessageChorusInfo;
import com.jalvetor.mutter.ui.room.bean.KtvMessageDeleteSongInfo;
import com.jalvetor.mutter.ui.room.bean.KtvMessageEndInfo;
import com.jalvetor.mutter.ui.room.bean.KtvMessageInfo;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.ui.room.bean.RelationSummonChangeEvent;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomAccompanyMicSwitchInfo;
import com.jalvetor.mutter.ui.room.bean.RoomPkInfo;
import com.jalvetor.mutter.ui.room.bean.RoomPkMicChangeInfo;
import com.jalvetor.mutter.ui.room.bean.RoomPkTargetStreamInfo;
import com.jalvetor.mutter.ui.room.bean.resp.MikeInfoListSfBean;
import com.jalvetor.mutter.ui.room.event.AudioPlayEvent;
import com.jalvetor.mutter.utils.EventBusUtils;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.NetworkUtils;
import com.jalvetor.mutter.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 房间管理类
 */
public class RoomSessionManager {
    /**
     * 房间id
     */
    private int roomId = 0;
    /**
     * 房间类型
     */
    private int roomType = 0;
    /**
     * 当前所在麦位
     */
    private int micMode = 0;

    /**
     * Per-user counts of AudioPlayEvent plays since the last flush, with at most one entry per
     * user id as kept by onEvent(AudioPlayEvent). Message 4 sends a copy and clears it every 30
     * seconds, and stopHeartbeat clears it at once.
     */
    private final java.util.List<RoomUserMicrophoneReports> pendingMicReports = new java.util.ArrayList<>();
    /**
     * 事件监听
     */
    private RoomListener listener;
    /**
     * 上下文
     */
    private Context context;

    /**
     * 重试次数
     */
    private int joinRetryCount;

    /**
     * The no-argument Handler runs its messages on the Looper of the thread that builds this
     * object. Message 1 sends one keep-alive and schedules the next, 2 cancels pending
     * keep-alives, 3 runs a queued join retry, and 4 flushes mic reports and schedules the next
     * flush.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The request and the rescheduling below are independent. The next beat is queued
                // right away, before any response, so a slow or failed request does not break the
                // cycle; it ends only when message 2 is handled.
                case 1:

                    // 重复执行
                    RoomApiRequests.
                        keepVoiceAlive(roomId, roomType, micMode,
                            new ApiObserver<StayAliveRespBean>() {
                                @Override
                                public void onSuccess(StayAliveRespBean micStateMessage) {
                                    // A response without a mike map is neither forwarded nor
                                    // logged.
                                    if (micStateMessage != null && micStateMessage.getMikes() != null) {
                                        if (listener != null) {
                                            // The server's seat map and online count go to
                                            // onMicStateUpdated.
                                            listener.onMicStateUpdated(micStateMessage.getMikes(),
                                                micStateMessage.getOnline());
                                        }
                                        AudioRoomLogger.getInstance()
                                            .keepAlive(roomId, micMode, 0,
                                                micStateMessage.toString());
                                    }
                                }

                                @Override
                                public void onError(ApiException e) {
                                    // Every failure is logged first, even when no listener is set.
                                    AudioRoomLogger.getInstance()
                                        .keepAlive(roomId, micMode, e.getCode(), "");

                                    // Without a listener no error code is acted on: the session
                                    // stays in the IM room and the heartbeat keeps running.
                                    if (listener == null) return;
                                    // Codes 40015 and 40032 end the session locally: leave the IM
                                    // room, stop the heartbeat and report status 3. roomId and
                                    // micMode keep their values in this branch.
                                    if (e.getCode() == 40015 || e.getCode() == 40032) {
                                        ImManager.INSTANCE.leaveRoom(roomId + "", new ImOperationListener() {
                                            @Override
                                            public void onSuccess() {

                                            }

                                            @Override
                                            public void onError(@Nullable int errorCode, String description) {

                                            }
                                        });
                                        // Queued rather than run inline; when handled, message 2
                                        // removes the beat that was already scheduled when this
                                        // request was sent.
                                        handler.sendEmptyMessage(2);
                                        listener.onStatusChanged(3);
                                    }else if (e.getCode() == 40022) {
                                        // Code 40022 drops the seat: resetMic clears micMode and
                                        // sends downMicrophone, then status 6 is reported. The
                                        // beat already queued keeps its old delay, and the one
                                        // after it uses 60 seconds.
                                        resetMic();
                                        listener.onStatusChanged(6);
                                    }else{
                                        // -9 网络异常时提示
                                        // 其他错误不管
                                        if (e.getCode() == -9 && ("TIMEOUT".equals(e.getKind()) ||
                                            !NetworkUtils.isConnected())) {
                                            // A -9 error shows this toast only when its kind is
                                            // TIMEOUT or the device reports no connection; every
                                            // other code gets no handling.
                                            ToastUtils.showShortText("网络不太顺畅，请检查网络");
                                        }
                                    }
                                }
                            }
                        );
                    // The delay is read from micMode when this beat is handled: 0 (no seat) waits
                    // 60 000 ms, any other value 10 000 ms. Example: after setMicNumber returns
                    // seat 2, the beat already queued keeps its 60 s delay, and the beat after
                    // that is 10 s away.
                    if (micMode == 0) {
                        // 一分钟心跳
                        sendEmptyMessageDelayed(1, 60 * 1000);
                    } else {
                        // 10秒心跳
                        sendEmptyMessageDelayed(1, 1000 * 10);
                    }
                    break;

                case 2:

                    // 取消心跳
                    removeMessages(1);
                    // Only pending beats are removed; a keep-alive request already sent still
                    // delivers its callback.
                    break;

                // The retry goes through enterRoomWithParams with the arguments of the first call;
                // obj is that call.
                case 3:

                    ((Runnable) msg.obj).run();
                    break;

                // A request goes out only when plays were counted. The list is copied into a new
                // ArrayList so that the clear below does not empty the list the request holds.
                case 4:

                    // 上报麦克风
                    if (!pendingMicReports.isEmpty()) {
                        RoomMicReportRequestBean requestBean =
                            new RoomMicReportRequestBean(roomId, roomType,
                                new java.util.ArrayList<>(pendingMicReports));
                        // The outcome of the report is ignored on both paths.
                        RoomApiRequests.reportRoomMicrophone(requestBean, new ApiObserver<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                            }

                            @Override
                            public void onError(ApiException e) {
                            }
                        });
                    }

                    // Cleared whether or not a request was sent and before its result is known, so
                    // counts from a failed report are not sent again.
                    pendingMicReports.clear();
                    // Reschedules itself every 30 s until stopHeartbeat removes message 4.
                    sendEmptyMessageDelayed(4, 1000 * 30);
                    break;

            }
        }
    };

    /**
     * Registering with EventBus here lets every subscriber below receive room messages from
     * construction on. The ones that call the listener return early until setListener runs.
     */
    public RoomSessionManager(Context context) {
        this.context = context;
        EventBusUtils.register(this);
    }

    /**
     * Asks the server to seat this user at micIndex, sending the stored roomId and roomType. On
     * success micMode becomes the index the server returns, which the heartbeat delay and
     * MicOperateMessage handling read. On failure micMode is left unchanged.
     */
    public void setMicNumber(int micIndex, ApiObserver<Integer> callback) {
        RoomApiRequests.upMicrophone(roomId, roomType, micIndex,
                                     UserInfo.BuildSelf(),
                                     new ApiObserver<Integer>() {
                                         @Override
                                         public void onSuccess(Integer integer) {
                                             // Success logs the returned seat; the failure path
                                             // below logs the requested one.
                                             AudioRoomLogger.getInstance().onMic(roomId, integer, 0);
                                             micMode = integer;
                                             callback.onSuccess(integer);
                                         }

                                         @Override
                                         public void onError(ApiException e) {
                                             AudioRoomLogger.getInstance()
                                                 .onMic(roomId, micIndex, e.getCode());
                                             callback.onError(e);
                                         }
                                     });
    }

    /**
     * Same flow as setMicNumber, with the locked flag passed to the server; the returned index
     * again replaces micMode.
     */
    public void setMicLocked(int micIndex, boolean locked, ApiObserver<Integer> callback) {
        RoomApiRequests.upMicrophoneWithFlag(roomId, roomType, micIndex, locked,
                                             UserInfo.BuildSelf(),
                                             new ApiObserver<Integer>() {
                                                 @Override
                                                 public void onSuccess(Integer integer) {
                                                     AudioRoomLogger.getInstance()
                                                         .onMic(roomId, integer, 0);
                                                     micMode = integer;
                                                     callback.onSuccess(integer);
                                                 }

                                                 @Override
                                                 public void onError(ApiException e) {
                                                     AudioRoomLogger.getInstance()
                                                         .onMic(roomId, micIndex, e.getCode());
                                                     callback.onError(e);
                                                 }
                                             });
    }

    /**
     * 进房间
     */
    public void enterRoom(int roomId, int type, String pwd, ApiObserver callback) {
        // Fills the optional join fields with empty strings for ticket and lng and zero for lat
        // and cityId.
        enterRoomWithParams(roomId, type, "", pwd, "", 0, 0, callback);
    }

/**
 * Joins in two steps: the IM room first, then the server voice room through joinVoice. roomId is
 * stored only once the IM join succeeds, and it is set back to 0 if joinVoice fails. roomType is
 * not touched here; the type argument goes only to joinVoice. The callback receives exactly one
 * result, onSuccess or onError, for the whole sequence, retries included.
 */
public void enterRoomWithParams(int roomId, int type, String ticket, String pwd
    , String lng, int lat, int cityId, ApiObserver<AttendVoiceBean> callback) {
    ImManager.INSTANCE.joinRoom(roomId + "", new ImOperationListener() {
        @Override
        public void onSuccess() {

            AudioRoomLogger.getInstance().enterRongCloudRoom(roomId, 0);
            // The parameter roomId shadows the field, so the field is written through
            // RoomSessionManager.this.
            RoomSessionManager.this.roomId = roomId;
            UserInfo info = UserInfo.BuildSelf();
            // Each agreement from CpContractManager is copied into a CacheUserAgreeBean with this
            // user as uid and the partner as toUid. The list is attached to the self UserInfo that
            // joinVoice sends. With no agreements the info goes without a contact list.
            List<UserAgreeBean> tUserAgreeBeans =
                CpContractManager.getInstance().getUserAgreements();

            if (tUserAgreeBeans.size() > 0) {
                List<CacheUserAgreeBean> cacheUserAgreeBeans = new ArrayList<>();
                for (UserAgreeBean tUserAgreeBean : tUserAgreeBeans) {
                    CacheUserAgreeBean cacheUserAgreeBean = new CacheUserAgreeBean();
                    cacheUserAgreeBean.setUid(info.getUid());
                    cacheUserAgreeBean.setToUid(tUserAgreeBean.getUserInfo().getUid());
                    cacheUserAgreeBean.setRelationTypeSubclass(tUserAgreeBean.getRelationTypeSubclass());
                    cacheUserAgreeBean.setRelationType(tUserAgreeBean.getRelationType());
                    cacheUserAgreeBean.setRelationLevel(tUserAgreeBean.getRelationLevel());
                    cacheUserAgreeBean.setCreateTime(tUserAgreeBean.getRelationTime());
                    cacheUserAgreeBean.setDefaultContract(tUserAgreeBean.getDefaultContract());
                    cacheUserAgreeBean.setHeartbeatValue(tUserAgreeBean.getHeartbeatValue());
                    cacheUserAgreeBean.setGoodsId(tUserAgreeBean.goodsId);
                    cacheUserAgreeBeans.add(cacheUserAgreeBean);
                }
                info.setContactInfoList(cacheUserAgreeBeans);

            }

            // joinVoice carries all of the original arguments, as does the retry path in message 3.
            RoomApiRequests.joinVoice(roomId, type, ticket, pwd, lng, lat, cityId, info,
                    new ApiObserver<Object>() {
                        @Override
                        public void onSuccess(Object attendVoiceBeans) {
                            // The retry counter is reset only here and on a final IM failure, not
                            // when the IM join alone succeeds.
                            joinRetryCount = 0;
                            // The untyped result becomes an AttendVoiceBean by writing it to JSON
                            // and parsing it back.
                            AttendVoiceBean returnBean = JsonUtils.fromJson(JsonUtils.toJson(attendVoiceBeans), AttendVoiceBean.class);
                            AudioRoomLogger.getInstance().enterRoom(roomId, 0);
                            callback.onSuccess(returnBean);
                        }

                        @Override
                        public void onError(ApiException e) {
                            AudioRoomLogger.getInstance().enterRoom(roomId, e.getCode());
                            // Undoes the partial join so that roomId does not name a room the
                            // server refused. The IM room is then left with no listener.
                            RoomSessionManager.this.roomId = 0;
                            //取消融云进房间
                            ImManager.INSTANCE.leaveRoom(roomId + "", null);
                            callback.onError(e);
                        }
                    }
            );

        }

        // Only IM error 30001 is retried, at most 5 times, one second apart; any other code fails
        // at once. Example: with six 30001 failures in a row, joinRetryCount goes from 0 to 5 over
        // five retries. The sixth attempt fails with the count at 5 and goes to callback.onError.
        @Override
        public void onError(int errorCode, String description) {
            // 重试
            if (joinRetryCount >= 5 || errorCode != 30001) {
                AudioRoomLogger.getInstance().enterRongCloudRoom(roomId, errorCode);
                ApiException tApiException = new ApiException(errorCode, description);
                // For -9 the description is also kept as the exception's extra.
                if (errorCode == -9) {
                    tApiException.setExtra(description);
                }
                callback.onError(tApiException);
                // Reset so that the next join starts with a full set of retries.
                joinRetryCount = 0;
            } else {
                LogUtils.v("IMServiceManager", "融云进入房间失败，重试中");
                // Increment before queuing; message 3 calls enterRoomWithParams again, which comes
                // back here on each failure.
                joinRetryCount++;
                // The retry is posted through the handler with a one-second delay instead of being
                // called directly, so it runs on the handler's thread after the pause.
                Message msg = Message.obtain();
                msg.what = 3;
                msg.obj = (Runnable) () -> enterRoomWithParams(roomId, type, ticket, pwd, lng, lat, cityId, callback);
                handler.sendMessageDelayed(msg, 1000);
            }
        }
    });
}


    /**
     * The user's own entry is ignored. Anyone else is logged against the stored roomId and passed
     * to onUserUpdated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEnterMessage roomEnterMessage) {
        if (listener == null) return;

        // 返回自己
        if (roomEnterMessage.userId == UserSessionManager.getInstance().getUser().uid) {

        } else {

            AudioRoomLogger.getInstance().userEnterRoom(roomId, roomEnterMessage.userId);
            listener.onUserUpdated(roomEnterMessage.userInfo);
        }
    }

    /**
     * Leaves the server voice room and the IM room, and clears roomId and micMode without waiting
     * for either result. The heartbeat and report timers are not stopped here; stopHeartbeat does
     * that. roomType keeps its value.
     */
    public void leaveRoom() {

        // 离开麦克，离开房间
        int currentRoomId = roomId;
        // currentRoomId is captured so that these logs name the room that was left, even though
        // the field is zeroed right after the request is sent.
        RoomApiRequests.leaveVoice(currentRoomId, roomType, UserInfo.BuildSelf(), new ApiObserver() {
            @Override
            public void onSuccess(Object o) {
                LogUtils.log("SignalingChannel", "leaveRoom");
                AudioRoomLogger.getInstance().exitRoom(currentRoomId, 0);
            }

            @Override
            public void onError(ApiException e) {
                AudioRoomLogger.getInstance().exitRoom(currentRoomId, e.getCode());
            }
        });

        //离开融云房间
        ImManager.INSTANCE.leaveRoom(roomId + "", null);
        micMode = 0;
        roomId = 0;
    }

    /**
     * Forgets the room and the seat locally, without telling the server: for a join that is
     * undone before it completed.
     */
    public void resetState() {
        // Unlike leaveRoom, this also leaves the IM room as it is.
        micMode = 0;
        roomId = 0;
    }

    /**
     * Uses the room id and type passed in, not the stored ones. Each server bean is converted with
     * toMicInfo, keeping the server's order.
     */
    public void getMicList(int roomid, int type, ApiObserver<List<Mic>> callback) {
        RoomApiRequests.getVoiceMicrophoneList(roomid, type,
                new ApiObserver<List<MikeInfoListSfBean>>() {
                    @Override
                    public void onSuccess(List<MikeInfoListSfBean> mikeInfoListSfBeans) {

                        List<Mic> mics = new ArrayList<>();
                        for (MikeInfoListSfBean bean : mikeInfoListSfBeans) {
                            mics.add(bean.toMicInfo());
                        }

                        callback.onSuccess(mics);
                    }

                    @Override
                    public void onError(ApiException e) {
                        callback.onError(e);
                    }
                });
    }

    /**
     * The only place in this class that sets roomType. The heartbeat, the mic calls, leaveRoom and
     * resetMic all send this stored value, so it should run before them.
     */
    public void fetchRoomInfo(int roomId, int type, ApiObserver<Room> callback) {
        RoomApiRequests.getVoiceInfo(roomId, type, new ApiObserver<Room>() {
            @Override
            public void onSuccess(Room room) {
                roomType = room.getRoomType();
                callback.onSuccess(room);
            }

            @Override
            public void onError(ApiException e) {
                callback.onError(e);
            }
        });
    }

    public void setMode(int mode) {
        // Local only, with no server call. The next beat scheduled after this waits 10 s for a
        // non-zero mode and 60 s for 0.
        micMode = mode;
    }

    public void setListener(RoomListener listener) {
        this.listener = listener;
    }

    /**
     * 建立心跳
     */
    public void startHeartbeat() {
        // The first keep-alive goes out at once and the first mic report after 30 s; each then
        // reschedules itself. Every call starts another chain of both messages, so calls should
        // pair one-to-one with stopHeartbeat.
        handler.sendEmptyMessage(1);
        handler.sendEmptyMessageDelayed(4, 1000 * 30);
    }

    /**
     * 重新建立心跳
     */
    public void restartHeartbeat() {
        // Removing pending beats before sending one leaves a single keep-alive chain and sends the
        // next beat now instead of waiting out the delay. The report cycle is not touched.
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
    }

    /**
     * 取消心跳
     */
    public void stopHeartbeat() {
        // Message 2 is only queued, so keep-alives stop when the handler reaches it. Report counts
        // and the pending flush are dropped immediately.
        handler.sendEmptyMessage(2);
        pendingMicReports.clear();
        handler.removeMessages(4);
    }

    public void resetMic() {
        resetMic(true);
    }

    public void resetMic(boolean notifyServer) {
        // micMode is cleared before the request and whatever its result. With notifyServer false,
        // only the local seat is cleared.
        micMode = 0;
        if (notifyServer) {
            RoomApiRequests.downMicrophone(roomId, roomType, UserInfo.BuildSelf(),
                new ApiObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        // The log reads roomId when the response arrives, not when the request was
                        // sent.
                        AudioRoomLogger.getInstance().offMic(roomId, 0);
                    }

                    @Override
                    public void onError(ApiException e) {
                        AudioRoomLogger.getInstance().offMic(roomId, e.getCode());
                    }
                });
        }
    }

    /**
     * 监听用户离开房间
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomChangeMessage roomChangeMessage) {
        if (listener == null) return;

        AudioRoomLogger.getInstance().userLeaveRoom(roomId, roomChangeMessage.userId);
        // The departing user's id is what reaches onRoomClosed.
        listener.onRoomClosed(roomChangeMessage.userId);
    }

    /**
     * 监听用户属性
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ValueBean valueBean) {
        if (listener == null) return;
        // Forwards the seat that RoomController maps from valueBean.value, with a fixed
        // operateType of 0.
        listener.onMicRoleChanged(RoomController.getInstance().getMicIdOnUser(valueBean.value), 0);
    }

    /**
     * 监听麦克风状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicStateMessage micStateMessage) {
        if (listener == null) return;

        // Each of the four states is forwarded only when another user caused it: 3 to
        // onMicInvited, 4 to onMicOff, 1 to onMicOn and 2 to onUserLeft. The user's own changes
        // and any other state value are ignored.
        if (micStateMessage.micState == 3) {
            // 邀请用户上麦
            if (micStateMessage.userId != UserSessionManager.getInstance().getUser().uid) {
                listener.onMicInvited(micStateMessage.micIndex);
            }
        } else if (micStateMessage.micState == 4) {
            // 关麦
            if (micStateMessage.userId != UserSessionManager.getInstance().getUser().uid) {
                listener.onMicOff(micStateMessage.micIndex);
            }
        } else if (micStateMessage.micState == 1) {
            // 开麦
            if (micStateMessage.userId != UserSessionManager.getInstance().getUser().uid) {
                listener.onMicOn(micStateMessage.micIndex);
            }
        } else if (micStateMessage.micState == 2) {
            // 麦上用户下麦
            if (micStateMessage.userId != UserSessionManager.getInstance().getUser().uid) {
                listener.onUserLeft(micStateMessage.micIndex);
            }
        }
    }

    /**
     * 监听用户操作
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OperateMessage operateMessage) {
        // Only operations done by another user are handled, and only for operateType 3 and 1. Each
        // type has a branch for when this user is the target and one for anyone else.
        if (listener == null) return;

        // 用户被踢麦
        if (operateMessage.operateType == 3) {
            if (operateMessage.userId != UserSessionManager.getInstance().getUser().uid) {

                // This user being the target leads to onKickedOut; micMode is not cleared here.
                if (operateMessage.toUserId == UserSessionManager.getInstance().getUser().uid) {
                    //我被踢麦
                    AudioRoomLogger.getInstance().onKickedFromMic(roomId, micMode);
                    listener.onKickedOut();
                } else {
                    if (operateMessage.userId != UserSessionManager.getInstance().getUser().uid) {
                        AudioRoomLogger.getInstance()
                            .userOffMic(roomId,
                                RoomController.getInstance().getMicIdOnUser(operateMessage.toUserId),
                                operateMessage.toUserId);
                        // Another user's seat is looked up from the target's id and reported with
                        // operateType 0.
                        listener.onMicRoleChanged(RoomController.getInstance()
                            .getMicIdOnUser(operateMessage.toUserId), 0);
                    }
                }
            }

            // 踢出房间
        } else if (operateMessage.operateType == 1) {
            if (operateMessage.userId != UserSessionManager.getInstance().getUser().uid) {
                if (operateMessage.toUserId == UserSessionManager.getInstance().getUser().uid) {
                    //我被踢房间
                    AudioRoomLogger.getInstance().onKickedFromRoom(roomId);
                    // This user's own removal goes to onUserJoined with the operation time.
                    listener.onUserJoined(operateMessage.operateTime);
                } else {
                    if (operateMessage.userId != UserSessionManager.getInstance().getUser().uid) {
                        AudioRoomLogger.getInstance().userLeaveRoom(roomId, operateMessage.toUserId);
                        // Another user's removal goes to onRoomClosed with that user's id.
                        listener.onRoomClosed(operateMessage.toUserId);
                    }
                }
            }
        }
    }

    /**
     * 监听麦上倒计时
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountDownMessage countDownMessage) {
        if (listener == null) return;

        // The seat index and its countdown time are passed on unchanged.
        listener.onSpeakingChanged(countDownMessage.micIndex, countDownMessage.countDownTime);
    }

    /**
     * 监听麦上用户属性设置
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomTagMessage roomTagMessage) {
        if (listener == null) return;

        // The user and the attribute map are passed on unchanged.
        listener.onUserInfoUpdated(roomTagMessage.userInfo, roomTagMessage.attributes);
    }

    /**
     * 监听麦上人气值
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicFireMessage micFireMessage) {
        if (listener == null) return;

        // The fire map and the crown seat go to onMicStateChanged, while MicFireMapMessage below
        // sends only a map, to onVolumeChanged.
        listener.onMicStateChanged(micFireMessage.microphoneIndexFireMap, micFireMessage.crownMicIndex);
    }

    /**
     * 监听麦上人气值
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicFireMapMessage micFireMapMessage) {
        if (listener == null) return;

        listener.onVolumeChanged(micFireMapMessage.microphoneIndexFireMap);
    }

    /**
     * 监听麦克风变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomMicrophoneMessage roomMicrophoneMessage) {
        if (listener == null) return;

        // Uses the roomId carried by the message, not the stored field, for both the log and the
        // listener's second argument.
        AudioRoomLogger.getInstance()
                .logMicChanged(roomMicrophoneMessage.roomId, roomMicrophoneMessage.microphones);
        listener.onMicrophoneUpdate(roomMicrophoneMessage.microphones, roomMicrophoneMessage.roomId);
    }

    /**
     * 监听麦上用户变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicOperateMessage message) {
        // Sorted by micState first, then by room type. A seat leave (4) is handled for everyone
        // and a seat take (1) for other users. Room types 11, 12 and 15 then send the user's own
        // moves to high seats to onSeatChanged, and states 2 and 3 fall through to the last
        // branch.
        if (listener == null) return;

        // The only leave that is skipped is operateType 10 aimed at this user at the seat micMode
        // holds; any other leave of that seat clears micMode. Example: with micMode 3, micIndex 3
        // and operateType 2, micMode becomes 0 and onMicRoleChanged(3, 2) runs. The same message
        // with operateType 10 and this user as toUserId changes nothing.
        if (message.micState == 4) {
            // 下麦
            if (!(message.operateType == 10
                    && message.toUserId == UserSessionManager.getInstance().getUid()
                    && micMode == message.micIndex)) {
                if (micMode == message.micIndex) {
                    micMode = 0;
                }
                AudioRoomLogger.getInstance()
                    .userOffMic(roomId, message.micIndex, message.toUserId);
                listener.onMicRoleChanged(message.micIndex, message.operateType);
            }
        } else if (message.micState == 1
            && message.toUserId != UserSessionManager.getInstance().getUser().uid) {
            // userInfo may be null here: logging is skipped, but onMicUserChanged still receives
            // the null.
            UserInfo info = message.userInfo;
            if (info != null) {
                AudioRoomLogger.getInstance()
                    .userOnMic(roomId, message.micIndex, info.getUid());
            }
            listener.onMicUserChanged(message.micIndex, info);
        } else if (RoomController.getInstance().getRoomType() == 11
            && message.micIndex > 5
            && message.toUserId == UserSessionManager.getInstance().getUid()) {
            // These branches see any micState other than 4, and state 1 only when it targets this
            // user. The room type comes from RoomController, not the roomType field. Example: type
            // 11, state 1, micIndex 6, target self gives onSeatChanged(6). The same message with
            // micIndex 5 reaches the last branch and is ignored, because state 1 is not 2 or 3.
            listener.onSeatChanged(message.micIndex);
        } else if (RoomController.getInstance().getRoomType() == 12
            && message.micIndex > 1
            && message.toUserId == UserSessionManager.getInstance().getUid()) {
            // Room type 12 uses a lower threshold: any seat above 1.
            listener.onSeatChanged(message.micIndex);
        } else if (RoomController.getInstance().getRoomType() == 15
            && message.micIndex > 5
            && message.toUserId == UserSessionManager.getInstance().getUid()) {
            listener.onSeatChanged(message.micIndex);
        } else {
            // States 2 and 3 for others are shown only when someone else started them;
            // message.userInfo must be non-null here because getUid() is called on it.
            if (message.micState == 2 || message.micState == 3) {
                // 上麦 用户被邀请自动上麦,不是自己的话用户上麦
                if (message.toUserId != UserSessionManager.getInstance().getUser().uid) {
                    if (message.userId != UserSessionManager.getInstance().getUser().uid) {
                        UserInfo info = message.userInfo;
                        AudioRoomLogger.getInstance()
                            .userOnMic(roomId, message.micIndex, info.getUid());
                        listener.onMicUserChanged(message.micIndex, info);
                    }
                } else {
                    // When this user is the target of state 2 or 3, onSeatChanged reports the new
                    // seat, whoever started the move.
                    listener.onSeatChanged(message.micIndex);
                }
            }
        }
    }

    /**
     * 监听融云连接正常
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RongCloudConnectedEvent rongCloudConnectedEvent) {
        if (listener == null) return;

        // Forwards the IM connection event to onReconnected.
        listener.onReconnected();
    }

    /**
     * 监听PK
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomPkInfo roomPkInfo) {
        if (listener == null) return;

        listener.onPkInfo(roomPkInfo);
    }

    /**
     * 监听PK
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomPkMicChangeInfo roomPkMicChangeInfo) {
        if (listener == null) return;

        listener.onPkMicChanged(roomPkMicChangeInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomPkTargetStreamInfo roomPkTargetStreamInfo) {
        if (listener == null) return;

        listener.onPkTargetStream(roomPkTargetStreamInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KtvMessageInfo ktvMessageInfo) {
        if (listener == null) return;

        // Each KTV subscriber forwards its message type to its own listener method without
        // inspecting it.
        listener.onKtvMessage(ktvMessageInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KtvMessageChorusInfo ktvMessageInfo) {
        if (listener == null) return;

        listener.onKtvChorus(ktvMessageInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KtvMessageDeleteSongInfo ktvMessageInfo) {
        if (listener == null) return;

        listener.onKtvSongDeleted(ktvMessageInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KtvMessageEndInfo ktvMessageInfo) {
        if (listener == null) return;

        listener.onKtvEnd(ktvMessageInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KtvGrabMessageInfo roomSongInfo) {
        if (listener == null) return;

        listener.onKtvGrab(roomSongInfo);
    }

    /**
     * 监听伴侣麦开关
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomAccompanyMicSwitchInfo roomAccompanyMicSwitchInfo) {

        // Runs even with no listener: the switch state goes straight to RoomController.
        RoomController.getInstance().setAccompanyMicState(roomAccompanyMicSwitchInfo.getMicState());
    }

    /**
     * 房间内召唤情侣
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RelationSummonChangeEvent relationSummonChangeEvent) {
        // The single relation call flag is written both as the relation call and as the accompany
        // mic flag.
        if (relationSummonChangeEvent != null) {
            RoomController.getInstance()
                .setRelationCall(relationSummonChangeEvent.getRelationCallFlag());
            RoomController.getInstance()
                .setAccompanyMicFlag(relationSummonChangeEvent.getRelationCallFlag());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioPlayEvent audioPlayEvent) {
        // Only play starts are counted. A user who already has an entry gets its count raised by
        // one; a new user is added with 1. Example: plays by users 7, 7 and 9 in one 30 s window
        // produce the entries (7, 2) and (9, 1) at the next flush.
        if (!audioPlayEvent.playing) return;
        int userId = audioPlayEvent.userId;
        boolean found = false;
        for (RoomUserMicrophoneReports report : pendingMicReports) {
            if (report.getUserId() == userId) {
                report.setTriggerCount(report.getTriggerCount() + 1);
                found = true;
                break;
            }
        }
        if (!found) {
            pendingMicReports.add(new RoomUserMicrophoneReports(userId, 1));
        }
    }


    public void onDestroy() {

    }

    public void onPause() {

    }

    /**
     * 房间操作监听事件
     */
    public interface RoomListener {

        /**
         * 自己被踢出房间
         *
         * @param time 操作时间
         */
        void onUserJoined(long time);

        /**
         * 自己被踢下麦
         */
        void onKickedOut();

        /**
         * 有用户离开房间
         */
        void onRoomClosed(int roomId);

        /**
         * 麦上用户下麦
         *
         * @param micIndex micIndex
         */
        void onUserLeft(int micIndex);

        /**
         * 麦位用户下麦
         *
         * @param micIndex micIndex
         */
        void onMicRoleChanged(int micIndex, int operateType);

        /**
         * 有用户被邀请上麦
         *
         * @param micIndex micIndex
         */
        void onMicInvited(int micIndex);

        /**
         * 关麦
         *
         * @param micIndex micIndex
         */
        void onMicOff(int micIndex);

        /**
         * Called for micState 1 in MicStateMessage when another user turned that seat's mic on.
         */
        void onMicOn(int micIndex);

        /**
         * 有用户上麦（不是自己）
         *
         * @param micIndex micIndex
         * @param user     user
         */
        void onMicUserChanged(int micIndex, UserInfo user);

        /**
         * 麦上倒计时
         *
         * @param micIndex      麦序
         * @param countDownTime 倒计时
         */
        void onSpeakingChanged(int micIndex, long countDownTime);

        /**
         * 麦上用户属性改变
         *
         * @param user            user
         * @param keyValueMapData 属性对应的map数据
         */
        void onUserInfoUpdated(UserInfo user, Map<String, String> keyValueMapData);

        /**
         * 有用户进入房间
         */
        void onUserUpdated(UserInfo user);

        /**
         * 麦上人气值改变
         *
         * @param fireInfoMap 麦位人气值
         * @param crownIndex  皇冠麦位
         */
        void onMicStateChanged(Map<Integer, Integer> fireInfoMap, int crownIndex);

        /**
         * 麦上人气值
         *
         * @param volumeInfoMap 麦位数据
         */
        void onVolumeChanged(Map<Integer, Integer> volumeInfoMap);

        /**
         * 麦克风列表刷新
         *
         * @param microphones 麦克风列表
         */
        void onMicrophoneUpdate(List<RoomMicrophoneMessage.MicrophoneInfo> microphones, int type);

        /**
         * 心跳异常时的状态通知
         */
        void onStatusChanged(int status);

        /**
         * 重连事件
         */
        void onReconnected();

        /**
         * 自己的麦位变化
         *
         * @param seatIndex seatIndex
         */
        void onSeatChanged(int seatIndex);

        /**
         * 监听PK
         */
        void onPkInfo(RoomPkInfo roomPkInfo);

        /**
         * 监听PK麦信息改变
         */
        void onPkMicChanged(RoomPkMicChangeInfo roomPkMicChangeInfo);

        /**
         * PK推流
         */
        void onPkTargetStream(RoomPkTargetStreamInfo roomPkTargetStreamInfo);

        /**
         * Receives every KtvMessageInfo event as posted, and only while this listener is set.
         */
        void onKtvMessage(KtvMessageInfo ktvMessageInfo);

        /**
         * Receives KtvMessageChorusInfo events without filtering.
         */
        void onKtvChorus(KtvMessageChorusInfo ktvMessageChorusInfo);

        /**
         * Receives KtvMessageDeleteSongInfo events without filtering.
         */
        void onKtvSongDeleted(KtvMessageDeleteSongInfo info);

        /**
         * Receives KtvMessageEndInfo events without filtering.
         */
        void onKtvEnd(KtvMessageEndInfo info);

        /**
         * Receives KtvGrabMessageInfo events; like the other KTV callbacks, it is skipped while no
         * listener is set.
         */
        void onKtvGrab(KtvGrabMessageInfo roomSongInfo);

        /**
         * 心跳返回的麦状态
         *
         * @param map    麦状态
         * @param online 在线数量
         */
        void onMicStateUpdated(Map<Integer, Integer> map, int online);
    }
}
