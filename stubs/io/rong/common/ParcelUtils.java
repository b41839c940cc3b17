/*
 * Stand-in for the RongCloud IM SDK (cn.rongcloud.sdk:im_lib, not served by any registry):
 * ParcelUtils, writing a presence flag before each value as the SDK does.
 */
package io.rong.common;

import android.os.Parcel;

public class ParcelUtils {
    private static final int EXIST = 1;
    private static final int NOT_EXIST = 0;

    public static void writeToParcel(Parcel out, String value) {
        if (value == null) {
            out.writeInt(NOT_EXIST);
        } else {
            out.writeInt(EXIST);
            out.writeString(value);
        }
    }

    public static void writeToParcel(Parcel out, Integer value) {
        if (value == null) {
            out.writeInt(NOT_EXIST);
        } else {
            out.writeInt(EXIST);
            out.writeInt(value);
        }
    }

    public static String readFromParcel(Parcel in) {
        return in.readInt() == EXIST ? in.readString() : null;
    }

    public static int readIntFromParcel(Parcel in) {
        return in.readInt() == EXIST ? in.readInt() : 0;
    }
}
