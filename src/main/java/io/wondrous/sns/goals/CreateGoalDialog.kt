/*
 * Bottom-sheet dialog for starting a goal on a broadcast: the user types a question and steps a
 * goal amount up or down, and the create button sends the question to the view model with the
 * broadcast's id. Dependencies are injected in onCreate, and the broadcast callback is looked up
 * on attach and cleared on detach, so creation can only happen while the fragment is attached.
 * LiveData from the view model drives the screen: arriving config shows the initial amount,
 * success closes the sheet, and errors show a moderation modal or a generic toast. Every amount
 * change goes through updateGoalValue, which keeps the stepper buttons' enabled states in step
 * with the shown value.
 */
package io.wondrous.sns.goals

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.meetme.util.android.viewId
import io.wondrous.sns.BroadcastCallback
import io.wondrous.sns.data.exception.goals.GoalsModerationException
import io.wondrous.sns.di.Injector
import io.wondrous.sns.findBroadcastCallbacks
import io.wondrous.sns.androidx.core.view.focusAndShowKeyboard
import io.wondrous.sns.fragment.ModalBuilder
import io.wondrous.sns.fragment.SnsBottomSheetDialogFragment
import io.wondrous.sns.goals.viewmodel.GoalsStartViewModel
import io.wondrous.sns.util.SnsTheme
import io.wondrous.sns.util.extensions.setStateExpandedDisableDragging
import io.wondrous.sns.util.toSuffix
import javax.inject.Inject
import sns.core.R
import unnamed.KeyboardUtils
import androidx.appcompat.view.ContextThemeWrapper
import unnamed.ToastHelper

class CreateGoalDialog : SnsBottomSheetDialogFragment() {

    companion object {
        const val TAG = "GoalsStartDialog"
        private const val GOAL_ERROR_DIALOG = "goal_error_dialog"
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel by viewModels<GoalsStartViewModel> { viewModelFactory }

    private var behavior: BottomSheetBehavior<ViewGroup>? = null
    private var broadcastCallback: BroadcastCallback? = null

    private val goalsMinusBtn by viewId<ImageButton>(R.id.sns_goals_minus_button)
    private val goalsPlusBtn by viewId<ImageButton>(R.id.sns_goals_plus_button)
    private val goalsAmountView by viewId<TextView>(R.id.sns_goals_amount)

    override fun onDetach() {
        super.onDetach()
        broadcastCallback = null
    }

    override fun getTheme() = R.style.Sns_Goals_Dialog_Theme

    override fun onAttach(context: Context) {
        super.onAttach(context)
        broadcastCallback = findBroadcastCallbacks()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen before viewModel is first read, because the lazy viewModels
        // delegate builds it with viewModelFactory.
        Injector.get(requireContext()).inject(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // An outside tap does not cancel the sheet, and it stays expanded with dragging disabled,
        // so it is not closed by a stray touch or swipe.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setStateExpandedDisableDragging()
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The layout is inflated through a context wrapped in the theme resolved from
        // snsGoalsCreateTheme, so the host theme can restyle this sheet.
        val themeRes = SnsTheme.resolveAttribute(requireContext(),
            R.attr.snsGoalsCreateTheme).resourceId
        return inflater.cloneInContext(ContextThemeWrapper(context, themeRes))
            .inflate(R.layout.sns_create_goal_dialog_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each config emission resets the shown amount to the initial value and ignores the
        // emitted payload.
        viewModel.configAvailable.observe(viewLifecycleOwner) { updateGoalValue(viewModel.goalInitialValue) }
        viewModel.createGoalError.observe(viewLifecycleOwner, ::onRequestError)
        viewModel.createGoalSuccess.observe(viewLifecycleOwner, { closeDialog() })

        val createGoalBtn = view.findViewById<View>(R.id.sns_goals_action_button)
        val etQuestion = view.findViewById<EditText>(R.id.sns_goals_question_input)
        val cancelBtn = view.findViewById<View>(R.id.sns_goals_cancel_button)

        createGoalBtn.setOnClickListener {
            // If no broadcast callback was found on attach, a tap on create does nothing.
            broadcastCallback?.let { callback ->
                viewModel.createGoal(callback.broadcast.objectId, etQuestion.text.toString())
            }
        }
        cancelBtn.setOnClickListener { closeDialog() }

        // The create button is only enabled while a question has been entered
        etQuestion.doAfterTextChanged {
            // The trim drops every char up to a space, control chars included, so a question of
            // only blanks such as "   " leaves the button disabled.
            createGoalBtn.isEnabled = !etQuestion.text.toString().trim { it <= ' ' }.isEmpty()
        }

        etQuestion.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            val editView = v as EditText
            // Text is start-aligned while editing and is centered again only when focus leaves an
            // empty field, so entered text stays start-aligned.
            if (hasFocus) {
                editView.gravity = Gravity.START
            } else if (editView.text.isEmpty()) {
                editView.gravity = Gravity.CENTER
            }
        }

        // Minus starts disabled because the amount begins at the initial value; updateGoalValue
        // re-evaluates it after each change.
        goalsMinusBtn.isEnabled = false

        goalsMinusBtn.setOnClickListener { updateGoalValue(viewModel.calculateGoalDecrease()) }
        goalsPlusBtn.setOnClickListener { updateGoalValue(viewModel.calculateGoalIncrease()) }
        etQuestion.focusAndShowKeyboard()
    }

    private fun updateGoalValue(goal: Int) {
        goalsAmountView.text = goal.toLong().toSuffix(requireContext(), 1)
        // The checks use equality, so minus is off only at exactly the initial value and plus only
        // at exactly the max value.
        goalsMinusBtn.isEnabled = (goal != viewModel.goalInitialValue)
        goalsPlusBtn.isEnabled = (goal != viewModel.goalMaxValue)
    }

    private fun closeDialog() {
        // The keyboard is hidden before dismiss, while the fragment's view is still available.
        KeyboardUtils.hideKeyboard(view)
        dismiss()
    }

    private fun onRequestError(throwable: Throwable) {
        // A moderation rejection gets a modal with its own title, message and button; any other
        // failure shows a generic try-again toast.
        if (throwable is GoalsModerationException) {
            ModalBuilder(requireActivity()).apply {
                title = getString(R.string.sns_goals_start_dialog_error_moderation_title)
                message = getString(R.string.sns_goals_start_dialog_error_moderation_message)
                positiveBtn = getString(R.string.sns_goals_start_dialog_error_moderation_button)
            }
                .build()
                .show(requireFragmentManager(), GOAL_ERROR_DIALOG)
        } else {
            ToastHelper.showToast(requireContext(), sns.common.ui.R.string.sns_errors_generic_default_try_again)
        }
    }
}
