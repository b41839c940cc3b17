/*
 * Builds ring descriptions from the goods returned by GoodsResourceManager.getType113Goods,
 * filling in gift item data, and answers lookups by goods id. The list is built synchronously on
 * the first lookup that finds it empty, and rebuilt by refresh. findPlayableRing also checks that
 * the ring's resource file is on disk, and asks ZipAnimManager to prepare it when it is not.
 */
package com.jalvetor.mutter.manager;

import com.jalvetor.mutter.common.bean.GoodsGiftItemBean;
import com.jalvetor.mutter.common.bean.GoodsItemBean;
import com.jalvetor.mutter.goods.GoodsResourceManager;
import com.jalvetor.mutter.manage.bean.RingInfo;
import com.jalvetor.mutter.utils.AppDirs;
import com.jalvetor.mutter.utils.ZipAnimManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RingInfoCache {

    private static RingInfoCache instance;

    private List<RingInfo> ringInfos = new ArrayList<>();

    private RingInfoCache(){

    }

    public static RingInfoCache getInstance(){
        if(instance == null){
            instance = new RingInfoCache();
        }
        return instance;
    }

    private void fetchRingInfos(){

        // The list is cleared first, so a rebuild replaces entries rather than appending. If the
        // goods list is null or empty, the cache stays empty and every lookup rebuilds again.
        ringInfos.clear();
        List<GoodsItemBean> ringGoods = GoodsResourceManager.getInstance().getType113Goods();
        if (ringGoods != null && ringGoods.size() != 0) {
            List<GoodsGiftItemBean> giftItems = GoodsResourceManager.getInstance().getGiftItems();
            for (GoodsItemBean goodsItemBean : ringGoods) {
                RingInfo ringInfo = new RingInfo();
                // Send id, price and level score come from the first gift item whose goodsId
                // string equals the goods id. Without a match, they keep RingInfo's defaults.
                if (giftItems != null) {
                    for (GoodsGiftItemBean goodsGiftItemBean : giftItems) {
                        if (goodsItemBean.id.equals(goodsGiftItemBean.goodsId)) {
                            ringInfo.setGoodsSendId(goodsGiftItemBean.goodsSendId);
                            ringInfo.setPrice(goodsGiftItemBean.consumeGoodsNum);
                            ringInfo.setConsumeAddLevelScore(goodsGiftItemBean.getConsumeAddLevelScore());
                            break;
                        }
                    }
                }
                // The goods id is a string here. A non-numeric id throws NumberFormatException out
                // to the caller and leaves only the entries added before it.
                ringInfo.setGoodsId(Integer.parseInt(goodsItemBean.id));
                ringInfo.setName(goodsItemBean.name);
                ringInfo.setIcon(goodsItemBean.icon);
                ringInfo.setGoodsWorth(goodsItemBean.worth);
                ringInfo.setGoodsSecondName(goodsItemBean.secondName);
                ringInfo.setGoodsSecondNameState(goodsItemBean.secondNameStatus);
                ringInfo.setGoodsResourceAnim(goodsItemBean.animation);
                ringInfo.setGoodsType(goodsItemBean.type);
                ringInfo.setDesc(goodsItemBean.desc);
                ringInfo.setGrade(goodsItemBean.grade);
                ringInfo.setBannerLink(goodsItemBean.bannerLink);
                ringInfo.setBannerUrl(goodsItemBean.bannerUrl);
                ringInfo.setBannerPanelClose(goodsItemBean.bannerPanelClose);
                ringInfos.add(ringInfo);
            }
        }
    }

    /**
     * Returns the ring only when its resource file exists under the goods directory. Otherwise it
     * starts preparing the animation package and returns null, so callers retry later. Null is
     * also returned when no ring has this id.
     */
    public RingInfo findPlayableRing(int goodsId){

        if(ringInfos.size() == 0){
            fetchRingInfos();
        }

        for (RingInfo ringInfo : ringInfos) {
            if(ringInfo.getGoodsId() == goodsId){
                //判断资源包是否存在
                File file = new File(AppDirs.getGoodsDir(), ringInfo.getRingResource());
                if(!file.exists()){
                    ZipAnimManager.getInstance().prepareAnimation(ringInfo.getGoodsId(), ZipAnimManager.RING_TYPE);
                    return null;
                }
                return ringInfo;
            }
        }
        return null;
    }

    /**
     * The same lookup as findPlayableRing, but without the resource file check, so it can return
     * rings whose package is not yet on disk.
     */
    public RingInfo findRingById(int goodsId){

        if(ringInfos.size() == 0){
            fetchRingInfos();
        }

        for (RingInfo ringInfo : ringInfos) {
            if(ringInfo.getGoodsId() == goodsId){
                return ringInfo;
            }
        }
        return null;
    }

    public void refresh(){
        fetchRingInfos();
    }
}
