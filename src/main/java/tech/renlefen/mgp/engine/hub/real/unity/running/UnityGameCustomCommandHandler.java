/*
 * Takes custom-command callbacks from the game engine, reposts each one onto the UI thread, and
 * there works on the shared BridgeManager of UnityEngineManager.instance. App command events
 * complete a one-shot listener stored under their ctxId. Game commands either mark the game object
 * ready and fire the readiness listener once, or go to the bridge's state handler as a dispatcher
 * together with a CommandResult. Nothing happens when the manager instance is null.
 */
package tech.renlefen.mgp.engine.hub.real.unity.running;

import engine.command.CommandDispatcher;
import engine.unity.CommandResult;
import engine.unity.UnityEngineManager;
import engine.unity.UnityGameSession;
import engine.unity.bridge.BridgeManager;
import engine.unity.player.GameObjectReadyListener;

import logging.Logger;

import tech.renlefen.mgp.base.ThreadUtils;
import tech.renlefen.mgp.core.ISudListenerNotifyStateChange;
import tech.renlefen.mgp.logger.SudLogger;

public class UnityGameCustomCommandHandler {

    private static final String FILE_TAG = "UnityGameCustomCommandHandler";

    private static final String _TAG = "SudMGP " + UnityGameCustomCommandHandler.class.getSimpleName();

    public void onAppCustomCommandEventCallback(final long ctxId, final String state, final String dataJson) {
        // Each callback only posts work, so all reads and writes of bridge state below run on the
        // UI thread.
        ThreadUtils.postUITask(new Runnable() {
            @Override
            public void run() {
                String log = String.format("onAppCustomCommandEventCallback ctxId = %s, state = %s, dataJson = %s", ctxId, state, dataJson);
                Logger.log(FILE_TAG, log);
                SudLogger.d(_TAG, log);
                UnityEngineManager manager = UnityEngineManager.instance;
                if (manager != null) {
                    BridgeManager bridge = manager.bridge;
                    // If the bridge is not initialized, any stored callback stays in the map
                    // untouched.
                    if (bridge.isInitialized()) {
                        ISudListenerNotifyStateChange callback = bridge.notifyCallbacks.get(ctxId);
                        // Removing the entry makes each callback one-shot: a second event with the
                        // same ctxId finds nothing, and state is logged but not used.
                        bridge.notifyCallbacks.remove(ctxId);
                        if (callback != null) {
                            callback.onSuccess(dataJson);
                        }
                    }
                }
            }
        });
    }

    public void onGameCustomCommand(final long ctxId, final String cmd, final String param, final String state, final String dataJson) {
        ThreadUtils.postUITask(new Runnable() {
            @Override
            public void run() {
                String log = String.format("onGameCustomCommand ctxId = %s, cmd = %s, param = %s, state = %s, dataJson = %s", ctxId, cmd, param, state, dataJson);
                Logger.log(FILE_TAG, log);
                SudLogger.d(_TAG, log);
                UnityEngineManager manager = UnityEngineManager.instance;
                if (manager != null) {
                    BridgeManager bridge = manager.bridge;
                    Logger.log("SudCPPBridge",
                            "onGameCustomCommand" + Logger.param("ctxId", ctxId) + Logger.param("cmd", cmd)
                                    + Logger.param("param", param) + Logger.param("state", state)
                                    + Logger.param("dataJson", dataJson));
                    // The ready signal is checked before initialization, so readiness is recorded
                    // even when init has not been called.
                    if ("m2as-sud-mg-sdk-game-object-ready".equals(state)) {
                        Logger.log("SudCPPBridge", "notifySudMGSDKGameObjectReady");
                        SudLogger.d(BridgeManager.TAG, "notifySudMGSDKGameObjectReady");
                        bridge.gameObjectReady = true;
                        GameObjectReadyListener readyListener = bridge.readyListener;
                        if (readyListener != null) {
                            ((UnityGameSession.ReadyTask) readyListener).onReady();
                            // The flag stays set for later checks, but the listener is cleared so
                            // onReady fires only once.
                            bridge.readyListener = null;
                        }
                    } else if (!bridge.isInitialized()) {
                        Logger.log("SudCPPBridge",
                                "error onGameCustomCommand checkMG _mgId:" + bridge.mgId + "  _fsmMGStateHandler:" + bridge.stateHandler
                                        + "  ctxId:" + ctxId);
                        // Commands arriving before init are dropped with only a warning.
                        SudLogger.w(BridgeManager.TAG, "please call init");
                    } else {
                        // The ctxId is marked pending before dispatch, so the handler runs with
                        // the command already recorded.
                        bridge.pendingCommands.put(ctxId, Boolean.TRUE);
                        // The result is checked right after dispatch returns, so a handler that
                        // completes it later still gets the default reply sent first.
                        CommandResult result = new CommandResult(ctxId, state);
                        ((CommandDispatcher) bridge.stateHandler).dispatch(cmd, param, state, dataJson, result);
                        // answer with an empty object when the handler did not respond
                        if (!result.completed) {
                            result.success("{}");
                        }
                    }
                }
            }
        });
    }

}
