/*
 * Empty marker class that carries no progress value, only its type.
 */
package com.jalvetor.mutter.manage.event;

public class PlayProgressEvent {
}
