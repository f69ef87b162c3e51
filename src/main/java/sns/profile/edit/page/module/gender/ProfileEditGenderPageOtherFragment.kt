/*
 * Shows the other-options page of the gender step. A text view names the chosen gender, and
 * tapping it asks the view model to open the other options. A radio group lists the search
 * genders. The view model is shared with the parent fragment: search gender picks are written into
 * it, and both views are redrawn from its advancedState.
 */
package sns.profile.edit.page.module.gender

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import io.wondrous.sns.data.model.Gender
import io.wondrous.sns.data.model.toGender
import io.wondrous.sns.data.model.toSearchGender
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialFragment
import io.wondrous.sns.util.Users
import javax.inject.Inject
import sns.profile.edit.page.R
import sns.profile.edit.page.view.ProfileEditRadioGroupView

class ProfileEditGenderPageOtherFragment @Inject constructor(
        override val snsTheme: SnsTheme,
) : SnsMaterialFragment() {

    /**
     * ownerProducer makes this the same view model the parent holds, so picks made here show up in
     * the parent's state. requireParentFragment throws if this fragment has no parent fragment.
     */
    private val viewModel: ProfileEditGenderViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.sns_profile_edit_gender_page_other, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val selectedGenderView = view.findViewById<TextView>(R.id.sns_profile_edit_gender_selected).apply {
            setOnClickListener { viewModel.otherOptionSelected() }
        }
        val genderView = view.findViewById<GenderRadioGroupView>(R.id.sns_profile_edit_gender_search).apply {
            listener = object : ProfileEditRadioGroupView.Listener<Gender> {
                override fun onItemChanged(item: Gender) {
                    // Radio items are Gender values. An item whose toSearchGender result is null
                    // is ignored and never reaches the view model.
                    item.toSearchGender()?.let { viewModel.searchGenderSelected(it) }
                }
            }
        }
        LiveDataUtils.observe(viewModel.advancedState, viewLifecycleOwner) {
            genderView.apply {
                // The item list is replaced before the selection is applied, so the selected value
                // is looked up among the current options. A null selectedSearchGender passes null.
                setItems(it.searchGenders.map { sg -> sg.toGender() })
                setSelectedItem(it.selectedSearchGender?.toGender())
            }
            selectedGenderView.setText(Users.getGenderNameResource(it.selectedGender))
        }
    }
}
