/*
 * Wraps OkDownload to queue single-file downloads and to run batches of tasks in parallel.
 * getInstance lazily creates the shared manager. On every call it also builds an OkDownload
 * instance whose OkHttp connection factory retries on connection failure, and tries to install
 * that instance as OkDownload's singleton. enqueue builds a task for an http or https URL and
 * remembers it as currentTask, which cancelCurrent can later cancel and delete. Only the latest
 * task from enqueue is tracked; tasks started through startParallel are not.
 */
package com.jalvetor.mutter.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvetor.mutter.base.app.NanApplication;
import com.liulishuo.okdownload.DownloadContext;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.Util;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.connection.DownloadOkHttp3Connection;
import com.liulishuo.okdownload.core.listener.DownloadListener2;

import java.io.File;
import java.util.List;

public class DownloadManager {

    /**
     * Created lazily in getInstance without any locking.
     */
    private static DownloadManager instance;
    /**
     * The last task created by enqueue. Each enqueue replaces it, and cancelCurrent clears it.
     */
    private DownloadTask currentTask;

    /**
     * The file name comes from the URL through FileNameUtils. force is passed on as
     * passIfAlreadyCompleted.
     */
    private void enqueueUrl(String url, File dirPath, boolean force, DownloadListener listener) {
        enqueue(url, dirPath, FileNameUtils.getFileName(url), force, listener);
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        // This setup runs on every getInstance call, not only the first one. Any exception while
        // building or installing the OkDownload instance is swallowed, so the manager is still
        // returned.
        try {
            OkDownload.Builder builder = new OkDownload.Builder(NanApplication.appContext);
            DownloadOkHttp3Connection.Factory factory = new DownloadOkHttp3Connection.Factory();

            // 使用系统默认的证书与主机名校验
            factory.setBuilder(new okhttp3.OkHttpClient.Builder().retryOnConnectionFailure(true));

            builder.connectionFactory(factory);
            OkDownload.setSingletonInstance(builder.build());
        } catch (Exception e) {
            // 忽略初始化异常
        }

        Util.enableConsoleLog();
        return instance;
    }


    /**
     * 并行下载多个
     *
     * @param tasks    任务
     */
    public void startParallel(List<DownloadTask> tasks, DownloadListener listener) {
        DownloadContext.QueueSet queueSet = new DownloadContext.QueueSet();
        // Progress callbacks for tasks in this batch arrive at most once every 200 ms.
        queueSet.setMinIntervalMillisCallbackProcess(200);
        DownloadContext.Builder builder = queueSet.commit();
        for (DownloadTask task : tasks) {
            builder.bindSetTask(task);
        }
        DownloadContext downloadContext = builder.build();
        // All the tasks are bound into one DownloadContext and started together with the same
        // listener. None of them becomes currentTask, so cancelCurrent cannot reach them.
        downloadContext.startOnParallel(listener);
    }

    /**
     * 取消当前下载任务并删除其文件
     */
    public void cancelCurrent() {
        if (currentTask != null) {
            // The listener is swapped before cancelling, so any end callback after the cancel
            // deletes the task's file instead of reaching the caller's original listener.
            currentTask.replaceListener(new DownloadListener2() {
                @Override
                public void taskStart(@NonNull DownloadTask task) {

                }

                @Override
                public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
                    if (task != null && task.getFile() != null) {
                        FileUtils.deleteRecursively(task.getFile());
                    }
                }
            });
            currentTask.cancel();
            // The file is also deleted here directly, without waiting for the end callback.
            if (currentTask.getFile() != null) {
                FileUtils.deleteRecursively(currentTask.getFile());
            }
            currentTask = null;
        }
    }

    /**
     * 创建下载任务
     *
     * @param url                 文件下载路径
     * @param dirPath             文件存储路径
     * @param passIfAlreadyCompleted 文件是否已经下载过，是否需要重新下载
     * @param listener            回调
     */
    public void enqueue(String url, File dirPath, String fileName, boolean passIfAlreadyCompleted,
                        DownloadListener listener) {

        // An empty URL, or one that does not start with http: or https:, returns silently. No task
        // is created, currentTask keeps its previous value and the listener is never called.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            return;
        }
        // Replacing currentTask does not stop an earlier task, but cancelCurrent can no longer
        // reach that task.
        currentTask = new DownloadTask.Builder(url, dirPath)
                .setFilename(fileName)
                .setMinIntervalMillisCallbackProcess(200)//最小回调间隔
                .setPassIfAlreadyCompleted(passIfAlreadyCompleted)
                .build();

        currentTask.enqueue(listener);

    }

    /**
     * @param path 下载链接
     * @param localPath 本地存放路径
     */
    public void enqueueToPath(String path, String localPath, boolean force, DownloadListener listener) {
        // localPath is used as the target directory, and the file name is taken from the URL.
        enqueueUrl(path, new File(localPath), force, listener);
    }

}
