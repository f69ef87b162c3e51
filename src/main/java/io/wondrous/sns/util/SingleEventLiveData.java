package io.wondrous.sns.util;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Live data whose values are forwarded to observers only once: after a value has been delivered,
 * it is not delivered again until a new value is set.
 *
 * {@link #call()} fires a call to {@link #setValue(Object)} with a null value - the value is null
 * to show that it is an event, not data, being published.
 *
 * @param <T>
 */
@Deprecated
public class SingleEventLiveData<T> extends MutableLiveData<T> {

    private static final String TAG = "SingleEventLiveData";

    /**
     * True from setValue until one observer has received the value.
     */
    private final AtomicBoolean mPending = new AtomicBoolean(false);

    @MainThread
    public void call() {
        // A null value marks an event rather than data.
        setValue(null);
    }

    /**
     * Wraps the provided observer in one that only forwards a value once.
     *
     * Uses an {@link AtomicBoolean} to ensure thread consistency in regards to reading and updating
     * the state used to dispatch calls to the actual {@link Observer} logic that is to be carried
     * out.
     */
    @Override
    @MainThread
    public void observe(
            @NonNull LifecycleOwner owner,
            @NonNull Observer<? super T> observer) {
        hasActiveObservers();

        // The flag is shared, so with several observers only the first one run for a value
        // receives it.
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T t) {
                // Only forward if a value is pending, and mark it consumed
                if (mPending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    /**
     * Marks a value as pending prior to setting it.
     */
    @MainThread
    @Override
    public void setValue(@Nullable T value) {
        // Set before super.setValue, so observers dispatched during that call see the value as
        // pending.
        mPending.set(true);
        super.setValue(value);
    }
}
