/*
 * Map holding at most maxSize entries; once a put exceeds that, the eldest entry is handed to the
 * callback and then removed.
 */
package com.bridaro.vpn;

import java.util.LinkedHashMap;
import java.util.Map;

public class LRUCache<K, V> extends LinkedHashMap<K, V> {
    private final int maxSize;
    private final CleanupCallback callback;

    public LRUCache(int maxSize, CleanupCallback callback) {
        // accessOrder true reorders entries on each get, so with maxSize 2 a third distinct put
        // evicts the least recently used entry.
        super(maxSize + 1, 1, true);

        this.maxSize = maxSize;
        this.callback = callback;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        if (size() > maxSize) {
            callback.cleanup(eldest);
            return true;
        }
        return false;
    }

    public interface CleanupCallback {
        void cleanup(Map.Entry<?, ?> eldest);
    }
}
