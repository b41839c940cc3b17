/*
 * Stand-in for the Unity game engine runtime of the Sud game SDK (package engine.*, served by no
 * registry and not found under another name):
 * the bridge between the game and the app: the game id and state handler once initialized, callbacks waiting per context id, and the ready state of the game object.
 */
package engine.unity.bridge;

import engine.unity.player.GameObjectReadyListener;

import java.util.HashMap;
import java.util.Map;

import tech.renlefen.mgp.core.ISudListenerNotifyStateChange;

public class BridgeManager {
    public static final String TAG = "SudMGP BridgeManager";

    public long mgId;
    public Object stateHandler;
    public boolean gameObjectReady;
    public GameObjectReadyListener readyListener;
    public final Map<Long, ISudListenerNotifyStateChange> notifyCallbacks = new HashMap<>();
    public final Map<Long, Boolean> pendingCommands = new HashMap<>();

    public boolean isInitialized() {
        return mgId != 0 && stateHandler != null;
    }
}
