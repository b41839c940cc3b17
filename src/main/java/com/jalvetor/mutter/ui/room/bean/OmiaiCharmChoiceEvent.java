/*
 * Vote event in the pairing room that records who voted, who received the vote, who cancelled, the
 * choice value and the mic id. It is a plain bean, so any field not set stays 0.
 */
package com.jalvetor.mutter.ui.room.bean;

public class OmiaiCharmChoiceEvent {

    //投票者id
    private int choiceUserId;
    //被投票者id
    private int beChoiceUserId;
    //取消投票者id
    private int cancelUserId;
    /**
     * This field has no comment and is just stored and returned by its accessors.
     */
    private int choice;
    //麦位id
    private int choiceMicId;

    public int getBeChoiceUserId() {
        return beChoiceUserId;
    }

    public int getCancelUserId() {
        return cancelUserId;
    }

    public int getChoice() {
        return choice;
    }

    public int getChoiceMicId() {
        return choiceMicId;
    }

    public int getChoiceUserId() {
        return choiceUserId;
    }

    public void setBeChoiceUserId(int beChoiceUserId) {
        this.beChoiceUserId = beChoiceUserId;
    }

    public void setCancelUserId(int cancelUserId) {
        this.cancelUserId = cancelUserId;
    }

    public void setChoice(int choice) {
        this.choice = choice;
    }

    public void setChoiceMicId(int choiceMicId) {
        this.choiceMicId = choiceMicId;
    }

    public void setChoiceUserId(int choiceUserId) {
        this.choiceUserId = choiceUserId;
    }
}
