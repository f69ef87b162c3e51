/*
 * Dialog that shows one contest result: the placement, the diamond reward with grouping
 * separators, and a banner that opens the contest site when tapped. It reads its data from a
 * ContestResultsArgs stored in its arguments by createInstance. On every dismissal it sends the
 * contest id back through FragmentUtils.deliverResult, which ContestResultsFragment receives in
 * onActivityResult, so that a result is marked as shown.
 */
package io.wondrous.sns.broadcast.contest.results

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.meetme.util.android.CustomTabs
import com.meetme.util.android.FragmentUtils
import com.meetme.util.android.os.getDataArg
import com.meetme.util.android.os.toDataArgs

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.broadcast.contest.view.ContestBannerView
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.fragment.SnsDialogDaggerFragment
import io.wondrous.sns.fragment.SnsWebviewDialogFragment

import javax.inject.Inject

import sns.core.R

class ContestResultDialog : SnsDialogDaggerFragment<ContestResultDialog>() {

    companion object {
        /**
         * Tag for the web view dialog opened from the banner when modal display is enabled.
         */
        private const val CONTEST_RESULT_WEB_VIEW_MODAL_FRAGMENT_TAG = "ContestResultWebViewModalFragmentTag"
        /**
         * Intent extra key for the contest id; ContestResultsFragment reads it back in
         * onActivityResult.
         */
        const val RESULT_CONTEST_ID = "extras:contestId"

        @JvmStatic
        fun createInstance(args: ContestResultsArgs): ContestResultDialog {
            return ContestResultDialog().apply {
                // onViewCreated and onDismiss both read these arguments with requireArguments, so
                // the dialog has to be built through this method.
                arguments = args.toDataArgs()
            }
        }
    }

    @Inject
    lateinit var imageLoader: SnsImageLoader

    override fun createInjector(): SnsInjector<ContestResultDialog> {
        // Wires the @Inject fields, such as imageLoader, through the dialog component from the
        // fragment component.
        return SnsInjector { fragmentComponent().contestResultDialogComponent().inject(this) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.SnsSimpleFragmentDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.sns_contest_results_dialog, container, false)

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, whether from the OK button or any other way, so the caller
        // always gets the contest id with RESULT_OK.
        FragmentUtils.deliverResult(this, Activity.RESULT_OK, Intent()
                .putExtra(RESULT_CONTEST_ID, requireArguments().getDataArg<ContestResultsArgs>().contestId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val contestResultArgs = requireArguments().getDataArg<ContestResultsArgs>()

        view.findViewById<TextView>(R.id.contest_result_place).text = contestResultArgs.position.toString()
        // "%,d" adds the default locale's grouping separators, so 12345 shows as "12,345" in
        // English locales.
        view.findViewById<TextView>(R.id.contest_result_diamonds).text = "%,d".format(contestResultArgs.diamondAmountReward)

        val bannerView = view.findViewById<ContestBannerView>(R.id.contest_banner_view)
        contestResultArgs.banner?.let {
            // The error drawable is the same banner shown when there is no URL, so a failed load
            // looks like the missing-banner case.
            val options = SnsImageLoader.Options.with()
                    .error(R.drawable.sns_contest_banner)
                    .placeholder(R.drawable.sns_contest_result_banner_placeholder)
                    .build()
            imageLoader.loadImage(it, bannerView.imageView, options)
        } ?: run { // no banner URL in args, show fallback drawable
            bannerView.imageView.setBackgroundResource(R.drawable.sns_contest_banner)
        }

        bannerView.setOnClickListener {
            val siteUrl = contestResultArgs.siteUrl
            // The modal flag picks between an in-app web view dialog and an external view intent
            // built by CustomTabs for the same siteUrl.
            if (contestResultArgs.isModalDisplayEnabled) {
                SnsWebviewDialogFragment.show(this, siteUrl, CONTEST_RESULT_WEB_VIEW_MODAL_FRAGMENT_TAG)
            } else {
                requireContext().startActivity(CustomTabs.createViewIntent(Uri.parse(siteUrl)))
            }
        }

        // Dismissing here starts the onDismiss path that delivers the result.
        view.findViewById<Button>(R.id.button_ok).setOnClickListener { dismiss() }
    }
}
