/*
 * Two-button confirm dialog whose confirm button shows a countdown and which dismisses itself when
 * the countdown ends. show starts a fresh CountDownTimer, and button clicks arrive through accept
 * as a throttled Consumer. Every dismiss stops the timer and tells the dismiss listener whether
 * confirm was chosen.
 */
package com.jalvetor.mutter.common.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

public class ConfirmCountDownDialog extends AnimatedBaseDialog implements Consumer<View> {


  @BindView(R.id.tv_confirm_title_id)
  TextView tvConfirmText;
  @BindView(R.id.tv_cancel_id)
  TextView tvCancel;
  @BindView(R.id.tv_save_info_id)
  TextView tvConfirm;

  CountDownConfirmListener confirmListener;
  CountDownCancelListener cancelListener;
  CountDownDismissListener dismissListener;
  private boolean confirmed = false;
  private boolean autoDismiss = true;
  private CountDownTimer countDownTimer;
  /**
   * Ten seconds, with the timer ticking once per second.
   */
  private long countDownMillis = 10 * 1000L;

  public ConfirmCountDownDialog(@NonNull Context context) {
    super(context);
  }

  @Override
  protected void initViews() {
    // Clicks on both buttons go through ViewClickUtils.throttleClick to accept.
    ViewClickUtils.throttleClick(tvCancel, this);
    ViewClickUtils.throttleClick(tvConfirm, this);
  }

  @Override
  protected View createContentView(ViewGroup rootLayout) {
    return getLayoutInflater().inflate(R.layout.dialog_common_confirm_lay, rootLayout, false);
  }


  public ConfirmCountDownDialog setTitle(String title) {
    tvConfirmText.setText(title);
    return this;
  }

  @Override
  public void accept(View view) throws Exception {
    switch (view.getId()) {
      case R.id.tv_cancel_id:
        if (cancelListener != null) {
          // confirmed changes only when the matching listener is set, so a click with no listener
          // leaves the earlier value.
          confirmed = false;
          cancelListener.onCancel(this);
        }
        break;
      case R.id.tv_save_info_id:
        if (confirmListener != null) {
          confirmed = true;
          confirmListener.onConfirm(this);
        }
        break;
    }

    // With autoDismiss the dialog closes after either button, whether or not a listener was
    // called.
    if (autoDismiss) {
      dismiss();
    }
  }

  public ConfirmCountDownDialog setOnConfirmListener(CountDownConfirmListener confirmListener) {
    this.confirmListener = confirmListener;
    return this;
  }

  @Override
  public void dismiss() {
    super.dismiss();
    // Stopping the timer keeps onFinish from calling dismiss again after the dialog is closed; a
    // timeout dismiss reports confirmed as it stands, which is false unless confirm was clicked
    // earlier.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    if (dismissListener != null) {
      dismissListener.onDismiss(confirmed);
    }

  }

  public interface CountDownConfirmListener {
    void onConfirm(ConfirmCountDownDialog dialog);
  }

  public interface CountDownCancelListener {
    void onCancel(ConfirmCountDownDialog dialog);
  }

  public interface CountDownDismissListener {
    void onDismiss(boolean confirmed);
  }

  @Override
  public void show() {
    super.show();
    // Cancelling any previous timer keeps a second show from running two countdowns against the
    // same button.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    countDownTimer = new CountDownTimer(countDownMillis, 1000L) {
      @Override
      public void onTick(long millisUntilFinished) {
        // Integer division drops the remainder, so 9500 ms left shows 确认(9).
        tvConfirm.setText("确认(" + millisUntilFinished / 1000 + ")");
      }

      @Override
      public void onFinish() {
        dismiss();
      }
    };
    countDownTimer.start();
  }
}
