package io.wondrous.sns.androidx.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * Follows the lifecycle of its owner; while the start state is skipped, the owner's STARTED shows
 * as CREATED, so observers of this lifecycle are active only while the owner is resumed.
 */
public class SkippableStartStateLifecycle extends MaxLifecycle {

    private boolean mStartStateSkipped;

    public SkippableStartStateLifecycle(@NonNull LifecycleOwner owner) {
        this(owner, false);
    }

    public SkippableStartStateLifecycle(@NonNull LifecycleOwner owner, boolean startStateSkipped) {
        super(owner, Lifecycle.State.RESUMED);
        mStartStateSkipped = startStateSkipped;
        updateMaxState();
    }

    @NonNull
    public static SkippableStartStateLifecycle create(@NonNull LifecycleOwner owner, boolean startStateSkipped) {
        return new SkippableStartStateLifecycle(owner, startStateSkipped);
    }

    public boolean isStartStateSkipped() {
        return mStartStateSkipped;
    }

    public void setStartStateSkipped(boolean startStateSkipped) {
        mStartStateSkipped = startStateSkipped;
        updateMaxState();
    }

    @Override
    protected void handleUpstreamStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        updateMaxState();
        super.handleUpstreamStateChanged(source, event);
    }

    private void updateMaxState() {
        setMaxState(mStartStateSkipped && getUpstreamState() == Lifecycle.State.STARTED
                ? Lifecycle.State.CREATED
                : Lifecycle.State.RESUMED);
    }
}
