/*
 * Composes and publishes a post made of text, images picked from the gallery (up to nine in total)
 * or one recorded voice clip, plus @-mentions, topics and an optional city. Typing passes through
 * a TextWatcher that limits length and line breaks and opens a contact picker on '@';
 * onActivityResult turns the picked contacts into AtUserSpan spans inside the EditText. Picked
 * images go into imgPaths and are compressed in the background into compressedPaths, and
 * refreshImgGrid rebuilds the grid list from imgPaths and hides the voice recording controls while
 * images exist. onPublishClick builds a PublishDynamicBean from all of this state, swapping in
 * compressed paths, and gives it to the presenter, whose callbacks close the loading dialog.
 * Topics come back over EventBus, and pressing back saves a draft through SpHelper.
 */
package com.jalvetor.mutter.ui.dynamic.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.analytics.AnalyticsTracker;
import com.jalvetor.mutter.analytics.ContentReporter;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.app.ActivityTracker;
import com.jalvetor.mutter.base.event.SoftKeyboardDownEvent;
import com.jalvetor.mutter.base.event.SoftKeyboardUpEvent;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.dynamic.presenter.LocationPresenter;
import com.jalvetor.mutter.dynamic.presenter.PublishDynamicPresenter;
import com.jalvetor.mutter.i.dynamic.view.DynamicSubmitter;
import com.jalvetor.mutter.i.dynamic.view.LocationView;
import com.jalvetor.mutter.i.dynamic.view.PublishDynamicView;
import com.jalvetor.mutter.i.dynamic.view.Refreshable2;
import com.jalvetor.mutter.i.view.listener.ViewClickListener;
import com.jalvetor.mutter.manage.api.bean.LocationInfo;
import com.jalvetor.mutter.ui.dynamic.adapter.DividerGridItemDecoration;
import com.jalvetor.mutter.ui.dynamic.adapter.PublishDynamicImgAdapter;
import com.jalvetor.mutter.ui.dynamic.adapter.PublishImgListListener;
import com.jalvetor.mutter.ui.dynamic.adapter.SelectTopicAdapter;
import com.jalvetor.mutter.ui.dynamic.bean.ContentClickUpBean;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicPublishResultInfo;
import com.jalvetor.mutter.ui.dynamic.bean.PublishDynamicBean;
import com.jalvetor.mutter.ui.dynamic.bean.TopicInfo;
import com.jalvetor.mutter.ui.dynamic.event.CloseDynamicGuideEvent;
import com.jalvetor.mutter.ui.dynamic.event.PublishDynamicAndSelectFollowEvent;
import com.jalvetor.mutter.ui.dynamic.event.PublishDynamicEvent;
import com.jalvetor.mutter.ui.dynamic.helper.PublishGuideHelper;
import com.jalvetor.mutter.ui.dynamic.helper.VoiceRecordHelper;
import com.jalvetor.mutter.ui.room.event.GameResultBeanEvent;
import com.jalvetor.mutter.ui.talk.view.audio.AudioPlayer;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppDirs;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.GlideImageEngine;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.KeyboardUtils2;
import com.jalvetor.mutter.utils.PermissionUtils;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.mutter.utils.StringUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.CircularProgressView;
import com.jalvetor.mutter.view.dragrecyclerview.DragRecyclerView;
import com.jalvetor.mutter.view.dragrecyclerview.RecyclerItemClickHelper;
import com.jalvetor.mutter.view.span.AtEditHelper;
import com.jalvetor.mutter.view.span.AtUserInfo;
import com.jalvetor.mutter.view.span.AtUserSpan;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements PublishDynamicView and LocationView so the two presenters built in initData can call
 * back into showPublishResult, showPublishError, onPublishStart and showLocation.
 */
public class PublishDynamicActivity extends BaseActivity implements PublishDynamicView, LocationView {

    /**
     * Request code for the mention picker started by openAtFriendPicker; onActivityResult acts
     * only on results that carry this code together with RESULT_OK.
     */
    private final int atRequestCode = 1109;

    @BindView(R.id.drvImg)
    DragRecyclerView drvImg;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.tvAtFriend)
    TextView tvAtFriend;
    @BindView(R.id.tvPublish)
    TextView tvPublish;
    @BindView(R.id.clVoicePlay)
    ConstraintLayout clVoicePlay;
    @BindView(R.id.tvVoicePlayTime)
    TextView tvVoicePlayTime;
    @BindView(R.id.ivVoicePlay)
    ImageView ivVoicePlay;
    @BindView(R.id.ivVoiceProgress)
    CircularProgressView ivVoiceProgress;
    @BindView(R.id.tvVoiceTime)
    TextView tvVoiceTime;

    @BindView(R.id.lAVoice)
    LottieAnimationView lAVoice;
    @BindView(R.id.tvVoice)
    TextView tvVoice;
    @BindView(R.id.ivVoice)
    ImageView ivVoice;

    @BindView(R.id.ivLocation)
    ImageView ivLocation;
    @BindView(R.id.ivVoicePlayDelete)
    ImageView ivVoicePlayDelete;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivVoiceHas)
    ImageView ivVoiceHas;

    /**
     * Declared as DynamicSubmitter but created as a PublishDynamicPresenter in initData;
     * onPublishClick is the only caller of submitDynamic.
     */
    private DynamicSubmitter publishPresenter;
    private PublishDynamicImgAdapter imgAdapter;
    @BindView(R.id.vwLocation)
    View vwLocation;
    @BindView(R.id.place)
    View vPlace;
    @BindView(R.id.lyLocation)
    View lyLocation;
    @BindView(R.id.lyTopic)
    View lyTopic;
    @BindView(R.id.ryTopic)
    RecyclerView ryTopic;
    private SelectTopicAdapter topicAdapter;
    @BindView(R.id.ivLocationDelete)
    View ivLocationDelete;


    /**
     * Read from the "isShowImg" extra in handleIntent; when true the gallery opens as soon as the
     * screen is set up.
     */
    private boolean isShowImg;
    /**
     * City from the last showLocation call; null or empty means no location is attached, and it is
     * copied into the bean as-is at publish time.
     */
    private String locationCity;
    /**
     * Rebuilt from scratch by each publish and each draft save, so it never carries fields over
     * from an earlier attempt.
     */
    private PublishDynamicBean publishBean;
    /**
     * Set together with voiceDuration by the recorder's success callback and cleared by
     * onVoiceDeleteClick; a non-empty value blocks adding images and makes reportContentClick
     * report the post as a voice post.
     */
    private String voicePath;
    private int voiceDuration;
    private VoiceRecordHelper voiceRecorder;
    /**
     * LocationPresenter whose refresh() leads to showLocation; it is only triggered from
     * onLocationClick.
     */
    private Refreshable2 extraPresenter;
    /**
     * Source tag from startWithContent; the value "game" changes what showPublishResult does after
     * finishing.
     */
    private String dataFrom;
    private AtEditHelper atTextHelper;
    /**
     * Set when initData runs; reportContentClick sends the milliseconds elapsed since then as the
     * operate duration.
     */
    private long startTime;

    /**
     * Gathers the ids of every AtUserSpan already in the text and passes them as the
     * "AT_SELECTION" int array so the picker receives the current mentions; for example spans with
     * ids 5 and 9 send [5, 9], and with no spans the bundle stays empty.
     */
    private void openAtFriendPicker() {
        Editable text = et.getText();
        Bundle bundle = new Bundle();
        int length = text.length();

        AtUserSpan[] userSpans = text.getSpans(0, length, AtUserSpan.class);
        if (userSpans != null && userSpans.length > 0) {
            int[] at = new int[userSpans.length];
            for (int i = 0; i < userSpans.length; i++) {
                at[i] = userSpans[i].getId();
            }
            bundle.putIntArray("AT_SELECTION", at);
        }
        // 发起跳转请求码，并带上 Bundle
        router.startActivityWithBundleForResult(MarkupContactsActivity.class, bundle, atRequestCode);
    }



    /**
     * Fills the editor from the startWithContent extras; it runs last in initData, after the image
     * adapter and voice recorder exist, so refreshImgGrid and updatePublishButton have everything
     * they touch.
     */
    private void initIntentData() {
        dataFrom = getIntent().getStringExtra("intent_data_from");
        String desc = getIntent().getStringExtra("intent_data_normal_desc");
        String img = getIntent().getStringExtra("intent_data_normal_img");
        // Puts the cursor at the end and sets the counter to remaining characters, e.g. a
        // 20-character desc shows "480/500".
        if (desc != null && !TextUtils.isEmpty(desc)) {
            et.setText(desc);
            et.setSelection(desc.length());
            tvNum.setText(500 - desc.length() + "/500");
        }
        // The passed image is handled like a gallery pick: added to imgPaths, compressed in the
        // background, and the grid rebuilt and scrolled to its last tile.
        if (img != null && !TextUtils.isEmpty(img)) {
            imgPaths.add(img);
            compressImage(img);
            refreshImgGrid(false);
        }
        updatePublishButton();
    }

    /**
     * Rejects an edit that breaks a rule by deleting the single character just before the cursor
     * and re-setting the text with the cursor at the end; s holds the sequence last handed to
     * beforeTextChanged and is what the checks read.
     */
    private void addTextWatcher() {
        et.addTextChangedListener(new TextWatcher() {
            private CharSequence s;

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable editable) {
                int selectionStart = et.getSelectionStart();
                int selectionEnd = et.getSelectionEnd();
                // Over 500 characters: with a collapsed cursor at 501 the range 500..501 is
                // removed, which drops the character just typed, and the limit toast is shown.
                if (s.length() > 500) {
                    editable.delete(selectionStart - 1, selectionEnd);
                    et.setText(editable);
                    et.setSelection(editable.length());
                    ToastUtils.showShortRes(R.string.msg_publish_limit);
                } else if (s.toString().endsWith("\n\n")) {
                    editable.delete(selectionStart - 1, selectionEnd);
                    et.setText(editable);
                    et.setSelection(editable.length());
                } else {
                    // More than 19 line breaks, i.e. more than 20 lines, also removes the last
                    // typed character; only edits that pass every rule update the counter.
                    int num = StringUtils.countOf(s.toString(), "\n");
                    if (num > 19) {
                        editable.delete(selectionStart - 1, selectionEnd);
                        et.setText(editable);
                        et.setSelection(editable.length());
                    } else {
                        // Counter shows characters left, e.g. 120 typed characters display
                        // "380/500".
                        tvNum.setText(500 - this.s.length() + "/500");
                    }
                }
                // Runs after every edit, accepted or rejected, so the publish button style always
                // follows the final text.
                updatePublishButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                this.s = s;
            }

            // Opens the mention picker when exactly one character was inserted and it is an '@'
            // right before a collapsed cursor, then removes that '@' so mentions enter the text
            // only as spans from the picker; pasting "@x" (count 2) does not trigger it.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int selectionStart2 = et.getSelectionStart();
                int selectionEnd2 = et.getSelectionEnd();
                if (selectionStart2 == selectionEnd2 && selectionStart2 > 0) {

                    char c = s.charAt(selectionStart2 - 1);
                    if (count == 1 && c == '@') {
                        openAtFriendPicker();
                        et.getText().replace(selectionStart2 - 1, selectionEnd2, "");
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_dynamic;
    }

    /**
     * Order matters: the grid adapter and text watcher are set up before resetPublishBean builds
     * the first grid, topicAdapter exists before handleIntent may fill a topic, and the voice
     * recorder exists before initIntentData refreshes the grid.
     */
    @SuppressLint({"ClickableViewAccessibility", "NotifyDataSetChanged"})
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        setStatusBarStyle(104);
        setAllowAutoHideKeyboard(false);
        registerEvent();
        startTime = System.currentTimeMillis();

        // The editor takes focus on entry only on API level 28 (P) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            et.requestFocus();
        }
        publishPresenter = new PublishDynamicPresenter(this);
        extraPresenter = new LocationPresenter(this);
        ViewClickUtils.throttleClick(tvAtFriend, this::onAtFriendClick);
        vPlace.setOnTouchListener(this::onPlaceTouch);
        ViewClickUtils.throttleClick(ivBack, this::onBackClick);
        ViewClickUtils.throttleClick(tvPublish, this::onPublishClick);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        // The adapter shows imgItems, the list that refreshImgGrid rebuilds in place; add taps,
        // delete taps and drag reorders come back through the three listener fields.
        imgAdapter = new PublishDynamicImgAdapter(imgItems);
        imgAdapter.setAddListener(addImgListener);
        imgAdapter.setItemListener(deleteImgListener);
        imgAdapter.setListChangeListener(imgChangeListener);

        drvImg.addItemDecoration(new DividerGridItemDecoration());
        drvImg.setLayoutManager(new GridLayoutManager(this, 3));
        drvImg.setHasFixedSize(false);
        // Drag reordering is on; dragListener starts a drag on long press and the adapter reports
        // the new order through imgChangeListener.
        drvImg.setDragEnabled(true).setAnimateOnDrag(true).setDragAdapter(imgAdapter)
                .setOnItemClickListener(dragListener);

        addTextWatcher();
        // Clears any bean and builds the first grid, which holds only the add tile because
        // imgPaths is still empty.
        resetPublishBean();
        // AtEditHelper is a shared single instance; install attaches it to this EditText before
        // any mention is inserted through buildMention.
        atTextHelper = AtEditHelper.INSTANCE;
        atTextHelper.install(et);

        bindLocationClicks();


        topicAdapter = new SelectTopicAdapter(selectedTopics);
        // Tapping a selected topic chip removes it from selectedTopics and redraws the list; the
        // Kotlin callback's Unit result is returned as null from Java.
        topicAdapter.setOnItemClick(new Function2<TopicInfo, Integer, Unit>() {
            @Override
            public Unit invoke(TopicInfo data, Integer integer) {
                selectedTopics.remove(data);
                topicAdapter.notifyDataSetChanged();
                return null;
            }
        });
        ryTopic.setAdapter(topicAdapter);
        topicAdapter.notifyDataSetChanged();
        // Opens the topic screen with the current selection; the new selection arrives later
        // through onEvent(List<TopicInfo>).
        ViewClickUtils.throttleClick(lyTopic, this::onTopicClick);

        handleIntent();
        initVoiceRecorder();
        initIntentData();
    }

    void bindLocationClicks() {
        ViewClickUtils.throttleClick(lyLocation, this::onLocationClick);
        ViewClickUtils.throttleClick(ivLocationDelete, this::onLocationDeleteClick);

    }

    @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
    void handleIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("intent_topicInfo")) {
            TopicInfo topicInfo = (TopicInfo) intent.getSerializableExtra("intent_topicInfo");
            if (topicInfo != null) {
                selectedTopics.clear();
                selectedTopics.add(topicInfo);
                if (topicAdapter != null) {
                    topicAdapter.notifyDataSetChanged();
                }
            }
        }
        isShowImg = intent.getBooleanExtra("isShowImg", false);
        if (isShowImg) {
            openGallery();
        }
    }

    /**
     * Draft rules: with text, saves time, content and any images; with images only, saves time and
     * images; with neither the bean becomes null and that is what gets serialized under
     * "PUBLISH_DYNAMIC_INFO". Voice, mentions, topics and location are not part of the draft.
     */
    void saveDraft() {
        publishBean = new PublishDynamicBean();
        if (!TextUtils.isEmpty(et.getText().toString())) {
            publishBean.setTime(System.currentTimeMillis());
            publishBean.setContent(et.getText().toString());
            if (imgPaths != null && imgPaths.size() > 0) {
                publishBean.setImgPaths(imgPaths);
            }
        } else {
            if (imgPaths != null && imgPaths.size() > 0) {
                publishBean.setTime(System.currentTimeMillis());
                publishBean.setImgPaths(imgPaths);
            } else {
                publishBean = null;
            }
        }
        SpHelper.getInstance().putString("PUBLISH_DYNAMIC_INFO", JsonUtils.toJson(publishBean));
    }

    /**
     * Drops the current bean and rebuilds the grid without scrolling changes beyond moving to the
     * last tile.
     */
    void resetPublishBean() {
        publishBean = null;
        refreshImgGrid(false);
    }

    private void initVoiceRecorder() {
        // The helper drives the recording controls passed as the last four arguments; its success
        // callback stores path and duration before the destroyed check, so that state is kept even
        // if the views are no longer usable.
        voiceRecorder = new VoiceRecordHelper(this, new VoiceRecordHelper.VoiceRecordListener() {

            @Override
            public void onRecordStart() {
            }

            @Override
            public void recordVoiceSuccess(String localAudiopath, int duration) {
                voiceDuration = duration;
                voicePath = localAudiopath;
                if (ActivityUtils.isDestroyed(PublishDynamicActivity.this)) {
                    return;
                }

                clVoicePlay.setVisibility(View.VISIBLE);
                // Shows the duration in whole seconds as returned by the recorder, e.g. 12 becomes
                // "12s".
                tvVoicePlayTime.setText(duration + "s");
                ivVoiceHas.setVisibility(View.VISIBLE);
                ivVoicePlay.setImageResource(R.mipmap.ic_voice_play);
            }

            @Override
            public void onRecordFailed() {
            }

            @Override
            public void onPlayRequested() {
            }
        }, tvVoice, ivVoice, tvVoiceTime, ivVoiceProgress);

        // The recorded-voice marker only tells the user recording is done; the long-press handler
        // returns false, leaving the long press unconsumed.
        ivVoiceHas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShortText("语音已录制完成");
            }
        });
        ivVoiceHas.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ToastUtils.showShortText("语音已录制完成");
                return false;
            }
        });

        // Delete uses the default throttle; the play bar uses a 300 ms throttle so quick taps
        // cannot start and stop playback repeatedly.
        ViewClickUtils.throttleClick(ivVoicePlayDelete, this::onVoiceDeleteClick);
        ViewClickUtils.throttleClickWithInterval(clVoicePlay, this::onVoicePlayClick, 300);

    }

    @Override
    public void showLocation(LocationInfo locationInfo) {
        if (ActivityUtils.isDestroyed(this)) {
            return;
        }

        if (!TextUtils.isEmpty(locationInfo.getCity())) {
            locationCity = locationInfo.getCity();
            vwLocation.setVisibility(View.GONE);
            ivLocationDelete.setVisibility(View.VISIBLE);

            tvLocation.setText(locationCity);
            highlightLocation();
        }
    }

    @Override
    public void showPublishResult(DynamicPublishResultInfo result) {
        if (ActivityUtils.isDestroyed(this)) {
            return;
        }

        if (result != null) {
            reportContentClick(result.getContentId());
        }
        PublishDynamicEvent event = new PublishDynamicEvent();
        event.onlyRefreshFind = true;
        EventBus.getDefault().post(event);

        PublishGuideHelper.INSTANCE.hideGuide();
        EventBus.getDefault().post(new PublishDynamicAndSelectFollowEvent());
        EventBus.getDefault().post(new CloseDynamicGuideEvent());
        FullScreenLoadingDialog.getInstance(this).dismiss();
        ToastUtils.showShortText(getString(R.string.publish_success));
        finish();
        if (Objects.equals(dataFrom, "game")) {
            EventBus.getDefault().post(new GameResultBeanEvent(2, 0, 1));
        } else {
            ActivityTracker.getInstance().finishExceptHome();
        }
    }

    /**
     * Content type goes by priority voice, then images, then text: a voice clip plus 3 images
     * reports "语音" with photo count 0, while 3 images without voice report "图片" with count 3.
     */
    private void reportContentClick(String contentId) {
        ContentClickUpBean contentClickUpBean = new ContentClickUpBean();
        contentClickUpBean.setContentId(contentId);
        int photoNumber = 0;
        if ((voicePath != null && !TextUtils.isEmpty(voicePath)) || voiceDuration > 0) {
            contentClickUpBean.setContentType("语音");
        } else if (imgPaths != null && imgPaths.size() > 0) {
            contentClickUpBean.setContentType("图片");
            photoNumber = imgPaths.size();
        } else {
            contentClickUpBean.setContentType("文字");
        }
        if (selectedTopics != null && !selectedTopics.isEmpty()) {
            List<String> topicNames = new ArrayList<>();
            for (int i = 0; i < selectedTopics.size(); i++) {
                topicNames.add(selectedTopics.get(i).getTopicName());
            }
            contentClickUpBean.setContentTopicName(topicNames);
        }
        Editable text = et.getText();
        AtUserSpan[] spans = text.getSpans(0, text.length(), AtUserSpan.class);
        // The remind flag is true as soon as the text holds at least one mention span.
        contentClickUpBean.setContentIsRemind(spans != null && spans.length > 0);

        contentClickUpBean.setContentPhotoNumber(photoNumber);
        contentClickUpBean.setContentTextCount(et.getText().length());
        contentClickUpBean.setContentAudioDuration(voiceDuration);
        contentClickUpBean.setOperateDuration(System.currentTimeMillis() - startTime);
        AnalyticsTracker.INSTANCE.trackContentCreateClick(contentClickUpBean, true, "");
    }

    @Override
    public void onPublishStart() {
        if (ActivityUtils.isDestroyed(this)) {
            return;
        }
        FullScreenLoadingDialog.getInstance(this).dismiss();
        ToastUtils.showShortRes(R.string.msg_dynamic_publish_no_right);
    }

    @Override
    public void showPublishError(String error) {
        if (ActivityUtils.isDestroyed(this)) {
            return;
        }

        FullScreenLoadingDialog.getInstance(this).dismiss();
        ToastUtils.showShortText(error);
    }

    /**
     * Only changes the button's look: text or at least one image gives the primary style,
     * otherwise the accent style; onPublishClick does its own content check.
     */
    void updatePublishButton() {
        if (!TextUtils.isEmpty(et.getText().toString())) {
            tvPublish.setBackgroundResource(R.drawable.rectangle_primary_r14);
        } else if (imgPaths != null && imgPaths.size() > 0) {
            tvPublish.setBackgroundResource(R.drawable.rectangle_primary_r14);
        } else {
            tvPublish.setBackgroundResource(R.drawable.rectangle_accent_r14);
        }
    }

    /**
     * Backing list of the image grid: image path strings followed, when fewer than nine, by an
     * Integer 0 used as the add tile; imgChangeListener replaces it with the adapter's list after
     * a reorder.
     */
    private List<Object> imgItems = new ArrayList<>();

    /**
     * Rebuilds imgItems from imgPaths, e.g. 4 images give 5 items with the add tile last and 9
     * images give 9 items with no tile; needScroll false scrolls to the last item, while a delete
     * passes true and keeps the scroll position. It then updates the recorder's image mode, the
     * button and the voice controls.
     */
    void refreshImgGrid(boolean needScroll) {
        // Returns early while the grid view is not bound yet.
        if (drvImg == null) {
            return;
        }
        imgItems.clear();
        imgItems.addAll(imgPaths);
        // 未满 9 张时末尾追加“添加”占位项
        if (imgPaths.size() < 9) {
            imgItems.add(0);
        }
        imgAdapter.notifyDataSetChanged();
        if (!needScroll) {
            drvImg.scrollToPosition(imgItems.size() - 1);
        }

        // 通知录音按钮当前是否为图片模式
        if (voiceRecorder != null) {
            boolean hasImg = imgPaths != null && !imgPaths.isEmpty();
            voiceRecorder.setImageMode(hasImg);
        }
        updatePublishButton();
        // 图片模式下，隐藏语音按钮
        updateVoiceVisibility();
    }

    /**
     * Shared with topicAdapter and passed to the topic screen; it is always changed in place so
     * the adapter keeps seeing the same list.
     */
    private ArrayList<TopicInfo> selectedTopics = new ArrayList<>();

    private void onAtFriendClick(View view) throws Exception {
        openAtFriendPicker();
    }

    /**
     * Returns false so the touch still reaches other handlers after the keyboard is hidden.
     */
    private boolean onPlaceTouch(View v, MotionEvent event) {
        // 点击空白区域时收起键盘
        KeyboardUtils2.hideSoftInput(et);
        return false;
    }

    private void onBackClick(View view) throws Exception {
        this.onBackPressed();
    }

    /**
     * Empty text stops here with a toast, so a post always carries text. The bean gets time,
     * content, images, mentions with positions, voice, compressed image paths, city and topic ids,
     * then the loading dialog is shown and the presenter submits it; the two analytics calls at
     * the end run for every non-empty attempt.
     */
    private void onPublishClick(View view) throws Exception {
        Editable text = et.getText();
        if (TextUtils.isEmpty(text.toString())) {
            ToastUtils.showShortText(getString(R.string.publish_no_cont));
            return;
        }

        publishBean = new PublishDynamicBean();
        publishBean.setTime(System.currentTimeMillis());
        if (!TextUtils.isEmpty(et.getText().toString())) {

            publishBean.setContent(et.getText().toString());
            if (imgPaths != null && imgPaths.size() > 0) {
                publishBean.setImgPaths(imgPaths);
            }
            // Each mention keeps its user id, name and start/end offsets in the text, e.g. a span
            // over "@Ann" in "hi @Ann" records 3 and 7.
            AtUserSpan[] allSpans = text.getSpans(0, text.length(), AtUserSpan.class);

            if (allSpans != null && allSpans.length > 0) {
                List<AtUserInfo> atUserList = new ArrayList<>();
                for (AtUserSpan span : allSpans) {
                    int start = text.getSpanStart(span);
                    int end = text.getSpanEnd(span);

                    // 构建每个 AtUserInfo 实体（包含 userId、名称和位置）
                    atUserList.add(
                            new AtUserInfo(
                                    span.getId(),
                                    span.getName(),
                                    start,
                                    end
                            )
                    );
                }
                publishBean.setAtUsers(atUserList);
            }
        } else {
            if (imgPaths != null && imgPaths.size() > 0) {
                publishBean.setImgPaths(imgPaths);
            } else {
                publishBean = null;
                ToastUtils.showShortText(getString(R.string.publish_no_cont));
                return;
            }
        }
        publishBean.setVoicePath(voicePath);
        publishBean.setVoiceDuration(voiceDuration);
        // Replaces each original image path that already has an entry in compressedPaths; images
        // whose compression failed or has not finished are sent with their original path.
        if (publishBean != null) {
            if (publishBean.getImgPaths() != null) {
                for (int i = 0; i < publishBean.getImgPaths().size(); i++) {
                    if (compressedPaths != null && compressedPaths.get(publishBean.getImgPaths().get(i)) != null) {
                        publishBean.getImgPaths().set(i, compressedPaths.get(publishBean.getImgPaths().get(i)));
                    }
                }
            }
            publishBean.setLocationCity(locationCity);
            if (selectedTopics != null && !selectedTopics.isEmpty()) {
                List<String> topicIds = new ArrayList<>();
                for (int i = 0; i < selectedTopics.size(); i++) {
                    topicIds.add(selectedTopics.get(i).getTopicId() + "");
                }
                // Topic ids are sent as one comma-joined string, e.g. topics 3 and 8 become "3,8".
                String topicIdStr = String.join(",", topicIds);
                publishBean.setTopicId(topicIdStr);
            }
            // Closed again by showPublishResult, showPublishError or onPublishStart.
            FullScreenLoadingDialog.getInstance(this).show();
            AnalyticsTracker.INSTANCE.trackContentPublish(publishBean);
            publishPresenter.submitDynamic(publishBean);
        }
        EventTracker.report(this, "content_click", null, null);
        // Labels guild members (isGuildMember == 1) as "工会用户" and everyone else, including a
        // missing user, as "普通用户".
        String userTypeValue  = UserSessionManager.getInstance().getUser()!=null&& UserSessionManager.getInstance().getUser().isGuildMember == 1 ? "工会用户" : "普通用户";
        ContentReporter.INSTANCE.trackCreateEntryClick(userTypeValue, "发动态");
    }

    private void onTopicClick(View view) throws Exception {
        TopPicActivity.Companion.start(mActivity, selectedTopics, "1");
    }

    /**
     * Asks for a location only while none is set; once a city is shown, tapping does nothing until
     * it is deleted.
     */
    private void onLocationClick(View view) throws Exception {
        if (TextUtils.isEmpty(locationCity)) {
            extraPresenter.refresh();
        }
    }

    /**
     * Detaches the city so it is not published and brings back the placeholder and prompt text.
     */
    private void onLocationDeleteClick(View view) throws Exception {
        locationCity = null;
        ivLocationDelete.setVisibility(View.GONE);
        vwLocation.setVisibility(View.VISIBLE);
        tvLocation.setText("告诉小伙伴你的位置");
    }

    /**
     * Clears both voice fields, so images can be added again, hides the play bar and marker, and
     * stops any playback.
     */
    private void onVoiceDeleteClick(View view) throws Exception {
        voiceDuration = 0;
        voicePath = null;
        clVoicePlay.setVisibility(View.GONE);
        ivVoiceHas.setVisibility(View.GONE);
        AudioPlayer.getInstance().stop();
    }

    /**
     * Toggles playback: stops the player if the recorder reports playing, otherwise plays the
     * recorded file with the play icon and animation.
     */
    private void onVoicePlayClick(View view) throws Exception {
        if (TextUtils.isEmpty(voicePath)) {
            return;
        }
        if (voiceRecorder.playing) {
            AudioPlayer.getInstance().stop();
        } else {
            voiceRecorder.playVoice(new File(voicePath), ivVoicePlay, lAVoice);
        }
    }

    /**
     * The picker's limit is what is left of nine, e.g. 6 images already allow 3 more; each picked
     * real path is appended and sent to compression, and cancelling changes nothing.
     */
    void openGallery() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance())
                .setMaxSelectNum(9 - imgPaths.size())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // 回调
                        for (int i = 0; i < result.size(); i++) {
                            LocalMedia localMedia = result.get(i);
                            imgPaths.add(localMedia.getRealPath());
                            compressImage(localMedia.getRealPath());
                        }
                        refreshImgGrid(false);
                    }

                    @Override
                    public void onCancel() {
                        // 取消
                    }
                });
    }

    ViewClickListener addImgListener = this::onAddImgClick;

    /**
     * Voice and images are exclusive: a recorded or in-progress voice blocks the picker. Without
     * storage read permission a confirm dialog is shown whose confirm button opens the gallery.
     */
    private void onAddImgClick(View v, int position) {
        // 若已选择语音，提示并阻止选图
        if (!TextUtils.isEmpty(voicePath) || (voiceRecorder != null && voiceRecorder.isRecording())) {
            ToastUtils.showShortText(AppUtils.getString2(R.string.publish_voice_img_hint));
            return;
        }
        if (PermissionUtils.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            openGallery();
        } else {
            String permissionDes = "申请储存权限以发表社区动态";
            ConfirmDialog confirmDialog = new ConfirmDialog(this).setTitle(permissionDes).setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm(ConfirmDialog confirmDialog) {
                    openGallery();
                }
            });
            confirmDialog.show();
        }
    }

    ViewClickListener deleteImgListener = this::onImgDeleteClick;

    /**
     * Only a tap on the delete icon removes an image; position indexes imgPaths directly, which
     * matches the grid because paths come before the add tile.
     */
    private void onImgDeleteClick(View v, int position) {
        if (v.getId() == R.id.ivDelete) {
            imgPaths.remove(position);
            refreshImgGrid(true);
        }
    }

    /**
     * Marks the location row as set by switching its border and tinting text and icon with the
     * primary color.
     */
    private void highlightLocation() {
        lyLocation.setBackgroundResource(R.drawable.stroke_rectangle_eaeaea_r12_w1);
        int color = AppUtils.getColor2(R.color.colorPrimary);
        tvLocation.setTextColor(color);
        Drawable drawable = ivLocation.getDrawable();
        DrawableCompat.setTint(drawable, color);
        ivLocation.setImageDrawable(drawable);
    }

    /**
     * Opens the editor with a preselected topic.
     */
    public static void start(Context context, TopicInfo topicInfo) {
        Intent intent = new Intent(context, PublishDynamicActivity.class);
        intent.putExtra("intent_topicInfo", topicInfo);
        context.startActivity(intent);
    }

    /**
     * Same as start but can open the gallery right away through the "isShowImg" extra.
     */
    public static void startShowImg(Context context, TopicInfo topicInfo, boolean isShowImg) {
        Intent intent = new Intent(context, PublishDynamicActivity.class);
        intent.putExtra("intent_topicInfo", topicInfo);
        intent.putExtra("isShowImg", isShowImg);
        context.startActivity(intent);
    }

    /**
     * Opens the editor prefilled with text and one image; from is stored as dataFrom and decides
     * the follow-up in showPublishResult.
     */
    public static void startWithContent(Context context, String from, String desc, String img) {
        Intent intent = new Intent(context, PublishDynamicActivity.class);
        intent.putExtra("intent_data_normal_desc", desc);
        intent.putExtra("intent_data_normal_img", img);
        intent.putExtra("intent_data_from", from);
        context.startActivity(intent);
    }

    /**
     * Plain taps on grid items do nothing here; a long press starts a drag only at positions the
     * adapter reports as deletable.
     */
    RecyclerItemClickHelper.OnItemClickListener dragListener = new RecyclerItemClickHelper.OnItemClickListener() {

        @Override
        public void onItemClick(RecyclerView parent, RecyclerView.ViewHolder viewHolder, int position) {
        }

        @Override
        public void onItemLongPress(RecyclerView parent, RecyclerView.ViewHolder viewHolder, int position) {
            if (parent.getAdapter() != null && ((PublishDynamicImgAdapter) parent.getAdapter()).isDeletable(position)) {
                ((DragRecyclerView) parent).startDrag(position);
            }
        }
    };

    PublishImgListListener imgChangeListener = new PublishImgListListener() {
        // Takes the reordered list from the adapter as imgItems and rebuilds imgPaths from its
        // String entries in the new order, skipping the Integer add tile, so the drag order is the
        // published order.
        @Override
        public void onListChanged(List<Object> paths) {
            imgItems = paths;
            imgPaths.clear();
            for (int i = 0; i < imgItems.size(); i++) {
                Object o = imgItems.get(i);
                if (o instanceof String) {
                    imgPaths.add((String) o);
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == atRequestCode) {

            ArrayList<UserAtInfo> list = data.getParcelableArrayListExtra("userAtInfos");
            if (list != null && list.size() > 0) {
                Editable editable = et.getText();
                // 先统计当前已有 @Span 的数量，追加时要做上限校验
                int currentSpanCount = 0;
                AtUserSpan[] existing = editable.getSpans(0, editable.length(), AtUserSpan.class);
                if (existing != null) {
                    currentSpanCount = existing.length;
                }
                for (UserAtInfo userAtInfo : list) {
                    if (currentSpanCount >= MAX_AT_COUNT) {
                        ToastUtils.showShortRes(R.string.msg_at_limit);
                        return;
                    }
                    if (userAtInfo.getUserId() > 0 && !userAtInfo.getUName().isEmpty()) {
                        AtUserSpan atUserSpan = new AtUserSpan(userAtInfo.getUserId(), userAtInfo.getUName());
                        atUserSpan.setColor("#7F5CFF");
                        Spannable finalText = atTextHelper.buildMention(atUserSpan);
                        int selectStart = et.getSelectionStart();
                        int selectEnd = et.getSelectionEnd();
                        // With a collapsed cursor the mention is inserted at it or appended at the
                        // end; e.g. 490 characters plus a 12-character mention makes 502 and is
                        // refused.
                        if (selectEnd == selectStart) {
                            int total = editable.length() + finalText.length();
                            if (total > 500) {
                                ToastUtils.showShortRes(R.string.msg_publish_limit);
                                return;
                            }
                            if (selectEnd < editable.length()) {//正常插入
                                editable.insert(selectEnd, finalText);
                            } else {//添加到最后
                                editable.append(finalText);
                            }
                        } else {
                            int len = selectEnd - selectStart;
                            int total = editable.length() + finalText.length() - len;
                            if (total > 500) {
                                ToastUtils.showShortRes(R.string.msg_publish_limit);
                                return;
                            }
                            editable.replace(selectStart, selectEnd, finalText);
                            et.setSelection(selectStart + finalText.length());
                        }
                        currentSpanCount++;
                    }
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        saveDraft();
        ContentReporter.INSTANCE.trackEditPageExit("发动态");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (voiceRecorder != null) {
            voiceRecorder.release();
        }
    }

    /**
     * Upper bound on mention spans in one post, checked in onActivityResult.
     */
    private static final int MAX_AT_COUNT = 30;

    /**
     * Keyboard down events are received and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SoftKeyboardDownEvent event) {
    }

    /**
     * Keyboard up events are received and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SoftKeyboardUpEvent event) {
    }

    /**
     * Replaces the selection with fresh TopicInfo copies holding only name and id, changing
     * selectedTopics in place so topicAdapter sees it; a null list is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    public void onEvent(List<TopicInfo> data) {
        if (selectedTopics != null && topicAdapter != null && data != null) {
            selectedTopics.clear();
            for (int i = 0; i < data.size(); i++) {
                TopicInfo topicInfo = new TopicInfo();
                topicInfo.setTopicName(data.get(i).getTopicName());
                topicInfo.setTopicId(data.get(i).getTopicId());
                selectedTopics.add(topicInfo);
            }
            topicAdapter.notifyDataSetChanged();
        }
    }

    // 原图路径 -> 压缩后路径
    private Map<String, String> compressedPaths = new HashMap<>();

    /**
     * The selected images in display order; refreshImgGrid, the draft, analytics and publishing
     * all read from it.
     */
    private List<String> imgPaths = new ArrayList<>();

    private List<LocalMedia> selectedMedia = new ArrayList<>();

    /**
     * Luban skips files under ignoreBy kilobytes, so normal images under 100 KB and GIFs under
     * 3072 KB stay as they are. Results go to AppDirs.getImgDir; a result over 4 MB (4194304
     * bytes) gets a second pass, and on error no entry is stored, so publishing uses the original.
     */
    private void compressImage(final String originalPath) {
        int targetSize = 100;
        if (originalPath.toLowerCase().endsWith(".gif")) {
            targetSize = 3072; // GIF 适当放宽
        }
        Luban.with(this)
                .load(originalPath)
                .ignoreBy(targetSize)
                .setTargetDir(AppDirs.getImgDir())
                .filter(s -> !TextUtils.isEmpty(s))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onError(int index, Throwable e) {
                        // 压缩失败，使用原图
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(int index, File compressedImage) {
                        // 压缩成功，使用压缩后的图片（仅当不超过 4MB 时采用）
                        if (compressedImage.length() > 4 * 1024 * 1024) {
                            // 如果压缩后仍超过4MB，再压缩一次
                            compressLargeImage(originalPath, compressedImage.getPath());
                        } else {
                            compressedPaths.put(originalPath, compressedImage.getPath());
                        }
                    }
                }).launch();
    }

    /**
     * 对压缩后仍超过 4MB 的图片再压缩一次
     */
    private void compressLargeImage(final String originalPath, final String sourcePath) {
        Luban.with(this)
                .load(sourcePath)
                .setTargetDir(AppDirs.getImgDir())
                .filter(s -> !TextUtils.isEmpty(s))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onError(int index, Throwable e) {
                        // 压缩失败，使用原图
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(int index, File compressedImage) {
                        compressedPaths.put(originalPath, compressedImage.getPath());
                    }
                }).launch();
    }

    /**
     * 根据 imgPaths 状态更新语音按钮可见性。
     * 有图片时隐藏语音录制按钮，无图片时显示。
     */
    private void updateVoiceVisibility() {
        boolean hasImg = imgPaths != null && !imgPaths.isEmpty();
        if (hasImg) {
            tvVoice.setVisibility(View.GONE);
            tvVoiceTime.setVisibility(View.GONE);
            ivVoice.setVisibility(View.GONE);
            ivVoiceProgress.setVisibility(View.GONE);


        } else {
            tvVoice.setVisibility(View.VISIBLE);
            tvVoiceTime.setVisibility(View.VISIBLE);
            ivVoice.setVisibility(View.VISIBLE);
            ivVoiceProgress.setVisibility(View.VISIBLE);
        }
    }

}
