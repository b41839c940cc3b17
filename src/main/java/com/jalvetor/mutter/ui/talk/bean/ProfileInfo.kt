package com.jalvetor.mutter.ui.talk.bean

import java.io.Serializable

/**
 * 描述: 单聊配置信息
 */

class ProfileInfo : Serializable {
    var matchRate: String? = null//匹配度
    /**
     * ContentTag must be Serializable too, or serializing this object fails at runtime.
     */
    var contents: List<ContentTag>? = null//内容与标题
}
