/*
 * Builds gift presents from goods in GoodsResourceManager, joining each goods item with its gift
 * pricing entry by id. The list is rebuilt lazily: a read triggers reloadPresents when the list is
 * empty or setDirty(true) has marked it stale. hasPresents reports whether gift entries were found
 * at the last rebuild. The singleton is created on first call without synchronization.
 */
package com.jalvetor.mutter.manager;

import android.text.TextUtils;

import com.jalvetor.mutter.common.bean.GoodsGiftItemBean;
import com.jalvetor.mutter.common.bean.GoodsItemBean;
import com.jalvetor.mutter.goods.GoodsResourceManager;
import com.jalvetor.mutter.manage.bean.PresentInfo;

import java.util.ArrayList;
import java.util.List;

public class PresentManager {

    private static PresentManager instance;

    private List<PresentInfo> presents;
    /**
     * Set only through setDirty and cleared at the start of each rebuild.
     */
    private boolean dirty;
    /**
     * True only when the last rebuild found both goods and gift items.
     */
    private boolean hasGoods;

    private PresentManager() {
        presents = new ArrayList<>();
        hasGoods = false;
    }

    public static PresentManager getInstance() {
        if (instance == null) {
            instance = new PresentManager();
        }
        return instance;
    }

    /**
     * Linear search by goods id after any needed rebuild; exceptions are logged and give null.
     * While the catalog is empty every call rebuilds again.
     */
    public PresentInfo findPresent(int goodsId) {
        try {
            if (presents.size() == 0 || dirty) {
                reloadPresents();
            }
            if (presents == null) {
                return null;
            }
            for (PresentInfo info : presents) {
                if (info.getGoodsId() == goodsId) {
                    return info;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List<PresentInfo> getPresents() {
        if ((presents != null && presents.size() == 0) || dirty) {
            reloadPresents();
        }
        return presents;
    }

    public boolean hasPresents() {
        getPresents();
        return hasGoods;
    }

    /**
     * dirty is reset and the list replaced before any work, so a failure partway leaves a partial
     * list that counts as fresh until setDirty(true) is called.
     */
    public void reloadPresents() {
        try {
            dirty = false;
            presents = new ArrayList<>();
            List<GoodsItemBean> goodsInfos = GoodsResourceManager.getInstance().getType2And11Goods();
            if (goodsInfos == null || goodsInfos.size() == 0) {
                hasGoods = false;
                return;
            }
            List<GoodsGiftItemBean> goodsGiftItemBeans = GoodsResourceManager.getInstance().getGiftItems();
            // hasGoods follows the gift items, so goods without any gift entries still fill the
            // list but hasPresents returns false.
            if (goodsGiftItemBeans == null || goodsGiftItemBeans.size() == 0) {
                hasGoods = false;
            } else {
                hasGoods = true;
            }
            for (GoodsItemBean item : goodsInfos) {
                PresentInfo present = new PresentInfo();
                if (goodsGiftItemBeans != null) {
                    for (GoodsGiftItemBean giftItem : goodsGiftItemBeans) {
                        // Ids are compared as strings and the first match wins; goods with no
                        // match keep the default send id, price and level score.
                        if (item.id.equals(giftItem.goodsId)) {
                            present.setGoodsSendId(giftItem.goodsSendId);
                            present.setPrice(giftItem.consumeGoodsNum);
                            present.setConsumeAddLevelScore(giftItem.getConsumeAddLevelScore());
                            break;
                        }
                    }
                }
                // A non-numeric id throws here; the catch below ends the rebuild with only the
                // presents added so far.
                present.setGoodsId(Integer.parseInt(item.id));
                present.setGiftIcon(item.icon);
                // An empty resource falls back to the icon so every present has something to
                // display.
                if (TextUtils.isEmpty(item.resource)) {
                    present.setGiftResource(item.icon);
                } else {
                    present.setGiftResource(item.resource);
                }
                present.setGiftGrade(item.grade);
                present.setGiftName(item.name);
                present.setGoodsWorth(item.worth);
                present.setGoodsSecondName(item.secondName);
                present.setGoodsSecondNameState(item.secondNameStatus);
                present.setGoodsLevel(item.goodsLevel);
                present.setGoodsUser(item.goodsUser);
                present.setGoodsUserId(item.goodsUserId);
                present.setGoodsRoom(item.goodsRoom);
                present.setGoodsRoomId(item.goodsRoomId);
                present.setGoodsCorner(item.goodsCorner);
                present.setGoodsCornerRgb(item.goodsCornerRgb);
                present.setGoodsCornerText(item.goodsCornerText);
                present.setGoodsPallet(item.goodsPallet);
                present.setGoodsNoble(item.goodsNoble);
                present.setGoodsNobleLevel(item.goodsNobleLevel);
                present.setGoodsNobleName(item.goodsNobleName);
                present.setBoxLevel(item.boxLevel);
                present.setDesc(item.desc);
                present.setLuckGoodsLevel(item.luckGoodsLevel);
                present.setLuckGoodsLevelConsume(item.luckGoodsLevelConsume);
                present.setGoodsContractLevel(item.goodsContractLevel);
                present.setGoodsType(item.type);
                present.setBannerLink(item.bannerLink);
                present.setBannerUrl(item.bannerUrl);
                present.setBannerPanelClose(item.bannerPanelClose);
                present.setGoodsMonthCard(item.getGoodsMonthCard());
                present.setIsGiftNaming(item.getIsGiftNaming());
                presents.add(present);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
