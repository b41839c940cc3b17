/*
 * Empty class, unlike its refresh and removed siblings, carrying no position.
 */
package com.jalvetor.mutter.manage.event;

public class RoomMessageUpdateEvent {
}
