/*
 * Presenter contract whose load starts fetching a token for its views.
 */
package com.jalvetor.mutter.token.contract;

public interface TokenPresenter {
    void load();
}
