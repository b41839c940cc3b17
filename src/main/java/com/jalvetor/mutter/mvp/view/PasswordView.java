package com.jalvetor.mutter.mvp.view;

/**
 * Requests of the depth-friend invitation card: accept (onPasswordSet) and refuse (onPasswordError), each with the
 * value the view submits. CpListPresenter implements it; TalkActivity calls it through its chatDelegate field.
 */
public interface PasswordView {
    void onPasswordSet(String password);

    void onPasswordError(String phone);
}
