/*
 * Every lookup goes through getAgreementByGoodsId, which rebuilds the cached list via reload when
 * needed and then searches it linearly by goods id. getAgreementByContractType first maps the type
 * to a goods id through the overall config. reload pairs each type-7 goods entry with its matching
 * gift item to fill in the send id, price and level score, then replaces the whole list. The
 * single instance is created on first use without locking.
 */
package com.jalvetor.mutter.manager;

import com.jalvetor.mutter.common.bean.GoodsGiftItemBean;
import com.jalvetor.mutter.common.bean.GoodsItemBean;
import com.jalvetor.mutter.common.bean.OverallItemBean;
import com.jalvetor.mutter.goods.GoodsResourceManager;
import com.jalvetor.mutter.manage.bean.AgreementInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The CP agreements (contract goods, goods type 7) built from the goods catalog, looked up by
 * goods id or by contract type. Built like the present list: rebuilt when empty or after refresh.
 */
public class AgreementManager {

    private static AgreementManager instance;

    private List<AgreementInfo> agreements = new ArrayList<>();
    /**
     * Set by refresh and cleared at the start of reload, so one refresh causes exactly one
     * rebuild.
     */
    private boolean dirty;

    private AgreementManager() {
    }

    public static AgreementManager getInstance() {
        if (instance == null) {
            instance = new AgreementManager();
        }
        return instance;
    }

    /** Marks the list stale; the next lookup rebuilds it from the goods catalog. */
    public void refresh() {
        dirty = true;
    }

    public AgreementInfo getAgreementByGoodsId(int goodsId) {
        // If the catalog yields no agreements, the list stays empty and every later lookup
        // rebuilds it again.
        if (agreements.isEmpty() || dirty) {
            reload();
        }
        for (AgreementInfo info : agreements) {
            if (info.getGoodsId() == goodsId) {
                return info;
            }
        }
        return null;
    }

    public AgreementInfo getAgreement(int agreementId) {
        // The agreement id is used as a goods id with no translation.
        return getAgreementByGoodsId(agreementId);
    }

    /** The contract type is mapped to its goods id through the overall config. */
    public AgreementInfo getAgreementByContractType(int contractType) {
        OverallItemBean overall = GoodsResourceManager.getInstance().getOverallItem();
        if (overall == null) {
            return null;
        }
        // A goods id that no agreement carries leads to null here as well.
        return getAgreementByGoodsId(overall.getGoodsIdByContractType(contractType));
    }

    private void reload() {
        dirty = false;
        List<AgreementInfo> list = new ArrayList<>();
        // An exception partway through, such as a non-numeric id at parseInt, is caught, and the
        // agreements built before it are still kept.
        try {
            List<GoodsItemBean> goods = GoodsResourceManager.getInstance().getType7Goods();
            List<GoodsGiftItemBean> giftItems = GoodsResourceManager.getInstance().getGiftItems();
            if (goods != null) {
                for (GoodsItemBean item : goods) {
                    AgreementInfo info = new AgreementInfo();
                    // Goods with no matching gift item are still listed, with their send id, price
                    // and level score left unset.
                    if (giftItems != null) {
                        for (GoodsGiftItemBean giftItem : giftItems) {
                            // The first gift item whose goodsId equals item.id wins.
                            if (item.id.equals(giftItem.goodsId)) {
                                info.setGoodsSendId(giftItem.goodsSendId);
                                info.setPrice(giftItem.consumeGoodsNum);
                                info.setConsumeAddLevelScore(giftItem.getConsumeAddLevelScore());
                                break;
                            }
                        }
                    }
                    info.setGoodsId(Integer.parseInt(item.id));
                    info.setName(item.name);
                    info.setIcon(item.icon);
                    info.setGoodsResourceAnim(item.resource);
                    info.setGoodsWorth(item.worth);
                    info.setGoodsSecondName(item.secondName);
                    info.setGoodsSecondNameState(item.secondNameStatus);
                    info.setGoodsType(item.type);
                    info.setBannerLink(item.bannerLink);
                    info.setBannerUrl(item.bannerUrl);
                    info.setBannerPanelClose(item.bannerPanelClose);
                    list.add(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Replaces the old list in one assignment, even when the catch cut the loop short.
        agreements = list;
    }
}
