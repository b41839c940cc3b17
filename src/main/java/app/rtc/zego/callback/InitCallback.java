package app.rtc.zego.callback;

/**
 * Runs once the copyrighted-music module has initialized successfully.
 */
public interface InitCallback {
    void run();
}
