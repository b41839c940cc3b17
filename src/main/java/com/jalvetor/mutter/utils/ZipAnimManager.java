/*
 * Decides whether a goods item's zip animation can be played now; if not, it downloads the zip,
 * unpacks it into the goods folder and later announces completion. State is kept per full zip URL
 * in a concurrent map that ZipPreloader also uses through markShown, markPending and isStateReady.
 * prepareAnimation returns true when the caller can go ahead and false when it should wait. In the
 * false case downloadZip runs, and on success, failure or cancel postDownloadEvent sends an
 * EventBus event chosen by the type code and carrying the goods id.
 */
package com.jalvetor.mutter.utils;

import android.text.TextUtils;

import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.common.bean.GoodsItemBean;
import com.jalvetor.mutter.goods.GoodsResourceManager;
import com.jalvetor.mutter.ui.room.event.DownZipContractAnimEvent;
import com.jalvetor.mutter.ui.room.event.DownZipContractMicDisplayEvent;
import com.jalvetor.mutter.ui.room.event.DownZipContractMicUpAnimEvent;
import com.jalvetor.mutter.ui.room.event.DownZipDmEvent;
import com.jalvetor.mutter.ui.room.event.DownZipJoinEndEvent;
import com.jalvetor.mutter.ui.room.event.DownZipKeepsakeEvent;
import com.jalvetor.mutter.ui.room.event.DownZipOmiaiEndAnimEvent;
import com.jalvetor.mutter.ui.room.event.DownZipRingEvent;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

public class ZipAnimManager {
  /**
   * State codes stored per URL in downloadStates; ZipPreloader keeps its own codes 1 and 2 in a
   * separate map.
   */
  public static int STATE_PENDING = 2; //等待中
  public static int STATE_FAILED = 22; //下载失败
  public static int STATE_DOWNLOADING = 12; //下载中
  public static int STATE_CACHED = 11; //下载完成
  public static int STATE_SHOWN = 3; //下载并解压完成


  /**
   * Type codes select which event postDownloadEvent sends once a download ends; any other code
   * posts nothing.
   */
  public static int JOIN_END_TYPE = 1000;
  public static int CONTRACT_ANIM_TYPE = 1001;
  public static int CONTRACT_MIC_UP_ANIM_TYPE = 1002;
  public static int OMIAI_END_ANIM_TYPE = 1003;
  public static int RING_TYPE = 1004;
  public static int DM_TYPE = 1005;
  public static int KEEPSAKE_TYPE = 1006;
  public static int CONTRACT_MIC_DISPLAY_TYPE = 1007;


  private static volatile ZipAnimManager instance;
  private Map<String, Integer> downloadStates = new ConcurrentHashMap<>();

  /**
   * Double-checked locking on the volatile field gives concurrent callers one shared instance.
   */
  public static ZipAnimManager getInstance() {
    if (instance == null) {
      synchronized (ZipAnimManager.class) {
        if (instance == null) {
          instance = new ZipAnimManager();
        }
      }
    }
    return instance;
  }

  private ZipAnimManager() {
  }



  /**
   * Starts the download without writing a state first. Each ending callback (success, failure,
   * cancel) posts the type's event, so a caller that got false hears back once the download ends.
   */
  private void downloadZip(String zipUrl, int goodsId, int type) {
    ZipDownloader zipDownloader = new ZipDownloader();
    zipDownloader.download(STATE_DOWNLOADING, zipUrl, AppDirs.getGoodsDir(), new ZipDownloader.DownloadListener() {
      @Override
      public void onDownloading(int progress) {

      }

      @Override
      public void onDownloadSuccess() {
        try {
          // The URL is marked shown before unzipping; if the unzip below fails or throws, it is
          // marked failed instead.
          ZipAnimManager.getInstance().markShown(zipUrl);
          String fileName = FileNameUtils.getFileName(zipUrl);
          // The folder name is the file name up to its first dot, e.g. anim.zip unpacks into
          // goods/anim and a.b.zip into goods/a; a name with no dot makes substring throw, and the
          // catch turns that into failed.
          if (!ZipUtil.unzip(AppDirs.getGoodsDir() + "/" + fileName, AppDirs.getGoodsDir() + "/" + fileName.substring(0, fileName.indexOf(".")))) {
            markFailed(zipUrl);
          }
          postDownloadEvent(goodsId, type);
        } catch (Exception e) {
          e.printStackTrace();
          markFailed(zipUrl);
          postDownloadEvent(goodsId, type);
        }
      }

      @Override
      public void onDownloadFailed(int code) {
        markFailed(zipUrl);
        postDownloadEvent(goodsId, type);
      }

      @Override
      public void onDownloadCanceled() {
        // Cancellation leaves the stored state as it was; the event still lets a waiting caller
        // try again.
        postDownloadEvent(goodsId, type);
      }
    });
  }

  private void postDownloadEvent(int goodsId, int type) {
    if (type == ZipAnimManager.JOIN_END_TYPE) {
      EventBus.getDefault().post(new DownZipJoinEndEvent(goodsId));
    } else if (type == ZipAnimManager.CONTRACT_ANIM_TYPE) {
      EventBus.getDefault().post(new DownZipContractAnimEvent(goodsId));
    } else if (type == ZipAnimManager.CONTRACT_MIC_UP_ANIM_TYPE) {
      EventBus.getDefault().post(new DownZipContractMicUpAnimEvent(goodsId));
    } else if (type == ZipAnimManager.OMIAI_END_ANIM_TYPE) {
      EventBus.getDefault().post(new DownZipOmiaiEndAnimEvent(goodsId));
    } else if (type == ZipAnimManager.RING_TYPE) {
      EventBus.getDefault().post(new DownZipRingEvent(goodsId));
    } else if (type == ZipAnimManager.DM_TYPE) {
      EventBus.getDefault().post(new DownZipDmEvent(goodsId));
    } else if (type == ZipAnimManager.KEEPSAKE_TYPE) {
      EventBus.getDefault().post(new DownZipKeepsakeEvent(goodsId));
    } else if (type == ZipAnimManager.CONTRACT_MIC_DISPLAY_TYPE) {
      EventBus.getDefault().post(new DownZipContractMicDisplayEvent(goodsId));
    }
  }

  public void markPending(String zipUrl) {
    if (downloadStates == null) {
      downloadStates = new ConcurrentHashMap<>();
    }
    downloadStates.put(zipUrl, STATE_PENDING);
  }

  public void markFailed(String zipUrl) {
    if (downloadStates == null) {
      downloadStates = new ConcurrentHashMap<>();
    }
    downloadStates.put(zipUrl, STATE_FAILED);
  }

  public void markShown(String zipUrl) {
    if (downloadStates == null) {
      downloadStates = new ConcurrentHashMap<>();
    }
    downloadStates.put(zipUrl, STATE_SHOWN);
  }

  /**
   * 返回 true 表示动画可直接使用；返回 false 表示需等待下载结束后发出的事件
   */
  public boolean prepareAnimation(int goodsId, int type) {
    GoodsItemBean bean = GoodsResourceManager.getInstance().findGoodsById(String.valueOf(goodsId));
    // Goods that are unknown, have no animation or whose animation is not a zip need no download,
    // so true lets the caller continue at once.
    if (bean == null) {
      return true;
    }

    if (TextUtils.isEmpty(bean.animation)) {
      return true;
    }

    //应该是个zip
    if (!bean.animation.endsWith(".zip")) {
      return true;
    }

    //拿到zip的全url
    String zipUrl = UrlUtils.resolveImageUrl(bean.animation);

    if (downloadStates == null) {
      downloadStates = new ConcurrentHashMap<>();
    }
    //是否从没下载过
    if (!downloadStates.containsKey(zipUrl)) {
      //拿到zip的文件名字
      String fileName = FileNameUtils.getFileName(bean.animation);
      //本地是否有同名文件
      boolean isExistDbHistoryBean = DownloadStateManager.getInstance().queryDownloadHistory(fileName) != null;
      // This checks for the zip file itself, not the unpacked folder. Both it and a
      // download-history record must exist to skip the download.
      File folderFile = new File(AppDirs.getGoodsDir(), fileName);
      boolean isExistsLocalFile = folderFile.exists();
      if (isExistsLocalFile && isExistDbHistoryBean) {
        return true;
      } else {
        downloadZip(zipUrl, goodsId, type);
        return false;
      }
    } else {
      Integer state = downloadStates.get(zipUrl);

      if (state == STATE_CACHED || state == STATE_SHOWN) {
        return true;
      }

      //正在下，不需要再下，等下就行
      if (state == STATE_DOWNLOADING) {
        return false;
      }

      //前面下失败了，先等待不急着额外请求。
      if (state == STATE_FAILED) {
        // A failed URL is reset to pending and true is returned so this call does not wait; the
        // next call for the same URL reaches the final branch and downloads again.
        markPending(zipUrl);
        return true;
      }

      // Pending, or any other code written through setState, starts a new download.
      downloadZip(zipUrl, goodsId, type);
      return false;
    }
  }

  /**
   * Downloading counts as ready here, so ZipPreloader does not start a second download while one
   * from this class runs; pending, failed and unknown URLs return false.
   */
  public boolean isStateReady(String zipUrl) {
    if (downloadStates == null) {
      downloadStates = new ConcurrentHashMap<>();
    }
    //是否从没下载过
    if (!downloadStates.containsKey(zipUrl)) {
      return false;
    } else {
      Integer state = downloadStates.get(zipUrl);

      if (state == STATE_CACHED || state == STATE_DOWNLOADING || state == STATE_SHOWN) {
        return true;
      }

    }
    return false;
  }

  public void setState(String zipUrl, int state) {
    if (downloadStates == null) {
      downloadStates = new ConcurrentHashMap<>();
    }
    downloadStates.put(zipUrl, state);
  }

}
