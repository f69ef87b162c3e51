/*
 * Shows the simple gender page: it inflates a layout with a gender radio group and a "more
 * options" view, sends user choices to a view model shared with the parent fragment, and redraws
 * both views from that view model's simple state. Input flows out through the radio group listener
 * and the click listener, and state flows back through LiveData observed with the view's lifecycle
 * owner.
 */
package sns.profile.edit.page.module.gender

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import io.wondrous.sns.data.model.Gender
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialFragment
import javax.inject.Inject
import sns.profile.edit.page.R
import sns.profile.edit.page.view.ProfileEditRadioGroupView

class ProfileEditGenderPageSimpleFragment @Inject constructor(
        override val snsTheme: SnsTheme
) : SnsMaterialFragment() {

    /**
     * Scoped to the parent fragment, so sibling pages share one view model instance;
     * requireParentFragment throws if this fragment has no parent.
     */
    private val viewModel: ProfileEditGenderViewModel by viewModels(
            ownerProducer = { requireParentFragment() }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.sns_profile_edit_gender_page_simple, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mainGendersView: GenderRadioGroupView = view.findViewById(R.id.sns_profile_edit_gender_main)
        val moreOptionsView: View = view.findViewById(R.id.sns_profile_edit_gender_other_options)

        mainGendersView.listener = object : ProfileEditRadioGroupView.Listener<Gender> {
            override fun onItemChanged(item: Gender) {
                viewModel.genderSelected(item)
            }
        }

        moreOptionsView.setOnClickListener {
            viewModel.otherOptionSelected()
        }

        // Observing with viewLifecycleOwner stops updates once the view is destroyed; items are
        // set before the selection so the selection is applied to the current list.
        LiveDataUtils.observe(viewModel.simpleState, viewLifecycleOwner) { state ->
            moreOptionsView.visibility = if (state.displayMoreOptions) View.VISIBLE else View.GONE
            mainGendersView.setItems(state.genders)
            mainGendersView.setSelectedItem(state.selectedGender)
        }

    }
}
