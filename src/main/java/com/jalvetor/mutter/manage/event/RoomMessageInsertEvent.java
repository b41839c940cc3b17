/*
 * Empty class with no position or message fields; its type is the signal.
 */
package com.jalvetor.mutter.manage.event;

public class RoomMessageInsertEvent {
}
