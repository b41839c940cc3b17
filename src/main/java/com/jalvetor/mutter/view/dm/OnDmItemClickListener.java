package com.jalvetor.mutter.view.dm;

import com.jalvetor.mutter.view.dm.model.DanmuItem;

/**
 * Notified after the view toggles an item's lock and updates the selected id.
 */
public interface OnDmItemClickListener {
    /**
     * 弹幕点击回调
     * @param clk {@link DanmuItem}
     */
    void onDmItemClick(DanmuItem clk);
}
