/*
 * Shows a bottom-sheet menu of reward offers for one placement and keeps each row's state in step
 * with its provider's callbacks. Dependencies are injected in onAttach, then onViewCreated shows
 * the spinner, attaches the adapter and observes the view model's provider list for the placement.
 * Each non-empty list goes to the adapter, and every provider gets this fragment as its listener
 * and is told to load. Provider callbacks then mark rows loaded or unavailable and refresh them.
 * When the view is destroyed, the providers are cleaned up and an empty result is posted under
 * REQUEST_KEY.
 */
package io.wondrous.sns.rewards

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.meetme.util.kt.Delegates
import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.data.model.rewards.RewardType
import io.wondrous.sns.di.SnsInjectable
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.di.snsFragmentComponent
import io.wondrous.sns.logger.SnsLogger
import io.wondrous.sns.rewards.rewarditem.RewardItem
import io.wondrous.sns.theme.SnsThemedBottomSheetDialogFragment

import javax.inject.Inject

import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

import sns.core.R
import sns.rewards.RewardProvider

import unnamed.BundleHelper

class RewardMenuFragment : SnsThemedBottomSheetDialogFragment(), SnsInjectable<RewardMenuFragment>, RewardMenuAdapter.RewardMenuListener, RewardListener {

    companion object {
        @JvmField
        val TAG = RewardMenuFragment::class.java.simpleName

        /**
         * Key under which an empty result Bundle is posted when the menu's view is destroyed, so a
         * host listening for fragment results can react to the menu closing.
         */
        const val REQUEST_KEY = "RewardMenuFragment:resultRequest"

        private val ARG_PLACEMENT_NAME = TAG + ":args:placementName"

        const val DEFAULT_PLACEMENT_NAME = "menu"

        /**
         * A null placement is stored as a null string argument, and placementName then falls back
         * to DEFAULT_PLACEMENT_NAME, so newInstance() behaves as newInstance("menu").
         */
        @JvmStatic
        fun newInstance(placementName: String? = null): RewardMenuFragment =
            RewardMenuFragment().apply {
                arguments = BundleHelper.builder()
                    .putString(ARG_PLACEMENT_NAME, placementName)
                    .build()
            }
    }

    @Inject
    lateinit var appSpecifics: SnsAppSpecifics

    @Inject
    lateinit var logger: SnsLogger

    @ViewModel
    @Inject
    lateinit var viewModel: RewardsMenuViewModel

    override var injector: SnsInjector<RewardMenuFragment> by Delegates.settableLazy {
        SnsInjector<RewardMenuFragment> { snsFragmentComponent().rewardMenuComponent().inject(this) }
    }

    private val placementName: String by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString(ARG_PLACEMENT_NAME) ?: DEFAULT_PLACEMENT_NAME
    }

    /**
     * The view is looked up once, on first access, and cached; reading it while view is null makes
     * the cast fail, so use it only after onCreateView has returned.
     */
    private val recyclerView: RecyclerView by lazy {
        view?.findViewById<RecyclerView>(R.id.sns_reward_menu_list) as RecyclerView
    }

    private val loadingSpinner: ProgressBar by lazy {
        view?.findViewById<ProgressBar>(R.id.sns_reward_menu_loader) as ProgressBar
    }

    private val earnFreeCreditsTitle: TextView by lazy(LazyThreadSafetyMode.NONE) {
        view?.findViewById<TextView>(R.id.sns_reward_menu_earn_free_credits) as TextView
    }

    /**
     * Built on first access in onViewCreated, which relies on viewModel and appSpecifics already
     * being injected and on the fragment having a context.
     */
    private val adapter: RewardMenuAdapter by lazy {
        RewardMenuAdapter(
            rewardMenuListener = this,
            rewardsViewModel = viewModel,
            placementName = placementName,
            formatter = appSpecifics.createRewardButtonTextFormatter(requireContext())
        )
    }

    private var rewardMenuListener: RewardMenuListener? = null

    override fun getTheme() = sns.rewards.R.style.Sns_RewardsMenu_BottomSheetDialog

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the injected fields are set before any later
        // lifecycle step reads them.
        injector.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.sns_reward_menu_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.cleanupProviders()
        // Posted after cleanup on every view destruction; the empty Bundle works as a plain
        // "closed" signal.
        setFragmentResult(REQUEST_KEY, Bundle())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(loadingSpinner) { isVisible = true }
        recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        recyclerView.adapter = adapter

        // Each emission from the view model replaces the adapter's items and triggers a new load
        // on every provider in the list.
        viewModel.offerProviderItems(placementName).observe(viewLifecycleOwner, Observer { providerItems ->
            onProviderItemsUpdated(providerItems)
        })
        earnFreeCreditsTitle.text = appSpecifics.getRewardMenuTitleString(requireContext())
    }

    fun setListener(listener: RewardMenuListener) {
        rewardMenuListener = listener
    }

    /**
     * The host's listener, told when a reward offer is shown.
     */
    interface RewardMenuListener {
        fun onRewardShown()
    }

    /**
     * An empty list closes the menu instead of showing an empty sheet. The adapter gets the items
     * before any provider loads, so availability callbacks can find their row through getItem.
     */
    private fun onProviderItemsUpdated(providerItems: List<Pair<RewardProvider, RewardItem>>) {
        if (providerItems.isEmpty()) {
            if (appSpecifics.isDebugging) {
                Log.d(TAG, "Error retrieving providerItems for adapter, dismissing menu")
            }
            dismiss()
        } else {
            adapter.updateProviderItems(providerItems)
            providerItems.forEach {
                it.first.rewardListener = this
                it.first.load(placementName)
            }
            loadingSpinner.isVisible = false
            recyclerView.isVisible = true
        }
    }

    /**
     * Opens the chosen provider with the localized video title and the placement that the adapter
     * passed along with the click.
     */
    override fun onRewardClick(rewardItem: Pair<RewardProvider, RewardItem>, placementName: String) {
        rewardItem.first.open(getString(R.string.sns_reward_video_message_title), placementName)
    }

    /**
     * The host listener is optional. Only the three listed provider types log an event; every
     * other type returns without tracking anything.
     */
    override fun onShown(provider: RewardProvider) {
        val rewardListener = rewardMenuListener
        rewardListener?.onRewardShown()
        when(provider.type) {
            RewardType.REWARDEDVIDEO -> logger.track(RewardLoggedEvent.MOPUB_OFFERWALL)
            RewardType.FYBER -> logger.track(RewardLoggedEvent.FYBER_OFFERWALL)
            RewardType.IRONSOURCE -> logger.track(RewardLoggedEvent.IRONSOURCE_OFFERWALL)
            else -> return
        }
    }

    override fun onAdsAvailable(provider: RewardProvider) {
        updateProviderItem(provider = provider, isLoaded = true)
    }

    override fun onAdsUnavailable(provider: RewardProvider, adUnavailabilityReason: RewardListener.AdUnavailabilityReason) {
        updateProviderItem(provider = provider, isLoaded = false)
    }

    /**
     * Both outcomes clear the loading flag. A provider with no matching row changes nothing, and a
     * position of -1 (not found) skips the refresh.
     */
    private fun updateProviderItem(provider: RewardProvider, isLoaded: Boolean) {
        adapter.getItem(provider)?.apply {
            second.isLoading = false
            second.isLoaded = isLoaded
            val position = adapter.getPosition(this)
            if (position > -1) {
                adapter.notifyItemChanged(position)
            }
        }
    }
}
