package com.jalvetor.mutter.ui.dynamic.event

import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean

/**
 * 是否播放语音
 */
class PlayVoiceEvent constructor(val bean: DynamicInfoBean, val isPlay: Boolean)
