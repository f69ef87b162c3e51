package com.meetme.util.android.view

import android.view.View
import androidx.annotation.RestrictTo
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass
import unnamed.ViewActivities

/**
 * Returns a property delegate to access parent activity's [ViewModel]:
 * ```
 * val viewModel: ViewModelType by activityViewModels()
 * ```
 */
inline fun <reified VM : ViewModel> View.activityViewModels(): ReadOnlyProperty<View, VM> =
    viewViewModelOf(VM::class) { ViewActivities.findActivity(this) as ViewModelStoreOwner }

/**
 * Returns a property delegate to access parent fragment's [ViewModel]:
 * ```
 * val viewModel: ViewModelType by fragmentViewModels()
 * ```
 */
inline fun <reified VM : ViewModel> View.fragmentViewModels(): ReadOnlyProperty<View, VM> =
  viewViewModelOf(VM::class) { findFragment<Fragment>() }

/**
 * Returns a property delegate to lazily access a [ViewModel] from this [ViewModelProvider]:
 * ```
 * val viewModel: ViewModelType by getting()
 * ```
 */
inline fun <reified VM : ViewModel> ViewModelProvider.getting(): ReadOnlyProperty<Any?, VM> {
  // Resolved on first read and reused afterwards. Because lazy defaults to synchronized mode,
  // concurrent first reads still call get only once.
  val viewModel by lazy { get(VM::class.java) }
  // Both arguments are ignored, so every read through this delegate returns the same instance.
  return ReadOnlyProperty { _, _ -> viewModel }
}

/**
 * Returns a property delegate to access the view tree's [ViewModelStoreOwner] [ViewModel]:
 * ```
 * val viewModel: ViewModelType by viewTreeViewModels()
 * ```
 */
inline fun <reified VM : ViewModel> View.viewTreeViewModels(): ReadOnlyProperty<View, VM> = viewViewModelOf(VM::class) {
  // Will be checked by delegate
  findViewTreeViewModelStoreOwner()!!
}

/**
 * Returns a property delegate to access a [ViewModel] of [vmClass] from the [ViewModelStoreOwner]
 * given by [vmOwnerProducer], only while attached to the window:
 * ```
 * val viewModel: ViewModelType by viewViewModelOf(vmClass, vmOwnerProducer)
 * ```
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
fun <V: View, VM : ViewModel> viewViewModelOf(vmClass: KClass<VM>, vmOwnerProducer: () -> ViewModelStoreOwner): ReadOnlyProperty<V, VM> =
  ViewViewModelProviderProperty(vmClass, vmOwnerProducer)
