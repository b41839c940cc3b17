package com.jalvetor.mutter.manager;

import android.text.TextUtils;

import com.jalvetor.mutter.common.bean.GoodsItemBean;
import com.jalvetor.mutter.goods.GoodsResourceManager;

import java.io.File;

/**
 * Where the entrance animation of a goods (mount and banner) lies under the goods directory
 * (AppDirs.getGoodsDir()): the goods' animation package unpacks into a folder named after the
 * resource, which holds {@value #MOUNT_FILE} and {@value #BANNER_FILE}. Null when the goods is
 * unknown or has no animation.
 */
public final class GoodsAnimationPaths {

    public static final String MOUNT_FILE = "mount.svga";
    public static final String BANNER_FILE = "banner.svga";

    private GoodsAnimationPaths() {
    }

    public static String getMountPath(int goodsId) {
        return pathOf(goodsId, MOUNT_FILE);
    }

    public static String getBannerPath(int goodsId) {
        return pathOf(goodsId, BANNER_FILE);
    }

    private static String pathOf(int goodsId, String fileName) {
        GoodsItemBean goods = GoodsResourceManager.getInstance().findGoodsById(String.valueOf(goodsId));
        if (goods == null || TextUtils.isEmpty(goods.getAnimation())) {
            return null;
        }
        String folder = GoodsResourceManager.getInstance().getResourceName(goods.getAnimation());
        if (TextUtils.isEmpty(folder)) {
            return null;
        }
        return folder + File.separator + fileName;
    }
}
