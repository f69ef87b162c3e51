/*
 * Shows the profile user's name, a description line and online and official badges, in a large
 * layout. It works like the regular details module but also passes the gender to the formatter. It
 * injects through the regular details module's component.
 */
package io.wondrous.sns.profile.modular.modules.details

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.meetme.util.kt.Delegates
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.di.SnsInjectable
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.profile.modular.di.component
import io.wondrous.sns.profile.modular.modules.details.formatter.SnsUserInfoFormatter
import io.wondrous.sns.profile.modular.ui.R
import io.wondrous.sns.theme.SnsThemedFragment
import javax.inject.Inject

/**
 * The profile module of the user's name, age, gender and place, in large type.
 */
class SnsProfileLargeDetailsFragment : SnsThemedFragment(), SnsInjectable<SnsProfileLargeDetailsFragment> {

    @Inject
    lateinit var viewModel: SnsProfileLargeDetailsViewModel

    override var injector: SnsInjector<SnsProfileLargeDetailsFragment> by Delegates.settableLazy {
        // Casts to SnsProfileDetails.Component, so that component must be able to inject this
        // fragment; any other component type fails the cast with ClassCastException.
        SnsInjector { (component(this) as SnsProfileDetails.Component).inject(this) }
    }

    override fun onAttach(context: Context) {
        injector.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sns_profile_large_details_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = view.findViewById<TextView>(R.id.sns_profile_details_title)
        val desc = view.findViewById<TextView>(R.id.sns_profile_details_desc)
        val online = view.findViewById<View>(R.id.sns_profile_online)
        val official = view.findViewById<View>(R.id.sns_profile_official_account)
        // Built once per view, from the fragment's context, and reused for each profile emission.
        val formatter = SnsUserInfoFormatter(requireContext())
        LiveDataUtils.observe(viewModel.profile, viewLifecycleOwner) { profile ->
            title.text = profile.displayName ?: profile.firstName
            // With a known age, the age, place and gender all go to the formatter. With no age,
            // the gender is dropped and only the non-blank place parts show; for example, city
            // "Austin", state null and country "US" give "Austin, US".
            desc.text = describe(formatter, profile)
            // Both badges are re-evaluated on each emission.
            online.visibility = if (profile.isOnline) View.VISIBLE else View.GONE
            official.visibility = if (profile.isOfficial) View.VISIBLE else View.GONE
        }
    }

    /**
     * Age first, then the gender and the place; only the place when the age is unknown.
     */
    private fun describe(formatter: SnsUserInfoFormatter, profile: Profile): CharSequence =
        profile.age?.let { formatter.format(it, profile.city, profile.state, profile.country, profile.gender) }
            ?: listOfNotNull(profile.city, profile.state, profile.country).filter { it.isNotBlank() }.joinToString()
}
