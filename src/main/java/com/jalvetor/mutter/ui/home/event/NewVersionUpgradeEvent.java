/*
 * Carries one public flag, isShowRedPoint, copied from the constructor argument.
 */
package com.jalvetor.mutter.ui.home.event;

public class NewVersionUpgradeEvent {
    public boolean isShowRedPoint;

    public NewVersionUpgradeEvent(boolean isShow){
        isShowRedPoint = isShow;
    }
}
