/*
 * Describes a game by id, name, version, build, md5, URLs, content, zip and size, all null or zero
 * until set.
 */
package com.jalvetor.mutter.manage.bean

/**
 * 游戏详情
 */
class GameConfigInfo {
    var id: String? = null
    var name: String? = null
    var version: String? = null
    var build: String? = null
    var md5: String? = null
    var h5Url: String? = null
    var fullUrl: String? = null
    var content: String? = null
    var zip: String? = null
    var size: Long = 0
}
