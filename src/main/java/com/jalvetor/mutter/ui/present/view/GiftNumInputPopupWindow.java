/*
 * Bottom-anchored popup with a text field for entering a custom gift count. show registers the
 * popup on the event bus, switches the current activity to pan mode and opens the keyboard after a
 * delay. Submitting through the send icon or the keyboard's Done or Enter checks the number
 * against maxNum and passes it to NumberSelectListener. When a SoftKeyboardDownEvent for the same
 * context arrives, the window fades and closes, the activity's earlier keyboard mode is restored
 * and the popup unregisters.
 */
package com.jalvetor.mutter.ui.present.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.app.ActivityTracker;
import com.jalvetor.mutter.base.event.SoftKeyboardDownEvent;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.EventBusUtils;
import com.jalvetor.mutter.utils.KeyboardUtils2;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftNumInputPopupWindow extends PopupWindow implements Consumer<View> {
    private Context context;

    @BindView(R.id.et_des_content_id)
    EditText content;

    @BindView(R.id.iv_send_id)
    ImageView ivSend;

    private NumberSelectListener listener;
    private int maxNum;
    /**
     * The current activity's keyboard mode, read once at construction. Later shows compare against
     * this value and restore it, rather than a value read at show time.
     */
    private int softInputModeOld;
    private View contentView;

    public GiftNumInputPopupWindow(Context context) {
        super(context);
        setAnimationStyle(R.style.PopupWindow_Animation);
        initView(context);
    }

    /**
     * 提交输入的数量
     */
    private void submitNumber() {
        // Text that is not a whole number leaves 0, which fails the range check. Only 1 to maxNum
        // is reported, so with a cap of 1573 an entry of 2000 is dropped. In every case the field
        // is cleared and the popup is closed.
        int number = 0;
        try {
            number = Integer.parseInt(content.getText().toString());
        } catch (Exception e) {
        }
        if (listener != null && number > 0 && number <= maxNum) {
            listener.onNumberSelected(number);
        }
        content.setText("");
        dismiss();
    }

    /**
     * Reads the window of whichever activity the tracker reports as current at the time of the
     * call.
     */
    private Window getActivityWindow() {
        return ActivityTracker.getInstance().getCurrentActivity().getWindow();
    }

    private void initView(Context context) {
        this.context = context;
        softInputModeOld = getActivityWindow().getAttributes().softInputMode;

        // 加载布局文件
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_gift_count_edit, null, false);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this, contentView);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        setBackgroundDrawable(new BitmapDrawable());

        ViewClickUtils.setOnClick(ivSend, this);

        // 设置PopupWindow属性
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Back pressed while this view has focus closes the popup instead of reaching the
        // activity.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
                // Done from the keyboard and a hardware Enter both submit, and returning true
                // consumes the action.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // 处理Enter键单击
                    submitNumber();
                    return true;
                }
                return false;
            }
        });

    }

    private void dismissNow() {
        super.dismiss();
    }

    @Override
    public void accept(View view) throws Exception {
        // 提交数量
        int id = view.getId();
        // Only the send icon is registered with this consumer, and the ID check keeps any other
        // view from submitting.
        if (id == R.id.iv_send_id){
            submitNumber();
        }
    }

    @Override
    public void dismiss() {
        // Closes at once, unlike the faded close in onEvent, and then hides the keyboard for the
        // field.
        super.dismiss();
        KeyboardUtils2.hideSoftInput(content);
    }

    public interface NumberSelectListener {
        void onNumberSelected(int number);
    }

    public void setListener(NumberSelectListener listener) {
        this.listener = listener;
    }

    public void showWithDefaultMax(View anchorView) {
        // Fixed cap used when the input is opened from the preset list's custom-count row.
        this.maxNum = 1573;
        show(anchorView, maxNum);
    }

    public void show(View anchorView, int maxNum) {
        EventBusUtils.register(this);
        this.maxNum = maxNum;
        content.setHint(String.format(Locale.getDefault(), AppUtils.getString2(R.string.text_gift_num_input_hint_auto_s), maxNum));

        // Resets opacity, because a previous close through onEvent faded the view to 0.
        contentView.setAlpha(1);

        // Pan mode is forced only if the activity was not already in it, and onEvent restores the
        // saved mode under the same condition.
        if (softInputModeOld != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN) {
            getActivityWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        // 延迟弹出软键盘
        content.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The keyboard is requested 300 ms after showing, and only if the activity is
                // still alive by then.
                if (!ActivityUtils.isActivityDestroyed(context)) {
                    EditText editText = content;
                    if (editText != null) {
                        // 显示软键盘
                        KeyboardUtils2.showSoftInput(editText);
                    }
                }
            }
        }, 300);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SoftKeyboardDownEvent event) {
        // Events for other contexts are ignored, so a keyboard closing in another activity does
        // not close this popup.
        if (context.equals(event.context)) {
            // 淡出后关闭窗口
            contentView.animate().alphaBy(1f).alpha(0f).setDuration(200).start();
            contentView.postDelayed(this::dismissNow, 200);
            if (softInputModeOld != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN) {
                getActivityWindow().setSoftInputMode(softInputModeOld);
            }
            // This is the only unregister. A close through dismiss leaves the popup registered
            // until such an event arrives.
            EventBusUtils.unregister(this);
        }
    }
}
