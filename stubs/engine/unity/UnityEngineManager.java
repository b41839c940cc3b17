/*
 * Stand-in for the Unity game engine runtime of the Sud game SDK (package engine.*, served by no
 * registry and not found under another name):
 * UnityEngineManager, the process-wide engine with its bridge, and the callback through which a game load gets its player.
 */
package engine.unity;

import engine.unity.bridge.BridgeManager;
import engine.unity.player.GameUnityPlayer;

public class UnityEngineManager {
    public static UnityEngineManager instance;

    public final BridgeManager bridge = new BridgeManager();

    public interface UnityLoadCallback {
        String getSoPath();

        void onPlayerCreated(GameUnityPlayer player);
    }
}
