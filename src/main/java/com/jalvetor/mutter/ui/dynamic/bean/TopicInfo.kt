/*
 * Serializable topic record with a name, description, background image, review status, search
 * type, and get and use counters.
 */
package com.jalvetor.mutter.ui.dynamic.bean

import java.io.Serializable

/**
 * 话题
 */
class TopicInfo : Serializable {
  /**
   * Nullable, but starts as false.
   */
  var isChecked: Boolean? = false
  var desc: String? = null
  var bgImage: String? = null
  var status = 0//1 审核不通过
  /**
   * 搜索使用的字段
   * 1:广告，走原有规则2:广场tab话题3:跳转页面
   */
  var type: Int? = 0
  var topicId = 0
  var topicName: String? = null
  var getCount: Long = 0L

  /**
   * 使用次数
   */
  var useCount: Long = 0L
}
