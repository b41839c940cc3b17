/*
 * Field-less marker event, so only its type carries meaning to receivers.
 */
package com.jalvetor.mutter.manage.event

class SelfJoinFeedRoomSuccessEvent
