/*
 * Describes one emoticon by url, name and integer type; TYPE_PRETEND_CP is one type value, 8.
 */
package com.jalvetor.mutter.ui.dynamic.bean

class CommentEmoticonResourceBean {
    companion object {
        const val TYPE_PRETEND_CP: Int = 8
    }

    var url: String? = null
    var type: Int = 0
    var name: String? = null

}
