@file:JvmName("SavedStateViewModelFactoryKt")

package com.selvetor.di.viewmodel

import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Property delegate that builds a [ViewModel] from scratch with an attached [SavedStateHandle]
 *
 * @param ownerProducer optional store owner for the ViewModel
 * @param stateRegistryOwner optional saved state registry owner for the ViewModel
 * @param viewModelProducer manual building of the ViewModel.
 */
@MainThread
inline fun <reified VM : ViewModel> Fragment.savedStateViewModel(
  noinline ownerProducer: () -> ViewModelStoreOwner = { this },
  noinline stateRegistryOwner: () -> SavedStateRegistryOwner = { this },
  noinline viewModelProducer: () -> VM
) = createViewModelLazy(
  VM::class,
  {
    // The owner is resolved only on first access, not when the delegate is declared, and defaults
    // to this fragment. Access must wait until that owner can supply its store.
    ownerProducer().viewModelStore
  },
  factoryProducer = {
    // The factory is built lazily, and viewModelProducer runs only when the store has no VM yet.
    // The registry owner defaults to this fragment.
    SavedStateViewModelFactory(
      viewModelProducer,
      stateRegistryOwner()
    )
  }
)
