/*
 * Stand-in for the Unity game engine runtime of the Sud game SDK (package engine.*, served by no
 * registry and not found under another name):
 * the answer slot of one game command; the first answer completes it.
 */
package engine.unity;

public class CommandResult {
    public final long ctxId;
    public final String state;
    public boolean completed;
    public String response;

    public CommandResult(long ctxId, String state) {
        this.ctxId = ctxId;
        this.state = state;
    }

    public void success(String dataJson) {
        if (!completed) {
            completed = true;
            response = dataJson;
        }
    }
}
