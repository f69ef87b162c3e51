/*
 * Same pattern for Int: set forwards to the abstract setValue, and subclasses also implement get.
 */
package com.meetme.util.android

import android.util.Property

abstract class IntProperty<T>(name: String) : Property<T, Int>(Integer.TYPE, name) {

    override fun set(target: T, value: Int) {
        setValue(target, value)
    }

    abstract fun setValue(target: T, value: Int)

}
