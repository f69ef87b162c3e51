/*
 * Runs the first-name step of profile editing. It shows a text field sized by the config's length
 * and line limits, and keeps the host's Next button enabled only while the text length is in
 * range. When the host confirms, it sends the text to the view model. The view model answers with
 * the stored name, the loading state, success (hide the keyboard and continue the flow) and
 * errors, which are shown as dialogs.
 */
package sns.profile.edit.page.module.name.first

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.google.android.material.textfield.TextInputLayout
import com.meetme.util.android.os.getParcelableDataExtra
import com.meetme.util.android.os.toParcelableDataArgs
import io.wondrous.sns.data.exception.SnsInappropriateException
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Inject
import sns.androidx.fragment.instantiate
import sns.profile.edit.page.R
import sns.profile.edit.page.module.ProfileModuleFragment
import sns.profile.edit.page.module.name.ProfileEditNameDialogFactory
import unnamed.KeyboardUtils

/**
 * Built by injection. The injected factory gets the parsed arguments the first time the view model
 * is requested.
 */
class ProfileEditFirstNameModuleFragment @Inject constructor(
    private val viewModelProvider: ProfileEditFirstNameViewModel.Factory,
    override val snsTheme: SnsTheme?
) : ProfileModuleFragment() {

    /**
     * Both are set in onViewCreated. onResume and the text watcher read editText, so they depend
     * on that having run first.
     */
    private lateinit var dialogFactory: ProfileEditNameDialogFactory
    private lateinit var editText: EditText

    /**
     * Parsed once, on first access. requireArguments throws if the fragment was created without
     * arguments.
     */
    private val args: ProfileEditFirstNameArgs by lazy {
        requireArguments().getParcelableDataExtra()
    }
    override val triggerName: String?
        get() = args.triggerName

    /**
     * Returns 0 instead of a string id for the edit_profile trigger. Any other trigger, null
     * included, gets the name description.
     */
    override fun descriptionFromTrigger(triggerName: String?): Int =
        if (triggerName == "edit_profile") {
            0
        } else {
            R.string.sns_profile_edit_name_desc
        }

    // The view model is built from the fragment arguments through the injected factory
    private val viewModel: ProfileEditFirstNameViewModel by createViewModelLazy(
        ProfileEditFirstNameViewModel::class,
        { viewModelStore },
        factoryProducer = {
            object : AbstractSavedStateViewModelFactory(this@ProfileEditFirstNameModuleFragment, arguments) {
                /**
                 * The cast holds because this factory serves only the
                 * ProfileEditFirstNameViewModel lazy. The key and SavedStateHandle are ignored,
                 * and the view model is built from args alone.
                 */
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
                    viewModelProvider.create(args) as T
            }
        }
    )

    override fun onResume() {
        super.onResume()
        val callback = requireCallback()
        // Posted to the view's queue, so it runs after pending work, using the callback captured
        // at resume. The text is checked again so that a prefilled or restored name sets the
        // button state.
        requireView().post {
            callback.navView.nextButton.setText(buttonNameFromTrigger(args.triggerName))
            callback.navView.nextButton.visibility = View.VISIBLE
            updateNextButtonState(editText.text.toString())
        }
    }

    /**
     * Returns early while the fragment is not visible, so text changes made before it is shown
     * leave the host's button alone.
     */
    private fun updateNextButtonState(text: CharSequence?) {
        if (!isVisible) {
            return
        }
        val length = text?.length ?: 0
        val min = args.config.minLength
        // Both bounds are inclusive. With minLength 1 and maxLength 20, an empty field disables
        // Next, 1 to 20 characters enable it, and 21 disables it again. Null text counts as length
        // 0.
        val isEnabled = length <= args.config.maxLength && min <= length
        requireCallback().navView.nextButton.isEnabled = isEnabled
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Given the view's lifecycle owner, so the dialogs follow the view rather than the
        // fragment instance.
        dialogFactory = ProfileEditNameDialogFactory(requireContext(), viewLifecycleOwner)
        val callback = requireCallback()
        bindView {
            setIconResId(sns.profile.view.R.drawable.sns_ic_name_80dp)
            setTitleResId(R.string.sns_profile_edit_name_title)
            setDescriptionResId(descriptionFromTrigger(args.triggerName))
            addWidget(R.layout.sns_profile_edit_firstname_widget)
        }

        val config = args.config
        val textInput = view.findViewById<TextInputLayout>(R.id.sns_profile_edit_text_input).apply {
            counterMaxLength = config.maxLength
        }
        // The widget layout must hold a TextInputLayout with an inner EditText, or the non-null
        // assertion throws. The counter only displays maxLength; it is the Next button check that
        // enforces it.
        editText = textInput.editText!!.apply {
            hint = getString(R.string.sns_profile_edit_name_input_hint)
            minLines = config.minLines
            maxLines = config.maxLines
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    updateNextButtonState(s)
                }
            })
        }

        observe(viewModel.firstName) {
            // Fills the field only when it is empty, so a re-emitted name never overwrites text
            // the user typed or text restored with the view.
            if (editText.length() == 0) {
                editText.setText(it.orNull())
            }
        }
        observe(viewModel.finishWithSuccess) {
            KeyboardUtils.hideKeyboard(editText)
            callback.flowContinue()
        }
        observe(viewModel.showLoading, callback::showLoading)

        // An SnsInappropriateException shows the inappropriate-name dialog; every other error
        // shows the generic dialog.
        observe(viewModel.showGenericError) {
            when (it) {
                is SnsInappropriateException -> dialogFactory.showInappropriateError()
                else -> dialogFactory.showGenericError()
            }
        }

        // Confirm events are handled only while resumed. Each one sends the current field text,
        // untrimmed, to the view model.
        observeResumed(callback.confirm) {
            viewModel.nameSelected(editText.text.toString())
        }
    }

    companion object {
        /**
         * Creates the fragment through the FragmentManager with args packed by
         * toParcelableDataArgs, the form that the args property reads back.
         */
        fun instantiate(context: Context, fm: FragmentManager, args: ProfileEditFirstNameArgs): ProfileEditFirstNameModuleFragment {
            return fm.instantiate(
                context,
                ProfileEditFirstNameModuleFragment::class,
                args.toParcelableDataArgs()
            )
        }
    }
}
