/*
 * An empty marker interface with no methods, so implementing it adds no behavior.
 */
package com.jalvetor.mutter.contract;

public interface RoomMarker {
}
