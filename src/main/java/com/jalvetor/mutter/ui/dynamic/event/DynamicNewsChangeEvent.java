/*
 * Event type with no fields, so an instance carries nothing beyond its class.
 */
package com.jalvetor.mutter.ui.dynamic.event;

public class DynamicNewsChangeEvent {
}
