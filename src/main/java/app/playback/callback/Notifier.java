/*
 * Declares a single notification hook, onNotified, with no arguments or result.
 */
package app.playback.callback;

public interface Notifier {
    void onNotified();
}
