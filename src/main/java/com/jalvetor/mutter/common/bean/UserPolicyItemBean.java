package com.jalvetor.mutter.common.bean;

/**
 * Static resource 110 (policy): the text of the privacy-policy update notice. show is set when a new
 * version is stored and cleared once PrivacyPolicyDialog has been shown
 * (GoodsResourceManager.consumeUserPolicyShow). A single row, key id.
 */
public class UserPolicyItemBean {
    public Long id;
    public String title;
    public String content;
    public boolean show;

    public UserPolicyItemBean() {
    }

    public UserPolicyItemBean(Long id, String title, String content, boolean show) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.show = show;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean getShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
