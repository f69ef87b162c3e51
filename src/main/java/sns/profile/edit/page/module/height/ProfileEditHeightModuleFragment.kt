/*
 * Shows a height picker on a profile-edit page and sends each choice to a view model built from
 * the fragment's arguments. Each state fills the picker's labels once, then moves it to the
 * current selection. Picker moves map back to Items through the cached list and enable the next
 * button only for heights the config accepts. Confirming submits, and replies come back as
 * success, error and loading events.
 */
package sns.profile.edit.page.module.height

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.meetme.util.android.os.getParcelableDataExtra
import com.meetme.util.android.os.toParcelableDataArgs
import com.shawnlin.numberpicker.NumberPicker
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Inject
import sns.androidx.fragment.instantiate
import sns.profile.edit.page.R
import sns.profile.edit.page.module.ProfileCommonDialogFactory
import sns.profile.edit.page.module.ProfileModuleFragment
import sns.profile.view.formatter.SnsHeightFormatter

class ProfileEditHeightModuleFragment @Inject constructor(
    private val viewModelProvider: ProfileEditHeightViewModel.Factory,
    override val snsTheme: SnsTheme?,
    private val formatter: SnsHeightFormatter
) : ProfileModuleFragment() {

    /**
     * Decoded on first read. requireArguments throws if no bundle was set; instantiate below
     * supplies one.
     */
    private val args: ProfileEditHeightArgs by lazy { requireArguments().getParcelableDataExtra() }
    /**
     * Scoped to this fragment's store. The factory ignores the key and the SavedStateHandle and
     * builds the model from args alone.
     */
    private val viewModel: ProfileEditHeightViewModel by createViewModelLazy(
        ProfileEditHeightViewModel::class,
        { viewModelStore },
        factoryProducer = {
            object : AbstractSavedStateViewModelFactory(this@ProfileEditHeightModuleFragment, arguments) {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(
                    key: String,
                    modelClass: Class<T>,
                    handle: SavedStateHandle
                ): T = viewModelProvider.create(args) as T
            }
        }
    )

    override val triggerName: String?
        get() = args.triggerName

    /**
     * Returns 0 for the edit_profile trigger instead of the superclass's choice; every other
     * trigger falls through to the superclass.
     */
    override fun descriptionFromTrigger(triggerName: String?): Int =
        when(triggerName) {
            "edit_profile" -> 0
            else -> super.descriptionFromTrigger(triggerName)
        }


    /**
     * Assigned in onViewCreated, so reading it before then throws.
     */
    private lateinit var dialogFactory: ProfileCommonDialogFactory

    override fun onResume() {
        super.onResume()
        val callback = requireCallback()
        // The callback is fetched now, while the fragment is attached; the button update runs
        // later from the view's message queue.
        requireView().post {
            callback.navView.nextButton.setText(buttonNameFromTrigger(triggerName))
            callback.navView.nextButton.isVisible = true
        }
    }

    /**
     * Options from the latest state, used to map a picker index back to an Item. It stays null
     * until the first state, so earlier picker events do nothing.
     */
    private var lastSeenValues: List<Item>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val callback = requireCallback()
        dialogFactory = ProfileCommonDialogFactory(requireContext(), viewLifecycleOwner)
        args.triggerName

        bindView {
            iconResId = sns.profile.view.R.drawable.sns_ic_height_80dp
            titleResId = R.string.sns_profile_edit_height_title
            descriptionResId = descriptionFromTrigger(args.triggerName)
            addWidget(R.layout.sns_profile_edit_height_widget)
        }

        val numberPicker: NumberPicker = view.findViewById(R.id.sns_profile_edit_number_picker)
        numberPicker.wrapSelectorWheel = false

        numberPicker.setOnValueChangedListener { _, _, index ->
            lastSeenValues?.get(index)?.let {
                viewModel.itemSelected(it)
                // Next is enabled only when the config accepts the chosen millimetre value.
                val nextEnabled = args.config.isValid(it.valueMm)
                callback.navView.nextButton.isEnabled = nextEnabled
            }
        }

        observe(viewModel.state) { state ->
            lastSeenValues = state.availableOptions
            // Range and labels are set only on the first state. Min 0 and max size-1 give one slot
            // per label; for example, three options give values 0 to 2.
            if (numberPicker.displayedValues == null) {
                numberPicker.minValue = 0
                numberPicker.maxValue = state.availableOptions.size - 1
                numberPicker.displayedValues = createDisplayValues(state.availableOptions)
            }
            // Requires a non-empty userSelected whose first Item is among the options; that Item's
            // list position becomes the picker value.
            val selectedPosition = state.availableOptions.indexOf(state.userSelected.first())
            numberPicker.value = selectedPosition
        }

        observe(viewModel.finishWithSuccess) { callback.flowContinue() }
        observe(viewModel.showGenericError) { dialogFactory.showGenericErrorDialog() }
        observe(viewModel.showLoading) { loading -> callback.showLoading(loading) }
        // Confirm starts submit, and the outcome arrives through the three observers above.
        observeResumed(callback.confirm) { viewModel.submit() }
    }

    private fun createDisplayValues(values: List<Item>) =
        values.map { height ->
            if (height == ProfileEditHeightViewModel.ITEM_NULL) {
                getString(R.string.sns_profile_edit_value_empty)
            } else {
                "${formatter.formatHeight(requireContext(), height.valueMm)}"
            }
        }.toTypedArray()

    companion object {
        // Packs args with toParcelableDataArgs, the form that the args property decodes.
        fun instantiate(
            context: Context,
            fm: FragmentManager,
            args: ProfileEditHeightArgs
        ) = fm.instantiate(
            context,
            ProfileEditHeightModuleFragment::class,
            args.toParcelableDataArgs()
        ) as ProfileEditHeightModuleFragment
    }
}
