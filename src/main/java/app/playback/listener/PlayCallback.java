/*
 * Signals when playback starts and when it stops, with no arguments.
 */
package app.playback.listener;

public interface PlayCallback {
    void onStart();

    void onStop();
}
