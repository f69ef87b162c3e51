package io.wondrous.sns.tracking;

import androidx.annotation.NonNull;

/**
 * An event that carries the app's name, version and id; {@link Event#fillFrom} adds them.
 */
public interface LogApp<T extends Event> {
    T putApp(@NonNull App app);
}
