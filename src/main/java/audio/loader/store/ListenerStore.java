/*
 * Stores progress listeners grouped by asset key. It supports adding and looking up per key,
 * removing one listener across all keys, and clearing a key.
 */
package audio.loader.store;

import audio.loader.listener.ProgressListener;

import java.util.ArrayList;

public interface ListenerStore {
    void removeListener(ProgressListener listener);

    ArrayList<ProgressListener> getListeners(String assetKey);

    void addListener(String assetKey, ProgressListener listener);

    void clearListeners(String assetKey);
}
