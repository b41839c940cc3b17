/*
 * Empty class, so an instance holds no data beyond its type.
 */
package com.jalvetor.mutter.common.event;

public class RefreshSilverListEvent {
}
