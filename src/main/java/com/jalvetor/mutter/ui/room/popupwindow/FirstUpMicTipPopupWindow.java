/*
 * A PopupWindow subclass that adds no fields or behaviour of its own.
 */
package com.jalvetor.mutter.ui.room.popupwindow;

import android.widget.PopupWindow;

public class FirstUpMicTipPopupWindow extends PopupWindow {
}
