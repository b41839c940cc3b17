/*
 * Drives the message input bar of a room: text with @mentions, an emoji pager with a row of recent
 * emoji, a picture picker, and a horn mode whose sends go through a view model instead of the chat
 * presenter. Button clicks arrive in accept. In room type 1, every button but the emoji toggle
 * waits until the ban check answers in onRoomFlag; in other rooms the buttons act at once, and the
 * editor's send action repeats the text and horn path inline. Visibility follows the soft
 * keyboard: EventBus events for keyboard up and down, mask clicks and message button clicks move
 * the flags keyboardRequested, keyboardVisible and emojiPanelOpen, and show or hide the block from
 * them. A TextWatcher keeps the atUsers positions in step with every edit, so the list passed to
 * sendAtMessage matches the text.
 */
package com.jalvetor.mutter.ui.room.block;

import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.analytics.RoomStatistics;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.base.event.SoftKeyboardDownEvent;
import com.jalvetor.mutter.base.event.SoftKeyboardUpEvent;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.goods.GoodsNumCache;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.manager.HornManager;
import com.jalvetor.mutter.manager.SharedIntState;
import com.jalvetor.mutter.contract.ChatView;
import com.jalvetor.mutter.contract.EmojSendCallback;
import com.jalvetor.mutter.contract.FileAtCallback;
import com.jalvetor.mutter.contract.MicUserCallback;
import com.jalvetor.mutter.contract.RoomLifecycle;
import com.jalvetor.mutter.contract.RoomSceneView;
import com.jalvetor.mutter.room.presenter2.ChatPresenter;
import com.jalvetor.mutter.room.presenter2.RoomMessagePresenter;
import com.jalvetor.mutter.room.presenter2.UserBanPresenter;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.AtUser;
import com.jalvetor.mutter.ui.room.bean.Horn;
import com.jalvetor.mutter.ui.room.bean.HornInfo;
import com.jalvetor.mutter.ui.room.bean.RoomMessage;
import com.jalvetor.mutter.ui.room.event.AtUserEvent;
import com.jalvetor.mutter.ui.room.event.ClickMaskEvent;
import com.jalvetor.mutter.ui.room.event.ClickMessageButtonEvent;
import com.jalvetor.mutter.ui.room.event.HideMaskEvent;
import com.jalvetor.mutter.ui.room.event.RoomSendHornEvent;
import com.jalvetor.mutter.ui.room.event.RoomSendMessageHideEvent;
import com.jalvetor.mutter.ui.room.event.RoomSendMessageShowEvent;
import com.jalvetor.mutter.ui.room.event.SendMessageEvent;
import com.jalvetor.mutter.ui.room.viewmodel.RoomSendMessageViewModel;
import com.jalvetor.mutter.ui.talk.adapter.ChatFaceAdapter;
import com.jalvetor.mutter.ui.talk.adapter.ChatFaceItemAdapter;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.KeyboardUtils2;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.RecentEmojiStore;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.mutter.utils.ThrottleUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own click Consumer for the send, picture, emoji and horn buttons, and as the view
 * for the chat, ban and room-state presenters set up in initViews.
 */
public class RoomSendMessageBlock extends BaseSlice implements Consumer<View>, ChatView, EmojSendCallback, RoomSceneView {
    @BindView(R.id.et_debris_input_tex_id)
    EditText mEtMsg;
    @BindView(R.id.iv_debris_keyboard_emotion_id)
    ImageView mIvKbEmoj;
    @BindView(R.id.iv_debris_send_id)
    ImageView mIvSend;
    @BindView(R.id.iv_debris_send_pic_id)
    ImageView mIvSendPic;
    @BindView(R.id.ll_chat_face)
    LinearLayout mLlChatFace;
    @BindView(R.id.ll_chat_f_indicator)
    LinearLayout mLlFaceIndicator;
    @BindView(R.id.chat__viewpager_id)
    ViewPager mVpFace;
    MicUserCallback userActionPresenter;
    RoomLifecycle roomStatePresenter;
    FileAtCallback messagePresenter;
    /**
     * Last keyboard height applied to the emoji panel; zero until the keyboard has shown once.
     */
    int chatFaceHeight;
    ChatFaceAdapter faceAdapter;
    /**
     * True while the emoji panel takes the keyboard's place. When it is set, hideInputPanel hides
     * the block directly, and a keyboard-down event after a requested keyboard leaves the block
     * showing.
     */
    boolean emojiPanelOpen;
    /**
     * Created lazily by hideInputPanel or the message button handler. One handler is shared, so
     * each new delayed check cancels the one before it.
     */
    Handler handler;
    /**
     * Set when this block asked for the keyboard; onSoftKeyboardShown only shows the block while
     * it is true.
     */
    boolean keyboardRequested;
    /**
     * Updated by keyboard events from any activity, unlike the show and hide reactions, which
     * check the activity first.
     */
    boolean keyboardVisible;
    HornInfo hornInfo;
    /**
     * Horn mode swaps the hint and changes the input limit from 200 to 15 characters, and sends
     * then go to the horn path.
     */
    boolean hornMode;
    int pendingClickId;
    /**
     * Mentions in the current text, each with a start position and a length that covers the "@",
     * the name and the trailing space.
     */
    List<AtUser> atUsers = new ArrayList();
    /**
     * Set by sendMessageWithHorn so that only the next RoomSendHornEvent after a send from this
     * block reloads the horn state.
     */
    private boolean hornSent = false;

    /**
     * True once a RoomSendMessageShowEvent has been posted, so hide posts exactly one matching
     * hide event.
     */
    private boolean panelShowEventSent;
    /**
     * Set for input opened from a game message button; after a text or horn send the panel then
     * closes. hide resets it.
     */
    private boolean gameMessageMode;
    @BindView(R.id.ivHorn)
    ImageView ivHorn;
    @BindView(R.id.ivHornBg)
    ImageView ivHornBg;
    @BindView(R.id.tvHornNum)
    TextView tvHornNum;
    @BindView(R.id.tvFace1)
    TextView tvFace1;
    @BindView(R.id.tvFace2)
    TextView tvFace2;
    @BindView(R.id.tvFace3)
    TextView tvFace3;
    @BindView(R.id.tvFace4)
    TextView tvFace4;
    @BindView(R.id.tvFace5)
    TextView tvFace5;

    /**
     * Obtained through ViewModelProvider on the activity, so blocks of the same activity get the
     * same instance.
     */
    RoomSendMessageViewModel viewModel;

    @Override
    protected int getLayoutRes() {
        return R.layout.block_room_send_message;
    }

    /**
     * Only shows the send error toast; no state changes here.
     */
    @Override
    public void onRoomReady() {
        ToastUtils.showShortRes(R.string.send_error);
    }

    @Override
    protected void initViews() {
        this.register();
        // The view model is set up before any send path can run; sendMessageWithHorn skips the
        // call if it is still null.
        this.initViewModel();
        // The send button stays disabled and gone until the watcher sees text.
        this.mIvSend.setEnabled(false);
        this.mIvSend.setVisibility(View.GONE);
        this.mEtMsg.addTextChangedListener(this.atUserWatcher);
        this.mEtMsg.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the IME send action or an Enter key event counts as a send. Returning false
                // lets the editor handle anything else, including a null event with another
                // action.
                if (actionId != EditorInfo.IME_ACTION_SEND && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
                    return false;
                }
                // Empty text consumes the action and sends nothing.
                if (RoomSendMessageBlock.this.mEtMsg.getText().length() > 0) {
                    // While the room state presenter reports active, messages are closed and the
                    // action is consumed with a toast.
                    if (RoomSendMessageBlock.this.roomStatePresenter != null && RoomSendMessageBlock.this.roomStatePresenter.isActive()) {
                        ToastUtils.showShortRes(R.string.message_closed);
                        return true;
                    }
                    String text = RoomSendMessageBlock.this.mEtMsg.getText().toString();
                    // When ThrottleUtils.isWithinOneSecond reports true, the send is refused with
                    // a frequency toast, but the action is still consumed.
                    if (ThrottleUtils.isWithinOneSecond(System.currentTimeMillis())) {
                        ToastUtils.showShortText(AppUtils.getString2(R.string.msg_send_frequency_tip));
                        return true;
                    } else if (RoomSendMessageBlock.this.hornMode && RoomSendMessageBlock.this.hornInfo != null) {
                        // Horn type 1 spends an owned horn item (goods count above zero), and type
                        // 2 pays with the consume goods. Example: goods count 0, consume type 100,
                        // cost 5 and an item 100 count of 3 gives the balance warning. With a
                        // count of 6 it asks for confirmation, and with a goods count of 2 it
                        // sends at once.
                        int horType = (RoomSendMessageBlock.this.hornInfo.getGoodsNum() > 0 ? 1 : 2);
                        int silverCount = GoodsNumCache.getInstance().getItem108Count();
                        int goldCount = GoodsNumCache.getInstance().getItem100Count();
                        // The balance check covers only consume types 100 and 108; any other type
                        // goes straight to the cost dialog.
                        if (horType == 2 && ((RoomSendMessageBlock.this.hornInfo.getConsumeGoodsType() == 100 && goldCount < RoomSendMessageBlock.this.hornInfo.getConsumeGoodsNum()) || (RoomSendMessageBlock.this.hornInfo.getConsumeGoodsType() == 108 && silverCount < RoomSendMessageBlock.this.hornInfo.getConsumeGoodsNum()))) {
                            // With emojiPanelOpen set, a keyboard-down event after a requested
                            // keyboard skips the hide branch in onSoftKeyboardHidden, so the block
                            // stays up behind the warning.
                            RoomSendMessageBlock.this.emojiPanelOpen = true;
                            AppUtils.showBalanceWarningFor(RoomSendMessageBlock.this.getActivity(), RoomSendMessageBlock.this.hornInfo.getConsumeGoodsType() == 100 ? 60003 : 60056);
                            return false;
                        } else if (horType == 1) {
                            RoomSendMessageBlock.this.sendMessageWithHorn(text, horType);
                            return true;
                        } else {
                            RoomSendMessageBlock.this.showHornCostDialog(text, horType);
                            return true;
                        }
                    } else {
                        // The mentions are copied because setText("") below fires the watcher,
                        // which clears atUsers on empty text.
                        RoomSendMessageBlock.this.messagePresenter.sendAtMessage(text, new ArrayList(RoomSendMessageBlock.this.atUsers));
                        RoomSendMessageBlock.this.mEtMsg.setText("");
                        // Game-mode input closes after one send; normal input stays open for the
                        // next message.
                        if (RoomSendMessageBlock.this.gameMessageMode) {
                            RoomSendMessageBlock.this.hideInputPanel();
                        }
                    }
                }
                return true;
            }
        });
        // The block itself is the click consumer for these buttons, and accept tells them apart by
        // view id.
        ViewClickUtils.throttleClick(this.mIvSend, this);
        ViewClickUtils.throttleClick(this.mIvSendPic, this);
        ViewClickUtils.throttleClick(this.mIvKbEmoj, this);
        ViewClickUtils.throttleClickWithInterval(this.ivHorn, this, 10);
        this.messagePresenter = new ChatPresenter(this);
        // The ban and room-state presenters come from the activity, which is given this block as
        // their view; the chat presenter is created here.
        this.userActionPresenter = (MicUserCallback) this.getActivity().getPresenter(UserBanPresenter.class, this);
        this.roomStatePresenter = (RoomLifecycle) this.getActivity().getPresenter(RoomMessagePresenter.class, this);
        this.faceAdapter = new ChatFaceAdapter(this.getActivity(), this.mLlFaceIndicator, new ChatFaceItemAdapter.MoodListener() {
            @Override
            public void addMood(String emoji) {
                // An empty emoji is not recorded as recent.
                if (!TextUtils.isEmpty(emoji)) {
                    RecentEmojiStore.INSTANCE.addRecentEmoji(emoji);
                }
                RoomSendMessageBlock.this.mEtMsg.append(emoji + "");
            }

            @Override
            public void deleteMood() {
                // Deletes only a two-character emoji that ends at the cursor, as judged by
                // faceAdapter.isEmoji. Example: with the cursor at 5, characters 3 and 4 are
                // tested and removed together. A cursor at 0 or 1, or a pair that is not an emoji,
                // leaves the text unchanged.
                int selection = RoomSendMessageBlock.this.mEtMsg.getSelectionStart();
                if (selection > 1) {
                    if (RoomSendMessageBlock.this.faceAdapter.isEmoji(RoomSendMessageBlock.this.mEtMsg.getText().toString().substring(selection - 2, selection))) {
                        RoomSendMessageBlock.this.mEtMsg.getText().delete(selection - 2, selection);
                    }
                }
            }
        });
        this.mVpFace.setAdapter(this.faceAdapter);
        // The adapter serves as both the pager's adapter and its page change listener.
        this.mVpFace.addOnPageChangeListener(this.faceAdapter);
        // Starts loading horn goods through HornManager when the views are built.
        HornManager.INSTANCE.loadHornGoods(false);
    }

    @Override
    public void hide() {
        super.hide();
        // The hide event is posted only if a show event went out. Game mode is cleared so the next
        // open starts as normal input.
        if (this.panelShowEventSent) {
            this.panelShowEventSent = false;
            EventBus.getDefault().post(new RoomSendMessageHideEvent(this.getActivity()));
        }
        this.gameMessageMode = false;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Drops pending delayed show or hide checks so none run after destroy; the handler is
        // recreated on its next use.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
    }

    @Override
    public void show() {
        // Horn state is reloaded only when reopening from GONE, which also clears hornSent; the
        // recent emoji row is refreshed on every call.
        if (this.rootView != null && this.rootView.getVisibility() == View.GONE) {
            this.hornSent = false;
            this.refreshHornState();
        }
        this.refreshFaceButtons();
        super.show();
    }

    void refreshFaceButtons() {
        // All five buttons are hidden first, then one is shown per entry in list order. Example:
        // three recent emoji fill tvFace1 to tvFace3 and leave tvFace4 and tvFace5 gone, and a
        // null list leaves all five hidden.
        this.tvFace1.setVisibility(View.GONE);
        this.tvFace2.setVisibility(View.GONE);
        this.tvFace3.setVisibility(View.GONE);
        this.tvFace4.setVisibility(View.GONE);
        this.tvFace5.setVisibility(View.GONE);
        List<String> recentEmojis = RecentEmojiStore.INSTANCE.getRecentEmojis();
        if (recentEmojis != null) {
            if(recentEmojis.size()>0){//有且只取5个
                this.tvFace1.setVisibility(View.VISIBLE);
                this.tvFace1.setText(recentEmojis.get(0));
            }
            if(recentEmojis.size()>1){
                this.tvFace2.setVisibility(View.VISIBLE);
                this.tvFace2.setText(recentEmojis.get(1));
            }
            if(recentEmojis.size()>2){
                this.tvFace3.setVisibility(View.VISIBLE);
                this.tvFace3.setText(recentEmojis.get(2));
            }
            if(recentEmojis.size()>3){
                this.tvFace4.setVisibility(View.VISIBLE);
                this.tvFace4.setText(recentEmojis.get(3));
            }
            if(recentEmojis.size()>4){
                this.tvFace5.setVisibility(View.VISIBLE);
                this.tvFace5.setText(recentEmojis.get(4));
            }
        }
        // show calls this each time the panel opens, so click listeners are bound only once.
        if (!this.faceViewsBound) {
            this.faceViewsBound = true;
            this.bindFaceClickListener(this.tvFace1);
            this.bindFaceClickListener(this.tvFace2);
            this.bindFaceClickListener(this.tvFace3);
            this.bindFaceClickListener(this.tvFace4);
            this.bindFaceClickListener(this.tvFace5);
        }
    }

    void refreshHornState() {
        // Reads the saved USER_HORN object as a Horn. A missing object or an empty list clears
        // horn state, and only the first list entry is used.
        Horn horn = SpHelper.getInstance().getObject("USER_HORN", Horn.class);
        if (horn == null || horn.getList() == null || horn.getList().size() <= 0) {
            this.clearHornState();
            return;
        }
        this.hornInfo = horn.getList().get(0);
        if (this.hornInfo == null) {
            this.clearHornState();
            return;
        }
        this.ivHorn.setVisibility(View.VISIBLE);
        // The count badge appears only for a positive goods count; at zero the horn button still
        // shows and sends pay with the consume goods.
        if (this.hornInfo.getGoodsNum() > 0) {
            this.tvHornNum.setVisibility(View.VISIBLE);
            this.tvHornNum.setText(String.valueOf(this.hornInfo.getGoodsNum()));
        } else {
            this.tvHornNum.setVisibility(View.GONE);
        }
        // Leaving horn mode here empties the input, so horn text typed before the block was hidden
        // is discarded on reopening.
        if (this.hornMode) {
            this.hornMode = false;
            this.ivHornBg.setVisibility(View.GONE);
            this.mEtMsg.setText("");
            this.mEtMsg.setHint(R.string.hint_say);
            this.mEtMsg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        }
    }

    /**
     * Exits horn mode like refreshHornState, then hides the horn button, background and badge and
     * forgets hornInfo. The send paths then fall back to normal messages.
     */
    void clearHornState() {
        if (this.hornMode) {
            this.hornMode = false;
            this.mEtMsg.setText("");
            this.mEtMsg.setHint(R.string.hint_say);
            this.mEtMsg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        }
        this.hornInfo = null;
        this.ivHorn.setVisibility(View.GONE);
        this.ivHornBg.setVisibility(View.GONE);
        this.tvHornNum.setVisibility(View.GONE);
    }

    void initViewModel() {
        this.viewModel = new ViewModelProvider(this.getActivity()).get(RoomSendMessageViewModel.class);
    }

    boolean faceViewsBound = false;

    /**
     * Each button appends its current label and moves it into the recent store; a button showing
     * no text does nothing.
     */
    void bindFaceClickListener(final TextView textView) {
        ViewClickUtils.throttleClick(textView, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                String emoji = textView.getText().toString();
                if (!TextUtils.isEmpty(emoji)) {
                    if (!TextUtils.isEmpty(emoji)) {
                        RecentEmojiStore.INSTANCE.addRecentEmoji(emoji);
                        RoomSendMessageBlock.this.mEtMsg.append(emoji + "");
                    }
                }
            }
        });
    }

    @Override
    public void onRoomFlag(boolean banned) {
        // pendingClickId is 0 when no click is waiting. A non-zero id was stored by accept() in
        // room type 1 while waiting for this answer, and banned true means the user may not send.
        if (this.pendingClickId != 0) {
            if (banned) {
                ToastUtils.showShortRes(R.string.forbidden);
                this.pendingClickId = 0;
                return;
            }
            // The deferred send passes the text as typed with a copy of the mentions, then closes
            // the panel; horn mode is not checked on this path.
            switch (this.pendingClickId) {
                case R.id.iv_debris_send_id:
                    if (this.mEtMsg.getText().length() > 0) {
                        String msg = this.mEtMsg.getText().toString();
                        if (ThrottleUtils.isWithinOneSecond(System.currentTimeMillis())) {
                            ToastUtils.showShortText(AppUtils.getString2(R.string.msg_send_frequency_tip));
                            return;
                        }
                        this.messagePresenter.sendAtMessage(msg, new ArrayList(this.atUsers));
                        this.mEtMsg.setText("");
                        hideInputPanel();
                        break;
                    }
                    break;
                case R.id.iv_debris_send_pic_id:
                    // The picker allows one uncompressed image. Both outcomes close the input
                    // panel, and success uploads the file through the chat presenter unless it
                    // falls within the one-second limit.
                    UCropEntity.Builder builder2 = UCropEntity.Builder.from(this.getActivity());
                    builder2.maxSelectCount = 1;
                    builder2.compressEnabled = false;
                    AppUtils.showPhotoPermissionDialog(this.getActivity(), builder2, new UCropEntity.SelectListener() {
                        @Override
                        public void selectFailed(Throwable th) {
                            RoomSendMessageBlock.this.hideInputPanel();
                            ToastUtils.showShortRes(R.string.send_error);
                        }

                        @Override
                        public void selectSuccess(File file) {
                            RoomSendMessageBlock.this.hideInputPanel();
                            if (ThrottleUtils.isWithinOneSecond(System.currentTimeMillis())) {
                                ToastUtils.showShortText(AppUtils.getString2(R.string.msg_send_frequency_tip));
                            } else {
                                RoomSendMessageBlock.this.messagePresenter.uploadFile(file);
                            }
                        }
                    });
                    break;
            }
            // Any other stored id, such as the horn button's, matches no case and is simply
            // cleared here.
            this.pendingClickId = 0;
        }
    }

    @Override
    public void onVoiceSaved(String url, String path) {
        // Builds a picture message from the url, with this user as sender, and posts it as a
        // SendMessageEvent. In room type 6 it also carries the SharedIntState value as the radio
        // guard badge type.
        RoomMessage roomMessage = new RoomMessage();
        roomMessage.setContent(url);
        roomMessage.setSender(UserInfo.BuildSelf());
        roomMessage.setMessageType(RoomMessage.TYPE_PIC);
        if (RoomController.getInstance().getRoomType() == 6) {
            roomMessage.setRadioGuardBadgeType(SharedIntState.INSTANCE.getValue());
        }
        EventBus.getDefault().post(new SendMessageEvent(roomMessage));
    }

    @Override
    public void onVoiceError(String content) {
        // Reports a text message send to the room statistics with the given content and the flag
        // true.
        RoomStatistics.INSTANCE.reportMsgSend(RoomController.getInstance().isSelfOnMic(), "文字", content, "正常", true, "");
    }

    @Override
    public void onVoiceProgress(int code, String message) {
        // Code 40044 shows a fixed resource text. Any other code shows the server message, or a
        // formatted request-failed text with the code when the message is empty. The text shown is
        // then reported as a failed send.
        if (code != 40044) {
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.showShortText(message);
            } else {
                message = String.format(AppUtils.getString2(R.string.request_failed_s), code);
                ToastUtils.showShortText(message);
            }
        } else {
            message = NanApplication.appContext.getResources().getText(R.string.contain_key_desc_s).toString();
            ToastUtils.showShortRes(R.string.contain_key_desc_s);
        }
        RoomStatistics.INSTANCE.reportDefaultMsgSend(RoomController.getInstance().isSelfOnMic(), "文字", false, message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomSendHornEvent event) {
        // Only a horn sent from this block triggers a refresh, and only while it is showing. When
        // hidden, show refreshes on the next open.
        if (this.hornSent) {
            this.hornSent = false;
            if (this.isShowing()) {
                this.refreshHornState();
            }
        }
    }

    @Override
    public void accept(View view) throws Exception {
        // The emoji toggle is handled first, so it works even while messages are closed or in room
        // type 1. Opening the panel hides the keyboard, and closing it brings the keyboard back.
        if (view.getId() == R.id.iv_debris_keyboard_emotion_id) {
            if (this.emojiPanelOpen) {
                this.emojiPanelOpen = false;
                KeyboardUtils2.showSoftInput(this.mEtMsg);
            } else {
                this.emojiPanelOpen = true;
                KeyboardUtils2.hideSoftInput(this.mEtMsg);
            }
        } else if (this.roomStatePresenter.isActive()) {
            ToastUtils.showShortRes(R.string.message_closed);
        } else if (1 == RoomController.getInstance().getRoomType()) {
            this.pendingClickId = view.getId();
            this.userActionPresenter.onPosition(UserSessionManager.getInstance().getUser().uid);
        } else {
            switch (view.getId()) {
                case R.id.ivHorn:
                    // Each toggle empties the input and switches the length filter between 15
                    // characters in horn mode and 200 otherwise.
                    if (this.hornMode) {
                        this.hornMode = false;
                        this.ivHorn.setVisibility(View.VISIBLE);
                        this.ivHornBg.setVisibility(View.GONE);
                        this.mEtMsg.setText("");
                        this.mEtMsg.setHint(R.string.hint_say);
                        this.mEtMsg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
                    } else {
                        this.hornMode = true;
                        this.ivHorn.setVisibility(View.VISIBLE);
                        this.ivHornBg.setVisibility(View.VISIBLE);
                        this.mEtMsg.setText("");
                        this.mEtMsg.setHint(R.string.hint_horn);
                        this.mEtMsg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                    }
                    EventTracker.report(this.getActivity(), "room_bighorn", null, null);
                    return;
                case R.id.iv_debris_send_id:
                    if (this.mEtMsg.getText().length() > 0) {
                        String msg = this.mEtMsg.getText().toString();
                        // Whitespace-only text is rejected and cleared before the throttle or horn
                        // checks.
                        if (TextUtils.isEmpty(msg.trim())) {
                            ToastUtils.showShortRes(R.string.no_send_space_message_s);
                            this.mEtMsg.setText("");
                            return;
                        } else if (ThrottleUtils.isWithinOneSecond(System.currentTimeMillis())) {
                            ToastUtils.showShortText(AppUtils.getString2(R.string.msg_send_frequency_tip));
                            return;
                        } else if (this.hornMode && this.hornInfo != null) {
                            // Same horn type choice and balance check as the editor action.
                            int horType = (this.hornInfo.getGoodsNum() > 0 ? 1 : 2);
                            int silverCount = GoodsNumCache.getInstance().getItem108Count();
                            int goldCount = GoodsNumCache.getInstance().getItem100Count();
                            if (horType == 2 && ((this.hornInfo.getConsumeGoodsType() == 100 && goldCount < this.hornInfo.getConsumeGoodsNum()) || (this.hornInfo.getConsumeGoodsType() == 108 && silverCount < this.hornInfo.getConsumeGoodsNum()))) {
                                int res = this.hornInfo.getConsumeGoodsType() == 100 ? 60003 : 60056;
                                this.emojiPanelOpen = true;
                                AppUtils.showBalanceWarningFor(this.getActivity(), res);
                                return;
                            } else if (horType == 1) {
                                this.sendMessageWithHorn(msg, horType);
                                return;
                            } else {
                                this.showHornCostDialog(msg, horType);
                                return;
                            }
                        } else {
                            // As in the editor path, the mentions are copied before the text is
                            // cleared.
                            this.messagePresenter.sendAtMessage(msg, new ArrayList(this.atUsers));
                            this.mEtMsg.setText("");
                            if (this.gameMessageMode) {
                                this.hideInputPanel();
                                return;
                            }
                            return;
                        }
                    } else {
                        return;
                    }
                case R.id.iv_debris_send_pic_id:
                    UCropEntity.Builder builder = UCropEntity.Builder.from(this.getActivity());
                    builder.maxSelectCount = 1;
                    builder.compressEnabled = false;
                    AppUtils.showPhotoPermissionDialog(this.getActivity(), builder, new UCropEntity.SelectListener() {
                        @Override
                        public void selectFailed(Throwable th) {
                            RoomSendMessageBlock.this.hideInputPanel();
                            ToastUtils.showShortRes(R.string.send_error);
                        }

                        @Override
                        public void selectSuccess(File file) {
                            RoomSendMessageBlock.this.hideInputPanel();
                            if (ThrottleUtils.isWithinOneSecond(System.currentTimeMillis())) {
                                ToastUtils.showShortText(AppUtils.getString2(R.string.msg_send_frequency_tip));
                            } else {
                                RoomSendMessageBlock.this.messagePresenter.uploadFile(file);
                            }
                        }
                    });
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Keeps the send button in step with the text and keeps atUsers aligned with the text on each
     * change.
     */
    private TextWatcher atUserWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int editStart, int before, int count) {
            LogUtils.d("RoomSendMessageBlock", "onTextChanged:" + charSequence + ", start:" + editStart + ", before:" + before + ", count:" + count);
            RoomSendMessageBlock.this.mIvSend.setEnabled(charSequence.length() != 0);
            if (charSequence.length() != 0) {
                RoomSendMessageBlock.this.mIvSend.setVisibility(View.VISIBLE);
            } else {
                RoomSendMessageBlock.this.mIvSend.setVisibility(View.GONE);
            }
            // Empty text drops every mention, which the setText("") after each send depends on.
            if (charSequence.length() == 0) {
                RoomSendMessageBlock.this.atUsers.clear();
                LogUtils.d("RoomSendMessageBlock", "clear atUser");
                return;
            }
            // start and remove may be widened below when a backspace removes a whole mention, and
            // the shift loop then uses the widened values.
            int start = editStart;
            int remove = before;
            List<AtUser> affected = RoomSendMessageBlock.this.findAffectedAtUsers(start, before, count);
            // A single backspace at the end of a mention removes the rest of that mention.
            if (before == 1 && count == 0) {
                for (AtUser user : affected) {
                    // Trace: text "hi @Bob " has a mention at 3 with length 5. A backspace on the
                    // trailing space gives start 7, before 1 and count 0. Since 3 + 5 - 1 equals
                    // 7, characters 3 to 6 ("@Bob") are deleted too, start becomes 3 and remove
                    // becomes 5.
                    if ((user.position + user.length) - 1 == start) {
                        // The listener is removed around the extra delete so this change does not
                        // re-enter onTextChanged and shift the list twice.
                        RoomSendMessageBlock.this.mEtMsg.removeTextChangedListener(this);
                        RoomSendMessageBlock.this.mEtMsg.getText().delete(user.position, (user.position + user.length) - 1);
                        start = user.position;
                        remove = user.length;
                        RoomSendMessageBlock.this.mEtMsg.addTextChangedListener(this);
                    }
                }
            }
            LogUtils.d("RoomSendMessageBlock", "delete atUser:" + affected.size());
            // Mentions touched by the edit leave the list; their text stays, except in the
            // backspace case above.
            RoomSendMessageBlock.this.atUsers.removeAll(affected);
            LogUtils.d("RoomSendMessageBlock", "update atUser:" + RoomSendMessageBlock.this.atUsers.size());
            for (AtUser at : RoomSendMessageBlock.this.atUsers) {
                // Mentions at or after the edit move by count minus remove. Example: a mention at
                // 10 moves to 12 when 2 characters are typed at 4. In the backspace trace above, a
                // following mention at 8 moves to 3.
                if (at.position >= start) {
                    at.position -= remove;
                    at.position += count;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * True only when point lies strictly between astart and aend, so the mention's own start and
     * end do not count. Example: span 3 to 8 gives false for 3 and 8 and true for 5; an empty or
     * reversed span is always false.
     */
    private boolean isStrictlyInside(int astart, int aend, int point) {
        if (astart >= aend) {
            return false;
        }
        return point > astart && point < aend;
    }

    /**
     * A removal affects a mention when either end of the removed range falls strictly inside it,
     * or the range covers it whole; a pure insert affects it only when the insert point is
     * strictly inside. Example: a mention from 3 to 8 is hit by typing at 5 but not at 3 or 8, and
     * by deleting 2 to 9.
     */
    private List<AtUser> findAffectedAtUsers(int start, int remove, int add) {
        List<AtUser> affected = new ArrayList();
        for (AtUser at : this.atUsers) {
            int astart = at.position;
            int aend = at.position + at.length;
            if (remove > 0) {
                int end = start + remove;
                if (this.isStrictlyInside(astart, aend, start) || this.isStrictlyInside(astart, aend, end) || (start <= astart && end >= aend)) {
                    affected.add(at);
                }
            } else if (this.isStrictlyInside(astart, aend, start)) {
                affected.add(at);
            }
        }
        return affected;
    }

    private void hideInputPanel() {
        this.keyboardRequested = false;
        // With the emoji panel up there is no keyboard to wait for, so the block hides at once.
        // Otherwise the keyboard is hidden and the keyboard-down event does the rest. The mask is
        // told to hide in both cases.
        if (this.emojiPanelOpen) {
            this.hide();
        } else {
            KeyboardUtils2.hideSoftInput(this.mEtMsg);
        }
        EventBus.getDefault().post(new HideMaskEvent());
        // With the keyboard already down, no keyboard-down event will follow. A check 500 ms later
        // hides the block if it is still visible and the keyboard has not come back. Clearing the
        // handler first cancels a pending fallback show from the message button.
        if (!this.keyboardVisible) {
            if (this.handler == null) {
                this.handler = new Handler();
            }
            this.handler.removeCallbacksAndMessages(null);
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed check does nothing once the activity is no longer alive.
                    if (!ActivityUtils.isActivityAlive(RoomSendMessageBlock.this.getActivity())) {
                        return;
                    }
                    if (!RoomSendMessageBlock.this.keyboardVisible && RoomSendMessageBlock.this.rootView != null) {
                        if (RoomSendMessageBlock.this.rootView.getVisibility() == View.VISIBLE) {
                            RoomSendMessageBlock.this.hide();
                        }
                    }
                }
            }, 500L);
        }
    }

    private void onSoftKeyboardHidden() {
        // Acts only while the block is showing. It hides when this block did not request the
        // keyboard, and also when the emoji panel is not open, which also clears the request and
        // the mask. Only a requested keyboard with the emoji panel open keeps the block up, as
        // when the keyboard gives way to the emoji panel.
        if (this.isShowing()) {
            if (!this.keyboardRequested) {
                this.hide();
            }
            if (!this.emojiPanelOpen) {
                this.keyboardRequested = false;
                this.hide();
                EventBus.getDefault().post(new HideMaskEvent());
            }
            this.mIvKbEmoj.setImageResource(R.mipmap.ic_room_keyboard_emoj_new);
        }
    }

    private void onSoftKeyboardShown(int height) {
        // Gives the emoji panel the keyboard's height, so it takes the same space as the keyboard
        // it replaces. Example: a first event with height 800 sets the panel to 800, and a later
        // 800 skips the layout update.
        if (this.chatFaceHeight == 0 || this.chatFaceHeight != height) {
            this.chatFaceHeight = height;
            ViewGroup.LayoutParams params = this.mLlChatFace.getLayoutParams();
            params.height = height;
            this.mLlChatFace.setLayoutParams(params);
        }
        // Keyboards raised elsewhere still resize the panel but do not show the block.
        if (this.keyboardRequested) {
            this.show();
            this.panelShowEventSent = true;
            EventBus.getDefault().post(new RoomSendMessageShowEvent(this.getActivity(), height));
        }
        this.mIvKbEmoj.setImageResource(R.mipmap.ic_room_keyboard_emoj_new);
        // With the keyboard up, the emoji panel is no longer the active input.
        this.emojiPanelOpen = false;
    }

    private void sendMessageWithHorn(String txt, int hornType) {
        // Callers reach this only after checking hornInfo, whose goods id, type and second type
        // are read here, and the room id is passed as a string. hornSent lets the next
        // RoomSendHornEvent reload the horn count, and horn mode is left with the normal hint and
        // limit.
        if (this.viewModel != null) {
            this.viewModel.sendHorn(txt, this.hornInfo.getGoodsId(), this.hornInfo.getType(), this.hornInfo.getSecondType(), RoomController.getInstance().getRoomId() + "", hornType);
        }
        this.hornSent = true;
        if (this.hornMode) {
            this.hornMode = false;
            this.ivHornBg.setVisibility(View.GONE);
            this.mEtMsg.setText("");
            this.mEtMsg.setHint(R.string.hint_say);
            this.mEtMsg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        }
        if (this.gameMessageMode) {
            this.hideInputPanel();
        }
    }

    private void showHornCostDialog(final String txt, final int hornType) {
        // Setting emojiPanelOpen keeps a keyboard-down event after a requested keyboard from
        // hiding the block while the dialog is up. The text shows the cost with one label for
        // consume type 100 and another for every other type, and the horn is sent only on confirm.
        this.emojiPanelOpen = true;
        ConfirmDialog confirmDialog = new ConfirmDialog(this.getActivity());
        String itemType = this.hornInfo.getConsumeGoodsType() == 100 ? "金币" : "银币";
        confirmDialog.setContentText(AppUtils.getFormattedString(R.string.horn_tips_s, this.hornInfo.getConsumeGoodsNum(), itemType));
        confirmDialog.setOnConfirmListener(new ConfirmDialog.ConfirmDialogConfirmListener() {
            @Override
            public void onConfirm(ConfirmDialog dialog) {
                RoomSendMessageBlock.this.sendMessageWithHorn(txt, hornType);
            }
        });
        confirmDialog.show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AtUserEvent event) {
        // Events without a user or name are ignored. The mention is inserted at the cursor as "@",
        // name and a space, so its length is the name length plus 2: 5 for "Bob".
        if (!(event.atUser == null || TextUtils.isEmpty(event.atUser.getUserName()))) {
            AtUser at = new AtUser();
            at.position = this.mEtMsg.getSelectionStart();
            at.length = event.atUser.getUserName().length() + 2;
            at.userId = event.atUser.getUid();
            at.userName = event.atUser.getUserName();
            // The entry is added after the insert, so the watcher shifts only the mentions already
            // listed, not this one by its own text. An entry equal to one already listed is not
            // inserted again, but the keyboard is still raised.
            if (!this.atUsers.contains(at)) {
                LogUtils.d("RoomSendMessageBlock", "add atUser");
                this.mEtMsg.getText().insert(at.position, "@" + event.atUser.getUserName() + " ");
                this.atUsers.add(at);
            }
            // Keyboard auto-hide is switched off and keyboardRequested is set, so the coming
            // keyboard-up event shows the block.
            this.getActivity().setAllowAutoHideKeyboard(false);
            KeyboardUtils2.showSoftInput(this.mEtMsg);
            this.keyboardRequested = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClickMessageButtonEvent event) {
        // Requests the keyboard so onSoftKeyboardShown will show the block; a game event also
        // marks game mode.
        this.getActivity().setAllowAutoHideKeyboard(false);
        KeyboardUtils2.showSoftInput(this.mEtMsg);
        this.keyboardRequested = true;
        if (event != null && event.isGame) {
            this.gameMessageMode = true;
        }
        // If the keyboard is not up after 800 ms, the block is shown anyway, provided it is gone
        // and the activity is alive. This fallback marks game mode even for a non-game event, and
        // clearing the handler first cancels a pending hide check.
        if (!this.keyboardVisible) {
            if (this.handler == null) {
                this.handler = new Handler();
            }
            this.handler.removeCallbacksAndMessages(null);
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!ActivityUtils.isActivityAlive(RoomSendMessageBlock.this.getActivity())) {
                        return;
                    }
                    if (!RoomSendMessageBlock.this.keyboardVisible && RoomSendMessageBlock.this.rootView != null) {
                        if (RoomSendMessageBlock.this.rootView.getVisibility() == View.GONE) {
                            RoomSendMessageBlock.this.gameMessageMode = true;
                            RoomSendMessageBlock.this.show();
                        }
                    }
                }
            }, 800L);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClickMaskEvent event) {
        // A mask click restores keyboard auto-hide and closes the input.
        this.getActivity().setAllowAutoHideKeyboard(true);
        this.hideInputPanel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SoftKeyboardUpEvent event) {
        // keyboardVisible is set before the activity check, so it tracks keyboard events from any
        // activity; only this activity's events show the block.
        this.keyboardVisible = true;
        if (this.getActivity().equals(event.context)) {
            this.onSoftKeyboardShown(event.keyboardHeight);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SoftKeyboardDownEvent event) {
        // Same split for keyboard-down events: the flag always updates, and the hide logic runs
        // only for this activity.
        this.keyboardVisible = false;
        if (this.getActivity().equals(event.context)) {
            this.onSoftKeyboardHidden();
        }
    }

    /**
     * The room state callbacks here have empty bodies; this block changes nothing when they
     * arrive.
     */
    @Override
    public void onRoomState(int i, int i1) {

    }

    @Override
    public void onRoomToggle(boolean b) {

    }

    @Override
    public void onRoomCount(int num) {

    }

    @Override
    public void onRoomPair(int a, int b) {

    }

    /**
     * uploadVoice has an empty body here.
     */
    @Override
    public void uploadVoice(File filePath, int duration) {

    }

    @Override
    public void onRoomIndex(int index) {

    }

    /**
     * The RoomSceneView callbacks from here on have empty bodies.
     */
    @Override
    public void showSceneEmpty() {

    }

    @Override
    public void showScene() {

    }

    @Override
    public void hideScene() {

    }

    @Override
    public void updateScene(int num, int num2) {

    }

    /**
     * resetScene, like the other scene callbacks, leaves the input state as it is.
     */
    @Override
    public void resetScene() {

    }

}
