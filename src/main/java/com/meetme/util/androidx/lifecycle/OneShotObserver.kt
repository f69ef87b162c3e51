package com.meetme.util.androidx.lifecycle

import androidx.lifecycle.Lifecycle.Event
import androidx.lifecycle.Lifecycle.State
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Convenience class for creating one-shot observers for lifecycle events.
 */
class OneShotObserver constructor(
    private val targetState: State = State.INITIALIZED,
    private val targetEvent: Event = Event.ON_ANY,
    private val once: Runnable
) : LifecycleEventObserver {

  /**
   * Removes itself and runs [once] when [event] matches [targetEvent] or leads to [targetState].
   */
  override fun onStateChanged(source: LifecycleOwner, event: Event) {
    // ON_ANY never matches by event. The default INITIALIZED never matches by state either,
    // because no event leads back to it.
    if (targetEvent != Event.ON_ANY && targetEvent == event || targetState == event.targetState) {
      // Removed before running, so the runnable fires at most once, even if it throws.
      source.lifecycle.removeObserver(this)
      once.run()
    }
  }

}
