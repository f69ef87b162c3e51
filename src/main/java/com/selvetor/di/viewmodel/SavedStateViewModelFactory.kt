package com.selvetor.di.viewmodel

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Generic implementation to build the [SavedStateHandle] into an injected [ViewModel]
 *
 * Adds the capability of building a [ViewModel] and setting it's internal state handle
 */
class SavedStateViewModelFactory<VM : ViewModel>(
  private val viewModelProducer: () -> VM,
  stateRegistryOwner: SavedStateRegistryOwner
) : AbstractSavedStateViewModelFactory(stateRegistryOwner, null) {
  /**
   * viewModelProducer runs once per creation, and the handle is attached after it returns.
   * modelClass is not checked, so the cast relies on the producer returning the requested type.
   */
  override fun <T : ViewModel> create(
    key: String,
    modelClass: Class<T>,
    handle: SavedStateHandle
  ): T {
    return viewModelProducer().also { it.stateHandle = handle } as T
  }
}
