package com.jalvetor.mutter.purchase.contract;

/**
 * Receives the chosen count and the allowed min/max range.
 */
public interface GiftCountView {
    /**
     * 通知商品数量变化
     * @param newCount 最终选择的数量
     */
    void showCountChange(int newCount);

    /**
     * 配置数量限制
     * @param min 最小数量
     * @param max 最大数量
     */
    void showCountRange(int min, int max);
}
