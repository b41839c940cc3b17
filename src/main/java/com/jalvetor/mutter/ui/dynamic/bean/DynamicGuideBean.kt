/*
 * Serializable guide state whose flag starts false and whose text and topic start null.
 */
package com.jalvetor.mutter.ui.dynamic.bean

import java.io.Serializable

class DynamicGuideBean : Serializable {
    var show = false
    var guideText: String? = null
    var topicInfo: TopicInfo? = null
}
