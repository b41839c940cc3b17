/*
 * Holds one current topic, made of an id and a name, in a lazily created shared instance.
 * createTopic replaces it with a new object, and setTopicInfo sets it or clears it.
 */
package com.jalvetor.mutter.ui.dynamic.helper

import com.jalvetor.mutter.ui.dynamic.bean.TopicHelperInfo

class TopicHelper {
    private var topicInfo: TopicHelperInfo? = null

    fun getTopicInfo(): TopicHelperInfo? {
        return topicInfo
    }

    fun createTopic(topicId: Int, topicName: String) {
        topicInfo = TopicHelperInfo()
        topicInfo?.topicId = topicId
        topicInfo?.topicName = topicName
    }

    fun setTopicInfo(info: TopicHelperInfo?) {
        this.topicInfo = info
    }

    companion object {
        val instance by lazy {
            TopicHelper()
        }
    }
}
