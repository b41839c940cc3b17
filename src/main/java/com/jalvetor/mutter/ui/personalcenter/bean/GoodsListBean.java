package com.jalvetor.mutter.ui.personalcenter.bean;

/**
 * The user's goods balances as the account-cancellation check reads them.
 */
public class GoodsListBean {

    /**
     * One goods balance (same fields as GoodsNumInfoPerBean).
     */
    public static class RESULTBean extends GoodsNumInfoPerBean {
    }
}
