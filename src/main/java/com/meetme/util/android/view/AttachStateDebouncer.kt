package com.meetme.util.android.view

import android.view.View

/**
 * [View.OnAttachStateChangeListener] which calls [onDetach] debounced asynchronously (delayed)
 * when [View.OnAttachStateChangeListener.onViewDetachedFromWindow], optionally re-attaching too quickly negates the detach call.
 */
class AttachStateDebouncer(
  var debounce: Boolean = true,
  private val delay: Long = 0,
  private val onAttach: () -> Unit,
  private val onDetach: () -> Unit,
): View.OnAttachStateChangeListener {
  private val debouncer: Runnable = Runnable {
    // Cleared first so that the next attach counts as a fresh one and calls onAttach.
    scheduled = false
    onDetach.invoke()
  }

  private var scheduled: Boolean = false
  override fun onViewAttachedToWindow(v: View) {
    // Cancel any pending debounce
    v.removeCallbacks(debouncer)

    // A pending detach means onAttach already ran for this attachment, so skipping it keeps
    // onAttach and onDetach calls paired.
    if (scheduled) {
      // was already attached not performing an attach!
      scheduled = false
    } else {
      onAttach.invoke()
    }
  }

  override fun onViewDetachedFromWindow(v: View) {
    // Cancel any pending debounce
    v.removeCallbacks(debouncer)

    if (debounce) {
      // set pending, until detach performed or cancelled by an attach
      scheduled = v.postDelayed(debouncer, delay)
    } else {
      scheduled = false

      // ensure detach called
      onDetach.invoke()
    }
  }
}
