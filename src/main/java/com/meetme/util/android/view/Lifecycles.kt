package com.meetme.util.android.view

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner

/**
 * Returns the [LifecycleOwner] which contains this view as a descendant view
 * in the view tree, or throws if the [LifecycleOwner] is not found.
 *
 * @throws IllegalArgumentException If there is no [LifecycleOwner] associated with this view.
 *
 * @see findViewTreeLifecycleOwner
 */
val View.viewTreeLifecycleOwner: LifecycleOwner
  get() = requireNotNull(findViewTreeLifecycleOwner()) {
    "viewTreeLifecycleOwner can be accessed only while the View is attached."
  }
