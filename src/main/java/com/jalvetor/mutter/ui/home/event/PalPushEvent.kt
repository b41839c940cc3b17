package com.jalvetor.mutter.ui.home.event

import com.jalvetor.mutter.ui.pal.bean.PalInfo

/**
 * 搭子推荐展示事件
 */
class PalPushEvent constructor(var palInfo: PalInfo?) {
}
