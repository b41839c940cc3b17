/*
 * Keeps progress listeners in per-asset-key lists inside a concurrent map. Each list is locked
 * while it is changed, and a listener appears at most once per key.
 */
package audio.loader.store;

import audio.loader.listener.ProgressListener;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ListenerMap implements ListenerStore {
    private ConcurrentHashMap<String, ArrayList<ProgressListener>> listenersByKey = new ConcurrentHashMap<>();

    /**
     * Scans every key, so a listener registered under several assets is removed from all of them.
     */
    @Override
    public void removeListener(ProgressListener listener) {
        for (Map.Entry<String, ArrayList<ProgressListener>> entry : listenersByKey.entrySet()) {
            final ArrayList<ProgressListener> listenerList = entry.getValue();
            if (listenerList != null && listenerList.contains(listener)) {
                synchronized (listenerList) {
                    listenerList.remove(listener);
                }
            }
        }
    }

    /**
     * Returns the stored list itself, or null for an unknown key.
     */
    @Override
    public ArrayList<ProgressListener> getListeners(String assetKey) {
        return listenersByKey.get(assetKey);
    }

    /**
     * A new key gets an empty list first. Duplicates are skipped, so adding the same listener
     * twice keeps one entry.
     */
    @Override
    public void addListener(String assetKey, ProgressListener listener) {
        ArrayList<ProgressListener> listeners = listenersByKey.get(assetKey);
        if (listeners == null) {
            listeners = new ArrayList<>();
            listenersByKey.put(assetKey, listeners);
        }
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Empties the key's list and then drops the key from the map.
     */
    @Override
    public void clearListeners(String assetKey) {
        ArrayList<ProgressListener> listeners = listenersByKey.get(assetKey);
        if (listeners != null) {
            synchronized (listeners) {
                listeners.clear();
            }
            if (listeners.isEmpty()) {
                listenersByKey.remove(assetKey);
            }
        } else {
            listenersByKey.remove(assetKey);
        }
    }
}
