/*
 * Base dialog fragment for verification screens that injects itself during onAttach, using an
 * injector that subclasses create. It also lets subclasses observe an RxJava Observable through
 * LiveData, bound to a lifecycle. The recursive type parameter lets the injector receive the
 * concrete subclass type.
 */
package io.wondrous.sns.verification.common

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.meetme.util.kt.Delegates
import io.wondrous.sns.di.SnsInjectable
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.theme.SnsThemedDialogFragment
import io.reactivex.Observable

/**
 * Base DialogFragment for verification views.
 */
abstract class VerificationBaseDialogFragment<T : VerificationBaseDialogFragment<T>> : SnsThemedDialogFragment(), SnsInjectable<T> {

    /**
     * Injection happens before super.onAttach, so injected members are already set when the
     * superclass and later lifecycle callbacks run.
     */
    override fun onAttach(context: Context) {
        // The cast relies on each subclass passing itself as T.
        @Suppress("UNCHECKED_CAST")
        injector.inject(this as T)

        super.onAttach(context)
    }

    /**
     * Override to use a different injector.
     */
    override var injector: SnsInjector<T> by Delegates.settableLazy {
        createInjector()
    }
        /**
         * Tests can replace the injector before onAttach; otherwise the value comes from
         * createInjector.
         */
        @VisibleForTesting set

    protected abstract fun createInjector(): SnsInjector<T>

    /**
     * This T is separate from the class's T. The default viewLifecycleOwner is only available
     * while the fragment has a view, and LiveData delivers values to block only while that owner
     * is active.
     */
    fun <T : Any> Observable<T>.observe(
        lifecycleOwner: LifecycleOwner = viewLifecycleOwner,
        block: (T) -> Unit
    ) {
        LiveDataUtils.toLiveDataStream(this).observe(lifecycleOwner, Observer { block(it) })
    }
}
