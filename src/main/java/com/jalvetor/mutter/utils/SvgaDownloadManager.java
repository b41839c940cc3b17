/*
 * Tracks a download state per URL for goods animations in .svga or .mp4 format and starts
 * downloads into the goods directory when an animation is not ready. isGoodsAnimationReady and
 * isAnimationReady decide whether an animation can play now. They use the state map or, for an
 * untracked URL, a history row plus the file on disk, and start a download otherwise. download
 * reports completion through EventBus events that carry the goods id and position, and records
 * done or failed in the map. DownloadStateManager reads the map through isTracked and writes it
 * through markQueued and markDone.
 */
package com.jalvetor.mutter.utils;

import android.text.TextUtils;

import com.jalvetor.mutter.common.bean.DownHistoryBean;
import com.jalvetor.mutter.common.bean.GoodsItemBean;
import com.jalvetor.mutter.storage.DatabaseManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.goods.GoodsResourceManager;
import com.jalvetor.mutter.ui.room.event.DownMp4EndEvent;
import com.jalvetor.mutter.ui.room.event.DownSvgaEndEvent;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.greendao.AbstractDao;

import org.greenrobot.eventbus.EventBus;

/**
 * 对svga和mp4进行下载，并更新下载状态
 */

public class SvgaDownloadManager {


    /**
     * 单例模式
     */
    private static volatile SvgaDownloadManager instance;
    /**
     * Double-checked locking on the volatile field yields a single instance across threads.
     */
    public static SvgaDownloadManager getInstance() {
        if (instance == null) {
            synchronized (SvgaDownloadManager.class) {
                if (instance == null) {
                    instance = new SvgaDownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 每个Url对应的下载状态
     */
    public static int STATE_PENDING = 11;
    /**
     * This class never writes pending or downloading itself; those states can enter the map only
     * through setState. The states this class does write are queued, failed and done.
     */
    public static int STATE_DOWNLOADING = 12;
    public static int STATE_QUEUED = 2;
    public static int STATE_FAILED = 22;
    public static int STATE_DONE = 3;

    //处理下载状态 并在后续进行更新跟踪
    private Map <String, Integer> stateMap = new ConcurrentHashMap <>();


    /**
     * Any existing file with the same name is deleted before the transfer starts. The state map
     * stays unchanged until a callback runs. goodsId and position are used only in the posted
     * events.
     */
    public void download(final String url, final int goodsId, final int position) {

        //先检测下载目录中是否有当前文件，有则删除；再进行下载；
        String name = FileNameUtils.getFileName(url);
        String path = AppDirs.getGoodsDir() + "/" + name;
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }

        new FileDownloader().downloadFile(12, url, AppDirs.getGoodsDir(), new FileDownloader.DownloadCallback() {

            @Override
            public void onDownloadSuccess() {
                try {
                    String name = FileNameUtils.getFileName(url);
                    DownHistoryBean downHistoryBean = new DownHistoryBean(name, "");
                    AbstractDao dao = DatabaseManager.getInstance().getDaoSession().getDownHistoryBeanDao();
                    dao.deleteByKey(name);
                    // On success the order is: write a history row keyed by file name, mark the
                    // URL done, then post an .svga or .mp4 end event. A URL with any other ending
                    // gets no event.
                    dao.insert(downHistoryBean);
                    //变更下载状态为DONE
                    SvgaDownloadManager.getInstance().markDone(url);
                    if (!TextUtils.isEmpty(url)) {
                        if(url.endsWith(".svga")) {
                            EventBus.getDefault().post(new DownSvgaEndEvent(goodsId,position));
                        }else if(url.endsWith(".mp4")) {
                            EventBus.getDefault().post(new DownMp4EndEvent(goodsId, position, url));
                        }
                    }
                } catch (Exception e) {
                    // If the database work throws, an .svga URL still gets its end event. The URL
                    // is not marked done, and an .mp4 gets no event on this path.
                    e.printStackTrace();
                    if (!TextUtils.isEmpty(url)) {
                        if(url.endsWith(".svga")) {
                            EventBus.getDefault().post(new DownSvgaEndEvent(goodsId,position));
                        }
                    }
                }
            }

            @Override
            public void onDownloadFailed(int code) {
                // The failed state makes the next readiness check queue the URL, and the check
                // after that downloads it again. Only .svga URLs post an end event here.
                markFailed(url);
                if (!TextUtils.isEmpty(url)) {if(url.endsWith(".svga")) {
                    EventBus.getDefault().post(new DownSvgaEndEvent(goodsId,position));
                }}

            }

            @Override
            public void onDownloading(int percent) {
                //下载进度回调
            }

            @Override
            public void onAlreadyDownloaded() {
                //文件已经下载过，直接显示成功。
                if (!TextUtils.isEmpty(url)) {if(url.endsWith(".svga")){
                    EventBus.getDefault().post(new DownSvgaEndEvent(goodsId,position));
                }}
            }
        });
    }

    /**
     * No branch in the readiness checks matches the queued state, so a queued URL falls through to
     * a new download. isTracked also treats it as untracked.
     */
    public void markQueued(String url){
        if(stateMap==null) {
            stateMap = new ConcurrentHashMap <>();
        }
        stateMap.put(url, STATE_QUEUED);
    }
    public void markFailed(String url){
        if(stateMap==null) {
            stateMap = new ConcurrentHashMap <>();
        }
        stateMap.put(url, STATE_FAILED);
    }

    /**
     * Returns true when the goods item is unknown or has no animation. It also returns true when
     * the animation is neither .svga nor .mp4.
     */
    public boolean isGoodsAnimationReady(int id,int position) {

        GoodsItemBean goodsItem = GoodsResourceManager.getInstance().findGoodsById(String.valueOf(id));
        if(goodsItem==null) return true;

        if(TextUtils.isEmpty(goodsItem.animation) || (!goodsItem.animation.endsWith(".svga")&&!goodsItem.animation.endsWith(".mp4"))) {
            return true;
        }
        // The resolved URL is the map key. The history and file checks use the name taken from the
        // raw animation value.
        String url = UrlUtils.resolveImageUrl(goodsItem.animation);
        if(stateMap==null) {
            stateMap = new ConcurrentHashMap <>();
        }
        // For a tracked URL, pending or done means ready, and downloading means not ready with
        // nothing started. Failed is switched to queued and reported ready this one time. Example:
        // failed returns true, then the next call sees queued, falls through, starts a download
        // and returns false.
        if(stateMap.containsKey(url)){
            int state = stateMap.get(url);
            if(state == STATE_PENDING||state == STATE_DONE) return true;
            else if (state == STATE_DOWNLOADING) return false;//blocked , do nothing
            else if(state == STATE_FAILED) {
                //重试
                markQueued(url);
                return true;
            }
            //进入队列
        }else{
            //检查下载历史和下载目录中是否都有当前文件
            String name = FileNameUtils.getFileName(goodsItem.animation);
            DownHistoryBean bean = DownloadStateManager.getInstance().queryDownloadHistory(name);
            File file = new File(AppDirs.getGoodsDir(), name);
            // For an untracked URL, the animation is ready only if both the history row and the
            // file exist. If either is missing, a download starts.
            if(file.exists() && bean != null){
                //play directly
                return true;
            }

        }
        //提交下载队列中
        download(url, id, position);
        // False means a download was just started. The map does not change until the download's
        // callback runs, so each call made before then starts another download.
        return false;
    }

    /**
     * Makes the same decision as isGoodsAnimationReady, but for a raw animation path with no goods
     * lookup. Its download posts events with goods id 0 and position 0.
     */
    public boolean isAnimationReady(String animation) {

        if(TextUtils.isEmpty(animation) || (!animation.endsWith(".svga")&&!animation.endsWith(".mp4"))) {
            return true;
        }
        String url = UrlUtils.resolveImageUrl(animation);
        if(stateMap==null) {
            stateMap = new ConcurrentHashMap <>();
        }
        if(stateMap.containsKey(url)){
            int state = stateMap.get(url);
            if(state == STATE_PENDING||state == STATE_DONE) return true;
            else if (state == STATE_DOWNLOADING) return false;//blocked , do nothing
            else if(state == STATE_FAILED) {
                //重试
                markQueued(url);
                return true;
            }
            //进入队列
        }else{
            //检查下载历史和下载目录中是否都有当前文件
            String name = FileNameUtils.getFileName(animation);
            DownHistoryBean bean = DownloadStateManager.getInstance().queryDownloadHistory(name);
            File file = new File(AppDirs.getGoodsDir(), name);
            if(file.exists() && bean != null){
                //play directly
                return true;
            }

        }
        //提交下载队列中
        download(url, 0, 0);
        return false;
    }


    /**
     * True only for pending, downloading or done. Queued, failed and unknown URLs count as
     * untracked, which lets DownloadStateManager start them.
     */
    public boolean isTracked(String url){
        if(stateMap==null) {
            stateMap = new ConcurrentHashMap <>();
        }
        if(stateMap.containsKey(url)){
           int state = stateMap.get(url);
            return state == STATE_PENDING||state == STATE_DOWNLOADING||state == STATE_DONE;
        }
        return false;
    }

    /**
     * Writes any state value without checking it.
     */
    public void setState(String url,int state){
        if(stateMap==null) {
            stateMap = new ConcurrentHashMap <>();
        }
        stateMap.put(url,state);
    }

    /**
     * Called after a successful download by either manager. Later readiness checks for the URL
     * then return true without touching the disk.
     */
    public void markDone(String url){
        if(stateMap==null) {
            stateMap = new ConcurrentHashMap <>();
        }
        stateMap.put(url, STATE_DONE);
    }

}
