package com.jalvetor.mutter.module.login.contract;

/**
 * What the splash screen asks of its router presenter: load the server's address table.
 */
public interface ContentPresenter {
    void loadRouters();
}
