package com.jalvetor.mutter.ui.dynamic.bean;

/**
 * The relation label shown beside a comment's user (e.g. the contract the commenter holds with the author).
 */
public class ContractEquityLabelInfo {
    private String labelText;

    public String getLabelText() {
        return labelText;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }
}
