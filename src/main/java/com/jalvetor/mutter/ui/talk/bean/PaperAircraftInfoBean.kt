package com.jalvetor.mutter.ui.talk.bean

import com.google.gson.annotations.SerializedName

/**
 * 纸飞机配置信息bean
 */
data class PaperAircraftInfoBean(
    /**
     * 纸飞机id
     */
    @SerializedName("driftId")
    val driftId: Int? = 0,

    /**
     * 关闭纸飞机模块
     */
    @SerializedName("closeState")
    val closeState: Boolean = false,

    /**
     * 心动信件
     */
    @SerializedName("closeHeartState")
    val closeHeartState: Boolean= false,
    /**
     * 是否展示IOS端口心动信件入口
     */
    @SerializedName("showHeartBtn")
    val showHeartBtn: Boolean= false,
    /**
     * 默认头像
     */
    @SerializedName("defaultHeadPic")
    val defaultHeadPic: Boolean= false,
    /**
     * 发射需要消耗金币
     */
    @SerializedName("launchNeedCoin")
    val launchNeedCoin: Int? = 0,
    /**
     * 发射需要消耗银币
     */
    @SerializedName("launchNeedSilver")
    val launchNeedSilver: Int? = 0,
    /**
     * 发射次数
     */
    @SerializedName("launchNum")
    val launchNum: Int = 0,
    /**
     * 拾取需要消耗金币
     */
    @SerializedName("seekNeedCoin")
    val seekNeedCoin: Int? = 0,
    /**
     * 拾取需要消耗银币
     */
    @SerializedName("seekNeedSilver")
    val seekNeedSilver: Int = 0,
    /**
     * 拾取次数
     */
    @SerializedName("seekNum")
    val seekNum: Int = 0,
    /**
     * 无纸飞机进入纸飞机投递页面展示
     */
    @SerializedName("showContent")
    val showContent: String? = "",
    @SerializedName("userId")
    val userId: Int? = 0,
    /**
     * 不限制默认是0
     * 只能拾男性0不限，1男性
     */
    @SerializedName("filterSex")
    val filterSex: Int = 0,
    /**
     * 拾取的分类类型
     */
    @SerializedName("filterClassifyType")
    val filterClassifyType: Int = 0,
)
