/*
 * Shared full-screen loading dialog kept in one static instance that stays up at least 500 ms once
 * shown. getInstance reuses the instance unless its activity is gone. dismiss defers itself
 * through the handler until the minimum time has passed, and release drops the instance and any
 * pending message.
 */
package com.jalvetor.mutter.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.utils.ActivityUtils;

public class FullScreenLoadingDialog extends Dialog {

  private static FullScreenLoadingDialog instance;
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(@NonNull Message msg) {
      dismiss();
    }
  };
  private long showTime;

  public static void dismissLoading(){
    if(instance != null){
      instance.dismissNow();
    }
  }

  private FullScreenLoadingDialog(@NonNull Context context) {
    super(context, R.style.Dialog3);
    initView();
  }


  public static FullScreenLoadingDialog getInstance(Context context) {
    // An instance whose activity ActivityUtils reports as destroyed is dropped, so a new one is
    // made for the given context.
    if (instance != null && ActivityUtils.isActivityDestroyed(instance.getContext())) {
      instance.release();
    }
    if (instance == null) {
      instance = new FullScreenLoadingDialog(context);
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


  public void dismissNow() {
    // Backdating showTime by 500 ms lets dismiss skip the minimum-display wait.
    showTime = System.currentTimeMillis() - 500L;
    dismiss();
  }

  @Override
  public void dismiss() {
    // Only the current shared instance may close; a released or replaced one returns.
    if (instance != this) {
      return;
    }
    try {
      if (System.currentTimeMillis() - showTime >= 500) {
        super.dismiss();
        release();
      } else {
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
