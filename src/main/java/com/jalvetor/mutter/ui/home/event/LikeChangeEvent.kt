package com.jalvetor.mutter.ui.home.event

/**
 * 点赞数量变化
 */
class LikeChangeEvent {
}
