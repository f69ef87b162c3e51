/*
 * Runs the gender step of profile editing. It fills the shared module layout with an icon, a
 * title, a description and a widget that holds a ViewSwitcher, then adds a simple page and an
 * other-options page as child fragments. Picks made in any GenderSelectionFragment are passed on
 * to ProfileEditGenderViewModel. The view model's state chooses which switcher child is visible,
 * and its submitEnabled flag enables the host's next button. The host's confirm event calls
 * submit, and loading, success and error results are routed to the callback and the dialog
 * factory.
 */
package sns.profile.edit.page.module.gender

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ViewSwitcher
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import com.meetme.util.android.os.getParcelableDataExtra
import com.meetme.util.android.os.toParcelableDataArgs
import io.wondrous.sns.data.model.Gender
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Inject
import sns.androidx.fragment.instantiate
import sns.androidx.fragment.savedStateViewModel
import sns.profile.edit.page.R
import sns.profile.edit.page.module.ProfileModuleFragment

class ProfileEditGenderModuleFragment @Inject constructor(
        private val viewModelFactory: ProfileEditGenderViewModel.Factory,
        override val snsTheme: SnsTheme,
) : ProfileModuleFragment() {

    companion object {
        fun instantiate(context: Context, fm: FragmentManager, args: ProfileEditGenderArgs): ProfileEditGenderModuleFragment {
            // Stores args in the fragment's arguments so that the lazy args property can read them
            // back, including after the fragment is recreated.
            return fm.instantiate(context, ProfileEditGenderModuleFragment::class, args.toParcelableDataArgs())
        }
    }

    /**
     * This is lazy because the arguments only exist once the fragment has been instantiated;
     * requireArguments throws if they are missing.
     */
    private val args: ProfileEditGenderArgs by lazy { requireArguments().getParcelableDataExtra() }

    /**
     * The child pages look up this same instance through their parent fragment, so state is shared
     * across the whole step.
     */
    private val viewModel: ProfileEditGenderViewModel by savedStateViewModel { viewModelFactory.create(args) }

    private lateinit var viewSwitcher: ViewSwitcher
    private lateinit var dialogFactory: ProfileEditGenderDialogFactory

    override val triggerName get() = args.triggerName

    @StringRes
    override fun descriptionFromTrigger(triggerName: String?): Int {
        // The trigger name is ignored, so every trigger gets the same description.
        return R.string.sns_profile_edit_gender_desc
    }

    override fun onResume() {
        super.onResume()
        requireCallback().apply {
            // The button setup is posted to run after the work already queued on the view.
            // forceLayout marks the button for re-measuring because its text may have changed.
            requireView().post {
                navView.nextButton.apply {
                    visibility = View.VISIBLE
                    setText(buttonNameFromTrigger(triggerName))
                    forceLayout()
                }
            }
        }
        observeResumed(viewModel.submitEnabled) {
            requireCallback().navView.nextButton.isEnabled = it
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialogFactory = ProfileEditGenderDialogFactory(requireContext(), viewLifecycleOwner)
        val callback = requireCallback()
        val triggerName = args.triggerName
        bindView {
            setIconResId(sns.profile.view.R.drawable.sns_ic_profile_generic_80dp)
            setTitleResId(R.string.sns_profile_edit_gender_title)
            setDescriptionResId(descriptionFromTrigger(args.triggerName))
            addWidget(R.layout.sns_profile_edit_gender_widget)
        }
        // This listener is registered before the transaction below, so each
        // GenderSelectionFragment attached from then on gets a callback into the view model.
        childFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is GenderSelectionFragment) {
                fragment.callback = object : GenderSelectionFragment.Callback{
                    override fun onGenderSelected(gender: Gender) {
                        viewModel.genderSelected(gender)
                    }
                }
            }
        }
        viewSwitcher = view.findViewById(R.id.sns_profile_edit_gender_switcher)
        // The pages are only added when none are present. After recreation the child fragment
        // manager restores them, and adding them again would duplicate them.
        if (childFragmentManager.findFragmentById(R.id.sns_profile_edit_gender_simple) == null) {
            childFragmentManager.beginTransaction()
                    .add(R.id.sns_profile_edit_gender_simple, ProfileEditGenderPageSimpleFragment::class.java, null)
                    .add(R.id.sns_profile_edit_gender_advanced, ProfileEditGenderPageOtherFragment::class.java, null)
                    .commit()
        }
        observe(viewModel.showOtherOptions) {
            GenderSelectionFragment.showSingle(requireContext(), childFragmentManager, it)
        }
        // Child 0 shows the simple page, child 1 the other options page
        observe(viewModel.state) {
            // The switcher has two children, so showNext toggles between them. For example, state
            // Other while displayedChild is 0 calls showNext once to reach 1, and a repeated Other
            // emission changes nothing.
            val displayedChild = viewSwitcher.displayedChild
            when (it) {
                is ProfileEditGenderState.Simple -> {
                    if (displayedChild != 0) {
                        viewSwitcher.showNext()
                    }
                }
                is ProfileEditGenderState.Other -> {
                    if (displayedChild != 1) {
                        viewSwitcher.showNext()
                    }
                }
            }
        }
        // Submit results reach the UI only through the finishWithSuccess, showLoading and
        // showGenericError observers below.
        observeResumed(callback.confirm) {
            viewModel.submit()
        }
        observe(viewModel.finishWithSuccess) {
            callback.flowContinue()
        }
        observe(viewModel.showLoading) {
            callback.showLoading(it)
        }
        observe(viewModel.showGenericError) {
            dialogFactory.showGenericError()
        }
    }
}
