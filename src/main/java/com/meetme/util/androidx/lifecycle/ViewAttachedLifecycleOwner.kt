package com.meetme.util.androidx.lifecycle

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.meetme.util.android.view.AttachStateDebouncer

/**
 * Implementation of LifecycleOwner that provides a Lifecycle whose state matches the attachment
 * state of the provided view.
 *
 * The registry's owner is this instance. [VtlcDelegate] resolves the [View]'s view-tree
 * [LifecycleOwner] and throws an [IllegalArgumentException] when the view has none.
 */
class ViewAttachedLifecycleOwner constructor(
    view: View,
    debounce: Boolean = false
) : LifecycleOwner {

  /**
   * Resolved on each lifecycle read. Throws when the view tree has no owner.
   */
  private val vtlcDelegate = VtlcDelegate(view)

  /**
   * Lazy, so the registry is built on the first state change.
   */
  private val registry by lazy { LifecycleRegistry(this) }

  /**
   * Detaching drops the state to CREATED, never DESTROYED.
   */
  private val listener = AttachStateDebouncer(
      debounce = debounce,
      onAttach = { registry.currentState = Lifecycle.State.RESUMED },
      onDetach = { registry.currentState = Lifecycle.State.CREATED })

  override val lifecycle: Lifecycle

  init {
    view.addOnAttachStateChangeListener(listener)
    // The listener only reports later changes, so an already attached view is resumed here.
    if (view.isAttachedToWindow) {
      registry.currentState = Lifecycle.State.RESUMED
    }

    lifecycle = registry
  }

  private class VtlcDelegate(
      private val view: View
  ) : LifecycleOwner {
    override val lifecycle get() = view.findViewTreeLifecycleOwner()?.lifecycle
        ?: throw IllegalArgumentException("Trying to access view-attached lifecycle while not attached.")
  }
}
