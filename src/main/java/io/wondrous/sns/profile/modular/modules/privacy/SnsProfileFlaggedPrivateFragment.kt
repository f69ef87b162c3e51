/*
 * Shows the private-profile notice and hides the whole view when the profile is not private. It
 * injects its view model from the module's component before attaching, then drives its own
 * visibility from the view model once the view exists.
 */
package io.wondrous.sns.profile.modular.modules.privacy

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.meetme.util.kt.Delegates
import io.wondrous.sns.di.SnsInjectable
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.profile.modular.di.component
import io.wondrous.sns.profile.modular.ui.R
import io.wondrous.sns.theme.SnsThemedFragment
import javax.inject.Inject

/**
 * The profile module that tells the profile is private: shown while only part of the profile can be seen.
 */
class SnsProfileFlaggedPrivateFragment : SnsThemedFragment(), SnsInjectable<SnsProfileFlaggedPrivateFragment> {

    @Inject
    lateinit var viewModel: SnsProfileFlaggedPrivateViewModel

    /**
     * Built lazily from the surrounding component, cast to the flagged-private component; being
     * settable, another injector can be assigned before onAttach runs.
     */
    override var injector: SnsInjector<SnsProfileFlaggedPrivateFragment> by Delegates.settableLazy {
        SnsInjector { (component(this) as SnsProfileFlaggedPrivate.Component).inject(this) }
    }

    override fun onAttach(context: Context) {
        // Injection precedes super.onAttach, so viewModel is set before any later lifecycle
        // callback reads it.
        injector.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sns_profile_flagged_private, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed against viewLifecycleOwner, so updates stop with the view; the root view itself
        // switches between visible and gone, not a child.
        LiveDataUtils.observe(viewModel.isPrivate, viewLifecycleOwner) { private ->
            view.visibility = if (private) View.VISIBLE else View.GONE
        }
    }
}
