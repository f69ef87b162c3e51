/*
 * Gift menu dialog for live video that adds a free-gift overlay, on-screen position reporting for
 * overlay content, and coordination with video ads on top of the shared gift menu base. The view
 * models are injected in onAttach, and onViewCreated then sets up the position reports, the
 * one-time free-gift overlay, reward button enabling and a result listener. Opening the reward
 * menu unsubscribes video ads from broadcast events, and the reward menu's result subscribes them
 * again, so those two steps work as a pair. The companion builder packs the arguments and adds a
 * recharge menu source derived from the broadcast mode.
 */
package io.wondrous.sns.economy

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.graphics.component1
import androidx.core.graphics.component2
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.meetme.util.androidx.fragment.findOrAddNow
import com.meetme.utils.rxjava.locationOnScreen
import com.selvetor.di.viewmodel.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.wondrous.sns.broadcast.BroadcastMode
import io.wondrous.sns.broadcast.ads.VideoAdsViewModel
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.liveonboarding.viewer.SnsFreeGiftOverlayView
import io.wondrous.sns.tracking.TrackingEvent
import io.wondrous.sns.ui.OverlayContentViewModel
import javax.inject.Inject
import sns.core.R

class GiftMenuDialogFragment : AbsGiftMenuDialogFragment<VideoGiftsMenuViewModel>() {

    /**
     * Assigned only in onViewCreated, so close() must not run before the view exists or this
     * access throws.
     */
    private lateinit var freeGiftOverlayView: SnsFreeGiftOverlayView

    private val giftMenuDependencies = GiftMenuDependencies()
    private val localDisposables = CompositeDisposable()

    override fun close() {
        freeGiftOverlayView.hide()
        super.close()
    }

    /**
     * Reads the value that Builder.create stores under the same key; a fragment built without the
     * builder has no such entry and the cast fails.
     */
    override fun getRechargeMenuSource(): RechargeMenuSource =
        requireArguments().getSerializable("key_recharge_menu_source") as RechargeMenuSource

    fun initializeMenu() {
        initializeRewardMenu()
    }

    override fun onAttach(context: Context) {
        // Fills giftMenuDependencies, whose lateinit view models are read later in onViewCreated
        // and openRewardMenu.
        fragmentComponent().giftMenuComponent().inject(giftMenuDependencies)
        super.onAttach(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        localDisposables.dispose()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to the fragment tracks another opening.
        tracker.track(TrackingEvent.LIVE_OPENED_GIFT_MENU)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val overlayContentViewModel = giftMenuDependencies.overlayContentViewModel
        val videoAdsViewModel = giftMenuDependencies.videoAdsViewModel

        // Report the top edges of the menu views to the overlay
        val giftMenuContainer: View = view.findViewById(R.id.sns_gift_menu_container)
        // The destructured pair uses the androidx.core.graphics component functions, and only the
        // second value, the top, is reported; disposing this stream also tells the overlay it was
        // removed.
        giftMenuContainer.locationOnScreen()
            .doOnDispose(overlayContentViewModel::onOverlayRemoved)
            .observe(viewLifecycleOwner) { (_, top) ->
                overlayContentViewModel.onOverlayTopChanged(top)
            }
        // Reports to the same onOverlayTopChanged as the container, so the overlay keeps whichever
        // top arrived last; only the container stream signals removal.
        val levelGiftProgress: View = view.findViewById(R.id.sns_gift_menu_level_gift_progress)
        levelGiftProgress.locationOnScreen()
            .observe(viewLifecycleOwner) { (_, top) ->
                overlayContentViewModel.onOverlayTopChanged(top)
            }

        freeGiftOverlayView = view.findViewById(R.id.sns_gift_menu_free_gift_overlay_view)
        freeGiftOverlayView.onGiftClickListener = { viewModel.freeGiftOnOverlayClicked() }
        freeGiftOverlayView.onOverlayClickListener = { viewModel.onOverlayClicked() }

        val showFreeGiftOverlay = viewModel.showFreeGiftOverlay
        // One-shot observer: null values are ignored and keep it registered, and the first
        // non-null value removes it, so the overlay is considered at most once per view.
        showFreeGiftOverlay.observe(viewLifecycleOwner, object : Observer<Any?> {
            override fun onChanged(t: Any?) {

                showFreeGiftOverlay.value?.let {
                    showFreeGiftOverlay.removeObserver(this)

                    // If adapters are still null at that moment, the overlay is never shown,
                    // because the observer has already been removed; a non-Boolean value makes the
                    // cast throw.
                    if (it as Boolean && adapters != null) {
                        freeGiftOverlayView.show(tabsViewPager, columnCount)
                    }
                }
            }
        })

        // The reward button stays disabled while a video ad shows and is enabled again when the ad
        // hides.
        videoAdsViewModel.showVideoAd.observe {
            viewModel.onRewardButtonEnabled(false)
        }

        videoAdsViewModel.hideVideoAd.observe {
            viewModel.onRewardButtonEnabled(true)
        }

        // The key must match the one the reward menu posts its result under; otherwise broadcast
        // events stay unsubscribed after openRewardMenu.
        childFragmentManager.setFragmentResultListener("RewardMenuFragment:resultRequest", this) { _, _ ->
            // the reward menu returned a result, resume receiving broadcast events
            videoAdsViewModel.subscribeToBroadcast()
        }
    }

    override fun openRewardMenu() {
        super.openRewardMenu()

        // Runs after the base class opens the menu and is undone by the fragment result listener
        // set in onViewCreated.
        giftMenuDependencies.videoAdsViewModel.unsubscribeFromBroadcast()
    }

    override fun getViewModelClass(): Class<VideoGiftsMenuViewModel> = VideoGiftsMenuViewModel::class.java

    /**
     * Injection target for both view models; GiftMenuModule scopes them to the host activity, so
     * other fragments of that activity share the same instances.
     */
    class GiftMenuDependencies {
        @ViewModel
        @Inject
        lateinit var overlayContentViewModel: OverlayContentViewModel

        @ViewModel
        @Inject
        lateinit var videoAdsViewModel: VideoAdsViewModel
    }

    companion object {
        /**
         * dismiss looks fragments up by this tag only.
         */
        const val TAG = "GiftMenuDialogFragment"

        /**
         * JvmOverloads creates Java overloads for the trailing defaults; for example,
         * newInstance(true) opens recharge with a LIVE source because broadcastMode is null.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            openRecharge: Boolean, onlyShowPremiumGifts: Boolean = false, isBroadcasting: Boolean = false,
            isOpenFromChat: Boolean = false,
            isVideoAdShown: Boolean = false,
            broadcastMode: BroadcastMode? = null,
            @TmgUserId recipientUserid: String? = null
        ): GiftMenuDialogFragment =
            builder()
                .openRecharge(openRecharge)
                .onlyShowPremiumGifts(onlyShowPremiumGifts)
                .isBroadcasting(isBroadcasting)
                .isOpenFromChat(isOpenFromChat)
                .isVideoAdShown(isVideoAdShown)
                .broadcastMode(broadcastMode)
                .recipientUserId(recipientUserid)
                .create()

        @JvmStatic
        fun builder() = Builder()

        /**
         * Null or any unlisted mode falls through to LIVE; for example, a Battle mode gives
         * BATTLES.
         */
        private fun toMenuSource(mode: BroadcastMode?): RechargeMenuSource = when (mode) {
            is BroadcastMode.SingleGuest -> RechargeMenuSource.GUEST
            is BroadcastMode.MultiGuest -> RechargeMenuSource.MULTI_GUEST
            is BroadcastMode.Battle -> RechargeMenuSource.BATTLES
            is BroadcastMode.NextDate -> RechargeMenuSource.NEXT_DATE
            is BroadcastMode.NextGuest -> RechargeMenuSource.NEXT_GUEST
            else -> RechargeMenuSource.LIVE
        }

        /**
         * Returns true only when a GiftMenuDialogFragment is found under TAG and closed; any other
         * fragment under that tag, or none, gives false.
         */
        fun dismiss(manager: FragmentManager): Boolean {
            var dismissed = false

            (manager.findFragmentByTag(TAG) as? GiftMenuDialogFragment)?.let {
                it.close()
                dismissed = true
            }

            return dismissed
        }

        @Suppress("unused", "PrivatePropertyName")
        class Builder {
            private var openRecharge = false
            private var onlyShowPremiumGifts = false
            private var isBroadcasting = false
            private var isOpenFromChat = false
            private var isVideoAdShown = false
            private var broadcastMode: BroadcastMode? = null
            @TmgUserId
            private var recipientUserId: String? = null

            @JvmName("broadcastMode")
            fun broadcastMode(broadcastMode: BroadcastMode?) = apply { this.broadcastMode = broadcastMode }

            @JvmName("isBroadcasting")
            fun isBroadcasting(isBroadcasting: Boolean) = apply { this.isBroadcasting = isBroadcasting }

            @JvmName("isOpenFromChat")
            fun isOpenFromChat(isOpenFromChat: Boolean) = apply { this.isOpenFromChat = isOpenFromChat }

            @JvmName("isVideoAdShown")
            fun isVideoAdShown(isVideoAdShown: Boolean) = apply { this.isVideoAdShown = isVideoAdShown }

            @JvmName("onlyShowPremiumGifts")
            fun onlyShowPremiumGifts(onlyShowPremiumGifts: Boolean) =
                apply { this.onlyShowPremiumGifts = onlyShowPremiumGifts }

            @JvmName("openRecharge")
            fun openRecharge(openRecharge: Boolean) = apply { this.openRecharge = openRecharge }

            @JvmName("recipientUserId")
            fun recipientUserId(@TmgUserId userId: String?) = apply { recipientUserId = userId }

            /**
             * The tag given here is separate from TAG, so dismiss finds this fragment only if tag
             * equals TAG.
             */
            fun addIfMissing(fm: FragmentManager, tag: String) {
                fm.findOrAddNow(tag) { create() }
            }

            /**
             * Copies the base arguments into a new Bundle and adds the recharge menu source under
             * the key that getRechargeMenuSource reads.
             */
            fun create(): GiftMenuDialogFragment {
                val bundle: Bundle = AbsGiftMenuDialogFragment.createArguments(
                    openRecharge, onlyShowPremiumGifts, isBroadcasting, isOpenFromChat, isVideoAdShown, recipientUserId)
                return GiftMenuDialogFragment().apply {
                    arguments = Bundle(bundle).apply {
                        putSerializable("key_recharge_menu_source", toMenuSource(broadcastMode))
                    }
                }
            }
        }
    }
}
