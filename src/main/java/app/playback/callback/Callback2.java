/*
 * Declares a single callback with no arguments and no result, invoked through run.
 */
package app.playback.callback;

public interface Callback2 {
    public void run();
}
