/*
 * Empty marker class with no fields and only the default constructor.
 */
package com.jalvetor.mutter.manage.event;

public class CloseMessageEvent {
}
