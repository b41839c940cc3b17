/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid, a manual AAR not served by any registry):
 * the supplier of the device's advertising identifiers.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    boolean isLimited();

    String getOAID();

    String getVAID();

    String getAAID();

    boolean isSupportRequestOAIDPermission();
}
