package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Checks the memory left every few seconds once watching starts and tells its listeners; on low
 * memory the app's in-memory caches are dropped.
 */
public final class MemoryWatcher {

    private static final long PERIOD_MS = 5000;

    public interface Listener {
        void onMemoryStateChanged(MemoryState state);
    }

    private static final MemoryWatcher INSTANCE = new MemoryWatcher();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private boolean watching;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            refresh();
            handler.postDelayed(this, PERIOD_MS);
        }
    };

    private MemoryWatcher() {
    }

    public static MemoryWatcher getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /** Starts the periodic checks; a second call does nothing. */
    public void watchMemory() {
        if (watching) {
            return;
        }
        watching = true;
        handler.post(tick);
    }

    /** Takes a snapshot now and tells the listeners. */
    public void refresh() {
        MemoryState state = MemoryState.current();
        for (Listener listener : listeners) {
            listener.onMemoryStateChanged(state);
        }
    }

    /** Called when the system runs low on memory: drops the in-memory caches. */
    public void unloadMemory() {
        MediaCache.getInstance().clearCache();
        refresh();
    }
}
