package com.jalvetor.mutter.manage.bean;

/**
 * A partner title the user used (greenDAO row: id, owner userId, title text), newest first, at most 8 kept.
 */
public class TitleBean {
    private Long id;
    private int userId;
    private String title;

    public TitleBean() {
    }

    public TitleBean(Long id, int userId, String title) {
        this.id = id;
        this.userId = userId;
        this.title = title;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
