package tech.renlefen.mgp.core;

/**
 * Result of a state notification sent to the game: the game's answer as JSON.
 */
public interface ISudListenerNotifyStateChange {
    void onSuccess(String dataJson);
}
