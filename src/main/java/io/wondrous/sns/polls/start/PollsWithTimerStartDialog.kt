/*
 * Shows a bottom-sheet dialog for creating a two-option poll with a question and, when the catalog
 * allows it, a per-vote price chosen on a seek bar. onAttach looks up the host's broadcast
 * callback, and onCreate injects the view-model factory and economy manager before the lazily
 * created PollsStartViewModel is first used in onViewCreated. Text watchers enable the action
 * button only once all three fields hold non-blank text. Seek-bar moves go to the view model,
 * which answers through onCostPerVote to update the price label. Submitting swaps the button for a
 * progress bar until a success or error LiveData fires.
 */
package io.wondrous.sns.polls.start

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.meetme.util.android.viewId
import com.meetme.util.androidx.lifecycle.LiveDataUtils

import io.wondrous.sns.BroadcastCallback
import io.wondrous.sns.SnsEconomyManager
import io.wondrous.sns.androidx.core.view.focusAndShowKeyboard
import io.wondrous.sns.chat.input.dialogs.GuidelineViolationDialog
import io.wondrous.sns.data.exception.GuidelineViolationException
import io.wondrous.sns.data.model.polls.PollVoteProduct
import io.wondrous.sns.di.Injector
import io.wondrous.sns.findBroadcastCallbacks
import io.wondrous.sns.theme.SnsFeatureTheme
import io.wondrous.sns.theme.material.SnsMaterialBottomSheetDialogFragment
import io.wondrous.sns.theme.material.SnsMaterialTheme
import com.squareup.phrase.Phrase

import javax.inject.Inject

import sns.core.R

import unnamed.KeyboardUtils
import androidx.core.content.res.ResourcesCompat
import unnamed.ToastHelper

class PollsWithTimerStartDialog : SnsMaterialBottomSheetDialogFragment() {

    companion object {

        const val TAG = "PollsStartNewDialog"
    }

    /**
     * Set in onAttach and cleared in onDetach. While it is null, tapping the action button does
     * nothing.
     */
    private var broadcastCallback: BroadcastCallback? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var economyManager: SnsEconomyManager

    /**
     * Created lazily, so the first access must come after onCreate has injected viewModelFactory.
     */
    private val viewModel by viewModels<PollsStartViewModel> { viewModelFactory }

    override val snsTheme = SnsMaterialTheme(
        SnsFeatureTheme(
            R.attr.snsPollsWithTimerDialogTheme,
            R.style.Sns_Polls_WithTimer_Dialog_Vpaas,
            true
        ),
        false
    )


    private val pollOptionA by viewId<EditText>(R.id.sns_poll_option_a)
    private val pollOptionB by viewId<EditText>(R.id.sns_poll_option_b)
    private val pollQuestionInput by viewId<EditText>(R.id.sns_poll_question_input)
    private val pollActionBtn by viewId<View>(R.id.sns_action_button)
    private val pollSeekBar by viewId<SeekBar>(R.id.sns_poll_seekbar)
    private val pollSeekBarTextView by viewId<TextView>(R.id.sns_poll_seekbar_text)
    private val pollSeekBarContainer by viewId<View>(R.id.sns_polls_seekbar_container)
    private val pollDialogProgressBar by viewId<ProgressBar>(R.id.sns_polls_dialog_progress_bar)
    private val pollCloseBtn by viewId<ImageButton>(R.id.sns_poll_close_btn)

    /**
     * The fields are trimmed before the check, so input made only of spaces leaves the button
     * disabled. The text sent in the request itself is not trimmed.
     */
    private fun checkFieldCompletion() {
        val optionAText = pollOptionA.text.toString().trim()
        val optionBText = pollOptionB.text.toString().trim()
        val pollQuestionText = pollQuestionInput.text.toString().trim()
        val isComplete = !optionAText.isBlank() && !optionBText.isBlank() && !pollQuestionText.isBlank()
        pollActionBtn.isEnabled = isComplete
    }

    private fun clearDrawable(textView: TextView) {
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    }

    /**
     * Fills the "amount" placeholder of the localized string with the credit count.
     */
    private fun formatVoteCostString(credits: Int): CharSequence {
        return Phrase.from(context, R.string.sns_polls_start_dialog_credits_per_vote).put("amount", credits).format()
    }

    /**
     * The container is hidden first and shown again only when variable pricing is on and the
     * catalog does not hold exactly one entry. Seek-bar positions map to catalog keys sorted
     * ascending.
     */
    private fun onPollCatalogFetched(catalogData: CatalogData) {
        pollSeekBarContainer.visibility = View.GONE
        val catalog = catalogData.catalog
        if (catalogData.variablePricingEnabled && catalog.size != 1) {
            pollSeekBarContainer.visibility = View.VISIBLE
            // This is -1 when the initial price is not a key. For keys 0, 5, 10 and an initial
            // price of 5, the index is 1.
            val initialIndex = catalog.keys.sorted().indexOf(catalogData.initialVariablePrice.toFloat())
            // Falls back to index 2 when there are more than three entries, otherwise to the last
            // one. For five keys and an absent initial price, the seek bar starts at 2, the
            // third-cheapest key.
            val defaultIndex = if (catalog.size > 3) 2 else catalog.size - 1
            ResourcesCompat.getDrawable(
                resources,
                economyManager.currencyDrawable, null
            )?.let { drawable ->
                val adjustedY = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    1f,
                    requireContext().resources.displayMetrics
                ).toInt()
                // Shifts the icon down by 1dp while keeping its intrinsic size: top at adjustedY,
                // bottom at intrinsicHeight + adjustedY.
                drawable.bounds = Rect(0, adjustedY, drawable.intrinsicWidth, drawable.intrinsicHeight + adjustedY)
                // The relative setter keeps the bounds set above, unlike the intrinsic-bounds
                // variant used in setStartDrawable.
                pollSeekBarTextView.setCompoundDrawablesRelative(drawable, null, null, null)
            }
            // One step per key, so progress is always a valid index into the sorted keys.
            pollSeekBar.max = catalog.keys.size - 1
            pollSeekBar.progress = if (initialIndex == -1) defaultIndex else initialIndex
        }
    }

    /**
     * The keyboard is hidden in both cases. A guideline violation keeps the dialog open so the
     * user can edit the text. Any other error closes it and shows a generic retry toast.
     */
    private fun onRequestError(throwable: Throwable?) {
        KeyboardUtils.hide(view)
        if (throwable is GuidelineViolationException) {
            GuidelineViolationDialog.show(
                requireContext(),
                childFragmentManager,
                R.string.sns_polls_forbidden_title,
                R.string.sns_polls_forbidden_body
            )
        } else {
            dismiss()
            ToastHelper.show(
                requireContext(),
                sns.common.ui.R.string.sns_errors_generic_default_try_again
            )
        }
    }

    private fun onRequestSucceed() {
        KeyboardUtils.hide(view)
        dismiss()
    }

    private fun setStartDrawable(textView: TextView, @DrawableRes drawableResId: Int) {
        textView.setCompoundDrawablesWithIntrinsicBounds(drawableResId, 0, 0, 0)
    }

    /**
     * Uses the same ascending key order as onPollCatalogFetched. For example, with keys 0, 5 and
     * 10, progress 2 selects key 10 and shows that product's purchase price with the currency
     * icon.
     */
    private fun updateSeekBarText(progress: Int, catalog: LinkedHashMap<Float, PollVoteProduct>) {
        when (progress) {
            -1 -> {
                // A progress of -1 is treated as an unexpected state: the user sees an error toast
                // and the dialog closes.
                ToastHelper.show(requireContext(), sns.common.ui.R.string.sns_error_unexpected)
                dismiss()
            }
            0 -> {
                // Position 0 is labelled as a free vote and drops any currency icon left from an
                // earlier position.
                pollSeekBarTextView.text = getString(R.string.sns_polls_start_dialog_free_vote_title)
                clearDrawable(pollSeekBarTextView)
            }
            else -> {
                val key = catalog.keys.sorted()[progress]
                // If the key has no product or no purchase price, the previous text stays, but the
                // currency icon is still set.
                catalog[key]?.purchasePrice?.also { cost ->
                    pollSeekBarTextView.text = formatVoteCostString(cost.toInt())
                }
                setStartDrawable(
                    pollSeekBarTextView,
                    economyManager.currencyDrawable
                )
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback supplies the broadcast whose objectId goes into the poll request.
        broadcastCallback = findBroadcastCallbacks()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
            setStyle(DialogFragment.STYLE_NORMAL, R.style.Sns_PollsStart_DialogStyle)

        // Must run before viewModel is touched, because the viewModels delegate reads
        // viewModelFactory.
        Injector.get(requireContext())
            .inject(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Keeps a stray tap outside the sheet from throwing away a half-written poll.
        dialog.setCanceledOnTouchOutside(false)

        // Behavior flags are applied once the dialog is shown, when the Material bottom-sheet
        // container can be looked up by its id.
        dialog.setOnShowListener { di ->
            val dialogs = di as BottomSheetDialog
            val sheet = dialogs.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            sheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                // Opens fully expanded and cannot be collapsed, hidden or dragged, so the form
                // stays fully on screen.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = true
                behavior.isHideable = false
                behavior.isDraggable = false
            }
        }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.sns_polls_with_timer_create_dialog_fragment, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the reference so the dialog does not keep the host's callback after detaching.
        broadcastCallback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All three watchers rerun the same completeness check after every edit.
        pollQuestionInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // no-op
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // no-op
            }

            override fun afterTextChanged(s: Editable) {
                checkFieldCompletion()
            }
        })
        pollOptionA.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // no-op
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // no-op
            }

            override fun afterTextChanged(s: Editable) {
                checkFieldCompletion()
            }
        })
        pollOptionB.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // no-op
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // no-op
            }

            override fun afterTextChanged(s: Editable) {
                checkFieldCompletion()
            }
        })

        pollCloseBtn.setOnClickListener {
            KeyboardUtils.hide(view)
            dismiss()
        }

        // Hiding the button while the request runs stops a second submission. The error observer
        // restores it, and success dismisses the dialog.
        pollActionBtn.setOnClickListener {
            broadcastCallback?.let { callback ->
                pollActionBtn.visibility = View.INVISIBLE
                pollDialogProgressBar.visibility = View.VISIBLE

                // Sends the question, options A and B in that order, and the seek-bar position as
                // the price index. The view model turns that index into a price.
                viewModel.requestPoll(
                    callback.broadcast.objectId,
                    pollQuestionInput.text.toString(),
                    listOf(
                        pollOptionA.text.toString(),
                        pollOptionB.text.toString()
                    ),
                    pollSeekBar.progress
                )
            }
        }

        // The button and progress bar are restored before error handling, so a guideline violation
        // leaves the form ready to resubmit.
        LiveDataUtils.observe(viewModel.createPollError, viewLifecycleOwner) {
            pollActionBtn.visibility = View.VISIBLE
            pollDialogProgressBar.visibility = View.INVISIBLE
            onRequestError(it)
        }
        LiveDataUtils.observe(viewModel.createPollSuccess, viewLifecycleOwner) {
            onRequestSucceed()
        }
        LiveDataUtils.observe(viewModel.catalogData, viewLifecycleOwner) { onPollCatalogFetched(it) }
        // Catalog load failures use the same error path as poll creation, including the dismissal
        // for non-guideline errors.
        LiveDataUtils.observe(viewModel.catalogError, viewLifecycleOwner) { onRequestError(it) }
        // The pair carries the progress and the catalog, which updateSeekBarText needs to find the
        // sorted key.
        LiveDataUtils.observe(viewModel.onCostPerVote, viewLifecycleOwner) { updateSeekBarText(it.first, it.second) }

        focusAndShowKeyboard(pollQuestionInput)

        // Every progress change is passed to the view model, including the one set
        // programmatically in onPollCatalogFetched. The label updates only through the
        // onCostPerVote observer.
        pollSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(view: SeekBar?, progress: Int, fromUser: Boolean) {
                viewModel.updatePollsCostPerVote(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // no-op
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // no-op
            }
        })
    }
}
