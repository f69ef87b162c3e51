package io.wondrous.sns.lifecycle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleRegistry;

import com.meetme.util.android.FragmentUtils;

/**
 * A lifecycle that follows the Fragment lifecycle, but is only started while the Fragment is
 * resumed and visible to the user. It stops when the Fragment is paused or becomes invisible,
 * and starts again once the Fragment is visible again.
 */
public class UserVisibleLifecycle extends LifecycleRegistry {

    /**
     * True while the fragment is resumed but not user-visible. A later visibility change then
     * emits the pending ON_START.
     */
    private boolean mDeferStart;

    public UserVisibleLifecycle(Fragment fragment) {
        super(fragment);

        // The host's ON_START is deliberately not forwarded. This lifecycle starts only on
        // ON_RESUME or on a visibility change, so it is started only while resumed and visible.
        fragment.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            switch (event) {
                case ON_PAUSE:
                    mDeferStart = false;
                    handleLifecycleEvent(Event.ON_STOP);
                    break;
                case ON_RESUME:
                    if (FragmentUtils.isUserVisible(fragment)) {
                        handleLifecycleEvent(Event.ON_START);
                    } else {
                        // Wait until visible
                        mDeferStart = true;
                    }
                    break;
                case ON_CREATE:
                case ON_STOP:
                case ON_DESTROY:
                    mDeferStart = false;
                    handleLifecycleEvent(event);
                    break;
            }
        });
    }

    public void onUserVisibleHintChanged(Fragment fragment) {
        final boolean isVisible = FragmentUtils.isUserVisible(fragment);
        // The CREATED check keeps ON_START from being sent twice while this lifecycle is already
        // started.
        if (isVisible && mDeferStart && getCurrentState() == State.CREATED) {
            handleLifecycleEvent(Event.ON_START);
            mDeferStart = false;
        } else if (!isVisible && getCurrentState().isAtLeast(State.STARTED)) {
            handleLifecycleEvent(Event.ON_STOP);
            // Re-armed so that becoming visible again while still resumed restarts this lifecycle.
            mDeferStart = true;
        }
    }
}
