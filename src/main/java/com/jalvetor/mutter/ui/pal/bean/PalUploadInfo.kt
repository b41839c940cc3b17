/*
 * Carries the result of one upload: its index, whether it succeeded, the URL and a message.
 */
package com.jalvetor.mutter.ui.pal.bean

class PalUploadInfo {

    var index = 0
    var isSuccess = false
    var url: String? = null
    var msg: String? = null
}
