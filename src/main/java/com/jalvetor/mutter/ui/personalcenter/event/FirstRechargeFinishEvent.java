/*
 * Empty marker type; instances differ in nothing but their class.
 */
package com.jalvetor.mutter.ui.personalcenter.event;

public class FirstRechargeFinishEvent {

    public FirstRechargeFinishEvent() {
    }
}
