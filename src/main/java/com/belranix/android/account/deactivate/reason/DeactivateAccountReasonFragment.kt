/*
 * Adds one radio button per reason when the view is created. Each button is tagged with its index
 * in the reasons list, so the Next handler can map the checked button back to its Reason. Next
 * stays disabled until a button is checked. A reason that needs a message opens a dialog with
 * length-limited input before reporting. Any other reason goes straight to the flow view model
 * with an empty message, which moves the flow to the confirmation step.
 */
package com.belranix.android.account.deactivate.reason

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.appcompat.app.AlertDialog

import androidx.core.view.ViewCompat

import com.belranix.android.account.deactivate.DeactivateAccountViewModel
import com.belranix.android.di.activity.fragment.BelranixFragmentComponentFactory
import com.belranix.android.fragments.BelranixFragment
import com.flurv.android.R

import javax.inject.Inject

/**
 * The first step of the deactivation: why the user leaves. "Other" asks for their own words.
 */
class DeactivateAccountReasonFragment : BelranixFragment() {

    @Inject
    lateinit var viewModel: DeactivateAccountReasonViewModel

    @Inject
    lateinit var flowViewModel: DeactivateAccountViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        BelranixFragmentComponentFactory(this).fragmentComponent.deactivateAccountComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.deactivate_account_reason, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val group = ViewCompat.requireViewById<RadioGroup>(view, R.id.deactivate_reason_list)
        // Generated ids keep the buttons' ids unique within the RadioGroup. The index is the tag
        // because the Reason object itself is not attached to the view.
        viewModel.reasons.forEachIndexed { index, reason ->
            group.addView(RadioButton(view.context).apply {
                id = View.generateViewId()
                tag = index
                setText(reason.title)
            })
        }
        val next = ViewCompat.requireViewById<Button>(view, R.id.deactivate_reason_next)
        // The listener below enables Next for any checked id and disables it again when the check
        // is cleared (NO_ID).
        next.isEnabled = false
        group.setOnCheckedChangeListener { _, checkedId -> next.isEnabled = checkedId != View.NO_ID }
        next.setOnClickListener {
            // With nothing checked, checkedRadioButtonId is NO_ID and no view is found, so the
            // click does nothing.
            val checked = group.findViewById<View?>(group.checkedRadioButtonId) ?: return@setOnClickListener
            // The tag is the list index set above; for example, the sixth button has tag 5, which
            // is the "other" reason.
            val reason = viewModel.reasons[checked.tag as Int]
            if (viewModel.needsMessage(reason)) {
                askForMessage(reason)
            } else {
                flowViewModel.onReasonSelected(reason.key, "")
            }
        }
    }

    private fun askForMessage(reason: DeactivateAccountReasonViewModel.Reason) {
        val input = EditText(requireContext())
        // LengthFilter stops input beyond the limit, which is 500 characters by default. The limit
        // is read each time the dialog opens.
        input.filters = arrayOf(InputFilter.LengthFilter(viewModel.messageCharLimit))
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.deactivate_account_reason_other_dialog_title)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ -> flowViewModel.onReasonSelected(reason.key, input.text.toString()) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
