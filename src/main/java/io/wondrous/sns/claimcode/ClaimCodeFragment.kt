/*
 * onCreateView builds the screen in code as a vertical column of a code field, an error text, a
 * submit button and a progress bar, each marked with a tag. onViewCreated finds these views again
 * by their tags and forwards every edit and submit tap to ClaimCodeViewModel. It then lets the
 * view model's live values drive whether the button is enabled and which views show. Each success
 * the view model emits opens the success dialog in the child fragment manager.
 */
package io.wondrous.sns.claimcode

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.fragment.SnsDaggerFragment
import sns.core.R
import javax.inject.Inject

/**
 * The screen where the user types a claim code and submits it. A redeemed code opens
 * [ClaimCodeSuccessDialog] with its awards; a failed one shows the error text until the code is
 * edited again.
 */
class ClaimCodeFragment : SnsDaggerFragment<ClaimCodeFragment>() {

    companion object {
        private const val TAG_SUCCESS_DIALOG = "claim_code_success_dialog"

        @JvmStatic
        fun newInstance() = ClaimCodeFragment()
    }

    @ViewModel
    @Inject
    lateinit var viewModel: ClaimCodeViewModel

    /**
     * Reaches the claim code component through the fragment component and injects this fragment
     * into it, which fills viewModel.
     */
    override fun createInjector(): SnsInjector<ClaimCodeFragment> =
        SnsInjector<ClaimCodeFragment> { fragmentComponent().claimCodeComponent().inject(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            // A claim code is entered as one line of text.
            addView(EditText(context).apply { tag = TAG_CODE; setSingleLine() })
            addView(TextView(context).apply {
                tag = TAG_ERROR
                // The error wording is fixed; the view model only decides whether it shows.
                setText(R.string.sns_error_occurred_try_again)
                visibility = View.GONE
            })
            addView(Button(context).apply { tag = TAG_SUBMIT; setText(R.string.sns_submit) })
            addView(ProgressBar(context).apply { tag = TAG_PROGRESS; visibility = View.GONE })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These lookups depend on the tags given in onCreateView. Both sides read the same
        // constants, so renaming a tag keeps them in step, but removing a view there would leave
        // its lookup here without a match.
        val codeView = view.findViewWithTag<EditText>(TAG_CODE)
        val errorView = view.findViewWithTag<TextView>(TAG_ERROR)
        val submitButton = view.findViewWithTag<Button>(TAG_SUBMIT)
        val progressBar = view.findViewWithTag<ProgressBar>(TAG_PROGRESS)

        codeView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // A null Editable is passed on as an empty string, so the view model always
                // receives text.
                viewModel.onCodeTextChanged(s?.toString().orEmpty())
            }
        })
        // A tap only notifies the view model; enabling, the progress bar and the result all come
        // back through the observers below.
        submitButton.setOnClickListener { viewModel.onCodeSubmit() }

        // Each observer copies one view model value onto one view. GONE removes a view from the
        // column, so the remaining views close up.
        viewModel.submitButtonEnabled.observe { submitButton.isEnabled = it }
        viewModel.submitButtonVisible.observe { submitButton.visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.progressBarVisible.observe { progressBar.visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.errorTextVisible.observe { errorView.visibility = if (it) View.VISIBLE else View.GONE }
        // Shows a new dialog under the same tag for each success emitted, passing the awards and
        // whether the code had already been redeemed.
        viewModel.claimCodeSuccess.observe { info ->
            ClaimCodeSuccessDialog.createInstance(info.awards, info.alreadyRedeemed)
                .show(childFragmentManager, TAG_SUCCESS_DIALOG)
        }
    }
}

/**
 * File-level tag constants, shared by onCreateView and onViewCreated.
 */
private const val TAG_CODE = "claim_code_input"
private const val TAG_ERROR = "claim_code_error"
private const val TAG_SUBMIT = "claim_code_submit"
private const val TAG_PROGRESS = "claim_code_progress"
