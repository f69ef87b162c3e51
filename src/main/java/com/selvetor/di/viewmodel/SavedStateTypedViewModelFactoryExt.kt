@file:JvmName("SavedStateTypedViewModelFactoryKt")

package com.selvetor.di.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner

import javax.inject.Provider

/**
 * Typed extension function to retrieve an injected [ViewModel] with an attached [SavedStateHandle]
 *
 * @param vmProvider provider that creates the [ViewModel]
 */
inline fun <reified T : ViewModel, O> O.provideViewModel(vmProvider: Provider<T>): T where O : ViewModelStoreOwner, O : SavedStateRegistryOwner {
  // The receiver serves as both store owner and registry owner. An existing T in the store is
  // returned as is, so vmProvider is used only when none is stored.
  return ViewModelProvider(this, SavedStateTypedViewModelFactory(vmProvider, this)).get(T::class.java)
}
