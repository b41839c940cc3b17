/*
 * Field-less marker event; its type is the whole message.
 */
package com.jalvetor.mutter.ui.room.event;

public class RoomCoverVerifySuccessEvent {
}
