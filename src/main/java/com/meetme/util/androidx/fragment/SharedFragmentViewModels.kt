/*
 * Resolves view models shared across a fragment hierarchy. Both the lazy and the immediate form
 * get their ViewModelStoreOwner from sharedViewModelStoreOwner, which returns the first
 * SharedViewModelOwner that lists the requested class, searching from this fragment up through its
 * parents and then the activity. The lazy form waits to find the owner until the value is first
 * read, and every entry point must run on the main thread.
 */
package com.meetme.util.androidx.fragment

import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.meetme.util.androidx.lifecycle.SharedViewModelOwner
import kotlin.reflect.KClass

@MainThread
inline fun <reified VM : ViewModel> Fragment.sharedViewModels(
    noinline ownerProducer: () -> ViewModelStoreOwner = { sharedViewModelStoreOwner(VM::class.java) },
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> = createSharedViewModelLazy(VM::class, { ownerProducer().viewModelStore }, factoryProducer)

/**
 * @see [androidx.fragment.app.createViewModelLazy]
 */
@MainThread
fun <VM : ViewModel> Fragment.createSharedViewModelLazy(
    viewModelClass: KClass<VM>,
    storeProducer: () -> ViewModelStore,
    factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> {
    // With no factoryProducer, the fragment's defaultViewModelProviderFactory is read only when
    // the lazy first builds the model.
    val factoryPromise = factoryProducer ?: {
        defaultViewModelProviderFactory
    }
    return ViewModelLazy(viewModelClass, storeProducer, factoryPromise)
}

@MainThread
fun <VM : ViewModel> Fragment.sharedViewModel(
    viewModelClass: Class<VM>,
    factory: ViewModelProvider.Factory
) : VM {
    return ViewModelProvider(sharedViewModelStoreOwner(viewModelClass), factory)[viewModelClass]
}

/**
 * An extension to locate the host Fragment, or Activity of a Fragment that supports shared view models.
 *
 * Implement [SharedViewModelOwner]
 */
@MainThread
fun Fragment.sharedViewModelStoreOwner(viewModelClass: Class<out ViewModel>): ViewModelStoreOwner {
    // The search includes this fragment itself, and the nearest matching ancestor wins over any
    // higher one.
    val host = generateSequence(this) { it.parentFragment }.firstOrNull { it is SharedViewModelOwner && it.sharedViewModels().contains(viewModelClass) }
    if (host != null) {
        return host
    }

    // The activity is checked only after every ancestor fragment, and requireActivity throws for a
    // detached fragment.
    val activity = requireActivity()
    if (activity is SharedViewModelOwner && activity.sharedViewModels().contains(viewModelClass)) {
        return activity
    }

    // The message lists the fragment classes that were searched.
    error(
        "Required SharedViewModelOwner for $viewModelClass not found in the hierarchy for $this in ${
            generateSequence(this) { it.parentFragment }.map { it.javaClass }.toList()
        }"
    )
}
