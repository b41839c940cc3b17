/*
 * View contract that shows a list of strings; it does not extend BaseView.
 */
package com.jalvetor.mutter.personalcenter.contract;

import java.util.List;

/**
 * 字符串列表视图接口
 * 定义字符串列表展示相关的视图方法
 */
public interface StringListView {
    void showStringList(List<String> titleList);
}
