/*
 * Stand-in for the Unity game engine runtime of the Sud game SDK (package engine.*, served by no
 * registry and not found under another name):
 * a game session; its ReadyTask runs once the game object is ready.
 */
package engine.unity;

import engine.unity.player.GameObjectReadyListener;

public class UnityGameSession {
    public static class ReadyTask implements GameObjectReadyListener {
        private final Runnable task;

        public ReadyTask(Runnable task) {
            this.task = task;
        }

        public void onReady() {
            if (task != null) {
                task.run();
            }
        }
    }
}
