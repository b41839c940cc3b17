/*
 * Carries no data; receivers can only react to its type.
 */
package com.jalvetor.mutter.ui.personalcenter.event;

public class ChorusSingFinishEvent {

    public ChorusSingFinishEvent() {
    }
}
