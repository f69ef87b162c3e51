/*
 * Injects itself in onAttach, then fills the footer with the soft-delete interval and wires the
 * two buttons. Each button calls onConfirmed on the shared flow view model, with PAUSE or DELETE.
 * The fragment does nothing else with the choice: it only sets the flow's mode LiveData.
 */
package com.belranix.android.account.deactivate.confirm

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.belranix.android.account.deactivate.DeactivateAccountViewModel
import com.belranix.android.di.activity.fragment.BelranixFragmentComponentFactory
import com.belranix.android.fragments.BelranixFragment
import com.flurv.android.R

import javax.inject.Inject

/**
 * The last step of the deactivation: pause the account (back with the next login) or delete it.
 */
class DeactivateAccountConfirmFragment : BelranixFragment() {

    @Inject
    lateinit var viewModel: DeactivateAccountConfirmViewModel

    @Inject
    lateinit var flowViewModel: DeactivateAccountViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must run before onViewCreated reads viewModel. onAttach comes before the view
        // exists, and reading an uninitialised lateinit field would throw.
        BelranixFragmentComponentFactory(this).fragmentComponent.deactivateAccountComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.deactivate_account_confirm, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The interval is read from the server configuration when the view is created; the view
        // model's default of 6 months applies when no value is set. That number is formatted into
        // the footer string.
        ViewCompat.requireViewById<TextView>(view, R.id.deactivate_confirm_footer).text =
            getString(R.string.deactivate_account_on_delete_footer_title, viewModel.softDeleteIntervalMonths)
        // Neither button closes the screen. Each tap sets the mode again, so observers of mode
        // receive the value once more.
        ViewCompat.requireViewById<View>(view, R.id.deactivate_confirm_pause).setOnClickListener {
            flowViewModel.onConfirmed(DeactivateAccountViewModel.Mode.PAUSE)
        }
        ViewCompat.requireViewById<View>(view, R.id.deactivate_confirm_delete).setOnClickListener {
            flowViewModel.onConfirmed(DeactivateAccountViewModel.Mode.DELETE)
        }
    }
}
