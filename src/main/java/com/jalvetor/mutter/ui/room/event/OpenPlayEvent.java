/*
 * Empty marker event; instances differ in nothing.
 */
package com.jalvetor.mutter.ui.room.event;

public class OpenPlayEvent {
}
