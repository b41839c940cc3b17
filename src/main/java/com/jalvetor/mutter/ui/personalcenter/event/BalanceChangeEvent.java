/*
 * Marker object with no fields; only its type carries meaning.
 */
package com.jalvetor.mutter.ui.personalcenter.event;

/**
 * 余额发生变化
 */
public class BalanceChangeEvent {
    public BalanceChangeEvent() {
    }
}
