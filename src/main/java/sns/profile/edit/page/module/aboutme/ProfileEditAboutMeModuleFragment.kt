/*
 * Shows one text field in the profile-edit flow for the user's about text and saves it through the
 * view model. onViewCreated builds the page and fills the field once from the view model's first
 * profile value. The host's next button is enabled only while the text length is within the
 * configured bounds. When the host emits confirm while this page is resumed, the text goes to the
 * view model; success hides the keyboard and continues the flow, and an error opens a dialog.
 * onResume reapplies the button label and state, reading the field that onViewCreated has already
 * set.
 */
package sns.profile.edit.page.module.aboutme

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentManager
import com.google.android.material.textfield.TextInputLayout
import com.meetme.util.android.os.getParcelableDataExtra
import com.meetme.util.android.os.toParcelableDataArgs
import io.wondrous.sns.data.exception.SnsInappropriateException
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Inject
import sns.androidx.fragment.instantiate
import sns.androidx.fragment.savedStateViewModel
import sns.profile.edit.page.ProfiledEditPageCallback
import sns.profile.edit.page.R
import sns.profile.edit.page.module.ProfileModuleFragment
import unnamed.KeyboardUtils

class ProfileEditAboutMeModuleFragment @Inject constructor(
    private val viewModelProvider: ProfileEditAboutMeViewModel.Factory,
    override val snsTheme: SnsTheme
) : ProfileModuleFragment() {
    private val args by lazy { requireArguments().getParcelableDataExtra<ProfileEditAboutMeArgs>() }

    private val viewModel: ProfileEditAboutMeViewModel by savedStateViewModel { viewModelProvider.create(args) }

    private lateinit var dialogFactory: ProfileEditAboutMeDialogFactory

    private lateinit var editText: EditText

    override val triggerName get() = args.triggerName

    /**
     * Returns 0 for the "edit_profile" trigger, and that value is passed as descriptionResId in
     * bindView; any other trigger, including null, gets the about description.
     */
    override fun descriptionFromTrigger(triggerName: String?): Int =
        if (triggerName == "edit_profile") {
            0
        } else {
            R.string.sns_profile_edit_about_desc
        }

    private fun updateNextButtonState(text: CharSequence?) {
        // Returns early when the page is hidden, so it never changes the next button, which the
        // host's navView owns.
        if (!isVisible) {
            return
        }
        val textCount = text?.length ?: 0
        // Both bounds are inclusive and null text counts as 0. For example, with minLength 1 and
        // maxLength 500, an empty field disables next and exactly 500 characters keeps it enabled.
        val isValid = args.config.minLength <= textCount && textCount <= args.config.maxLength
        requireCallback().navView.nextButton.isEnabled = isValid
    }

    override fun onResume() {
        super.onResume()
        val callback = requireCallback()
        // Deferred to the view's message queue; by the time it runs, editText has been assigned in
        // onViewCreated.
        requireView().post {
            callback.navView.nextButton.apply {
                setText(buttonNameFromTrigger(triggerName))
                this.visibility = View.VISIBLE
            }
            updateNextButtonState(editText.text.toString())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so it is rebuilt each time a new view is created.
        dialogFactory = ProfileEditAboutMeDialogFactory(requireContext(), viewLifecycleOwner)

        val callback = requireCallback()
        bindView {
            iconResId = sns.profile.view.R.drawable.sns_ic_about_80dp
            titleResId = R.string.sns_profile_edit_about_title
            descriptionResId = descriptionFromTrigger(args.triggerName)
            addWidget(R.layout.sns_profile_edit_about_widget)
        }

        view.findViewById<TextInputLayout>(R.id.sns_profile_edit_text_input).apply {
            counterMaxLength = args.config.maxLength
            this.isCounterEnabled = true

            // Expects the widget layout to put an EditText inside the TextInputLayout; the !!
            // throws if it doesn't.
            val editText = editText!!
            editText.apply {
                setHint(R.string.sns_profile_edit_about_input_hint)
                minLines = args.config.minLines
                maxLines = args.config.maxLines
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        // Do nothing
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        updateNextButtonState(s)
                    }

                    override fun afterTextChanged(s: Editable?) {
                        // Do nothing
                    }
                })
            }
            // Saves the field in the class property, which the observers, onResume and the confirm
            // handler all read.
            this@ProfileEditAboutMeModuleFragment.editText = editText
        }


        viewModel.also { viewModel ->
            observe(viewModel.about) {
                // Fills the field only while it is empty, so restored or already typed text is
                // never overwritten.
                if (editText.length() == 0) {
                    editText.setText(it.orNull())
                }
            }

            observe(viewModel.finishWithSuccess) {
                KeyboardUtils.hideKeyboard(editText)
                callback.flowContinue()
            }

            observe(viewModel.showLoading) {
                callback.showLoading(it)
            }

            observe(viewModel.showGenericError) {
                // An inappropriate-content failure gets its own dialog; any other error shows the
                // generic one.
                when (it) {
                    is SnsInappropriateException -> dialogFactory.showInappropriateError()
                    else -> dialogFactory.showGenericError()
                }
            }
        }

        // Submits the current text only while the fragment is resumed; the view model turns empty
        // text into an empty option.
        observeResumed(callback.confirm) {
            viewModel.aboutSelected(editText.text.toString())
        }
    }

    companion object {
        /**
         * The args are stored as fragment arguments and read back lazily through the args
         * property.
         */
        fun instantiate(context: Context, fm: FragmentManager, args: ProfileEditAboutMeArgs) =
            fm.instantiate(context, ProfileEditAboutMeModuleFragment::class, args.toParcelableDataArgs())
    }
}
