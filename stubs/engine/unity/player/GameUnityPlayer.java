/*
 * Stand-in for the Unity game engine runtime of the Sud game SDK (package engine.*, served by no
 * registry and not found under another name):
 * GameUnityPlayer, the view the Unity player draws into. No Unity runtime runs on this machine, so it is a plain empty view holding its engine manager.
 */
package engine.unity.player;

import android.content.Context;
import android.widget.FrameLayout;

import engine.unity.UnityEngineManager;

public class GameUnityPlayer extends FrameLayout {
    private final UnityEngineManager engine;

    public GameUnityPlayer(Context context, UnityEngineManager engine) {
        super(context);
        this.engine = engine;
    }
}
