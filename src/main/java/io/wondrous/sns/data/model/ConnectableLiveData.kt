/*
 * A LiveData that adds source to target while it has an active observer and removes it again when
 * it becomes inactive.
 */
package io.wondrous.sns.data.model

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

import com.meetme.util.androidx.lifecycle.EmptyObserver

class ConnectableLiveData(
    private val source: LiveData<*>,
    private val target: CompositeLiveData<*>
) : LiveData<Any?>() {

    /**
     * A no-op observer makes this LiveData active while owner is started, which triggers onActive.
     */
    fun connectWithLifecycle(owner: LifecycleOwner) {
        observe(owner, EmptyObserver())
    }

    override fun onActive() {
        target.addSources(source)
    }

    override fun onInactive() {
        target.removeSource(source)
    }
}
