/*
 * Celebrates a concluded CP with both users' avatars and names, a flag picked by the sort number,
 * and a ten-second countdown. setSuccessEvent stores the event and fills the views. initViews
 * builds the timer, show starts it, and detaching from the window cancels it. The enter-space
 * button dismisses the dialog and, unless healthy mode is on, opens a web page for the pair's
 * space whose query depends on which of the two users is the current session user.
 */
package com.jalvetor.mutter.ui.cp.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog;
import com.jalvetor.mutter.manage.bean.CpConclusionSuccessEvent;
import com.jalvetor.mutter.ui.home.bean.HealthyHelper;
import com.jalvetor.mutter.ui.personalcenter.dialog.HealthLimitDialog;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.RoundImageView;

import io.reactivex.functions.Consumer;

public class CpConclusionSuccessDialog extends AnimatedBaseDialog implements Consumer<View> {
    @BindView(R.id.tvCpConclusionCountDownTime)
    TextView tvCountDownTime;

    @BindView(R.id.rivCpConclusionHeaderLeft)
    RoundImageView rivCpConclusionHeaderLeft;
    @BindView(R.id.tvCpConclusionLeftNickname)
    TextView tvCpConclusionLeftNickname;

    @BindView(R.id.ivCpConclusion)
    ImageView ivCpConclusion;

    @BindView(R.id.rivCpConclusionHeaderRight)
    RoundImageView rivCpConclusionHeaderRight;
    @BindView(R.id.tvCpConclusionRightNickname)
    TextView tvCpConclusionRightNickname;

    @BindView(R.id.tvCpConclusionEnterSpace)
    TextView tvCpConclusionEnterSpace;

    private CountDownTimer countDownTimer;
    private CpConclusionSuccessEvent successEvent;

    public CpConclusionSuccessDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        // Outside taps are ignored, so the dialog stays until the button or the countdown closes
        // it.
        setCanceledOnTouchOutside(false);
        ViewClickUtils.throttleClick(tvCpConclusionEnterSpace, this);
        createCountDownTimer();
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.dialog_cp_conclusion_success_lay, parent, false);
    }

    // Closes the dialog automatically after 10 seconds, showing the remaining seconds.
    private void createCountDownTimer() {
        countDownTimer = new CountDownTimer(10000L, 1000L) {
            @Override
            @SuppressLint("SetTextI18n")
            public void onTick(long l) {
                // Integer division truncates, so 9,999 ms left shows 9s and less than a full
                // second left shows 0s.
                tvCountDownTime.setText(l / 1000L + "s");
            }

            @Override
            public void onFinish() {
                dismiss();
            }
        };
    }

    @Override
    public void show() {
        super.show();
        // The timer is created in initViews; the null check covers a show before it exists.
        // Calling start again restarts the full ten seconds.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling here stops later ticks from writing to the text view and keeps onFinish from
        // dismissing a dialog that is already gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void accept(View view) {
        switch (view.getId()) {
            case R.id.tvCpConclusionEnterSpace:
                // The dialog is dismissed before any check, so it closes even when the health
                // limit dialog appears instead of the space page.
                dismiss();
                // 跳空间
                if (HealthyHelper.instance().isHealthyModelOpen()) {
                    HealthLimitDialog.create(getContext()).show();
                    return;
                }
                if (successEvent != null) {
                    int sortNum = successEvent.getSortNum();
                    String url;
                    // The query puts the other user in toUserId and to_uid: with session uid 5,
                    // userId 5 and toUserId 9 it yields toUserId=9&uid=5&to_uid=9; otherwise the
                    // two ids swap places.
                    if (UserSessionManager.getInstance().getUid() == successEvent.getUserId()) {
                        url = "?toUserId=" + successEvent.getToUserId() + "&uid=" + successEvent.getUserId() + "&to_uid=" + successEvent.getToUserId() + "&is_self=1";
                    } else {
                        url = "?toUserId=" + successEvent.getUserId() + "&uid=" + successEvent.getToUserId() + "&to_uid=" + successEvent.getUserId() + "&is_self=1";
                    }
                    // contract_type carries the same sort number that picked the flag image.
                    RoomNavigator.openWebViewWithBlackBar(getContext(), UrlUtils.getHostUrl("new_cp_space") + url + "&contract_type=" + sortNum, "", true, true);
                }
                break;
            default:
        }
    }

    public void setSuccessEvent(CpConclusionSuccessEvent successEvent) {
        this.successEvent = successEvent;
        refreshViews();
    }

    /**
     * Needs only the event; sort numbers outside 1 to 4 leave the flag image as it was.
     */
    private void refreshViews() {
        if (successEvent == null) {
            return;
        }
        ImageUtils.loadImageSized(getContext(), rivCpConclusionHeaderLeft, UrlUtils.resolveImageUrl(successEvent.getUserIcon()), R.mipmap.ic_pic_default_oval);
        ImageUtils.loadImageSized(getContext(), rivCpConclusionHeaderRight, UrlUtils.resolveImageUrl(successEvent.getToUserIcon()), R.mipmap.ic_pic_default_oval);
        tvCpConclusionLeftNickname.setText(successEvent.getUserName());
        tvCpConclusionRightNickname.setText(successEvent.getToUserName());

        switch (successEvent.getSortNum()) {
            case 1:
                ivCpConclusion.setImageResource(R.mipmap.ic_cp_flag_1);
                break;
            case 2:
                ivCpConclusion.setImageResource(R.mipmap.ic_cp_flag_2);
                break;
            case 3:
                ivCpConclusion.setImageResource(R.mipmap.ic_cp_flag_3);
                break;
            case 4:
                ivCpConclusion.setImageResource(R.mipmap.ic_cp_flag_4);
                break;
            default:
                break;
        }
    }
}
