/*
 * Marker event carrying no data beyond its type.
 */
package com.jalvetor.mutter.ui.room.event;

public class OpenRankingListEvent {
}
