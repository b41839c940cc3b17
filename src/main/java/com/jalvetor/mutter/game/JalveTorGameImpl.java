/*
 * Implements IJalveTorGameInterface with empty init, joinGame, exitGame and destory methods, so
 * calls to them change nothing.
 */
package com.jalvetor.mutter.game;

import com.jalvetor.game_module.core.audio.IJalveTorGameInterface;
import com.jalvetor.mutter.game.im.IMEngineImpl;

public class JalveTorGameImpl implements IJalveTorGameInterface {

    /**
     * Not set by the constructor or any method here, so it stays null unless other code in this
     * package assigns it.
     */
    IMEngineImpl imEngine;

    public JalveTorGameImpl() {
    }

    @Override
    public void destory() {

    }

    @Override
    public void exitGame() {


    }

    @Override
    public void init() {

    }

    @Override
    public void joinGame() {

    }
}
