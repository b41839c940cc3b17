/*
 * Holds one public flag, isSelect, which the constructor sets.
 */
package com.jalvetor.mutter.ui.register.event;

public class LoginAgreementEvent{
    public boolean isSelect;

    public LoginAgreementEvent(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
