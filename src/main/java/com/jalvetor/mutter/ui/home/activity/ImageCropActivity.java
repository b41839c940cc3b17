/*
 * Lets the user frame an image file, saves what the image view shows as a new file, and returns
 * that file's path to the caller. A fragment starts it with startForResult, passing the source
 * path under DATA_FILE_PATH. initData checks the path, loads the image and registers throttled
 * clicks that reach accept. On the done tap, the view's drawing cache is built on the main thread
 * and written to a file on an io thread in cacheCroppedImage. onSaveSuccess or onSaveError then
 * runs back on the main thread to close the loading dialog and either finish or report the
 * failure.
 */
package com.jalvetor.mutter.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.common.views.MyBigImgView;
import com.jalvetor.mutter.utils.FileUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.StatusBarUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;

public class ImageCropActivity extends BaseActivity implements Consumer<View> {
    @BindView(R.id.big_img_id)
    MyBigImgView mPicView;

    @BindView(R.id.img_back_id)
    ImageView mBack;

    @BindView(R.id.tv_complete_id)
    TextView mFinish;

    @Override
    protected boolean isShowAudioRoomView() {
        return false;
    }

    /**
     * Runs on the main thread. The saved path goes back under the same DATA_FILE_PATH key used for
     * the input, so the caller reads the output with the key it sent.
     */
    private void onSaveSuccess(String filePath) throws Exception {
        FullScreenLoadingDialog.getInstance(this).dismiss();
        // mPicView becomes null once the binding's unbind has run, so a save that completes after
        // that only shows the failure toast and sets no result.
        if (mPicView == null) {
            ToastUtils.showShortRes(R.string.save_failed);
        } else {
            // Turns off the drawing cache that accept enabled before the save started.
            mPicView.setDrawingCacheEnabled(false);
            Intent intent = new Intent();
            intent.putExtra("DATA_FILE_PATH", filePath);
            setResult(RESULT_OK, intent);
            onBackPressed();
        }
    }

    /**
     * Receives the IOException emitted by cacheCroppedImage or any exception thrown while saving;
     * both branches end with the save-failed toast.
     */
    private void onSaveError(Throwable throwable) throws Exception {
        if (mPicView == null) {
            ToastUtils.showShortRes(R.string.save_failed);
        } else {
            mPicView.setDrawingCacheEnabled(false);
            FullScreenLoadingDialog.getInstance(this).dismiss();
            ToastUtils.showShortRes(R.string.save_failed);
        }
    }

    /**
     * The caller receives the outcome in its onActivityResult with this requestCode.
     */
    public static void startForResult(Fragment fragment, String filePath, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ImageCropActivity.class);
        intent.putExtra("DATA_FILE_PATH", filePath);
        fragment.startActivityForResult(intent, requestCode);
    }

    // Saves the bitmap rendered from the visible image area to a file
    private void cacheCroppedImage(ObservableEmitter<String> emitter) throws Exception {
        // Runs on an io thread and reads the cache built in accept, so buildDrawingCache must
        // happen before the subscription starts.
        File file = FileUtils.saveBillIcon(mPicView.getDrawingCache(), "roomCustomBg");
        // A path is emitted only when saving produced a file; otherwise an error is emitted.
        if (file != null) {
            emitter.onNext(file.getPath());
        } else {
            emitter.onError(new java.io.IOException("Saving the image produced no file"));
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        View view = findViewById(R.id.tv_status_bar);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The params object is changed in place, so the status bar spacer takes the status bar
        // height.
        layoutParams.height = StatusBarUtils.getStatusBarHeight();

        String picPath = getIntent().getStringExtra("DATA_FILE_PATH");
        // A null or empty path, or one naming no existing file, closes the screen with a
        // data-error toast before any click handler is registered.
        if (TextUtils.isEmpty(picPath)) {
            ToastUtils.showShortRes(R.string.data_err);
            finish();
            return;
        }

        File imgFile = new File(picPath);
        if (!imgFile.exists()) {
            ToastUtils.showShortRes(R.string.data_err);
            finish();
            return;
        }

        ImageUtils.loadFileImage(this, mPicView, imgFile);
        ViewClickUtils.throttleClick(mFinish, this);
        ViewClickUtils.throttleClick(mBack, this);
    }


    @Override
    public void accept(View view) throws Exception {
        int viewId = view.getId();
        if (viewId == R.id.img_back_id) {
            // Back reports RESULT_CANCELED, so the caller gets no path.
            setResult(RESULT_CANCELED);
            onBackPressed();
        } else if (viewId == R.id.tv_complete_id) {
            // The loading dialog is shown and the drawing cache is built on the main thread. Only
            // the file write moves to the io scheduler, and both callbacks return to the main
            // thread to touch views.
            FullScreenLoadingDialog.getInstance(ImageCropActivity.this).show();
            mPicView.setDrawingCacheEnabled(true);
            mPicView.buildDrawingCache();
            Observable.create(this::cacheCroppedImage)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onSaveSuccess, this::onSaveError);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pic_crop_lay;
    }

}
