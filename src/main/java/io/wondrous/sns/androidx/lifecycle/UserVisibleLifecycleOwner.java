/*
 * Exposes a lifecycle that tracks user visibility, plus a LifecycleOwner, for components that
 * observe visibility.
 */
package io.wondrous.sns.androidx.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public interface UserVisibleLifecycleOwner {

	@NonNull
	Lifecycle getUserVisibleLifecycle();

	@NonNull
	LifecycleOwner getUserVisibleLifecycleOwner();
}
