/*
 * Shows the profile user's interests as tags, one per distinct interest, and hides the module when
 * there are none. The view model supplies the interest list. On each emission, every interest is
 * formatted to text through the injected formatters and wrapped in a tag labelled with the
 * my-interests category.
 */
package io.wondrous.sns.profile.modular.modules.interests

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
import io.wondrous.sns.profile.view.tag.ProfileTag
import io.wondrous.sns.profile.view.tag.SnsProfileTagLayout
import sns.profile.view.formatter.SnsProfileFormattersComponent
/**
 * The profile module of the user's interests, one tag each; hidden when the user chose none.
 */
class SnsProfileInterestsFragment : SnsThemedFragment(), SnsInjectable<SnsProfileInterestsFragment> {

    @Inject
    lateinit var viewModel: SnsProfileInterestsViewModel

    /**
     * Supplies the interest formatter, which is fetched again for each interest in each emission.
     */
    @Inject
    lateinit var formatters: SnsProfileFormattersComponent

    override var injector: SnsInjector<SnsProfileInterestsFragment> by Delegates.settableLazy {
        SnsInjector { (component(this) as SnsProfileInterests.Component).inject(this) }
    }

    override fun onAttach(context: Context) {
        injector.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sns_profile_interests_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tagsLayout = view.findViewById<SnsProfileTagLayout>(R.id.sns_profile_chip_container)
        LiveDataUtils.observe(viewModel.interests, viewLifecycleOwner) { interests ->
            tagsLayout.setTags(interests.map {
                // Each tag carries the same category string resource, so every tag in this module
                // has one category.
                ProfileTag(
                    text = formatters.interestFormatter().formatInterest(requireContext(), it),
                    categoryResId = R.string.sns_profile_my_interests
                )
            })
            // Checks the interest list, not the tags, but the two have the same size because the
            // map is one to one.
            view.visibility = if (interests.isEmpty()) View.GONE else View.VISIBLE
        }
    }
}
