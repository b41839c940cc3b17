/*
 * Stand-in for the Sud game SDK (package tech.sud.mgp, here under the app's renamed package
 * tech.renlefen.mgp; not served by any registry): the listener of a state notification sent to the game.
 */
package tech.renlefen.mgp.core;

/**
 * Result of a state notification sent to the game: the game's answer as JSON.
 */
public interface ISudListenerNotifyStateChange {
    void onSuccess(String dataJson);
}
