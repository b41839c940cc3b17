/*
 * BaseView contract through which a loaded LocationInfo is passed to the view.
 */
package com.jalvetor.mutter.i.dynamic.view;

import com.jalvetor.mutter.manage.api.bean.LocationInfo;
import com.jalvetor.mutter.presenter.BaseView;

public interface LocationView extends BaseView {
    void showLocation(LocationInfo info);
}
