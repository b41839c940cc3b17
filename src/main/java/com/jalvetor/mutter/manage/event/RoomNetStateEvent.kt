/*
 * Event pairing a user ID string with ZegoExpress upstream and downstream stream-quality levels.
 */
package com.jalvetor.mutter.manage.event

import im.zego.zegoexpress.constants.ZegoStreamQualityLevel

class RoomNetStateEvent(
    var userID: String,
    var upstreamQuality: ZegoStreamQualityLevel,
    var downstreamQuality: ZegoStreamQualityLevel
)
