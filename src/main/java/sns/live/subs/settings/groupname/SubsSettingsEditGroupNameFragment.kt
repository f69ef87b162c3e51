/*
 * A fragment where the streamer edits the subscriber group name, driven by
 * SubsSettingsEditGroupNameViewModel. Each text change is sent to groupNameChanged, and Save calls
 * saveSelected. The view model may then emit showSaveConfirmation, and Yes calls saveConfirmed.
 * saveResult either finishes the screen or maps the group-name field error to a dialog. Injection
 * happens in onAttach, the dialog helpers are created in onCreate, and all observers are bound in
 * onViewCreated to viewLifecycleOwner, so they stop when the view is destroyed.
 */
package sns.live.subs.settings.groupname

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View

import androidx.fragment.app.FragmentManager

import com.meetme.util.androidx.lifecycle.observe
import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.androidx.core.view.focusAndShowKeyboard

import javax.inject.Inject

import sns.live.subs.R
import sns.live.subs.component
import sns.live.subs.data.SubscriberSettingsUpdate
import sns.live.subs.data.SubscriberSettingsUpdateException
import sns.live.subs.settings.common.SubsSettingsEditCommonDialogs
import sns.live.subs.settings.common.SubsSettingsEditInputBaseFragment

class SubsSettingsEditGroupNameFragment : SubsSettingsEditInputBaseFragment() {

    @ViewModel
    @Inject internal lateinit var viewModel: SubsSettingsEditGroupNameViewModel

    override fun requestKey() = REQUEST_KEY

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so viewModel is already set before any later
        // lifecycle step reads it.
        component(this)
            .settingsComponentFactory()
            .create(this)
            .inject(this)

        super.onAttach(context)
    }

    private lateinit var dialogs: SubsSettingsEditGroupNameDialogs
    private lateinit var commonDialogs: SubsSettingsEditCommonDialogs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialogs = SubsSettingsEditGroupNameDialogs(requireContext())
        commonDialogs = SubsSettingsEditCommonDialogs(requireContext())

    }

    override fun onDestroyView() {
        // Closes any group-name dialog still open so it does not outlive the view that triggered
        // it.
        dialogs.onDestroy()

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.toolbar.setTitle(R.string.sns_streamer_subs_settings_group_name)
        this.descriptionView.setText(R.string.sns_streamer_subs_settings_group_name_descr)

        editText.apply {
            // Single-line text input that capitalises the first letter of each word.
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
            setLines(1)
            setHint(R.string.sns_streamer_subs_settings_group_name_hint)
            addTextChangedListener(object: TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Every edit forwards the whole current text, or null if the Editable is null.
                    viewModel.groupNameChanged(s?.toString())
                }
            })
        }
        // Hook from the base fragment, called with the edit text's value when Save is chosen.
        onSaveSelected = { editTextValue ->
            viewModel.saveSelected(editTextValue)
        }

        viewModel.settingsConfig.observe(viewLifecycleOwner) {
            // Replaces any earlier filters with a single maximum-length filter from the loaded
            // config.
            editText.filters = arrayOf(InputFilter.LengthFilter(it.groupNameLengthLimit))
        }

        viewModel.groupName.observe(viewLifecycleOwner) {
            // setText only runs when the view model's value differs from what is on screen.
            // Without this check, setText would fire the TextWatcher again and move the cursor on
            // every emission, even when the user just typed "Fan" and the model echoes "Fan".
            if (it.orNull() != editText.text.toString()) {
                editText.setText(it.orNull())
                editText.setSelection(editText.length())
            }
            // Every group-name emission switches the screen to its content state and reveals the
            // Save item.
            showContent()
        }
        viewModel.showSaveConfirmation.observe(viewLifecycleOwner) {
            // The name captured from this event is what gets saved on Yes, not the text in the
            // field at click time.
            dialogs.showSaveConfirmation(it.groupName, it.groupNameCooldownMs) { _, which ->
                when (which) {
                    DialogInterface.BUTTON_NEGATIVE -> {
                        // No reports a null name to the view model instead of saving.
                        viewModel.groupNameChanged(null)
                    }
                    DialogInterface.BUTTON_POSITIVE -> {
                        viewModel.saveConfirmed(it.groupName)
                    }
                }
            }
        }
        viewModel.isSaveEnabled.observe(viewLifecycleOwner) {
            saveMenuItem.isEnabled = it
        }
        viewModel.showError.observe(viewLifecycleOwner) {
            showError()
        }

        // Success finishes with the result; failures are routed by exception type and by the
        // group-name field error.
        viewModel.saveResult.observe(viewLifecycleOwner){
            if(it.isSuccess){
                finishWithResult()
            }
            else{
                val error = it.error
                when {
                    error !is SubscriberSettingsUpdateException -> {
                        // Any other error => Something is wrong
                        commonDialogs.showSomethingIsWrong()
                    }

                    else -> {
                        // If the update failed without an error on the group name field, the
                        // screen is treated as done and finishes.
                        when (val fieldError = error.forField(SubscriberSettingsUpdate.Field.GroupName)) {
                        // only group name Errors are of interest
                            null -> {
                                finishWithResult()
                            }
                            else -> {
                                // Known Errors for group name available
                                with(fieldError) {
                                    when {
                                        // guidelineViolation is checked before emojiNotAllowed, so
                                        // when both are set, only the inappropriate-name dialog
                                        // shows. That branch also reports a null name to the view
                                        // model.
                                        this.guidelineViolation -> {
                                            // Inappropriate
                                            viewModel.groupNameChanged(null)
                                            dialogs.showInappropriateGroupName()
                                        }
                                        this.emojiNotAllowed -> {
                                            // EmojiNotAllowed
                                            dialogs.showEmojiNotAllowed()
                                        }
                                        else -> {
                                            // Still Some error
                                            commonDialogs.showSomethingIsWrong()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Runs last, after all observers are bound, to focus the input and open the keyboard.
        editText.focusAndShowKeyboard()
    }

    private fun showContent() {
        multiStateView.showContent()
        saveMenuItem.isVisible = true
    }

    /**
     * Shows the generic error state with a retry button that calls onRefreshSelected, and hides
     * Save so nothing can be saved before a reload.
     */
    private fun showError() {
        multiStateView.showErrorGeneric()
        multiStateView.setActionBtnOnClickListener { viewModel.onRefreshSelected() }
        saveMenuItem.isVisible = false
    }

    companion object {
        private const val TAG = "SubsSettingsEditGroupNameFragment"
        /**
         * Returned by requestKey().
         */
        const val REQUEST_KEY = "edit_group_name"

        fun showSingle(fm: FragmentManager) {
            // Shows the fragment only if none with this tag is already in the manager, so repeated
            // calls add no second copy.
            if (fm.findFragmentByTag(TAG) == null) {
                SubsSettingsEditGroupNameFragment()
                    .show(fm, TAG)
            }
        }
    }
}
