/*
 * An empty marker interface that does not extend BaseView and has no methods.
 */
package com.jalvetor.mutter.contract;

public interface RoomMarkerView {
}
