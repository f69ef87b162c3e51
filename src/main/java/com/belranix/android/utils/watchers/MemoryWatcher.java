/*
 * Periodically captures a MemoryState and pushes it to registered listeners. The single instance
 * is created lazily by getInstance and hands TimedTask a period of 5000. startWatching starts that
 * timer. Each run captures once and notifies listeners in the order they were added.
 */
package com.belranix.android.utils.watchers;

import java.util.ArrayList;
import java.util.List;

import unnamed.MemoryState;

public class MemoryWatcher extends TimedTask {
    private MemoryState memoryState;

    public interface Listener {
        void onMemoryStateUpdated(MemoryState memoryState);
    }

    private static MemoryWatcher instance;
    public static MemoryWatcher getInstance() {
        if (instance == null) {
            instance = new MemoryWatcher();
        }
        return instance;
    }

    private List<Listener> listeners = new ArrayList<>();

    private MemoryWatcher() {
        super(5000);
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void startWatching() {
        startTimer();
    }

    @Override
    public void run() {
        // The latest capture is kept in memoryState, and the same object is passed to every
        // listener in this pass.
        memoryState = MemoryState.capture();
        for (Listener listener : listeners) {
            listener.onMemoryStateUpdated(memoryState);
        }
    }

}
