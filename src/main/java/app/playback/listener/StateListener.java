/*
 * Reports integer state changes and a separate finish event with no arguments.
 */
package app.playback.listener;

public interface StateListener {
    void onStateChanged(int state);

    void onFinished();
}
