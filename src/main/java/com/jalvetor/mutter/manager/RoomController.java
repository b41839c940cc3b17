/*
 * Singleton that holds the state of the voice room the user is in and connects the room signalling
 * engine (RoomSessionManager) to the media streamer (RoomManager). That state is the room id, the
 * Room object, the seat list, the user's own seat, and the PK and KTV state. init must run first:
 * it creates both objects once and registers engineCallback and this class as their listeners, and
 * enterRoom keeps retrying until the engine exists. Engine and streamer callbacks first update the
 * cached seats and room fields, then fan out to registered RoomListeners and EventBus events.
 * leaveRoomInternal stops the engine and streamer and resets the cached fields, and every exit
 * path leads to it.
 */
package com.jalvetor.mutter.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import app.rtc.RoomManager;
import app.ktv.copyright.MusicPlayer;
import app.ktv.copyright.MusicPlayer2;
import app.ktv.copyright.SongCache;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.Constants;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.analytics.RoomStatistics;
import com.jalvetor.mutter.base.app.ActivityTracker;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.manage.api.message.room.RoomMicrophoneMessage;
import com.jalvetor.mutter.manage.api.message.room.RoomTagMessage;
import com.jalvetor.mutter.manage.event.AdjustRoomUserEvent;
import com.jalvetor.mutter.manage.event.AudioRoomReloadEvent;
import com.jalvetor.mutter.manage.event.RefreshBlackEvent;
import com.jalvetor.mutter.manage.event.RefreshMoreSettingEvent;
import com.jalvetor.mutter.manage.event.RoomMessageInsertEvent;
import com.jalvetor.mutter.manage.event.RoomNetStateEvent;
import com.jalvetor.mutter.manage.event.SelfJoinRoomSuccessEvent;
import com.jalvetor.mutter.manage.event.SelfLeaveRoomSuccessEvent;
import com.jalvetor.mutter.manage.event.TrueLeaveRoomSuccessEvent;
import com.jalvetor.mutter.audioroom.log.AudioRoomLogger;
import com.jalvetor.mutter.i.m.blackmic.BackgroundMusicManager;
import com.jalvetor.mutter.i.m.blackmic.GuildMicBlackManager;
import com.jalvetor.mutter.i.m.blackmic.RedDotManager;
import com.jalvetor.mutter.ui.dynamic.helper.barrage.ZegoMediaPlayerManager;
import com.jalvetor.mutter.ui.dynamic.helper.feedroom.FeedRoomManager;
import com.jalvetor.mutter.ui.home.activity.HomeActivity;
import com.jalvetor.mutter.ui.register.activity.SplashActivity;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.bean.ChorusInfo;
import com.jalvetor.mutter.ui.room.bean.KtvChorusExitEvent;
import com.jalvetor.mutter.ui.room.bean.KtvChorusOpenMicEvent;
import com.jalvetor.mutter.ui.room.bean.KtvGarbMessageListEvent;
import com.jalvetor.mutter.ui.room.bean.KtvGarbMessageStepInfoEvent;
import com.jalvetor.mutter.ui.room.bean.KtvGrabMessageInfo;
import com.jalvetor.mutter.ui.room.bean.KtvMessageChorusEvent;
import com.jalvetor.mutter.ui.room.bean.KtvMessageChorusInfo;
import com.jalvetor.mutter.ui.room.bean.KtvMessageDeleteSongEvent;
import com.jalvetor.mutter.ui.room.bean.KtvMessageDeleteSongInfo;
import com.jalvetor.mutter.ui.room.bean.KtvMessageEndInfo;
import com.jalvetor.mutter.ui.room.bean.KtvMessageInfo;
import com.jalvetor.mutter.ui.room.bean.KtvMessageListEvent;
import com.jalvetor.mutter.ui.room.bean.KtvMessageStepInfoEvent;
import com.jalvetor.mutter.ui.room.bean.KtvSupportValue;
import com.jalvetor.mutter.ui.room.bean.KtvSupportValueConfig;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.ui.room.bean.MicRing;
import com.jalvetor.mutter.ui.room.bean.MickInfoList;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomAuctionInfo;
import com.jalvetor.mutter.ui.room.bean.RoomCpInfo;
import com.jalvetor.mutter.ui.room.bean.RoomMessage;
import com.jalvetor.mutter.ui.room.bean.RoomPkInfo;
import com.jalvetor.mutter.ui.room.bean.RoomPkMicChangeInfo;
import com.jalvetor.mutter.ui.room.bean.RoomPkTargetStreamInfo;
import com.jalvetor.mutter.ui.room.bean.ShowGiftPanelInfo;
import com.jalvetor.mutter.ui.room.dialog.PkAcceptDialog;
import com.jalvetor.mutter.ui.room.event.AudioPlayEvent;
import com.jalvetor.mutter.ui.room.event.AudioPlayUserEvent;
import com.jalvetor.mutter.ui.room.event.ChatControllerChangedEvent;
import com.jalvetor.mutter.ui.room.event.LockRoomEvent;
import com.jalvetor.mutter.ui.room.event.MicNameAndPicChangeEvent;
import com.jalvetor.mutter.ui.room.event.OnMicErrorEvent;
import com.jalvetor.mutter.ui.room.event.OnMicInfoChangedEvent;
import com.jalvetor.mutter.ui.room.event.PkRoomInfoEvent;
import com.jalvetor.mutter.ui.room.event.RoomCPBindEvent;
import com.jalvetor.mutter.ui.room.event.RoomFireSwitchEvent;
import com.jalvetor.mutter.ui.room.event.RoomInfoChangedEvent;
import com.jalvetor.mutter.ui.room.event.RoomPlayerSyncSEI;
import com.jalvetor.mutter.ui.room.event.RoomSilverlightSwitchEvent;
import com.jalvetor.mutter.ui.room.service.RoomService;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.ToastUtils;

import im.zego.zegoexpress.constants.ZegoStreamQualityLevel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 语音房控制兼房间数据缓存
 *
 */
public class RoomController implements RoomManager.StreamListener {

    /**
     * Created lazily on the first getInstance call; every field below is shared through this one
     * object.
     */
    private static RoomController instance;

    /** The preset VIP seats of the auction room (type 13): no one takes them from the seat list. */
    public static final int[] presetMicIds = {2,3,4};

    /**
     * Signalling side of the room; stays null until init, and enterRoom schedules retries while it
     * is null.
     */
    RoomSessionManager roomEngine;
    /**
     * Media side; the volume, preview and role setters return early while it is null, without
     * storing their value.
     */
    RoomManager streamer;

    /**
     * Listeners are called in the order they were added; adding the same listener twice makes it
     * receive every callback twice.
     */
    private List<RoomListener> listeners = new ArrayList<>();
    //入房后当前房间id，0表示未在房间中
    int roomId = 0;
    //当前room对象
    Room room;
    //自己当前的麦位号，0表示未上麦
    int myMicId = 0;
    String roomNameCache;
    /**
     * Read and written only through its getter and setter here; leaveRoomInternal resets it to
     * false.
     */
    private boolean audioLocked = false;
    /**
     * Kept only when a streamer exists; setMicTimeout forwards the same value to the streamer's
     * setPlayVolume.
     */
    private int micTimeout = 120;
    /**
     * Written by setSpeakMode, which also passes the value to the streamer's setMixVolume.
     */
    private int speakMode = 0;
    /**
     * Written by setMicLimit, which also passes the value to the streamer's setCaptureVolume.
     */
    private int micLimit = 0;
    /**
     * Written by setSeatLayout, which also passes the value to the streamer's setAccompanyVolume.
     */
    private int seatLayout = 0;
    /**
     * Number of consecutive onMicStateUpdated messages whose seat map disagreed with the local
     * seats; at 2 the seat list is reloaded from the server.
     */
    private int mismatchCount = 0;
    /**
     * Number of join attempts made while roomEngine was still null. It is reset to 0 when the
     * engine is found or when the third attempt fails.
     */
    private int retryCount = 0;
    /**
     * The one pending delayed join retry; cancelRetryRunnable removes it before a new one is
     * posted.
     */
    private Runnable retryRunnable;
    /**
     * Made on first use in retryJoinRoom; new Handler() binds to the looper of the thread that
     * makes that first retry.
     */
    private Handler handler;
    /**
     * If set, closeRoom reports it with the close_room event once and then clears it.
     */
    public String pageFrom;
    private boolean inviteEnabled = false;
    private boolean autoUpMic = true;
    /**
     * Cleared on every room exit, relaunches included.
     */
    private boolean joinLocked = false;
    /**
     * Set per room by updateKickProtected and cleared on leave.
     */
    private boolean kickProtected = false;
    /**
     * Returned by reference from getBlockedUserIds, so callers change this same set; it is emptied
     * on leave.
     */
    private HashSet<Integer> blockedUserIds = new HashSet<>();
    /**
     * True between startRoomFeatures and stopRoomFeatures; isTrackEnabled returns it and leaving
     * the room resets it.
     */
    private boolean roomPageVisible;
    /**
     * Set by pauseSelfMic. While true, a seat turning back to state 2 does not restart capture.
     * Leaving the seat, resetSelfMicState and unmuteSelfMic clear it.
     */
    private boolean selfMuted;
    private boolean pkEnabled;
    private boolean accompanyOn;
    private boolean previewEnabled;
    /**
     * Context passed to the first init call; loadRoomMics reads the default seat names from its
     * resources.
     */
    private Context context;
    public ShowGiftPanelInfo showGiftPanelInfo;
    /** Omiai (blind date) room: current process step, 0 = not started; RoomOmiaiBlock keeps it. */
    public int roomMode;
    /**
     * Both CP fields and cpBindEvent are set to null by leaveRoomInternal.
     */
    public RoomCpInfo cpInfo;
    public RoomCpInfo partnerCpInfo;
    public RoomCPBindEvent cpBindEvent;
    /**
     * When false, requestUpMic and requestMicWithLock report an up_mic event; both set it back to
     * false, so a caller that sets it true skips the report for one request only.
     */
    public boolean upMicReported;
    /** Raised when the user confirms moving to another seat, before the seat is taken. */
    public boolean changingMic;
    /** Whether the user has an auction application pending (auction room). */
    private boolean hasAuctionApply;
    public long joinTime;
    /** When the last mic action started; mic requests within 800 ms of it are refused. */
    public long sessionStartTime;
    public boolean pendingReload = false;
    public int enterSource;
    /**
     * Set to null on leave.
     */
    public RoomAuctionInfo auctionInfo;
    /**
     * prevKtvMessage and curKtvMessage change only for KTV operate types 21, 23 and -1: the old
     * current message moves into prev and the new one becomes current.
     */
    public KtvMessageInfo prevKtvMessage;
    public KtvMessageInfo curKtvMessage;
    /**
     * Own latest song order (operate type 21 sent by this user); lastOrderTime holds the
     * wall-clock time it arrived.
     */
    public KtvMessageInfo orderedSongMessage;
    public long lastOrderTime = 0L;
    /**
     * Last chorus message received, stored before it is dispatched by operate type.
     */
    public KtvMessageChorusInfo chorusInfo;
    /**
     * songNum comes from every KTV message and every song-deletion message; chorusNum comes from
     * every chorus message.
     */
    public int songNum;
    public int chorusNum;
    /**
     * Updated only by KTV operate type 23, and resetKtvState does not clear it.
     */
    public boolean openChorus;
    /**
     * Set to null when a KTV message of operate type 21 or -1 arrives, and by resetKtvState.
     */
    public KtvSupportValue supportValue;
    public List<KtvSupportValueConfig> supportValueConfigs;
    /**
     * Only stored and returned here.
     */
    private ArrayList<Integer> micIndexes;
    /**
     * Seat list rebuilt by loadRoomMics. The first slot has id -1 and the others 1..n-1, so id 0
     * never matches a seat. Lookups scan the list in order.
     */
    List<Mic> mics = new ArrayList<>();
    /**
     * Seat pairs rebuilt by buildMicRings after every seat reload; empty for room types without a
     * table.
     */
    private List<MicRing> micRings = new ArrayList<>();
    /**
     * Receives signalling events from roomEngine. Each handler updates the cached seats or room
     * first and notifies listeners after that, so listeners read the new state.
     */
    private RoomSessionManager.RoomListener engineCallback = new RoomSessionManager.RoomListener() {
        // Runs only while the user holds a seat. The seat is given up with a server notice, the
        // statistics leave reason is set to 2, and listeners then get onStart.
        @Override
        public void onKickedOut() {
            if (!RoomController.getInstance().isSelfOnMic()) {
                return;
            }
            RoomStatistics.INSTANCE.setMicUnderType(2);
            leaveMicWithNotify();
            notifyListenersMicOpened();
        }

        // Statuses 1 and 2 stop the heartbeat and close the room. Status 3 closes the room
        // directly, and leaveRoomInternal stops the heartbeat in either case. Statuses 4 and 5
        // drop the user's own seat and report a mic error. Status 6 does the same after restarting
        // the heartbeat. Any other status is ignored.
        @Override
        public void onStatusChanged(int i) {
            switch (i) {
                case 1:
                case 2:
                    if (RoomController.getInstance().isInRoom()) {
                        roomEngine.stopHeartbeat();
                        closeRoom();
                        notifyListenersKtvStop();
                    }
                    break;
                case 3:
                    if (RoomController.getInstance().isInRoom()) {
                        closeRoom();
                        notifyListenersKtvStop();
                    }
                    break;
                case 4:
                case 5:
                    if (RoomController.getInstance().isSelfOnMic()) {
                        RoomStatistics.INSTANCE.setMicUnderType(2);
                        leaveMicWithNotify();
                        notifyMicError();
                    }
                    break;
                case 6:
                    if (RoomController.getInstance().isSelfOnMic()) {
                        roomEngine.restartHeartbeat();
                        RoomStatistics.INSTANCE.setMicUnderType(2);
                        leaveMicWithNotify();
                        notifyMicError();
                    }
                    break;
                default:
                    break;
            }
        }

        // setMicUser returns null when no room is set or the seat id is unknown, and then nothing
        // is sent; otherwise listeners get change type 0.
        @Override
        public void onMicUserChanged(int i, UserInfo userInfo) {
            Mic mic = setMicUser(i, userInfo);
            if (mic != null) {
                notifyMicChanged(mic, 0, 0);
            }
        }

        // The map holds seat id to value pairs. Each value is written to the seat's silverlight
        // profits, and only seats whose value changed are reported, as type 2.
        @Override
        public void onVolumeChanged(Map<Integer, Integer> map) {
            for (Integer micId : map.keySet()) {
                Mic mic = getMicById(micId);
                if (mic != null && mic.getSilverlightProfits() != map.get(micId)) {
                    mic.setSilverlightProfits(map.get(micId));
                    notifyMicChanged(mic, 2, 0);
                }
            }
        }

        // Puts the seat into state 1. If it is the user's own seat, the seat is given up first,
        // with leave reason 2, which also stops publishing and resets myMicId. For any other seat
        // only the occupant is removed. The state 1 is written after that step, so it replaces
        // whatever leaveMic set.
        @Override
        public void onMicOn(int i) {
            Mic mic = getMicById(i);
            if (mic != null) {
                if (i == myMicId) {
                    RoomStatistics.INSTANCE.setMicUnderType(2);
                    leaveMicWithNotify();
                } else {
                    clearMicUser(i);
                }
                mic.setMicState(1);
                notifyMicChanged(mic, 2, 0);
            }
        }

        // Puts the seat into state 2 and restarts capture on the user's own seat, unless the user
        // muted themself with pauseSelfMic.
        @Override
        public void onMicOff(int i) {
            Mic mic = getMicById(i);
            if (mic != null) {
                if (i == myMicId && !selfMuted) {
                    streamer.startCapture();
                }
                mic.setMicState(2);
                notifyMicChanged(mic, 2, 0);
            }
        }

        // Puts the seat into state 3 and stops capture if it is the user's own seat. onSelfUpMic
        // and resetSelfMicState also keep capture stopped on a seat in state 3.
        @Override
        public void onMicInvited(int i) {
            Mic mic = getMicById(i);
            if (mic != null) {
                if (i == myMicId) {
                    streamer.stopCapture();
                }
                mic.setMicState(3);
                notifyMicChanged(mic, 2, 0);
            }
        }

        // Messages for any other room id are dropped. Name and picture are copied onto each seat
        // whose id equals micIndex, and the event is posted even when no seat matched.
        @Override
        public void onMicrophoneUpdate(List<RoomMicrophoneMessage.MicrophoneInfo> microInfo, int roomId) {
            if (RoomController.this.roomId != roomId) {
                return;
            }
            for (RoomMicrophoneMessage.MicrophoneInfo info : microInfo) {
                for (Mic mic : mics) {
                    if (mic.getMicId() == info.micIndex) {
                        mic.setMiccustomName(info.micName);
                        mic.setMicPic(info.picUrl);
                    }
                }
            }
            EventBus.getDefault().post(new MicNameAndPicChangeEvent(microInfo));
        }

        // Sets the seat to state 2 and reports it; the occupant stays on the seat.
        @Override
        public void onUserLeft(int i) {
            Mic mic = getMicById(i);
            if (mic != null) {
                mic.setMicState(2);
                notifyMicChanged(mic, 2, 0);
            }
        }

        // Takes the seat the server assigned, but only if the user has no seat yet; a user who is
        // already seated keeps the current seat.
        @Override
        public void onSeatChanged(int i) {
            if (!isSelfOnMic()) {
                onSelfUpMic(i);
            }

        }

        // The remaining time is stored as sent. When it is positive, localTime becomes the local
        // end time: at now = 1,000 ms and countDown = 30,000 ms it is 31,000. Zero or a negative
        // value leaves the old end time in place.
        @Override
        public void onSpeakingChanged(int i, long countDown) {
            Mic mic = getMicById(i);
            if (mic != null) {
                mic.setCountDownTime(countDown);
                if (countDown > 0) {
                    mic.setLocalTime(System.currentTimeMillis() + countDown);
                }
                notifyMicChanged(mic, 2, 0);
            }
        }

        // Closes the room when the user is in one and passes l to every listener's onCountdown.
        @Override
        public void onUserJoined(long l) {
            if (RoomController.getInstance().isInRoom()) {
                roomEngine.stopHeartbeat();
                closeRoom();
                notifyListenersCountdown(l);
            }
        }

        // When i is the user's own uid, the room is closed and listeners get onRoomExit. For any
        // other uid, that user's seat is freed. A user without a seat maps to id 0, which matches
        // no seat, so nothing happens.
        @Override
        public void onRoomClosed(int i) {
            if (i == UserSessionManager.getInstance().getUser().uid) {
                closeRoom();
                notifyListenersRoomExit();
            } else {
                onMicRoleChanged(getMicIdOnUser(i), 0);
            }
        }

        @Override
        public void onPkInfo(RoomPkInfo roomPkInfo) {
            RoomController.this.onPkInfo(roomPkInfo);
        }

        // Acts only on an occupied seat. The occupant is removed and, in room types 1 to 3, state
        // 3 falls back to 2. On the user's own seat, the mute flag is cleared, capture restarts,
        // publishing stops and myMicId becomes 0. Listeners then get type 1 with role as the data.
        @Override
        public void onMicRoleChanged(int i, int role) {
            Mic mic = getMicById(i);
            if (mic != null && mic.getMicUser() != null) {
                clearMicUser(i);
                if (mic.getMicState() == 3 &&
                        (getRoomType() == 1
                                || getRoomType() == 2
                                || getRoomType() == 3)) {
                    mic.setMicState(2);
                }
                if (mic.getMicId() == myMicId) {
                    if (selfMuted) {
                        selfMuted = false;
                    }
                    streamer.startCapture();
                    streamer.stopPublish();
                    myMicId = 0;
                }
                notifyMicChanged(mic, 1, role);
            }
        }

        // Each map key updates one room field; keys not listed are ignored. Listeners get
        // onRoomInfoChanged once after the loop, unless the key "54" branch returns early.
        @Override
        public void onUserInfoUpdated(UserInfo userInfo, Map<String, String> map) {
            for (String s : map.keySet()) {
                // The new title is written to the cached room. For the owner it is also written to
                // the session room and a success toast is shown.
                if (s.equals("1")) {
                    room.setRoomTitle(map.get("1"));
                    if (RoomController.getInstance().isRoomOwner()) {
                        if (UserSessionManager.getInstance().getRoom() !=null) {
                            UserSessionManager.getInstance().getRoom().setRoomTitle(map.get("1"));
                        }
                        ToastUtils.showShortRes(R.string.room_name_verify_success_s);
                    }
                } else if (s.equals("3")) {
                    room.setRoomDesc(map.get(s));
                } else if (s.equals("51")) {
                    room.setMikeType(Integer.parseInt(map.get(s)));
                }
                else if (s.equals("115")) {
                    room.setKtvOnlyMic(Integer.parseInt(map.get(s)));
                } else if (s.equals("54")) {
                    // For a special-role account, a lock value of 1 leaves the room and returns at
                    // once. The remaining keys and the final notification are then skipped.
                    int lock = Integer.parseInt(map.get(s));
                    if (AppUtils.isSpecialRole() && lock == 1) {
                        ToastUtils.showShortRes(R.string.room_lock);
                        closeRoom();
                        notifyListenersRoomExit();
                        return;
                    }

                    room.setPwStatus(lock);
                    // The lock event is posted only when another user made the change.
                    if (userInfo.getUid() != UserSessionManager.getInstance().getUser().uid) {
                        EventBus.getDefault().post(new LockRoomEvent(userInfo, lock));
                    }
                } else if (s.equals("55")) {
                    room.setRoomPlayInfo(map.get(s));
                    if (RoomController.getInstance().isRoomOwner()) {
                        if (UserSessionManager.getInstance().getRoom() != null) {
                            UserSessionManager.getInstance().getRoom().setRoomPlayInfo(map.get(s));
                        }
                        ToastUtils.showShortRes(R.string.room_desc_verify_success_s);
                    }

                } else if (s.equals("56")) {
                    // Key "56" counts as on only for the exact string "true". When on, key "59"
                    // lists seat ids separated by commas. An empty list marks every seat with fire
                    // state 1 and clears its crown. A list such as "1,3" gives seats 1 and 3 state
                    // 1 and every other seat 0. The switch event carries 1 for on and 2 for off.
                    boolean fire = "true".equals(map.get(s));
                    room.setFire(fire);
                    if (fire) {
                        try {
                            String showFireIndex = map.get("59");
                            if (mics != null) {
                                if (TextUtils.isEmpty(showFireIndex)) {
                                    for (Mic mic : mics) {
                                        mic.setCountFireState(1);
                                        mic.setIsCrown(0);
                                    }
                                } else {
                                    List<String> list = Arrays.asList(showFireIndex.split(","));
                                    for (Mic mic : mics) {
                                        if (list.contains("" + mic.getMicId())) {
                                            mic.setCountFireState(1);
                                        } else {
                                            mic.setCountFireState(0);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    EventBus.getDefault().post(new RoomFireSwitchEvent(fire ? 1 : 2));
                } else if (s.equals("50")) {
                    room.setRoomBg(map.get(s));
                } else if (s.equals("9")) {
                    // Any value other than "1" closes the room.
                    boolean closed = !map.get(s).equals("1");
                    if (closed) {
                        closeRoom();
                        notifyListenersRoomExit();
                    }
                } else if (s.equals("68")) {
                    int count = Integer.parseInt(map.get(s));
                    room.setRoomFollowCount(count);
                } else if (s.equals("63")) {
                    // Boolean.parseBoolean reads only "true", in any case, as true; a missing or
                    // other value gives false.
                    boolean b = Boolean.parseBoolean(map.get("63"));
                    room.setCloseMessage(b);
                    EventBus.getDefault().post(new ChatControllerChangedEvent(b));
                } else if (s.equals("2")) {
                    // A room type change either dissolves the room or rejoins it under the new
                    // type. When the old type is 8 or 9, the user leaves, gets a toast while the
                    // app is in the foreground, and a resumed RoomActivity is finished. Any other
                    // old type rejoins the same room id when roomId is above 0.
                    int roomType = Integer.parseInt(map.get("2"));
                    if (getInstance().getRoomType() != roomType) {
                        int oldType = getRoomType();
                        // The id is copied here because leaveRoomInternal sets roomId to 0 before
                        // the room is entered again.
                        final int roomId = getRoomId();
                        if (oldType == 8 || oldType == 9) {
                            exitRoom(false);
                            if (ActivityTracker.getInstance().isForeground()) {
                                ToastUtils.showShortText("车队已解散");
                                Activity activity = ActivityTracker.getInstance().getCurrentActivity();
                                if (!ActivityUtils.isInvalid(activity)
                                        && activity instanceof RoomActivity
                                        && ((RoomActivity) activity).resumed) {
                                    activity.finish();
                                }
                            }
                        } else if (roomId > 0) {
                            // When a resumed RoomActivity is on top, the room is left as a
                            // relaunch, which keeps the message list and the service running, and
                            // entered again with the reenter join method.
                            Activity activity = ActivityTracker.getInstance().getCurrentActivity();
                            //当前在房间页面内,当前房间直接重新进入
                            if (!ActivityUtils.isInvalid(activity)
                                    && activity instanceof RoomActivity
                                    && ((RoomActivity) activity).resumed) {
                                leaveRoomInternal(false, false, true);
                                RoomStatistics.INSTANCE.setEnterFrom("房间切换模式重新进入");
                                RoomStatistics.INSTANCE.buildParams("", "", 0, 0L, roomType, "");
                                RoomNavigator.enterRoom(activity, roomId, roomType, "", "", "", false, true, false, 0, RoomNavigator.JOIN_METHOD_REENTER, true);
                            } else {
                                // Otherwise the room activity, if there is one, gets relaunchCount
                                // set to the room id. The room is entered directly from the
                                // current activity when that activity is valid; when it is not,
                                // the user simply leaves.
                                RoomActivity roomActivity = ActivityTracker.getInstance().getRoomActivity();
                                if (roomActivity != null) {
                                    roomActivity.relaunchCount = roomId;
                                }
                                if (!ActivityUtils.isInvalid(activity)) {
                                    leaveRoomInternal(false, false, true);
                                    RoomStatistics.INSTANCE.setEnterFrom("房间切换模式重新进入");
                                    RoomStatistics.INSTANCE.buildParams("", "", 0, 0L, roomType, "");
                                    RoomNavigator.enterRoom(activity, roomId, roomType, "", "", "", false, true, false, 0, RoomNavigator.JOIN_METHOD_DIRECT, true);
                                } else {
                                    exitRoom(false);
                                }
                            }
                        }
                    }
                } else if (s.equals("119")) {
                    // Works like key "56", with the seat list in key "120". An empty list sets
                    // silverlight to 1 on every seat but leaves crowns alone. The switch event
                    // carries 1 for on and 2 for off.
                    boolean silverlight = "true".equals(map.get(s));
                    String show = "li = " + silverlight;
                    room.setSilverlight(silverlight);
                    if (silverlight) {
                        try {
                            String showSilverlightIndex = map.get("120");
                            if (mics != null) {
                                if (TextUtils.isEmpty(showSilverlightIndex)) {
                                    for (Mic mic : mics) {
                                        mic.setShowSilverlight(1);
                                    }
                                } else {
                                    List<String> list = Arrays.asList(showSilverlightIndex.split(","));
                                    for (Mic mic : mics) {
                                        if (list.contains("" + mic.getMicId())) {
                                            mic.setShowSilverlight(1);
                                        } else {
                                            mic.setShowSilverlight(0);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    EventBus.getDefault().post(new RoomSilverlightSwitchEvent(silverlight ? 1 : 2));
                }

            }
            notifyRoomInfoChanged(userInfo, room);
        }

        // After a reconnect, the seats are reloaded from the server and a reload event with true
        // is posted. A failed reload is ignored. The reconnect is logged either way.
        @Override
        public void onReconnected() {
            if (!isInRoom()) {
                return;
            }
            loadRoomMics(roomId, new ApiObserver() {
                @Override
                public void onSuccess(Object data) {
                    EventBus.getDefault().post(new AudioRoomReloadEvent(true));
                }

                @Override
                public void onError(ApiException e) {

                }
            });
            AudioRoomLogger.getInstance().reconnect(roomId, getRoomType());
        }

        @Override
        public void onKtvGrab(KtvGrabMessageInfo ktvGrabMessageInfo) {
            handleGrabMessage(ktvGrabMessageInfo);
        }

        @Override
        public void onKtvSongDeleted(KtvMessageDeleteSongInfo ktvMessageDeleteSongInfo) {
            handleDeleteSong(ktvMessageDeleteSongInfo);
        }

        @Override
        public void onKtvMessage(KtvMessageInfo ktvMessageInfo) {
            handleKtvMessage(ktvMessageInfo);
        }

        @Override
        public void onKtvChorus(KtvMessageChorusInfo ktvMessageChorusInfo) {
            handleChorusMessage(ktvMessageChorusInfo);
        }

        @Override
        public void onKtvEnd(KtvMessageEndInfo ktvMessageEndInfo) {
            handleKtvEnd(ktvMessageEndInfo);
        }

        @Override
        public void onPkTargetStream(RoomPkTargetStreamInfo roomPkTargetStreamInfo) {
            RoomController.this.onPkTargetStream(roomPkTargetStreamInfo);
        }

        @Override
        public void onPkMicChanged(RoomPkMicChangeInfo info) {
            onPkMicChange(info);
        }

        // Compares the server map of seat id to uid with the local seats. A mismatch is a seat in
        // the map with a missing or different occupant, or a seat outside the map that has an
        // occupant. A matching message resets the counter. The second mismatch in a row reloads
        // the seats. The counter is cleared only when the reload succeeds, so after a failure the
        // next mismatch reloads again.
        @Override
        public void onMicStateUpdated(Map<Integer, Integer> map, int i) {
            if (!isInRoom()) {
                return;
            }
            EventBus.getDefault().post(new AdjustRoomUserEvent(i));
            boolean error = false;
            for (Mic mic : mics) {
                if (map.containsKey(mic.getMicId())) {
                    if (mic.getMicUser() == null || (mic.getMicUser().getUid() != map.get(mic.getMicId()))) {
                        error = true;
                        break;
                    }
                } else {
                    if (mic.getMicUser() != null) {
                        error = true;
                        break;
                    }
                }
            }
            if (error) {
                mismatchCount++;
            } else {
                mismatchCount = 0;
            }
            if (mismatchCount >= 2) {
                // The old seats are copied because loadRoomMics clears and refills the same list
                // object that getMics returns.
                final List<Mic> oldMics = new ArrayList<>();
                oldMics.addAll(getInstance().getMics());
                loadRoomMics(roomId, new ApiObserver() {
                    @Override
                    public void onSuccess(Object data) {
                        EventBus.getDefault().post(new AudioRoomReloadEvent(false));
                        AudioRoomLogger.getInstance().correctMicOrder(roomId,
                                RoomController.this.getRoomType(),
                                oldMics,
                                getInstance().getMics());
                        mismatchCount = 0;
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
            }
        }

        // i is the crowned seat: it gets crown 1 and every other seat gets 0. The seat that lost
        // the crown, and seat i when it was not already crowned, are reported even if their
        // profits did not change. -99 means there is no such seat. After that, each seat in the
        // map takes its profits value.
        @Override
        public void onMicStateChanged(Map<Integer, Integer> map, int i) {
            int oldCrowPosition = -99;
            int currentCrowPosition = -99;

            if (room != null && mics != null) {
                for (Mic mic : mics) {
                    if (mic.getIsCrown() == 1 && mic.getMicId() != i) {
                        oldCrowPosition = mic.getMicId();
                    }
                    if (mic.getMicId() == i) {
                        if (mic.getIsCrown() != 1) {
                            currentCrowPosition = mic.getMicId();
                        }
                        mic.setIsCrown(1);
                    } else {
                        mic.setIsCrown(0);
                    }
                }
            }


            for (Integer micId : map.keySet()) {
                Mic mic = getMicById(micId);

                if (mic != null && (mic.getProfits() != map.get(micId) || oldCrowPosition == mic.getMicId() || currentCrowPosition == mic.getMicId())) {
                    mic.setProfits(map.get(micId));
                    notifyMicChanged(mic, 2, 0);
                }
            }

        }

        // Frees the seat of the updated user, with role 0. A user without a seat maps to id 0 and
        // nothing changes.
        @Override
        public void onUserUpdated(UserInfo userInfo) {
            if (userInfo != null) {
                int i = userInfo.getUid();
                onMicRoleChanged(getMicIdOnUser(i), 0);
            }
        }
    };
    /**
     * When false, PK opponent streams are recorded but not played. clearPkMics sets it back to
     * true.
     */
    private boolean pkStreamPlayable = true;
    /**
     * Latest PK message. pkMics holds the opponent room's seats built from it; the PK streams are
     * tracked by alias.
     */
    private RoomPkInfo pkInfo;
    private List<Mic> pkMics;
    //pk主播流地址集合
    private List<String> pkStreamAliases;

    /**
     * On success, the id passed is the seat the server granted, which onSelfUpMic has already
     * taken locally.
     */
    public interface UpMicCallback {
        void onUpMicSuccess(int micId);

        void onUpMicError(int errorCode, String errorMessage);
    }

    public interface RoomJoinCallback {
        void onRoomLoaded(Room room);

        void onJoinFailed(int errorCode, Object data, String errorMessage);
    }

    /**
     * Listeners receive the same events that are posted to EventBus, and they get them first.
     */
    public interface RoomListener {

        void onStart();

        void onCountdown(long l);

        /**
         * 麦位信息改变
         *
         * @param mic 哪个麦位
         * @param type 改变类型
         * @param data 附加数据
         */
        void onMicChanged(Mic mic, int type, int data);

        /**
         * 麦克风产生错误
         */
        void onMicError();

        void onKtvStop();

        /**
         * 房间退出
         */
        void onRoomExit();

        /**
         * 离开房间
         *
         * @param force
         */
        void onLeave(boolean force);

        /**
         * 加入房间成功
         *
         * @param room
         */
        void onJoin(Room room);

        /**
         * 房间信息修改
         *
         * @param info 修改人
         * @param room 当前房间对象
         */
        void onRoomInfoChanged(UserInfo info, Room room);

        /**
         * 音频状态改变用户
         *
         * @param micId
         * @param playing
         */
        void onAudioUser(int micId, boolean playing);

        /**
         * 收到流附加信息
         *
         * @param streamId 流id
         * @param data SEI数据数组
         */
        void onSei(String streamId, byte[] data);

        /**
         * 音频播放状态改变
         *
         * @param micId
         * @param playing
         * @param uid
         */
        void onAudioPlay(int micId, boolean playing, int uid);
    }

    private RoomController() {
    }

    /**
     * Lazy creation with no locking.
     */
    public static RoomController getInstance() {
        if (instance == null) {
            instance = new RoomController();
        }
        return instance;
    }

    /**
     * Overwrites the custom name and picture of each seat whose id equals a mikeIndex in the
     * room's seat info list. It reads room, so it needs a non-null room.
     */
    private void applyRoomMicNames(List<Mic> mics) {
        for (Mic mic : mics) {
            if (room.getRoomMikeInfos() != null) {
                for (Room.RoomMicrophoneInfoBean info : room.getRoomMikeInfos()) {
                    if (mic.getMicId() == info.mikeIndex) {
                        mic.setMiccustomName(info.mikeName);
                        mic.setMicPic(info.mikeImg);
                    }

                }
            }
        }
    }

    /**
     * Listeners get onStart; in this class that happens only from onKickedOut.
     */
    private void notifyListenersMicOpened() {
        for (RoomListener listener : listeners) {
            listener.onStart();
        }
    }

    private void notifyListenersCountdown(long l) {
        for (RoomListener listener : listeners) {
            listener.onCountdown(l);
        }
    }

    /**
     * Clears the song, order, chorus and support fields kept between KTV messages. openChorus is
     * not cleared.
     */
    private void resetKtvState() {
        prevKtvMessage = null;
        curKtvMessage = null;
        orderedSongMessage = null;
        chorusInfo = null;
        lastOrderTime = 0;
        songNum = 0;
        chorusNum = 0;
        supportValue = null;
        supportValueConfigs = null;
    }

    /**
     * Only grab operate types 100 to 105 reach the song player and the step event; type 102 also
     * posts the list event.
     */
    private void handleGrabMessage(KtvGrabMessageInfo info) {
        if (info != null) {
            switch (info.getOperateType()) {
                case 100:
                case 101:
                case 102:
                case 103:
                case 104:
                case 105:
                    KtvSongPlayer.getInstance().setGrabInfo(info);
                    EventBus.getDefault().post(new KtvGarbMessageStepInfoEvent(info));
                    if (info.getOperateType() == 102) {
                        EventBus.getDefault().post(new KtvGarbMessageListEvent(info));
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Types 33 and 45 start the chorus. If the user is the chorus singer and sits muted on a seat
     * not in state 3, capture restarts and an open-mic event is posted. Without a seat the state
     * counts as 2. Types 46 and 47 switch the singer. chorusNum and the chorus event are updated
     * for every type.
     */
    private void handleChorusMessage(KtvMessageChorusInfo ktvMessageChorusInfo) {
        chorusInfo = ktvMessageChorusInfo;
        switch (ktvMessageChorusInfo.getOperateType()) {
            case 33:
            case 45:
                KtvSingingManager.getInstance().onChorusStart(String.valueOf(ktvMessageChorusInfo.getChorusUserId()), ktvMessageChorusInfo.getSongId());
                if (UserSessionManager.getInstance().getUid() == ktvMessageChorusInfo.getChorusUserId()) {
                    boolean selfOnMic = RoomController.getInstance().isSelfOnMic();
                    boolean senfMuted = RoomController.getInstance().isSelfMuted();
                    int selfMicState = RoomController.getInstance().getSelfMic() != null ? RoomController.getInstance().getSelfMic().getMicState() : 2;
                    if (selfMicState != 3 && selfOnMic && senfMuted) {
                        RoomController.getInstance().resetSelfMicState();
                        EventBus.getDefault().post(new KtvChorusOpenMicEvent());
                    }
                }
                break;
            case 46:
            case 47:
                KtvSingingManager.getInstance().onSingerChanged(String.valueOf(ktvMessageChorusInfo.getChorusUserId()));
                EventBus.getDefault().post(new KtvChorusExitEvent(ktvMessageChorusInfo.getChorusUserId()));
                break;
            default:
                break;
        }
        chorusNum = ktvMessageChorusInfo.getChorusNum();
        EventBus.getDefault().post(new KtvMessageChorusEvent(ktvMessageChorusInfo));
    }

    private void handleDeleteSong(KtvMessageDeleteSongInfo ktvMessageDeleteSongInfo) {
        songNum = ktvMessageDeleteSongInfo.getSongNum();
        EventBus.getDefault().post(new KtvMessageDeleteSongEvent(ktvMessageDeleteSongInfo));
    }

    /**
     * Only end types 41, 42 and 43 finish singing; any other type is ignored.
     */
    private void handleKtvEnd(KtvMessageEndInfo ktvMessageEndInfo) {
        switch (ktvMessageEndInfo.getOperateType()) {
            case 41:
            case 42:
            case 43:
                KtvSingingManager.getInstance().finishSinging();
                break;
            default:
                break;
        }
    }

    /**
     * Stops playing every known opponent stream before dropping the lists, and allows PK playback
     * again. pkInfo is kept.
     */
    private void clearPkMics() {
        notifyPkStreamsRemoved();
        pkMics = null;
        pkStreamAliases = null;
        pkStreamPlayable = true;
    }

    /**
     * Drops the PK lists and pkInfo without stopping the streams; leaveRoomInternal calls it after
     * the streamer has already left the room.
     */
    private void clearPkState() {
        pkMics = null;
        pkStreamAliases = null;
        pkInfo = null;
    }

    /**
     * Moving from one seat to another first frees the old seat and reports it as type 1 with leave
     * reason 1. In room types 1 to 3, a state 3 on the old seat moves to the new seat. Then the
     * new seat is recorded, occupied by the user and passed to the engine and streamer. Capture
     * runs unless the seat is in state 3 or the user muted themself. The seat is reported as type
     * 0.
     */
    private void onSelfUpMic(int micId) {
        if (myMicId != 0) {
            clearMicUser(myMicId);
            Mic oldMic = getMicById(myMicId);
            if (oldMic != null && oldMic.getMicState() == 3 &&
                    (getRoomType() == 1
                            || getRoomType() == 2
                            || getRoomType() == 3)) {
                oldMic.setMicState(2);
                Mic newMic = getMicById(micId);
                newMic.setMicState(3);
            }
            notifyMicChanged(oldMic, 1, 0);
            RoomStatistics.INSTANCE.setMicUnderType(1);
            RoomStatistics.INSTANCE.reportMicUndered(room, myMicId);
        }
        RoomStatistics.INSTANCE.reportMicUped(room, micId);
        myMicId = micId;
        setMicUser(micId, UserInfo.BuildSelf());
        roomEngine.setMode(micId);
        roomEngine.restartHeartbeat();
        streamer.setMicIndex(micId);
        Mic mic = getMicById(micId);
        if (mic != null) {
            if (mic.getMicState() != 3 && !selfMuted) {
                streamer.startCapture();
            } else {
                streamer.stopCapture();
            }
        }
        notifyMicChanged(getMicById(micId), 0, 0);
    }

    /**
     * Dropped when micId is not a seat, which includes id 0 from a user without a seat.
     */
    private void notifyAudioPlay(int micId, boolean playing, int uid) {
        if (getMicById(micId) == null) {
            return;
        }
        for (RoomListener listener : listeners) {
            listener.onAudioPlay(micId, playing, uid);
        }
        EventBus.getDefault().post(new AudioPlayEvent(micId, playing, uid));
    }

    /**
     * A join coming from a feed room with the same room number only turns the feed off. Any other
     * join not from a feed starts RoomService, as a foreground service on API 26 and above. A feed
     * join into a different room starts nothing. Any exception from starting the service is
     * swallowed.
     */
    final void onJoinRoomSuccess(Room room, int mode, boolean fromFeed) {
        EventBus.getDefault().post(new SelfJoinRoomSuccessEvent());
        RoomMessageManager.getInstance().setRoomActive(fromFeed);
        for (RoomListener listener : listeners) {
            listener.onJoin(room);
        }
        if (room != null) {
            try {
                FeedRoomManager feedRoomManager = FeedRoomManager.INSTANCE;
                if (feedRoomManager.isFeedActive() && feedRoomManager.getRoomNo() == room.getRoomNo()) {
                    feedRoomManager.setFeedActive(false);
                } else if (!fromFeed) {
                    Intent service = new Intent();
                    service.setClass(NanApplication.appContext, RoomService.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NanApplication.appContext.startForegroundService(service);
                    } else {
                        NanApplication.appContext.startService(service);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reached from leaveRoomInternal before room and roomId are cleared, so the room number and id
     * read here still belong to the room being left.
     */
    private void onLeaveRoom(boolean force, boolean stopService, boolean isRelaunch) {
        // For special-role accounts, the leave time is saved in the INSPECTION_HISTORY preferences
        // under the key "uid-roomId".
        if (AppUtils.isSpecialRole()) {
            NanApplication.appContext.getSharedPreferences("INSPECTION_HISTORY", Context.MODE_PRIVATE).edit()
                    .putLong(UserInfo.BuildSelf().getUid() + "-" + getRoomId(), System.currentTimeMillis()).apply();
        }

        int roomNo = room == null ? 0 : room.getRoomNo();
        // On relaunch the user manager keeps its current online count and takes the current time
        // as the time of that count, and the message list is kept.
        if (isRelaunch) {
            RoomUserManager.getInstance().setOnlineCount(RoomUserManager.getInstance().getUserCount());
            RoomUserManager.getInstance().setOnlineCountTime(System.currentTimeMillis());
        }
        EventBus.getDefault().post(new SelfLeaveRoomSuccessEvent(roomNo));

        if (!isRelaunch) {
            RoomMessageManager.getInstance().clearRoom();
        }
        for (RoomListener listener : listeners) {
            listener.onLeave(force);
        }
        // The service stops only when stopService is true and the feed manager does not report
        // that it is leaving by itself.
        if (!FeedRoomManager.INSTANCE.isLeavingBySelf() && stopService) {
            try {
                Intent service = new Intent();
                service.setClass(NanApplication.appContext, RoomService.class);
                NanApplication.appContext.stopService(service);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** 麦克风产生错误 */
    private void notifyMicError() {
        for (RoomListener listener : listeners) {
            listener.onMicError();
        }
        EventBus.getDefault().post(new OnMicErrorEvent());
    }

    /**
     * 通知麦位更新
     *
     * @param mic  更新的哪个麦位
     * @param type 更新哪一部分
     * @param errorCode 附加数据
     */

    private void notifyMicChanged(Mic mic, int type, int errorCode) {
        // In this class, type 0 is sent when an occupant is set, 1 when an occupant is removed
        // (onMicRoleChanged passes the role as data), and 2 for state, value or countdown updates.
        for (RoomListener listener : listeners) {
            listener.onMicChanged(mic, type, errorCode);
        }
        EventBus.getDefault().post(new OnMicInfoChangedEvent(mic, type, errorCode));
    }

    private void notifyListenersKtvStop() {
        for (RoomListener listener : listeners) {
            listener.onKtvStop();
        }
    }

    private void notifyListenersRoomExit() {
        for (RoomListener listener : listeners) {
            listener.onRoomExit();
        }
    }

    private void notifyRoomInfoChanged(UserInfo _operator, Room _room) {
        for (RoomListener listener : listeners) {
            listener.onRoomInfoChanged(_operator, _room);
        }
        EventBus.getDefault().post(new RoomInfoChangedEvent(_operator, _room));
    }

    /**
     * 收到流附加信息时通知
     *
     * @param streamId 流id
     * @param sei SEI数据数组
     */
    private void notifyPlayerSei(String streamId, byte[] sei) {
        // Listeners get the raw SEI bytes before the EventBus copy of the event is posted.
        for (RoomListener listener : listeners) {
            listener.onSei(streamId, sei);
        }

        EventBus.getDefault().post(new RoomPlayerSyncSEI(streamId, sei));
    }

    /**
     * With no engine yet, the call is handed to retryJoinRoom. Otherwise the retry count is reset,
     * room info is fetched, and the join goes on in a JoinRoomCallback that holds the caller's
     * callback and every argument.
     */
    public void enterRoom(final int roomId,
                          final int roomType,
                          final String name,
                          final String pwd,
                          final String source,
                          boolean freeMic,
                          int joinModeFrom,
                          final int joinMode,
                          boolean isFromFeed,
                          final RoomJoinCallback callback) {
        if (roomEngine == null) {
            retryJoinRoom(roomId, roomType, name, pwd, source, freeMic, joinModeFrom, joinMode, isFromFeed, callback);
            return;
        }
        retryCount = 0;
        roomEngine.fetchRoomInfo(roomId, roomType, new JoinRoomCallback(this, callback, isFromFeed, roomId, roomType, name, pwd, source, joinModeFrom, freeMic, joinMode));
    }
    // 引擎尚未初始化时延迟重试，最多3次
    private void retryJoinRoom(final int roomId, final int roomType,
                               final String name,
                               final String pwd,
                               final String source,
                               boolean freeMic, int joinModeFrom,
                               final int joinMode,
                               final boolean isFromFeed,
                               final RoomJoinCallback callback) {
        // If the engine is still null at 0, 600 and 1200 ms, the counter reaches 1, 2 and then 3.
        // The third call reports failure -2 at once and resets the counter, so there are three
        // attempts in all.
        retryCount++;
        cancelRetryRunnable();
        if (retryCount >= 3 && callback != null) {
            callback.onJoinFailed(-2, null, null);
            retryCount = 0;
            return;
        }
        // The runnable calls enterRoom again, and enterRoom comes back here if the engine is still
        // missing.
        retryRunnable = new Runnable() {
            @Override
            public void run() {
                if (retryCount >= 3) {
                    callback.onJoinFailed(-2, null, null);
                    retryCount = 0;
                } else {
                    enterRoom(roomId, roomType, name, pwd, source, freeMic, joinModeFrom, joinMode, isFromFeed, callback);
                }
            }
        };
        if (handler == null) {
            handler = new Handler();
        }
        if (retryRunnable != null) {
            handler.postDelayed(retryRunnable, 600);
        }
    }

    /**
     * Removes the pending retry, if any; a retry that has already run is not affected.
     */
    public void cancelRetryRunnable() {
        if (retryRunnable != null && handler != null) {
            handler.removeCallbacks(retryRunnable);
            retryRunnable = null;
        }
    }

    /**
     * Turns on the camera and silences the room's own audio source. For room types 11, 12 and 15
     * that means MusicPlayer2; for type 16 or an 8-mic room, MusicPlayer. Every other type pauses
     * the KTV song player, and type 14 also pauses the web game. The page is marked visible even
     * when no streamer exists.
     */
    public void startRoomFeatures() {
        if (streamer != null) {
            streamer.enableCamera();
            if (room != null) {
                if (room.getRoomType() == 11
                        || room.getRoomType() == 12 || room.getRoomType() == 15) {
                    MusicPlayer2.getInstance().setMuted(true);
                } else if (room != null && (room.getRoomType() == 16 || Room.is8mic(room.getRoomType()))) {
                    MusicPlayer.getInstance().setMuted(true);
                } else {
                    KtvSongPlayer.getInstance().pause();
                    if  (room.getRoomType() == 14) {
                        WebGameManager.INSTANCE.pause();
                    }
                }
            }
        }
        roomPageVisible = true;
    }

    public boolean isJoinLocked() {
        return joinLocked;
    }

    public void setJoinLocked(boolean joinLocked) {
        this.joinLocked = joinLocked;
    }

    public boolean isKickProtected() {
        return kickProtected;
    }

    public void setKickProtected(boolean kickProtected) {
        this.kickProtected = kickProtected;
    }

    /**
     * Protection is on in every room type except 14 and off when there is no room.
     */
    public void updateKickProtected() {
        if (room == null) {
            setKickProtected(false);
        } else {
            setKickProtected(getRoomType() != 14);
        }
    }

    /**
     * Undoes startRoomFeatures. With no room set, the else branch still resumes the KTV player.
     */
    public void stopRoomFeatures() {
        if (streamer != null) {
            streamer.disableCamera();
            if (room != null && (room.getRoomType() == 11
                    || room.getRoomType() == 12 || room.getRoomType() == 15)) {
                MusicPlayer2.getInstance().setMuted(false);
            } else if (room != null && (room.getRoomType() == 16 || Room.is8mic(room.getRoomType()))) {
                MusicPlayer.getInstance().setMuted(false);
            } else {
                KtvSongPlayer.getInstance().resume();
                if (room != null && room.getRoomType() == 14) {
                    WebGameManager.INSTANCE.resume();
                }
            }
        }
        roomPageVisible = false;
    }

    /**
     * songNum is taken from every message. Types 13, 99, 22 and 24 from this user unmark the song
     * as ready in the cache. Types 21, 23 and -1 replace the current message and post the step
     * event; type 21 from this user also records the order and its time. Every message posts the
     * list event.
     */
    private void handleKtvMessage(KtvMessageInfo ktvMessageInfo) {
        songNum = ktvMessageInfo.getSongNum();
        if (ktvMessageInfo.getOperateType() == 23) {
            openChorus = ktvMessageInfo.getOpenChorus();
        }
        switch (ktvMessageInfo.getOperateType()) {
            case 13:
            case 99:
            case 22:
            case 24:
                if (UserSessionManager.getInstance().getUid() == ktvMessageInfo.getUserId()){
                    SongCache.getInstance().unmarkReady(ktvMessageInfo.getSongId());
                }
                break;
            case 21:
            case 23:
            case -1:
                if (ktvMessageInfo.getOperateType() == 21) {
                    if (UserSessionManager.getInstance().getUid() == ktvMessageInfo.getUserId()) {
                        orderedSongMessage = ktvMessageInfo;
                        lastOrderTime = System.currentTimeMillis();
                    }
                }
                //点歌和结束 清空配置值
                if (ktvMessageInfo.getOperateType() == 21 || ktvMessageInfo.getOperateType() == -1) {
                    supportValue = null;
                }
                prevKtvMessage = curKtvMessage;
                curKtvMessage = ktvMessageInfo;
                EventBus.getDefault().post(new KtvMessageStepInfoEvent(ktvMessageInfo));
                break;
            default:
                break;
        }
        EventBus.getDefault().post(new KtvMessageListEvent(ktvMessageInfo));

    }

    public void resetMicProfits() {
        if (mics == null) {
            return;
        }
        for (Mic mic : mics) {
            mic.setProfits(0);
        }
    }

    /**
     * Seat id -1 is the first slot built by loadRoomMics, so it counts as seated; 0 means no seat.
     */
    public boolean isSelfOnMic() {
        return myMicId > 0 || myMicId == -1;
    }

    public boolean isInviteEnabled() {
        return inviteEnabled;
    }

    public void setInviteEnabled(boolean inviteEnabled) {
        this.inviteEnabled = inviteEnabled;
    }

    public boolean isUserOnMicList(int uid) {
        if (room == null) {
            return false;
        }
        for (Mic mic : mics) {
            if (mic.isOnMic(uid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Without a streamer the value is dropped, and getMicTimeout keeps returning the old value.
     */
    public void setMicTimeout(int duration) {
        if (streamer == null) {
            return;
        }
        this.micTimeout = duration;
        streamer.setPlayVolume(duration);
    }

    public int getMicTimeout() {
        return micTimeout;
    }

    public boolean isPkStreamPlayable() {
        return pkStreamPlayable;
    }

    public void setPkStreamPlayable(boolean pkStreamPlayable) {
        this.pkStreamPlayable = pkStreamPlayable;
    }

    /**
     * True only while the PK status is 1, 3 or 4 and the opponent seats have been built.
     */
    public boolean isPkOngoing() {
        RoomPkInfo info = pkInfo;
        if (info != null && (info.getStatus() == 1 || pkInfo.getStatus() == 3 || pkInfo.getStatus() == 4)) {
            List<Mic> list = pkMics;
            if (list != null && list.size() > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean isRoomPageVisible() {
        return roomPageVisible;
    }

    /** Background music and tarot go out over the user's own stream, so they need a seat. */
    public boolean isFuncEnabled() {
        return isSelfOnMic();
    }

    /** Room info (heartbeat) is tracked only while the room page is shown. */
    public boolean isTrackEnabled() {
        return roomPageVisible;
    }

    public void setRelationCall(boolean call) {
        if (room == null) {
            return;
        }
        room.setRelationCallFlag(call);
    }

    /**
     * Compares the session uid with the room owner's uid; false when there is no room.
     */
    public boolean isRoomOwner() {
        if (room == null) {
            return false;
        }
        return UserSessionManager.getInstance().getUid() == room.getUid();
    }

    public void setSpeakMode(int value) {
        if (streamer == null) {
            return;
        }
        this.speakMode = value;
        streamer.setMixVolume(value);
    }

    public boolean isAudioLocked() {
        return audioLocked;
    }

    /**
     * Forwarded to the streamer, which applies it only if it has joined.
     */
    public void setStreamerRole(int role) {
        if (streamer == null) {
            return;
        }
        streamer.setRoleIfJoined(role);
    }

    public boolean isPkEnabled() {
        return pkEnabled;
    }

    public void setMusic(String flagBg) {
        if (room != null) {
            room.setMusic(flagBg);
        }
    }

    public void setAudioLocked(boolean locked) {
        this.audioLocked = locked;
    }

    public void setPkEnabled(boolean enabled) {
        pkEnabled = enabled;
    }

    public void addListener(RoomListener listener) {
        listeners.add(listener);
    }

    public void setSeatLayout(int volume) {
        if (streamer == null) {
            return;
        }
        this.seatLayout = volume;
        streamer.setAccompanyVolume(volume);
    }

    /**
     * The loop runs over a copy of the alias list, so changes to the list during the playback
     * calls do not affect it. getPkStreamAliases creates the list on first use, so it is never
     * null here.
     */
    public void notifyPkStreamsAdded() {
        if (getPkStreamAliases().size() > 0) {
            List<String> pkInfos = new ArrayList<>(getPkStreamAliases());
            for (int i = 0; i < pkInfos.size(); i++) {
                if (streamer != null) {
                    streamer.playStreamById(pkInfos.get(i));
                }
            }
        }
    }

    /**
     * Like notifyPkStreamsAdded, but stops each stream.
     */
    public void notifyPkStreamsRemoved() {
        if (getPkStreamAliases().size() > 0) {
            List<String> pkInfos = new ArrayList<>(getPkStreamAliases());
            for (int i = 0; i < pkInfos.size(); i++) {
                if (streamer != null) {
                    streamer.stopPlayStream(pkInfos.get(i));
                }
            }
        }
    }

    public void setPreviewEnabled(boolean flag) {
        if (streamer == null) {
            return;
        }
        this.previewEnabled = flag;
        streamer.setPreviewEnabled(flag);
    }

    public boolean isAccompanyMic() {
        if (room == null) {
            return false;
        }
        return room.isAccompanyMicFlag();
    }

    public void setAccompanyMicFlag(boolean flag) {
        if (room == null) {
            return;
        }
        room.setAccompanyMicFlag(flag);
    }

    public void leaveMicWithNotify() {
        leaveMic(true);
    }

    public boolean isAccompanyOn() {
        return accompanyOn;
    }

    public int getAccompanyMicState() {
        if (room == null) {
            return 0;
        }
        return room.getAccompanyMicState();
    }

    public void setAccompanyMicState(int state) {
        if (room == null) {
            return;
        }
        room.setAccompanyMicState(state);
    }

    /**
     * Calls the engine's onDestroy; roomEngine stays non-null, so init does not create a new one
     * later.
     */
    public void pauseEngine() {
        if (roomEngine != null) {
            roomEngine.onDestroy();
        }
    }

    /**
     * With no seat, only leave reason 0 is set. Otherwise the seat is reported as left, the mute
     * flag cleared, the engine told to reset the seat (isNotify is passed on) and the heartbeat
     * restarted. Publishing stops and the occupant is removed. Callers that set a leave reason do
     * so before calling.
     */
    public void leaveMic(boolean isNotify) {
        if (!isSelfOnMic()) {
            RoomStatistics.INSTANCE.setMicUnderType(0);
            return;
        }
        RoomStatistics.INSTANCE.reportMicUndered(room, myMicId);
        if (selfMuted) {
            selfMuted = false;
        }
        roomEngine.resetMic(isNotify);
        roomEngine.restartHeartbeat();
        streamer.stopPublish();
        clearMicUser(myMicId);

        Mic mic = getMicById(myMicId);
        // In room types 1 to 3 a seat left in state 3 goes back to 2; other types keep the state.
        if (mic != null && mic.getMicState() == 3 &&
                (getRoomType() == 1
                        || getRoomType() == 2
                        || getRoomType() == 3)) {
            mic.setMicState(2);
        }
        // Capture restarts here, so a later seat starts with the microphone running unless that
        // seat is in state 3.
        streamer.startCapture();
        myMicId = 0;
        notifyMicChanged(mic, 1, 0);
    }

    public ArrayList<Integer> getMicIndexes() {
        return micIndexes;
    }

    public void setMicIndexes(ArrayList<Integer> micIndexes) {
        this.micIndexes = micIndexes;
    }

    /**
     * Returns the seat, or null when there is no room or no seat with that id.
     */
    public Mic clearMicUser(int micId) {
        Mic mic = getMicById(micId);
        if (mic != null) {
            mic.setMicUser(null);
        }
        return mic;
    }

    /** 是否在房间 */
    public boolean isInRoom() {
        // Every exit path in this class sets roomId to 0, which makes this false.
        return roomId > 0;
    }

    public int getMicLimit() {
        return micLimit;
    }

    public void setMicLimit(int value) {
        if (streamer == null) {
            return;
        }
        this.micLimit = value;
        streamer.setCaptureVolume(value);
    }

    public void setAccompanyOn(boolean accompanyOn) {
        this.accompanyOn = accompanyOn;
    }

    /**
     * The page_from event is sent once per value. The exit is a full one that also stops the room
     * service.
     */
    public void closeRoom() {
        if (!TextUtils.isEmpty(pageFrom)) {
            EventTracker.report(NanApplication.appContext, "close_room", "page_from", pageFrom);
            pageFrom = null;
        }
        exitRoom(true);
    }

    public boolean isPreviewEnabled() {
        return previewEnabled;
    }

    public boolean isAutoUpMic() {
        return autoUpMic;
    }

    public void setAutoUpMic(boolean autoUpMic) {
        this.autoUpMic = autoUpMic;
    }

    /**
     * The server may grant a different seat than micId, and onSelfUpMic uses the granted one.
     * Error 82001 with extra text shows that text as a toast before the callback gets the code.
     */
    public void requestUpMic(int micId, final UpMicCallback callback) {
        if (!upMicReported) {
            EventTracker.report(NanApplication.appContext, "up_mic", null,null);
        }
        upMicReported = false;
        roomEngine.setMicNumber(micId, new ApiObserver<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                onSelfUpMic(data);
                callback.onUpMicSuccess(data);
            }

            @Override
            public void onError(ApiException e) {
                if (e != null && e.getCode() == 82001 && !TextUtils.isEmpty(e.getExtra())) {
                    ToastUtils.showShortText(e.getExtra());
                }
                callback.onUpMicError(e.getCode(), e.getExtra());
            }
        });
    }

    /**
     * A full exit: the room service is stopped and the message list is cleared.
     */
    public void exitRoom(boolean isDestroy) {
        leaveRoomInternal(isDestroy, true, false);
    }

    public void setStreamerMode(boolean b) {
        streamer.setMuted(b);
    }

    /**
     * Same flow as requestUpMic, but goes through setMicLocked with the isLock flag.
     */
    public void requestMicWithLock(final int micId, final boolean isLock, final UpMicCallback callback) {
        if (!upMicReported) {
            EventTracker.report(NanApplication.appContext, "up_mic", null,null);
        }
        upMicReported = false;
        roomEngine.setMicLocked(micId, isLock, new ApiObserver<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                onSelfUpMic(data);
                callback.onUpMicSuccess(data);
            }

            @Override
            public void onError(ApiException e) {
                if (e != null && e.getCode() == 82001 && !TextUtils.isEmpty(e.getExtra())) {
                    ToastUtils.showShortText(e.getExtra());
                }
                callback.onUpMicError(e.getCode(), e.getExtra());
            }
        });
    }

    /**
     * 退出房间内部实现
     *
     * @param isDestroy
     * @param stopService 是否停止房间服务
     * @param isRelaunch
     */
    public void leaveRoomInternal(boolean isDestroy, boolean stopService, boolean isRelaunch) {

        // The steps that use the current seat or room (the leave report, onLeaveRoom and the 8-mic
        // owner check) run before myMicId, room and roomId are cleared below. isDestroy is passed
        // to listeners as the force flag.
        if (isSelfOnMic()) {
            RoomStatistics.INSTANCE.reportMicUndered(room, myMicId);
        }
        BackgroundMusicManager.INSTANCE.stop();
        RoomStatistics.INSTANCE.reportRoomExited();
        HomeActivity.isGiftTimerActive = false;
        //退出房间回调
        onLeaveRoom(isDestroy, stopService, isRelaunch);
        KtvSongPlayer.getInstance().reset();

        if (Room.is8mic(getRoomType()) && isRoomOwner()) {
            GuildMicBlackManager.getInstance().destroy();
        }

        // A self-muted user has capture stopped, so capture is restarted here before the streamer
        // leaves.
        if (selfMuted) {
            selfMuted = false;
            if (streamer != null) {
                streamer.startCapture();
            }
        }
        // The engine leaves and stops its heartbeat before the streamer and the media player exit.
        if (roomEngine != null) {
            roomEngine.stopHeartbeat();
            roomEngine.leaveRoom();
        }
        WebGameManager.INSTANCE.reset();
        if (streamer != null) {
            streamer.leaveRoom();
            ZegoMediaPlayerManager.INSTANCE.exitRoom();
        }
        // From here on, the state of one room is reset; the listeners, the retry counter and the
        // engine objects are kept.
        myMicId = 0;
        mics.clear();
        micRings.clear();
        room = null;
        roomId = 0;
        roomPageVisible = false;
        pkEnabled = false;
        accompanyOn = false;
        audioLocked = false;
        if (!isRelaunch) {
            joinLocked = false;
        }
        joinLocked = false;
        kickProtected = false;
        blockedUserIds.clear();
        FriendManager.getInstance().resetInvites();

        //清空PK状态数据
        clearPkState();

        //退出房间停止ktv
        KtvSingingManager.getInstance().finishSinging();
        resetKtvState();

        auctionInfo = null;

        RedDotManager.INSTANCE.clear();

        //CP
        cpInfo = null;
        partnerCpInfo = null;
        cpBindEvent = null;

        // Posted last, after all state is reset, unlike SelfLeaveRoomSuccessEvent, which
        // onLeaveRoom posts earlier.
        EventBus.getDefault().post(new TrueLeaveRoomSuccessEvent());
    }

    /**
     * Stamps the take-up time even when user is null.
     */
    public Mic setMicUser(int micId, UserInfo user) {
        final Mic mic = getMicById(micId);
        if (mic != null) {
            mic.setMicUser(user);
            mic.setTakeUpTime(System.currentTimeMillis());
        }
        return mic;
    }

    /**
     * Only room types 11, 12 and 15 are checked. Returns 0 when the current KTV message has
     * operate type -1, 1 when this uid is the message's user, 2 when it is in the chorus list, and
     * 0 otherwise.
     */
    public int getChorusRole(int myUid) {
        if (getRoomType() == 11
                || getRoomType() == 12
                || getRoomType() == 15) {
            KtvMessageInfo info = RoomController.getInstance().curKtvMessage;
            if (info != null) {
                if (info.getOperateType() == -1) {
                    return 0;
                }
                if (info.getUserId() == myUid) {
                    return 1;
                }
                List<ChorusInfo> chorusList = info.getChorusList();
                if (chorusList != null) {
                    for (int i = 0; i < chorusList.size(); i++) {
                        if (chorusList.get(i).getChorusUserId() == myUid) {
                            return 2;
                        }
                    }
                }
            }
        }

        return 0;
    }

    /**
     * Returns only the occupants of the server's seats and leaves the local seats untouched. room
     * must be set when the call is made. If room is null by the time the answer arrives, the
     * callback is never called.
     */
    public void fetchMicList(int roomId, final ApiObserver callback) {
        roomEngine.getMicList(roomId, room.getRoomType(), new ApiObserver<List<Mic>>() {
            @Override
            public void onSuccess(List<Mic> data) {
                if (room == null) {
                    return;
                }
                List<UserInfo> result = new ArrayList<>();
                for (Mic mic : data) {
                    if (mic.getMicUser() != null) {
                        result.add(mic.getMicUser());
                    }
                }
                callback.onSuccess(result);
            }

            @Override
            public void onError(ApiException e) {
                callback.onError(e);
            }
        });
    }

    /**
     * Capture restarts unless the user's own seat is in state 3; without a seat nothing restarts.
     * The mute flag is cleared in every case.
     */
    public void resetSelfMicState() {
        if (getSelfMic() != null && getSelfMic().getMicState() != 3) {
            streamer.startCapture();
        }
        selfMuted = false;
    }

    /**
     * Unlike resetSelfMicState, this restarts capture even on a seat in state 3.
     */
    public void unmuteSelfMic() {
        if (getSelfMic() != null) {
            streamer.startCapture();
        }
        selfMuted = false;
    }

    public HashSet<Integer> getBlockedUserIds() {
        return blockedUserIds;
    }

    /**
     * Rebuilds mics in place from the server list. room must be set when the call is made, and an
     * answer that arrives after room is cleared is dropped without calling back.
     */
    public void loadRoomMics(int roomId, final ApiObserver callback) {
        roomEngine.getMicList(roomId, room.getRoomType(), new ApiObserver<List<Mic>>() {
            @Override
            public void onSuccess(List<Mic> data) {
                if (room == null) {
                    return;
                }
                // Both index lists are comma-separated seat ids stored on the room; an empty
                // string leaves the list null.
                List<String> fires = null;
                String showFireIndex = room.getShowFireIndex();
                if (!TextUtils.isEmpty(showFireIndex)) {
                    try {
                        fires = Arrays.asList(showFireIndex.split(","));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                List<String> silverlights = null;
                String showSilverlightIndex = room.getShowSilverlightIndex();
                if (!TextUtils.isEmpty(showSilverlightIndex)) {
                    try {
                        silverlights = Arrays.asList(showSilverlightIndex.split(","));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                // The same list object is cleared and refilled, so any holder of getMics sees the
                // new seats.
                mics.clear();
                // 各房间类型的麦位数量
                int total = 4;
                // For example, room type 2 gives 2 slots with ids -1 and 1, and type 12 gives 32.
                // Server seats with ids outside the range are dropped. R.array.mic_names is
                // indexed by slot, so it needs at least as many entries as the largest count.
                if (room.getRoomType() == 3) {
                    total = 6;
                } else if (room.getRoomType() == 2) {
                    total = 2;
                } else if (room.getRoomType() == 5 || room.getRoomType() == 10) {
                    total = 9;
                } else if (room.getRoomType() == 6) {
                    total = 5;
                } else if (room.getRoomType() == 7 || room.getRoomType() == 8) {
                    total = 4;
                } else if (room.getRoomType() == 9) {
                    total = 5;
                } else if (room.getRoomType() == 11) {
                    total = 14;
                } else if (room.getRoomType() == 12) {
                    total = 32;
                } else if (room.getRoomType() == 13) {
                    total = 9;
                } else if (room.getRoomType() == 14) {
                    total = 7;
                } else if (room.getRoomType() == 15) {
                    total = 14;
                } else if (room.getRoomType() == 16) {
                    total = 7;
                } else if (room.getRoomType() == 17) {
                    total = 10;
                } else if (room.getRoomType() == 18 || room.getRoomType() == 19
                        || room.getRoomType() == 20) {
                    total = 8;
                } else if (room.getRoomType() == 21) {
                    total = 9;
                } else {
                    total = 10;
                }
                // Slot 0 takes id -1 and slot i takes id i. A blank seat fills any id the server
                // left out.
                for (int i = 0; i < total; i++) {
                    Mic actual = null;
                    for (Mic mic : data) {
                        if (mic.getMicId() == (i == 0 ? -1 : i)) {
                            actual = mic;
                        }
                    }
                    if (actual == null) {
                        actual = new Mic();
                        actual.setMicId(i == 0 ? -1 : i);
                    }
                    if (TextUtils.isEmpty(actual.getMiccustomName())) {
                        actual.setMicName(context.getResources().getStringArray(R.array.mic_names)[i]);
                    }
                    // When the server shows the user seated but the local state has no seat, the
                    // seat is emptied locally and the engine mode is set to 0 instead of taking
                    // the seat.
                    if (actual.getMicUser() != null
                            && actual.getMicUser().getUid() == UserSessionManager.getInstance().getUser().uid
                            && myMicId == 0) {
                        if (actual.getMicState() == 3 &&
                                (getRoomType() == 1
                                        || getRoomType() == 2
                                        || getRoomType() == 3)) {
                            actual.setMicState(2);
                        }
                        actual.setMicUser(null);
                        roomEngine.setMode(0);
                    }
                    // With no fire list every seat gets state 1. With a list, listed seats get 1
                    // and the others keep the value from the server.
                    if (fires != null) {
                        if (fires.contains("" + actual.getMicId())) {
                            actual.setCountFireState(1);
                        }
                    } else {
                        actual.setCountFireState(1);
                    }
                    // With no silverlight list every seat gets 0. With a list, listed seats get 1
                    // and the others keep the value from the server.
                    if (silverlights != null) {
                        if (silverlights.contains("" + actual.getMicId())) {
                            actual.setShowSilverlight(1);
                        }
                    } else {
                        actual.setShowSilverlight(0);
                    }

                    mics.add(actual);
                }
                // In room type 16 the first slot, id -1, is moved to the end of the list.
                if (room.getRoomType() == 16) {
                    if (mics != null && mics.size() > 0) {
                        Mic mic = mics.remove(0);
                        mics.add(mic);
                    }
                }
                // When the user holds a seat locally but the server shows it empty or held by
                // another uid, the seat is given up.
                if (myMicId != 0) {
                    if (getSelfMic().getMicUser() == null
                            || getSelfMic().getMicUser().getUid() != (UserSessionManager.getInstance().getUser().uid)) {
                        leaveMicWithNotify();
                    }

                }


                // Names from the room info replace the default names set in the loop, and the seat
                // pairs are rebuilt before the caller gets the list.
                applyRoomMicNames(mics);

                buildMicRings();
                callback.onSuccess(mics);
            }

            @Override
            public void onError(ApiException e) {
                callback.onError(e);
            }
        });
    }

    /**
     * Applies the changed room settings to the cached room and, for the owner, to the session
     * room. Keys "51" and "54" raise one refresh flag and keys "61" and "110" the other; each flag
     * posts its own RefreshMoreSettingEvent, so both together post two. Every exception is
     * swallowed.
     */
    public void handleRoomTagMessage(RoomTagMessage message) {
        try {
            if (message != null && room != null) {
                Map<String, String> settings = message.attributes;
                String userName = "";
                boolean micSettingChanged = false;
                boolean otherSettingChanged;
                if (settings != null) {
                    String mikeType;
                    // Only a non-empty value made of digits is parsed.
                    if (settings.containsKey("51") && !TextUtils.isEmpty(mikeType = settings.get("51")) && TextUtils.isDigitsOnly(mikeType)) {
                        room.setMikeType(Integer.parseInt(mikeType));
                        if (getInstance().isRoomOwner() && UserSessionManager.getInstance().getRoom() != null) {
                            UserSessionManager.getInstance().getRoom().setMikeType(Integer.parseInt(mikeType));
                        }
                        micSettingChanged = true;
                    } else {
                        micSettingChanged = false;
                    }
                    if (settings.containsKey("115")) {
                        String ktvOnlyMic = settings.get("115");
                        if (!TextUtils.isEmpty(ktvOnlyMic) && TextUtils.isDigitsOnly(ktvOnlyMic)) {
                            room.setKtvOnlyMic(Integer.parseInt(ktvOnlyMic));
                            if (getInstance().isRoomOwner() && UserSessionManager.getInstance().getRoom() != null) {
                                UserSessionManager.getInstance().getRoom().setKtvOnlyMic(Integer.parseInt(ktvOnlyMic));
                            }
                        }
                    }
                    // An empty value sets password status 2 with an empty password; any other
                    // value sets status 1 and stores the value as the password.
                    if (settings.containsKey("54")) {
                        if (TextUtils.isEmpty(settings.get("54"))) {
                            room.setPwStatus(2);
                            room.setRoomPw("");
                            if (getInstance().isRoomOwner() && UserSessionManager.getInstance().getRoom() != null) {
                                UserSessionManager.getInstance().getRoom().setPwStatus(2);
                                UserSessionManager.getInstance().getRoom().setRoomPw("");
                            }
                        } else {
                            room.setPwStatus(1);
                            String pw = settings.get("54");
                            room.setRoomPw(pw);
                            if (getInstance().isRoomOwner() && UserSessionManager.getInstance().getRoom() != null) {
                                UserSessionManager.getInstance().getRoom().setPwStatus(1);
                                UserSessionManager.getInstance().getRoom().setRoomPw(pw);
                            }
                        }
                        micSettingChanged = true;
                    }
                    if (settings.containsKey("61")) {
                        boolean inUser = "1".equals(settings.get("61"));
                        room.setInUser(inUser);
                        if (getInstance().isRoomOwner() && UserSessionManager.getInstance().getRoom() != null) {
                            UserSessionManager.getInstance().getRoom().setInUser(inUser);
                        }
                        otherSettingChanged = true;
                    } else {
                        otherSettingChanged = false;
                    }
                    if (settings.containsKey("110")) {
                        if ("1".equals(settings.get("110"))) {
                            room.setUseCustomizedCover(true);
                            if (getInstance().isRoomOwner() && UserSessionManager.getInstance().getRoom() != null) {
                                UserSessionManager.getInstance().getRoom().setUseCustomizedCover(true);
                            }
                        } else {
                            room.setUseCustomizedCover(false);
                            if (getInstance().isRoomOwner() && UserSessionManager.getInstance().getRoom() != null) {
                                UserSessionManager.getInstance().getRoom().setUseCustomizedCover(false);
                            }
                        }
                        otherSettingChanged = true;
                    }
                    // A non-empty value is parsed with Integer.parseInt, and a room info event is
                    // posted with the user as operator.
                    if (settings.containsKey("117")) {
                        String inviteLink = settings.get("117");
                        if (!TextUtils.isEmpty(inviteLink)) {
                            getInstance().getRoom().setInviteLink(Integer.parseInt(inviteLink));
                            if (getInstance().isRoomOwner() && UserSessionManager.getInstance().getRoom() != null) {
                                UserSessionManager.getInstance().getRoom().setInviteLink(Integer.parseInt(inviteLink));
                            }
                            EventBus.getDefault().post(new RoomInfoChangedEvent(UserInfo.BuildSelf(), getInstance().getRoom()));
                        }
                    }
                } else {
                    otherSettingChanged = false;
                }
                UserInfo operator = message.userInfo;
                String nid;
                if (operator != null) {
                    userName = operator.getUserName();
                    nid = String.valueOf(operator.getNid());
                } else {
                    nid = "";
                }
                if (micSettingChanged) {
                    EventBus.getDefault().post(new RefreshMoreSettingEvent(userName, nid));
                }
                if (otherSettingChanged) {
                    EventBus.getDefault().post(new RefreshMoreSettingEvent(userName, nid));
                }
                // The black-list refresh is posted whether or not any setting key was present.
                if (message.refreshBlackList) {
                    EventBus.getDefault().post(new RefreshBlackEvent(userName, nid));
                }
            }
        } catch (Exception e) {
        }
    }

    public int getMyMicId() {
        return myMicId;
    }

    public RoomManager getStreamer() {
        return streamer;
    }

    public void pauseSelfMic() {
        streamer.stopCapture();
        selfMuted = true;
    }

    /**
     * Returns 0 when no room is set or the uid has no seat; 0 is never a seat id.
     */
    public int getMicIdOnUser(int _uid) {
        if (room == null) {
            return 0;
        }
        for (Mic mic : mics) {
            if (mic.isOnMic(_uid)) {
                return mic.getMicId();
            }
        }
        return 0;
    }

    /**
     * Returns null when no room is set or the user has no seat, since myMicId 0 matches nothing.
     */
    public Mic getSelfMic() {
        if (room == null) {
            return null;
        }
        return getMicById(myMicId);
    }

    /**
     * Linear scan that returns the first seat with the id.
     */
    public Mic getMicById(int micId) {
        if (room == null) {
            return null;
        }
        for (Mic mic : mics) {
            if (mic.getMicId() == micId) {
                return mic;
            }
        }
        return null;
    }

    /**
     * Streamer quality callback, passed on as an EventBus event without being stored.
     */
    @Override
    public void onPlayQuality(String streamId, ZegoStreamQualityLevel qualityLevel, ZegoStreamQualityLevel videoQualityLevel) {
        EventBus.getDefault().post(new RoomNetStateEvent(streamId, qualityLevel, videoQualityLevel));
    }

    /**
     * A listener that throws is caught here, so the streamer callback returns normally.
     */
    @Override
    public void onStreamData(String s, byte[] bytes) {
        try {
            notifyPlayerSei(s, bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The stream id is read as a uid; a non-numeric id throws NumberFormatException, which is
     * caught. The own room's seat is reported first, then the PK opponent seat.
     */
    @Override
    public void onSoundLevel(String s, boolean b) {
        try {
            notifyAudioPlay(getMicIdOnUser(Integer.parseInt(s)), b, Integer.parseInt(s));
            notifyAudioUser(s, b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Mic getMicByUserId(int _uid) {
        if (room == null) {
            return null;
        }
        for (Mic mic : mics) {
            if (mic.isOnMic(_uid)) {
                return mic;
            }
        }
        return null;
    }

    public List<Mic> getMics() {
        return mics;
    }

    /** Uids of the room gift panel's last send, restored when the panel is built again. */
    private final List<Integer> lastSendUids = new ArrayList<>();

    /**
     * Returns the list itself, so callers change the stored list.
     */
    public List<Integer> getLastSendUids() {
        return lastSendUids;
    }

    public List<MicRing> getMicRings() {
        return micRings;
    }

    /**
     * Fixed tables per room type; each entry holds a running index and two seat ids. In type 4 the
     * pairs skip from 3→4 to 5→6. Types without a table, or a missing room, leave the list empty.
     */
    public void buildMicRings() {
        micRings.clear();
        if (room != null) {
            int roomType = room.getRoomType();

            switch (roomType) {
                case 4:
                    micRings.add(new MicRing(0, -1, 1));
                    micRings.add(new MicRing(1, 1, 2));
                    micRings.add(new MicRing(2, 2, 3));
                    micRings.add(new MicRing(3, 3, 4));
                    micRings.add(new MicRing(4, 5, 6));
                    micRings.add(new MicRing(5, 6, 7));
                    micRings.add(new MicRing(6, 7, 8));
                    micRings.add(new MicRing(7, 8, 9));
                    break;
                case 5:
                    micRings.add(new MicRing(0, 1, 2));
                    micRings.add(new MicRing(1, 2, 3));
                    micRings.add(new MicRing(2, 3, 4));
                    micRings.add(new MicRing(3, 5, 6));
                    micRings.add(new MicRing(4, 6, 7));
                    micRings.add(new MicRing(5, 7, 8));
                    break;
                case 11:
                    micRings.add(new MicRing(0, -1, 1));
                    micRings.add(new MicRing(1, 1, 2));
                    micRings.add(new MicRing(2, 2, 3));
                    micRings.add(new MicRing(3, 3, 4));
                    micRings.add(new MicRing(4, 4, 5));
                    break;
                case 14:
                    micRings.add(new MicRing(0, -1, 1));
                    micRings.add(new MicRing(1, 1, 2));
                    micRings.add(new MicRing(2, 2, 3));
                    micRings.add(new MicRing(3, 3, 4));
                    micRings.add(new MicRing(4, 4, 5));
                    micRings.add(new MicRing(5, 5, 6));
                    break;
                case 17:
                    micRings.add(new MicRing(0, -1, 9));
                    micRings.add(new MicRing(1, 1, 2));
                    micRings.add(new MicRing(2, 2, 3));
                    micRings.add(new MicRing(3, 3, 4));
                    micRings.add(new MicRing(4, 5, 6));
                    micRings.add(new MicRing(5, 6, 7));
                    micRings.add(new MicRing(6, 7, 8));
                    break;
                case 18:
                case 19:
                case 20:
                    micRings.add(new MicRing(0, -1, 1));
                    micRings.add(new MicRing(1, 1, 2));
                    micRings.add(new MicRing(2, 2, 3));
                    micRings.add(new MicRing(3, 4, 5));
                    micRings.add(new MicRing(4, 5, 6));
                    micRings.add(new MicRing(5, 6, 7));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only PK opponent seats are checked, and only the first seat holding the uid is reported.
     */
    public void notifyAudioUser(String token, boolean playing) {
        if (room == null || pkMics == null || TextUtils.isEmpty(token)) {
            return;
        }
        int uid = Integer.parseInt(token);
        for (Mic mic : pkMics) {
            if (mic.isOnMic(uid)) {
                int micId = mic.getMicId();
                for (RoomListener listener : listeners) {
                    listener.onAudioUser(micId, playing);
                }
                EventBus.getDefault().post(new AudioPlayUserEvent(micId, playing));
                return;
            }
        }
    }

    public void setHasAuctionApply(boolean hasAuctionApply) {
        this.hasAuctionApply = hasAuctionApply;
    }

    public List<UserInfo> getMicUsers() {
        List<UserInfo> users = new ArrayList<>();
        for (Mic mic : mics) {
            if (mic.getMicUser() != null) {
                users.add(mic.getMicUser());
            }
        }
        return users;
    }

    /**
     * Created on first use, so size checks on the result never meet null.
     */
    public List<Mic> getPkMics() {
        if (pkMics == null) {
            pkMics = new ArrayList<>();
        }
        return pkMics;
    }

    /**
     * Same lazy creation as getPkMics.
     */
    public List<String> getPkStreamAliases() {
        if (pkStreamAliases == null) {
            pkStreamAliases = new ArrayList<>();
        }
        return pkStreamAliases;
    }

    public boolean isSelfMuted() {
        return selfMuted;
    }

    public String getRoomNameCache() {
        return roomNameCache;
    }

    public boolean isRelationCall() {
        if (room == null) {
            return false;
        }
        return room.isRelationCallFlag();
    }

    public void removeListener(RoomListener listener) {
        listeners.remove(listener);
    }

    public int getSpeakMode() {
        return speakMode;
    }

    public int getRoomId() {
        return roomId;
    }

    public Room getRoom() {
        return room;
    }

    public RoomPkInfo getPkInfo() {
        return pkInfo;
    }

    /**
     * Returns 0 with no room, so room type checks fall through to their default branch.
     */
    public int getRoomType() {
        if (room == null) {
            return 0;
        }
        return room.getRoomType();
    }

    public int getSeatLayout() {
        return seatLayout;
    }

    /**
     * Ignored without a room. Status 0 sets the wait deadline: with a duration of 30 it is now +
     * 30,000 ms. That status shows the accept dialog only for a system PK aimed at this room while
     * the user holds seat -1 and the current activity is valid and not the splash screen. Status 0
     * then clears the opponent seats, and so do statuses 2 and 5.
     */
    void onPkInfo(RoomPkInfo newPkInfo) {
        if (newPkInfo == null || room == null) {
            return;
        }
        pkInfo = newPkInfo;
        switch (newPkInfo.getStatus()) {
            case 0:
                pkInfo.setLocalWaitTime(System.currentTimeMillis() + newPkInfo.getDuration() * 1000);
                Activity alerting = ActivityTracker.getInstance().getCurrentActivity();
                if (newPkInfo.getFromSystem() == 1
                        && getMyMicId() == -1
                        && newPkInfo.getReceiverId() == getRoomId()
                        && !(alerting instanceof SplashActivity)
                        && !ActivityUtils.isInvalid(alerting)) {
                    new PkAcceptDialog(alerting).checkAndShow();
                }
                clearPkMics();
                break;
            case 1:
            case 3:
            case 4:
                // Statuses 1, 3 and 4 set the PK deadline. The opponent seats are built only when
                // none exist yet: 5 slots by default, 10 when the target room type is 4, and 9
                // when it is 5, with ids -1, 1, 2 and so on. Non-empty stream aliases are
                // collected along the way.
                pkInfo.setLocalPkTime(System.currentTimeMillis() + newPkInfo.getDuration() * 1000);
                if (getPkMics().size() <= 0) {
                    if (newPkInfo.getTargetRoomInfo() != null && newPkInfo.getTargetRoomInfo().getMicInfo() != null) {
                        List<Mic> micList = new ArrayList<>();
                        List<String> aliases = new ArrayList<>();
                        int micSize = 5;
                        switch (pkInfo.getToRoomType()) {
                            case 4:
                                micSize = 10;
                                break;
                            case 5:
                                micSize = 9;
                                break;
                        }
                        List<Mic> actualList = new ArrayList<>();
                        for (MickInfoList info : newPkInfo.getTargetRoomInfo().getMicInfo()) {
                            Mic mic = new Mic();
                            mic.setMicId(info.getMikeIndex());
                            if (info.getUserId() != 0) {
                                UserInfo user = new UserInfo();
                                user.setUid(info.getUserId());
                                user.setAvatar(info.getAvatar());
                                user.setUserName(info.getUserName());
                                mic.setMicUser(user);
                            }
                            actualList.add(mic);
                            if (!TextUtils.isEmpty(info.getStreamAlias())) {
                                aliases.add(info.getStreamAlias());
                            }
                        }
                        for (int i = 0; i < micSize; i++) {
                            Mic actual = null;
                            for (Mic mic : actualList) {
                                if (mic.getMicId() == (i == 0 ? -1 : i)) {
                                    actual = mic;
                                }
                            }
                            if (actual == null) {
                                actual = new Mic();
                                actual.setMicId(i == 0 ? -1 : i);
                            }
                            micList.add(actual);
                        }
                        pkMics = micList;
                        pkStreamAliases = aliases;

                    }

                }

                // Every known opponent stream is played again on each update of these statuses
                // while playback is allowed.
                if (pkStreamPlayable) {
                    notifyPkStreamsAdded();
                }
                //接受 PK 消息 并且不被屏蔽的展示
                if (!RoomMessageManager.getInstance().isMessageClosed()
                        && newPkInfo.getStatus() == 4
                        && newPkInfo.getFromSystem() == 1
                ) {
                    RoomMessage message = new RoomMessage();
                    message.setMessageType(32);
                    message.setRoomPkInfo(newPkInfo);
                    if (RoomMessageManager.getInstance().getMessages() != null) {
                        RoomMessageManager.getInstance().getMessages().add(message);
                        EventBus.getDefault().post(new RoomMessageInsertEvent());
                    }
                }
                break;
            case 5:
            case 2:
                clearPkMics();
                break;
            default:
                break;
        }
        // For status 2 the toast is shown only to the user on seat -1; for any other status every
        // user sees it.
        if (!TextUtils.isEmpty(newPkInfo.getMessage())) {
            if (newPkInfo.getStatus() == 2) {
                //只有主持麦才需要提示
                if (getMyMicId() == -1) {
                    ToastUtils.showShortText(newPkInfo.getMessage());
                }
            } else {
                ToastUtils.showShortText(newPkInfo.getMessage());
            }
        }
        EventBus.getDefault().post(new PkRoomInfoEvent(newPkInfo));
    }

    /**
     * Builds the opponent seats in the same way as onPkInfo, only when none exist, using the
     * stored pkInfo's target room type. The streams are played again whenever playback is allowed.
     */
    void onPkMicChange(RoomPkMicChangeInfo pkMicChangeInfo) {
        if (getPkMics().size() <= 0) {
            if (pkMicChangeInfo.getTargetRoomInfo() != null && pkMicChangeInfo.getTargetRoomInfo().getMicInfo() != null) {
                List<Mic> micList = new ArrayList<>();
                List<String> aliases = new ArrayList<>();
                int micSize = 5;
                switch (pkInfo.getToRoomType()) {
                    case 4:
                        micSize = 10;
                        break;
                    case 5:
                        micSize = 9;
                        break;
                }
                List<Mic> actualList = new ArrayList<>();
                for (MickInfoList info : pkMicChangeInfo.getTargetRoomInfo().getMicInfo()) {
                    Mic mic = new Mic();
                    mic.setMicId(info.getMikeIndex());
                    if (info.getUserId() != 0) {
                        UserInfo user = new UserInfo();
                        user.setUid(info.getUserId());
                        user.setAvatar(info.getAvatar());
                        user.setUserName(info.getUserName());
                        mic.setMicUser(user);
                    }
                    actualList.add(mic);
                    if (!TextUtils.isEmpty(info.getStreamAlias())) {
                        aliases.add(info.getStreamAlias());
                    }
                }
                for (int i = 0; i < micSize; i++) {
                    Mic actual = null;
                    for (Mic mic : actualList) {
                        if (mic.getMicId() == (i == 0 ? -1 : i)) {
                            actual = mic;
                        }
                    }
                    if (actual == null) {
                        actual = new Mic();
                        actual.setMicId(i == 0 ? -1 : i);
                    }
                    micList.add(actual);
                }
                pkMics = micList;
                pkStreamAliases = aliases;

            }
        }
        if (pkStreamPlayable) {
            notifyPkStreamsAdded();
        }
    }

    /**
     * Aliases ending in "streamID" are ignored. Status 1 adds the alias and plays it if playback
     * is allowed; any other status removes the first matching alias and stops that stream.
     */
    void onPkTargetStream(RoomPkTargetStreamInfo newPkStreamInfo) {
        if (!TextUtils.isEmpty(newPkStreamInfo.getStreamAlias()) && newPkStreamInfo.getStreamAlias().endsWith("streamID")) {
            return;
        }
        if (newPkStreamInfo.getMicStatus() == 1) {
            getPkStreamAliases().add(newPkStreamInfo.getStreamAlias());
            if (streamer != null && pkStreamPlayable) {
                streamer.playStreamById(newPkStreamInfo.getStreamAlias());
            }
        } else {
            getPkStreamAliases().remove(newPkStreamInfo.getStreamAlias());
            if (streamer != null) {
                streamer.stopPlayStream(newPkStreamInfo.getStreamAlias());
            }
        }
    }

    /**
     * The first call stores the context and creates the engine and streamer, with empty strings
     * for uid and name when no user is signed in. Later calls only pass the current user to the
     * existing streamer.
     */
    public void init(Context _context) {
        if (roomEngine == null) {
            context = _context;
            roomEngine = new RoomSessionManager(_context);
            roomEngine.setListener(engineCallback);

            streamer = new RoomManager();
            String uid = "";
            String username = "";
            if (UserSessionManager.getInstance().getUser()!=null){
                uid = UserSessionManager.getInstance().getUser().uid + "";
                username = UserSessionManager.getInstance().getUser().userName ;
            }
            // This controller is registered next as the streamer's listener for quality, SEI and
            // sound-level callbacks.
            streamer.init(_context, Constants.APP_ID, "YOUR_APP_SIGN", uid, username);

            streamer.setListener(this);

        } else {
            String uid = "";
            String username = "";
            if (UserSessionManager.getInstance().getUser()!=null){
                uid = UserSessionManager.getInstance().getUser().uid + "";
                username = UserSessionManager.getInstance().getUser().userName;
            }
            streamer.updateUser(uid, username);
        }
    }

    /**
     * Passes the bytes to the streamer as aux data; without a streamer the call is dropped.
     */
    public void sendSei(byte[] sei) {
        if (streamer == null) {
            return;
        }
        streamer.sendAuxData(sei);


    }}
