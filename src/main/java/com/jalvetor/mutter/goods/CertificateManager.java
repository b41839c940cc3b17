/*
 * Keeps a downloaded PEM certificate file in step with the version number carried by a PemInfo
 * result. A single, lazily created instance owns a VersionCertificatePresenter that is built with
 * this instance as its view. reloadCertificate asks that presenter to load. showPemInfo compares
 * the version it receives with the one stored in PrefStore. When the received version is newer,
 * the certificate link is resolved to a URL and downloaded into the PEM directory under a fixed
 * file name, and the stored version is raised only after the download completes.
 */
package com.jalvetor.mutter.goods;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.callback.PemInfoView;
import com.jalvetor.mutter.presenter2.VersionCertificatePresenter;
import com.jalvetor.mutter.common.bean.PemInfo;
import com.jalvetor.mutter.utils.AppDirs;
import com.jalvetor.mutter.utils.DownloadManager;
import com.jalvetor.mutter.utils.PrefStore;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import java.io.File;
import java.util.List;
import java.util.Map;

public class CertificateManager implements PemInfoView {

    /**
     * Marked volatile so that the double-checked locking in getInstance hands other threads a
     * fully constructed instance.
     */
    private static volatile CertificateManager INSTANCE;
    private VersionCertificatePresenter presenter;

    private CertificateManager() {
        presenter = new VersionCertificatePresenter(this);
    }

    /**
     * The outer null check skips locking once the instance exists. The inner check, made while
     * holding the class lock, stops two threads that both saw null from each creating an instance.
     */
    public static CertificateManager getInstance() {
        if (INSTANCE == null) {
            synchronized (CertificateManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CertificateManager();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void showPemInfo(PemInfo resultBean) {

        // With nothing stored, the local version counts as 2, so a result must carry version 3 or
        // higher to start a download. For example, stored 5 and received 5 does nothing, while
        // received 6 downloads.
        int pemLocalVersion = PrefStore.INSTANCE.getIntOr("pem_version", 2);
        if (resultBean.getCertificateVersion() > pemLocalVersion) {
            String url = UrlUtils.resolveImageUrl(resultBean.getCertificateLink());
            File path = new File(AppDirs.getPemDir());
            String fileName = "com.jalvetor.coolcp.cert.pem";

            DownloadManager.getInstance().enqueue(url, path, fileName, false, new DownloadListener() {
                @Override
                public void taskStart(@NonNull DownloadTask task) {
                }

                @Override
                public void connectTrialStart(@NonNull DownloadTask task, @NonNull Map<String, List<String>> requestHeaderFields) {
                }

                @Override
                public void connectTrialEnd(@NonNull DownloadTask task, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
                }

                @Override
                public void downloadFromBeginning(@NonNull DownloadTask task, @NonNull BreakpointInfo info, @NonNull ResumeFailedCause cause) {
                }

                @Override
                public void downloadFromBreakpoint(@NonNull DownloadTask task, @NonNull BreakpointInfo info) {
                }

                @Override
                public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {
                }

                @Override
                public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
                }

                @Override
                public void fetchStart(@NonNull DownloadTask task, int blockIndex, long contentLength) {
                }

                @Override
                public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {
                }

                @Override
                public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {
                }

                @Override
                public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
                    // Only a COMPLETED end records the new version. For any other cause the stored
                    // version stays at the old value, so the next showPemInfo call with the same
                    // result tries the download again.
                    if (cause == EndCause.COMPLETED) {
                        PrefStore.INSTANCE.putInt("pem_version", resultBean.getCertificateVersion());
                    }
                }
            });
        }
    }


    /**
     * Starts a new load through the presenter; a newer certificate is acted on only when a result
     * reaches showPemInfo.
     */
    public void reloadCertificate() {
        presenter.loadCertificate();
    }
}
