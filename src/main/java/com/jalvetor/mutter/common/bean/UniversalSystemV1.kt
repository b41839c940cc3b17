/*
 * Holds the system_v1 body, which has the same five keys as the rich-text bean.
 */
package com.jalvetor.mutter.common.bean

class UniversalSystemV1 {
    var content: String? = null
    var color: String? = null
    var background_color: String? = null
    var full_mode: Boolean = false
    var text_align: String? = null
}
