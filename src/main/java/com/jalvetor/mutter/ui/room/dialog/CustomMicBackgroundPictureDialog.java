/*
 * A bottom-sheet dialog for changing a mic seat's background picture. showForMic stores the seat
 * and shows the dialog; the check view chooses between that seat and all seats. Reset sends no
 * file with code 2323, while picking a photo sends the chosen file with code 0, and both show the
 * shared full-screen loading dialog first. The presenter answers through the RoomSeatView methods:
 * showSeat toasts by code and hides the loading dialog, clearSeats only hides it.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.common.dialog.BeforeShowDialog;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.contract.RoomSeatView;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.room.presenter2.MicCustomizePresenter;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

import java.io.File;

public class CustomMicBackgroundPictureDialog extends BeforeShowDialog implements Consumer<View>, RoomSeatView {

    @BindView(R.id.iv_select_right_id)
    ImageView mIvAllmicSelect;
    @BindView(R.id.tv_pic_reset_id)
    TextView mTvResetPhoto;
    @BindView(R.id.tv_pic_select_id_id)
    TextView mTvSelectPhoto;
    private final MicCustomizePresenter presenter = new MicCustomizePresenter(this);
    /**
     * Set by showForMic before the dialog shows; both request paths read its mic id, so a dialog
     * built any other way needs it assigned first.
     */
    private Mic mic;

    public CustomMicBackgroundPictureDialog(@NonNull Context context) {
        super(context);
    }

    public static void showForMic(Context context, Mic seat) {
        CustomMicBackgroundPictureDialog mPictureBackgroundDialog = new CustomMicBackgroundPictureDialog(context);
        mPictureBackgroundDialog.mic = seat;
        mPictureBackgroundDialog.show();
    }

    @Override
    protected Animation createDismissAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_bottom);
    }

    /**
     * Slides up from the bottom on show and back down on dismiss, matching the bottom-aligned
     * content.
     */
    @Override
    protected Animation createShowAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ViewClickUtils.throttleClick(mIvAllmicSelect, this);
        ViewClickUtils.throttleClick(mTvResetPhoto, this);
        ViewClickUtils.throttleClick(mTvSelectPhoto, this);

    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.iv_select_right_id:
                // Flips the check view; its selected state is read when a request is sent, to
                // choose micId 0 or this seat.
                if (view.isSelected())
                    view.setSelected(false);
                else
                    view.setSelected(true);
                break;
            case R.id.tv_pic_reset_id:
                // Closes before the request; the loading dialog shown next is hidden again in
                // showSeat or clearSeats.
                this.dismiss();
                int operateMicId = mic.getMicId();
                int roomId = RoomController.getInstance().getRoomId();
                int dramaId = RoomController.getInstance().getRoomType();
                // The 2323 passed below, with no file, is the value showSeat tests for the reset
                // toast.
                FullScreenLoadingDialog.getInstance(getContext()).show();
                // micId 0 applies the change to all seats
                presenter.updateMicImage(roomId, String.valueOf(dramaId), mIvAllmicSelect.isSelected() ? 0 : operateMicId, null, 2323);

                break;
            case R.id.tv_pic_select_id_id:
                // Closes before the picker opens; the listener below still holds this dialog, so
                // it can use mic, the presenter and the check state afterwards.
                this.dismiss();

                UCropEntity.Builder builder = UCropEntity.Builder.from(getContext());
                builder.showProgress = true;
                AppUtils.showPhotoPermissionDialog(getContext(), builder, new UCropEntity.SelectListener() {
                    @Override
                    public void selectFailed(Throwable e) {
                        // A failed pick is only logged; no loading dialog was shown, so none needs
                        // hiding.
                        LogUtils.logError(e.toString());
                    }

                    @Override
                    public void selectSuccess(File file) {
                        // Reads the seat and the check state when the pick succeeds, not when the
                        // button was clicked.
                        int operateMicId = mic.getMicId();
                        int roomId = RoomController.getInstance().getRoomId();
                        int dramaId = RoomController.getInstance().getRoomType();
                        FullScreenLoadingDialog.getInstance(getContext()).show();
                        // Code 0 leads showSeat to its other branch, the review toast.
                        presenter.updateMicImage(roomId, String.valueOf(dramaId), mIvAllmicSelect.isSelected() ? 0 : operateMicId, file, 0);
                    }
                });
                break;
        }
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        View view = getLayoutInflater().inflate(R.layout.dialog_custom_mic_bg_picture_lay, parent, false);
        // Fixes the sheet at full width and 207 dp high, pinned to the bottom of its
        // RelativeLayout parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dp2px(207.0F));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        view.setLayoutParams(params);
        return view;
    }

    @Override
    public void onBeforeShow() {

    }

    @Override
    public void showSeatCount(int count) {
    }

    @Override
    public void showSeatEmpty() {
    }

    @Override
    public void showSeat(int code) {
        if (code == 2323){//重置  恢复到默认
            ToastUtils.showShortText("重置已经生效");
        }else {
            ToastUtils.showShortText("麦位背景已经提交审核");
        }
        // Both branches end by hiding the shared loading dialog opened before the request.
        FullScreenLoadingDialog.getInstance(getContext()).dismiss();
    }

    @Override
    public void clearSeats() {
        // Hides the loading dialog without a toast.
        FullScreenLoadingDialog.getInstance(getContext()).dismiss();
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }
}
