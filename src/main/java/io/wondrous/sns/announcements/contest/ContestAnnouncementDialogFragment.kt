/*
 * Shows a contest announcement in a full-screen themed dialog: a WebView loads the contest URL and
 * a button opens the contest leaderboard in a bottom sheet. Dependencies are injected in onAttach,
 * the leaderboard holder is built in onCreate, and onViewCreated wires clicks to the view model.
 * Observers tied to viewLifecycleOwner then react to its outputs by dismissing, loading pages,
 * showing the leaderboard or toggling the button.
 */
package io.wondrous.sns.announcements.contest

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import androidx.core.os.bundleOf
import com.meetme.util.androidx.lifecycle.observe
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.di.Injector
import io.wondrous.sns.leaderboard.LeaderboardType
import io.wondrous.sns.leaderboard.main.LeaderboardBottomSheetHolder
import io.wondrous.sns.leaderboard.main.LeaderboardMainFragmentArgs
import io.wondrous.sns.theme.SnsThemedDialogFragment
import io.wondrous.sns.views.RoundedButton
import javax.inject.Inject
import sns.core.R

class ContestAnnouncementDialogFragment : SnsThemedDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(announcementId: String) = ContestAnnouncementDialogFragment().apply {
            // This key must match the one read back in ContestAnnouncementModule.providesContest,
            // which throws if it is absent.
            arguments = bundleOf("arguments:announcementId" to announcementId)
        }

        private const val LEADERBOARD_TAG = "contest-leaderboard"
    }

    @Inject
    @ViewModel
    lateinit var viewModel: ContestAnnouncementViewModel

    private lateinit var leaderboard: LeaderboardBottomSheetHolder

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so viewModel is set before any later callback
        // reads it.
        Injector.get(context)
                .fragmentComponentBuilder()
                .fragment(this)
                .build()
                .announcementComponent()
                .contestComponent()
                .inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Sns_Dialog_Panel)
        // Built here, before onViewCreated, because the leaderboard observer calls show on it; the
        // fixed tag lets the child fragment manager find the sheet again.
        leaderboard = LeaderboardBottomSheetHolder(childFragmentManager, LEADERBOARD_TAG)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.sns_announcement_contest, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to full width and height; the call is skipped when there is
        // no dialog.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A tap on the root view or on the close button goes through onCloseClick; the dialog
        // closes only when getDismiss emits.
        view.setOnClickListener { viewModel.onCloseClick() }
        view.findViewById<ImageButton>(R.id.sns_close).setOnClickListener {
            viewModel.onCloseClick()
        }

        viewModel.getDismiss().observe(viewLifecycleOwner) {
            dismiss()
        }

        view.findViewById<WebView>(R.id.sns_web_view_page).apply {
            // A plain WebViewClient keeps navigated links inside this WebView.
            webViewClient = WebViewClient()
            with(settings) {
                javaScriptEnabled = true
                domStorageEnabled = true
            }
            // Third-party cookies are enabled for this WebView only.
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
            viewModel.contestUrl.observe(viewLifecycleOwner) {
                // Each emitted URL replaces the page currently shown.
                loadUrl(it)
            }
        }

        view.findViewById<RoundedButton>(R.id.sns_open_leaderboard).apply {
            setOnClickListener { viewModel.onViewLeaderBoardClick() }
            viewModel.navigateToLeaderboard.observe(viewLifecycleOwner) {
                leaderboard.show(LeaderboardMainFragmentArgs(
                        defaultLeaderboard = LeaderboardType.Contest(it)
                ))
            }
            viewModel.hasLeaderboard.observe(viewLifecycleOwner) {
                // GONE also removes the button's space from the layout.
                visibility = if (it) View.VISIBLE else View.GONE
            }
        }
    }

}
