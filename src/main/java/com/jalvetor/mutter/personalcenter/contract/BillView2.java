/*
 * View callbacks for a bill screen: silver conversion options, goods quantity lists, a bill title
 * string, and errors that carry an int flag and a message.
 */
package com.jalvetor.mutter.personalcenter.contract;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.SilverConversionInfo;

import java.util.List;

public interface BillView2  extends BaseView {
    void showSilverConversions(List<SilverConversionInfo> list);
    void showGoodsNums(List<GoodsNumInfoPerBean> list);
    void showBillTitle(String billTitle);
    void showBillError(int flag,String message);
}
