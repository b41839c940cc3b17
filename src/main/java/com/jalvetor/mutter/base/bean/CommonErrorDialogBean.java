/*
 * Plain data holder for an error dialog: a title, body content and a list of button descriptions,
 * each a CommonErrorDialogBtnBean, exposed through getters and setters that do no checks.
 */
package com.jalvetor.mutter.base.bean;

import java.util.List;

public class CommonErrorDialogBean {

    private String content;
    private String title;
    private List<CommonErrorDialogBtnBean> actions;

    public List<CommonErrorDialogBtnBean> getActions() {
        return actions;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public void setActions(List<CommonErrorDialogBtnBean> actions) {
        this.actions = actions;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
