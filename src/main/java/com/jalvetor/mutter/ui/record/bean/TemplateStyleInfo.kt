/*
 * One template style: its name, type code, preview image, preview icon and template video address.
 */
package com.jalvetor.mutter.ui.record.bean

/**
 * 模板样式
 */
class TemplateStyleInfo {
    var templateName: String? = null

    /**
     * 模版类型
     */
    var templateType = 0
    var previewImg: String? = null

    /**
     * 预览图标
     */
    var previewIcon: String? = null

    /**
     * 模版视频地址
     */
    var templateVideoAddr: String? = null
}
