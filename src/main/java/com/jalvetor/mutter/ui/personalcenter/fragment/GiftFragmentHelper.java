/*
 * Offers one static method, doNothing, whose empty body has no effect.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment;

public class GiftFragmentHelper {
    public static void doNothing() {
    }
}
