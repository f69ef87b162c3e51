package com.meetme.util.androidx.lifecycle

import androidx.lifecycle.ViewModel

/**
 * An interface for exposing shared view model types.
 */
interface SharedViewModelOwner {
  /**
   * Returns a [List] of shared view model types.
   */
  fun sharedViewModels(): List<Class<out ViewModel>>
}
