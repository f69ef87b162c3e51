/*
 * Shows the profile user's basic info as a row of tags, and hides the module when the converter
 * returns none. The view model supplies profiles, the injected converter turns each profile into
 * tags, and the tag layout receives the full list on every emission.
 */
package io.wondrous.sns.profile.modular.modules.info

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
import io.wondrous.sns.profile.view.tag.SnsProfileTagLayout
import io.wondrous.sns.profile.view.tag.SnsProfileToTagConverter
/**
 * The profile module of the user's basic info, as tags; hidden when there is none.
 */
class SnsProfileBasicInfoFragment : SnsThemedFragment(), SnsInjectable<SnsProfileBasicInfoFragment> {

    @Inject
    lateinit var viewModel: SnsProfileBasicInfoViewModel

    /**
     * Decides which fields of the profile become tags; this fragment adds none of its own.
     */
    @Inject
    lateinit var tagConverter: SnsProfileToTagConverter

    override var injector: SnsInjector<SnsProfileBasicInfoFragment> by Delegates.settableLazy {
        SnsInjector { (component(this) as SnsProfileBasicInfo.Component).inject(this) }
    }

    override fun onAttach(context: Context) {
        injector.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sns_profile_info_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tagsLayout = view.findViewById<SnsProfileTagLayout>(R.id.sns_profile_tags_container)
        // Observed with the view's lifecycle owner, so the observation belongs to this view
        // instance.
        LiveDataUtils.observe(viewModel.profile, viewLifecycleOwner) { profile ->
            val tags = tagConverter.getTags(profile)
            tagsLayout.setTags(tags)
            // Visibility follows the same tag list that was laid out, so an empty result leaves no
            // empty tag container on screen.
            view.visibility = if (tags.isEmpty()) View.GONE else View.VISIBLE
        }
    }
}
