/*
 * Shows the profile user's about-me text and hides the whole module when that text is empty. The
 * view model is injected on attach, and once the view exists the fragment observes the view
 * model's text stream, writing each value into the text view and toggling the root view's
 * visibility.
 */
package io.wondrous.sns.profile.modular.modules.aboutme

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.meetme.util.kt.Delegates
import io.wondrous.sns.di.SnsInjectable
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.profile.modular.di.component
import io.wondrous.sns.profile.modular.ui.R
import io.wondrous.sns.theme.SnsThemedFragment
import javax.inject.Inject

/**
 * The profile module of the user's "about me" text; hidden while the text is empty.
 */
class SnsProfileAboutMeFragment : SnsThemedFragment(), SnsInjectable<SnsProfileAboutMeFragment> {

    @Inject
    lateinit var viewModel: SnsProfileAboutMeViewModel

    override var injector: SnsInjector<SnsProfileAboutMeFragment> by Delegates.settableLazy {
        SnsInjector { (component(this) as SnsProfileAboutMe.Component).inject(this) }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so viewModel is set before any later callback
        // reads it; reading it uninitialized would throw.
        injector.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sns_profile_about_me_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val aboutMe = view.findViewById<TextView>(R.id.sns_profile_about_me)
        LiveDataUtils.observe(viewModel.aboutMe, viewLifecycleOwner) {
            aboutMe.text = it
            // Hides the fragment's root view, not just the text view, so an empty text takes no
            // space.
            view.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
        }
    }
}
