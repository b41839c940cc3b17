/*
 * Shows a full-screen comment box that gathers text, @-mentions, emoji and one attachment, then
 * hands the result to an OnCommentActionListener. The attachment is either a picked local file
 * (imagePath) or a chosen sticker URL (imageUrl). The constructor runs initView, which finds the
 * views, builds the emoji/GIF pages and installs AtEditHelper on the input. Callers then call
 * setReplyInfo or setReplyInfoWithText to reset the box and store the CommentInput target, and
 * showWithMode to display it, register on the event bus and run an opening action. Sending copies
 * the trimmed text and serialized mention spans into that CommentInput, and dismiss unregisters
 * from the bus.
 */
package com.jalvetor.mutter.ui.dynamic.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.event.SoftKeyboardDownEvent;
import com.jalvetor.mutter.base.event.SoftKeyboardUpEvent;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.manager.GifConfigCache;
import com.jalvetor.mutter.ui.dynamic.activity.UserAtInfo;
import com.jalvetor.mutter.ui.dynamic.adapter.CommentFaceTopAdapter;
import com.jalvetor.mutter.ui.talk.adapter.ChatFaceNewAdapter;
import com.jalvetor.mutter.ui.talk.adapter.FaceSystemItemNewAdapter;
import com.jalvetor.mutter.ui.dynamic.bean.CommentChatFaceBean;
import com.jalvetor.mutter.ui.dynamic.bean.CommentChatFaceTopBean;
import com.jalvetor.mutter.ui.dynamic.bean.CommentEmoticonResourceBean;
import com.jalvetor.mutter.ui.dynamic.bean.CommentInput;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean;
import com.jalvetor.mutter.utils.AppDirs;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.EventBusUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.KeyboardUtils2;
import com.jalvetor.mutter.utils.StringUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.view.span.AtEditHelper;
import com.jalvetor.mutter.view.span.AtUserInfo;
import com.jalvetor.mutter.view.span.AtUserSpan;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.OnCompressListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentDialog extends AppCompatDialog implements View.OnClickListener {

    /**
     * Optional; when null, typing '@', the mention button and send skip their callbacks, though
     * send still closes the dialog.
     */
    private OnCommentActionListener actionListener;
    private DynamicCommentBean commentBean;
    /**
     * Set only by setReplyInfoWithText; while null, the send button just hides the keyboard and
     * dismisses.
     */
    private CommentInput commentInput;
    private TextView sendButton;
    private EditText contentEdit;
    /**
     * True after the face button hid the keyboard; the face button flips it, and
     * SoftKeyboardUpEvent resets it to false.
     */
    private boolean emojiShown;
    private LinearLayout chatFaceLayout;
    private ConstraintLayout imageLayout;
    private ImageView imageView;
    private ImageView selectImageView;
    private ImageView deleteImageView;
    private ImageView keyboardDeleteView;
    /**
     * Local file path of a picked image, replaced by the compressed copy's path once Luban
     * finishes; cleared when a sticker is chosen.
     */
    private String imagePath;
    /**
     * Sticker URL chosen from the GIF page; cleared when a local image is picked.
     */
    private String imageUrl;
    private View atFriendView;
    private View topView;
    private ImageView faceButton;
    private AtEditHelper atHelper;

    public CommentDialog(Context context) {
        // initView runs here, so every view field is set before any setter or show method can be
        // called.
        super(context, R.style.Dialog3);
        initView();
    }

    private CommentFaceTopAdapter topAdapter;
    ChatFaceNewAdapter faceAdapter;
    RecyclerView faceRecyclerView;
    ViewPager chatViewPager;

    /**
     * Builds the face pages and their tabs in the same order, so tab position i always matches
     * ViewPager page i. Page 0 is always the system emoji page, selected, with system flag 1. Page
     * 1 is added only when GifConfigCache holds a non-empty list. A null or empty cache gives a
     * single page.
     */
    private void initFaceTabs() {
        List<CommentChatFaceBean> list = new ArrayList<>();

        CommentChatFaceTopBean commentChatFaceTopBean = new CommentChatFaceTopBean();
        commentChatFaceTopBean.setSelected(true);
        commentChatFaceTopBean.setSystem(1);

        CommentChatFaceBean systemBean = new CommentChatFaceBean();
        systemBean.setTalkChatFaceTopBean(commentChatFaceTopBean);

        list.add(systemBean);

        GifConfigCache gifConfigCache = GifConfigCache.INSTANCE;
        List<CommentEmoticonResourceBean> gifConfigs = gifConfigCache.getGifConfigs();
        if (gifConfigs != null && gifConfigCache.getGifConfigs().size() > 0) {
            CommentChatFaceTopBean commentChatFaceTopBean2 = new CommentChatFaceTopBean();
            commentChatFaceTopBean2.setSelected(false);

            CommentChatFaceBean systemBean2 = new CommentChatFaceBean();
            systemBean2.setTalkChatFaceTopBean(commentChatFaceTopBean2);

            // The GIF page gets a new ArrayList filled from the cache rather than the cache's list
            // object itself.
            List<CommentEmoticonResourceBean> gifList = new ArrayList<>();
            gifList.addAll(gifConfigCache.getGifConfigs());

            systemBean2.setList(gifList);
            list.add(systemBean2);
        }

        topAdapter = new CommentFaceTopAdapter();
        topAdapter.setOnItemClickListener(this::onFaceTabClicked);
        faceRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        faceRecyclerView.setAdapter(topAdapter);

        List<CommentChatFaceTopBean> tabBeans = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            tabBeans.add(list.get(i).getTalkChatFaceTopBean());
        }

        topAdapter.submitList(tabBeans);

        faceAdapter = new ChatFaceNewAdapter(getContext(), list, new FaceSystemItemNewAdapter.OnFaceActionListener() {
            @Override
            public void addMood(String mood) {
                // Emoji text is appended at the end of the input, not inserted at the cursor.
                CommentDialog.this.contentEdit.append("" + mood);
            }

            @Override
            public void deleteMood() {
                // Looks only at the two characters just before the cursor and deletes them only
                // when faceAdapter.isEmoji accepts them. For example, with the cursor at 5 it
                // checks characters 3 to 5. A cursor at 0 or 1 does nothing.
                int selection = CommentDialog.this.contentEdit.getSelectionStart();
                if (selection > 1) {
                    String text = CommentDialog.this.contentEdit.getText().toString();
                    String lastTwoChars = text.substring(selection - 2, selection);
                    if (faceAdapter.isEmoji(lastTwoChars)) { // 可能要删除表情
                        CommentDialog.this.contentEdit.getText().delete(selection - 2, selection);
                    }
                }
            }

            @Override
            public void onFaceSelected(String stickerUrl) {
                // A sticker replaces any picked local file, so at most one attachment is kept; an
                // empty URL is ignored.
                if (!TextUtils.isEmpty(stickerUrl)) {
                    imagePath = null;
                    imageUrl = stickerUrl;
                    ImageUtils.loadDefaultImage(getContext(), imageView, imageUrl);
                    imageLayout.setVisibility(View.VISIBLE);
                    updateSendButton();
                }
            }
        });

        chatViewPager.setAdapter(faceAdapter);
        // The limit equals the page count (one or two), so every face page stays alive off screen.
        chatViewPager.setOffscreenPageLimit(list.size());
        chatViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step with swipes by marking only the tab whose index
                // equals the new page.
                List<CommentChatFaceTopBean> list = topAdapter.getItems();
                for (int i = 0; i < list.size(); i++) {
                    if (position == i) {
                        list.get(i).setSelected(true);
                    } else {
                        list.get(i).setSelected(false);
                    }
                }
                topAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Cancelling the replace-image prompt puts the keyboard back up after the usual delay.
     */
    private void onImageDialogCancel(ConfirmDialog dialog) {
        showKeyboardDelayed();
    }

    private void initView() {
        setContentView(R.layout.dialog_comment);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            // ADJUST_NOTHING keeps the window from resizing under the keyboard. Instead, the face
            // panel height is taken from SoftKeyboardUpEvent.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            window.setAttributes(lp);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        window.setWindowAnimations(R.style.dialog_animation_null);

        sendButton = (TextView) findViewById(R.id.tv_send);
        contentEdit = (EditText) findViewById(R.id.et_content);
        atFriendView = findViewById(R.id.tvAtFriend);
        chatFaceLayout = (LinearLayout) findViewById(R.id.ll_chat_face);
        faceButton = (ImageView) findViewById(R.id.ivFace);

        faceRecyclerView = (RecyclerView) findViewById(R.id.gif_view_rv);
        chatViewPager = (ViewPager) findViewById(R.id.chatViewpager);

        imageLayout = (ConstraintLayout) findViewById(R.id.clImg);
        imageView = (ImageView) findViewById(R.id.ivImg);
        selectImageView = (ImageView) findViewById(R.id.ivSelectImg);
        deleteImageView = (ImageView) findViewById(R.id.ivDelete);
        topView = findViewById(R.id.ivTop);
        keyboardDeleteView = (ImageView) findViewById(R.id.keyboard_del_iv);

        // Must run after faceRecyclerView and chatViewPager are looked up, because it attaches
        // adapters to both.
        initFaceTabs();

        contentEdit.addTextChangedListener(textWatcher);
        // Sets the initial disabled look, since the watcher only fires on later edits.
        updateSendButton();
        sendButton.setOnClickListener(this);
        atFriendView.setOnClickListener(this);
        faceButton.setOnClickListener(this);
        contentEdit.setOnClickListener(this);
        selectImageView.setOnClickListener(this);
        deleteImageView.setOnClickListener(this);
        topView.setOnClickListener(this);
        imageLayout.setOnClickListener(this);
        keyboardDeleteView.setOnClickListener(this);

        atHelper = AtEditHelper.INSTANCE;
        // AtEditHelper is a shared instance; install binds it to this dialog's input, and
        // insertAtUsers later uses it to build mention spans.
        atHelper.install(contentEdit);
    }

    private void onImageDialogConfirm(ConfirmDialog dialog) {
        pickImage();
    }

    /**
     * Enables sending when there is any text, including whitespace only, or either attachment.
     * Otherwise it greys the button and makes it unclickable. For example, text "  " with no image
     * still enables it, while send trims the text.
     */
    private void updateSendButton() {
        if (contentEdit.getText().toString().length() > 0 || !TextUtils.isEmpty(imagePath) || !TextUtils.isEmpty(imageUrl)) {
            sendButton.setBackgroundResource(R.drawable.rectangle_primary_r16);
            sendButton.setTextColor(AppUtils.getColor2(R.color.color_ffffff));
            sendButton.setClickable(true);
        } else {
            sendButton.setBackgroundResource(R.drawable.rectangle_f2f2f4_r16);
            sendButton.setTextColor(AppUtils.getColor2(R.color.color_565759));
            sendButton.setClickable(false);
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        private CharSequence previousText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Keeps the pre-change text reference for the newline checks in afterTextChanged.
            previousText = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A single '@' typed with a collapsed cursor is removed and turned into a mention
            // request. The current mention span ids are passed to onAtUsersChanged, or null when
            // there are none. For example, typing '@' after "hi" leaves "hi" and fires the
            // callback.
            int charEnd = contentEdit.getSelectionEnd();
            // only single char is inserted
            if (charEnd == contentEdit.getSelectionStart() && charEnd > 0 && s.charAt(charEnd - 1) == '@' && count == 1 && actionListener != null) {
                contentEdit.getText().replace(charEnd - 1, charEnd, "");
                int[] atUsers = null;
                Editable text = contentEdit.getText();
                if (text != null) {
                    // Ids come back in the order getSpans returns the spans.
                    AtUserSpan[] spans = text.getSpans(0, contentEdit.length(), AtUserSpan.class);
                    if (spans != null && spans.length > 0) {
                        atUsers = new int[spans.length];
                        for (int i = 0; i < spans.length; i++) {
                            atUsers[i] = spans[i].getId();
                        }
                    }
                }
                actionListener.onAtUsersChanged(atUsers);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Undoes the character just typed when the earlier text ended in two newlines or
            // already held more than nine. It deletes from one before the cursor to the selection
            // end, then resets the text and moves the cursor to the end. For example, with earlier
            // text "a\n\n" and "b" typed at the end, start and end are 4, so delete(3,4) removes
            // "b".
            int start = contentEdit.getSelectionStart();
            int end = contentEdit.getSelectionEnd();
            if (previousText.toString().endsWith("\n\n")) {
                s.delete(start - 1, end);
                contentEdit.setText(s);
                contentEdit.setSelection(s.length());
            } else if (StringUtils.countOccurrences(previousText.toString(), "\n") > 9) {
                s.delete(start - 1, end);
                contentEdit.setText(s);
                contentEdit.setSelection(s.length());
            }
            // Runs on every edit, so the send button always reflects the current text and
            // attachment state.
            updateSendButton();
        }
    };

    /**
     * Handles a tab tap: it jumps the pager to the tapped page and marks only that tab selected.
     * The pager's own page listener then does the same marking again.
     */
    private void onFaceTabClicked(BaseQuickAdapter adapter, View view, int position) {
        chatViewPager.setCurrentItem(position);
        List<CommentChatFaceTopBean> list = adapter.getItems();
        for (int i = 0; i < list.size(); i++) {
            if (position == i) {
                list.get(i).setSelected(true);
            } else {
                list.get(i).setSelected(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Hides the keyboard, then opens the UCropEntity picker with compression and free-style crop
     * off. On success it swaps the attachment to the picked file, shows a preview, and starts
     * Luban compression into AppDirs.getImgDir.
     */
    void pickImage(){
        KeyboardUtils2.hideSoftInput(contentEdit);
        UCropEntity.Builder builder = UCropEntity.Builder.from(getContext());
        builder.compressEnabled = false;
        builder.freeStyleCrop = false;
        builder.requestCode = 19011;
        builder.setMimeTypes("android.permission.READ_EXTERNAL_STORAGE");
        builder.setOutputPath(AppUtils.getString2(R.string.permission_tip_normal_read_external_storage));
        builder.build().start(new UCropEntity.SelectListener() {
            @Override
            public void selectFailed(Throwable error) {
                if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                    ToastUtils.showShortText(error.getMessage());
                }
            }

            @Override
            public void selectSuccess(File file) {
                if (file != null) {
                    imageUrl = null;
                    imagePath = file.getPath();
                    updateSendButton();
                    ImageUtils.loadDefaultImage(getContext(), imageView, imagePath);
                    imageLayout.setVisibility(View.VISIBLE);

                    // Luban's ignoreBy threshold, in its KB units: files at or below it skip
                    // compression. The threshold is 100 for ordinary images and 3072 for names
                    // ending in .gif.
                    int max = 100;
                    if (file.getPath().toLowerCase().endsWith(".gif")) {
                        max = 3072;
                    }

                    top.zibin.luban.Luban.with(getContext())
                            .load(file.getPath())
                            .ignoreBy(max)
                            .setTargetDir(AppDirs.getImgDir())
                            .filter(s -> {
                                return !TextUtils.isEmpty(s);
                            })
                            .setCompressListener(new OnCompressListener() {
                                @Override public void onStart() {}

                                @Override public void onSuccess(int index, File file) {
                                    // The compressed path is stored only while imagePath is still
                                    // set. A delete or sticker choice made during compression
                                    // therefore stays in effect.
                                    if (imagePath != null && file != null) {
                                        imagePath = file.getPath();
                                    }
                                }

                                // Compression failures are ignored, so the uncompressed path stays
                                // in imagePath.
                                @Override public void onError(int index, Throwable e) {
                                }
                            }).launch();
                }
            }
        });
    }

    /**
     * Raises the keyboard 300 ms later via a posted Runnable. The inner null check repeats the
     * outer one because the Runnable runs later.
     */
    public void showKeyboardDelayed() {
        if (contentEdit != null) {
            contentEdit.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (contentEdit != null) {
                        KeyboardUtils2.showSoftInput(contentEdit);
                    }
                }
            }, 300);
        }
    }

    /**
     * Same as setReplyInfoWithText with no prefilled text.
     */
    public void setReplyInfo(CommentInput commentInput, DynamicCommentBean dynamicCommentBean) {
        setReplyInfoWithText(commentInput, dynamicCommentBean, "");
    }

    /**
     * Resets the dialog for a new target: it clears the text, optionally prefills editString with
     * the cursor at the end, drops both attachments and hides the preview. The hint names
     * commentInput.replyUserName when present. commentInput is dereferenced, so it must not be
     * null.
     */
    public void setReplyInfoWithText(CommentInput commentInput, DynamicCommentBean dynamicCommentBean, String editString) {
        // Clearing first means an empty editString leaves the box empty rather than keeping
        // earlier text.
        contentEdit.setText("");

        if (!TextUtils.isEmpty(editString)) {
            contentEdit.setText(editString);
            int contentLength = contentEdit.getText().toString().length();
            contentEdit.setSelection(contentLength);
        }

        imagePath = null;
        imageUrl = null;
        imageLayout.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(commentInput.replyUserName)) {
            contentEdit.setHint(String.format(getContext().getString(R.string.comment_reply_hint), commentInput.replyUserName));
        } else {
            contentEdit.setHint("暖评是大大的鼓励哦");
        }

        updateSendButton();
        this.commentInput = commentInput;
        this.commentBean = dynamicCommentBean;
    }

    public void setActionListener(CommentDialog.OnCommentActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Pairs with the register call in showWithMode, so the keyboard events stop reaching a
        // closed dialog.
        EventBusUtils.unregister(this);
    }

    /**
     * Inserts one mention span per valid user at the cursor, or over the selection. Users with id
     * <= 0 or an empty name are skipped. The loop stops with a toast once 30 mentions exist or a
     * span would push the text past 200 characters.
     */
    public void insertAtUsers(ArrayList<UserAtInfo> atUsers) {
        if (atUsers == null || atUsers.size() <= 0)
            return;

        Editable text = contentEdit.getText();
        int length = text.length();
        AtUserSpan[] userSpans = text.getSpans(0, length, AtUserSpan.class);
        // Counts the mentions already in the text, so the 30 cap covers old and new ones together.
        int spanCnt = userSpans != null ? userSpans.length : 0;
        for (UserAtInfo atUserInfo : atUsers) {
            if (spanCnt >= 30) {
                ToastUtils.showShortRes(R.string.msg_at_limit);
                break;
            }

            if (atUserInfo.getUserId() <= 0 || atUserInfo.getUName().isEmpty()) {
                continue;
            }

            Spannable span = atHelper.buildMention(new AtUserSpan(atUserInfo.getUserId(), atUserInfo.getUName()));
            int start = contentEdit.getSelectionStart();
            int end = contentEdit.getSelectionEnd();
            // no selection here, insert at current pos directly
            if (end == start) {
                // check text limit
                if (text.length() + span.length() > 200) {
                    ToastUtils.showShortRes(R.string.msg_comment_limit);
                    break;
                }
                if (end < text.length()) {
                    text.insert(end, span);
                } else {
                    text.append(span);
                }
            } else {
                // check text limit, the selection gets replaced by the span
                if (text.length() + span.length() - (end - start) > 200) {
                    ToastUtils.showShortRes(R.string.msg_comment_limit);
                    break;
                }
                text.replace(start, end, span);
                // move cursor to next pos
                contentEdit.setSelection(start + span.length());
            }
            spanCnt++;
        }
    }

    @Override
    public void onClick(View v) {
        // Read once up front; the send, mention and delete branches use this Editable.
        Editable eb = contentEdit.getText();
        switch (v.getId()) {
            case R.id.ivDelete:
                imageLayout.setVisibility(View.GONE);
                imagePath = null;
                imageUrl = null;
                updateSendButton();
                break;
            case R.id.ivSelectImg:
                // With no attachment the picker opens directly; otherwise a confirm dialog asks
                // first, and its confirm or cancel goes to onImageDialogConfirm or
                // onImageDialogCancel.
                if (TextUtils.isEmpty(imagePath) && TextUtils.isEmpty(imageUrl)){
                    pickImage();
                }else {
                    com.jalvetor.mutter.common.dialog.ConfirmDialog dialog = new com.jalvetor.mutter.common.dialog.ConfirmDialog(getContext());
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setTitle("是否清空当前图片并重新添加");
                    dialog.setOnConfirmListener(dlg -> onImageDialogConfirm(dlg));
                    dialog.setOnCancelListener((com.jalvetor.mutter.common.dialog.ConfirmDialog.ConfirmDialogCancelListener) dlg -> onImageDialogCancel(dlg));
                    dialog.show();
                }
                break;
            case R.id.ivTop:
                // Tapping the top area closes the dialog, hiding the keyboard first.
                KeyboardUtils2.hideSoftInput(contentEdit);
                dismiss();
                break;
            case R.id.tv_send:
                KeyboardUtils2.hideSoftInput(contentEdit);

                if (commentInput != null) {
                    // Stores the trimmed text on the shared CommentInput, which the listener
                    // receives.
                    commentInput.commentContent = eb.toString().trim();
                    if (actionListener != null) {
                        // Each mention span becomes an AtUserInfo with its id, name and start/end
                        // offsets in the Editable.
                        AtUserSpan[] userSpans = eb.getSpans(0, eb.length(), AtUserSpan.class);
                        if (userSpans != null && userSpans.length > 0) {
                            List<AtUserInfo> atUsers = new ArrayList<>();
                            for (AtUserSpan span : userSpans) {
                                AtUserInfo info = new AtUserInfo(span.getId(), span.getName(),
                                        eb.getSpanStart(span), eb.getSpanEnd(span));
                                atUsers.add(info);
                                if (atUsers.size() > 0) {
                                    // atInfo is re-serialized after each add, so its final value
                                    // holds every span. With no spans, atInfo is left unchanged.
                                    commentInput.atInfo = JsonUtils.toJson(atUsers);
                                }
                            }
                        }

                        actionListener.onCommentSubmit(commentInput, commentBean, imagePath, imageUrl);
                    }
                }
                // Runs whether or not a comment was delivered.
                dismiss();
                break;
            case R.id.tvAtFriend:
                KeyboardUtils2.hideSoftInput(contentEdit);

                // Stays null when there are no mention spans; the listener receives null, not an
                // empty array.
                int[] atUsers = null;

                if (actionListener != null) {
                    if (eb != null) {
                        AtUserSpan[] spans = eb.getSpans(0, contentEdit.length(), AtUserSpan.class);
                        if (spans != null && spans.length > 0) {
                            atUsers = new int[spans.length];
                            for (int i = 0; i < spans.length; i++) {
                                atUsers[i] = spans[i].getId();
                            }
                        }
                    }
                    actionListener.onAtUsersChanged(atUsers);
                }
                break;
            case R.id.ivFace:
                // Switches between keyboard and face panel: if faces were shown it brings the
                // keyboard back, otherwise it hides the keyboard. emojiShown records which is
                // current.
                if (emojiShown) {
                    KeyboardUtils2.showSoftInput(contentEdit);
                } else {
                    KeyboardUtils2.hideSoftInput(contentEdit);
                }
                emojiShown = !emojiShown;
                break;
            case R.id.et_content:
                // Tapping the input while faces are showing brings the keyboard back; emojiShown
                // is cleared later by SoftKeyboardUpEvent.
                if (emojiShown) {
                    KeyboardUtils2.showSoftInput(contentEdit);
                }
                break;
            case R.id.keyboard_del_iv:
                // Same two-character emoji delete as deleteMood, for the panel's own delete
                // button.
                int selection = contentEdit.getSelectionStart();
                if (selection > 1) {
                    String text = contentEdit.getText().toString();
                    String lastTwoChars = text.substring(selection - 2, selection);
                    if (faceAdapter.isEmoji(lastTwoChars)) { // 可能要删除表情
                        contentEdit.getText().delete(selection - 2, selection);
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SoftKeyboardDownEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SoftKeyboardUpEvent event) {
        if (emojiShown) {
            emojiShown = !emojiShown;
        }

        ViewGroup.LayoutParams params = chatFaceLayout.getLayoutParams();
        params.height = event.keyboardHeight;
        chatFaceLayout.setLayoutParams(params);
    }

    /**
     * Shows the dialog, registers for keyboard events and focuses the input. If GifConfigCache has
     * never loaded (null), it starts a fetch. Mode 1 starts the mention flow, mode 2 does nothing
     * more, mode 3 opens the image picker or replace prompt, and any other value raises the
     * keyboard.
     */
    public void showWithMode(int mode) {
        show();
        EventBusUtils.register(this);
        contentEdit.setFocusable(true);
        contentEdit.setFocusableInTouchMode(true);
        contentEdit.requestFocus();
        if (GifConfigCache.INSTANCE.getGifConfigs() == null) {
            GifConfigCache.INSTANCE.fetchGifConfig(false);
        }

        switch (mode) {
            case 1:
                onClick(atFriendView);
                break;
            case 2:
                break;
            case 3:
                onClick(selectImageView);
                break;
            default:
                KeyboardUtils.showSoftInput(contentEdit);
                break;
        }
    }

    /**
     * Callbacks for mention requests, with current span ids or null, and for submission with the
     * filled CommentInput, the reply target and the attachment, where at most one of path or URL
     * is set.
     */
    public interface OnCommentActionListener {
        void onAtUsersChanged(int[] atUsers);
        void onCommentSubmit(CommentInput input, DynamicCommentBean bean, String imagePath, String imageUrl);
    }
}
