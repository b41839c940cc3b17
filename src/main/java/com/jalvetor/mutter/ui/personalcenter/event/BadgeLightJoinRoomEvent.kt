package com.jalvetor.mutter.ui.personalcenter.event

/**
 * 徽章进场event
 *
 */
class BadgeLightJoinRoomEvent
