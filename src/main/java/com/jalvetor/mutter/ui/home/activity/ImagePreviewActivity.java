/*
 * Shows one image full screen with a send button and reports the choice back to the fragment that
 * started it. startForResult passes the path under DATA_FILE_PATH. initData turns that path into
 * an image URL with UrlUtils and loads it. accept answers the send tap with RESULT_OK.
 */
package com.jalvetor.mutter.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.common.views.MyBigImgView;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

public class ImagePreviewActivity extends BaseActivity implements Consumer<View> {
    @BindView(R.id.big_img_id)
    MyBigImgView mPic;
    @BindView(R.id.tv_send_id)
    TextView mSend;

    @Override
    protected boolean isShowAudioRoomView() {
        return false;
    }

    public static void startForResult(Fragment fragment, String filePath, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ImagePreviewActivity.class);
        intent.putExtra("DATA_FILE_PATH", filePath);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // A null or empty path closes the screen with a data-error toast. Unlike the crop screen,
        // no file-existence check is made before the path goes through resolveImageUrl.
        String picPath = getIntent().getStringExtra("DATA_FILE_PATH");
        if (TextUtils.isEmpty(picPath)) {
            ToastUtils.showShortRes(R.string.data_err);
            finish();
            return;
        }
        ImageUtils.loadImageWithPlaceholder(this, mPic, UrlUtils.resolveImageUrl(picPath), 0);
        // Only the send view gets a click handler, so accept handles nothing but tv_send_id.
        ViewClickUtils.throttleClick(mSend, this);
    }

    @Override
    protected void toolBarSetting(BaseToolBar toolBar) {
        toolBar.hideLine();
    }

    @Override
    public void accept(View view) throws Exception {
        if (view.getId() == R.id.tv_send_id) {
            // The result carries no data intent, so the caller must keep the path it sent in order
            // to use it.
            setResult(RESULT_OK);
            onBackPressed();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pic_preview_lay;
    }

}
