/*
 * Wraps a list of template styles, which may be null.
 */
package com.jalvetor.mutter.ui.record.bean

/**
 * 模板样式列表
 */
class TemplateStyleGroupInfo {
    var templateList: ArrayList<TemplateStyleInfo>? = null
}
