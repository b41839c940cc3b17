/*
 * Shows a QR code for a share link and saves the area around it as an image. initData draws the
 * code into qrCode and wires the save button through ViewClickUtils to accept(), which sends
 * clicks on tv_save_id to saveQrCode(). That method snapshots cropContainer's drawing cache and
 * writes it through FileUtils under the name my_qr_code, showing a loading dialog and then a
 * success or failure toast.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.FileUtils;
import com.jalvetor.mutter.utils.QrCodeUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

public class QRCodeSavePerActivity extends BaseActivity implements Consumer<View> {
    @BindView(R.id.iv_center_id)
    ImageView qrCode;
    @BindView(R.id.fl_container_id)
    FrameLayout cropContainer;
    @BindView(R.id.tv_save_id)
    TextView save;

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Width and height both use dp2px(150.0F), so the bitmap is square.
        Bitmap bmp = QrCodeUtils.encodeQrCode(AppUtils.buildShareUrl(1), DisplayUtils.dp2px(150.0F), DisplayUtils.dp2px(150.0F));
        qrCode.setImageBitmap(bmp);
        ViewClickUtils.throttleClick(save,this);

    }

    @Override
    protected void toolBarSetting(BaseToolBar toolBar) {
        toolBar.hideLine();
        toolBar.setBackgroundToolbar(R.color.color_000000_0);
        toolBar.setBackIcon(R.mipmap.ic_back_white);
    }

    @Override
    public void accept(View view) throws Exception {
        // Only the save button's id triggers saving; any other view passed in is ignored.
        if (view.getId() == R.id.tv_save_id){
            saveQrCode();

        }
    }
    private void saveQrCode() {
        FullScreenLoadingDialog.getInstance(this).show();
        // Enabling the cache lets getDrawingCache() return a bitmap of the container's current
        // contents, including the QR image.
        cropContainer.setDrawingCacheEnabled(true);
        Bitmap bitmap = cropContainer.getDrawingCache();
        java.io.File path = null;
        try {
            path = FileUtils.saveBillIcon(bitmap, "my_qr_code");
            // A null path counts as failure. The dialog is dismissed on success, on null and on a
            // RuntimeException alike.
            if (path != null) {
                FullScreenLoadingDialog.getInstance(this).dismiss();
                ToastUtils.showShortRes(R.string.save_success);
                cropContainer.destroyDrawingCache();
            } else {
                FullScreenLoadingDialog.getInstance(this).dismiss();
                ToastUtils.showShortRes(R.string.save_failed);
            }
        } catch (RuntimeException e) {
            FullScreenLoadingDialog.getInstance(this).dismiss();
            ToastUtils.showShortRes(R.string.save_failed);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_code_save_lay;
    }
}
