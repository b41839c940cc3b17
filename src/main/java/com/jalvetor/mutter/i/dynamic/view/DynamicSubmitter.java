/*
 * Contract for submitting a prepared PublishDynamicBean; no result or callback comes back.
 */
package com.jalvetor.mutter.i.dynamic.view;

import com.jalvetor.mutter.ui.dynamic.bean.PublishDynamicBean;

public interface DynamicSubmitter {
    void submitDynamic(PublishDynamicBean info);
}
