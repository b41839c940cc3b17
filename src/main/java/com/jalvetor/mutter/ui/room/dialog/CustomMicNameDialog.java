/*
 * A bottom popup for renaming a mic seat. Construction resolves the host activity, records its
 * soft input mode and inflates and binds the layout; showAtBottom switches the activity to
 * ADJUST_PAN, shows the popup and raises the keyboard, and the dismiss listener restores the
 * recorded mode. Save checks the name and sends it with code 0; reset asks for confirmation, then
 * sends an empty name with code 2323. Results reach showSeatCount, which toasts by code and closes
 * the popup.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.common.dialog.CancelFollowDialog;
import com.jalvetor.mutter.contract.RoomSeatView;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.room.presenter2.MicCustomizePresenter;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.utils.KeyboardUtils2;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

public class CustomMicNameDialog extends PopupWindow implements Consumer<View>, RoomSeatView {

    @BindView(R.id.et_input_name_id)
    EditText mEtPutUsername;
    @BindView(R.id.tv_left_reset_btn_id)
    TextView mTvResetButtom;
    @BindView(R.id.tv_save_btn_id)
    TextView mTvSaveButtom;
    private final MicCustomizePresenter presenter = new MicCustomizePresenter(this);
    private View contentView;
    private Activity activity;
    private Mic mic;
    /**
     * The activity's mode as read in init, before showAtBottom changes it; restored on dismiss.
     */
    private int originalSoftInputMode;

    public CustomMicNameDialog(@NonNull Context context) {
        super(context);
        // Must be set before init, which reads the activity's window.
        activity = KeyboardUtils2.getActivity(context);
        init(context);
    }

    private void showAtBottom() {
        contentView.setAlpha(1);
        // Changed only when it differs; the dismiss listener restores the recorded value either
        // way.
        if (originalSoftInputMode != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN) {
            getActivityWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // The keyboard is requested 300 ms after the popup is placed, through the edit text's
        // message queue.
        mEtPutUsername.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils2.showSoftInput(mEtPutUsername);
            }
        }, 300);

    }

    private Window getActivityWindow()
    {
        return activity.getWindow();
    }


    private void init(Context context) {
        setAnimationStyle(R.style.PopupWindow_Animation);
        originalSoftInputMode = getActivityWindow().getAttributes().softInputMode;
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_custom_mic_name_lay, null, false);
        // Fills the @BindView fields from contentView; the throttleClick calls below need them
        // set.
        ButterKnife.bind(this, contentView); //绑定ButterKnife
        setContentView(contentView);
        setFocusable(true);//设置popwindow如果点击外面区域，便关闭。
        setTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        ViewClickUtils.throttleClick(mTvSaveButtom, this);
        ViewClickUtils.throttleClick(mTvResetButtom, this);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup itself resizes for the keyboard, while the activity behind it pans.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Every way of closing (save, reset, outside touch) gives the activity its own mode back.
        // Set through the attributes, as setSoftInputMode ignores an unspecified (0) mode.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getActivityWindow().getAttributes();
                params.softInputMode = originalSoftInputMode;
                getActivityWindow().setAttributes(params);
            }
        });
    }

    /**
     * mic is assigned before showing, since both save and reset read its id.
     */
    public static void showForMic(Context context, Mic seat) {
        CustomMicNameDialog mCustomMicNameDialog = new CustomMicNameDialog(context);
        mCustomMicNameDialog.mic = seat;
        mCustomMicNameDialog.showAtBottom();
    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()){
            case R.id.tv_save_btn_id:
                String mMicName = mEtPutUsername.getText().toString().trim();
                // Trimmed first, so spaces alone count as empty: "  ab " is sent as "ab", and six
                // characters or more is refused.
                if (TextUtils.isEmpty(mMicName)) {
                    ToastUtils.showShortText("请输入自定义名称");
                    return;
                }
                if (mMicName.length() > 5) {
                    ToastUtils.showShortText("最长输入5个字");
                    return;
                }
                int operateMicId = mic.getMicId();

                int roomId = RoomController.getInstance().getRoomId();
                int dramaId = RoomController.getInstance().getRoomType();
                // Stays open here; dismissal is left to showSeatCount or showSeatEmpty.
                presenter.updateMicName(roomId,dramaId,operateMicId,mMicName,0);
                break;
            case R.id.tv_left_reset_btn_id:
                // The confirm dialog is built on the activity and shown, then the popup closes at
                // once; the confirm callback still holds this popup's mic and presenter.
                CancelFollowDialog mCancelFollowDialog = new CancelFollowDialog(activity);
                mCancelFollowDialog.setAlertText("确定恢复");
                mCancelFollowDialog.setOnConfirmListener(new CancelFollowDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        int operateMicId = mic.getMicId();
                        int roomId = RoomController.getInstance().getRoomId();
                        int dramaId = RoomController.getInstance().getRoomType();
                        // An empty name with 2323, the value showSeatCount tests for the reset
                        // toast.
                        presenter.updateMicName(roomId,dramaId,operateMicId,"",2323);
                    }
                });
                mCancelFollowDialog.show();
                dismiss();
                break;
        }

    }

    /**
     * The parameter carries the request code: 2323 gives the reset toast, anything else the
     * saved-name toast, and either way the popup closes.
     */
    @Override
    public void showSeatCount(int code) {
        if (code == 2323){//重置  恢复到默认
            ToastUtils.showShortText("重置已经生效");
        }else {
            ToastUtils.showShortText("自定义名称已经生效");
        }
        dismiss();
    }

    @Override
    public void showSeatEmpty() {
        // Closes the popup without a toast.
        this.dismiss();
    }

    @Override
    public void showSeat(int code) {
    }

    @Override
    public void clearSeats() {
    }
}
