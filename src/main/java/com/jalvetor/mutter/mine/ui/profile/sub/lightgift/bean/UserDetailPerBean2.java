package com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean;

import com.jalvetor.mutter.ui.personalcenter.bean.UserDetailPerBean;

/**
 * The user detail as the light-up gift page loads it (same fields as UserDetailPerBean).
 */
public class UserDetailPerBean2 extends UserDetailPerBean {
}
