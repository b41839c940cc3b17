package com.jalvetor.mutter.mine.ui.decoratemyself.sub.decorate.headdecorate.bean;

import com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean;

/**
 * A chat-bubble decoration (type 9) in the decoration page.
 */
public class ChatItemBean extends ShopInfoPurBean {
}
