/*
 * Receives an asset's load state changes and load progress.
 */
package audio.loader.listener;

import audio.loader.LoadState;

public interface ProgressListener {
    void onStateChanged(LoadState state);

    void onProgress(float progress);
}
