package com.jalvetor.mutter.manage.api.bean;

/**
 * A user in the short form the user lists and searches return; same fields and toUserInfo() as CacheUserSimpleBean.
 */
public class UserSimpleBean extends CacheUserSimpleBean {
}
