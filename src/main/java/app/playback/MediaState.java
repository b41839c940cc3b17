/*
 * Lists six media playback states, coded 0 to 5 in declaration order.
 */
package app.playback;

public enum MediaState {
    NO_LOAD(0), LOADING(1), NO_PLAY(2), PLAYING(3), PAUSING(4), PLAY_ENDED(5);

    private int code;

    MediaState(int code) {
        this.code = code;
    }
}
