/*
 * Holds nullable WeChat and QQ QR code strings; both start null.
 */
package com.jalvetor.mutter.ui.dynamic.bean

class DynamicShareWorkCodeInfo {

    //微信二维码
    var weChatCode: String? = null

    //qq二维码
    var qqCode: String? = null

}
