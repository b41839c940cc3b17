package com.jalvetor.mutter.wxapi.bean;

/**
 * The WeChat user profile (sns/userinfo), read by Gson under WeChat's own field names. sex is 1
 * for male, 2 for female, 0 when unknown.
 */
public class WeChatUserInfoBean {
    public String openid;
    public String unionid;
    public String nickname;
    public int sex;
    public String headimgurl;
}
