/*
 * Fetches goods and related static data by numeric type through a StaticResourcePresenter, reads
 * the stored results back from the greenDAO database, and keeps the goods' animation files on
 * disk. Requests go out through refreshType and its variants. The presenter holds this instance as
 * its VoiceStateView. onVoiceChanged queues a type for a timed retry, and setVoiceMuted clears the
 * type and acts on it. A refresh cycle started by startRefreshCycle waits for both type 108 and
 * type 109 before posting RefreshGoodsEvent. As a DownloadListener2 it also tracks okdownload
 * tasks, unzipping finished archives and restarting failed ones after a delay.
 */
package com.jalvetor.mutter.goods;

import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.storage.DatabaseManager;
import com.jalvetor.mutter.callback.PositionCallback;
import com.jalvetor.mutter.callback.VoiceStateView;
import com.jalvetor.mutter.presenter2.StaticResourcePresenter;
import com.jalvetor.mutter.common.bean.BannerItemBean;
import com.jalvetor.mutter.common.bean.GoodsGiftItemBean;
import com.jalvetor.mutter.common.bean.GoodsItemBean;
import com.jalvetor.mutter.common.bean.HouseTypeTagItemBean;
import com.jalvetor.mutter.common.bean.InvestListItemBean;
import com.jalvetor.mutter.common.bean.OverallItemBean;
import com.jalvetor.mutter.common.bean.SplashPageItemBean;
import com.jalvetor.mutter.common.bean.UserPolicyItemBean;
import com.jalvetor.mutter.common.bean.VersionInfoItem;
import com.jalvetor.mutter.common.event.RefreshGoodsEvent;
import com.jalvetor.mutter.manager.NoticeManager;
import com.jalvetor.mutter.manager.PresentCache;
import com.jalvetor.mutter.manager.PresentManager;
import com.jalvetor.mutter.ui.home.event.ShopNewTipEvent;
import com.jalvetor.mutter.utils.AppDirs;
import com.jalvetor.mutter.utils.DownloadManager;
import com.jalvetor.mutter.utils.DownloadStateManager;
import com.jalvetor.mutter.utils.FileNameUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.mutter.utils.SvgaDownloadManager;
import com.jalvetor.mutter.utils.ZipPreloader;
import com.jalvetor.mutter.utils.ZipUtil;
import com.greendao.gen.DaoSession;
import com.greendao.gen.GoodsItemBeanDao;
import com.greendao.gen.HouseTypeTagItemBeanDao;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener2;

import io.reactivex.disposables.Disposable;
import io.reactivex.Single;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 用于更新商品资源(ZIP)
 */
public class GoodsResourceManager extends DownloadListener2 implements VoiceStateView {

	/**
	 * Created lazily on the main looper by scheduleRefresh and then reused, so
	 * removeCallbacksAndMessages can cancel a refresh that is still pending.
	 */
	private Handler handler;
	private PositionCallback goodsRequester;
	/**
	 * Holds types that were queued for retry and not yet answered through setVoiceMuted; the
	 * contains check in onVoiceChanged keeps each type in the list at most once.
	 */
	private List<Integer> pendingTypes = new ArrayList<>();

	/**
	 * startRefreshCycle sets both flags. The first type 109 result clears goodsLoading and the
	 * first type 108 result clears downloadsPending. finishedCount counts those clears, and a
	 * count of 2 means both halves of the cycle are done.
	 */
	private boolean goodsLoading;
	private boolean downloadsPending;
	private int finishedCount;

	/**
	 * Holds failed tasks waiting to be restarted, at most one per URL. taskEnd removes tasks that
	 * complete.
	 */
	private List<DownloadTask> downloadTasks = new ArrayList<>();

	private Disposable refreshTimer;

	/**
	 * Records when the last debounced refresh started; scheduleRefresh reads it to choose a 1 s or
	 * 5 s delay.
	 */
	private long lastRefreshTime;

	/**
	 * Multiplies the 10 s retry delay. It starts at 1, grows by one on each retry pass and is
	 * capped at 30, so the delay goes 10 s, 20 s, 30 s and so on, up to 300 s.
	 */
	private int retryDelayFactor = 1;
	private Disposable retryTimer;

	/**
	 * Loops by index and re-checks the bounds inside the loop. If refreshType changes pendingTypes
	 * mid-loop, this avoids a ConcurrentModificationException or IndexOutOfBoundsException, and an
	 * exception for one type does not stop the others.
	 */
	private void retryPendingTypes() {
		retryDelayFactor++;
		if (retryDelayFactor > 30) {
			retryDelayFactor = 30;
		}
		for (int i = 0; i < pendingTypes.size(); i++) {
			try {
				if (i < pendingTypes.size()) {
					Integer type = pendingTypes.get(i);
					if (type != null) {
						refreshType(type);
					}
				}
			} catch (Exception ignored) {
			}
		}
	}

	private void onRetryTimerTick(Long t) throws Exception {
		retryPendingTypes();
	}

	private void onRefreshTimerTick(Long t) throws Exception {
		startDownloadQueue();
	}

	public static GoodsResourceManager getInstance() {
		return INSTANCE;
	}

	private GoodsResourceManager() {
		goodsRequester = new StaticResourcePresenter(this);
	}

	/**
	 * Created when the class loads. Instance field initializers run before the constructor body,
	 * so pendingTypes and downloadTasks already exist when the presenter is built.
	 */
	private static final GoodsResourceManager INSTANCE = new GoodsResourceManager();

	/* 检查静态资源 */
	private void checkStaticResources() {
		// Skips items with forbidState 1 and animations that are empty or end in neither .svga nor
		// .zip. If the file is already in the goods directory, a zip is preloaded with false, and
		// an svga is downloaded again only when DownloadStateManager has no history for its name;
		// otherwise the svga is marked done. A missing file goes to downloadResource.
		List<GoodsItemBean> data = getGoodsList();
		if (data == null || data.size() == 0) {
			return;
		}
		for (GoodsItemBean goodsItemBean : data) {
			if (goodsItemBean.forbidState == 1) {
				continue;
			}
			if (TextUtils.isEmpty(goodsItemBean.animation) || (!goodsItemBean.animation.endsWith(".svga") && !goodsItemBean.animation.endsWith(".zip"))) {
				continue;
			}
			File file = new File(AppDirs.getGoodsDir() + "/" + FileNameUtils.getFileName(goodsItemBean.animation));
			if (file.exists()) {
				LogUtils.v("StaticResourceManager__", "Goods资源已经存在:" + goodsItemBean.animation);

                if (!TextUtils.isEmpty(goodsItemBean.animation) && goodsItemBean.animation.endsWith(".zip")) {
                    ZipPreloader.getInstance().preload(UrlUtils.resolveImageUrl(goodsItemBean.animation), false);
                    continue;
                }

                String name = FileNameUtils.getFileName(goodsItemBean.animation);
				if (DownloadStateManager.getInstance().queryDownloadHistory(name) == null) {
					DownloadStateManager.getInstance().download(UrlUtils.resolveImageUrl(goodsItemBean.animation), true);
				}else {
					SvgaDownloadManager.getInstance().markDone(UrlUtils.resolveImageUrl(goodsItemBean.animation));
				}
			} else {
				downloadResource(goodsItemBean.animation);
			}

		}
	}

	/**
	 * Restarts every queued failed task in parallel with this instance as the listener, so each
	 * task's outcome comes back through taskEnd.
	 */
	private void startDownloadQueue() {
		DownloadManager.getInstance().startParallel(downloadTasks, this);
	}

	/**
	 * Queues the type and restarts the retry timer, so several calls in a row produce a single
	 * retry pass after the last call. For example, with retryDelayFactor at 3 the pass runs 30000
	 * ms later.
	 */
	@Override
	public void onVoiceChanged(int type) {
		if (!pendingTypes.contains(type)) {
			pendingTypes.add(type);
		}
		if (retryTimer != null && !retryTimer.isDisposed()) {
			retryTimer.dispose();
		}
		retryTimer = Single.timer(retryDelayFactor * 10000, TimeUnit.MILLISECONDS).subscribe(this::onRetryTimerTick);
	}

	public List<GoodsItemBean> getType7Goods() {
		return DatabaseManager.getInstance().getDaoSession()
				.queryBuilder(GoodsItemBean.class)
				.where(GoodsItemBeanDao.Properties.Type.eq(7))
				.list();
	}

	/**
	 * Requests a fixed list of types one after another, and reloads the silver recharge config
	 * between 103 and 104. Types 102 and 109 are not in this list; they are requested through
	 * refreshType102 and startRefreshCycle.
	 */
	public void refreshAllGoodsTypes() {
		goodsRequester.onPositionChanged(106);

		goodsRequester.onPositionChanged(107);

		goodsRequester.onPositionChanged(100);

		goodsRequester.onPositionChanged(103);
		SilverPaymentManager.Companion.getInstanceLazy().loadSilverRechargeConfig(false);

		goodsRequester.onPositionChanged(104);

		goodsRequester.onPositionChanged(105);

		goodsRequester.onPositionChanged(108);

		goodsRequester.onPositionChanged(109);

		goodsRequester.onPositionChanged(110);

		goodsRequester.onPositionChanged(111);

		goodsRequester.onPositionChanged(112);

		goodsRequester.onPositionChanged(-1001);

	}

	public void refreshType102() {
		goodsRequester.onPositionChanged(102);
	}

	/**
	 * Takes the file name from the URL and keeps the part before its first dot. For example,
	 * "gift.svga" gives "gift" and "a.b.zip" gives "a"; an empty name gives null.
	 */
	public String getResourceName(String url) {
		String key = FileNameUtils.getFileName(url);
		if (TextUtils.isEmpty(key)) {
			return null;
		}
		return key.split("\\.")[0];
	}

	/**
	 * Sets both completion flags and zeroes the counter before sending the two requests, so
	 * results that arrive immediately are still counted.
	 */
	public void startRefreshCycle() {
		goodsLoading = true;
		downloadsPending = true;
		finishedCount = 0;

		goodsRequester.onPositionChanged(108);

		goodsRequester.onPositionChanged(109);

	}

	public void refreshType108() {
		goodsRequester.onPositionChanged(108);
	}

	public void refreshType(int type) {
		goodsRequester.onPositionChanged(type);
	}

	/**
	 * 消费一次是否展示协议和政策(getUserPolicy中show字段)
	 */
	public boolean consumeUserPolicyShow() {
		// getUserPolicy never returns null. The first true flag is written back as false, so only
		// one call returns true until the stored row changes.
		UserPolicyItemBean itemBean = getUserPolicy();
		if (itemBean.show) {
			itemBean.show = false;
			DatabaseManager.getInstance().getDaoSession().getUserPolicyItemBeanDao().update(itemBean);
			return true;
		}
		return false;
	}

	public List<GoodsItemBean> getType2And11Goods() {
		return DatabaseManager.getInstance().getDaoSession()
				.queryBuilder(GoodsItemBean.class)
				.where(GoodsItemBeanDao.Properties.Type.in(2, 11))
				.list();
	}

	/**
	 * unique() returns null when no row matches, and a database that cannot be opened also yields
	 * null. The finally block clears the session's identity cache after every lookup, so later
	 * queries read from the database instead of reusing cached entities.
	 */
	public GoodsItemBean findGoodsById(String id) {
		DaoSession session = null;
		try {
			session = DatabaseManager.getInstance().getDaoSession();
			return session.
					queryBuilder(GoodsItemBean.class)
					.where(GoodsItemBeanDao.Properties.Id.eq(id))
					.unique();
		} catch (SQLiteCantOpenDatabaseException e) {
			return null;
		} finally {
			if (session != null) {
				session.clear();
			}
		}
	}

	public List<GoodsGiftItemBean> getGiftItems() {
		return DatabaseManager.getInstance().getDaoSession().getGoodsGiftItemBeanDao().loadAll();
	}

	public List<InvestListItemBean> getInvestItems() {
		return DatabaseManager.getInstance().getDaoSession().getInvestListItemBeanDao().loadAll();
	}

	public List<GoodsItemBean> getGoodsList() {
		return DatabaseManager.getInstance().getDaoSession().getGoodsItemBeanDao().loadAll();
    }

	@Override
	public void setVoiceMuted(int type, boolean isMuted) {
		// Any result for a type ends its retries by removing it from pendingTypes.
		pendingTypes.remove(Integer.valueOf(type));
		switch (type) {
			// Every type 108 result checks the files, but only the first one in a cycle counts.
			// For example, 109 arriving first makes the count 1, and 108 then makes it 2 and posts
			// RefreshGoodsEvent. A second 108 in the same cycle finds downloadsPending false and
			// adds nothing.
			case 108:
				checkStaticResources();
				if (downloadsPending) {
					downloadsPending = false;
					finishedCount++;
					if (finishedCount >= 2) {
                        PresentManager.getInstance().setDirty(true);
                        PresentCache.Companion.getInstance().setDirty(true);
                        EventBus.getDefault().post(new RefreshGoodsEvent());
                    }
				}
				break;
			case 109:
				if (goodsLoading) {
					goodsLoading = false;
					finishedCount++;
					if (finishedCount >= 2) {
                        PresentManager.getInstance().setDirty(true);
                        PresentCache.Companion.getInstance().setDirty(true);
                        EventBus.getDefault().post(new RefreshGoodsEvent());
                    }
				}
				break;
			case 111:
				// Types 111 and -1001 act only when isMuted is true.
				if (isMuted) {
					SpHelper.getInstance().putBoolean("SHOP_NEW_TIP", true);
					EventBus.getDefault().post(new ShopNewTipEvent());
				}
				break;
			case -1001:
				if (isMuted) {
					NoticeManager.getInstance().refreshLampSpeed();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Returns the first stored row, or null when the table is empty.
	 */
	public VersionInfoItem getVersionInfo() {
		List<VersionInfoItem> data = DatabaseManager.getInstance().getDaoSession().getVersionInfoItemDao().loadAll();
		if (data == null || data.size() == 0) {
			return null;
		}
		return data.get(0);
	}

	public List<GoodsItemBean> getType113Goods() {
		return DatabaseManager.getInstance().getDaoSession()
				.queryBuilder(GoodsItemBean.class)
				.where(GoodsItemBeanDao.Properties.Type.eq(113))
				.list();
	}

	public List<GoodsItemBean> getType16Goods() {
		return DatabaseManager.getInstance().getDaoSession()
				.queryBuilder(GoodsItemBean.class)
				.where(GoodsItemBeanDao.Properties.Type.eq(16))
				.list();
	}

	public List<GoodsItemBean> getType112Goods() {
		return DatabaseManager.getInstance().getDaoSession()
				.queryBuilder(GoodsItemBean.class)
				.where(GoodsItemBeanDao.Properties.Type.eq(112))
				.list();
	}

    /**
     * Returns the first tag in the room type's tag list whose room tag id equals tagId. It returns
     * null when the type has no row, the row has no tags, or nothing matches.
     */
    public HouseTypeTagItemBean.TagInfoBeansBean findTagInfo(int roomType, String tagId) {
        HouseTypeTagItemBean houseTypeTag = getHouseTypeTag(roomType);
        if (houseTypeTag == null || houseTypeTag.getTags() == null || houseTypeTag.getTags().size() == 0) return null;
        for (HouseTypeTagItemBean.TagInfoBeansBean tagInfoBeansBean : houseTypeTag.getTags()) {
            if (tagInfoBeansBean.getRoomTagId().equals(tagId)) {
                return tagInfoBeansBean;
            }
        }
        return null;
    }

    /**
     * Never returns null: when no row is stored, it returns a fresh, unsaved OverallItemBean.
     */
    public OverallItemBean getOverallItem() {
		List<OverallItemBean> data = DatabaseManager.getInstance().getDaoSession().getOverallItemBeanDao().loadAll();
		if (data == null || data.size() == 0) {
			return new OverallItemBean();
		}
		return data.get(0);
	}

	public HouseTypeTagItemBean getHouseTypeTag(int houseType) {
		org.greenrobot.greendao.query.QueryBuilder<HouseTypeTagItemBean> queryBuilder = DatabaseManager.getInstance().getDaoSession()
				.queryBuilder(HouseTypeTagItemBean.class)
				.where(HouseTypeTagItemBeanDao.Properties.RoomType.eq(houseType));
		if (queryBuilder == null) {
			return null;
		}
		List<HouseTypeTagItemBean> list = queryBuilder.list();
		if (list == null || list.size() == 0) {
			return null;
		}
		return list.get(0);
	}

	/**
	 * Ignores empty URLs. After resolving the URL through UrlUtils, it sends a .zip to
	 * ZipPreloader and anything else to DownloadStateManager, both with true.
	 */
	public void downloadResource(String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}

		if (!TextUtils.isEmpty(url) && url.endsWith(".zip")) {
            ZipPreloader.getInstance().preload(UrlUtils.resolveImageUrl(url), true);
        } else {
            DownloadStateManager.getInstance().download(UrlUtils.resolveImageUrl(url), true);
        }
	}

	@Override
	public void taskStart(@NonNull DownloadTask task) {
		LogUtils.v("StaticResourceManager__","Goods开始请求下载-----url:"+task.getUrl());
	}

	/**
	 * Each call cancels any pending run and posts a new one on the main thread, 1000 ms later, or
	 * 5000 ms later if the last run started less than 5 s ago. For example, after a run at t=0, a
	 * call at t=3000 leads to the next run at t=8000, and any further call before then pushes it
	 * back again.
	 */
	public void scheduleRefresh() {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		long waitTime = 1000;
		if (System.currentTimeMillis() - lastRefreshTime < 5000) {
			waitTime = 5000;
		}
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				lastRefreshTime = System.currentTimeMillis();
				startRefreshCycle();
			}
		}, waitTime);
	}

	@Override
	public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
		LogUtils.v("StaticResourceManager__","Goods下载结束-----url:"+task.getUrl()+"------结果:"+cause.toString());
		// SAME_TASK_BUSY is handled the same as COMPLETED; any other cause sends the task to
		// scheduleRetryDownload.
		if (cause == EndCause.COMPLETED || cause == EndCause.SAME_TASK_BUSY) {
			// Unpacks a zip next to itself, into a folder named by the file name up to its first
			// dot: /goods/abc.zip becomes /goods/abc. Because the name ends in .zip, it always
			// contains a dot for indexOf to find.
			if (task.getFile().getAbsolutePath().endsWith(".zip")) {
				ZipUtil.unzip(
						task.getFile().getAbsolutePath(),
						task.getFile().getParent() + File.separator +
								task.getFile().getName().substring(0, task.getFile().getName().indexOf("."))
				);
			}

			try {
				downloadTasks.remove(task);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			scheduleRetryDownload(task);
		}
	}



	/**
	 * Adds the task unless one with the same URL is already queued, then replaces the 10 s restart
	 * timer. A burst of failures therefore leads to a single startDownloadQueue call, 10 s after
	 * the last failure.
	 */
	private void scheduleRetryDownload(@NonNull DownloadTask task) {
		try {
			boolean isSame = false;
			if (downloadTasks.size() == 0) {
				downloadTasks.add(task);
			} else {
				for (DownloadTask downloadTask : downloadTasks) {
					if (downloadTask.getUrl().equals(task.getUrl())) {
						isSame = true;
					}
				}
				if (!isSame) {
					downloadTasks.add(task);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (refreshTimer != null && !refreshTimer.isDisposed()) {
			refreshTimer.dispose();
		}

		refreshTimer = Single.timer(10000, TimeUnit.MILLISECONDS).subscribe(this::onRefreshTimerTick);
	}

	public List<SplashPageItemBean> getSplashPages() {
        return DatabaseManager.getInstance().getDaoSession().getSplashPageItemBeanDao().loadAll();
    }

	public List<BannerItemBean> getBanners() {
		return DatabaseManager.getInstance().getDaoSession().getBannerItemBeanDao().loadAll();
	}

	/**
	 * Returns the first stored row. When the table is empty it returns a new, unsaved bean, so it
	 * never returns null.
	 */
	public UserPolicyItemBean getUserPolicy() {
		List<UserPolicyItemBean> list = DatabaseManager.getInstance().getDaoSession().getUserPolicyItemBeanDao().loadAll();
		if (list == null || list.size() == 0) {
			return new UserPolicyItemBean();
		}
		return list.get(0);
	}

}
