/*
 * Property delegates: vetoable ones that accept a write only if the value rises, or only the first
 * non-null value; a weakly held reference; and a lazy value that may also be assigned. A vetoable
 * delegate silently keeps the old value when it rejects a write.
 */
package com.meetme.util.kt

import java.io.Serializable
import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

object Delegates {
    /**
     * Delegate that only accepts values greater than the current one.
     */
    fun <T> incrementalNonNull(initialValue: T): ReadWriteProperty<Any?, T>
            where T : Number, T : Comparable<T> {
        // The comparison is strict. Starting at 5, assigning 3 or 5 is ignored, while 7 is kept.
        return kotlin.properties.Delegates.vetoable(initialValue) {
            _, oldValue, newValue ->
            newValue > oldValue
        }
    }

    /**
     * Delegate that ensures the field value increases incrementally with null being the lowest
     * allowed value.
     */
    fun <T> incrementalNullable(initialValue: T?): ReadWriteProperty<Any?, T?>
            where T : Number, T : Comparable<T> {
        // Null writes are always rejected. From a null start, any non-null value is accepted.
        return kotlin.properties.Delegates.vetoable(initialValue) {
            _, oldValue, newValue ->
            newValue != null && (oldValue == null || newValue > oldValue)
        }
    }

    fun <T> once(): ReadWriteProperty<Any?, T?> {
        return kotlin.properties.Delegates.vetoable(null as T?) {
            // Only the first non-null write is kept, and every later write, null included, is
            // ignored.
            _, oldValue, newValue -> oldValue == null && newValue != null
        }
    }

    fun <T> settableLazy(initializer: () -> T): ReadWriteProperty<Any?, T> = UnsafeLazyImpl(initializer)

    fun <T> weak(): ReadWriteProperty<Any?, T?> {
        return object : ReadWriteProperty<Any?, T?> {
            private var ref: WeakReference<T>? = null

            override fun getValue(thisRef: Any?, property: KProperty<*>): T? {
                return ref?.get()
            }

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
                // Getting returns null once the referent has been garbage collected.
                ref?.clear()
                ref = if (value != null) WeakReference<T>(value) else null
            }
        }
    }

    open class UnsafeLazyImpl<T>(initializer: () -> T) : Lazy<T>,
        Serializable, ReadWriteProperty<Any?, T> {
        /**
         * Dropped after the first read, so the lambda and what it captures become collectable.
         */
        private var initializer: (() -> T)? = initializer

        /**
         * A sentinel marks "not computed yet", so null can still be a real stored value.
         */
        private var _value: Any? = UNINITIALIZED_VALUE

        override val value: T get() {
            @Suppress("UNCHECKED_CAST")
            if (_value === UNINITIALIZED_VALUE) {
                _value = initializer!!()
                initializer = null
            }

            return _value as T
        }

        override fun isInitialized(): Boolean = _value !== UNINITIALIZED_VALUE

        /**
         * Assigning before the first read means the initializer never runs, because _value is no
         * longer the sentinel.
         */
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            _value = value
        }

        override fun toString(): String =
            if (isInitialized()) value.toString() else "Lazy value not initialized yet."

        override fun getValue(thisRef: Any?, property: KProperty<*>): T {
            return value
        }
    }

    object UNINITIALIZED_VALUE
}
