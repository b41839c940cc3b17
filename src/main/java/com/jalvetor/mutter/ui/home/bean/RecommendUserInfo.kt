/*
 * Mutable user entry; isSelect defaults to true, so new entries start selected.
 */
package com.jalvetor.mutter.ui.home.bean

class RecommendUserInfo {
    var headPic: String? = null
    var isSelect = true
    var userId = 0
    var userName: String? = null
}
