package sns.profile.edit.page.module.age

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.meetme.util.android.os.getParcelableDataExtra
import com.meetme.util.android.os.toParcelableDataArgs
import com.meetme.util.android.widget.setOnDateChangedListenerCompat
import com.meetme.util.android.widget.updateDate
import io.wondrous.sns.theme.SnsTheme
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import sns.androidx.fragment.instantiate
import sns.androidx.fragment.savedStateViewModel
import sns.profile.edit.page.R
import sns.profile.edit.page.module.ProfileModuleFragment

/**
 * The page of profile editing that asks for the birth date, with a date picker limited to the
 * last [ProfileEditAgeArgs.maxAge] years. A birth date of today is confirmed first; a refused
 * (inappropriate) date ends the flow after the user acknowledged it.
 */
class ProfileEditAgeModuleFragment @Inject constructor(
    private val viewModelFactory: ProfileEditAgeViewModel.Factory,
    override val snsTheme: SnsTheme?,
) : ProfileModuleFragment() {

    /** Read on first use: set by [instantiate]. */
    private val args: ProfileEditAgeArgs by lazy { requireArguments().getParcelableDataExtra() }

    private val viewModel: ProfileEditAgeViewModel by savedStateViewModel { viewModelFactory.create(args) }

    private lateinit var dialogFactory: ProfileEditAgeDialogFactory

    private lateinit var datePicker: DatePicker

    /** Set while the picker's date is changed from code, so that change is not reported back. */
    private var updatingPicker = false

    override val triggerName: String?
        get() = args.triggerName

    /** No description when opened from the profile editor. */
    override fun descriptionFromTrigger(triggerName: String?): Int = when (triggerName) {
        "edit_profile" -> 0
        else -> super.descriptionFromTrigger(triggerName)
    }

    override fun onResume() {
        super.onResume()
        val callback = requireCallback()
        requireView().post {
            callback.navView.nextButton.setText(buttonNameFromTrigger(triggerName))
            callback.navView.nextButton.isVisible = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialogFactory = ProfileEditAgeDialogFactory(requireContext(), viewLifecycleOwner)
        val callback = requireCallback()

        bindView {
            iconResId = sns.profile.view.R.drawable.sns_ic_birthday_80dp
            titleResId = R.string.sns_roadblock_module_age_title
            descriptionResId = descriptionFromTrigger(args.triggerName)
            addWidget(R.layout.sns_profile_roadblock_module_age_widget)
        }

        datePicker = requireNotNull(view.findViewById<DatePicker>(R.id.sns_roadblock_date_picker)).apply {
            minDate = args.minTimeMs
            maxDate = args.maxTimeMs
            setOnDateChangedListenerCompat(dateChangedListener)
        }

        observe(viewModel.selectedDate) { date -> updatePickerDate(date) }
        observe(viewModel.showBirthdayIsTodayConfirmation) { result ->
            dialogFactory.showConfirmBirthdayIsTodayDialog(
                result.age,
                result.date,
                DialogInterface.OnClickListener { _, _ -> viewModel.birthdayIsTodayConfirmed(result) },
            )
        }
        observe(viewModel.showCantProceed) {
            dialogFactory.showCantProceedDialog(DialogInterface.OnClickListener { _, _ -> viewModel.cantProceedConfirmed() })
        }
        observe(viewModel.showLoading) { loading -> callback.showLoading(loading) }
        observe(viewModel.showGenericError) { dialogFactory.showGenericError() }
        observe(viewModel.finishSuccess) { callback.flowContinue() }
        observe(viewModel.finishError) { callback.flowCancel() }
        // Confirm is acted on only while this page is the resumed one.
        observeResumed(callback.confirm) { viewModel.submit() }
    }

    private val dateChangedListener = DatePicker.OnDateChangedListener { picker, _, _, _ ->
        if (!updatingPicker) viewModel.dateSelected(picker.date)
    }

    /** The date the picker shows. */
    private val DatePicker.date: Date
        get() = Calendar.getInstance().apply { set(year, month, dayOfMonth) }.time

    private fun updatePickerDate(date: Date) {
        updatingPicker = true
        try {
            datePicker.updateDate(date)
        } finally {
            updatingPicker = false
        }
    }

    companion object {
        /** The page for [args], made by [fm]'s fragment factory. */
        fun instantiate(context: Context, fm: FragmentManager, args: ProfileEditAgeArgs): ProfileEditAgeModuleFragment =
            fm.instantiate(context, ProfileEditAgeModuleFragment::class, args.toParcelableDataArgs())
    }
}
