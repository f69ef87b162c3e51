/*
 * Keeps a second lifecycle for a fragment that reaches STARTED only when the fragment and every
 * ancestor fragment are resumed, visible and user-visible-hinted. It follows the fragment's own
 * lifecycle: ON_RESUME becomes ON_START or a deferred start, ON_PAUSE becomes ON_STOP, and create,
 * stop and destroy pass straight through. Because this lifecycle never receives ON_RESUME, it
 * never gets past STARTED. Callers must call onUserVisibleHintChanged whenever the hint changes,
 * so that a withheld start can happen or an early stop can be made.
 */
package io.wondrous.sns.androidx.lifecycle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

@Deprecated
public class UserVisibleLifecycle extends LifecycleRegistry {

	/**
	 * True while a start has been held back until the fragment becomes user visible; every other
	 * lifecycle event clears it.
	 */
	private boolean mDeferStart;

	public UserVisibleLifecycle(@NonNull final Fragment fragment) {
		super(fragment);
		fragment.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
			switch (event) {
				case ON_RESUME:
					if (isResumedAndUserVisibleInHierarchy(fragment)) {
						handleLifecycleEvent(Lifecycle.Event.ON_START);
					} else {
						mDeferStart = true;
					}
					break;
				case ON_PAUSE:
					mDeferStart = false;
					handleLifecycleEvent(Lifecycle.Event.ON_STOP);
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

	private static boolean isResumedAndUserVisible(@NonNull final Fragment fragment) {
		return fragment.isResumed() && fragment.isVisible() && fragment.getUserVisibleHint();
	}

	private static boolean isResumedAndUserVisibleInHierarchy(@NonNull Fragment fragment) {
		// Walks up through the parent fragments until it reaches the root (null parent); one
		// failing ancestor is enough to return false.
		while (fragment != null) {
			if (!isResumedAndUserVisible(fragment)) {
				return false;
			}
			fragment = fragment.getParentFragment();
		}
		return true;
	}

	public void onUserVisibleHintChanged(@NonNull final Fragment fragment) {
		final boolean isResumedAndUserVisibleInHierarchy = isResumedAndUserVisibleInHierarchy(fragment);
		// Requiring CREATED means the fragment is not already started and not destroyed.
		if (isResumedAndUserVisibleInHierarchy && mDeferStart && getCurrentState() == Lifecycle.State.CREATED) {
			handleLifecycleEvent(Lifecycle.Event.ON_START);
			mDeferStart = false;
		} else if (!isResumedAndUserVisibleInHierarchy && getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
			handleLifecycleEvent(Lifecycle.Event.ON_STOP);
			mDeferStart = true;
		}
	}
}
