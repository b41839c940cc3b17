/*
 * Holds a link card's thumbnail, title and description with their colors, a background image and
 * one UniversalAction.
 */
package com.jalvetor.mutter.common.bean

class UniversalLinkBean {
    var thumbnail: String? = null

    /**
     * 标题
     */
    var title: String? = null
    var title_color: String? = null
    var description: String? = null
    var description_color: String? = null
    var background_image: String? = null
    var action: UniversalAction? = null
}
