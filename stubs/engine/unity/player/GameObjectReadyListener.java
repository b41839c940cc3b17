/*
 * Stand-in for the Unity game engine runtime of the Sud game SDK (package engine.*, served by no
 * registry and not found under another name):
 * the mark of a task waiting for the game object to be ready.
 */
package engine.unity.player;

public interface GameObjectReadyListener {
}
