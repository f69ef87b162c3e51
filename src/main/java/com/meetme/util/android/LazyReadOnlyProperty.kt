package com.meetme.util.android

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal abstract class LazyReadOnlyProperty<T> : ReadOnlyProperty<Any, T> {

    private val lazy = Lazy<T>()

    /**
     * Every read registers lazy for thisRef, so that owner's destroy resets it. The value is
     * created on the first read and kept until that reset.
     */
    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        LazyRegistry.register(thisRef, lazy)
        return lazy.get { create(thisRef, property) }
    }

    protected abstract fun create(thisRef: Any, property: KProperty<*>): T

}
