/*
 * Downloads and unpacks zip animations ahead of time into the goods folder, skipping URLs that are
 * already ready or unpacked. It keeps its own per-URL map, 1 while a download runs and 2 after a
 * failure, and reports results to ZipAnimManager as shown or pending. A failure schedules one
 * retry on the main thread ten seconds later. That retry re-runs preload with force for every URL
 * still marked 2.
 */
package com.jalvetor.mutter.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ZipPreloader {
  private Map<String, Integer> downloadStates = new ConcurrentHashMap<>();
  private ZipDownloader downloader;
  private static ZipPreloader instance;
  private Handler handler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(@NonNull Message msg) {
      super.handleMessage(msg);
      // Any message reaching this handler triggers a retry; only scheduleRetry sends one.
      retryFailed();
    }
  };

  public static ZipPreloader getInstance() {
    if (instance == null) {
      instance = new ZipPreloader();
    }
    return instance;
  }

  public ZipPreloader() {
    downloader = new ZipDownloader();
  }

  /**
   * 预下载并解压zip，force 为 true 时即使本地已有解压目录也重新下载
   */
  public void preload(String zipUrl, boolean force) {
    if (downloadStates == null) {
      downloadStates = new ConcurrentHashMap<>();
    }
    // Only http or https URLs ending in .zip are handled; anything else, including null, is
    // ignored.
    if (zipUrl == null || !(zipUrl.startsWith("http:") || zipUrl.startsWith("https:")) || !zipUrl.endsWith(".zip")) {
      return;
    }
    //正在下载中，则不再下载
    if (downloadStates.containsKey(zipUrl)) {
      Integer state = downloadStates.get(zipUrl);
      if (state == 1) {
        return;
      }
    }

    if (ZipAnimManager.getInstance().isStateReady(zipUrl)){
      return;
    }

    //本地是否有同名文件夹
    String fileName = FileNameUtils.getFileName(zipUrl);
    // Checks for the unpacked folder, named up to the first dot, e.g. goods/anim for anim.zip.
    File file = new File(AppDirs.getGoodsDir() + "/" + fileName.substring(0,fileName.indexOf(".")));
    boolean isExistsLocalFile = file.exists();

    if (isExistsLocalFile && !force) {
      return;
    } else {
      // A leftover zip from an earlier attempt is deleted before downloading again.
      File zipFile = new File(AppDirs.getGoodsDir() + "/" + fileName);
      if (zipFile.exists()) {
        zipFile.delete();
      }
      // 开始下载
      if (downloader != null) {
        downloadStates.put(zipUrl, 1); // 1表示正在下载
        downloader.download(ZipAnimManager.STATE_CACHED,zipUrl, AppDirs.getGoodsDir(), new ZipDownloader.DownloadListener() {
          @Override
          public void onDownloading(int progress) {
          }

          @Override
          public void onDownloadSuccess() {
            // The entry is removed rather than updated, so a later preload for this URL relies on
            // ZipAnimManager's shown state or the unpacked folder to skip it.
            downloadStates.remove(zipUrl);
            String fileName = FileNameUtils.getFileName(zipUrl);
            // 下载和解压缩完成后，更新缓存状态. A failed unzip marks it pending, so prepareAnimation
            // downloads it again.
            if (ZipUtil.unzip(AppDirs.getGoodsDir() + "/" + fileName, AppDirs.getGoodsDir() + "/" + fileName.substring(0, fileName.indexOf(".")))) {
              ZipAnimManager.getInstance().markShown(zipUrl);
            } else {
              ZipAnimManager.getInstance().markPending(zipUrl);
            }
          }

          @Override
          public void onDownloadFailed(int code) {
            ZipAnimManager.getInstance().markPending(zipUrl);
            downloadStates.put(zipUrl, 2); // 2表示下载失败,可以尝试重新下载
            scheduleRetry();
          }

          @Override
          public void onDownloadCanceled() {
          }
        });
      }
    }
  }

  void scheduleRetry() {
    if (handler != null) {
      // Removing the pending message first means several failures in a row produce a single retry,
      // ten seconds after the latest one.
      handler.removeMessages(1111);
      handler.sendEmptyMessageDelayed(1111, 10 * 1000);
    }
  }

  public void retryFailed() {
    if (downloadStates == null) {
      return;
    }
    // ConcurrentHashMap iteration tolerates the puts that preload makes during the loop.
    for (Map.Entry<String, Integer> photoEntry : downloadStates.entrySet()) {
      if (photoEntry.getValue() == 2) {
        preload(photoEntry.getKey(), true);
      }
    }
  }
}
