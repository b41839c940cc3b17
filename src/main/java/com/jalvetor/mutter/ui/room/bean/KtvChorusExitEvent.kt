package com.jalvetor.mutter.ui.room.bean

/**
 * 合唱房取消合唱
 */
class KtvChorusExitEvent(var chorusId: Int)
