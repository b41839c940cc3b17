/*
 * Holds an action's color, image link and title as nullable strings.
 */
package com.jalvetor.mutter.common.bean

class UniversalAction {
    var color: String? = null
    /**
     * 图片链接
     */
    var src: String? = null
    var title: String? = null
}
