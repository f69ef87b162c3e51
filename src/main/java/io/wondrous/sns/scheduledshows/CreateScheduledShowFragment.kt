/*
 * Renders the create-or-edit form for a scheduled show and wires it to
 * CreateScheduledShowViewModel. Each widget is fed by an observe call on a view model stream, and
 * each user edit, click or picker choice is sent back through an on... method. Injection in
 * onCreate must happen before onCreateOptionsMenu and onViewCreated, since both read viewModel.
 * Outcome streams decide what the user sees next: errors become toasts, picker requests open
 * dialogs, and a successful submit or delete finishes the host activity.
 */
package io.wondrous.sns.scheduledshows

import android.app.DatePickerDialog
import android.app.DatePickerDialog.OnDateSetListener
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import android.widget.TimePicker
import com.meetme.util.android.Toaster
import com.meetme.util.android.Toasts
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.core.R
import io.wondrous.sns.data.exception.scheduledshows.AdvancedSchedulingException
import io.wondrous.sns.data.exception.scheduledshows.ContentNotEligibleException
import io.wondrous.sns.data.exception.scheduledshows.InvalidTimestampException
import io.wondrous.sns.data.exception.scheduledshows.WeeklyShowLimitException
import io.wondrous.sns.data.model.scheduledshows.ScheduledShow
import io.wondrous.sns.fragment.SnsFragment
import io.wondrous.sns.scheduledshows.CreateScheduledShowViewModel.DatePicked
import io.wondrous.sns.scheduledshows.CreateScheduledShowViewModel.TimePicked
import io.wondrous.sns.util.DateUtils
import io.wondrous.sns.util.extensions.setVisible
import java.text.DateFormat
import java.util.Calendar
import javax.inject.Inject

class CreateScheduledShowFragment : SnsFragment() {

    /**
     * Set by the injection in onCreate; reading it earlier throws because it is lateinit.
     */
    @Inject
    @ViewModel
    lateinit var viewModel: CreateScheduledShowViewModel

    /**
     * Short-style formatters use the default locale at the time the fragment is built, so a time
     * renders like 3:30 PM in a US locale.
     */
    private var timeFormatter: DateFormat = DateFormat.getTimeInstance(DateFormat.SHORT)

    private var dateFormatter: DateFormat = DateFormat.getDateInstance(DateFormat.SHORT)

    companion object {

        @JvmStatic
        fun newInstance(show: ScheduledShow?) = CreateScheduledShowFragment().apply {
            arguments = Bundle().apply { putParcelable("arg_show", show) }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injecting before super.onCreate means viewModel is already set for every later lifecycle
        // callback.
        fragmentComponent().scheduledShowsComponent()
            .inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.sns_fragment_create_scheduled_show, container, false
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.sns_create_scheduled_show_menu, menu)
        val deleteItem = menu.findItem(R.id.menu_delete_show)
        // The delete item starts as the menu resource defines it and is then shown or hidden by
        // each isDeleteVisible emission.
        observe(viewModel.isDeleteVisible()) { deleteItem.isVisible = it }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true consumes the delete click; any other item goes to the default handling.
        return if (item.itemId == R.id.menu_delete_show) {
            viewModel.onDeleteClicked()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this call the fragment's onCreateOptionsMenu is not called, so the delete item
        // would never appear.
        setHasOptionsMenu(true)

        val etName = view.findViewById<EditText>(R.id.sns_create_scheduled_show_name)
        observe(viewModel.getNameMaxLength()) {
            // Assigning a new array replaces any filters already on the field, so only the latest
            // max length applies.
            etName.filters = arrayOf(InputFilter.LengthFilter(it))
        }
        observe(viewModel.getTitle()) {
            // Any title emitted after the watcher below is attached triggers afterTextChanged, so
            // the view model gets the same text back through onNameChanged. Moving the selection
            // to the end keeps the cursor after the restored text.
            etName.setText(it)
            etName.setSelection(etName.text.length)
        }
        etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Noop
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Noop
            }

            override fun afterTextChanged(s: Editable?) {
                viewModel.onNameChanged(s.toString())
            }
        })
        view.findViewById<View>(R.id.sns_create_scheduled_show_date_label).setOnClickListener { viewModel.onDateClicked() }
        view.findViewById<View>(R.id.sns_create_scheduled_show_time_label).setOnClickListener { viewModel.onTimeClicked() }

        val tvDate = view.findViewById<TextView>(R.id.sns_create_scheduled_show_date_value)
        // Checks are made in order. A date that DateUtils.isToday accepts shows the today string.
        // Next, when DateUtils.isPreviousDay holds for the current moment against the chosen
        // calendar, the tomorrow string is shown. Every other date uses the short date format.
        observe(viewModel.getCalendar()) { calendar ->
            tvDate.text = when {
                DateUtils.isToday(calendar) -> getString(R.string.sns_leaderboard_slice_today)
                DateUtils.isPreviousDay(
                    Calendar.getInstance(),
                    calendar
                ) -> getString(R.string.sns_tomorrow)
                else -> dateFormatter.format(calendar.time)
            }
        }

        val tvTime = view.findViewById<TextView>(R.id.sns_create_scheduled_show_time_value)
        // The same calendar stream drives both labels, so picking a date or a time refreshes both
        // of them.
        observe(viewModel.getCalendar()) { calendar ->
            tvTime.text = timeFormatter.format(calendar.time)
        }

        val etDescription = view.findViewById<EditText>(R.id.sns_create_scheduled_show_description)
        observe(viewModel.getDescriptionMaxLength()) {
            etDescription.filters = arrayOf(InputFilter.LengthFilter(it))
        }
        // Like the name, setting the text here fires the watcher and sends the description back to
        // the view model. Unlike the name, the cursor position is left unchanged.
        observe(viewModel.getDescription()) { etDescription.setText(it) }
        etDescription.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                viewModel.onDescriptionChanged(s.toString())
            }
        })

        val tvRemainingHint = view.findViewById<TextView>(R.id.sns_create_scheduled_show_remaining_hint)
        observe(viewModel.getDescriptionCharsLeft()) {
            // The count is used both to pick the plural form and as the format argument, so 1
            // selects the singular text and 5 selects the plural text with 5 filled in.
            tvRemainingHint.text = requireContext().resources.getQuantityString(
                R.plurals.sns_characters_remaining,
                it,
                it
            )
        }

        val submitButton = view.findViewById<TextView>(R.id.sns_create_scheduled_show_submit)
        observe(viewModel.getSubmitButtonEnabled()) {
            submitButton.isEnabled = it
        }
        observe(viewModel.isShowSubmitting()) {
            // This and the progress observer below use the same stream, so the button and the
            // progress bar trade places while a submit is running.
            submitButton.setVisible(!it)
        }
        observe(viewModel.isEditMode()) {
            submitButton.text = getString(
                if (it)
                    R.string.sns_save_show
                else
                    R.string.sns_schedule_show
            )
        }
        submitButton.setOnClickListener { viewModel.onSubmitClicked() }

        val progress =
            view.findViewById<View>(R.id.sns_create_scheduled_show_submit_progress_bar)
        observe(viewModel.isShowSubmitting()) { progress.setVisible(it) }

        observe(viewModel.getShowSubmittingError()) {
            // Each known exception type maps to its own message, and any other error falls back to
            // the generic text. For AdvancedSchedulingException, weeks both picks the plural form
            // and fills in the number, so weeks = 2 gives the plural message with 2.
            val message = when (it) {
                is InvalidTimestampException ->
                    getString(R.string.sns_scheduled_show_invalid_date_error)

                is ContentNotEligibleException ->
                    getString(R.string.sns_scheduled_show_invalid_details_error)

                is AdvancedSchedulingException ->
                    requireContext().resources.getQuantityString(
                        R.plurals.sns_scheduled_show_advanced_scheduling_error,
                        it.weeks,
                        it.weeks
                    )

                is WeeklyShowLimitException ->
                    getString(R.string.sns_scheduled_show_weekly_limit_error)

                else -> getString(R.string.sns_something_went_wrong_error)
            }
            Toasts.show(requireContext(), message)
        }

        observe(viewModel.getShowSubmitted()) {
            // A successful submit closes the whole host activity, not just this fragment.
            requireActivity().finish()
        }

        // These streams carry the values the dialogs open on; the dialogs report choices back
        // through onDatePicked and onTimePicked.
        observe(viewModel.getShowDatePicker()) { showDatePickerDialog(it) }
        observe(viewModel.getShowTimePicker()) { showTimePickerDialog(it) }
        observe(viewModel.getDeleteShowSuccess()) { requireActivity().finish() }
        observe(viewModel.getDeleteShowError()) {
            Toaster.show(requireContext(), R.string.sns_something_went_wrong_error)
        }
        // The activity title follows edit mode, matching the submit button label set above.
        observe(viewModel.isEditMode()) { enabled ->
            requireActivity().setTitle(
                if (enabled)
                    R.string.sns_edit_show
                else
                    R.string.sns_schedule_show
            )
        }
    }

    private fun showDatePickerDialog(date: DatePicked) {
        // Month is handed through unchanged in both directions, using the zero-based numbering of
        // DatePicker and Calendar.
        val dialog = DatePickerDialog(
            requireContext(),
            OnDateSetListener { _: DatePicker?, year: Int, month: Int, dayOfMonth: Int ->
                viewModel.onDatePicked(
                    DatePicked(
                        year,
                        month,
                        dayOfMonth
                    )
                )
            },
            date.year,
            date.month,
            date.dayOfMonth
        )
        // Past dates can't be picked
        val datePicker = dialog.datePicker
        val currentDate = Calendar.getInstance()
        // Using the current moment as the minimum disables earlier days but still allows today;
        // the time of day is not limited here.
        datePicker.minDate = currentDate.timeInMillis
        dialog.show()
    }

    private fun showTimePickerDialog(time: TimePicked) {
        // Passing false gives a 12-hour clock with AM/PM, but the listener still receives the hour
        // as 0 to 23.
        val dialog = TimePickerDialog(
            requireContext(),
            { _: TimePicker?, hour: Int, minute: Int ->
                viewModel.onTimePicked(
                    TimePicked(
                        hour,
                        minute
                    )
                )
            },
            time.hour,
            time.minute,
            false
        )
        dialog.show()
    }

}
