/*
 * Long-press style menu for one chat entry, offering delete, copy, recall and quote, and fading in
 * above the tapped view. setMessage stores the entry, shows only the actions that apply and
 * measures the popup; showAt then positions it from that size, so the two must run in that order.
 * Clicks go to accept, which starts the fade-out and then deletes through ImManager, copies to the
 * clipboard, asks to confirm a recall or posts a quote event. Recall results come back through the
 * StringView callbacks, which post WithdrawSelfMessageEvent or show an error toast.
 */
package com.jalvetor.mutter.ui.talk.view;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.base.im.bean.MessageSendStatus;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.common.dialog.ListDialog;
import com.jalvetor.mutter.im.manager.ImManager;
import com.jalvetor.mutter.im.callback.ResultCallback;
import com.jalvetor.mutter.pretendcp.api.StringUpdater;
import com.jalvetor.mutter.pretendcp.api.StringView;
import com.jalvetor.mutter.presenter3.UserRemarkPresenter;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;
import com.jalvetor.mutter.ui.talk.event.DeleteMessageEvent;
import com.jalvetor.mutter.ui.talk.event.QuoteMessageEvent;
import com.jalvetor.mutter.ui.talk.event.WithdrawSelfMessageEvent;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.BitUtils;
import com.jalvetor.mutter.utils.DateUtils2;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * 聊天列表消息的操作菜单
 */
public class ChatItemMenuPopupWindow extends PopupWindow implements Consumer<View>, StringView {
    @BindView(R.id.gap1)
    View gap1;
    @BindView(R.id.gap2)
    View gap2;
    @BindView(R.id.gap3)
    View gap3;

    @BindView(R.id.tvDelete)
    TextView mTvDelete;
    @BindView(R.id.tvCopy)
    TextView mTvCopy;
    @BindView(R.id.tvRevoke)
    TextView mTvRevoke;
    @BindView(R.id.tvQuote)
    TextView mTvQuote;

    private Context context;
    private View contentView;
    /**
     * Measured size of the content view, filled by setMessage and read by showAt; both stay 0
     * until setMessage has run.
     */
    private int popupHeight;
    private int popupWidth;
    private boolean isSelfMessage;
    private boolean showQuote;
    /**
     * The delete callback and showString read message and selectPosition when they run, not when
     * the action started, so a setMessage in between changes what their events carry.
     */
    private CustomTalkHistoryBean message;
    private int selectPosition;
    /**
     * Recall requests go through this presenter, which reports back through showString or
     * showErrorCode.
     */
    private StringUpdater presenter;
    /**
     * Sent with each recall request; it must also parse as an int, because updateMenuVisibility
     * passes it to Integer.parseInt (which throws NumberFormatException otherwise) whenever the
     * other recall conditions hold.
     */
    private String targetId;


    /**
     * Builds the views once; setMessage then adapts them to each entry before showAt.
     */
    public ChatItemMenuPopupWindow(Context context, String targetId) {
        super(context);
        this.targetId = targetId;
        initView(context);
    }

    /**
     * message must be non-null here, since its send status and type are read before any check.
     */
    private void updateMenuVisibility() {
        //是自己发送成功的消息，且消息类型与会话允许时，显示撤回菜单项
        if (isSelfMessage
                && message.messageSendStatus != MessageSendStatus.FAILED
                && message.messageType != CustomTalkHistoryBean.MESSAGE_TYPE_GIFT
                && message.messageType != CustomTalkHistoryBean.MESSAGE_TYPE_INVITE_ROOM
                && message.messageType != CustomTalkHistoryBean.MESSAGE_TYPE_INVITE_DEPTH_FRIEND
                && message.messageType != CustomTalkHistoryBean.MESSAGE_TYPE_SYSTEM_NEW_USER_GIFT
                && !BitUtils.hasTopNibble(Integer.parseInt(targetId))) {
            mTvRevoke.setVisibility(View.VISIBLE);

        } else {
            mTvRevoke.setVisibility(View.GONE);
        }
        mTvQuote.setVisibility(showQuote ? View.VISIBLE : View.GONE);

        // Copy is offered only for MESSAGE_TYPE_TEXT entries, whose message text is what the copy
        // action puts on the clipboard.
        if (message.messageType == CustomTalkHistoryBean.MESSAGE_TYPE_TEXT) {
            mTvCopy.setVisibility(View.VISIBLE);
        } else {
            mTvCopy.setVisibility(View.GONE);
        }
        // Delete is offered for the user's own messages only, whatever their type or send status.
        if (isSelfMessage) {
            mTvDelete.setVisibility(View.VISIBLE);
        } else {
            mTvDelete.setVisibility(View.GONE);
        }

        // A separator shows only between visible neighbours: gap1 needs copy and revoke, gap2
        // needs delete and revoke, and gap3 needs quote and an item before it (copy or delete;
        // revoke only shows with delete). All read the visibility set just above.
        if (mTvCopy.getVisibility() == View.VISIBLE && mTvRevoke.getVisibility() == View.VISIBLE) {
            gap1.setVisibility(View.VISIBLE);
        } else {
            gap1.setVisibility(View.GONE);
        }
        if (mTvDelete.getVisibility() == View.VISIBLE && mTvRevoke.getVisibility() == View.VISIBLE) {
            gap2.setVisibility(View.VISIBLE);
        } else {
            gap2.setVisibility(View.GONE);
        }
        // Example: another user's text message with showQuote true shows copy and quote only, so
        // gap1 and gap2 hide and gap3 shows between them.
        gap3.setVisibility(showQuote && (mTvCopy.getVisibility() == View.VISIBLE
                || mTvDelete.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_chat_menu, null, false);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);

        // The popup itself is the StringView, so recall results come back to showString or
        // showErrorCode here.
        presenter = new UserRemarkPresenter(this);


        setFocusable(true);
        setTouchable(true);
        // Returning false lets every touch continue through normal dispatch.
        setTouchInterceptor((v, event) -> false);
        // A fully transparent background, so only the inflated layout draws.
        setBackgroundDrawable(new ColorDrawable(0));

        //撤回消息
        ViewClickUtils.throttleClick(mTvRevoke, this);
        //删除消息
        ViewClickUtils.throttleClick(mTvDelete, this);
        //复制消息
        ViewClickUtils.throttleClick(mTvCopy, this);
        //引用
        ViewClickUtils.throttleClick(mTvQuote, this);
    }

    /**
     * Skips the fade in dismiss(); only the delayed runnable in dismiss calls it.
     */
    private void dismissImmediately() {
        super.dismiss();
    }

    /**
     * Result callback for a recall request: hides the loading dialog opened from the confirm click
     * and posts the self-recall event; the name argument is ignored.
     */
    @Override
    public void showString(String name) {
        FullScreenLoadingDialog.getInstance(context).dismiss();
        EventBus.getDefault().post(new WithdrawSelfMessageEvent(message, selectPosition));
    }

    /**
     * Must run before showAt, since it sets each item's visibility and then records the size that
     * showAt places the popup with.
     */
    public void setMessage(boolean isSelfMessage, boolean showQuote, CustomTalkHistoryBean message, int position) {
        this.message = message;
        this.selectPosition = position;
        this.isSelfMessage = isSelfMessage;
        this.showQuote = showQuote;
        updateMenuVisibility();

        // Measuring after the visibility update matters: GONE items take no space, so the size
        // follows the current set of actions.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupHeight = contentView.getMeasuredHeight();
        popupWidth = contentView.getMeasuredWidth();
    }

    /**
     * Error callback for a recall request; it hides the loading dialog, code 20028 gets the
     * timeout tip and any other code is formatted into the generic failure text.
     */
    @Override
    public void showErrorCode(int code) {
        FullScreenLoadingDialog.getInstance(context).dismiss();
        if (code == 20028) {
            ToastUtils.showShortRes(R.string.withdraw_message_timeout_tip_s);
        } else {
            ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), code));
        }
    }

    @Override
    public void accept(View view) throws Exception {
        // Each action first calls dismiss, which only starts the 200 ms fade, so the action runs
        // while the menu is still fading out.
        switch (view.getId()) {
            //删除
            case R.id.tvDelete:
                dismiss();
                if (message == null) {
                    ToastUtils.showShortRes(R.string.data_err);
                    return;
                }

                // The list is told to drop the entry only from onSuccess; onFailure just shows
                // data_err and the entry stays.
                ImManager.INSTANCE.deleteMessage(message.customMessageId, new ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean success) {
                        EventBus.getDefault().post(new DeleteMessageEvent(message, selectPosition));

                    }

                    @Override
                    public void onFailure(int code, String message) {
                        ToastUtils.showShortRes(R.string.data_err);
                    }
                });
                break;
            //复制
            case R.id.tvCopy:
                dismiss();
                // A null message skips the copy without a toast, whereas delete and recall show
                // data_err.
                if (message != null) {
                    //获取剪贴板管理器：
                    ClipboardManager cm = (ClipboardManager) NanApplication.instance.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 创建普通字符型ClipData
                    ClipData mClipData = ClipData.newPlainText(null, message.message);
                    // 将ClipData内容放到系统剪贴板里。
                    if (cm != null) {
                        // If setPrimaryClip throws, the exception is only printed and no success
                        // toast appears.
                        try {
                            cm.setPrimaryClip(mClipData);
                            ToastUtils.showShortText("复制成功");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            //撤回
            case R.id.tvRevoke:
                dismiss();

                if (message == null) {
                    ToastUtils.showShortRes(R.string.data_err);
                    return;
                }
                // The recall window is 120 000 ms: a message sent 150 000 ms ago gets the timeout
                // tip, one sent 90 000 ms ago gets the confirm dialog.
                if (DateUtils2.now() - message.sendTime > 120 * 1000L) {
                    ToastUtils.showShortRes(R.string.withdraw_message_timeout_tip_s);
                } else {
                    AppUtils.showSingleActionDialog(context, AppUtils.getString2(R.string.withdraw_message_confirm_s),
                            AppUtils.getString2(R.string.confirm), new ListDialog.ItemClickListener() {
                                @Override
                                public void onItemClick(ListDialog.ListItem item, int position) {
                                    // The loading dialog stays until showString or showErrorCode
                                    // dismisses it.
                                    FullScreenLoadingDialog.getInstance(context).show();
                                    presenter.updateString(message.customMessageId, targetId);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });

                }
                break;
            // 引用消息
            case R.id.tvQuote:
                dismiss();
                EventBus.getDefault().post(new QuoteMessageEvent(isSelfMessage, message));
                break;
            default:
                break;
        }
    }

    /**
     * Fades the content to transparent over 200 ms and dismisses for real via dismissImmediately
     * after the same delay; calling super.dismiss here would cut the fade.
     */
    @Override
    public void dismiss() {
        contentView.animate().alphaBy(1f).alpha(0f).setDuration(200).start();
        contentView.postDelayed(() -> dismissImmediately(), 200);
    }


    /**
     * Centers the popup over the anchor and puts its bottom 5 dp above the anchor's top. Example:
     * anchor at x 100, width 300, popup width 200 gives x = 100 + (300 - 200) / 2 = 150.
     */
    public void showAt(View anchor) {
        int location[] = new int[2];
        anchor.getLocationOnScreen(location);
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + (anchor.getWidth() - popupWidth) / 2, location[1] - popupHeight - DisplayUtils.dp2px(5f));

        // Brings the content back to full opacity over 200 ms, undoing the fade-out left by an
        // earlier dismiss.
        contentView.animate().alphaBy(0f).alpha(1f).setDuration(200).start();
    }
}
