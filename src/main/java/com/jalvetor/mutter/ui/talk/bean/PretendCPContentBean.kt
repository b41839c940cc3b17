package com.jalvetor.mutter.ui.talk.bean

/**
 * 假装CP的弹窗的内容
 */
data class PretendCPContentBean(
    val guidingText: String?,//引导用户
    val pretendText: MutableList<PretendCPDescBean>?
)
