/*
 * Presents an available app version with its description and lets the user download and install
 * the APK, with a progress bar during the download. showVersionInfo must run before the update
 * button is pressed, because the click handler reads the stored version's appUrl. Taps on both
 * buttons are throttled and routed to accept. accept either closes the dialog, asking first if a
 * download is running, or starts the download through DownloadManager2. Download callbacks post
 * their view changes through mainHandler, and every dismissal stores a version code in SpHelper.
 */
package com.jalvetor.mutter.ui.home.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.common.bean.VersionInfoItem;
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.goods.GoodsResourceManager;
import com.jalvetor.mutter.utils.AppDirs;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DownloadManager2;
import com.jalvetor.mutter.utils.FileNameUtils;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

import java.io.File;

public class UpgradeDialog extends AnimatedBaseDialog implements Consumer<View> {

    @BindView(R.id.tv_version_update_version)
    TextView tvVersion;
    @BindView(R.id.tv_version_ok_id)
    TextView mUpdateNow;
    @BindView(R.id.tv_version_update_list_id)
    TextView mUpdateDesc;
    @BindView(R.id.tv_speed_id)
    TextView mProgress;
    @BindView(R.id.progress_down_id)
    ProgressBar mProgressBarDownload;
    @BindView(R.id.fl_version_down_id)
    FrameLayout mDownloadProgress;
    @BindView(R.id.tv_version_cancel)
    TextView mClose;

    /**
     * Set to true when a download starts and back to false when it succeeds or fails. It decides
     * whether closing asks for confirmation.
     */
    private boolean downloading;
    private VersionInfoItem versionInfo;
    /**
     * Callback view updates are posted through this main-looper handler, so views are touched on
     * the main thread whatever thread DownloadManager2 calls back on.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public UpgradeDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.dialog_upgrade_lay, parent, false);
    }

    @Override
    protected void initViews() {
        // Starts in the idle state: the update button is shown, and the progress area is INVISIBLE
        // rather than GONE, so it still keeps its space in the layout.
        mUpdateNow.setVisibility(View.VISIBLE);
        mDownloadProgress.setVisibility(View.INVISIBLE);
        setCanceledOnTouchOutside(false);
        // Both buttons feed this dialog's accept method as a Consumer, and ViewClickUtils
        // throttles repeated taps.
        ViewClickUtils.throttleClick(mUpdateNow, this);
        ViewClickUtils.throttleClick(mClose, this);
    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()){
            case R.id.tv_version_cancel:
                // Closing during a download asks first. Confirming cancels every download in
                // DownloadManager2, not just this one, and then closes both dialogs.
                if (downloading){
                    ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
                    confirmDialog.setTitleRes(R.string.downloading_confirm_cancel_tip);
                    confirmDialog.setOnConfirmListener(new ConfirmDialog.ConfirmDialogConfirmListener() {
                        @Override
                        public void onConfirm(ConfirmDialog dlg) {
                            DownloadManager2.getInstance().cancelAll();
                            dlg.dismiss();
                            UpgradeDialog.this.dismiss();
                        }
                    });
                    confirmDialog.show();
                } else {
                    dismiss();
                }
                break;
            case R.id.tv_version_ok_id:
                // Switches to the downloading state and resets the bar to 0 before the first
                // progress callback. The update button becomes GONE, so it can't be pressed again
                // mid-download.
                mDownloadProgress.setVisibility(View.VISIBLE);
                mProgressBarDownload.setProgress(0);
                mUpdateNow.setVisibility(View.GONE);
                downloading = true;
                DownloadManager2.getInstance().downloadFile(getContext(), versionInfo.appUrl, AppDirs.getApkDir(), new DownloadManager2.DownloadCallback() {
                    @Override
                    public void onDownloadFailed(int errorCode) {
                        downloading = false;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mProgressBarDownload.setProgress(0);
                                mDownloadProgress.setVisibility(View.INVISIBLE);
                                mUpdateNow.setVisibility(View.VISIBLE);
                                // Any error code other than 1 shows a failure toast. Code 1 resets
                                // the views without a message.
                                if (errorCode != 1) {
                                    ToastUtils.showShortRes(R.string.dowload_apk_failed_s);
                                }
                            }
                        });
                    }

                    @Override
                    public void onDownloadSuccess() {
                        downloading = false;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mDownloadProgress.setVisibility(View.INVISIBLE);
                                mUpdateNow.setVisibility(View.VISIBLE);
                                // Installs the file in the APK directory under the name
                                // FileNameUtils derives from appUrl, so it relies on the download
                                // having been saved under that same name.
                                AppUtils.installApk(getContext(), new File(AppDirs.getApkDir(), FileNameUtils.getFileNameFromUrl(versionInfo.appUrl)));
                            }
                        });
                    }

                    @Override
                    public void onDownloading(final int progress) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mProgressBarDownload.setProgress(progress);
                            }
                        });
                    }
                });
                break;
        }
    }

    public void showVersionInfo(VersionInfoItem versionInfo) {
        this.versionInfo = versionInfo;
        // Turns literal backslash-n pairs in verDesc into real line breaks. A null description
        // becomes empty text.
        mUpdateDesc.setText(versionInfo.verDesc == null ? "" : versionInfo.verDesc.replace("\\n", "\n"));
        tvVersion.setText(AppUtils.getFormattedString(R.string.update_version_en,versionInfo.getVerName()));
        // An empty or null description hides the description view.
        if (TextUtils.isEmpty(versionInfo.verDesc))
            mUpdateDesc.setVisibility(View.GONE);
        // With verStatus 2 the close button is hidden. Since outside touches don't cancel the
        // dialog, it then offers no close control of its own.
        if (this.versionInfo.verStatus == 2) {
            mClose.setVisibility(View.GONE);
        } else {
            mClose.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the real dismissal. It stores the version code held by GoodsResourceManager,
        // not the one passed to showVersionInfo, under UPGRADE_SHOW_VERSION. When that manager has
        // no version info, nothing is stored.
        VersionInfoItem versionInfo = GoodsResourceManager.getInstance().getVersionInfo();
        if (versionInfo == null){
            return;
        }
        SpHelper.getInstance().putInt("UPGRADE_SHOW_VERSION", versionInfo.verCode);
    }
}
