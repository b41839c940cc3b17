/*
 * Four public fields and no methods; the ints default to 0 and dynamicInfo to null until set.
 */
package com.jalvetor.mutter.ui.dynamic.event;

import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean;

public class PraiseDynamicEvent {
    public int contentId;
    public int activeType;
    public DynamicInfoBean dynamicInfo;
    public int hashCode;
}
