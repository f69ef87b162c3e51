/*
 * Base for live preview fragments. It injects dependencies into the concrete subclass when
 * attached and clears its Rx subscriptions when its view is destroyed. The self-typed parameter T
 * lets the injector target the subclass type, which makes the unchecked cast in onAttach hold.
 */
package io.wondrous.sns.livepreview

import android.content.Context
import com.meetme.util.kt.Delegates
import io.wondrous.sns.di.SnsInjectable
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.theme.SnsThemedFragment
import sns.mixins.RxDisposables

abstract class LivePreviewBaseFragment<T : LivePreviewBaseFragment<T>> : SnsThemedFragment(), RxDisposables by RxDisposables.Mixin(), SnsInjectable<T> {

    override var injector: SnsInjector<T> by Delegates.settableLazy { createInjector() }

    @Suppress("UNCHECKED_CAST")
    override fun onAttach(context: Context) {
        injector.inject(this as T)
        super.onAttach(context)
    }

    override fun onDestroyView() {
        clearDisposables()
        super.onDestroyView()
    }

    protected abstract fun createInjector(): SnsInjector<T>

}
