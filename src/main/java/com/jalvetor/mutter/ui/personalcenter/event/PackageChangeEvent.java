/*
 * Marker object with no fields or logic beyond its type.
 */
package com.jalvetor.mutter.ui.personalcenter.event;

/**
 * 背包发生改变
 */
public class PackageChangeEvent {
    public PackageChangeEvent() {
    }
}
