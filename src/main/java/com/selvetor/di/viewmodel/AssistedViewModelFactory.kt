package com.selvetor.di.viewmodel

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Makes a [VM] whose constructor also takes values known only when it is created (assisted
 * injection): its [SavedStateHandle].
 */
fun interface AssistedViewModelFactory<VM : ViewModel> {

    fun create(handle: SavedStateHandle): VM
}

/**
 * The [VM] of this owner, made by [factory] with the owner's saved state the first time.
 */
fun <VM : ViewModel, O> O.assistedViewModel(
    viewModelClass: Class<VM>,
    factory: AssistedViewModelFactory<VM>,
): VM where O : androidx.lifecycle.ViewModelStoreOwner, O : SavedStateRegistryOwner {
    val owner: SavedStateRegistryOwner = this
    val providerFactory = object : AbstractSavedStateViewModelFactory(owner, null) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
            factory.create(handle) as T
    }
    return ViewModelProvider(this, providerFactory)[viewModelClass]
}
