/*
 * Provides the screen for editing the subscriber emoji setting on top of a shared input base
 * fragment. It configures the base's single-line field and attaches two text watchers: one
 * enforces the emoji limit and reports edits to the view model, and the other resizes the text. It
 * then renders view model LiveData for the limit, current value, confirmation prompt, error state,
 * save button and save result. Dialog helpers are created in onCreate and dismissed in
 * onDestroyView, so no dialog outlives the view whose observers opened it.
 */
package sns.live.subs.settings.emoji

import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.TextWatcher
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentManager
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.androidx.core.view.focusAndShowKeyboard
import io.wondrous.sns.emoji.EmojiLimitTextWatcher
import javax.inject.Inject
import sns.live.subs.R
import sns.live.subs.component
import sns.live.subs.data.SubscriberSettingsUpdate
import sns.live.subs.data.SubscriberSettingsUpdateException
import sns.live.subs.settings.common.SubsSettingsEditCommonDialogs
import sns.live.subs.settings.common.SubsSettingsEditInputBaseFragment
import com.squareup.phrase.Phrase

internal class SubsSettingsEditEmojiFragment : SubsSettingsEditInputBaseFragment() {

    @Inject
    @ViewModel
    internal lateinit var viewModel: SubsSettingsEditEmojiViewModel

    private lateinit var dialogs: SubsSettingsEditEmojiDialogs
    private lateinit var commonDialogs: SubsSettingsEditCommonDialogs

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the view model is already set before any later
        // lifecycle callback reads it.
        component(this).settingsComponentFactory().create(this).inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dialogs = SubsSettingsEditEmojiDialogs(requireContext())
        commonDialogs = SubsSettingsEditCommonDialogs(requireContext())
    }

    override fun onDestroyView() {
        // Dismissing here rather than in onDestroy closes dialogs together with the view. The
        // helper instances survive and build new dialogs if the view is recreated.
        dialogs.onDestroy()
        commonDialogs.onDestroy()

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar.setTitle(R.string.sns_streamer_subs_settings_emoji)

        val editText = editText
        editText.setLines(1)
        // Text input class, no suggestions; variation bits 0xF0 set
        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or 0xF0
        // importantForAutofill exists only from API 26, so older devices skip this setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            editText.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
        }

        val padding = editText.resources.getDimensionPixelSize(R.dimen.sns_streamer_subs_edit_emoji_input_padding)
        editText.setPadding(editText.paddingLeft, padding, editText.paddingRight, padding)
        editText.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        // The first callback forwards the watcher's text to emojiChanged; the second opens the
        // emoji-only dialog. The reference is kept so the emojiValue observer can detach it and
        // the config observer can update its limit.
        val watcher = EmojiLimitTextWatcher(
            { viewModel.emojiChanged(it) },
            { dialogs.showOnlyEmojiAllowed() }
        )
        editText.addTextChangedListener(watcher)

        editText.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    // Scale emoji symbols
                    s.getSpans(0, s.length, RelativeSizeSpan::class.java).forEach { s.removeSpan(it) }
                    // The span always covers the whole text from 0 to its length. Characters typed
                    // at either end fall outside an exclusive-exclusive span, but the next
                    // afterTextChanged call respans everything.
                    s.setSpan(
                        RelativeSizeSpan(1.125f),
                        0,
                        s.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        })

        onSaveSelected = { viewModel.saveSelected(it) }

        LiveDataUtils.observe(viewModel.settingsConfig, viewLifecycleOwner) { info ->
            editText.hint = formatHint(info.emojisLimit)
            // The watcher's limit is updated each time a config arrives, together with the hint
            // and description that show the same count.
            watcher.emojiLimit = info.emojisLimit
            descriptionView.text = formatDescription(info.emojisLimit)
        }
        LiveDataUtils.observe(viewModel.emojiValue, viewLifecycleOwner) {
            // orNull() gives null for an empty value, which never equals the non-null field text,
            // so an empty value always goes through setText and clears the field.
            if (it.orNull() == editText.text.toString()) {
                // Do not update the view when the emoji matches
                showContent()
                return@observe
            }
            // The limit watcher is detached while text is set from code, so the value is not
            // reported back to emojiChanged. The scaling watcher stays attached and still resizes
            // the new text.
            editText.removeTextChangedListener(watcher)
            editText.setText(it.orNull())
            // The cursor is moved to the end of the newly set text.
            editText.setSelection(editText.length())
            editText.addTextChangedListener(watcher)
            showContent()
        }
        LiveDataUtils.observe(viewModel.showSaveConfirmation, viewLifecycleOwner) { confirm ->
            val cooldownMs = confirm.emojisCooldownMs
            // Only the positive button saves. It saves the emojis captured in this confirmation
            // event, not whatever the field holds when Yes is pressed.
            dialogs.showSaveConfirmation(cooldownMs) { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    viewModel.saveConfirmed(confirm.emojis)
                }
            }
        }
        LiveDataUtils.observe(viewModel.showError, viewLifecycleOwner) {
            showError()
        }
        LiveDataUtils.observe(viewModel.isSaveEnabled, viewLifecycleOwner) { saveMenuItem.isEnabled = it }
        // A failure exception that reports nothing for the Emojis field is handled like success
        // and closes the screen. A guideline violation clears the emoji and explains why. Any
        // other failure, or any other throwable, shows the generic error dialog.
        LiveDataUtils.observe(viewModel.saveResult, viewLifecycleOwner) { result ->
            if (result.isSuccess) {
                finishWithResult()
            } else {
                when (val throwable = result.error) {
                    is SubscriberSettingsUpdateException -> {
                        val emojiFailure = throwable.forField(SubscriberSettingsUpdate.Field.Emojis)
                        if (emojiFailure == null) {
                            finishWithResult()
                        } else if (emojiFailure.guidelineViolation) {
                            // Passing null clears the emoji value in the view model before the
                            // inappropriate dialog opens.
                            viewModel.emojiChanged(null)
                            dialogs.showEmojiInappropriate()
                        } else {
                            commonDialogs.showSomethingIsWrong()
                        }
                    }
                    else -> {
                        commonDialogs.showSomethingIsWrong()
                    }
                }
            }
        }

        // Focus and the keyboard are requested last, after the field and all observers are set up.
        editText.focusAndShowKeyboard()
    }

    override fun requestKey(): String = REQUEST_KEY

    private fun formatDescription(emojiCount: Int): CharSequence {
        return Phrase.from(requireContext(), R.string.sns_streamer_subs_settings_emoji_descr)
            .put("count", emojiCount)
            .format()
    }

    private fun formatHint(emojiCount: Int): CharSequence {
        return Phrase.from(requireContext(), R.string.sns_streamer_subs_settings_emoji_hint)
            .put("count", emojiCount)
            .format()
    }

    /**
     * The save item is shown only with content. showError hides it and wires the retry button to
     * onRefreshSelected, so saving is impossible from the error state.
     */
    private fun showContent() {
        multiStateView.showContent()
        saveMenuItem.isVisible = true
    }

    private fun showError() {
        multiStateView.showErrorGeneric()
        multiStateView.setActionBtnOnClickListener {
            viewModel.onRefreshSelected()
        }
        saveMenuItem.isVisible = false
    }

    companion object {

        const val REQUEST_KEY = "edit_emoji"

        private const val TAG = "SubsSettingsEditEmojiFragment"

        /**
         * The tag lookup makes a second call a no-op while an instance is still attached to this
         * FragmentManager.
         */
        fun showSingle(fm: FragmentManager) {
            if (fm.findFragmentByTag(TAG) == null)
                SubsSettingsEditEmojiFragment().show(fm, TAG)
        }
    }
}
