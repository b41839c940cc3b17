/*
 * View contract for a report: a result with a count and text, or a description.
 */
package com.jalvetor.mutter.personalcenter.contract;

import com.jalvetor.mutter.presenter.BaseView;

/**
 * 举报视图接口
 * 定义举报相关的视图方法
 */
public interface ReportView extends BaseView {
    void showReportResult(int totalCount, String reported);
    void showReportText(String description);
}
