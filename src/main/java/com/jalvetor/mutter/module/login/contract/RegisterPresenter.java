package com.jalvetor.mutter.module.login.contract;

import com.jalvetor.mutter.ui.register.bean.RegisterInfo;

/**
 * Registration: submit the new profile, suggest a nickname.
 */
public interface RegisterPresenter {
    void register(RegisterInfo registerInfo);

    void randomNickName();
}
