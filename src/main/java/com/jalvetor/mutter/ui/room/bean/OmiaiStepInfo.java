/*
 * Couples a process step number with the list of per-user choice details. The list is null until
 * it is set.
 */
package com.jalvetor.mutter.ui.room.bean;

import java.util.List;

public class OmiaiStepInfo {

    private int processStep;

    private List<OmiaiUserChoiceInfo> userChoiceDetail;

    public int getProcessStep() {
        return processStep;
    }

    /**
     * Returns the stored list reference itself, so changes made through it are visible to every
     * holder of this object.
     */
    public List<OmiaiUserChoiceInfo> getUserChoiceDetail() {
        return userChoiceDetail;
    }

    public void setProcessStep(int processStep) {
        this.processStep = processStep;
    }

    public void setUserChoiceDetail(List<OmiaiUserChoiceInfo> userChoiceDetail) {
        this.userChoiceDetail = userChoiceDetail;
    }

}
