/*
 * Shared loading dialog kept in one static instance, with the same 500 ms minimum display as the
 * full-screen loading dialog but no destroyed-activity check in getInstance.
 */
package com.jalvetor.mutter.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.jalvetor.coolcp.R;

public class LoadingDialog extends Dialog {

  private static LoadingDialog instance;
  /**
   * A Handler built with the no-argument constructor uses the looper of the thread that creates
   * the dialog, so the dialog must be made on a looper thread such as the main one.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(@NonNull Message msg) {
      dismiss();
    }
  };
  private long showTime;

  private LoadingDialog(@NonNull Context context) {
    super(context, R.style.Dialog);
    initView();
  }


  public static LoadingDialog getInstance(Context context) {
    if (instance == null) {
      instance = new LoadingDialog(context);
    }
    return instance;
  }

  private void initView() {
    setContentView(R.layout.dialog_loading_lay);
    setCanceledOnTouchOutside(false);
  }

  private void release() {
    instance = null;
    if (handler != null) {
      handler.removeMessages(0);
      handler = null;
    }
  }


  @Override
  public void dismiss() {
    if (instance == null) {
      return;
    }
    try {
      if (System.currentTimeMillis() - showTime >= 500) {
        super.dismiss();
        release();
      } else {
        // Worked case: if the dialog was shown 200 ms ago, the delay is 500 - 200 + 100 = 400 ms,
        // after which the retried dismiss sees about 600 ms and closes.
        handler.sendEmptyMessageDelayed(0, (500 - (System.currentTimeMillis() - showTime)) + 100);
      }
    } catch (Exception e) {
      release();
    }
  }

  @Override
  public void show() {
    try {
      super.show();
      showTime = System.currentTimeMillis();
    } catch (Exception e) {
      release();
    }
  }
}
