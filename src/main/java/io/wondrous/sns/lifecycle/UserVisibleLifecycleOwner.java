package io.wondrous.sns.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * A fragment or activity can implement {@link #getUserVisibleLifecycle()}
 * to provide the base {@link #getUserVisibleLifecycleOwner()}.
 */
public interface UserVisibleLifecycleOwner {

    @NonNull
    Lifecycle getUserVisibleLifecycle();

    @NonNull
    default LifecycleOwner getUserVisibleLifecycleOwner() {
        // This works because LifecycleOwner has the single abstract method getLifecycle(). Each
        // call returns a new owner object, so owners cannot be compared by identity.
        return this::getUserVisibleLifecycle;
    }
}
