/*
 * Reports download progress as one integer value per callback.
 */
package app.playback.listener;

public interface DownloadListener3 {
    void onDownloadCallback(int process);
}
