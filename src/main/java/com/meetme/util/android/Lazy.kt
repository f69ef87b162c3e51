package com.meetme.util.android

internal class Lazy<T> {

    /**
     * A sentinel, not null, so an initializer returning null counts as initialized.
     */
    private var value: Any? = EMPTY

    operator fun get(initializer: () -> T): T {
        if (value == EMPTY) {
            value = initializer()
        }
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    fun reset() {
        value = EMPTY
    }

    // Marks a value that has not been initialized yet
    private object EMPTY

}
