package com.jalvetor.mutter.ui.drifting.event

/**
 * 已成就飘流瓶
 *
 */
class DriftBottleAchieveEvent {
}
