/*
 * Provides a bottom sheet dialog base that rewraps its context and layout inflaters through
 * SnsTheme.create, and adds helpers for dependency components and lifecycle-bound observation.
 * getContext builds the themed context lazily and keeps it until onDestroy. onGetLayoutInflater
 * and inflater() clone inflaters into that context, so inflated views pick up the theme. The
 * observation helpers default to the view lifecycle owner, so they must be called between
 * onCreateView and onDestroyView. Disposables are cleared in onDestroyView before the view goes
 * away.
 */
package io.wondrous.sns.fragment

import io.reactivex.Observable
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.meetme.util.android.FragmentUtils
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import io.wondrous.sns.di.Injector
import io.wondrous.sns.di.SnsFragmentComponent
import io.wondrous.sns.di.SnsLiveComponent
import io.wondrous.sns.util.SnsTheme
import sns.mixins.RxDisposables
import io.reactivex.functions.Consumer
import io.reactivex.Single

/**
 * Helper class for creating bottomsheet dialog fragment with Sns theme.
 */
open class SnsBottomSheetDialogFragment : BottomSheetDialogFragment(), RxDisposables by RxDisposables.Mixin() {

    private var snsContext: Context? = null
    private var snsLayoutInflater: LayoutInflater? = null

    /**
     * Caches the wrapped context on the first call that gets a non-null one. While detached, super
     * returns null, nothing is cached, and a later call tries again.
     */
    override fun getContext(): Context? {
        if (snsContext == null) {
            val ctx = super.getContext() ?: return null
            snsContext = SnsTheme.create(ctx)
        }
        return snsContext
    }

    fun snsComponent(): SnsLiveComponent = Injector.get(requireContext())
    /**
     * Runs the builder chain on every call, binding this fragment. requireContext throws when the
     * fragment is detached.
     */
    fun fragmentComponent(): SnsFragmentComponent = snsComponent()
        .fragmentComponentBuilder()
        .fragment(this)
        .build()

    inline fun <T : Any> Single<T>.observe (
        lifecycleOwner: LifecycleOwner = this@SnsBottomSheetDialogFragment.viewLifecycleOwner,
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

    /**
     * Observes [liveData] while [owner] (by default this fragment's view) is active.
     */
    fun <T> observe(liveData: LiveData<T>, owner: LifecycleOwner = viewLifecycleOwner, block: (T) -> Unit) {
        liveData.observe(owner) { block(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        snsContext = null
    }

    override fun onDestroyView() {
        clearDisposables()
        super.onDestroyView()
        snsLayoutInflater = null
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        return super.onGetLayoutInflater(savedInstanceState)
            .cloneInContext(context)
    }

    fun inflater(inflater: LayoutInflater): LayoutInflater {
        if (snsLayoutInflater == null) {
            snsLayoutInflater = inflater.cloneInContext(context)
        }
        return snsLayoutInflater!!
    }

    /**
     * Adapts a Consumer to the lambda overload above, bound to the view lifecycle owner.
     */
    fun <T : Any> Single<T>.observe(block: Consumer<T>) {
        observe(viewLifecycleOwner) { block.accept(it!!) }
    }

    /**
     * Hands the result to FragmentUtils before dismiss is requested, so delivery happens while the
     * dialog is still in its manager.
     */
    protected fun dismissWithResult(resultCode: Int, intent: Intent) {
        FragmentUtils.deliverResult(this, resultCode, intent)
        dismiss()
    }
}
