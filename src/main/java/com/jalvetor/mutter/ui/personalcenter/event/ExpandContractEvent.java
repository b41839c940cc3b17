/*
 * Has no fields; only the type itself carries any information.
 */
package com.jalvetor.mutter.ui.personalcenter.event;

public class ExpandContractEvent {
    public ExpandContractEvent() {
    }
}
