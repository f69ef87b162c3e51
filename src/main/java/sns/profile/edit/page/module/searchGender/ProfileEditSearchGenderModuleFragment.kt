/*
 * Runs the search gender step of profile editing. It reads ProfileEditSearchGenderArgs from its
 * arguments, builds the view model from them, and shows the options in a radio group inside the
 * module layout. User picks go to the view model, and its state sets the items and the selection
 * shown. While resumed, the host's next button reads confirm, follows submitEnabled, and the
 * host's confirm signal calls submit. Loading, success and error outputs go to the host's loading
 * indicator, flow continuation and a generic error dialog.
 */
package sns.profile.edit.page.module.searchGender

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.meetme.util.android.os.getParcelableDataExtra
import com.meetme.util.android.os.toParcelableDataArgs
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import io.wondrous.sns.data.model.SearchGender
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Inject
import sns.androidx.fragment.instantiate
import sns.androidx.fragment.savedStateViewModel
import sns.profile.edit.page.R
import sns.profile.edit.page.module.ProfileModuleFragment
import sns.profile.edit.page.view.ProfileEditRadioGroupView

class ProfileEditSearchGenderModuleFragment @Inject constructor(
    private val viewModelFactory: ProfileEditSearchGenderViewModel.Factory,
    override val snsTheme: SnsTheme?,
) : ProfileModuleFragment() {

    companion object {
        /**
         * Passes the args as parcelable fragment arguments, which the args property below reads
         * back.
         */
        fun instantiate(context: Context, fm: FragmentManager, args: ProfileEditSearchGenderArgs) =
            fm.instantiate(
                context,
                ProfileEditSearchGenderModuleFragment::class,
                args.toParcelableDataArgs()
            )
    }

    private lateinit var dialogFactorySearch: ProfileEditSearchGenderDialogFactory

    /**
     * Lazy, so arguments are read on first use; requireArguments throws if the fragment was
     * created without them.
     */
    private val args by lazy { requireArguments().getParcelableDataExtra<ProfileEditSearchGenderArgs>() }
    private val viewModel by savedStateViewModel { viewModelFactory.create(args) }

    override val triggerName get() = args.triggerName

    /**
     * The trigger name is ignored, so every trigger gets the same description.
     */
    override fun descriptionFromTrigger(triggerName: String?): Int {
        return R.string.sns_profile_edit_search_gender_desc
    }

    override fun onResume() {
        super.onResume()
        val callback = requireCallback()

        // trigger layout
        requireView().post {
            callback.navView.nextButton.run {
                isVisible = true
                setText(sns.common.ui.R.string.sns_confirm)
                forceLayout()
            }
        }

        // Keeps the shared next button's enabled state in step with whether submitting is
        // currently allowed.
        observeResumed(viewModel.submitEnabled) {
            requireCallback().navView.nextButton.isEnabled = it
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created per view and bound to the view lifecycle; it must be assigned before the error
        // observer below can fire.
        dialogFactorySearch = ProfileEditSearchGenderDialogFactory(requireContext(), viewLifecycleOwner)
        val callback = requireCallback()
        args.triggerName

        bindView {
            setIconResId(sns.profile.view.R.drawable.sns_ic_search_80dp)
            setTitleResId(R.string.sns_profile_edit_search_gender_title)
            setDescriptionResId(descriptionFromTrigger(args.triggerName))
            addWidget(R.layout.sns_profile_edit_search_gender_widget)
        }
        // Only found after bindView, because the widget holding it is added by addWidget.
        val searchGenderView: SearchGenderRadioGroupView = view.findViewById(R.id.sns_profile_edit_search_gender)

        // Calling to ViewModel to get existing data for Search Gender
        LiveDataUtils.observe(viewModel.state, viewLifecycleOwner) { state ->
            searchGenderView.setItems(state.items)
            // Items are set before the selection so the selection is applied to the current item
            // list.
            searchGenderView.setSelectedItem(state.selectedSearchGender)
        }
        searchGenderView.listener = object : ProfileEditRadioGroupView.Listener<SearchGender> {
            override fun onItemChanged(item: SearchGender) {
                // User changes go to the view model; the resulting state then updates the view's
                // selection.
                viewModel.searchGenderSelected(item)
            }
        }

        observe(viewModel.finishWithSuccess) {
            callback.flowContinue()
        }
        observe(viewModel.showLoading) { showLoading ->
            callback.showLoading(showLoading)
        }
        observe(viewModel.showGenericError) {
            dialogFactorySearch.showGenericError()
        }

        // The host's confirm signal starts submission; its results return through the success,
        // loading and error observers above.
        observeResumed(callback.confirm) {
            viewModel.submit()
        }

    }

}
