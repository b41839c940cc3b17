/*
 * Drives a lucky-roll screen from the network: on attach it loads the roll rule, and the view's
 * callbacks ask a RollApi for a roll, a page of luck history or a gift's times. Each request is
 * asynchronous through an ApiObserver, and both outcomes are pushed to the view through eachView.
 * On failure only the error code is passed on, except for a roll, which also passes the
 * exception's extra data. The presenter keeps no state besides its single remote source.
 */
package com.jalvetor.mutter.purchase.presenter;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.purchase.contract.GiftSendCallback;
import com.jalvetor.mutter.purchase.contract.RollApi;
import com.jalvetor.mutter.purchase.contract.RollView;
import com.jalvetor.mutter.purchase.model.RollRemoteSource;
import com.jalvetor.mutter.ui.personalcenter.bean.LuckHistoryInfoPerBean;
import com.jalvetor.mutter.ui.purchase.bean.RollResultPurBean;
import com.jalvetor.mutter.ui.purchase.bean.RollTimesBean;
import com.jalvetor.mutter.ui.room.bean.resp.UserGiftTimesInfoBean;
import com.jalvetor.mutter.utils.JsonUtils;

import java.util.HashMap;
import java.util.List;

public class LuckRollPresenter extends BasePresenter<RollView> implements GiftSendCallback {

    /**
     * All four requests go through this one RollRemoteSource instance.
     */
    private RollApi model = new RollRemoteSource();

    public LuckRollPresenter(RollView v) {
        super(v);
    }

    @Override
    public void onAttach() {
        model.loadRollRule(new ApiObserver<String>() {
            @Override
            public void onSuccess(String json) {
                // 解析键 "1" 和 "10" 对应的数量与类型
                HashMap<String, Object> temp = JsonUtils.fromJson(json, HashMap.class);
                // The rule value under each key is a nested object, so it is serialized again and
                // parsed as a map, which lets goodsNum and goodsType be read as strings.
                String keyOne = JsonUtils.toJson(temp.get("1"));
                HashMap<String, String> oneMap = JsonUtils.fromJson(keyOne, HashMap.class);
                String goodsNumOne = oneMap.get("goodsNum");
                String goodsTypeOne = oneMap.get("goodsType");

                String keyTen = JsonUtils.toJson(temp.get("10"));
                HashMap<String, String> tenMap = JsonUtils.fromJson(keyTen, HashMap.class);
                String goodsNumTen = tenMap.get("goodsNum");
                String goodsTypeTen = tenMap.get("goodsType");

                HashMap<Integer, RollTimesBean> returns = new HashMap<>();
                // A missing goodsNum becomes an empty string, but goodsType has no fallback: it
                // must be a numeric string or Integer.parseInt throws. For example
                // {"1":{"goodsNum":"5","goodsType":"2"}, ...} yields key 1 mapped to
                // RollTimesBean("5", 2).
                returns.put(1, new RollTimesBean(goodsNumOne == null ? "" : goodsNumOne, Integer.parseInt(goodsTypeOne)));
                returns.put(10, new RollTimesBean(goodsNumTen == null ? "" : goodsNumTen, Integer.parseInt(goodsTypeTen)));
                eachView(v -> v.showRollTimes(returns));
            }

            @Override
            public void onError(ApiException ex) {
                // A failed rule load reports only the error code, through showRollLoading.
                eachView(v -> v.showRollLoading(ex.getCode()));
            }
        });
    }

    @Override
    public void onSendResult(int times, int type) {
        // times and type go to the server unchanged; on failure the view gets the exception's
        // extra data as well as its code.
        model.rollLottery(times, type, new ApiObserver<RollResultPurBean>() {
            @Override
            public void onSuccess(RollResultPurBean rollResultPurBean) {
                eachView(v -> v.showRollResult(rollResultPurBean));
            }

            @Override
            public void onError(ApiException ex) {
                eachView(v -> v.showRollError(ex.getCode(), ex.getExtra()));
            }
        });
    }

    @Override
    public void onTabChanged(int count) {
        // count is passed to the server as the history query, and the list comes back to the view
        // unchanged.
        model.loadLuckHistory(count, new ApiObserver<List<LuckHistoryInfoPerBean>>() {
            @Override
            public void onSuccess(List<LuckHistoryInfoPerBean> luckHistoryInfoPerBeans) {
                eachView(v -> v.showLuckHistory(luckHistoryInfoPerBeans));
            }

            @Override
            public void onError(ApiException ex) {
                eachView(v -> v.showRollCost(ex.getCode()));
            }
        });
    }

    @Override
    public void onItemClick(int giftId) {
        // Loads the current user's times for the clicked gift; failures go to showRollCount with
        // the code only.
        model.loadUserGiftTimes(giftId, new ApiObserver<UserGiftTimesInfoBean>() {
            @Override
            public void onSuccess(UserGiftTimesInfoBean userGiftTimesInfoBean) {
                eachView(v -> v.showUserGiftTimes(userGiftTimesInfoBean));
            }

            @Override
            public void onError(ApiException ex) {
                eachView(v -> v.showRollCount(ex.getCode()));
            }
        });
    }

}
