/*
 * Shows a bottom sheet that asks for a height fraction of 0.8 and closes on an outside tap, with
 * an empty-state view whose button opens a guide URL in a Custom Tab. The URL comes from the
 * injected config repository, which the stream overview component supplies through createInjector.
 * Each button tap starts a one-shot config read on the io scheduler and adds it to the fragment's
 * disposables.
 */
package io.wondrous.sns.streamhistory.topgifters

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.meetme.util.android.CustomTabs
import com.meetme.util.android.ui.EmptyView
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.fragment.ModalBottomSheetFragment
import javax.inject.Inject
import sns.core.R

class StreamNoDiamondsFragment : ModalBottomSheetFragment<StreamNoDiamondsFragment>() {

    companion object {
        @JvmStatic
        fun showDialog(fragment: Fragment) {
            val fragmentTag = StreamNoDiamondsFragment::class.java.simpleName
            val fm = fragment.childFragmentManager
            // A sheet is shown only when none with this tag is already attached to the caller's
            // child fragment manager, so repeated calls don't stack copies.
            if (fm.findFragmentByTag(fragmentTag) == null) {
                StreamNoDiamondsFragment()
                    .show(fm, fragmentTag)
            }
        }
    }

    @Inject
    lateinit var configRepository: ConfigRepository

    override val dialogHeightInPercentage = 0.8f

    override fun createInjector(): SnsInjector<StreamNoDiamondsFragment> = SnsInjector {
        snsComponent()
            .streamOverviewComponent()
            .inject(it)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Lets a tap outside the sheet dismiss it, on top of the base dialog's behavior.
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.sns_fragment_stream_history_no_diamonds, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val emptyViewPlaceholder: EmptyView = view.findViewById(R.id.sns_stream_no_diamonds_view)
        emptyViewPlaceholder.setImageVisibility(View.VISIBLE, true)
        emptyViewPlaceholder.setButtonClickListener {
            // Each tap starts its own read, and take(1) completes it after the first config value,
            // so one tap opens at most one tab.
            disposables += configRepository.liveConfig
                .map { it.streamerHistoryConfig.diamondEarningGuideUrl }
                .take(1)
                .subscribeOn(Schedulers.io())
                // fall back to the default guide video if the config can't be loaded
                .onErrorResumeNext(Observable.just("https://youtu.be/TsDu_b34zOI"))
                .subscribe { url ->
                    CustomTabs
                        .openInCustomTab(activity, Uri.parse(url))
                }
        }
    }
}
