/*
 * Base bottom sheet that injects its dependencies from a subclass-provided injector when it is
 * attached.
 */
package io.wondrous.sns.fragment

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.meetme.util.kt.Delegates
import io.wondrous.sns.di.SnsInjectable
import io.wondrous.sns.di.SnsInjector

abstract class SnsBottomSheetDialogDaggerFragment<T : SnsBottomSheetDialogDaggerFragment<T>> :
    SnsBottomSheetDialogFragment(), SnsInjectable<T> {

    @set:VisibleForTesting
    override var injector: SnsInjector<T> by Delegates.settableLazy<SnsInjector<T>> { createInjector() }

    protected abstract fun createInjector(): SnsInjector<T>

    override fun onAttach(context: Context) {
        // Injection happens before super.onAttach. The unchecked cast holds only if T is the
        // concrete subclass itself.
        @Suppress("UNCHECKED_CAST")
        injector.inject(this as T)
        super.onAttach(context)
    }
}
