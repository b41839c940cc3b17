/*
 * View contract that shows the whole city list, or one entry given an int and a city code.
 */
package com.jalvetor.mutter.personalcenter.contract;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.personalcenter.bean.CityItemPerBean;

import java.util.List;

/**
 * 城市视图接口
 * 定义城市选择相关的视图方法
 */
public interface CityView extends BaseView {
    void showCities(List<CityItemPerBean> cityList);
    void showCityItem(int latitude, String cityCode);
}
