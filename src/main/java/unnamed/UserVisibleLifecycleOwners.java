package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import io.wondrous.sns.lifecycle.UserVisibleLifecycleOwner;

/**
 * A lifecycle owner whose lifecycle is another's user-visible lifecycle (started only while the
 * user sees it).
 */
public final class UserVisibleLifecycleOwners {

    private UserVisibleLifecycleOwners() {
    }

    public static LifecycleOwner of(final UserVisibleLifecycleOwner owner) {
        return new LifecycleOwner() {
            @NonNull
            @Override
            public Lifecycle getLifecycle() {
                return owner.getUserVisibleLifecycle();
            }
        };
    }
}
