@file:JvmName("OneShotObserverKt")

package com.meetme.util.androidx.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Lifecycle.Event
import androidx.lifecycle.Lifecycle.State
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.Threads

/**
 * Convenience method for delivering the next ON_CREATE event in the [Lifecycle] once.
 */
fun Lifecycle.doOnNextCreate(r: Runnable) = doOnNextState(State.CREATED, r)


/**
 * Convenience method for delivering the next [Event] in the [Lifecycle] once.
 */
fun Lifecycle.doOnNextEvent(event: Event, r: Runnable) {
  // The lifecycle must be observed from the main thread. Off it, registration is posted, and
  // events before it runs are missed.
  when {
    Threads.isMainThread() -> addObserver(OneShotObserver(targetEvent = event, once = r))
    else -> AndroidSchedulers.mainThread().scheduleDirect {
      addObserver(OneShotObserver(targetEvent = event, once = r))
    }
  }
}

/**
 * Convenience method for delivering the next ON_RESUME event in the [Lifecycle] once.
 */
fun Lifecycle.doOnNextResume(r: Runnable) = doOnNextState(State.RESUMED, r)


/**
 * Convenience method for delivering the next ON_START event in the [Lifecycle] once.
 */
fun Lifecycle.doOnNextStart(r: Runnable) = doOnNextState(State.STARTED, r)

/**
 * Convenience method for delivering the next [State] in the [Lifecycle] once.
 */
fun Lifecycle.doOnNextState(state: State, r: Runnable) {
  // addObserver replays events up to the current state. doOnNextStart on a resumed lifecycle gets
  // ON_CREATE then ON_START, so it fires at once. CREATED also matches ON_STOP.
  when {
    Threads.isMainThread() -> addObserver(OneShotObserver(targetState = state, once = r))
    else -> AndroidSchedulers.mainThread().scheduleDirect {
      addObserver(OneShotObserver(targetState = state, once = r))
    }
  }
}

/**
 * Convenience method for delivering the next ON_STOP event in the [Lifecycle] once.
 */
fun Lifecycle.doOnNextStop(r: Runnable) = doOnNextEvent(Event.ON_STOP, r)

/**
 * Convenience method for delivering the next ON_DESTROY event in the [Lifecycle] once.
 */
fun Lifecycle.doOnDestroy(r: Runnable) = doOnNextState(State.DESTROYED, r)
