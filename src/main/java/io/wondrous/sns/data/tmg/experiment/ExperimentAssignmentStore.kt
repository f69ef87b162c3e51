/*
 * Thread-safe set used to drop duplicates: add returns false if the value is already present, and
 * the manager uses that to emit each pending info only once.
 */
package io.wondrous.sns.data.tmg.experiment

import com.belranix.android.utils.concurrent.ConcurrentHashSet
import javax.inject.Inject

class ExperimentAssignmentStore<E : Any> @Inject constructor() {

    private val storage = ConcurrentHashSet<E>()

    fun add(value: E): Boolean = storage.add(value)

    fun contains(value: E): Boolean = storage.contains(value)

    fun remove(value: E): Boolean = storage.remove(value)
}
