/*
 * Serializable, so it can go through Java serialization; every field starts as zero or null.
 */
package com.jalvetor.mutter.ui.talk.bean

import java.io.Serializable

//文本消息解析的标记
class ContentTag : Serializable {
    var type: Int = 0
    var tags: MutableList<String>? = null
    var message: String? = null
}
