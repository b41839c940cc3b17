/*
 * Contract for loading the city list, delivered to the observer as a List of CityItemPerBean.
 */
package com.jalvetor.mutter.personalcenter.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.personalcenter.bean.CityItemPerBean;

import java.util.List;

/**
 * 城市列表API接口
 * 定义获取城市列表的方法
 */
public interface CityListApi {
    void loadCities(ApiObserver<List<CityItemPerBean>> observer);
}
