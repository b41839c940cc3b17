/*
 * Mutable display holder for one list entry: eight String fields default to the empty string,
 * while message stays null, messageType 0 and isVirtually false until set. Fields are
 * package-private, so code in the same package can read them without the accessors.
 */
package com.jalvetor.mutter.game.bean;

public class GameListShowBean {
    String gameName="";
    String router="";
    String buttonColor="";
    String avatar="";
    String iniviteName="";
    String toUserName="";
    String giftName="";
    /**
     * giftNumber is kept as text; nothing here parses it or checks it as a number.
     */
    String giftNumber="";
    /**
     * Unlike the strings above, message has no default, so getMessage returns null until
     * setMessage is called.
     */
    String message;
    int messageType;
    boolean isVirtually;

    public String getAvatar() {
        return avatar;
    }

    public String getButtonColor() {
        return buttonColor;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftNumber() {
        return giftNumber;
    }

    public String getIniviteName() {
        return iniviteName;
    }

    public String getMessage() {
        return message;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getRouter() {
        return router;
    }

    public String getToUserName() {
        return toUserName;
    }

    public boolean isVirtually() {
        return isVirtually;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setButtonColor(String buttonColor) {
        this.buttonColor = buttonColor;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftNumber(String giftNumber) {
        this.giftNumber = giftNumber;
    }

    public void setIniviteName(String iniviteName) {
        this.iniviteName = iniviteName;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setRouter(String router) {
        this.router = router;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    /**
     * Together with isVirtually() this follows the JavaBeans boolean pattern, exposing one
     * property named virtually.
     */
    public void setVirtually(boolean virtually) {
        isVirtually = virtually;
    }
}
