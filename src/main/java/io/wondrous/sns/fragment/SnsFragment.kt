/*
 * Wraps the host context in SnsTheme and caches it, hands out an inflater cloned onto that themed
 * context, and owns a Handler that exists only between onAttach and onDetach. Teardown runs in
 * stages: onDestroyView clears disposables, pending handler work, the cached inflater and the
 * view-resumed lifecycle owner; onDestroy clears pending work again and drops the cached context;
 * onDetach drops the handler. The observe overloads pass Observables to LiveDataUtils with a
 * lifecycle owner, which defaults to the view's owner. post, postDelayed and removeCallbacks all
 * go through handler(), so they need the fragment to be attached.
 */
package io.wondrous.sns.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import androidx.annotation.RestrictTo
import androidx.core.util.Consumer
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import io.wondrous.sns.androidx.lifecycle.SkippableStartStateLifecycle
import io.wondrous.sns.androidx.lifecycle.UserVisibleLifecycle
import io.wondrous.sns.lifecycle.UserVisibleLifecycleOwner
import io.wondrous.sns.di.Injector
import io.wondrous.sns.di.SnsFragmentComponent
import io.wondrous.sns.di.SnsLiveComponent
import io.wondrous.sns.util.SnsTheme
import kotlin.jvm.JvmOverloads
import sns.mixins.RxDisposables
import io.reactivex.Observable
import unnamed.UserVisibleLifecycleOwners

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
open class SnsFragment : Fragment(), RxDisposables by RxDisposables.Mixin(), UserVisibleLifecycleOwner {

    /**
     * Lifecycle owner that follows the view lifecycle, with its start state skipped.
     * Created lazily and reset when the view is destroyed.
     */
    protected val viewResumedLifecycleOwner: LifecycleOwner
        get() {
            // viewLifecycleOwner throws when no view exists, so reading this property before the
            // view is created or after onDestroyView fails.
            return _viewResumedLifecycleOwner ?: viewLifecycleOwner.let {
                SkippableStartStateLifecycle(it).apply {
                    isStartStateSkipped = true
                }.also {
                    _viewResumedLifecycle = it
                }
                object : LifecycleOwner {
                    /**
                     * _viewResumedLifecycle was assigned in the also block just above, so the !!
                     * always finds a value here.
                     */
                    override val lifecycle: Lifecycle = _viewResumedLifecycle!!
                }.also {
                    _viewResumedLifecycleOwner = it
                }
            }
        }

    private var _viewResumedLifecycle: SkippableStartStateLifecycle? = null
    private var _viewResumedLifecycleOwner: LifecycleOwner? = null

    private var _handler: Handler? = null

    /**
     * Throws NullPointerException before onAttach and after onDetach, because _handler is only set
     * between those two calls.
     */
    fun handler(): Handler = _handler!!

    private val userVisibleLifecycle = UserVisibleLifecycle(this)

    /* The inflater from super is cloned so that it inflates with the themed context. */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        return super.onGetLayoutInflater(savedInstanceState).cloneInContext(context)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Handler() with no Looper argument binds to the looper of the thread that runs onAttach.
        _handler = Handler()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending callback and message on this handler.
        _handler!!.removeCallbacksAndMessages(null)
        // Clearing the cache makes getContext build a new themed wrapper if the fragment is
        // attached again.
        snsContext = null
    }

    override fun onDestroyView() {
        // Subscriptions and posted work are cleared before super.onDestroyView is called.
        clearDisposables()
        _handler!!.removeCallbacksAndMessages(null)
        super.onDestroyView()
        snsLayoutInflater = null
        // Resetting both fields makes the next read of viewResumedLifecycleOwner build a new owner
        // on the next view's lifecycle.
        _viewResumedLifecycleOwner = null
        _viewResumedLifecycle = null
    }

    override fun onDetach() {
        // After this, handler(), post, postDelayed and removeCallbacks throw until the next
        // onAttach.
        _handler = null
        super.onDetach()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        userVisibleLifecycle.onUserVisibleHintChanged(this)
    }

    override fun getUserVisibleLifecycle(): Lifecycle = userVisibleLifecycle

    override fun getUserVisibleLifecycleOwner():
            LifecycleOwner = UserVisibleLifecycleOwners.of(this)

    /**
     * Returns the base context wrapped with [SnsTheme].
     */
    override fun getContext(): Context? = when {
        // Example: on the first call after attach, snsContext is null and super's context is set,
        // so it is wrapped and cached. Before attach, both are null and null is returned.
        snsContext != null -> snsContext
        super.getContext() != null -> {
            /* The themed context is cached so the same instance is returned on every call. */
            snsContext = SnsTheme.create(checkNotNull(super.getContext()))
            snsContext
        }
        else -> null
    }

    /**
     * Returns a clone of the given inflater bound to the themed context. The clone is created once
     * and reused until the view is destroyed.
     */
    fun inflater(inflater: LayoutInflater): LayoutInflater {
        // The first inflater passed in is cloned and kept, and later arguments are ignored until
        // onDestroyView clears the cache.
        return snsLayoutInflater ?: inflater.cloneInContext(context).also { snsLayoutInflater = it }
    }

    /**
     * Observes the receiver on this fragment's view lifecycle.
     */
    open fun <T : Any> Observable<T>.observe(block: (T) -> Unit) {
        observe(viewLifecycleOwner, block)
    }

    fun <T : Any> Observable<T>.observe(lifecycleOwner: LifecycleOwner = viewLifecycleOwner, block: (T) -> Unit) {
        LiveDataUtils.observe(this, lifecycleOwner, block)
    }

    @JvmOverloads
    open fun <T : Any> Observable<T>.observe(owner: LifecycleOwner = viewLifecycleOwner, block: Consumer<T>) {
        // A null value makes it!! throw NullPointerException instead of passing null to block.
        LiveDataUtils.observe(this, owner) { block.accept(it!!) }
    }

    /**
     * Observes [source] while [owner] (by default this fragment's view) is active.
     */
    @JvmName("observeSource")
    fun <T : Any> observe(source: Observable<T>, owner: LifecycleOwner = viewLifecycleOwner, block: (T) -> Unit) {
        // The JVM name keeps this method's signature apart from the extension overload above,
        // which compiles to the same parameter types.
        LiveDataUtils.observe(source, owner, block)
    }

    fun snsComponent(): SnsLiveComponent {
        // requireContext throws when the fragment is not attached, and it returns the themed
        // context from the getContext override.
        return Injector.get(requireContext())
    }

    fun fragmentComponent(): SnsFragmentComponent {
        // Each call builds a new fragment component.
        return snsComponent().fragmentComponentBuilder().fragment(this).build()
    }

    protected fun postDelayed(runnable: Runnable, milliseconds: Long) = handler().postDelayed(runnable, milliseconds)

    fun post(runnable: Runnable) = handler().post(runnable)

    protected fun removeCallbacks(runnable: Runnable) = handler().removeCallbacks(runnable)

    private var snsLayoutInflater: LayoutInflater? = null
    private var snsContext: Context? = null
}
