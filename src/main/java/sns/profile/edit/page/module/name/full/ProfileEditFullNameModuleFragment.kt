/*
 * Runs the profile-edit step where the user enters a first and last name, building its page inside
 * the shared module layout and steering the host's next button through the page callback.
 * Arguments carry per-field text rules that size both inputs and decide, on every keystroke and on
 * resume, whether the next button is enabled. The view model prefills empty fields once from the
 * current profile. When the callback fires confirm while the fragment is resumed, the typed names
 * go to the view model, and its success, loading and error streams then drive the keyboard, the
 * flow and the error dialogs.
 */
package sns.profile.edit.page.module.name.full

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager

import com.google.android.material.textfield.TextInputLayout
import com.meetme.util.android.os.getParcelableDataExtra
import com.meetme.util.android.os.toParcelableDataArgs

import io.wondrous.sns.androidx.lifecycle.savedStateViewModel
import io.wondrous.sns.data.exception.SnsInappropriateException
import io.wondrous.sns.theme.SnsTheme

import javax.inject.Inject

import sns.androidx.fragment.instantiate
import sns.profile.edit.config.ProfileEditTextModule
import sns.profile.edit.page.ProfiledEditPageCallback
import sns.profile.edit.page.R
import sns.profile.edit.page.module.ProfileModuleFragment
import sns.profile.edit.page.module.name.ProfileEditNameDialogFactory

import unnamed.KeyboardUtils

class ProfileEditFullNameModuleFragment @Inject constructor(
    private val viewModelProvider: ProfileEditFullNameViewModel.Factory,
    override val snsTheme: SnsTheme?,
) : ProfileModuleFragment() {

    /**
     * Read lazily because fragment arguments can't be read until after construction.
     */
    private val args by lazy {
        requireArguments().getParcelableDataExtra<ProfileEditFullNameArgs>()
    }
    /**
     * The view model is built from the parsed arguments, so args must be readable when it is first
     * accessed.
     */
    private val viewModel: ProfileEditFullNameViewModel by savedStateViewModel {
        viewModelProvider.create(args)
    }
    /**
     * Created in onViewCreated because it needs the view lifecycle owner, which doesn't exist
     * before then.
     */
    private lateinit var dialogFactory: ProfileEditNameDialogFactory

    private lateinit var firstNameEditText: EditText
    private lateinit var lastNameEditText: EditText

    override val triggerName get() = args.triggerName

    /**
     * Returns 0 instead of a string resource when the trigger is exactly "edit_profile", and the
     * name description for any other trigger, including null.
     */
    @StringRes
    override fun descriptionFromTrigger(triggerName: String?): Int =
        if (triggerName == "edit_profile") {
            0
        } else {
            R.string.sns_profile_edit_name_desc
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialogFactory = ProfileEditNameDialogFactory(requireContext(), viewLifecycleOwner)

        val callback = requireCallback()
        bindView {
            setIconResId(sns.profile.view.R.drawable.sns_ic_name_80dp)
            setTitleResId(R.string.sns_profile_edit_name_title)
            setDescriptionResId(descriptionFromTrigger(args.triggerName))
            addWidget(R.layout.sns_profile_edit_fullname_widget)
        }

        val firstNameInput = view.findViewById<TextInputLayout>(R.id.sns_profile_edit_firstname_input)
        val lastNameInput = view.findViewById<TextInputLayout>(R.id.sns_profile_edit_lastname_input)

        // Both fields are assigned here, before either watcher is added, because each watcher
        // reads the other field's text.
        firstNameEditText = firstNameInput.editText!!
        lastNameEditText = lastNameInput.editText!!

        setupInputLayout(firstNameInput, args.firstNameConfig)
        // Each watcher passes the changed text together with the other field's current text, so
        // both names are checked together: typing "A" here is judged alongside whatever the
        // last-name field already holds.
        firstNameEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
            override fun afterTextChanged(s: Editable) = Unit
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateNextButtonState(s, lastNameEditText.text.toString())
            }
        })

        setupInputLayout(lastNameInput, args.lastNameConfig)
        lastNameEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
            override fun afterTextChanged(s: Editable) = Unit
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateNextButtonState(firstNameEditText.text.toString(), s)
            }
        })

        // Only empty fields are filled, so profile data arriving late doesn't overwrite text the
        // user has already typed.
        observe(viewModel.fullName) {
            if(firstNameEditText.length() == 0) firstNameEditText.setText(it.first)
            if(lastNameEditText.length() == 0) lastNameEditText.setText(it.last)
        }

        // The keyboard is hidden before moving on so it doesn't stay open over the next step.
        observe(viewModel.finishWithSuccess) {
            KeyboardUtils.hideKeyboard(requireView())
            callback.flowContinue()
        }
        observe(viewModel.showLoading) { callback.showLoading(it) }
        // An SnsInappropriateException gets its own dialog, and every other error gets the generic
        // one.
        observe(viewModel.showGenericError) {
            if (it is SnsInappropriateException) {
                dialogFactory.showInappropriateError()
            } else {
                dialogFactory.showGenericError()
            }
        }

        // Confirm is acted on only while the fragment is resumed, and the fields' text is read at
        // that moment.
        observeResumed(callback.confirm) {
            viewModel.nameSelected(firstNameEditText.text.toString(), lastNameEditText.text.toString())
        }
    }

    override fun onResume() {
        super.onResume()

        val callback: ProfiledEditPageCallback = requireCallback()
        // Posted to the view's queue so the button update runs after onResume returns, and not
        // inside it.
        requireView().post {
            callback.navView.apply {
                nextButton.setText(buttonNameFromTrigger(args.triggerName))
                nextButton.isVisible = true
            }

            updateNextButtonState(firstNameEditText.text.toString(), lastNameEditText.text.toString())
        }
    }

    /**
     * The counter limit applies to the layout, while the line limits apply to its EditText, which
     * must exist or the !! throws.
     */
    private fun setupInputLayout(inputLayout: TextInputLayout, config: ProfileEditTextModule) {
        inputLayout.counterMaxLength = config.maxLength
        inputLayout.editText!!.apply {
            minLines = config.minLines
            maxLines = config.maxLines
        }
    }

    private fun updateNextButtonState(firstName: CharSequence, lastName: CharSequence) {
        // Skipped while the fragment isn't visible, so a hidden page never changes the shared next
        // button.
        if (!isVisible) {
            return
        }

        // Both names must pass their own config, so one invalid field disables the button even
        // when the other is valid.
        val isValid = args.firstNameConfig.isValid(firstName) && args.lastNameConfig.isValid(lastName)
        requireCallback().navView.nextButton.isEnabled = isValid
    }

    companion object {
        /**
         * Stores args as parcelable arguments so that the lazy args property can read them back.
         */
        fun instantiate(
            context: Context,
            fm: FragmentManager,
            args: ProfileEditFullNameArgs,
        ): ProfileEditFullNameModuleFragment = instantiate(fm, context, ProfileEditFullNameModuleFragment::class, args.toParcelableDataArgs()) as ProfileEditFullNameModuleFragment
    }
}
