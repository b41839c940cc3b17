package com.jalvetor.mutter.ui.register.bean;

/**
 * The QQ profile of the QQ login (field names as the QQ open API returns them).
 */
public class QQUserInfo {
    private String nickname;
    private String gender;
    private String figureurl_qq;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getFigureurl_qq() {
        return figureurl_qq;
    }

    public void setFigureurl_qq(String figureurl_qq) {
        this.figureurl_qq = figureurl_qq;
    }
}
