package com.jalvetor.mutter.ui.dynamic.bean

/**
 * topicType defaults to 0, which is none of the listed types.
 */
class TopicDetailInfo {
    /**
     * 话题详情头部推荐的id
     */
    var topicSubType :String? = ""
    /**
     * 话题类型：1:舞蹈  2:唱歌 3:说话
     */
    var topicType : Int = 0
}
