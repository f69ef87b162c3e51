/*
 * Shows the user's challenges for one challenge group in a list. It switches a multi-state view
 * between content, empty and error layouts as the view model's content state changes. LiveData
 * from ChallengesViewModel and ChallengesOnboardingViewModel drives a ChallengesAdapter, a
 * ClaimPrizeView and the title and info views. The adapter's callback reveals the claim panel, and
 * claim clicks go back to the view model with the adapter's first item. Claim results return as
 * LiveData that remove that item, animate the next one or hide the panel. Injection must run in
 * onCreate, and recyclerView and challengesAdapter exist only from onViewCreated on.
 */
package io.wondrous.sns.challenges.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meetme.util.android.ui.TooltipHelper
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.meetme.util.kt.Delegates
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.challenges.SnsChallengesComponent
import io.wondrous.sns.challenges.info.ChallengesInfoDialogFragment
import io.wondrous.sns.challenges.main.adapter.ChallengesAdapter
import io.wondrous.sns.challenges.main.adapter.animator.SlideUpItemAnimator
import io.wondrous.sns.challenges.main.data.ClaimPrizeData
import io.wondrous.sns.challenges.main.data.ContentState
import io.wondrous.sns.challenges.main.data.UserInfo
import io.wondrous.sns.challenges.onboarding.ChallengesOnboardingViewModel
import io.wondrous.sns.challenges.view.ClaimPrizeView
import io.wondrous.sns.data.challenges.UserChallenge
import io.wondrous.sns.data.challenges.catalog.ChallengeGroup
import io.wondrous.sns.di.SnsInjectable
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.theme.SnsThemedFragment
import io.wondrous.sns.theme.resolveColor
import io.wondrous.sns.ui.views.multistateview.SnsMultiStateView
import javax.inject.Inject
import sns.androidx.fragment.requireArgument
import sns.challenges.R
import unnamed.ToastHelper

class ChallengesFragment : SnsThemedFragment(), SnsInjectable<ChallengesFragment> {

    companion object {
        /**
         * Packs the group, screen source and user info into the arguments bundle. The default
         * source "sourceToolsMenu" is the value that makes onViewCreated pick the elevated
         * background.
         */
        @JvmStatic
        fun newInstance(
            group: ChallengeGroup,
            source: String = "sourceToolsMenu",
            info: UserInfo = UserInfo()
        ) = ChallengesFragment().apply {
            arguments = bundleOf(
                ARG_CHALLENGE_GROUP to group,
                ARG_CHALLENGE_CATALOG_SCREEN_SOURCE to source,
                ARG_USER_INFO to info
            )
        }

        const val TAG = "ChallengesFragmentTag"
        /**
         * Result key sent to the parent fragment manager with an empty bundle when a claim fails.
         */
        const val REQUEST_CODE_DISMISS = "RequestCode:ChallengesFragment:Dismiss"
        const val ARG_CHALLENGE_GROUP = "arg_challenge_group"
        const val ARG_USER_INFO = "arg_user_info"
        const val ARG_CHALLENGE_CATALOG_SCREEN_SOURCE = "arg_challenges_catalog_screen_source"
        /**
         * Passed to showEmptySpecific when the content state is EMPTY_SPECIFIC.
         */
        private const val VIEW_TYPE_NO_RESULTS = 1
    }

    /**
     * Built on first access: the lambda looks up the challenges fragment component for this
     * fragment and injects it. Because the delegate is settable, another injector can be assigned
     * before onCreate reads it.
     */
    override var injector: SnsInjector<ChallengesFragment> by Delegates.settableLazy<SnsInjector<ChallengesFragment>> {
        SnsInjector {
            SnsChallengesComponent.requireFragmentComponent(this, requireContext()).mainComponent().inject(this)
        }
    }

    @Inject
    lateinit var viewModel: ChallengesViewModel

    @ViewModel()
    @Inject
    lateinit var onboardingViewModel: ChallengesOnboardingViewModel

    @Inject
    lateinit var imageLoader: SnsImageLoader

    /**
     * Read from the arguments set by newInstance; requireArgument is used, so a missing value is
     * not defaulted here.
     */
    private val screenSource by requireArgument<String>(ARG_CHALLENGE_CATALOG_SCREEN_SOURCE)

    /**
     * Assigned in onViewCreated; the claim listener and every observer reach it, so it must not be
     * read before the view exists.
     */
    internal lateinit var challengesAdapter: ChallengesAdapter
    /**
     * Shared with the adapter so that all its tooltips can be hidden together when the parent
     * reports RESULT_BACK_PRESSED.
     */
    private val tooltipHelper = TooltipHelper()

    /**
     * Lazy because requireContext only works once the fragment is attached; 0 is the fallback if
     * the theme attribute does not resolve.
     */
    private val colorBackground by lazy { requireContext().resolveColor(android.R.attr.colorBackground, 0) }
    private val colorBackgroundElevated by lazy {
        requireContext().resolveColor(sns.common.ui.R.attr.snsBackgroundElevated, 0)
    }

    internal lateinit var recyclerView: RecyclerView
    /**
     * Starts false, so the list cannot scroll vertically until the isScrollEnabled LiveData emits
     * true; the layout manager reads it on every scroll check.
     */
    private var isScrollEnabled: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate (the saved state the view model takes is restored by then)
        // so the injected fields are already set when the later lifecycle callbacks read them.
        injector.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.sns_challenges_fragment, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter lets the destroyed RecyclerView drop its reference to the adapter,
        // which outlives the view as a field.
        recyclerView.adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Opening from the tools menu uses the elevated color; any other source uses the plain
        // theme background, and the adapter also gets this choice.
        val backgroundColor = if (screenSource == "sourceToolsMenu") colorBackgroundElevated else colorBackground
        view.setBackgroundColor(backgroundColor)

        val multiStateView = view.findViewById<SnsMultiStateView>(R.id.challenges_main_multi_state_view)
        // Refreshing and nested scrolling are turned off on the state view; scrolling is governed
        // by the layout manager below instead.
        multiStateView.enableRefreshing(false)
        multiStateView.enableNestedScroll(false)

        LiveDataUtils.observe(viewModel.contentState,
            viewLifecycleOwner,
            {
                // Each CONTENT emission also tells the onboarding view model that content was
                // shown. States not listed here leave the view as it is.
                when (it) {
                    ContentState.EMPTY_DATA -> {
                        multiStateView.showEmptyGeneric()
                    }
                    ContentState.EMPTY_SPECIFIC -> {
                        multiStateView.showEmptySpecific(VIEW_TYPE_NO_RESULTS)
                    }
                    ContentState.ERROR -> multiStateView.showErrorGeneric()
                    ContentState.ERROR_NO_CONNECTION -> multiStateView.showErrorNetwork()
                    ContentState.CONTENT -> {
                        multiStateView.showContent()
                        onboardingViewModel.onChallengesContentShown()
                    }
                    else -> Unit
                }
            })

        val claimPrizeView = view.findViewById<ClaimPrizeView>(R.id.sns_challenges_claim_prize_view)
        claimPrizeView.listener = object : ClaimPrizeView.Listener {
            override fun onClaimPrizeClicked() {
                // Claiming always targets position 0; the claimedChallenge and removeChallenge
                // observers also remove position 0, so the item being claimed is kept first.
                val userChallenge = challengesAdapter.getItem(0) as UserChallenge
                val challengeId = userChallenge.challenge.id
                val isOnboardingChallenge = userChallenge.challenge.isIntendedForOnboarding
                viewModel.handleClaimPrizeClick(challengeId, isOnboardingChallenge)
            }

            override fun onRewardAnimationEnd() {
                val userChallenge = challengesAdapter.getItem(0) as UserChallenge
                viewModel.onRewardAnimationEnd(userChallenge)
            }
        }

        recyclerView = view.findViewById<RecyclerView>(R.id.sns_challenges_recycler_view)
            .apply {
                // Vertical scrolling needs both the normal layout check and the isScrollEnabled
                // flag.
                layoutManager = object : LinearLayoutManager(requireContext()) {
                    override fun canScrollVertically(): Boolean {
                        return super.canScrollVertically() && isScrollEnabled
                    }
                }
                // When the slide-up animation runs, its callback tells the view model it is ready
                // for the next challenge to claim. Change animations are off, so rebinding item 0
                // with notifyItemChanged does not crossfade it.
                itemAnimator = SlideUpItemAnimator { viewModel.readyForChallengeToClaim() }.apply {
                    supportsChangeAnimations = false
                }
            }

        // The trailing lambda gets a UserChallenge. On the first call the claim panel is hidden,
        // so it is shown and placed just below the first list child. For example, a 300 px child
        // and an 8 px elevation dimension give y = 308. The items are then blurred. Later calls
        // with the panel already visible only rebind it.
        challengesAdapter = ChallengesAdapter(
            imageLoader,
            tooltipHelper,
            backgroundColor,
            colorBackgroundElevated
        ) { userChallenge ->
            when (claimPrizeView.visibility) {
                View.VISIBLE -> {
                    // already visible
                }
                else -> {
                    claimPrizeView.visibility = View.VISIBLE
                    recyclerView.getChildAt(0)?.run {
                        claimPrizeView.y = this.height +
                                this@ChallengesFragment.resources
                                    .getDimensionPixelOffset(R.dimen.sns_challenge_view_elevation).toFloat()
                    }
                    challengesAdapter.addBlur()
                }
            }

            // Only onboarding challenges report the end of the progress animation to the
            // onboarding view model.
            if (userChallenge.challenge.isIntendedForOnboarding) {
                onboardingViewModel.onboardingChallengeProgressAnimationEnd()
            }

            // The exchange amount is converted to Int for display, so any fractional part is
            // dropped.
            claimPrizeView.bind(
                ClaimPrizeData(userChallenge.exchangeValue.amount.toInt(), userChallenge.productImageUrl),
                imageLoader
            )
        }.also {
            recyclerView.adapter = it
        }

        view.findViewById<View>(R.id.challenges_main_info_button).apply {
            setOnClickListener {
                ChallengesInfoDialogFragment.show(
                    this@ChallengesFragment,
                    "javaClass"
                )
            }
            // The info button is shown or set to GONE, not INVISIBLE, so it takes no layout space
            // when hidden.
            LiveDataUtils.observe(viewModel.infoViewVisibility, viewLifecycleOwner, {
                visibility = if (it) View.VISIBLE else View.GONE
            })
        }

        val titleTextView = view.findViewById<TextView>(R.id.challenges_main_title)
        LiveDataUtils.observe(viewModel.titleNameOption,
            viewLifecycleOwner,
            {
                // The title name is an optional value. When defined, it is formatted into the
                // user-specific title; otherwise the generic title is used.
                titleTextView.text = if (it.isDefined()) {
                    getString(R.string.sns_user_challenges, it.get())
                } else {
                    getString(R.string.sns_challenges)
                }
            })

        LiveDataUtils.observe(viewModel.displayMode,
            viewLifecycleOwner,
            { challengesAdapter.changeDisplayMode(it) })

        // The adapter diffs each submitted list against the current one.
        LiveDataUtils.observe(viewModel.userChallenges,
            viewLifecycleOwner,
            { challengesAdapter.submitList(it) })

        LiveDataUtils.observe(viewModel.claimSucceed, viewLifecycleOwner, {
            // Nothing to do on success
        })

        LiveDataUtils.observe(viewModel.claimFailed, viewLifecycleOwner, {
            // A failed claim shows a generic error toast and then asks the parent to dismiss this
            // screen through REQUEST_CODE_DISMISS.
            ToastHelper.show(activity, sns.common.ui.R.string.sns_something_went_wrong_error)
            parentFragmentManager.setFragmentResult(REQUEST_CODE_DISMISS, bundleOf())
        })

        LiveDataUtils.observe(viewModel.nextChallengeToClaim, viewLifecycleOwner, {
            challengesAdapter.animateChallengeToClaim()
        })

        LiveDataUtils.observe(viewModel.noMoreChallengesToClaim, viewLifecycleOwner, {
            // Clearing addBlurByDefault first keeps items bound later from being blurred again
            // once the existing blur is removed and the panel hidden.
            challengesAdapter.addBlurByDefault = false
            challengesAdapter.removeBlur()
            claimPrizeView.visibility = View.GONE
        })

        LiveDataUtils.observe(viewModel.isScrollEnabled, viewLifecycleOwner, {
            isScrollEnabled = it
        })

        LiveDataUtils.observe(viewModel.onboardingChallengeClaimPrize, viewLifecycleOwner, {
            onboardingViewModel.onOnboardingChallengeClaimPrize()
        })

        LiveDataUtils.observe(viewModel.onOnboardingShown, viewLifecycleOwner, {
            // Nothing to do
        })

        LiveDataUtils.observe(onboardingViewModel.getAnimateOnboardingChallenge(), viewLifecycleOwner, {
            // The flag is stored on every emission, but only true rebinds item 0 so the onboarding
            // animation starts.
            challengesAdapter.animateOnboarding = it
            if (it) {
                challengesAdapter.notifyItemChanged(0)
            }
        })

        LiveDataUtils.observe(onboardingViewModel.getChallengesClaimEnabled(), viewLifecycleOwner, {
            // The onboarding view model decides whether the claim button in the panel is enabled.
            claimPrizeView.setClaimEnabled(it)
        })

        LiveDataUtils.observe(viewModel.claimedChallenge, viewLifecycleOwner, {
            // The new items are added in the removal callback, so they only arrive after the
            // claimed item has been removed.
            challengesAdapter.removeItem(0) {
                challengesAdapter.addItems(it)
            }
        })

        LiveDataUtils.observe(viewModel.removeChallenge, viewLifecycleOwner, {
            challengesAdapter.removeItem(0)
        })

        // Bound to viewLifecycleOwner, so this listener is dropped with the view and registered
        // again on the next onViewCreated.
        parentFragmentManager.setFragmentResultListener("RESULT_BACK_PRESSED", viewLifecycleOwner) { _, _ ->
            tooltipHelper.hideAllTooltips()
        }
    }
}
