/*
 * Holds the current user's per-type goods counts and prohibit flags in one in-memory list, shared
 * through a single eagerly created instance. fetchGoodsNums replaces the whole list. registerBus
 * runs it once after subscribing, and the RefreshUserBalanceEvent and SelfJoinRoomSuccessEvent
 * handlers run it again. The setItem…Count methods patch single entries in place. Each getter
 * scans for the first entry of its type and falls back to a fixed default while nothing is loaded
 * or the type is absent. A BalanceChangeEvent is posted after a successful fetch and after local
 * changes to types 100 and 108, so listeners can read the getters again.
 */
package com.jalvetor.mutter.goods;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.common.event.RefreshUserBalanceEvent;
import com.jalvetor.mutter.manage.event.SelfJoinRoomSuccessEvent;
import com.jalvetor.mutter.network.api.ServiceApi;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.personalcenter.event.BalanceChangeEvent;
import com.jalvetor.mutter.utils.EventBusUtils;
import com.jalvetor.mutter.utils.NumberFormatter2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsNumCache {

	/**
	 * Null until the first fetch or set; every reader treats null the same as having no entry for
	 * its type.
	 */
	private List<GoodsNumInfoPerBean> goodsList;

	private static final GoodsNumCache INSTANCE = new GoodsNumCache();
	private GoodsNumCache() {
	}
	public static GoodsNumCache getInstance() {
		return INSTANCE;
	}

    /**
     * Unlike the 100 and 108 checks, this one defaults to true. With no list, or no type 101
     * entry, item 101 counts as prohibited.
     */
    public boolean isItem101Prohibited() {
	    if (goodsList==null) return true;
	    // Returns the flag of the first type 101 entry and ignores any later duplicates.
	    for (GoodsNumInfoPerBean goodsNumInfoPerBean : goodsList) {
			if (goodsNumInfoPerBean.getType() == 101) return goodsNumInfoPerBean.isProhibitUse();
		}
        return true;
    }

    public boolean isItem100Prohibited() {
		if (goodsList==null) return false;
		for (GoodsNumInfoPerBean goodsNumInfoPerBean : goodsList) {
			if (goodsNumInfoPerBean.getType() == 100) return goodsNumInfoPerBean.isProhibitUse();
		}
		return false;
    }

	public boolean isItem108Prohibited() {
		if (goodsList==null) return false;
		for (GoodsNumInfoPerBean goodsNumInfoPerBean : goodsList) {
			if (goodsNumInfoPerBean.getType() == 108) return goodsNumInfoPerBean.isProhibitUse();
		}
		return false;
	}


	/**
	 * The Text and Display variants differ only in the formatter they call: formatWithThousands
	 * with a second argument of 0, versus formatThousands.
	 */
	public String getItem101CountText() {
		return NumberFormatter2.formatWithThousands(getItem101Count(), 0);
	}
	/**
	 * For example, the list [type 100 num 5, type 101 num 3] gives 3 here. getItem106Count gives 0
	 * because type 106 is absent.
	 */
	public int getItem101Count() {
		if (goodsList==null) return 0;
		for (GoodsNumInfoPerBean goodsNumInfoPerBean : goodsList) {
			if (goodsNumInfoPerBean.getType() == 101) return goodsNumInfoPerBean.getNum();
		}
		return 0;
	}

	public String getItem106CountText() {
		return NumberFormatter2.formatWithThousands(getItem106Count(), 0);
	}
	public int getItem106Count() {
		if (goodsList==null) return 0;
		for (GoodsNumInfoPerBean goodsNumInfoPerBean : goodsList) {
			if (goodsNumInfoPerBean.getType() == 106) return goodsNumInfoPerBean.getNum();
		}
		return 0;
	}

	public String getItem100CountText() {
		return NumberFormatter2.formatWithThousands(getItem100Count(), 0);
	}
	public int getItem100Count() {
		if (goodsList==null) return 0;
		for (GoodsNumInfoPerBean goodsNumInfoPerBean : goodsList) {
			if (goodsNumInfoPerBean.getType() == 100) return goodsNumInfoPerBean.getNum();
		}
		return 0;
	}
	/** The coin balance (item 100) as a plain number string, as the web pages are given it. */
	public String getGold() {
		return String.valueOf(getItem100Count());
	}
	public String getItem100CountDisplay() {
		return NumberFormatter2.formatThousands(getItem100Count());
	}


	public String getItem108CountText() {
		return NumberFormatter2.formatWithThousands(getItem108Count(), 0);
	}

	public int getItem108Count() {
		if (goodsList==null) return 0;
		for (GoodsNumInfoPerBean goodsNumInfoPerBean : goodsList) {
			if (goodsNumInfoPerBean.getType() == 108) return goodsNumInfoPerBean.getNum();
		}
		return 0;
	}
	public String getItem108CountDisplay() {
		return NumberFormatter2.formatThousands(getItem108Count());
	}

	/**
	 * Subscribes to the bus first and then fetches, so refresh events that arrive later reach the
	 * onEvent handlers.
	 */
	public void registerBus() {
		EventBusUtils.register(this);
		fetchGoodsNums();
	}
	
	/**
	 * Runs on the main thread and only starts a refetch; the new values arrive asynchronously
	 * through fetchGoodsNums.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(RefreshUserBalanceEvent event) {
		fetchGoodsNums();
	}

	/**
	 * On success the whole list is replaced by the received data and a BalanceChangeEvent is
	 * posted. On error nothing changes, so the getters keep returning the last loaded values.
	 */
	public void fetchGoodsNums() {
		ServiceApi.fetchGoodsBalance(new ApiObserver<List<GoodsNumInfoPerBean>>() {
            @Override
            public void onSuccess(List<GoodsNumInfoPerBean> data) {
                setGoodsList(data);
				EventBus.getDefault().post(new BalanceChangeEvent());
            }

            @Override
            public void onError(ApiException e) {
            }
        });
	}
	
	/**
	 * Stores the given list reference itself, so later setItem…Count calls write into that same
	 * list object.
	 */
	public void setGoodsList(List<GoodsNumInfoPerBean> goodsList2) {
		goodsList = goodsList2;
	}
	
	/**
	 * Creates the list if needed, then updates the first type 101 entry in place or appends a new
	 * one. New entries get only num and type, leaving the prohibit flag unset. Unlike
	 * setItem100Count and setItem108Count, this method posts no BalanceChangeEvent.
	 */
	public void setItem101Count(int item101Count) {
		if (goodsList==null) {
			goodsList = new ArrayList<>();
			GoodsNumInfoPerBean goodsNumInfoPerBean = new GoodsNumInfoPerBean();
			goodsNumInfoPerBean.setNum(item101Count);
			goodsNumInfoPerBean.setType(101);
			goodsList.add(goodsNumInfoPerBean);
			return;
		}
		for (GoodsNumInfoPerBean goodsNumInfoPerBean : goodsList) {
			if (goodsNumInfoPerBean.getType() == 101) {
				goodsNumInfoPerBean.setNum(item101Count);
				return;
			}
		}
		GoodsNumInfoPerBean goodsNumInfoPerBean = new GoodsNumInfoPerBean();
		goodsNumInfoPerBean.setNum(item101Count);
		goodsNumInfoPerBean.setType(101);
		goodsList.add(goodsNumInfoPerBean);
	}
	
	/**
	 * Performs the same create-update-or-append as setItem101Count, for type 106, and also posts
	 * no event.
	 */
	public void setItem106Count(int item106Count) {
		if (goodsList==null) {
			goodsList = new ArrayList<>();
			GoodsNumInfoPerBean goodsNumInfoPerBean = new GoodsNumInfoPerBean();
			goodsNumInfoPerBean.setNum(item106Count);
			goodsNumInfoPerBean.setType(106);
			goodsList.add(goodsNumInfoPerBean);
			return;
		}
		for (GoodsNumInfoPerBean goodsNumInfoPerBean : goodsList) {
			if (goodsNumInfoPerBean.getType() == 106) {
				goodsNumInfoPerBean.setNum(item106Count);
				return;
			}
		}
		GoodsNumInfoPerBean goodsNumInfoPerBean = new GoodsNumInfoPerBean();
		goodsNumInfoPerBean.setNum(item106Count);
		goodsNumInfoPerBean.setType(106);
		goodsList.add(goodsNumInfoPerBean);
	}
	
	/**
	 * Creates, updates or appends the type 100 entry, then always posts a BalanceChangeEvent,
	 * whichever of the three branches ran.
	 */
	public void setItem100Count(int item100Count) {
		if (goodsList != null) {
			boolean found = false;
			for (GoodsNumInfoPerBean goodsNumInfoPerBean : goodsList) {
				if (goodsNumInfoPerBean.getType() == 100) {
					goodsNumInfoPerBean.setNum(item100Count);
					found = true;
					break;
				}
			}
			if (!found) {
				GoodsNumInfoPerBean goodsNumInfoPerBean = new GoodsNumInfoPerBean();
				goodsNumInfoPerBean.setNum(item100Count);
				goodsNumInfoPerBean.setType(100);
				goodsList.add(goodsNumInfoPerBean);
			}
		} else {
			goodsList = new ArrayList<>();
			GoodsNumInfoPerBean goodsNumInfoPerBean = new GoodsNumInfoPerBean();
			goodsNumInfoPerBean.setNum(item100Count);
			goodsNumInfoPerBean.setType(100);
			goodsList.add(goodsNumInfoPerBean);
		}
		EventBus.getDefault().post(new BalanceChangeEvent());
	}
	/**
	 * Mirrors setItem100Count for type 108, including the event that is always posted.
	 */
	public void setItem108Count(int item108Count) {
		if (goodsList != null) {
			boolean found = false;
			for (GoodsNumInfoPerBean goodsNumInfoPerBean : goodsList) {
				if (goodsNumInfoPerBean.getType() == 108) {
					goodsNumInfoPerBean.setNum(item108Count);
					found = true;
					break;
				}
			}
			if (!found) {
				GoodsNumInfoPerBean goodsNumInfoPerBean = new GoodsNumInfoPerBean();
				goodsNumInfoPerBean.setNum(item108Count);
				goodsNumInfoPerBean.setType(108);
				goodsList.add(goodsNumInfoPerBean);
			}
		} else {
			goodsList = new ArrayList<>();
			GoodsNumInfoPerBean goodsNumInfoPerBean = new GoodsNumInfoPerBean();
			goodsNumInfoPerBean.setNum(item108Count);
			goodsNumInfoPerBean.setType(108);
			goodsList.add(goodsNumInfoPerBean);
		}
		EventBus.getDefault().post(new BalanceChangeEvent());
	}

	/**
	 * Joining a room also triggers a refetch of the counts.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(SelfJoinRoomSuccessEvent event) {
		fetchGoodsNums();
	}

}
