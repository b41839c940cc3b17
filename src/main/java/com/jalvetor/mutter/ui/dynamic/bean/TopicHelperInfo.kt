/*
 * Holds a topic entry for the topic page, where topicId also serves as a mode code.
 */
package com.jalvetor.mutter.ui.dynamic.bean

/**
 * 话题页面展示用的实体类
 */
class TopicHelperInfo {
    //3:创建话题 1：根据标题搜不到结果支持创建,其他的不用创建
    var topicId : Int = 0
    var topicName : String? = null
}
