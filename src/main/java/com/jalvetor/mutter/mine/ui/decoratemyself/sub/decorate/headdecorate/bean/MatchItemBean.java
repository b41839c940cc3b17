package com.jalvetor.mutter.mine.ui.decoratemyself.sub.decorate.headdecorate.bean;

import com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean;

/**
 * A match-card decoration (types 3, 99, 8, 10) in the decoration page.
 */
public class MatchItemBean extends ShopInfoPurBean {
}
