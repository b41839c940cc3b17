/*
 * Carries one int type code, stored as passed, with no validation.
 */
package com.jalvetor.mutter.ui.personalcenter.event;

public class LuckTimeChangeEvent {
    public int luckType;
    public LuckTimeChangeEvent(int luckType) {
        this.luckType = luckType;
    }
}
