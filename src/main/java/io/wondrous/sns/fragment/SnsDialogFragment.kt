/*
 * Provides a plain dialog base with the same theming, component and observation helpers as the
 * bottom sheet variant, except that the themed context is built with this dialog's theme. The
 * context lives until onDestroy, and the cached inflater lives until onDestroyView. In
 * onDestroyView, disposables are also cleared before super runs. Subclasses get a protected
 * resultBundle that starts empty.
 */
package io.wondrous.sns.fragment

import io.reactivex.Observable
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.util.Consumer
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import io.wondrous.sns.di.Injector
import io.wondrous.sns.di.SnsFragmentComponent
import io.wondrous.sns.di.SnsLiveComponent
import io.wondrous.sns.util.SnsTheme
import sns.mixins.RxDisposables
import io.reactivex.Single

open class SnsDialogFragment: DialogFragment(), RxDisposables by RxDisposables.Mixin() {

    private var snsContext: Context? = null
    private var snsLayoutInflater: LayoutInflater? = null
    protected val resultBundle = Bundle()

    override fun getContext(): Context? {
        if (snsContext == null) {
            // theme is DialogFragment's getTheme, so the wrapping follows any style set on this
            // dialog. The result is cached for later calls.
            snsContext = SnsTheme.create(super.getContext(), theme)
        }
        return snsContext
    }

    fun snsComponent(): SnsLiveComponent = Injector.get(requireContext())

    fun fragmentComponent(): SnsFragmentComponent = snsComponent()
        .fragmentComponentBuilder()
        .fragment(this)
        .build()

    inline fun <T : Any> Single<T>.observe(
        lifecycleOwner: LifecycleOwner = this@SnsDialogFragment.viewLifecycleOwner,
        noinline block: (value: T) -> Unit
    ) {
        LiveDataUtils.observe(this, lifecycleOwner, block)
    }

    /**
     * Observes [source] while [owner] (by default this fragment's view) is active.
     */
    @JvmName("observeSource")
    fun <T : Any> observe(source: Observable<T>, owner: LifecycleOwner = viewLifecycleOwner, block: (T) -> Unit) {
        LiveDataUtils.observe(source, owner, block)
    }

    override fun onDestroy() {
        super.onDestroy()
        this.snsContext = null
    }

    override fun onDestroyView() {
        // The inflater is dropped per view, since the next view creation may clone it again. The
        // context survives until onDestroy.
        clearDisposables()
        super.onDestroyView()
        this.snsLayoutInflater = null
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(context)
    }

    fun inflater(inflater: LayoutInflater): LayoutInflater {
        // Only the first inflater passed in is cloned. Later arguments are ignored until
        // onDestroyView clears the cache.
        if(snsLayoutInflater == null) {
            snsLayoutInflater = inflater.cloneInContext(context)
        }
        return snsLayoutInflater!!
    }

    /**
     * Open, so subclasses may replace how Consumer callbacks bind to the view lifecycle.
     */
    open fun <T : Any> Single<T>.observe(block: Consumer<T>) {
        observe(viewLifecycleOwner) { block.accept(it!!) }
    }
}
