/*
 * A dialog for typing and sending a shoutout for the broadcast whose id newInstance puts in the
 * arguments. ShoutoutsModule reads that id during injection. Injection in onAttach must run first,
 * because onViewCreated observes the view model's LiveData. Text edits go to afterInputChanged,
 * and a click sends the text through onSendShoutoutButtonClicked and disables the button. The view
 * model's streams then re-enable the button or report errors, update the remaining count and
 * length limit, or dismiss the dialog after a successful send.
 */
package io.wondrous.sns.chat.shoutouts

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.android.material.textfield.TextInputLayout
import com.meetme.util.android.viewId
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.meetme.util.kt.Delegates
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.androidx.core.toast
import io.wondrous.sns.data.exception.MessageValidationException
import io.wondrous.sns.di.SnsInjectable
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.di.snsFragmentComponent
import io.wondrous.sns.theme.SnsThemedDialogFragment
import javax.inject.Inject
import sns.core.R
import unnamed.KeyboardUtils

/**
 * Dialog that allows the user to type out and send a shoutout message.
 */
class ShoutoutSendDialogFragment : SnsThemedDialogFragment(), SnsInjectable<ShoutoutSendDialogFragment> {

    companion object {
        const val TAG = "ShoutoutSendDialogFragment"

        const val ARG_BROADCAST_ID = "arg_broadcast_id"

        /**
         * The id stored here is read later with requireArguments and !!, so a fragment created
         * without this argument fails when its broadcast id is provided.
         */
        @JvmStatic
        fun newInstance(broadcastId: String): ShoutoutSendDialogFragment {
            return ShoutoutSendDialogFragment()
                .apply {
                    arguments = bundleOf(ARG_BROADCAST_ID to broadcastId)
                }
        }

        /**
         * Duration in milliseconds of the remaining-count label fade-in.
         */
        private const val FADE_IN_ANIMATION_DURATION = 60L
    }

    /**
     * Set by injector.inject in onAttach, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    @ViewModel
    lateinit var viewModel: ShoutoutsViewModel

    private val textInputLayout: TextInputLayout by viewId(R.id.sns_shoutout_text_input_layout)

    private val sendButton: View by viewId(R.id.sns_shoutout_dialog_send_btn)

    /**
     * Re-enables the send button that the click handler disabled, so the user can retry. A
     * MessageValidationException gets its own message, and every other error gets a generic one.
     */
    private fun doOnError(error: Throwable) {
        sendButton.isEnabled = true

        if (error is MessageValidationException) {
            toast(R.string.sns_shoutout_send_dialog_error_invalid_message)
        } else {
            toast(R.string.sns_shoutout_send_dialog_error)
        }
    }

    private fun hideKeyboard() {
        KeyboardUtils.hideKeyboard(textInputLayout.editText)
    }

    override fun onAttach(context: Context) {
        // Injects before super.onAttach, so the view model is ready before any later lifecycle
        // callback uses it.
        injector.inject(this)
        super.onAttach(context)
    }

    /**
     * Built on first access by the lazy delegate, and by default it injects through the fragment
     * component's shoutouts component.
     */
    override var injector: SnsInjector<ShoutoutSendDialogFragment> by Delegates.settableLazy {
        SnsInjector<ShoutoutSendDialogFragment> {
            snsFragmentComponent().shoutoutsComponent()
                .inject(it)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Must run before super.onCreateDialog builds the dialog. A theme of 0 keeps the current
        // theme.
        setStyle(STYLE_NO_TITLE, 0)

        // Keep the activity layout from being resized when the keyboard shows
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        val dialog = super.onCreateDialog(savedInstanceState)
        // The transparent window background leaves only the inflated layout visible.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater
            .inflate(
                R.layout.sns_fragment_shoutout_send_dialog, container
            )
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs on every dismissal, including the close button and a successful send, so the
        // keyboard never outlives the dialog.
        hideKeyboard()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Keep the end icon at the chat input height with no background
        val textInputEndIcon =
            textInputLayout.findViewById<View>(com.google.android.material.R.id.text_input_end_icon)
        textInputEndIcon.minimumHeight =
            textInputEndIcon.resources.getDimensionPixelSize(R.dimen.sns_chat_input_height)
        textInputEndIcon.setBackgroundColor(Color.TRANSPARENT)

        val closeButton = view.findViewById<View>(R.id.sns_shoutout_dialog_close_btn)
        closeButton.setOnClickListener { dismiss() }

        // Throws IllegalStateException if the layout has no EditText, which the later listeners
        // rely on.
        val editText = requireNotNull(textInputLayout.editText)
        val remainingCountLabel =
            view.findViewById<TextView>(R.id.sns_shoutout_dialog_remaining_count_label)

        // The plural form is chosen by remainingCount.toInt(), so 1 picks the singular form. The
        // label is made visible before fading to alpha 1 so the fade is seen.
        LiveDataUtils.observe(viewModel.shoutoutsBalance, viewLifecycleOwner) { remainingCount ->
            remainingCountLabel.text = resources.getQuantityString(
                R.plurals.sns_shoutout_send_dialog_remaining_count_label,
                remainingCount.toInt(),
                remainingCount
            )
            remainingCountLabel.visibility = View.VISIBLE
            remainingCountLabel.animate()
                .alpha(1f)
                .setDuration(FADE_IN_ANIMATION_DURATION)
        }

        // Send failures arrive here, which also re-enables the send button.
        LiveDataUtils.observe(viewModel.shoutoutSendError, viewLifecycleOwner) {
            doOnError(it)
        }

        // A failed balance load only shows a toast, and the label keeps whatever it last showed.
        LiveDataUtils.observe(viewModel.shoutoutsBalanceError, viewLifecycleOwner) {
            toast(sns.common.ui.R.string.sns_errors_generic_default_try_again)
        }

        // Limit the input length to the allowed maximum
        LiveDataUtils.observe(
            viewModel.shoutoutMaxCharacters,
            viewLifecycleOwner
        ) {
            // The counter and the filter share one limit: with 140, typing stops at 140 characters
            // and the counter shows n/140. Assigning filters replaces any filters already on the
            // edit text.
            textInputLayout.counterMaxLength = it
            textInputLayout.isCounterEnabled = true
            editText.filters = arrayOf(InputFilter.LengthFilter(it))
        }

        // This stream can override the disabled state that the click handler sets.
        LiveDataUtils.observe(viewModel.sendButtonEnabled, viewLifecycleOwner) { enabled ->
            sendButton.isEnabled = enabled
        }

        // Dismiss dialog once Shoutout is sent
        LiveDataUtils.observe(viewModel.shoutoutSent, viewLifecycleOwner) {
            // Calls dismiss only while the fragment is still attached to a manager.
            if (isAdded) {
                dismiss()
            }
        }

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // The view model receives the whole current text after each change.
                viewModel.afterInputChanged(editable)
            }
        })

        // Hides the keyboard, sends the current text, then disables the button until an error or a
        // sendButtonEnabled update turns it back on.
        sendButton.setOnClickListener {
            hideKeyboard()
            viewModel.onSendShoutoutButtonClicked(editText.text.toString())
            sendButton.isEnabled = false
        }
    }
}
