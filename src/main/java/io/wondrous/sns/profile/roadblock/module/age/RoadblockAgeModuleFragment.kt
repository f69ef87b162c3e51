/*
 * Runs the age step of a profile roadblock flow. A date picker, bounded by the argument's min and
 * max times, reports each user change to the view model. The view model's outputs then drive the
 * picker date, the birthday-is-today and can't-proceed dialogs, the loading state, and whether the
 * flow continues or cancels. Injection in onCreate must finish before onViewCreated reads args and
 * viewModel.
 */
package io.wondrous.sns.profile.roadblock.module.age

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import com.meetme.util.android.os.toParcelableDataArgs
import com.meetme.util.android.widget.setOnDateChangedListenerCompat
import com.meetme.util.android.widget.updateDate
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.profile.roadblock.ProfileRoadblockComponent
import io.wondrous.sns.profile.roadblock.R
import io.wondrous.sns.profile.roadblock.module.RoadblockModuleFragment
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

class RoadblockAgeModuleFragment : RoadblockModuleFragment() {

    companion object {

        /**
         * Returns a new instance of the [RoadblockAgeModuleFragment]
         */
        fun createInstance(args: RoadblockAgeArgs): RoadblockAgeModuleFragment {
            return RoadblockAgeModuleFragment().apply {
                // Keeps the args in the fragment's arguments bundle, which Android retains when it
                // recreates the fragment.
                arguments = args.toParcelableDataArgs()
            }
        }
    }

    @Inject
    lateinit var args: RoadblockAgeArgs

    @ViewModel
    @Inject
    lateinit var viewModel: RoadblockAgeViewModel

    private lateinit var dialogFactory: RoadblockAgeDialogFactory

    private lateinit var datePicker: DatePicker

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so args and viewModel are set before any lifecycle work in
        // the superclass.
        ProfileRoadblockComponent.requireComponent(requireContext())
            .fragmentFactory()
            .create(this)
            .ageComponent()
            .inject(this)

        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        val flowCallback = requireCallback()
        // Posting runs the button update after work already queued on the UI thread, rather than
        // during onResume itself.
        requireView().post {
            with (flowCallback) {
                getNavView().nextButton.setText(R.string.sns_confirm)
                getNavView().nextButton.visibility = View.VISIBLE
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialogFactory = RoadblockAgeDialogFactory(requireContext(), viewLifecycleOwner)

        val flowCallback = requireCallback()
        val triggerName = args.triggerName

        bindView {
            iconResId = R.drawable.sns_ic_birthday_80dp
            titleResId = R.string.sns_roadblock_module_age_title
            descriptionResId = descriptionFromTrigger(args.triggerName)

            addWidget(R.layout.sns_profile_roadblock_module_age_widget)
        }

        // minDate and maxDate are epoch milliseconds, so the user can't scroll outside the allowed
        // birth date range.
        with(view.findViewById<DatePicker>(R.id.sns_roadblock_date_picker)) {
            minDate = args.minTimeMs
            maxDate = args.maxTimeMs

            setOnDateChangedListenerCompat(datePickerChangeListener)
            datePicker = this
        }

        // The flow's confirm signal, observed only through observeResumed, is what triggers
        // submit; the result comes back through the observers below.
        observeResumed(flowCallback.getConfirm()) { viewModel.submit() }
        observe(viewModel.selectedDate, this::updatePickerDate)
        // Confirming passes the same result back, so the view model receives the age and date it
        // asked about.
        observe(viewModel.showBirthdayIsTodayConfirmation) { result ->
            dialogFactory.showConfirmBirthdayIsTodayDialog(result.age, result.date,
                DialogInterface.OnClickListener { _, _ -> viewModel.birthdayIsTodayConfirmed(result) })
        }
        observe(viewModel.showCantProceed) {
            dialogFactory.showCantProceedDialog(
                DialogInterface.OnClickListener { _, _ -> viewModel.cantProceedConfirmed() })
        }

        observe(viewModel.showLoading) { loading -> flowCallback.showLoading(loading) }
        observe(viewModel.finishSuccess) { flowCallback.flowContinue() }
        observe(viewModel.finishError) { flowCallback.flowCancel() }

        observe(viewModel.showGenericError) { dialogFactory.showGenericError() }
    }

    /**
     * Each user change is turned into a Date. For example, year 2000, month 0 and day 15 gives 15
     * January 2000, because Calendar months are zero-based. Calendar.getInstance keeps the current
     * time of day.
     */
    private val datePickerChangeListener = DatePicker.OnDateChangedListener { picker, _, _, _ ->
        viewModel.dateSelected(picker.date)
    }

    // Date currently shown by the picker
    private val DatePicker.date: Date
        get() = Calendar.getInstance().apply { set(year, month, dayOfMonth) }.time

    /**
     * A null or unrecognized trigger name falls through to the generic description.
     */
    override fun descriptionFromTrigger(triggerName: String?): Int {
        return when (triggerName) {
            "nearbyTab" -> R.string.sns_roadblock_module_age_desc_nearby
            "streamInteraction" -> R.string.sns_roadblock_module_age_desc_stream_interaction
            "startBroadcast" -> R.string.sns_roadblock_module_age_desc_start_stream
            "filteredNextDate" -> R.string.sns_roadblock_module_age_desc_next_date
            else -> R.string.sns_roadblock_module_age_desc
        }
    }

    /**
     * The listener is detached while the date is set programmatically. Otherwise the update would
     * call dateSelected, which could emit selectedDate again and loop.
     */
    private fun updatePickerDate(date: Date) {
        datePicker.setOnDateChangedListenerCompat(null)
        datePicker.updateDate(date)
        datePicker.setOnDateChangedListenerCompat(datePickerChangeListener)
    }
}
