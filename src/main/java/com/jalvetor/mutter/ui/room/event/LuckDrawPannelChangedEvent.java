/*
 * Field-less marker event; subscribers react only to its class.
 */
package com.jalvetor.mutter.ui.room.event;

public class LuckDrawPannelChangedEvent {
}
