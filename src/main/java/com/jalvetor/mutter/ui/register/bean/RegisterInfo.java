package com.jalvetor.mutter.ui.register.bean;

/**
 * The profile a new account is registered with; sex 1 or 2, birthday as text, optional invite code.
 */
public class RegisterInfo {
    public String nickName;
    public String picUrl;
    public int sex;
    public String birthday;
    public String inviteCode;
}
