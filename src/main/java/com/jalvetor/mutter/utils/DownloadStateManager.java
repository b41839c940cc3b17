/*
 * Downloads .svga files into the goods directory and retries failed ones on a timer. download
 * skips a URL that is already running here or that SvgaDownloadManager tracks, records state 1 for
 * it, and starts a FileDownloader transfer. On failure the URL is marked 2 here and queued in
 * SvgaDownloadManager, and retryFailed is scheduled on the main looper ten seconds later;
 * retryFailed reruns every failed URL with force. On success the URL is dropped from the map, a
 * history row keyed by file name is written, and SvgaDownloadManager marks the URL done; its
 * readiness checks read that history through queryDownloadHistory.
 */
package com.jalvetor.mutter.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jalvetor.mutter.common.bean.DownHistoryBean;
import com.jalvetor.mutter.storage.DatabaseManager;
import com.greendao.gen.DaoSession;
import com.greendao.gen.DownHistoryBeanDao;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.greendao.AbstractDao;

/**
 * 下载状态监测
 */

public class DownloadStateManager {

    private static DownloadStateManager instance;
    /**
     * Runs on the main looper. Every message it receives triggers retryFailed, and scheduleRetry
     * is the only sender here.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            //重试下载失败的任务
            DownloadStateManager.this.retryFailed();
        }
    };

    /**
     * State per URL: 1 while a download runs, 2 after a failure. A successful download removes the
     * entry.
     */
    private Map<String, Integer> downloadStates = new ConcurrentHashMap<>();//url 下载状态
    private FileDownloader downloader = new FileDownloader();//下载框架提供者


    /**
     * Created lazily without any locking.
     */
    public static DownloadStateManager getInstance() {
        if (instance == null) {
            instance = new DownloadStateManager();
        }
        return instance;
    }


    /**
     * @param url   要下载的链接
     * @param force 是否强制更新，不用校验已下载过的
     */
    public void download(final String url, final boolean force) {
        if (downloadStates == null) {
            downloadStates = new ConcurrentHashMap<>();
        }
        // Only http or https URLs ending in .svga are handled. Anything else, including null,
        // returns without any effect.
        if (url != null && (url.startsWith("http:") || url.startsWith("https:")) && url.endsWith(".svga")) {
            // 正在下载中
            if (downloadStates.containsKey(url) && downloadStates.get(url).intValue() == 1) {
                return;
            }
            // A URL that SvgaDownloadManager reports as pending, downloading or done is left to
            // that manager.
            if (SvgaDownloadManager.getInstance().isTracked(url)) {
                return;
            }
            String name = FileNameUtils.getFileName(url);
            // A download starts when the file is missing or force is set. An existing file is
            // deleted first so that a fresh copy replaces it. If force is off and the file exists,
            // nothing happens.
            if (!new File(AppDirs.getGoodsDir() + "/" + name).exists() || force) {
                File file = new File(AppDirs.getGoodsDir() + "/" + name);
                if (file.exists()) {
                    file.delete();
                }
                if (downloader != null) {
                    // The URL is marked as running before the transfer starts, so a second call
                    // for the same URL returns early.
                    downloadStates.put(url, 1);
                    downloader.downloadFile(11, url, AppDirs.getGoodsDir(), new FileDownloader.DownloadCallback() {
                        @Override
                        public void onDownloadFailed(int code) {
                            // The URL is queued in SvgaDownloadManager, and isTracked treats
                            // queued as untracked. The later forced retry is therefore not blocked
                            // by that check.
                            SvgaDownloadManager.getInstance().markQueued(url);
                            DownloadStateManager.this.downloadStates.put(url, 2);
                            DownloadStateManager.this.scheduleRetry();
                        }

                        @Override
                        public void onDownloadSuccess() {
                            try {
                                // After this removal, later calls for the URL depend on the file
                                // on disk rather than on this map.
                                DownloadStateManager.this.downloadStates.remove(url);
                                String name = FileNameUtils.getFileName(url);
                                DownHistoryBean downHistoryBean = new DownHistoryBean(name, "");
                                AbstractDao dao = DatabaseManager.getInstance().getDaoSession().getDownHistoryBeanDao();
                                // Deleting by name before inserting keeps a single history row per
                                // file name.
                                dao.deleteByKey(name);
                                dao.insert(downHistoryBean);
                                SvgaDownloadManager.getInstance().markDone(url);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAlreadyDownloaded() {
                        }

                        @Override
                        public void onDownloading(int percent) {
                        }
                    });
                }
            }
        }
    }

    /**
     * 10秒之后再重试
     */
    void scheduleRetry() {
        // Pending retry messages are removed first. Several failures within the window therefore
        // lead to a single retry pass, ten seconds after the latest failure.
        if (handler != null) {
            handler.removeMessages(1111);
            handler.sendEmptyMessageDelayed(1111, 10 * 1000);
        }
    }


    /**
     * 查询数据下载历史
     *
     * @param name svga文件名
     * @return 下载历史
     */
    public DownHistoryBean queryDownloadHistory(String name) {
        // A null or empty name returns null without touching the database. A missing row, or any
        // exception during the query, such as unique finding more than one match, also returns
        // null.
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        DaoSession daoSession = null;
        try {
            daoSession = DatabaseManager.getInstance()
                    .getDaoSession();
            DownHistoryBean downHistoryBean =
                    daoSession.queryBuilder(DownHistoryBean.class)
                            .where(DownHistoryBeanDao.Properties.Name.eq(name))
                            .unique();
            return downHistoryBean;
        } catch (Exception e) {
            return null;
        } finally {
            // Clearing in finally empties the session's cached entities after every query, whether
            // the query succeeded or failed.
            if (daoSession != null) {
                daoSession.clear();
            }
        }
    }

    public void retryFailed() {
        if (downloadStates == null) return;
        try {
            // Entries can be read from the ConcurrentHashMap while download rewrites them. Each
            // failed URL is retried with force, so its old file is deleted and its state goes back
            // to 1.
            for (Map.Entry<String, Integer> entry : downloadStates.entrySet()) {
                // 下载失败
                if (entry.getValue() == 2) {
                    download(entry.getKey(), true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
