/*
 * Shows one bouncer's blocked users and lets the viewer unblock them all at once. The unblock-all
 * menu item opens a confirmation dialog. A positive answer comes back through onActivityResult,
 * which asks the view model to unblock; its success LiveData then shows a toast and finishes the
 * activity with DATA_UPDATED set to true. Back presses, including the toolbar up arrow, also
 * finish with RESULT_OK and carry isDataUpdated, which turns true once individual unblocks are
 * reported through onUsersUnblocked.
 */
package io.wondrous.sns.blockedusers.bybouncer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.meetme.util.android.SimpleDialogFragment
import com.meetme.util.android.os.toDataArgs
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.androidx.core.toast
import io.wondrous.sns.blockedusers.AbsBlockedUsersFragment
import io.wondrous.sns.data.model.SnsBlockedUser
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.di.snsFragmentComponent
import javax.inject.Inject
import sns.core.R

class BlockedUsersByBouncerFragment : AbsBlockedUsersFragment<BlockedUsersByBouncerFragment>() {

    companion object {
        /**
         * Result extra key telling the caller whether any block was lifted on this screen.
         */
        const val DATA_UPDATED = "blockedUsersByBouncer:data_updated"
        const val UNBLOCK_ALL_DIALOG_TAG = "blockedUsersByBouncer:unblock_all"

        fun newInstance(args: BlockedUsersByBouncerActivity.Args): BlockedUsersByBouncerFragment =
                BlockedUsersByBouncerFragment().apply {
                    arguments = args.toDataArgs()
                }
    }

    @ViewModel
    @Inject
    override lateinit var viewModel: BlockedUsersByBouncerViewModel

    @Inject
    lateinit var args: BlockedUsersByBouncerActivity.Args

    /**
     * Starts false and is never reset. Only back presses report it, since the unblock-all path
     * always sends true.
     */
    private var isDataUpdated = false

    override fun createInjector(): SnsInjector<BlockedUsersByBouncerFragment> = SnsInjector {
        snsFragmentComponent().blockedUsersByBouncerComponent().inject(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity !is AppCompatActivity) {
            throw IllegalAccessError("This fragment should be attached to AppCompatActivity")
        }
        // Registered with this fragment as lifecycle owner, so it handles back only while the
        // fragment is started and is removed when the fragment is destroyed. It always returns
        // RESULT_OK, leaving the extra to say whether anything changed.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val data = Intent()
                        .putExtra(DATA_UPDATED, this@BlockedUsersByBouncerFragment.isDataUpdated)
                this@BlockedUsersByBouncerFragment.requireActivity().setResult(Activity.RESULT_OK, data)
                this@BlockedUsersByBouncerFragment.requireActivity().finish()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val headerTextView = view.findViewById<TextView>(R.id.sns_users_list_header)
        // A null bouncerName goes to the format string as is.
        headerTextView.text = headerTextView.resources.getString(R.string.sns_blocked_users_by_bouncer_list_header, args.bouncerName)

        // Observed with the view's lifecycle, so the observer goes away with the view; each
        // success value closes the screen.
        viewModel.unblockedAllUsersByBouncerSuccess.observe(viewLifecycleOwner, Observer {
            onAllUsersByBouncerUnblocked()
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val contextWrapper = featureTheme.wrap(requireContext())
        val wrapInflater = inflater.cloneInContext(contextWrapper)
        return wrapInflater.inflate(R.layout.sns_fragment_blocked_users, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.sns_menu_blocked_users_by_bouncer, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Goes through onBackPressed so that the up arrow reaches the back callback and sets
            // the same result.
            android.R.id.home -> activity?.onBackPressed()
            R.id.menu_unblock_all_by_bouncer -> {
                showUnblockAllByBouncerDialog()
            }
        }
        // Returns true for every item, unrecognized ones included.
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Matches the request code set on the dialog in showUnblockAllByBouncerDialog. Cancelling,
        // or any other result, does nothing.
        if (requestCode == R.id.sns_request_confirm_unblock && resultCode == Activity.RESULT_OK) {
            viewModel.unblockUsersByBouncer()
            return
        }
    }

    override fun onUsersUnblocked(unblockedUsers: Map<Int, SnsBlockedUser>?) {
        super.onUsersUnblocked(unblockedUsers)
        // Set after the base handling, even when the map is null, so a later back press reports
        // DATA_UPDATED as true.
        isDataUpdated = true
    }

    private fun showUnblockAllByBouncerDialog() {
        val body = resources.getString(R.string.sns_blocked_user_unblock_all_individual_bouncer_dialog_body, args.bouncerName)
        SimpleDialogFragment.Builder()
                .setTitle(R.string.sns_blocked_users_unblock_dialog_title)
                .setMessage(body)
                .setNegativeButton(sns.common.ui.R.string.sns_cancel)
                .setPositiveButton(R.string.sns_blocked_users_unblock_dialog_confirmation)
                .create().apply { setRequestCode(R.id.sns_request_confirm_unblock) }
                .show(childFragmentManager, UNBLOCK_ALL_DIALOG_TAG)
    }

    private fun onAllUsersByBouncerUnblocked() {
        toast(resources.getString(R.string.sns_blocked_users_unblock_snack_bar_by_bouncer, args.bouncerName))
        val data = Intent()
                .putExtra(DATA_UPDATED, true)
        requireActivity().setResult(Activity.RESULT_OK, data)
        requireActivity().finish()
    }
}
