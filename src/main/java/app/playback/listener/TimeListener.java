/*
 * Receives a progress value, as a long, on each update.
 */
package app.playback.listener;

public interface TimeListener {
    void onTimeUpdate(long progress);
}
