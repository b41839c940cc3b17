package com.jalvetor.mutter.purchase.contract;

/**
 * Gift panel callbacks for send result, tab switch, item click and attach.
 */
public interface GiftSendCallback {
    /**
     * 发送结果回调
     * @param goodsId 商品ID
     * @param count 发送数量
     */
    void onSendResult(int goodsId, int count);

    /**
     * 标签切换监听
     * @param tabIndex 切换后的标签索引
     */
    void onTabChanged(int tabIndex);

    /**
     * 列表项点击事件
     * @param position 点击的项在列表中的索引
     */
    void onItemClick(int position);

    void onAttach();
}
