/*
 * Models a three-level tree. Each RoomThemeBean holds RoomThemeInfo tags, each tag holds
 * RoomModelInfo entries, and every level has its own mutable isSelected flag, which starts false.
 */
package com.jalvetor.mutter.manage.bean

class RoomThemeBean {
    var topicId = 0
    var topicName: String? = null
    var topicIcon: String? = null
    var roomTagInfoVoList: List<RoomThemeInfo>? = null
    var isSelected = false

    class RoomThemeInfo {
        var tagId = 0
        var tagName: String? = null
        var tagCover: String? = null
        /**
         * Shares its name with RoomThemeBean.topicId, but nothing here makes the two values match.
         */
        var topicId = 0
        var tagNewStatus = 0
        var roomSlogans: List<String>? = null
        var roomTypeInfoVoList: List<RoomModelInfo>? = null
        var isSelected = false
    }

    class RoomModelInfo {
        var type = 0
        var typeName: String? = null
        var isSelected = false
    }
}
