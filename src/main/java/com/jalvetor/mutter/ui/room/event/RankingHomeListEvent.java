/*
 * Marker event with no fields; only its type is delivered.
 */
package com.jalvetor.mutter.ui.room.event;

public class RankingHomeListEvent {
}
