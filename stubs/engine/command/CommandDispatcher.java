/*
 * Stand-in for the Unity game engine runtime of the Sud game SDK (package engine.*, served by no
 * registry and not found under another name):
 * the handler that game commands are dispatched to.
 */
package engine.command;

import engine.unity.CommandResult;

public interface CommandDispatcher {
    void dispatch(String cmd, String param, String state, String dataJson, CommandResult result);
}
