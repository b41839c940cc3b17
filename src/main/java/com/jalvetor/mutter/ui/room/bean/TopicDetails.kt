/*
 * Pairs an optional TopicInfo with an optional list of DynamicInfoBean content entries.
 */
package com.jalvetor.mutter.ui.room.bean

import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.bean.TopicInfo

class TopicDetails {

    var topicDetail: TopicInfo? = null

    var contentList: List<DynamicInfoBean>? = null
}
