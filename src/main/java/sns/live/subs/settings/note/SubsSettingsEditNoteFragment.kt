/*
 * Edits a subscriber note on a screen built on SubsSettingsEditInputBaseFragment, wiring its text
 * field, save item and multi-state view to SubsSettingsEditNoteViewModel. Typed text flows to the
 * view model through noteChanged. The view model's LiveData then drives the length limit, the
 * shown note, the error state, whether saving is enabled and the save outcome. A successful save,
 * or a failure with no error on the note field, finishes with a result. A guideline violation
 * shows the inappropriate-note alert, and other failures show a generic one.
 */
package sns.live.subs.settings.note

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.meetme.util.android.text.TextWatcherAdapter
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.androidx.core.view.focusAndShowKeyboard
import io.wondrous.sns.emoji.EmojiAwareInputLengthFilter

import javax.inject.Inject

import sns.live.subs.R
import sns.live.subs.component
import sns.live.subs.data.SubscriberSettingsUpdate
import sns.live.subs.data.SubscriberSettingsUpdateException
import sns.live.subs.settings.common.SubsSettingsEditCommonDialogs
import sns.live.subs.settings.common.SubsSettingsEditInputBaseFragment

class SubsSettingsEditNoteFragment : SubsSettingsEditInputBaseFragment() {

    @Inject
    @ViewModel
    internal lateinit var viewModel: SubsSettingsEditNoteViewModel

    private lateinit var dialogs: SubsSettingsEditNoteDialogs
    private lateinit var commonDialogs: SubsSettingsEditCommonDialogs

    companion object {

        private const val TAG = "SubsSettingsEditNoteFragment"

        const val REQUEST_KEY = "edit_note"

        /**
         * Adds the fragment only if none with TAG is present, so repeated calls open a single
         * instance.
         */
        fun showSingle(fm: FragmentManager) {
            if (fm.findFragmentByTag(TAG) == null) {
                SubsSettingsEditNoteFragment().show(fm, TAG)
            }
        }
    }

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach so viewModel is set before any later lifecycle
        // callback reads it.
        component().settingsComponentFactory().create(this).inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialogs = SubsSettingsEditNoteDialogs(requireContext())
        commonDialogs = SubsSettingsEditCommonDialogs(requireContext())
    }

    override fun onDestroyView() {
        // Dismisses any open inappropriate-note alert so it does not outlive the view.
        dialogs.onDestroy()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val noteTextListener = object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                viewModel.noteChanged(s.toString())
            }
        }

        toolbar.setTitle(R.string.sns_streamer_subs_settings_note)

        descriptionView.setText(R.string.sns_streamer_subs_settings_note_upsell)

        // The local editText is the base field cast to TextView, and the observers below reach the
        // base field itself through this.editText.
        val editText = editText as TextView

        // Multi-line text with capitalized sentences; together with setLines(6) and
        // setSingleLine(false), the field shows six lines.
        editText
            .inputType = InputType.TYPE_CLASS_TEXT or
            InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE or
            InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
            InputType.TYPE_TEXT_FLAG_MULTI_LINE
        editText.setLines(6)
        editText.setSingleLine(false)
        editText.setHint(R.string.sns_streamer_subs_settings_note_hint)
        editText.addTextChangedListener(noteTextListener)

        onSaveSelected = {
            viewModel.saveSelected(it)
        }

        // Apply length limit
        LiveDataUtils.observe(viewModel.settingsConfig, viewLifecycleOwner) {
            // Replaces every filter whenever the config emits, and the filter counts length in an
            // emoji-aware way against noteLengthLimit.
            this.editText.filters = arrayOf(EmojiAwareInputLengthFilter(it.noteLengthLimit))
        }

        LiveDataUtils.observe(viewModel.note, viewLifecycleOwner) {
            // only replace the text when it differs from what is shown
            if (it.orNull() != this.editText.text.toString()) {
                // The watcher is detached while the text is set so that the programmatic update
                // does not echo back into noteChanged, and the cursor then moves to the end.
                this.editText.removeTextChangedListener(noteTextListener)
                this.editText.setText(it.orNull())
                this.editText.setSelection(this.editText.length())
                this.editText.addTextChangedListener(noteTextListener)
            }
            // Every note emission, changed or not, reveals the content and the save item.
            showContent()
        }

        LiveDataUtils.observe(viewModel.showError, viewLifecycleOwner) {
            showError()
        }

        LiveDataUtils.observe(viewModel.isSaveEnabled, viewLifecycleOwner) {
            saveMenuItem.isEnabled = it
        }

        LiveDataUtils.observe(viewModel.saveResult, viewLifecycleOwner) { result ->
            if (result.isSuccess) {
                finishWithResult()
            } else {
                val ex = result.error
                if (ex is SubscriberSettingsUpdateException) {
                    // forField picks this exception's error for the note; null is handled like
                    // success, and guidelineViolation separates a rejected note from other
                    // failures.
                    val error = ex.forField(SubscriberSettingsUpdate.Field.Note)
                    if (error == null) {
                        // No error for the note field
                        finishWithResult()
                    } else if (error.guidelineViolation) {
                        dialogs.showInappropriateNote()
                    } else {
                        // Other field errors
                        commonDialogs.showSomethingIsWrong()
                    }
                } else {
                    // Unexpected error type
                    commonDialogs.showSomethingIsWrong()
                }
            }
        }

        editText.focusAndShowKeyboard()
    }

    private fun showContent() {
        multiStateView.showContent()
        saveMenuItem.isVisible = true
    }

    private fun showError() {
        multiStateView.showErrorGeneric()
        // The retry button asks the view model to reload, and the save item stays hidden until
        // showContent runs again.
        multiStateView.setActionBtnOnClickListener {
            viewModel.onRefreshSelected()
        }
        saveMenuItem.isVisible = false
    }

    /**
     * Supplies REQUEST_KEY to the base class.
     */
    override fun requestKey() = REQUEST_KEY
}
