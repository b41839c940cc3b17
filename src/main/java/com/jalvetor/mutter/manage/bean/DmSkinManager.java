/*
 * Builds relative paths to three per-goods SVGA files and checks whether the skin file exists
 * locally. Each path getter turns the id into a decimal string, finds the goods through
 * GoodsResourceManager, maps its animation value to a resource name, then appends a fixed file
 * name.
 */
package com.jalvetor.mutter.manage.bean;

import android.text.TextUtils;

import com.jalvetor.mutter.common.bean.GoodsItemBean;
import com.jalvetor.mutter.goods.GoodsResourceManager;
import com.jalvetor.mutter.utils.AppDirs;

import java.io.File;

public class DmSkinManager {

    private static final String RESOURCE_DM_SKIN = "skin.svga";
    private static final String RESOURCE_DM_SKIN_PICK = "skin_pick.svga";
    private static final String RESOURCE_DM_AUDIO = "audio.svga";

    /**
     * Returns null for an unknown id; if the resource name were "r", the result would be
     * "r/audio.svga", since File.separator is "/" on Android.
     */
    public static String getDmAudioResource(int goodsId) {
        GoodsItemBean goodsItemBean = GoodsResourceManager.getInstance().findGoodsById(String.valueOf(goodsId));
        if (goodsItemBean != null) {
            return GoodsResourceManager.getInstance().getResourceName(goodsItemBean.animation) + File.separator + RESOURCE_DM_AUDIO;
        }

        return null;
    }

    /**
     * Same lookup as getDmAudioResource; the three getters differ only in the file name they
     * append.
     */
    public static String getDmSkinPickResource(int goodsId) {
        GoodsItemBean goodsItemBean = GoodsResourceManager.getInstance().findGoodsById(String.valueOf(goodsId));
        if (goodsItemBean != null) {
            return GoodsResourceManager.getInstance().getResourceName(goodsItemBean.animation) + File.separator + RESOURCE_DM_SKIN_PICK;
        }

        return null;
    }
    public static String getDmSkinResource(int goodsId) {
        GoodsItemBean goodsItemBean = GoodsResourceManager.getInstance().findGoodsById(String.valueOf(goodsId));
        if (goodsItemBean != null) {
            return GoodsResourceManager.getInstance().getResourceName(goodsItemBean.animation) + File.separator + RESOURCE_DM_SKIN;
        }

        return null;
    }

    /**
     * TextUtils.isEmpty catches both the null from an unknown id and an empty path, returning
     * false without touching the file system; otherwise the path is resolved under
     * AppDirs.getGoodsDir().
     */
    public static boolean isDmSkinLocalExists(int goodsId) {
        String resName = getDmSkinResource(goodsId);
        if (TextUtils.isEmpty(resName)) {
            return false;
        } else {
            File file = new File(AppDirs.getGoodsDir(), resName);

            return file.exists();
        }
    }
}
