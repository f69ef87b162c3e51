package io.wondrous.sns.tracking;

import androidx.annotation.NonNull;

/**
 * An event that carries the device's platform and model; {@link Event#fillFrom} adds them.
 */
public interface LogDevice<T extends Event> {
    T putDevice(@NonNull Device device);
}
