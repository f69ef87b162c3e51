/*
 * Shows a fixed criminal background check notice whose visibility is the only part driven by data.
 * After injection on attach, the fragment inflates a static layout and observes the view model's
 * shown flag, making the root view visible or gone with each value.
 */
package io.wondrous.sns.profile.modular.modules.criminalcheck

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
 * The profile module of the criminal background check notice, shown on the profiles of members.
 */
class SnsProfileCriminalCheckFragment : SnsThemedFragment(), SnsInjectable<SnsProfileCriminalCheckFragment> {

    @Inject
    lateinit var viewModel: SnsProfileCriminalCheckViewModel

    override var injector: SnsInjector<SnsProfileCriminalCheckFragment> by Delegates.settableLazy {
        SnsInjector { (component(this) as SnsProfileCriminalCheck.Component).inject(this) }
    }

    override fun onAttach(context: Context) {
        // Injected before super.onAttach, so viewModel is ready before the view is created;
        // reaching it uninitialized would throw.
        injector.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sns_profile_criminal_check, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Until the first value arrives, the root keeps the visibility set in the layout.
        LiveDataUtils.observe(viewModel.isShown, viewLifecycleOwner) { shown ->
            view.visibility = if (shown) View.VISIBLE else View.GONE
        }
    }
}
