/*
 * Describes a confirmation card: its look, text and title, plus one button description each for
 * the agree, reject and expired states.
 */
package com.jalvetor.mutter.common.bean

class UniversalConfirmV1 {
    var background_color: String? = null
    var background_image: String? = null

    /**
     * 弹窗卡片图片链接
     */
    var thumbnail: String? = null

    /**
     * 弹窗标题
     */
    var post_title: String? = null

    /**
     * 卡片类型
     * 1 小卡片
     * 2 大卡片
     */
    var backgroundType: Int = 1

    /**
     * Nullable, so an unset value stays distinct from false.
     */
    var sendUserHideBtn: Boolean? = null
    var text: String? = null

    /**
     * 同意
     */
    var agree: ConfirmV1Bean? = null

    /**
     * 拒绝
     */
    var reject: ConfirmV1Bean? = null

    /**
     * 过期
     */
    var expired: ConfirmV1Bean? = null

    /**
     * Holds one button's label and colors, a post URL with its parameter, and posted_title, all
     * nullable strings.
     */
    class ConfirmV1Bean {
        var title: String? = null
        var title_color: String? = null
        var background_color: String? = null
        var post_url: String? = null
        var post_param: String? = null
        var posted_title: String? = null
    }

    /**
     * These values match those listed for backgroundType, which defaults to BACKGROUND_TYPE_SMALL.
     */
    companion object {
        const val BACKGROUND_TYPE_SMALL: Int = 1
        const val BACKGROUND_TYPE_LARGE: Int = 2
    }
}
