/*
 * Static helpers that each take a ShopDetailView as their first argument; the final class is used
 * through its static methods, without an instance.
 */
package com.jalvetor.mutter.purchase.contract;

import com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean;

import java.util.List;

public final class ShopViewUtils {
    public static void updateCount(ShopDetailView view, int viewState) {
    }

    public static void showShopInfo(ShopDetailView view, ShopInfoPurBean info) {
    }

    public static void showAlert(ShopDetailView view, int operType, String message) {
    }

    public static void finishLoading(ShopDetailView view) {
    }

    public static void showMessage(ShopDetailView view, int type, String msg) {
    }

    /**
     * Takes a raw List, so element types are not checked at compile time.
     */
    public static void showItems(ShopDetailView view, List items) {
    }
}
