/*
 * Builds the screen for scheduling a new show or editing an existing one, with every widget state
 * coming from observed streams on the injected view model. User input (title and description text,
 * date and time taps, submit, delete) goes straight to view model callbacks, and results come back
 * as stream updates that the fragment renders. Date and time are picked in platform dialogs whose
 * picks are also handed to the view model. Deletion is confirmed through a modal whose answer
 * returns by fragment result, and the hosting activity is finished once a submit or a delete
 * succeeds.
 */
package io.wondrous.sns.scheduledshows.create

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.setFragmentResultListener

import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.data.exception.scheduledshows.AdvancedSchedulingException
import io.wondrous.sns.data.exception.scheduledshows.AlreadyScheduledException
import io.wondrous.sns.data.exception.scheduledshows.DailyShowLimitException
import io.wondrous.sns.data.exception.scheduledshows.InvalidDateException
import io.wondrous.sns.data.exception.scheduledshows.InvalidTimeException
import io.wondrous.sns.data.exception.scheduledshows.NotEligibleDescriptionException
import io.wondrous.sns.data.exception.scheduledshows.NotEligibleRankException
import io.wondrous.sns.data.exception.scheduledshows.NotEligibleTitleException
import io.wondrous.sns.data.exception.scheduledshows.ScheduledShowsCompositeException
import io.wondrous.sns.data.exception.scheduledshows.WeeklyShowLimitException
import io.wondrous.sns.data.model.scheduledshows.ScheduledShow
import io.wondrous.sns.fragment.ModalBuilder
import io.wondrous.sns.fragment.SnsFragment
import io.wondrous.sns.scheduledshows.create.CreateScheduledShowViewModel.DatePicked
import io.wondrous.sns.scheduledshows.create.CreateScheduledShowViewModel.TimePicked
import io.wondrous.sns.util.extensions.setVisible

import java.text.DateFormat
import java.util.Calendar
import java.util.Date

import javax.inject.Inject

import sns.core.R

import unnamed.ToastHelper

class CreateScheduledShowFragment : SnsFragment() {

    companion object {

        /**
         * Ties the delete confirmation modal built in onOptionsItemSelected to the result listener
         * registered in onViewCreated; both sides must use this same key or the confirmation is
         * never received.
         */
        private const val REQUEST_KEY_DELETE_DIALOG = "key_delete_dialog"

        @JvmStatic
        fun newInstance(show: ScheduledShow) = CreateScheduledShowFragment().apply {
            arguments = Bundle().apply {
                putParcelable("arg_show", show)
            }
        }
    }

    @ViewModel
    @Inject
    lateinit var viewModel: CreateScheduledShowViewModel

    /**
     * Short-style time format in the default locale at construction time, used both for the time
     * label and for the daily-limit reset time.
     */
    private val timeFormatter = DateFormat.getTimeInstance(DateFormat.SHORT)
    private val dateFormatter = DateFormat.getDateInstance(DateFormat.SHORT)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that viewModel is set before any lifecycle code
        // that may touch it.
        fragmentComponent().scheduledShowsComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.sns_scheduled_shows_create, menu)
        val delete = menu.findItem(R.id.menu_delete_show)
        // The delete item's visibility follows isDeleteVisible rather than being fixed when the
        // menu is inflated.
        observe(viewModel.isDeleteVisible) {
            delete.setVisible(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.sns_scheduled_shows_create_fragment, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Delete does not act right away; it opens a confirmation modal whose answer arrives
        // through the REQUEST_KEY_DELETE_DIALOG listener.
        if (item.itemId == R.id.menu_delete_show) {
            ModalBuilder(requireContext()).apply {
                title = getString(R.string.sns_scheduled_show_delete_title)
                message = getString(R.string.sns_scheduled_show_delete_message)
                positiveBtn = getString(R.string.sns_delete)
                negativeBtn = getString(sns.common.ui.R.string.sns_cancel)
                requestKey = REQUEST_KEY_DELETE_DIALOG
                build().show(parentFragmentManager, null)
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requesting the options menu here means onCreateOptionsMenu, which reads viewModel, runs
        // only after injection.
        setHasOptionsMenu(true)
        val createError = view.findViewById<TextView>(R.id.sns_create_scheduled_show_error)
        val calendarContainer = view.findViewById<View>(R.id.sns_create_scheduled_show_date_label)
        val calendarText = view.findViewById<TextView>(R.id.sns_create_scheduled_show_date_value)
        val timeContainer = view.findViewById<View>(R.id.sns_create_scheduled_show_time_label)
        val timeText = view.findViewById<TextView>(R.id.sns_create_scheduled_show_time_value)
        val title = view.findViewById<EditText>(R.id.sns_create_scheduled_show_title)
        val description = view.findViewById<EditText>(R.id.sns_create_scheduled_show_description)
        // Changes only the keyboard's input type, leaving the line handling set on the view in the
        // layout as it is.
        description.setRawInputType(InputType.TYPE_CLASS_TEXT)
        val counter = view.findViewById<TextView>(R.id.sns_create_scheduled_show_counter)
        val counterHint = view.findViewById<View>(R.id.sns_create_scheduled_show_counter_hint)
        counterHint.setOnClickListener {
            ModalBuilder(requireContext()).apply {
                this.title = getString(R.string.sns_schedule_show)
                message = getString(R.string.sns_scheduled_show_counter_hint)
                positiveBtn = getString(R.string.sns_contest_results_button)
                build().show(parentFragmentManager, null)
            }
        }
        observe(viewModel.titleMaxLength) {
            // Assigning a new array replaces any filters the field already had, so only the length
            // limit applies.
            title.filters = arrayOf(InputFilter.LengthFilter(it))
        }
        observe(viewModel.title) {
            // setText fires the doAfterTextChanged watcher below, so the view model gets its own
            // value back through onTitleChanged.
            title.setText(it)
            // Moves the cursor to the end of the restored text instead of the start.
            title.setSelection(title.text.length)
        }
        title.doAfterTextChanged {
            viewModel.onTitleChanged(it.toString())
        }
        observe(viewModel.highlightTitle) {
            title.isSelected = it
        }
        observe(viewModel.highlightCounter) {
            counter.isSelected = it
        }
        observe(viewModel.highlightDate) {
            calendarContainer.isSelected = it
            calendarText.isSelected = it
        }
        calendarContainer.setOnClickListener {
            viewModel.onDateClicked()
        }
        // Two observers watch calendar: this one renders the date label, the one further down
        // renders the time label.
        observe(viewModel.calendar) {
            calendarText.text = when {
                io.wondrous.sns.util.DateUtils.isToday(it) -> getString(R.string.sns_leaderboard_slice_today)
                // isPreviousDay(now, picked) holds when today is the day before the picked date;
                // for example, now Thursday and picked Friday shows the "tomorrow" string, while
                // anything later falls through to the short date.
                io.wondrous.sns.util.DateUtils.isPreviousDay(Calendar.getInstance(), it) -> getString(R.string.sns_tomorrow)
                else -> dateFormatter.format(it.time)
            }
        }
        timeContainer.setOnClickListener {
            viewModel.onTimeClicked()
        }
        observe(viewModel.calendar) {
            timeText.text = timeFormatter.format(it.time)
        }
        observe(viewModel.highlightTime) {
            timeText.isSelected = it
            timeContainer.isSelected = it
        }
        observe(viewModel.descriptionMaxLength) {
            description.filters = arrayOf(InputFilter.LengthFilter(it))
        }
        observe(viewModel.description) {
            // Unlike the title, the cursor position is not adjusted after the description text is
            // set.
            description.setText(it)
        }
        description.doAfterTextChanged {
            viewModel.onDescriptionChanged(it.toString())
        }
        observe(viewModel.highlightDescription) {
            description.isSelected = it
        }
        val remainingError = view.findViewById<TextView>(R.id.sns_create_scheduled_show_remaining_hint)
        observe(viewModel.descriptionCharsLeft) {
            // The count both selects the plural form and fills its placeholder, e.g. 5 gives the
            // "5 characters remaining" form.
            remainingError.text = requireContext().resources.getQuantityString(
                R.plurals.sns_characters_remaining, it, it
            )
        }
        val submitButton = view.findViewById<TextView>(R.id.sns_create_scheduled_show_submit)
        observe(viewModel.submitButtonEnabled) {
            submitButton.isEnabled = it
        }
        observe(viewModel.isShowSubmitting) {
            // The button hides while submitting, and the progress bar observer below shows itself
            // at the same time, so exactly one of the two is visible.
            submitButton.setVisible(!it)
        }
        observe(viewModel.isEditMode) {
            submitButton.text = getString(
                if (it) R.string.sns_save_show else R.string.sns_schedule_show
            )
        }
        submitButton.setOnClickListener {
            viewModel.onSubmitClicked()
        }
        val progressBar = view.findViewById<View>(R.id.sns_create_scheduled_show_submit_progress_bar)
        observe(viewModel.isShowSubmitting) {
            progressBar.setVisible(it)
        }
        observe(viewModel.showSubmittingError) {
            // Branches are tested in order and the first type match wins; any exception not listed
            // falls to the generic "something went wrong" message.
            createError.text = when (it) {
                is InvalidDateException ->
                    getString(R.string.sns_scheduled_show_invalid_date_error)
                is InvalidTimeException ->
                    getString(R.string.sns_scheduled_show_invalid_time_error)
                is NotEligibleTitleException ->
                    getString(R.string.sns_scheduled_show_invalid_name_error)
                is NotEligibleDescriptionException ->
                    getString(R.string.sns_scheduled_show_invalid_description_error)
                is AdvancedSchedulingException ->
                    requireContext().resources.getQuantityString(
                        R.plurals.sns_scheduled_show_advanced_scheduling_error,
                        it.weeks, it.weeks
                    )
                is ScheduledShowsCompositeException ->
                    getString(R.string.sns_scheduled_show_invalid_details_error)
                is WeeklyShowLimitException ->
                    getString(R.string.sns_scheduled_show_weekly_limit_error,
                        DateUtils.formatDateTime(requireContext(), it.resetsAtTimestamp, DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR)
                    )
                is DailyShowLimitException ->
                    getString(R.string.sns_scheduled_show_daily_limit_error, timeFormatter.format(Date(it.resetsAtTimestamp)))
                is NotEligibleRankException ->
                    getString(R.string.sns_scheduled_show_not_eligible_rank_error)
                is AlreadyScheduledException ->
                    getString(R.string.sns_scheduled_show_already_scheduled_error)
                else ->
                    getString(sns.common.ui.R.string.sns_something_went_wrong_error)
            }
        }
        // Whether the error text is shown is controlled separately from its content, so text set
        // above stays hidden until errorVisible emits true.
        observe(viewModel.errorVisible) {
            createError.isVisible = it
        }
        observe(viewModel.showSubmitted) {
            // A successful submit closes the whole hosting activity, not only this fragment.
            requireActivity().finish()
        }
        observe(viewModel.showDatePicker) {
            // Each emission opens a fresh dialog preset to the emitted date.
            showDatePickerDialog(it)
        }
        observe(viewModel.showTimePicker) {
            showTimePickerDialog(it)
        }
        observe(viewModel.deleteShowSuccess) {
            requireActivity().finish()
        }
        observe(viewModel.deleteShowError) {
            // A failed delete only shows a toast, and the screen stays open.
            ToastHelper.show(requireContext(), sns.common.ui.R.string.sns_something_went_wrong_error)
        }
        observe(viewModel.isEditMode) {
            // The activity title follows edit mode, the same way the submit button label does.
            requireActivity().setTitle(
                when (it) {
                    true -> R.string.sns_edit_show
                    false -> R.string.sns_schedule_show
                }
            )
        }
        setFragmentResultListener(REQUEST_KEY_DELETE_DIALOG) { _, bundle ->
            if (bundle.get("key_modal_dialog_button") == DialogInterface.BUTTON_POSITIVE) {
                viewModel.onDeleteClicked()
            }
        }
        observe(viewModel.scheduledShowsUserInfoSuccess) {
            counter.visibility = View.VISIBLE
            counterHint.visibility = View.VISIBLE
            // The plural form is chosen by weeklyLimit and formatted with the scheduled count then
            // the limit, e.g. count 2 and limit 3 reads as 2 of 3 shows scheduled.
            counter.text = requireContext().resources.getQuantityString(
                R.plurals.sns_shows_scheduled,
                it.weeklyLimit,
                it.weeklyScheduledShowsCount,
                it.weeklyLimit
            )
        }
        observe(viewModel.scheduledShowsUserInfoError) {
            // If user info fails to load, the counter and its hint are removed from the layout
            // rather than left showing stale text.
            counter.visibility = View.GONE
            counterHint.visibility = View.GONE
        }
    }

    /**
     * Seeds the dialog with the view model's current date, passes the picked year, zero-based
     * month and day straight back as a DatePicked, and sets the minimum selectable date.
     */
    private fun showDatePickerDialog(datePicked: DatePicked) {
        val datePickerDialog = DatePickerDialog(
            requireContext(),
            { _, year, month, dayOfMonth ->
                viewModel.onDatePicked(DatePicked(year, month, dayOfMonth))
            }, datePicked.year, datePicked.month, datePicked.dayOfMonth
        )
        // Truncating now to local midnight makes today itself selectable while every earlier day
        // is disabled.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        datePickerDialog.datePicker.minDate = calendar.timeInMillis
        datePickerDialog.show()
    }

    /**
     * Seeds the dialog with the current hour and minute and reports the pick as a TimePicked; the
     * false flag selects 12-hour mode, while the callback still receives hour of day from 0 to 23.
     */
    private fun showTimePickerDialog(timePicked: TimePicked) {
        TimePickerDialog(
            requireContext(),
            { _, hour, minute ->
                viewModel.onTimePicked(TimePicked(hour, minute))
            }, timePicked.hour, timePicked.minute, false
        ).show()
    }
}
