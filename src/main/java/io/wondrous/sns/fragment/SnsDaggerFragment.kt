/*
 * Injects the subclass into itself during onAttach, using an injector that createInjector supplies
 * lazily, with a setter open to tests.
 */
package io.wondrous.sns.fragment

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.meetme.util.kt.Delegates
import io.wondrous.sns.di.SnsInjectable
import io.wondrous.sns.di.SnsInjector

abstract class SnsDaggerFragment<T : SnsDaggerFragment<T>> : SnsFragment(), SnsInjectable<T> {

    override var injector: SnsInjector<T> by Delegates.settableLazy { createInjector() }
        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        set

    protected abstract fun createInjector(): SnsInjector<T>

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so fields are set before the base attach logic
        // runs.
        injector.inject(this as T)

        super.onAttach(context)
    }
}
