package com.jalvetor.mutter.ui.personalcenter.event

/**
 * 唱歌
 *
 */
class SingSongEvent
