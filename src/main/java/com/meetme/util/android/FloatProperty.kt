/*
 * Float Property base whose set forwards to setValue, and subclasses supply both setValue and get.
 */
package com.meetme.util.android

import android.util.Property

abstract class FloatProperty<T>(name: String) : Property<T, Float>(java.lang.Float.TYPE, name) {

    override operator fun set(target: T, value: Float) {
        setValue(target, value)
    }

    abstract fun setValue(target: T, value: Float)

}
