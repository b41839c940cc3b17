/*
 * Holds the rich_text body, which UniversalMessageInfo.toMessage fills key by key.
 */
package com.jalvetor.mutter.common.bean

class UniversalSystemRichText {
    var content: String? = null
    var color: String? = null
    var background_color: String? = null
    var full_mode: Boolean = false
    var text_align: String? = null
}
