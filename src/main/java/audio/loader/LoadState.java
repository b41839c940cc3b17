/*
 * Stages of loading an asset, each paired with an integer code from 0 to 4.
 */
package audio.loader;

public enum LoadState {
    NO_LOAD(0),
    WAITING(1),
    LOADING(2),
    LOAD_COMPLETE(3),
    LOAD_ERROR(4);
    private int code;

    LoadState(int code) {
        this.code = code;
    }
}
