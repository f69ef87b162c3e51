/*
 * Exposes a given SkippableStartStateLifecycle as a LifecycleOwner, so lifecycle-aware components
 * can observe that lifecycle directly.
 */
package io.wondrous.sns.streamerprofile

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import io.wondrous.sns.androidx.lifecycle.SkippableStartStateLifecycle

class ResumedLifecycleOwner internal constructor(lifecycle: SkippableStartStateLifecycle) : LifecycleOwner {

    override val lifecycle: Lifecycle = lifecycle
}
