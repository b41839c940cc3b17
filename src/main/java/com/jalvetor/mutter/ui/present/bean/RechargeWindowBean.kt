/*
 * Mutable recharge window fields with defaults; status starts at 2, and only link is nullable.
 */
package com.jalvetor.mutter.ui.present.bean

class RechargeWindowBean {
    var panelClose = 0
    var type = 0
    var status = 2
    var icon = ""
    var link: String? = ""
}
