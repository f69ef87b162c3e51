/*
 * Shows a dialog without a title that asks for an email address and sends it back to the fragment
 * that opened it. A text watcher enables the send button only while the input matches the platform
 * email pattern. A click puts the text into an intent extra, delivers it through the target
 * fragment's onActivityResult with REQUEST_CODE_EMAIL, and dismisses the dialog. newInstance and
 * show set the target fragment that receives this result.
 */
package io.wondrous.sns.verification.terms

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import io.wondrous.sns.theme.SnsThemedDialogFragment

import kotlin.jvm.JvmStatic

import sns.verification.ui.R

class VerificationTermsEmailPopupFragment : SnsThemedDialogFragment() {

    private lateinit var emailInputEditText: EditText
    private lateinit var sendEmailButton: Button

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The no-title feature is requested here, on the new dialog, before its content is
            // set.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        return inflater.inflate(R.layout.sns_verification_terms_email_input, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(view) {
            // The button is bound before the watcher is added, because the watcher's callback
            // refers to it.
            sendEmailButton = findViewById(R.id.sns_terms_email_popup_send_button)
            emailInputEditText = findViewById<EditText>(R.id.sns_terms_email_popup_input).apply {
                addTextChangedListener( object: TextWatcher {
                    override fun afterTextChanged(p0: Editable?) {}
                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                    override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
                        sendEmailButton.isEnabled = !TextUtils.isEmpty(text) && Patterns.EMAIL_ADDRESS.matcher(text).matches()
                    }
                })
            }

            sendEmailButton.setOnClickListener {
                val intent = Intent().putExtra(EXTRA_VERIFICATION_TERMS_EMAIL, emailInputEditText.text.toString())
                // If no target fragment was set, the result is dropped, but the dialog still
                // dismisses.
                targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
                dismiss()
            }
        }
    }

    companion object {
        const val EXTRA_VERIFICATION_TERMS_EMAIL = "extra_verification_terms_email"
        const val REQUEST_CODE_EMAIL = 100

        @JvmStatic
        fun newInstance(fragment: Fragment): VerificationTermsEmailPopupFragment {
            return VerificationTermsEmailPopupFragment().apply {
                setTargetFragment(fragment, REQUEST_CODE_EMAIL)
            }
        }

        @JvmStatic
        fun show(fragmentManager: FragmentManager, fragment: Fragment) {
            newInstance(fragment).show(fragmentManager, VerificationTermsEmailPopupFragment::class.java.simpleName)
        }
    }
}
