package com.jalvetor.mutter.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.jalvetor.mutter.base.app.NanApplication;

/**
 * The mobile operator of the SIM in use, as the one-key login agreement names it.
 */
public class OperatorUtils {

    /**
     * 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 unknown or no SIM.
     */
    public static int getOperatorType() {
        if (NanApplication.appContext == null) {
            return 0;
        }
        TelephonyManager tm = (TelephonyManager) NanApplication.appContext.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        if (op == null) {
            return 0;
        }
        switch (op) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return 1;
            case "46001":
            case "46006":
            case "46009":
                return 2;
            case "46003":
            case "46005":
            case "46011":
                return 3;
            default:
                return 0;
        }
    }
}
