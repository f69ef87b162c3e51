/*
 * Headless fragment that shows a ContestResultDialog for each ContestResultsArgs emitted by the
 * view model's showContest. Each dialog targets this fragment with request code
 * sns_request_contest_result, and its onDismiss delivers the contest id. onActivityResult then
 * passes that id to onContestResultShown. The isBroadcasting flag in the arguments is read by
 * ContestResultsModule, not by this class.
 */
package io.wondrous.sns.broadcast.contest.results

import com.meetme.util.androidx.lifecycle.LiveDataUtils.observe
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.FragmentManager

import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.fragment.SnsDaggerFragment

import javax.inject.Inject

import sns.core.R

class ContestResultsFragment : SnsDaggerFragment<ContestResultsFragment>() {

    companion object {
        const val ARGS_IS_BROADCASTING = "args:isBroadcasting"

        @JvmStatic
        fun add(fragmentManager: FragmentManager, fragmentTag: String, isBroadcasting: Boolean) {
            // The tag lookup keeps a second call with the same tag from adding a duplicate
            // fragment.
            if (fragmentManager.findFragmentByTag(fragmentTag) == null) {
                val fragment = createInstance(isBroadcasting)
                // The fragment is added without a container, so it has no view and only hosts the
                // observer and dialogs.
                fragmentManager.beginTransaction()
                    .add(fragment, fragmentTag)
                    .commit()
            }
        }

        @JvmStatic
        fun createInstance(isBroadcasting: Boolean): ContestResultsFragment {
            return ContestResultsFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARGS_IS_BROADCASTING, isBroadcasting)
                }
            }
        }
    }

    @ViewModel
    @Inject
    lateinit var viewModel: ContestResultsViewModel

    override fun createInjector(): SnsInjector<ContestResultsFragment> {
        return SnsInjector { fragmentComponent().contestResultsComponent().inject(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is tied to this fragment's lifecycle, so dialogs appear only while it is at
        // least started.
        observe(viewModel.showContest, this) { contestResultArgs ->
            showNextContest(contestResultArgs)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only results from the contest dialog are handled, and only when the intent holds a
        // contest id.
        if (requestCode == R.id.sns_request_contest_result) {
            data?.getStringExtra(ContestResultDialog.RESULT_CONTEST_ID)?.let {
                viewModel.onContestResultShown(it)
            }
        }
    }

    private fun showNextContest(contestResultsArgs: ContestResultsArgs) {
        val dialog = ContestResultDialog.createInstance(contestResultsArgs).apply {
            // Making this fragment the target is what routes the dialog's delivered result into
            // onActivityResult above.
            setTargetFragment(this@ContestResultsFragment, R.id.sns_request_contest_result)
        }
        dialog.show(parentFragmentManager, dialog.tag)
    }
}
