/*
 * Adds a stateHandle extension property to every ViewModel and builds property delegates that read
 * and write entries in that handle, keyed by the property's name. A factory must set stateHandle
 * before any such property is used. Otherwise, access throws an IllegalStateException that lists
 * the likely causes.
 */
package com.selvetor.di.viewmodel

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A single delegate instance serves all ViewModels, so its one map holds every handle.
 */
private val stateHandleDelegate = SavedStateHandleDelegateProperty()

@VisibleForTesting
var ViewModel.stateHandle:
  SavedStateHandle? by stateHandleDelegate

/**
 * ViewModel delegate that provides a nullable getter/setter
 */
fun <T : ViewModel, V> nullableSavedState(
  defaultValue: V? = null
): ReadWriteProperty<T, V?> {
  return object : ReadWriteProperty<T, V?> {
    /**
     * A missing key and a stored null both give defaultValue: with defaultValue 5 and no entry,
     * the read returns 5.
     */
    override operator fun getValue(thisRef: T, property: KProperty<*>): V? {
      @Suppress("UNCHECKED_CAST")
      return stateHandle(thisRef, property).get(property.name) ?: defaultValue
    }

    override fun setValue(
      thisRef: T,
      property: KProperty<*>,
      value: V?
    ) {
      // Storing null makes the next read fall back to defaultValue.
      stateHandle(thisRef, property)[property.name] = value
    }
  }
}

/**
 * Property delegate helper for [SavedStateHandle.get]. Sets indexed property
 * to the [SavedStateHandle] if the associated value is updated.
 *
 * @param initialValue value is used when there is no preexisting associated
 * value for the property
 */
fun <T : ViewModel, V> savedState(
  initialValue: V
): ReadWriteProperty<T, V> {
  return object : ReadWriteProperty<T, V> {
    /**
     * initialValue is only returned, not written, so the handle gets no entry until setValue runs.
     */
    override operator fun getValue(thisRef: T, property: KProperty<*>): V {
      @Suppress("UNCHECKED_CAST")
      return stateHandle(thisRef, property)[property.name] ?: initialValue
    }

    override fun setValue(
      thisRef: T,
      property: KProperty<*>,
      value: V
    ) {
      stateHandle(thisRef, property)[property.name] = value
    }
  }
}

/**
 * error throws IllegalStateException with this message when the ViewModel has no handle.
 */
private fun stateHandle(
  viewModel: ViewModel,
  property: KProperty<*>
) = viewModel.stateHandle
  ?: error(
    """
          SavedStateHandle is not available. 
           This may be caused by:
             * $viewModel was not injected using ${SavedStateTypedViewModelFactory::class.java}
             * ${property.name} is accessed from constructor, property initialization or init block but
                savedState() properties can only be accessed after instance initialization is complete. 
                Try deferring access to ${property.name} until after initialization is complete
      """.trimIndent()
  )
