package com.meetme.util.androidx.lifecycle

import androidx.lifecycle.Observer

/**
 * An observer that ignores the values: observing with it only keeps a LiveData active (e.g. to
 * start the work behind it) for as long as the lifecycle owner is.
 */
class EmptyObserver<T> : Observer<T> {
    override fun onChanged(value: T) = Unit
}
