package com.jalvetor.mutter.utils;

import com.jalvetor.mutter.base.app.NanApplication;

/**
 * Downloads an animation zip into a folder (file name from {@link FileNameUtils}) through
 * {@link DownloadManager2}; a cancelled request is reported as cancelled, not as failed.
 */
public class ZipDownloader {

    public interface DownloadListener {
        void onDownloading(int progress);

        void onDownloadSuccess();

        void onDownloadFailed(int code);

        void onDownloadCanceled();
    }

    /** Error code DownloadManager2 reports for a cancelled request. */
    private static final int CODE_CANCELED = 1;

    /**
     * @param state the caller's state of this address while it downloads (ZipAnimManager's
     *              STATE_*); the download itself is the same for every state
     */
    public void download(int state, String url, String dir, DownloadListener listener) {
        DownloadManager2.getInstance().downloadFile(NanApplication.appContext, url, dir, new DownloadManager2.DownloadCallback() {
            @Override
            public void onDownloadFailed(int errorCode) {
                if (errorCode == CODE_CANCELED) {
                    listener.onDownloadCanceled();
                } else {
                    listener.onDownloadFailed(errorCode);
                }
            }

            @Override
            public void onDownloading(int progress) {
                listener.onDownloading(progress);
            }

            @Override
            public void onDownloadSuccess() {
                listener.onDownloadSuccess();
            }
        });
    }
}
