/*
 * Keeps a lazily built, process-wide list of keepsake entries made from the type-16 goods, filled
 * in with send id, price and level score from the matching gift items. Lookup by goods id returns
 * an entry only when its animation resource file already exists in the goods directory. If the
 * file is missing, it asks ZipAnimManager to prepare the animation and returns null, so a later
 * call can succeed once the file is on disk.
 */
package com.jalvetor.mutter.manager;

import com.jalvetor.mutter.common.bean.GoodsGiftItemBean;
import com.jalvetor.mutter.common.bean.GoodsItemBean;
import com.jalvetor.mutter.goods.GoodsResourceManager;
import com.jalvetor.mutter.manage.bean.KeepsakeInfo;
import com.jalvetor.mutter.utils.AppDirs;
import com.jalvetor.mutter.utils.ZipAnimManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class KeepsakeManager {
    private static KeepsakeManager instance;
    /**
     * Empty means not loaded yet; getKeepsake reloads whenever it finds this list empty.
     */
    private List<KeepsakeInfo> keepsakes = new ArrayList<>();

    private KeepsakeManager() {
    }

    public static KeepsakeManager getInstance() {
        if (instance == null) {
            instance = new KeepsakeManager();
        }
        return instance;
    }

    private void loadKeepsakes() {
        // Cleared first so a reload cannot duplicate entries.
        keepsakes.clear();
        List<GoodsItemBean> goods = GoodsResourceManager.getInstance().getType16Goods();
        // With no goods the list stays empty, so each later lookup queries GoodsResourceManager
        // again.
        if (goods == null || goods.size() == 0) {
            return;
        }
        List<GoodsGiftItemBean> gifts = GoodsResourceManager.getInstance().getGiftItems();
        // A gift item matches when its goodsId string equals the goods id; the first match wins,
        // and without a match send id, price and level score keep the KeepsakeInfo defaults.
        for (GoodsItemBean gift : goods) {
            KeepsakeInfo info = new KeepsakeInfo();
            if (gifts != null) {
                for (GoodsGiftItemBean giftItem : gifts) {
                    if (gift.id.equals(giftItem.goodsId)) {
                        info.setGoodsSendId(giftItem.goodsSendId);
                        info.setPrice(giftItem.consumeGoodsNum);
                        info.setConsumeAddLevelScore(giftItem.getConsumeAddLevelScore());
                        break;
                    }
                }
            }
            // A non-numeric id throws NumberFormatException, which ends the load with only the
            // earlier goods in the list.
            info.setGoodsId(Integer.parseInt(gift.id));
            info.setName(gift.name);
            info.setIcon(gift.icon);
            info.setGoodsWorth(gift.worth);
            info.setGoodsSecondName(gift.secondName);
            info.setGoodsSecondNameState(gift.secondNameStatus);
            info.setGoodsResourceAnim(gift.animation);
            info.setGoodsType(gift.type);
            info.setDesc(gift.desc);
            info.setGrade(gift.grade);
            info.setBannerLink(gift.bannerLink);
            info.setBannerUrl(gift.bannerUrl);
            info.setBannerPanelClose(gift.bannerPanelClose);
            keepsakes.add(info);
        }
    }

    public KeepsakeInfo getKeepsake(int id) {
        if (keepsakes.size() == 0) {
            loadKeepsakes();
        }
        for (KeepsakeInfo keepsake : keepsakes) {
            if (keepsake.getGoodsId() == id) {
                // The resource path is the goods directory plus the entry's keepsake resource
                // name.
                File file = new File(AppDirs.getGoodsDir(), keepsake.getKeepsakeResource());
                if (!file.exists()) {
                    // resource not on disk yet: request it and report the keepsake as unavailable
                    ZipAnimManager.getInstance().prepareAnimation(keepsake.getGoodsId(), ZipAnimManager.KEEPSAKE_TYPE);
                    return null;
                }
                return keepsake;
            }
        }

        // Unknown ids return null without any download request.
        return null;
    }
}
