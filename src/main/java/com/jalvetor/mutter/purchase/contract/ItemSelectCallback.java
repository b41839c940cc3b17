/*
 * Two callbacks that report an item index on select and on deselect.
 */
package com.jalvetor.mutter.purchase.contract;

public interface ItemSelectCallback {
    // 项被选中时回调
    void onSelected(int itemIndex);
    // 项取消选中时回调
    void onDeselected(int itemIndex);
}
