/*
 * Base fragment for profile-edit page modules. It always builds a ProfileEditPageView as its view,
 * and subclasses reach it through view() or bindView. onAttach looks up a
 * ProfiledEditPageCallback, which stays set until onDetach. observe ties an Observable to the view
 * lifecycle, while observeResumed uses a cached ResumedLifecycleOwner wrapper that is reset in
 * onDestroyView. Subclasses supply triggerName, which the button and description resolvers map to
 * string resources.
 */
package sns.profile.edit.page.module

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner

import com.meetme.util.androidx.lifecycle.LiveDataUtils

import io.wondrous.sns.androidx.lifecycle.SkippableStartStateLifecycle
import io.wondrous.sns.streamerprofile.ResumedLifecycleOwner
import io.wondrous.sns.theme.material.SnsMaterialFragment

import sns.common.ui.R
import sns.profile.edit.page.ProfiledEditPageCallback
import sns.profile.edit.page.view.ProfileEditPageView

import unnamed.ComponentLocator
import io.reactivex.Observable

abstract class ProfileModuleFragment : SnsMaterialFragment() {

    private var resumedViewLifecycleOwner: LifecycleOwner? = null

    protected var callback: ProfiledEditPageCallback? = null

    /**
     * Casts requireView(), so it throws if called before onCreateView or after the view is
     * destroyed.
     */
    protected fun view() = requireView() as ProfileEditPageView

    /**
     * Throws IllegalArgumentException outside the onAttach to onDetach window, when callback is
     * null.
     */
    protected fun requireCallback(): ProfiledEditPageCallback =
        requireNotNull(callback) { "ProfiledEditPageCallback is null" }

    protected fun bindView(block: ProfileEditPageView.() -> Unit) {
        view().block()
    }

    /**
     * Subclass-supplied trigger. buttonNameFromTrigger maps "edit_profile" to the save label and
     * any other value, including null, to the confirm label.
     */
    protected abstract val triggerName: String?

    @StringRes
    protected open fun buttonNameFromTrigger(triggerName: String?): Int = when(triggerName) {
        "edit_profile" -> R.string.sns_save
        else -> R.string.sns_confirm
    }

    /**
     * Every trigger, including null, resolves to the generic close message unless a subclass
     * overrides this.
     */
    @StringRes
    protected open fun descriptionFromTrigger(triggerName: String?): Int = when(triggerName) {
        else -> sns.profile.edit.page.R.string.sns_profile_edit_close_generic_message
    }

    /**
     * Reads viewLifecycleOwner, so call this only while the fragment's view exists.
     */
    fun <T : Any> observe(observable: Observable<T>, block: (T) -> Unit) {
        LiveDataUtils.observe(observable, viewLifecycleOwner) { block(it) }
    }

    /**
     * The owner is created on first use per view, so this must also be called while a view exists.
     */
    fun <T : Any> observeResumed(observable: Observable<T>, block: (T) -> Unit) {
        LiveDataUtils.observe(observable, resumedViewLifecycleOwner(), block)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The !! fails with a NullPointerException when no ProfiledEditPageCallback.Provider is
        // found for this fragment.
        this.callback = ComponentLocator.locate(this, ProfiledEditPageCallback.Provider::class.java)!!
            .provideProfiledEditPageCallback()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ProfileEditPageView(requireContext())
    }

    override fun onDestroyView() {
        // Clearing the cache lets the next view build a wrapper around its own viewLifecycleOwner
        // instead of the destroyed one.
        resumedViewLifecycleOwner = null

        super.onDestroyView()
    }

    override fun onDetach() {
        callback = null

        super.onDetach()
    }

    /**
     * Lazily wraps the view's lifecycle owner in a [SkippableStartStateLifecycle]; the cached owner is
     * cleared in onDestroyView.
     */
    private fun resumedViewLifecycleOwner(): LifecycleOwner {
        if (resumedViewLifecycleOwner == null) {
            resumedViewLifecycleOwner = ResumedLifecycleOwner(SkippableStartStateLifecycle.create(viewLifecycleOwner, true))
        }
        return resumedViewLifecycleOwner!!
    }
}
