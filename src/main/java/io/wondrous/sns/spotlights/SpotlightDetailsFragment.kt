/*
 * Shows a spotlight details screen with the viewer's rank, score and point gaps, a paged list of
 * spotlight entries, an info link and a mini profile for a tapped entry. Dependencies are injected
 * in onAttach, and onViewCreated then binds every view to LiveData from the injected view model.
 * All of these observers use the view lifecycle, so they stop when the view is destroyed. Follow
 * changes made in the mini profile come back as a fragment result and are passed on to the view
 * model.
 */
package io.wondrous.sns.spotlights

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.bonus.ContentState
import io.wondrous.sns.di.Injector
import io.wondrous.sns.fragment.SnsWebviewDialogFragment
import io.wondrous.sns.profileresult.UserProfileResult
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialFragment
import io.wondrous.sns.ui.PageLoadRetryViewHelper
import io.wondrous.sns.ui.views.multistateview.SnsMultiStateView
import io.wondrous.sns.util.MiniProfileViewManager
import javax.inject.Inject
import sns.core.R
import sns.theme.vpaas.SnsFeatureThemeBuilder
import unnamed.ConcatAdapter2
import unnamed.FragmentArgs

class SpotlightDetailsFragment : SnsMaterialFragment() {

    @Inject
    lateinit var miniProfileManager: MiniProfileViewManager

    @Inject
    lateinit var imageLoader: SnsImageLoader

    @ViewModel
    @Inject
    lateinit var viewModel: SpotlightDetailsViewModel
    /**
     * Assigned only in onViewCreated. The data and highlight-time observers use it, so reading it
     * before the view exists throws for an uninitialized lateinit.
     */
    private lateinit var spotlightAdapter: SpotlightDetailsListAdapter

    /**
     * The theme is read from the snsSpotlightDetailsTheme attribute, and both a default and a
     * vpaas overlay are given to the builder.
     */
    override val snsTheme: SnsTheme = SnsFeatureThemeBuilder
        .from(R.attr.snsSpotlightDetailsTheme)
        .defaultThemeOverlay(R.style.Sns_Spotlight_Details)
        .vpaasThemeOverlay(R.style.Sns_Spotlight_Details_Vpass)
        .build()

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the lateinit fields are set before any
        // lifecycle work in the superclass can reach them.
        Injector.get(context).fragmentComponentBuilder()
            .fragment(this)
            .build()
            .spotlightComponent()
            .inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.sns_spotlight_details_fragment, container, false)

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rankView = view.findViewById<TextView>(R.id.snsSpotlightRankValue)
        val pointsTillNextRankView = view.findViewById<TextView>(R.id.snsSpotlightToNextRankValue)
        val pointsView = view.findViewById<TextView>(R.id.snsSpotlightPointsValue)
        val pointsTillFirstRankView =
            view.findViewById<TextView>(R.id.snsSpotlightPointsToFirstRankValue)
        val pointsLabelView = view.findViewById<TextView>(R.id.snsSpotlightPointsLabel)

        val infoButton = view.findViewById<View>(R.id.snsSpotlightInfo)
        val stateView = view.findViewById<SnsMultiStateView>(R.id.snsSpotlightsStateView)
        val spotlightsView = view.findViewById<RecyclerView>(R.id.snsSpotlightsView)
        // A tapped item goes only to the view model. Any resulting navigation returns through
        // navigateToProfile.
        spotlightAdapter = SpotlightDetailsListAdapter(imageLoader = imageLoader) {
            viewModel.onItemClicked(it)
        }
        // The retry helper gets the combined adapter, not the list adapter. Its retry callback
        // asks the view model to load the page again.
        val adapter = ConcatAdapter2()
            .also { it.setRootAdapter(spotlightAdapter) }
        val pageLoadRetryViewHelper = PageLoadRetryViewHelper(requireContext(), adapter) {
            viewModel.retryLoadPage()
        }
        spotlightsView.adapter = adapter
        // With no item animator, list updates such as new highlight times redraw rows without
        // change animations.
        spotlightsView.itemAnimator = null
        spotlightsView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        infoButton.setOnClickListener {
            viewModel.onInfoButtonClick()
        }
        // Only a true value acts. It closes the parent only when that parent is a
        // BottomSheetDialogFragment; otherwise nothing happens.
        viewModel.dismiss.observe(viewLifecycleOwner) { dismiss ->
            if (dismiss) {
                (parentFragment as? BottomSheetDialogFragment)?.dismiss()
            }
        }
        LiveDataUtils.observe(viewModel.spotlightsDetails, viewLifecycleOwner) { details ->
            rankView.text = "${details.rank} "
            // Rank 2 uses the "till first rank" wording, because the next rank is first. The value
            // is still pointsTilNextRank. Rank 5, for example, uses the next-rank wording.
            pointsTillNextRankView.text = getString(
                if (details.rank == 2) {
                    R.string.sns_spotlights_points_till_first_rank
                } else {
                    R.string.sns_spotlights_points_till_next_rank
                },
                details.pointsTilNextRank
            )
            pointsView.text = "${details.score} "
            // The plural form of the label follows the score, so in English a score of 1 selects
            // the singular.
            pointsLabelView.text = resources.getQuantityString(R.plurals.sns_points, details.score)
            pointsTillFirstRankView.text = getString(
                R.string.sns_spotlights_points_till_first_rank,
                details.pointsTilFirstRank
            )
        }

        LiveDataUtils.observe(viewModel.pointsTillFirstRankVisible, viewLifecycleOwner) {
            pointsTillFirstRankView.isVisible = it
        }

        LiveDataUtils.observe(viewModel.pointsTillNextRankVisible, viewLifecycleOwner) {
            pointsTillNextRankView.isVisible = it
        }

        LiveDataUtils.observe(viewModel.infoLink, viewLifecycleOwner) {
            // The info button shows only when the view model has a defined link. A tap goes
            // through onInfoButtonClick, and navigateToInfo then supplies the value that opens the
            // web view dialog.
            infoButton.isVisible = it.isDefined()
        }
        LiveDataUtils.observe(viewModel.navigateToInfo, viewLifecycleOwner) {
            SnsWebviewDialogFragment.show(this, it)
        }

        // Pull-to-refresh on the state view asks the view model to reload everything.
        stateView.setOnRefreshListener { viewModel.refresh() }

        // Only NO_LOADING and CONTENT change the state view. Any other state leaves it as it was.
        viewModel.contentState.observe(viewLifecycleOwner) {
            when (it) {
                ContentState.NO_LOADING -> {
                    stateView.hideLoading()
                }
                ContentState.CONTENT -> {
                    stateView.showContent()
                }
                else -> Unit
            }
        }

        viewModel.pageLoadState.observe(viewLifecycleOwner) {
            pageLoadRetryViewHelper.onPageStateChanged(it)
        }

        viewModel.data.observe(viewLifecycleOwner) {
            spotlightAdapter.submitList(it)
        }

        LiveDataUtils.observe(viewModel.navigateToProfile, viewLifecycleOwner) { args ->
            showMiniProfile(args)
        }
        // This observer does nothing with the values. It still keeps userFavorited active for the
        // view's lifetime, so any work the LiveData does while observed keeps running.
        LiveDataUtils.observe(viewModel.userFavorited, viewLifecycleOwner) {}
        // The listener is registered with this fragment's parent fragment manager under the
        // follow-toggle key. A result without a UserProfileResult extra is ignored.
        setFragmentResultListener("com.meetme.intent.action.TOGGLE_FOLLOW") { _, bundle ->
            bundle.getParcelable<UserProfileResult>("com.meetme.intent.extra.profileIntentResult")?.let {
                viewModel.onFavoriteChange(it)
            }
        }
        // The remaining highlight time is handed straight to the adapter, which uses it when
        // drawing rows.
        LiveDataUtils.observe(viewModel.highlightRemainingTime, viewLifecycleOwner) {
            spotlightAdapter.setHighlightRemainingTime(it)
        }
    }

    private fun showMiniProfile(args: MiniProfileParams) {
        // Only one mini profile is opened at a time. A tap while one already exists for this
        // fragment is dropped. The streamer flag is passed in two positions.
        if (!miniProfileManager.exists(this)) {
            miniProfileManager.create(
                args.userId,
                "miniprofile_via_spotlight_details",
                null,
                null,
                false,
                false,
                false,
                args.isCurrentUserStreamer,
                args.isCurrentUserStreamer,
                true,
                args.isOwnProfile,
                null,
                null,
                false,
                false,
                null
            )
                .show(this)
        }
    }

    companion object {
        @JvmStatic
        fun createInstance(userId: String): SpotlightDetailsFragment {
            return SpotlightDetailsFragment().apply {
                arguments = bundleOf(ARG_USER_ID to userId)
            }
        }

        @JvmStatic
        fun state(userId: String): Bundle = FragmentArgs.create(
            SpotlightDetailsFragment::class.java,
            bundleOf(ARG_USER_ID to userId)
        )

        /**
         * Both factories use this key, so any reader of the user id must use it too.
         */
        const val ARG_USER_ID = "arg_user_id"
    }
}
