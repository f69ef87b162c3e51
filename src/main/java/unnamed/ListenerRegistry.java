/*
 * Keeps one process-wide instance whose register appends listeners to a plain list, duplicates
 * included. No method here touches pending.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Registry for listeners that can be accessed globally.
 */
public final class ListenerRegistry {

    public static final ListenerRegistry INSTANCE = new ListenerRegistry();
    public final ArrayList registered = new ArrayList<>();
    public final ArrayList pending = new ArrayList<>();

    public static ListenerRegistry getInstance() {
        return INSTANCE;
    }

    public final void register(Listener listener) {
        registered.add(listener);
    }

}
