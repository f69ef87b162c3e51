package com.selvetor.di.viewmodel

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

import javax.inject.Provider

/**
 * Typed version to build the [SavedStateHandle] into an injected [ViewModel]
 *
 * Adds the capability of building a [ViewModel] and setting it's internal state handle
 */
class SavedStateTypedViewModelFactory<VM : ViewModel>(
  private val provider: Provider<VM>,
  stateRegistryOwner: SavedStateRegistryOwner
) : AbstractSavedStateViewModelFactory(stateRegistryOwner, null) {

  /**
   * Each call takes a new instance from provider and attaches the handle before returning it.
   * modelClass is not checked, so the cast relies on provider producing the requested type.
   */
  override fun <T : ViewModel> create(
    key: String,
    modelClass: Class<T>,
    handle: SavedStateHandle
  ): T = provider.get().also { it.stateHandle = handle } as T
}
