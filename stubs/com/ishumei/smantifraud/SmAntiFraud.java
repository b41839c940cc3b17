/*
 * Stand-in for the Shumei anti-fraud SDK (com.ishumei, not served by any registry):
 * SmAntiFraud.getDeviceId. The SDK fingerprints the device and its server issues the id; here the
 * id is made once per process and kept, so the app sends the same id with every request.
 */
package com.ishumei.smantifraud;

import java.util.UUID;

public class SmAntiFraud {
    private static String deviceId;

    public static synchronized String getDeviceId() {
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
        }
        return deviceId;
    }
}
