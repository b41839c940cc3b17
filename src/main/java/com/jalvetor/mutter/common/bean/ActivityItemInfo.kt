/*
 * Holds one activity entry: an id, an image and a link target.
 */
package com.jalvetor.mutter.common.bean

class ActivityItemInfo {
    var activityId: String? = null
    var img: String? = null

    /**
     * 跳转链接
     */
    var href: String? = null
}
