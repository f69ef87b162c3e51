/*
 * Shows a profile-edit step where the user picks interests from chips grouped by category, then
 * submits the selection through a view model. The fragment reads its config and trigger name from
 * parcelable arguments. It builds the view model with a saved-state factory that passes that
 * config on. View model streams drive the screen: state becomes a header-plus-items list for the
 * adapter, counter state drives a label, and finish, error and loading events go to the host
 * callback or a dialog. Chip taps return to the view model through the adapter's click lambda.
 */
package sns.profile.edit.page.module.interests

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.meetme.util.android.os.getParcelableDataExtra
import com.meetme.util.android.os.toParcelableDataArgs
import io.wondrous.sns.data.model.Interest
import io.wondrous.sns.theme.SnsTheme
import java.text.Collator
import javax.inject.Inject
import sns.androidx.fragment.instantiate as instantiateFragment
import sns.profile.edit.config.ProfileEditSelectModule
import sns.profile.edit.page.R
import sns.profile.edit.page.module.ProfileCommonDialogFactory
import sns.profile.edit.page.module.ProfileModuleFragment
import sns.profile.edit.page.module.select.ProfileEditSelectCategorizedOptionsAdapter
import sns.profile.edit.page.module.select.ProfileEditSelectState
import sns.profile.view.InterestCategory
import sns.profile.view.category
import sns.profile.view.formatter.SnsInterestCategoryFormatter
import sns.profile.view.formatter.SnsInterestFormatter

class ProfileEditInterestsModuleFragment @Inject constructor(
    override val snsTheme: SnsTheme?,
    private val viewModelFactory: ProfileEditInterestsViewModel.Factory,
    private val formatter: SnsInterestFormatter,
    private val categoryFormatter: SnsInterestCategoryFormatter
) : ProfileModuleFragment() {

    /**
     * Read lazily from the fragment arguments, so the view model factory and the config getter can
     * only use it once arguments are set.
     */
    private val args by lazy { requireArguments().getParcelableDataExtra<ProfileEditInterestsArgs>() }
    private val viewModel: ProfileEditInterestsViewModel by createViewModelLazy(
        ProfileEditInterestsViewModel::class,
        { viewModelStore },
        factoryProducer = {
            // Saved-state aware factory that delegates creation to the injected view model factory
            object : AbstractSavedStateViewModelFactory(this@ProfileEditInterestsModuleFragment, null) {
                /**
                 * The key and SavedStateHandle are ignored: the view model is built only from
                 * args.config, and the cast relies on the requested class being
                 * ProfileEditInterestsViewModel.
                 */
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
                    viewModelFactory.create(args.config) as T
            }
        }
    )
    internal val config: ProfileEditSelectModule<Interest> get() = args.config
    override val triggerName get() = args.triggerName

    private lateinit var dialogFactory: ProfileCommonDialogFactory
    private lateinit var recyclerView: RecyclerView

    /**
     * Category and interest text comes from the injected formatters, using the current context at
     * bind time, and a tap on an item is forwarded to viewModel.itemSelected.
     */
    fun createAdapter(): ProfileEditSelectCategorizedOptionsAdapter<InterestCategory, Interest> {
        return ProfileEditSelectCategorizedInterestsAdapter(
            object : ProfileEditSelectCategorizedOptionsAdapter.CategoryFormatter<InterestCategory> {
                override fun formatCategory(category: InterestCategory) =
                    categoryFormatter.formatCategory(requireContext(), category)
            },
            { formatter.formatInterest(requireContext(), it) },
            { viewModel.itemSelected(it) })
    }

    /**
     * Each interest is formatted once, and the pairs are sorted by that formatted name with the
     * collator. Each interest is then wrapped in a CategoryItem, marked selected when
     * state.userSelected contains it. Example: "Yoga", "art", "Chess" sort as art, Chess, Yoga,
     * not by raw character codes (Chess, Yoga, art).
     */
    private fun mapInterestListToSortedCategoryItemList(
        interests: List<Interest>,
        interestCategory: InterestCategory,
        state: ProfileEditSelectState<Interest>,
        collator: Collator
    ) = interests
        .map { it to formatter.formatInterest(requireContext(), it).toString() }
        .sortedWith(Comparator { (_, name1), (_, name2) -> collator.compare(name1, name2) })
        .map { (option) ->
            ProfileEditSelectCategorizedOptionsAdapter.CategoryItem(
                interestCategory,
                option,
                state.userSelected.contains(option)
            )
        }

    override fun onResume() {
        super.onResume()
        val callback = requireCallback()
        // The button text and visibility are set in a posted runnable, so they run from the view's
        // message queue after onResume returns. The callback is captured beforehand.
        requireView().post {
            callback.navView.nextButton.setText(buttonNameFromTrigger(triggerName))
            callback.navView.nextButton.visibility = View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view().addWidget(R.layout.sns_profile_edit_select_chips)
        dialogFactory = ProfileCommonDialogFactory(requireContext(), viewLifecycleOwner)

        val adapter = createAdapter()
        recyclerView = view.findViewById(R.id.sns_profile_edit_recycler)
        // Row direction with wrapping lays chips left to right and starts a new line when the
        // width runs out.
        recyclerView.layoutManager = FlexboxLayoutManager(requireContext(), RecyclerView.HORIZONTAL).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
        }
        // Chip changes are not animated
        recyclerView.itemAnimator = null
        recyclerView.adapter = adapter

        val callback = requireCallback()
        val widget = view().findViewById<TextView>(R.id.sns_selected_options_counter)

        // The label is shown with selectedItemCount and maxSelectCount as format arguments only
        // while the counter is enabled; otherwise it is removed from layout.
        observe(viewModel.counterState) {
            if (it.enabled) {
                widget.visibility = View.VISIBLE
                widget.text = getString(
                    R.string.sns_profile_edit_selection_counter,
                    it.selectedItemCount, it.maxSelectCount
                )
            } else {
                widget.visibility = View.GONE
            }
        }

        // Sorts interest names by the rules of the current locale
        val collator = Collator.getInstance(requireContext().resources.configuration.locale)

        // Groups the options by category: a header per category followed by its sorted items
        observe(
            viewModel.state.map {
                // Options are grouped by category, and the groups are ordered by the category's
                // natural order. Interests whose category is null are dropped along with their
                // group. The result is paired with userSelected so the observer gets both.
                it.availableOptions
                    .groupBy { it.category }
                    .map { (category, interests) ->
                        category to interests
                    }
                    .sortedBy { it.first }
                    .fold(mutableListOf<ProfileEditSelectCategorizedOptionsAdapter.CategoryElement<InterestCategory, Interest>>()) { acc, (category, interests) ->
                        if (category != null) {
                            acc += ProfileEditSelectCategorizedOptionsAdapter.CategoryHeader(category)
                            acc += mapInterestListToSortedCategoryItemList(interests, category, it, collator)
                        }
                        acc
                    } to it.userSelected
            }
        ) { (categorizedChoices, userSelected) ->
            adapter.submitList(categorizedChoices)
            // Next is enabled only when the selection count is inside the inclusive range. For
            // example, with min 1 and max 5, a count of 0 is disabled, 5 is enabled and 6 is
            // disabled.
            callback.navView.nextButton.isEnabled = userSelected.size in config.minSelectCount..config.maxSelectCount
        }

        // A successful submit moves the host flow to its next step.
        observe(viewModel.finishWithSuccess) {
            callback.flowContinue()
        }
        observe(viewModel.showGenericError) {
            dialogFactory.showGenericErrorDialog()
        }
        observe(viewModel.showLoading) {
            callback.showLoading(it)
        }
        // Confirm triggers submit only while this fragment is resumed, so a confirm from another
        // page does not submit interests.
        observeResumed(callback.confirm) {
            viewModel.submit()
        }
        bindView {
            iconResId = sns.profile.view.R.drawable.sns_ic_interests_80dp
            titleResId = R.string.sns_profile_edit_interests_title
        }

    }

    companion object {
        /**
         * The args are packed as parcelable arguments, which the args property later reads back
         * with getParcelableDataExtra.
         */
        fun instantiate(
            context: Context, fm: FragmentManager, args: ProfileEditInterestsArgs
        ) = fm.instantiateFragment(context, ProfileEditInterestsModuleFragment::class, args.toParcelableDataArgs())
    }
}
