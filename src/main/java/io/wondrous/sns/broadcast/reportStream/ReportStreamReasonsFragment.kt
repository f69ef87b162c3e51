/*
 * Shows a bottom sheet that lists reasons for reporting a stream and reacts to what the injected
 * view model emits. A reason the user taps goes to the view model, which answers through observed
 * streams. One stream opens the details dialog using the arguments stored by newInstance, and
 * another closes the sheet with a fragment result carrying a blocked flag. Injection runs in
 * onCreate, so the injected fields are only ready from then on.
 */
package io.wondrous.sns.broadcast.reportStream

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meetme.util.androidx.lifecycle.observe
import com.meetme.util.kt.Delegates
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.data.model.broadcast.report.ReportStreamReason
import io.wondrous.sns.di.SnsInjectable
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.di.snsFragmentComponent
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialBottomSheetDialogFragment
import io.wondrous.sns.util.extensions.setStateExpandedDisableDragging
import io.wondrous.sns.util.navigation.NavigationController
import javax.inject.Inject
import sns.core.R
import sns.theme.vpaas.SnsFeatureThemeBuilder

class ReportStreamReasonsFragment : SnsMaterialBottomSheetDialogFragment(), SnsInjectable<ReportStreamReasonsFragment> {

    /**
     * The default injector fills this fragment through the report stream component of the fragment
     * component; the property is a var, so another injector can be assigned in its place.
     */
    override var injector: SnsInjector<ReportStreamReasonsFragment> by Delegates.settableLazy {
        SnsInjector<ReportStreamReasonsFragment> { snsFragmentComponent().reportStreamComponent().inject(it) }
    }

    override val snsTheme: SnsTheme = SnsFeatureThemeBuilder
        .from(R.attr.snsReportStreamReasonsTheme)
        .defaultThemeOverlay(R.style.Sns_ReportStream_Reasons)
        .vpaasThemeOverlay(R.style.Sns_ReportStream_Reasons_Vpaas)
        .build()

    @Inject
    lateinit var appSpecifics: SnsAppSpecifics

    @Inject
    lateinit var navigator: NavigationController

    @ViewModel
    @Inject
    lateinit var viewModel: ReportStreamViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs right after super.onCreate, so viewModel and navigator are set before onViewCreated
        // reads them.
        injector.inject(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) = super.onCreateDialog(savedInstanceState).also {
        it.setStateExpandedDisableDragging()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.sns_fragment_report_reasons, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<View>(R.id.sns_report_reasons_close_btn).setOnClickListener { dismiss() }

        val contentPolicyItem: View = view.findViewById(R.id.sns_report_reasons_content_policy)

        // A tap does no navigation here; it only informs the view model, and the result comes back
        // through the observers below.
        val adapter = ReasonListAdapter(object : ReasonListAdapter.OnItemClickListener {
            override fun reasonSelected(reason: ReportStreamReason) {
                viewModel.onReportReasonSelected(reason)
            }
        })

        view.findViewById<RecyclerView>(R.id.sns_report_reasons_container).run {
            this.adapter = adapter
            this.layoutManager = LinearLayoutManager(requireContext())
        }

        // Each emission replaces the whole list in the adapter.
        viewModel.reasonList.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
        // An empty url hides the policy row. The click listener is set again on every emission, so
        // a tap always opens the latest url.
        viewModel.contentPolicyUrl.observe(viewLifecycleOwner) { url ->
            contentPolicyItem.isVisible = url.isNotEmpty()
            contentPolicyItem.setOnClickListener { navigator.openWebLink(Uri.parse(url)) }
        }
        // Passes the flag to the adapter each time it changes.
        viewModel.sexualContentReasonNonNudeTextEnabled.observe(viewLifecycleOwner) { enabled ->
            adapter.sexualContentReasonNonNudeTextEnabled(enabled)
        }
        // The pair's first and second values become the last two arguments. The two ids use !!, so
        // a missing argument throws here, while the source may be null. This sheet is dismissed
        // after the details dialog is shown on the parent manager.
        viewModel.openReportDetailsPage.observe(viewLifecycleOwner) {
            ReportStreamDetailsFragment.showDialog(
                parentFragmentManager,
                requireArguments().getString("ReportStreamContract:broadcastId")!!,
                requireArguments().getString("ReportStreamContract:userParseId")!!,
                requireArguments().getString("ReportStreamContract:broadcastSource"),
                it.first,
                it.second
            )
            dismiss()
        }
        // The emitted Boolean is whether the reported user ended up blocked.
        viewModel.reportBroadcasterWithReason.observe(viewLifecycleOwner) {
            dismissWithResult(it)
        }
    }

    /**
     * The listener registered for the same result key gets the bundle with the blocked flag, and
     * then the sheet closes.
     */
    private fun dismissWithResult(isUserBlocked: Boolean) {
        setFragmentResult(
            "ReportStreamContract:resultKeyReportSuccess",
            bundleOf("ReportStreamContract:userBlocked" to isUserBlocked),
        )
        dismiss()
    }

    companion object {

        const val TAG = "ReportStreamReasonsFr"

        @JvmStatic
        fun newInstance(broadcastId: String, userParseId: String, broadcastSource: String?): ReportStreamReasonsFragment {
            return ReportStreamReasonsFragment().apply {
                // Arguments go into a Bundle so they survive re-creation and can be read later
                // through requireArguments.
                arguments = ReportStreamContract.putArgs(broadcastId, userParseId, broadcastSource)
            }
        }

        @JvmStatic
        fun showDialog(fragmentManager: FragmentManager, broadcastId: String, userParseId: String, broadcastSource: String?) {
            // Skips showing when a fragment with this tag is already present, so a second call
            // such as a double tap does not stack two sheets.
            if (fragmentManager.findFragmentByTag(TAG) == null) {
                newInstance(broadcastId, userParseId, broadcastSource).show(fragmentManager, TAG)
            }
        }
    }
}
