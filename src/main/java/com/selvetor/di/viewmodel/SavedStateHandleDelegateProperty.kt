/*
 * Keeps one SavedStateHandle per ViewModel in a weak-keyed map, so that a ViewModel can carry a
 * handle through an extension property. An entry goes away once its ViewModel is no longer
 * strongly reachable.
 */
package com.selvetor.di.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import java.util.WeakHashMap

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SavedStateHandleDelegateProperty :
  ReadWriteProperty<ViewModel, SavedStateHandle?> {
  private val handles = WeakHashMap<ViewModel, SavedStateHandle?>()

  /**
   * Gives null for a ViewModel that was never given a handle.
   */
  override fun getValue(thisRef: ViewModel, property: KProperty<*>) = handles[thisRef]

  override fun setValue(
    thisRef: ViewModel,
    property: KProperty<*>,
    value: SavedStateHandle?,
  ) {
    handles[thisRef] = value
  }
}
