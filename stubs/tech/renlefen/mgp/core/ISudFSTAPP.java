/*
 * Stand-in for the Sud game SDK (package tech.sud.mgp, here under the app's renamed package
 * tech.renlefen.mgp; not served by any registry): ISudFSTAPP, the handle of a loaded game.
 */
package tech.renlefen.mgp.core;

import android.view.View;

/**
 * A loaded game: its view, its life cycle and the states the app sends to it.
 */
public interface ISudFSTAPP {
    View getGameView();

    boolean pauseMG();

    boolean playMG();

    boolean destroyMG();

    void notifyStateChange(String state, String dataJson, ISudListenerNotifyStateChange listener);
}
