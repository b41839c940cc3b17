/*
 * The one-method contract PendingQueue uses to build an item from a comment at a play position;
 * returning null keeps the comment pending.
 */
package com.jalvetor.mutter.view.dm.presenter.factory;

import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean;
import com.jalvetor.mutter.view.dm.DmViewCallback;
import com.jalvetor.mutter.view.dm.model.DanmuItem;
import com.jalvetor.mutter.view.dm.model.track.Lane;

public interface DanmuItemCreator {

    DanmuItem createItem(long startPos, DynamicCommentBean info, Lane[] tracks, DmViewCallback view);
}
