/*
 * Base class for the app's screens. onCreate sets the layout (directly or through a data-binding
 * hook), binds views, applies a default status bar style, reads the theme's close animations and
 * calls the subclass's initData. It then attaches a floating voice-room window and a
 * keyboard-height watcher. Two overlay queues on the window's decor view share state with the
 * NoticeManager singleton: starLamp pops room-join messages and slides each one across the screen,
 * and starNotice pops notices and plays them as SVGA animations, each calling itself again when an
 * item finishes or is skipped. onResume starts both queues, onPause stops them, and onDestroy
 * releases bindings, listeners and animations.
 */
package com.jalvetor.mutter.base.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.RoomStatistics;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.storage.DatabaseManager;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.base.db.bean.HostUrlData;
import com.jalvetor.mutter.base.event.SoftKeyboardDownEvent;
import com.jalvetor.mutter.base.event.SoftKeyboardUpEvent;
import com.jalvetor.mutter.game.GameWebViewActivity;
import com.jalvetor.mutter.game.GroupWoldGameActivity;
import com.jalvetor.mutter.manager.AnalyticsManager;
import com.jalvetor.mutter.manager.AppConfigManager;
import com.jalvetor.mutter.manager.NoticeManager;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.router.LinkRouter;
import com.jalvetor.mutter.ui.dynamic.activity.PublishDynamicActivity;
import com.jalvetor.mutter.ui.dynamic.activity.UploadVideoActivity;
import com.jalvetor.mutter.ui.dynamic.helper.feedroom.FeedRoomManager;
import com.jalvetor.mutter.ui.home.activity.HomeActivity;
import com.jalvetor.mutter.ui.home.bean.HealthyHelper;
import com.jalvetor.mutter.ui.record.activity.RecordMusicActivity;
import com.jalvetor.mutter.ui.record.activity.RecordMusicPreviewActivity;
import com.jalvetor.mutter.ui.record.activity.RecordMusicTemplateActivity;
import com.jalvetor.mutter.ui.record.activity.RecordPrepareMusicActivity;
import com.jalvetor.mutter.ui.register.activity.SplashActivity;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.ui.room.bean.NoticeMessage;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomJoinMessage;
import com.jalvetor.mutter.ui.room.block.RoomGameViewModel;
import com.jalvetor.mutter.ui.room.event.RoomWorldNoticeShowEvent;
import com.jalvetor.mutter.ui.room.view.WaveView;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.EventBusUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.mutter.utils.StatusBarUtils;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.FloatView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses supply getLayoutId and initData, and may override isShowAudioRoomView, toolBarSetting
 * and initDataBind to change what onCreate builds.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * When true, a touch-down outside the focused EditText hides the soft keyboard in
     * dispatchTouchEvent; setAllowAutoHideKeyboard turns this off.
     */
    private boolean isAllowAutoHideKeyboard = true;
    /**
     * Resource ids read from the theme's window animation style by initFinishAnimation and applied
     * in finish; 0 when the theme defines none.
     */
    protected int activityCloseEnterAnimation;
    protected int activityCloseExitAnimation;
    /**
     * Created in onCreate and detached in onDestroy; click handlers that open a personal page
     * check it for null first.
     */
    public ActivityRouter router;
    protected Context mContext;
    protected BaseActivity mActivity;
    /**
     * Static and shared by every subclass; onCreate overwrites it with the local class name of the
     * activity being created, so later logs from any activity use that name.
     */
    public static String TAG = "";
    /**
     * One presenter per presenter class, filled lazily by getPresenter; onDestroy unregisters each
     * of them from the event bus.
     */
    private Map<Class, BasePresenter> presenterMap = new HashMap<>();
    private ViewGroup rootView;

    /**
     * Created in onCreate only when isShowAudioRoomView returns true, and only in that case does
     * onCreate register mCallback with RoomController.
     */
    private AudioRoomView audioRoomView;

    /**
     * Inflated once by starLamp and added to the decor view; mLampContentView inside it holds the
     * sliding message rows.
     */
    private View mLampView;
    /**
     * Inflated once by starNotice and added to the decor view; it holds both SVGA players and the
     * background view mvWNoticeView.
     */
    private View mNoticeView;

    /**
     * mNoticeSVGA plays notice types 1, 2, 3 and 5; mNoticeGoodsSVGA plays type 4.
     */
    private SVGAImageView mNoticeSVGA, mNoticeGoodsSVGA;

    private View mvWNoticeView;

    /**
     * ButterKnife binding made in onCreate after the content view is set, released in onDestroy.
     */
    private Unbinder bind;
    /**
     * Layout passed to setContentView in onCreate, used only while userDataBinding has not
     * switched to data binding.
     */
    public abstract int getLayoutId();

    /**
     * Handler bound to the looper of the thread that first calls starLamp; it schedules slide
     * starts and the next message. stopLamp clears its queue, and destroyLamp also drops it.
     */
    private Handler mLampHandler;
    private RelativeLayout mLampContentView;

    /**
     * Keeps the floating window in step with the room: it hides the window on exit or leave,
     * reloads its cover and visibility when room info changes, and starts or stops its wave on
     * audio activity. The other callbacks are empty.
     */
    private RoomController.RoomListener mCallback = new RoomController.RoomListener() {
        @Override
        public void onRoomExit() {
            audioRoomView.hide();
        }

        @Override
        public void onLeave(boolean force) {
            audioRoomView.hide();
        }

        @Override
        public void onRoomInfoChanged(UserInfo info, Room room) {
            // setCover ignores the avatar argument whenever RoomController has a current room and
            // loads that room's cover instead, so the owner avatar only appears when no room is
            // current.
            if (room != null && room.getOwner() != null) {
                audioRoomView.setCover(room.getOwner().getAvatar());
            } else {
                audioRoomView.setCover("");
            }
            if (room != null) {
                int roomNo = room.getRoomNo();
                FeedRoomManager feedRoomManager = FeedRoomManager.INSTANCE;
                // A room matching the feed room's number stays hidden unless the feed room is
                // joining. While it is joining, only HomeActivity changes the window, hiding it on
                // the square tab and showing it otherwise; any other activity leaves it as it was.
                if (roomNo == feedRoomManager.getRoomNo()) {
                    if (feedRoomManager.isJoining()) {
                        BaseActivity activity = BaseActivity.this;
                        if (activity instanceof HomeActivity) {
                            if (((HomeActivity) activity).isSquareTab()) {
                                audioRoomView.hide();
                                return;
                            }
                            audioRoomView.show();
                        }
                        return;
                    }
                    audioRoomView.hide();
                    return;
                }
            }
            // Reached for any non-null room other than the feed room; a null room only resets the
            // cover and leaves visibility unchanged.
            if (room != null) {
                audioRoomView.show();
            }
        }

        @Override
        public void onAudioPlay(int micIndex, boolean speaking, int volume) {
            // Looks the seat up by index; an unknown index changes nothing.
            Mic mic = RoomController.getInstance().getMicById(micIndex);
            if (mic == null) {
                return;
            }
            // the own seat shows no wave while muted or in mic state 3
            if (micIndex == RoomController.getInstance().getMyMicId()
                    && (RoomController.getInstance().isSelfMuted() || mic.getMicState() == 3)) {
                audioRoomView.waveView.stopWave();
                return;
            }
            // Any other seat, or the own seat while audible, follows the speaking flag directly.
            if (speaking) {
                audioRoomView.waveView.startWave();
            } else {
                audioRoomView.waveView.stopWave();
            }
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSei(String type, byte[] data) {
        }

        @Override
        public void onCountdown(long time) {
        }

        @Override
        public void onKtvStop() {
        }

        @Override
        public void onJoin(Room room) {
        }

        @Override
        public void onAudioUser(int micIndex, boolean muted) {
        }

        @Override
        public void onMicError() {
        }

        @Override
        public void onMicChanged(Mic mic, int micIndex, int state) {
        }
    };

    /**
     * Called from onDestroy: it clears pending lamp posts, drops the handler so a later starLamp
     * builds a new one, and cancels running slide animators. Exceptions are printed and swallowed
     * so teardown continues.
     */
    void destroyLamp() {
        try {
            if (mLampHandler != null) {
                mLampHandler.removeCallbacksAndMessages(null);
                mLampHandler = null;
            }
            if (joinObjectAnimator != null) {
                for (int i = 0; i < joinObjectAnimator.size(); i++) {
                    joinObjectAnimator.get(i).cancel();
                }
                joinObjectAnimator.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops both SVGA players during onDestroy; unlike stopNotice, it leaves their callbacks and
     * isJoinNotice as they are.
     */
    void destroyNotice() {
        if (mNoticeSVGA != null)
            mNoticeSVGA.stopAnimation(true);

        if (mNoticeGoodsSVGA != null)
            mNoticeGoodsSVGA.stopAnimation(true);
    }

    /**
     * On ACTION_DOWN with auto-hide allowed, hides the keyboard when the touch falls outside the
     * focused EditText, then dispatches normally. Other events go to the window first and fall
     * back to onTouchEvent when nothing consumes them; an exception anywhere also falls through to
     * onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if (ev.getAction() == MotionEvent.ACTION_DOWN && isAllowAutoHideKeyboard) {
                View view = getCurrentFocus();
                // isShouldHideInput returns false for a null or non-EditText focus, so view is
                // only used for its window token when it is an EditText.
                boolean isShouldHideInput = isShouldHideInput(view, ev);
                if (isShouldHideInput) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
                return super.dispatchTouchEvent(ev);
            }
            // 必不可少，否则所有的组件都不会有TouchEvent了
            if (getWindow().superDispatchTouchEvent(ev)) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return onTouchEvent(ev);
    }

    /**
     * Applies the close animations read by initFinishAnimation; with both ids at 0 the platform
     * plays no transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }

    /**
     * Returns the cached presenter for cls, or creates one through its no-argument constructor and
     * caches it, then attaches baseView. Repeated calls with the same class return the same
     * instance with another view added. cls therefore needs an accessible no-argument constructor.
     */
    public <T extends BasePresenter> T getPresenter(Class cls, BaseView baseView) {
        BasePresenter presenter = presenterMap.get(cls);
        if (presenter == null) {
            try {
                presenter = (BasePresenter) cls.newInstance();
                presenterMap.put(cls, presenter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        presenter.addView(baseView);
        return (T) presenter;
    }

    /**
     * Exposes the room listener so other code can register or remove this same instance.
     */
    public RoomController.RoomListener getmCallback() {
        return mCallback;
    }

    /**
     * Two-step theme lookup: first the windowAnimationStyle resource of the current theme, then
     * the close enter and exit animations inside that style. Each TypedArray is recycled right
     * after it is read, and a missing attribute yields 0.
     */
    protected void initFinishAnimation() {
        TypedArray typedArray = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        int windowAnimationStyleResId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        typedArray = getTheme().obtainStyledAttributes(windowAnimationStyleResId,
                new int[]{android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});
        activityCloseEnterAnimation = typedArray.getResourceId(0, 0);
        activityCloseExitAnimation = typedArray.getResourceId(1, 0);
        typedArray.recycle();
    }

    /**
     * After the superclass writes its state, removes saved fragment state under both the platform
     * and support keys, and from inside the saved-state registry bundle, so fragment state is not
     * carried in the bundle.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("android:support:fragments", null);
        outState.putParcelable("android:fragments", null);
        Bundle ar = outState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        if (ar != null) {
            ar.remove("android:support:fragments");
        }
    }

    /**
     * Outside SplashActivity, reloads host URLs from the local database when UrlUtils holds none,
     * keyed by url name, so a duplicate name keeps the last loaded value. In that same case it
     * refreshes the signed-in user's info if a token exists. Once UrlUtils has entries, it does
     * nothing.
     */
    void initUrl() {
        if (!(this instanceof SplashActivity)) {
            if (UrlUtils.hostUrls == null || UrlUtils.hostUrls.size() == 0) {
                List<HostUrlData> list = DatabaseManager.getInstance().getDaoSession().getHostUrlDataDao().loadAll();
                if (list != null) {
                    Map<String, String> map = new HashMap<>();
                    for (HostUrlData hostUrlData : list) {
                        map.put(hostUrlData.getUrlName(), hostUrlData.getUrlValue());
                    }
                    UrlUtils.putHostUrls(map);
                }
                if (UserSessionManager.getInstance().hasToken()) {
                    UserSessionManager.getInstance().refreshSelfUserInfo(true);
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtils.debug(TAG, "onCreate start:" + System.currentTimeMillis() + getClass().toString());
        LogUtils.log("lifecycle", " >>>" + getLocalClassName() + "  onCreate <<<");
        super.onCreate(savedInstanceState);
        // TAG is static, so from here on it names this activity for every log until another
        // activity runs onCreate.
        TAG = this.getLocalClassName();

        // Fills the application context only if nothing has set it yet.
        if (NanApplication.appContext == null) {
            NanApplication.appContext = getApplicationContext();
        }

        initUrl();

        router = new ActivityRouter(this);
        mActivity = this;

        mContext = getApplicationContext();
        // A subclass that uses data binding must call userDataBinding(true) before super.onCreate
        // reaches this branch; initDataBind then sets the content instead of getLayoutId.
        if (!isUserDb) {
            setContentView(getLayoutId());
        } else {
            initDataBind();
        }
        // rootView lookup and the ButterKnife binding follow content setup so that the bound views
        // exist.
        rootView = findViewById(android.R.id.content);
        bind = ButterKnife.bind(this);

        // Default style is applied before initData, so a style a subclass sets there or later
        // wins.
        setStatusBarStyle(105);
        initFinishAnimation();
        initData(savedInstanceState);

        // Replaces the field default with NoticeManager's lamp speed divided by the display width;
        // starLamp multiplies pixel distances by it to get durations in milliseconds.
        speed = NoticeManager.getInstance().getLampSpeedOne() / DisplayUtils.getDisplayWidth();
        // toolBarSetting is called only for layouts containing this id, and is empty unless a
        // subclass overrides it.
        if (findViewById(R.id.id_toolbar_id) != null) {
            toolBarSetting((BaseToolBar) findViewById(R.id.id_toolbar_id));
        }

        if (isShowAudioRoomView()) {
            RoomController.getInstance().addListener(mCallback);

            audioRoomView = new AudioRoomView();
            // Tapping the window records the current room's statistics when a room exists, sets
            // the entry source, reopens the room by id and type, then reports a click event.
            audioRoomView.setFloatClickListener(v1 -> {
                if (RoomController.getInstance().getRoom() != null) {
                    RoomStatistics.INSTANCE.buildParams(RoomController.getInstance().getRoom().getUser().getUid() + "",
                            RoomController.getInstance().getRoom().getRoomTitle() == null ? "" : RoomController.getInstance().getRoom().getRoomTitle(),
                            RoomController.getInstance().getRoom().getOnlineCount(),
                            RoomController.getInstance().getRoom().getHot(),
                            RoomController.getInstance().getRoom().getRoomType(),
                            RoomController.getInstance().getRoom().getTagName() == null ? "" : RoomController.getInstance().getRoom().getTagName());
                }
                RoomStatistics.INSTANCE.setEnterFrom("最小化浮窗");
                RoomNavigator.joinRoom(this, RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType(),"");
                AnalyticsManager.getInstance().reportEvent("room_floating_click");
            });
            // Close sets the page-from tag before closing the room, then asks a new
            // RoomGameViewModel to exit any game for the room id.
            audioRoomView.setCloseClickListener(v1 -> {
                RoomController.getInstance().pageFrom="window_close";
                RoomController.getInstance().closeRoom();

                RoomGameViewModel roomGameViewModel = new RoomGameViewModel(getApplication());
                roomGameViewModel.initFliterAttribute(this);
                roomGameViewModel.exitGame(RoomController.getInstance().getRoomId());
            });

            // The visibility rules match onRoomInfoChanged. A room that is the feed room stays
            // hidden unless it is joining. While joining, only HomeActivity changes visibility,
            // hiding on the square tab. Any other room is shown.
            if (RoomController.getInstance().isInRoom()) {
                Room currentRoom = RoomController.getInstance().getRoom();
                audioRoomView.setCover(currentRoom != null && currentRoom.getOwner() != null ? currentRoom.getOwner().getAvatar() : "");

                if (RoomController.getInstance().getRoom() != null) {
                    if (RoomController.getInstance().getRoom().getRoomNo() == FeedRoomManager.INSTANCE.getRoomNo()) {
                        if (FeedRoomManager.INSTANCE.isJoining()) {
                            if (this instanceof HomeActivity) {
                                if (((HomeActivity) this).isSquareTab()) {
                                    audioRoomView.hide();
                                } else {
                                    audioRoomView.show();
                                }
                            }
                        } else {
                            audioRoomView.hide();
                        }
                    } else {
                        audioRoomView.show();
                    }
                } else {
                    // When isInRoom is true but no Room object is available, the window is still
                    // shown.
                    audioRoomView.show();
                }
            }
        }

        // Runs on every layout pass. Crossing 30% of the root height flips isSoftKeyboardOpened
        // and posts one up or down event, so repeated layouts do not repeat events.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            //r will be populated with the coordinates of your view that area still visible.
            rootView.getWindowVisibleDisplayFrame(r);

            // Height hidden from the window: root height minus visible frame height. For example,
            // root 2000 and visible 1100 give 900.
            int heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);
            // With 2000 as root height the threshold is 600, so 900 posts an up event; if the last
            // closed difference was 120, the reported keyboard height is 780.
            if (!isSoftKeyboardOpened && heightDiff > rootView.getRootView().getHeight() * 0.3) { // if more than 30% of the screen, its probably a keyboard...
                isSoftKeyboardOpened = true;
                EventBus.getDefault().post(new SoftKeyboardUpEvent(this, heightDiff - navHeight));
            } else if (isSoftKeyboardOpened && heightDiff < rootView.getRootView().getHeight() * 0.3) {
                isSoftKeyboardOpened = false;
                // Closing stores the new small difference so the next keyboard height is measured
                // above it.
                navHeight = heightDiff;
                EventBus.getDefault().post(new SoftKeyboardDownEvent(this));
            } else {
                // Includes a difference exactly at the 30% mark, which matches neither transition
                // and is just stored.
                navHeight = heightDiff;
            }
        });

        LogUtils.debug(TAG, "onCreate end:" + System.currentTimeMillis());
    }

    /**
     * Last height difference seen while the keyboard counted as closed, subtracted from the
     * reported keyboard height.
     */
    int navHeight;

    private boolean isUserDb = false;

    protected void userDataBinding(Boolean isUserDb) {
        this.isUserDb = isUserDb;
    }

    /**
     * Hook that replaces setContentView when data binding is on; the subclass must set the content
     * view here, since onCreate then calls neither setContentView nor getLayoutId.
     */
    protected void initDataBind() {

    }

    /**
     * Called once from onCreate after views are bound, the status bar is styled and close
     * animations are read, but before the floating window and keyboard watcher are set up.
     */
    protected abstract void initData(@Nullable Bundle savedInstanceState);

    /**
     * The base class never calls this itself, but onDestroy always unregisters, so subclasses only
     * need to opt in.
     */
    protected void registerEvent() {
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        LogUtils.log("lifecycle", " >>>" + getLocalClassName() + "  onDestroy <<<");
        if (bind != null) {
            bind.unbind();
        }
        if (router != null) router.detach();
        EventBusUtils.unregister(this);
        // Every activity except RoomActivity removes the shared room listener here.
        if(!(this instanceof RoomActivity)) {
            RoomController.getInstance().removeListener(mCallback);
        }
        // Presenters are unregistered from the event bus but stay in presenterMap.
        for (BasePresenter presenter : presenterMap.values()) {
            EventBusUtils.unregister(presenter);
        }
        // Lamp and notice animations are torn down before super.onDestroy.
        destroyLamp();
        destroyNotice();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.log("lifecycle", " >>>" + getLocalClassName() + "  onPause <<<");

        // Stops both overlay queues so pending posts and SVGA callbacks do not run while the
        // activity is in the background.
        stopLamp();
        stopNotice();

        // Analytics pause and resume are reported only once the stored agreement flag is true.
        if (SpHelper.getInstance().getBooleanOrDefault("SPLASH_DIALOG_AGREE", false)) {
            MobclickAgent.onPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.log("lifecycle", " >>>" + getLocalClassName() + "  onResume <<<");
        // Restores the floating window while in a room; for the room owner the cover is reloaded
        // too.
        if (isShowAudioRoomView()&&RoomController.getInstance().isInRoom()) {
            audioRoomView.restore();
            if(RoomController.getInstance().isRoomOwner()){
                audioRoomView.refreshAvatar();
            }
        }

        // Resumes both queues; stopLamp and stopNotice reset their gate flags during onPause, so a
        // new item can start.
        starLamp();
        starNotice();

        if (SpHelper.getInstance().getBooleanOrDefault("SPLASH_DIALOG_AGREE", false)) {
            MobclickAgent.onResume(this);
        }
    }

    /**
     * Subclasses return false to skip the floating window. The value must stay the same between
     * onCreate and onResume, because onResume calls audioRoomView whenever this returns true.
     */
    protected boolean isShowAudioRoomView(){
        return true;
    }

    /**
     * Records the last posted keyboard event so the layout listener posts each transition only
     * once.
     */
    boolean isSoftKeyboardOpened = false;

    public void setAllowAutoHideKeyboard(boolean allowAutoHideKeyboard) {
        isAllowAutoHideKeyboard = allowAutoHideKeyboard;
    }

    /**
     * Code 102 turns translucency off. Codes 103 to 107 make the bar translucent and choose a
     * color and the light flag; 105 is the only one with the light flag off. Any other code
     * changes nothing.
     */
    public void setStatusBarStyle(int status) {
        switch (status) {
            case 102:
                StatusBarUtils.setTranslucentStatusBar(this, false);
                break;
            case 105:
                StatusBarUtils.setTranslucentStatusBar(this, true);
                StatusBarUtils.setStatusBarDefaultColor(this, Color.TRANSPARENT);
                StatusBarUtils.setLightStatusBar(this, false);
                break;
            case 103:
                StatusBarUtils.setTranslucentStatusBar(this, true);
                StatusBarUtils.setStatusBarColor(this, AppUtils.getColor2(R.color.color_ffffff));
                StatusBarUtils.setLightStatusBar(this, true);
                break;
            case 104:
                StatusBarUtils.setTranslucentStatusBar(this, true);
                StatusBarUtils.setStatusBarDefaultColor(this, Color.TRANSPARENT);
                StatusBarUtils.setLightStatusBar(this, true);
                break;
            case 107:
                StatusBarUtils.setTranslucentStatusBar(this, true);
                StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
                StatusBarUtils.setLightStatusBar(this, true);
                break;
            case 106:
                StatusBarUtils.setTranslucentStatusBar(this, true);
                StatusBarUtils.setStatusBarColor(this, AppUtils.getColor2(R.color.color_f8f8f8));
                StatusBarUtils.setLightStatusBar(this, true);
                break;
            default:
        }
    }

    /**
     * Returns true when v is an EditText and the raw touch point is not strictly inside its window
     * bounds, so a touch exactly on an edge counts as outside. A field at left 100, top 400, 600
     * wide and 80 high covers x 100 to 700 and y 400 to 480, so a tap at (50, 450) returns true.
     * Any non-EditText, including null, returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getRawX() > left) || !(event.getRawX() < right) || !(event.getRawY() > top) || !(event.getRawY() < bottom);
        }
        return false;
    }

    /**
     * Running slide animators, kept so stopLamp and destroyLamp can cancel them; each one removes
     * itself when it ends.
     */
    private ArrayList<ObjectAnimator> joinObjectAnimator = new ArrayList<>();

    /**
     * Shows one room-join message per call and chains itself. It pops the head of
     * roomJoinMessages, builds a row, and after 500 ms slides it from the right screen edge to
     * just past the left. Once the row has travelled its own width, less 500 ms, it sets isJoin
     * and calls itself for the next message. Skipped messages recurse at once.
     */
    public void starLamp() {
        try {
            if (ActivityUtils.isActivityDestroyed(this)) {
                return;
            }

            if (this instanceof SplashActivity) {
                return;
            }

            // With nothing queued it returns before the overlay view is even created.
            if (NoticeManager.getInstance().roomJoinMessages == null || (NoticeManager.getInstance().roomJoinMessages.size() == 0)) {
                return;
            }

            // The overlay is created once per activity on the decor view, so it sits above the
            // content layout.
            if (mLampView == null) {
                ViewGroup kePingDecorView = (ViewGroup) getWindow().getDecorView();
                mLampView = LayoutInflater.from(this).inflate(R.layout.layout_top_join, kePingDecorView, false);
                mLampContentView = mLampView.findViewById(R.id.rl_base_top_join);
                kePingDecorView.addView(mLampView);
            }
            mLampContentView.setVisibility(View.VISIBLE);

            if (NoticeManager.getInstance().roomJoinMessages == null) {
                return;
            }

            // A row is still entering; its scheduled callback calls starLamp again.
            if (!isJoin || NoticeManager.getInstance().roomJoinMessages.isEmpty()) {
                return;
            }

            RoomJoinMessage message = NoticeManager.getInstance().roomJoinMessages.remove(0);
            // Outside RoomActivity, type 66 messages are shown only for the current user; any
            // other is dropped and the next message is tried.
            if (message.type == 66 && !(this instanceof RoomActivity) && UserSessionManager.getInstance().getUid() != message.userId) {
                starLamp();
                return;
            }

            // Messages with isRoom 1 are shown only inside RoomActivity.
            if (message.isRoom == 1 && !(this instanceof RoomActivity)) {
                starLamp();
                return;
            }

            // Blocks further calls until the delayed runnable sets it back.
            isJoin = false;

            View view = getLayoutInflater().inflate(R.layout.layout_base_top_join_msg, mLampContentView, false);
            // Starts invisible so the row is not seen at its laid-out position before the animator
            // moves it to the right edge.
            view.setVisibility(View.INVISIBLE);
            TextView tvDesDes = view.findViewById(R.id.tvDesDesBase);
            ImageView ivStart = view.findViewById(R.id.ivStartBase);
            ImageView ivCenter = view.findViewById(R.id.ivCenterBase);
            ImageView ivEnd = view.findViewById(R.id.ivEndBase);
            tvDesDes.setText(message.text);
            // Local drawable ids are used only when all three are non-zero; otherwise all three
            // images load from resolved URLs.
            if (message.startImgInt != 0 && message.centerImgInt != 0 && message.endImgInt != 0) {
                ImageUtils.loadResourceImage(this, ivStart, message.startImgInt);
                ImageUtils.loadResourceImage(this, ivCenter, message.centerImgInt);
                ImageUtils.loadResourceImage(this, ivEnd, message.endImgInt);
            } else {
                ImageUtils.loadImageWithPlaceholder(this, ivStart, UrlUtils.resolveImageUrl(message.startImg), 0);
                ImageUtils.loadImageWithPlaceholder(this, ivCenter, UrlUtils.resolveImageUrl(message.centerImg), 0);
                ImageUtils.loadImageWithPlaceholder(this, ivEnd, UrlUtils.resolveImageUrl(message.endImg), 0);
            }
            mLampContentView.addView(view);
            ViewClickUtils.throttleClick(view, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    // Joins the message's room unless the user is on a mic or already in that
                    // room. With no room id, or while the user is on a mic, a noble message with a
                    // user id opens that user's page instead.
                    if (message.roomId > 0 && !RoomController.getInstance().isSelfOnMic()) {
                        if (!RoomController.getInstance().isInRoom() || RoomController.getInstance().getRoomId() != message.roomId) {
                            RoomStatistics.INSTANCE.setEnterFrom("飘屏");
                            RoomNavigator.joinRoom(BaseActivity.this, message.roomId, 0, "");
                        }
                    }
                    else if (message.isNoble) {
                        if (message.userId > 0) {
                            if (router != null) {
                                RoomNavigator.openPersonalCenterInPage(router, message.userId, 0);
                            }
                        }
                    }
                }
            });

            if (mLampHandler == null) {
                mLampHandler = new Handler();
            }

            // The 500 ms delay lets the row be laid out, so view.getWidth() is known when the
            // animator is built.
            mLampHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(view, "x", DisplayUtils.getDisplayWidth(), -view.getWidth());
                    joinObjectAnimator.add(animator);
                    animator.setInterpolator(new LinearInterpolator());
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            if (ActivityUtils.isActivityDestroyed(BaseActivity.this)) {
                                return;
                            }
                            view.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // After destroy the views are left alone; otherwise the finished
                            // animator and its row are removed.
                            if (ActivityUtils.isActivityDestroyed(BaseActivity.this)) {
                                return;
                            }
                            joinObjectAnimator.remove(animator);
                            mLampContentView.removeView(view);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    // Duration is total distance times milliseconds per pixel. With the default
                    // speed of 3000 over a 1080-pixel display, about 2.78, a 540-pixel row takes
                    // (540 + 1080) × 2.78 ≈ 4500 ms, so every row crosses one screen width in 3000
                    // ms.
                    animator.setDuration(Double.valueOf((view.getWidth() + DisplayUtils.getDisplayWidth()) * speed).longValue());
                    animator.start();

                    // The next message starts once this row has moved its own width, minus 500 ms,
                    // which matches the next row's initial delay. With the numbers above, 540 ×
                    // 2.78 − 500 = 1000 ms; negative results are clamped to 0.
                    long delay = Double.valueOf(view.getWidth() * speed).longValue() - 500;
                    mLampHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isJoin = true;
                            starLamp();
                        }
                    }, delay < 0 ? 0 : delay);
                }
            }, 500);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when starLamp may pop the next message; false while a row's entry is scheduled or
     * running.
     */
    private boolean isJoin = true;
    /**
     * Milliseconds per pixel of slide; this starting value makes a screen-width trip take 3000 ms,
     * and onCreate replaces it.
     */
    double speed = 3000 / (double) DisplayUtils.getDisplayWidth();

    /**
     * Called from onPause: it clears pending posts, cancels slides and removes every row. isJoin
     * is reset only when a handler exists, which is the case once any row has been scheduled.
     */
    void stopLamp() {
        try {
            if (mLampHandler != null) {
                mLampHandler.removeCallbacksAndMessages(null);
                isJoin = true;
            }
            if (joinObjectAnimator != null) {
                // Iterates over a copy because cancelling an animator also calls its
                // onAnimationEnd, which, while the activity is alive, removes it from
                // joinObjectAnimator.
                for (ObjectAnimator animator : new ArrayList<>(joinObjectAnimator)) {
                    animator.cancel();
                }
                joinObjectAnimator.clear();
            }

            if (mLampContentView != null) {
                mLampContentView.removeAllViews();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * False while a notice animation plays; each player's onFinished sets it back and calls
     * starNotice for the next notice.
     */
    private boolean isJoinNotice = true;

    /**
     * Plays one notice from NoticeManager.notices per call and chains through the SVGA players'
     * onFinished callbacks. It returns without popping when healthy mode or room check is on,
     * while a notice plays, on a destroyed activity or on SplashActivity. Notices that cannot be
     * shown here are popped and the next is tried at once.
     */
    public void starNotice() {

        try {

            //整个应用禁用后，不能走下面全局播放逻辑
            if(HealthyHelper.instance().isHealthyModelOpen()){
                return;
            }

            if(AppConfigManager.Companion.getInstanceLazy().isRoomCheckEnabled()){
                return;
            }

            //如果不存在通道飘屏，直接return
            if (NoticeManager.getInstance().notices == null || NoticeManager.getInstance().notices.size() == 0) {
                // With nothing left, stopNotice clears callbacks and resets isJoinNotice so a
                // later call can start.
                if (!ActivityUtils.isActivityDestroyed(this)) {
                    stopNotice();
                }
                return;
            }

            if (!isJoinNotice) {
                return;
            }

            if (ActivityUtils.isActivityDestroyed(this)) {
                return;
            }

            if (this instanceof SplashActivity) {
                return;
            }

            if (mNoticeView == null) {
                ViewGroup kePingDecorView = (ViewGroup) getWindow().getDecorView();
                mNoticeView = LayoutInflater.from(this).inflate(R.layout.layout_top_base_notice, kePingDecorView, false);
                mvWNoticeView = mNoticeView.findViewById(R.id.vw_sv_base_notice);
                mNoticeSVGA = mNoticeView.findViewById(R.id.sv_base_notice);
                mNoticeGoodsSVGA = mNoticeView.findViewById(R.id.sv_base_goods_notice);
                kePingDecorView.addView(mNoticeView);
            }

            // Callbacks are set again on every call because stopNotice clears them.
            mNoticeSVGA.setCallback(new SVGACallback() {
                @Override
                public void onPause() {
                }

                @Override
                public void onFinished() {
                    if (ActivityUtils.isActivityDestroyed(BaseActivity.this)) {
                        return;
                    }
                    isJoinNotice = true;
                    starNotice();
                }

                @Override
                public void onStep(int i, double v) {

                }
            });

            mNoticeGoodsSVGA.setCallback(new SVGACallback() {
                @Override
                public void onPause() {
                }

                @Override
                public void onFinished() {
                    if (ActivityUtils.isActivityDestroyed(BaseActivity.this)) {
                        return;
                    }
                    isJoinNotice = true;
                    starNotice();
                }

                @Override
                public void onStep(int i, double v) {

                }
            });

            // Popped before the screen filters below, so a notice skipped by any of them is
            // dropped rather than kept for a later screen.
            final NoticeMessage notice = NoticeManager.getInstance().notices.remove(0);
            // Recording, game, upload and publish screens show no notices.
            if (this instanceof RecordPrepareMusicActivity || this instanceof RecordMusicActivity ||
                    this instanceof RecordMusicPreviewActivity || this instanceof RecordMusicTemplateActivity || this instanceof GameWebViewActivity || this instanceof GroupWoldGameActivity
                    || this instanceof UploadVideoActivity || this instanceof PublishDynamicActivity) {
                starNotice();
                return;
            }

            if (notice.isRoom == 1 && !(this instanceof RoomActivity)) {
                starNotice();
                return;
            }

            // Expired notices are skipped.
            if (notice.isExceededTime()) {
                starNotice();
                return;
            }

            // Inside RoomActivity, the show time is recorded on NoticeManager and an event
            // carrying the notice type is posted.
            if (this instanceof RoomActivity) {
                NoticeManager.getInstance().timestamp = System.currentTimeMillis();
                EventBus.getDefault().post(new RoomWorldNoticeShowEvent(notice.type));
            }

            isJoinNotice = false;
            // Types 1 and 2 show the background view and type 3 hides it; all three play on
            // mNoticeSVGA with a room-joining click like the lamp rows. Type 4 plays on the goods
            // player, type 5 routes on click. Any other type plays nothing and leaves isJoinNotice
            // false until stopNotice runs.
            switch (notice.type) {
                case 1:
                case 2:
                case 3:
                    if (mvWNoticeView != null) {
                        if (notice.type == 1 || notice.type == 2) {
                            if (mvWNoticeView.getVisibility() != View.VISIBLE) {
                                mvWNoticeView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (mvWNoticeView.getVisibility() != View.GONE) {
                                mvWNoticeView.setVisibility(View.GONE);
                            }
                        }
                    }
                    SvgaUtils.playNoticeSvga(mNoticeSVGA, notice);
                    ViewClickUtils.throttleClick(mNoticeSVGA, new Consumer<View>() {
                        @Override
                        public void accept(View view) throws Exception {
                            if (notice.roomId > 0 && !RoomController.getInstance().isSelfOnMic()) {
                                if (!RoomController.getInstance().isInRoom() || RoomController.getInstance().getRoomId() != notice.roomId) {
                                    RoomStatistics.INSTANCE.setEnterFrom("公告");
                                    RoomNavigator.joinRoom(BaseActivity.this, notice.roomId, 0, "");
                                }
                            }
                            else if (notice.isNoble) {
                                if (notice.userId > 0) {
                                    if (router != null) {
                                        RoomNavigator.openPersonalCenterInPage(router, notice.userId, 0);
                                    }
                                }
                            }
                        }
                    });
                    break;
                case 4:
                    SvgaUtils.playNoticeSvga(mNoticeGoodsSVGA, notice);
                    // With a route, the notice view becomes clickable and a tap opens the route;
                    // without one, it becomes non-clickable and the click handler is cleared by
                    // passing null.
                    if (!TextUtils.isEmpty(notice.route)) {
                        mNoticeView.setFocusable(true);
                        mNoticeView.setClickable(true);
                        ViewClickUtils.throttleClick(mNoticeGoodsSVGA, new Consumer<View>() {
                            @Override
                            public void accept(View view) throws Exception {
                                if (!TextUtils.isEmpty(notice.route) && mNoticeGoodsSVGA != null) {
                                    LinkRouter.INSTANCE.route(mNoticeGoodsSVGA.getContext(), notice.route);
                                }
                            }
                        });
                    }
                    else {
                        mNoticeView.setFocusable(false);
                        mNoticeView.setClickable(false);
                        ViewClickUtils.throttleClick(mNoticeGoodsSVGA, null);
                    }
                    break;
                case 5:
                    if (mvWNoticeView != null) {
                        if (mvWNoticeView.getVisibility() != View.VISIBLE) {
                            mvWNoticeView.setVisibility(View.VISIBLE);
                        }
                    }
                    SvgaUtils.playNoticeSvga(mNoticeSVGA, notice);
                    ViewClickUtils.throttleClick(mNoticeSVGA, new Consumer<View>() {
                        @Override
                        public void accept(View view) throws Exception {
                            // An empty route makes the type 5 tap do nothing.
                            if (TextUtils.isEmpty(notice.route)) {
                                return;
                            }
                                LinkRouter.INSTANCE.route(BaseActivity.this, notice.route);
                        }
                    });
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Empty hook called from onCreate with the layout's toolbar when one with id_toolbar_id
     * exists.
     */
    protected void toolBarSetting(BaseToolBar toolBar) {
    }

    /**
     * Callbacks are cleared first so no onFinished from these players can start another notice
     * after this; isJoinNotice is reset so starNotice can run again.
     */
    void stopNotice() {
        if (mNoticeSVGA != null) {
            mNoticeSVGA.setCallback(null);
            mNoticeSVGA.stopAnimation(true);
        }

        if (mNoticeGoodsSVGA != null) {
            mNoticeGoodsSVGA.setCallback(null);
            mNoticeGoodsSVGA.stopAnimation(true);
        }

        isJoinNotice = true;
    }

    /**
     * Floating window shown while the user is in a voice room outside the room page.
     */
    class AudioRoomView extends FloatView {
        /**
         * Set by onCreate right after construction; both must be set before the window or its
         * close icon can be clicked.
         */
        View.OnClickListener floatClickListener;
        View.OnClickListener closeClickListener;
        /**
         * These field initializers run after the FloatView constructor returns, so contentView
         * must be ready by then.
         */
        ImageView ivCover = (ImageView) contentView.findViewById(R.id.iv_user_head_id);
        ImageView ivClose = (ImageView) contentView.findViewById(R.id.iv_back_close_id);
        WaveView waveView = (WaveView) contentView.findViewById(R.id.id_me_wave_view_id);

        public AudioRoomView() {
            super(BaseActivity.this, R.layout.layout_room_float, "audio_room_view", DisplayUtils.dp2px(296.0F), DisplayUtils.dp2px(348.0F));
            // The close icon uses a throttled click that forwards to closeClickListener.
            ViewClickUtils.throttleClick(ivClose, view -> onCloseClick(view));
        }

        private void onCloseClick(View view) throws Exception {
            closeClickListener.onClick(view);
        }

        @Override
        protected void onFloatClick() {
            floatClickListener.onClick(contentView);
        }

        public void setFloatClickListener(View.OnClickListener floatClickListener) {
            this.floatClickListener = floatClickListener;
        }

        public void setCloseClickListener(View.OnClickListener closeClickListener) {
            this.closeClickListener = closeClickListener;
        }

        /**
         * Uses the current room's custom cover when that is enabled and non-empty, else its topic
         * cover, both with the door placeholder. Only with no current room does it load the given
         * avatar, with the oval placeholder. The room comes from RoomController, not from the
         * caller.
         */
        public void setCover(String avatar) {
            Room room = RoomController.getInstance().getRoom();
            if (room != null) {
                if (room.isUseCustomizedCover() && !TextUtils.isEmpty(room.getCustomizedCover())) {
                    ImageUtils.loadImageWithPlaceholder(BaseActivity.this, ivCover, UrlUtils.resolveImageUrl(room.getCustomizedCover()),
                            R.mipmap.ic_door_default);
                } else {
                    ImageUtils.loadImageWithPlaceholder(BaseActivity.this, ivCover, UrlUtils.resolveImageUrl(room.getTopicCover()),
                            R.mipmap.ic_door_default);
                }
            } else {
                ImageUtils.loadImageWithPlaceholder(BaseActivity.this, ivCover, UrlUtils.resolveImageUrl(avatar), R.mipmap.ic_pic_default_oval);
            }
        }

        /**
         * Passes the signed-in user's avatar; setCover uses it only when RoomController has no
         * current room.
         */
        public void refreshAvatar() {
            setCover(UserSessionManager.getInstance().getUserInfo().getAvatar());
        }
    }

}
