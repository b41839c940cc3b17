/*
 * Event holding a mutable, nullable room id, so receivers must handle null.
 */
package com.jalvetor.mutter.manage.event

class SelfJoinFeedRoomAudioSuccessEvent(var roomId: Int?)
