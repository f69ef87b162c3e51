/*
 * Runs the chat input bar of a live broadcast. It inflates an SnsInputView, passes that view's
 * clicks and typed text to ChatInputViewModel, and turns the view model's one-shot events into
 * toasts, dialogs and gift menus. The BroadcastCallback is assigned in onAttach before the base
 * attach runs, and createInjector and most actions later read the current broadcast through it.
 * onCreate saves the window's soft input mode and fetches activity-scoped view models. onResume
 * forces the keyboard hidden, and onDestroyView restores the saved mode and removes the layout and
 * keyboard listeners. Shared boolean flags gate the free-gift and shoutouts tooltips, so a tooltip
 * appears only when every flag allows it.
 */
package io.wondrous.sns.chat.input

import java.util.UUID
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.meetme.util.android.FragmentUtils
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.meetme.utils.rxjava.switchIfTrueOrEmpty
import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.sns.features.SnsFeature
import com.selvetor.sns.features.SnsFeatures
import io.wondrous.sns.BroadcastCallback
import io.wondrous.sns.GiftSelectedListener
import io.wondrous.sns.LiveBroadcastTooltipsHelper
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.battles.BattlesViewModel
import io.wondrous.sns.broadcast.BroadcastMode
import io.wondrous.sns.broadcast.BroadcastViewModel
import io.wondrous.sns.broadcast.ads.VideoAdsViewModel
import io.wondrous.sns.chat.input.dialogs.GiftMaintanenceDialog
import io.wondrous.sns.chat.input.dialogs.GuidelineViolationDialog
import io.wondrous.sns.chat.input.view.SnsInputView
import io.wondrous.sns.chat.shoutouts.ShoutoutSendDialogFragment
import io.wondrous.sns.chat.store.RechargeBottomSheet
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.ProductTrackingInfo
import io.wondrous.sns.data.model.SnsChatMessage
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.economy.GiftMenuDialogFragment
import io.wondrous.sns.economy.RechargeMenuSource
import io.wondrous.sns.economy.reaction.ReactionGiftsPanelFragment
import io.wondrous.sns.fragment.ModalBuilder
import io.wondrous.sns.fragment.SnsDaggerFragment
import io.wondrous.sns.interceptor.ActionType
import io.wondrous.sns.livebonus.LiveBonusViewModel
import io.wondrous.sns.liveonboarding.LiveOnboardingViewModel
import io.wondrous.sns.liveonboarding.viewer.ViewerFirstGiftDialog
import io.wondrous.sns.profile.roadblock.ProfileRoadblockArgs
import io.wondrous.sns.profile.roadblock.ProfileRoadblockTriggerViewModel
import io.wondrous.sns.profile.roadblock.SnsProfileRoadblockDialogFragment
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.util.KeyboardChangeListener
import io.wondrous.sns.util.extensions.locationOnWindow
import io.wondrous.sns.util.fragments.OnDialogFragmentDismissListener
import io.wondrous.sns.findBroadcastCallbacks
import javax.inject.Inject
import sns.core.R
import sns.live.chat.ChatInputTooltipExtension
import sns.live.ext.tooltip.CompositeTooltipExtension
import sns.live.ext.tooltip.TooltipExtension
import sns.live.ext.tooltip.TooltipRequest
import sns.live.subs.nav.SnsStreamerSubscriptionPurchaseNavigatorExtension
import sns.live.subs.nav.SubscriptionParams
import unnamed.ComponentLocator
import unnamed.KeyboardUtils
import io.reactivex.Observable
import unnamed.ToastHelper
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class ChatInputFragment : SnsDaggerFragment<ChatInputFragment>(), GiftSelectedListener, OnDialogFragmentDismissListener,
    KeyboardChangeListener.OnKeyboardChangedListener, SnsInputView.SnsInputViewListener {

    companion object {
        /**
         * Action of the local broadcast sent by notifyGiftSent. It is public so that receivers
         * outside this class can filter on it.
         */
        const val ACTION_GIFT_SEND = "action_gift_send"
        /**
         * Tag under which showLimitedGiftIsNoLongerAvailable adds its modal to the child fragment
         * manager.
         */
        private const val TAG_DIALOG_PRODUCT_LIMITATION_EXCEEDED = "dialog_product_limitation_exceeded"
        /**
         * Delay in milliseconds that toggleGiftIconAnimation(true) passes to postDelayed before it
         * cancels the gift icon animation.
         */
        private const val GIFT_ICON_ANIMATION_DURATION = 14640L

        /**
         * This single companion instance is reused by every fragment for the keyboard-closed case,
         * so it has to stay unmodified.
         */
        private val emptyRect = Rect()
    }

    /**
     * Latest value from broadcastViewModel.broadcastMode. It is null until the first emission and
     * is passed unchanged to tryToShowGiftsMenu.
     */
    internal var broadcastMode: BroadcastMode? = null

    /**
     * Captured in onCreate and written back in onDestroyView, because onResume overwrites the
     * window mode with SOFT_INPUT_STATE_ALWAYS_HIDDEN.
     */
    internal var savedSoftInputMode: Int = 0

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject lateinit var snsAppSpecifics: SnsAppSpecifics
    @Inject internal lateinit var liveBroadcastTooltipsHelper: LiveBroadcastTooltipsHelper
    @Inject lateinit var snsTracker: SnsTracker
    @Inject lateinit var snsFeatures: SnsFeatures

    @ViewModel
    @Inject internal lateinit var broadcastViewModel: BroadcastViewModel

    @ViewModel
    @Inject internal lateinit var battlesViewModel: BattlesViewModel

    @ViewModel
    @Inject lateinit var chatInputViewModel: ChatInputViewModel

    @ViewModel
    @Inject internal lateinit var videoAdsViewModel: VideoAdsViewModel

    /**
     * These three are fetched from the activity's ViewModelProvider in onCreate, so other users of
     * the same activity store share the same instances.
     */
    private lateinit var liveBonusViewModel: LiveBonusViewModel
    private lateinit var liveOnboardingViewModel: LiveOnboardingViewModel
    private lateinit var roadblockViewModel: ProfileRoadblockTriggerViewModel

    /**
     * Assigned only through setBroadcastCallback. Reading it before that throws
     * UninitializedPropertyAccessException, for example when findBroadcastCallbacks returns null
     * and nobody sets it.
     */
    private lateinit var callback: BroadcastCallback

    /**
     * Last value accepted by onVisibilityToggle. Both tooltip helpers refuse to show while it is
     * false.
     */
    private var visibilityToggle = true
    /**
     * Updated by onKeyboardChanged. It decides whether updateAnimationClearRect sends this view's
     * bounds or the empty rect.
     */
    private var isKeyboardOpen = false
    /**
     * Mirrors liveOnboardingViewModel.isViewerOnboardingActive. The free-gift tooltip requires it
     * to be true.
     */
    private var isViewerOnboardingActive = false
    /**
     * Both tooltip enables are cleared together by disableTooltips. The free-gift one is also set
     * by onboarding triggers and cleared when a battle starts.
     */
    private var isFreeGiftTooltipEnabled = false
    private var isShoutoutsTooltipEnabled = false
    /**
     * Set and cleared by the video ad events, and reset by resetVideoAdState. Its value at the
     * moment the gift menu is built goes into the menu's builder.
     */
    private var isVideoAdShown = false

    lateinit var inputView: SnsInputView

    /**
     * True from tryToShowGiftsMenu until the menu's dismiss callback or tryToCloseGiftsMenu. While
     * true it blocks both tooltips and the start of the gift icon animation.
     */
    private var openedGiftMenu = false
    /**
     * Only updated when the PROFILE_ROADBLOCK feature is active. Otherwise it stays false, and
     * gifts and messages are never redirected to the roadblock.
     */
    private var shouldShowRoadblock = false
    /**
     * Holds the shoutout dialog that is currently shown. The lifecycle observer sets it back to
     * null when that dialog is destroyed.
     */
    private var shoutoutSendDialogFragment: ShoutoutSendDialogFragment? = null
    /**
     * Created once by requireShoutoutSendDialogObserver and reused for every later shoutout
     * dialog.
     */
    private var shoutoutSendDialogObserver: DefaultLifecycleObserver? = null

    /**
     * Builds the chat component from the callback's live broadcast injector and injects this
     * fragment. It dereferences callback, so the callback must be assigned before this injector is
     * used.
     */
    override fun createInjector(): SnsInjector<ChatInputFragment> = SnsInjector {
        callback
            .getLiveBroadcastInjector(requireContext())
            .chatComponent()
            .create(this)
            .inject(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read here, before onResume replaces the mode, so the activity's own setting can be
        // restored later.
        savedSoftInputMode = requireActivity().window.attributes.softInputMode

        // The activity is the owner, so these view models outlive this fragment's view and are
        // shared at activity scope rather than per fragment.
        requireActivity().run {
            ViewModelProvider(this, viewModelFactory).apply {
                liveBonusViewModel = get(LiveBonusViewModel::class.java)
                liveOnboardingViewModel = get(LiveOnboardingViewModel::class.java)
                roadblockViewModel = get(ProfileRoadblockTriggerViewModel::class.java)
            }
        }
    }

    override fun onAttach(context: Context) {
        // Runs before super.onAttach so the callback is already in place when the base class
        // attach logic runs.
        findBroadcastCallbacks()?.let {
            setBroadcastCallback(it)
        }
        super.onAttach(context)
    }

    override fun onResume() {
        // The safe call means no mode is set when the activity has no window.
        requireActivity().window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        super.onResume()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_chat_input_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws a ClassCastException if the layout's view with this id is not an
        // SnsInputView.
        inputView = view.findViewById(R.id.snsChatInputContainer) as SnsInputView
        // Registers this fragment as the view's listener, which is how clicks reach the overrides
        // below.
        inputView.init(this, liveBroadcastTooltipsHelper)

        // Keeps the animation clear rect matching this view whenever its bounds change; see
        // onLayoutChangeListener.
        view.addOnLayoutChangeListener(onLayoutChangeListener)

        // Registered before addIfMissing so that a reaction panel attached from here on receives a
        // ReactionGiftsCallback bound to this fragment.
        childFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is ReactionGiftsPanelFragment) {
                fragment.callback = ReactionGiftsCallback(this)
            }
        }
        ReactionGiftsPanelFragment.addIfMissing(
            childFragmentManager,
            R.id.snsChatInputReactionGiftsContainer
        )

        // Keyboard events, and with them the clear rect and tooltip updates in onKeyboardChanged,
        // only arrive when this check allows watching the soft input method.
        if (KeyboardChangeListener.shouldWatchForSoftInputMethod(requireContext())) {
            KeyboardChangeListener.addOnKeyboardChangeListener(this, inputView)
        }

        observe(chatInputViewModel.showShoutouts) { inputView.setShoutoutsEnabled(it) }
        // The flag is stored as well as applied, because later calls such as onVisibilityToggle
        // recheck it.
        observe(chatInputViewModel.showShoutoutsTooltip) {
            isShoutoutsTooltipEnabled = it
            toggleShoutoutsTooltipVisibility(it)
        }
        observe(chatInputViewModel.isGiftsEnabled) { inputView.setGiftsEnabled(it) }
        observe(battlesViewModel.rechargeVisibleDuringBattlesCooldown) { inputView.setRechargeVisibility(it) }
        observe(broadcastViewModel.broadcastMode) { broadcastMode = it }

        observe(chatInputViewModel.toggleGiftIconAnimation) { toggleGiftIconAnimation(it) }
        observe(chatInputViewModel.characterLimit) { inputView.setMaxLength(it) }
        // Each LiveDataEvent passes through handleSafe, so an event that was already consumed is
        // not acted on again when the observer receives it a second time.
        observe(chatInputViewModel.showGiftMenu) { event ->
            handleSafe(event) { open -> if (open) tryToShowGiftsMenu(broadcastMode) }
        }
        observe(chatInputViewModel.showDuplicateMessageError) { event ->
            handleSafe(event) { suppressed -> if (suppressed) showDuplicatedMessageError() }
        }
        observe(chatInputViewModel.clearInput) { event ->
            handleSafe(event) { sent -> if (sent) inputView.clear() }
        }
        observe(chatInputViewModel.showCensoredChatMessageError) { event ->
            handleSafe(event) { message -> showCensoredChatMessage(message) }
        }
        observe(chatInputViewModel.showGiftSent) { event ->
            handleSafe(event) { notifyGiftSent() }
        }
        observe(chatInputViewModel.showGiftsUnavailableError) { event ->
            handleSafe(event) { showGiftOnMaintenance() }
        }
        observe(chatInputViewModel.showInsufficientBalanceError, viewLifecycleOwner) { event ->
            handleSafe(event) { showNotEnoughCreditsToSendGift(RechargeMenuSource.CHAT) }
        }
        // Destructures the event content and uses only its first component, the recipient name, in
        // the toast.
        observe(chatInputViewModel.showRecipientAccountLockedError) { event ->
            handleSafe(event) { (recipientName, _) ->
                showGiftRecipientAccountLocked(recipientName)
            }
        }
        observe(chatInputViewModel.showGifterAccountLockedError) { event ->
            handleSafe(event) { showGifterAccountLocked() }
        }
        observe(chatInputViewModel.showGiftRateLimitExceededError) { event ->
            handleSafe(event) { showGiftRateLimitExceeded() }
        }
        observe(chatInputViewModel.showGuidelineViolationError) { event ->
            handleSafe(event) { showGuidelineViolation() }
        }
        observe(chatInputViewModel.showUnknownSentGiftError) { event ->
            handleSafe(event) { showGiftsUnknownError() }
        }
        // The boolean decides whether the activity-level recharge store is closed along with the
        // gift dialogs.
        observe(chatInputViewModel.closeGiftDialogs) { event ->
            handleSafe(event) { closeRechargeMenu ->
                hideGiftDialogs(closeRechargeMenu)
            }
        }

        // The send-button tooltip is driven by this composite extension's requests.
        val tooltipExtension = CompositeTooltipExtension(
            requireContext(),
            ChatInputTooltipExtension.Descriptor
        )
        // Emits only while the offers tooltip is enabled and a broadcast is loaded; see
        // createTooltipRequests.
        val chatInputTooltipRequests = createTooltipRequests(tooltipExtension)
        observe(chatInputTooltipRequests, viewLifecycleOwner) { request ->
            when (request) {
                is TooltipRequest.TooltipShowRequest -> {
                    inputView.showSendButtonTooltip(request)
                    // Reports the id back after showing, so the extension knows that request was
                    // displayed.
                    tooltipExtension.onTooltipShown(request.id)
                }
                is TooltipRequest.TooltipHideRequest -> inputView.hideSendButtonTooltip()
            }
        }

        // A support-streamer action shows its tooltip and starts the gift icon animation. A change
        // in ad availability rebuilds the gift menu only if one is currently added under its tag.
        liveBonusViewModel.run {
            toggleSupportStreamerAction.observe(viewLifecycleOwner) {
                toggleSupportStreamerActions()
            }
            adAvailabilityStatus.observe(viewLifecycleOwner) {
                (childFragmentManager.findFragmentByTag("GiftMenuDialogFragment") as GiftMenuDialogFragment?)
                    ?.initializeMenu()
            }
        }

        // liveonboarding
        liveOnboardingViewModel.run {
            // Leaving onboarding clears the free-gift tooltip. Because the flag is now false,
            // toggleFreeGiftTooltipVisibility will not show it again until onboarding becomes
            // active.
            LiveDataUtils.toLiveDataStream(isViewerOnboardingActive).observe(viewLifecycleOwner) { isActive ->
                this@ChatInputFragment.isViewerOnboardingActive = isActive

                // Stop displaying free gift tooltip and disable further triggers
                if (!isActive) {
                    clearFirstFreeGiftToolTip()
                }
            }

            LiveDataUtils.toLiveDataStream(viewerTriggerFirstFreeGiftActions).observe(viewLifecycleOwner) {
                // Enabling the flag is not enough to show the tooltip.
                // toggleFreeGiftTooltipVisibility still checks visibility, keyboard, overflow menu
                // and gift menu state.
                setFirstFreeGiftTooltipEnabled(true)
                toggleFreeGiftTooltipVisibility(true)
            }

            // Without user details the first-gift dialog cannot be built, so the gift menu is
            // opened directly instead.
            LiveDataUtils.toLiveDataStream(showViewerFirstGiftDialog).observe(viewLifecycleOwner) {
                clearFirstFreeGiftToolTip()
                val userDetails = callback.broadcast.userDetails
                if (userDetails != null) {
                    ViewerFirstGiftDialog.newInstance(userDetails.gender, userDetails.profilePicSquare)
                        .show(childFragmentManager, ViewerFirstGiftDialog::class.java.simpleName)
                } else {
                    openGiftsMenu()
                }
            }

            LiveDataUtils.toLiveDataStream(openGiftMenu).observe(viewLifecycleOwner) {
                openGiftsMenu()
            }

            // Result from ViewerFirstGiftDialog. The gift menu opens only when the result says the
            // user dismissed the dialog.
            childFragmentManager.setFragmentResultListener(
                "RESULT_VIEWER_FIRST_GIFT",
                viewLifecycleOwner
            ) { _, result ->
                if (result.getBoolean("DISMISS_BY_USER")) {
                    openGiftsMenu()
                }
            }

            // Removes every onboarding surface: the tooltip, the first-gift dialog and the gift
            // menu.
            LiveDataUtils.toLiveDataStream(hideOnboardingViews).observe(viewLifecycleOwner) {
                clearFirstFreeGiftToolTip()
                FragmentUtils.dismissDialog(childFragmentManager, ViewerFirstGiftDialog::class.java.simpleName)
                tryToCloseGiftsMenu()
            }
        }

        // Without this feature the observer is never registered, so shouldShowRoadblock keeps its
        // initial false.
        if (snsFeatures.isActive(SnsFeature.PROFILE_ROADBLOCK)) {
            observe(
                roadblockViewModel.shouldShowRoadblock("streamInteraction")
            ) { shouldShow ->
                shouldShowRoadblock = shouldShow
            }
        }
        observe(broadcastViewModel.currentBroadcast) { chatInputViewModel.onBroadcastChanged(it) }

        observe(
            broadcastViewModel.isSubOnlyChatEnabled,
            viewLifecycleOwner
        ) { isSubOnlyChatEnabled -> chatInputViewModel.updateSubOnlyChatEnabled(isSubOnlyChatEnabled) }

        // When chat becomes disabled, any open shoutout dialog is dismissed in addition to
        // updating the input view.
        observe(chatInputViewModel.chatType) { chatType ->
            inputView.updateChatType(chatType)
            if (chatType == ChatType.DISABLED) {
                shoutoutSendDialogFragment?.dismiss()
            }
        }

        // May be null. In that case the safe call below drops subscription purchase requests
        // silently.
        val streamerSubscriptionPurchaseNavigator = SnsStreamerSubscriptionPurchaseNavigatorExtension.from(requireContext())

        observe(chatInputViewModel.showSubscriptionPurchase) { args ->
            streamerSubscriptionPurchaseNavigator?.navigateToStreamerSubscriptionPurchase(requireActivity(), parentFragmentManager, SubscriptionParams(args))
        }

        observe(videoAdsViewModel.showVideoAd) { isVideoAdShown = true }
        observe(videoAdsViewModel.hideVideoAd) { isVideoAdShown = false }
    }

    /**
     * Returns early while the fragment is not visible, so visibilityToggle keeps its old value and
     * no tooltip changes.
     */
    fun onVisibilityToggle(visible: Boolean) {
        if (!isVisible) return

        visibilityToggle = visible
        // The support-streamer tooltip is cleared on every toggle, whether visible is true or
        // false.
        clearSupportStreamerToolTip()
        toggleFreeGiftTooltipVisibility(visible)
        toggleShoutoutsTooltipVisibility(visible)
    }

    override fun onDestroyView() {
        // Undoes the listeners added in onViewCreated so that they do not outlive the view.
        requireView().removeOnLayoutChangeListener(onLayoutChangeListener)
        KeyboardChangeListener.removeOnKeyboardChangeListener(this)
        requireActivity().window.setSoftInputMode(savedSoftInputMode)
        super.onDestroyView()
    }

    /**
     * Only an actual change of bounds triggers an update. A relayout with identical coordinates
     * does nothing.
     */
    private val onLayoutChangeListener = View.OnLayoutChangeListener { _, left, top, right, bottom,
                                                                       oldLeft, oldTop, oldRight, oldBottom ->
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            updateAnimationClearRect()
        }
    }

    /**
     * When the keyboard is open, sends this view's window bounds to the callback; otherwise it
     * sends the shared empty rect. For example, a view at window position (0, 1200) measuring
     * 1080x150 gives Rect(0, 1200, 1080, 1350).
     */
    private fun updateAnimationClearRect() {
        if (isKeyboardOpen) {
            requireView().let {
                val viewOnWindow = it.locationOnWindow
                callback.clearAnimationRect(
                    Rect(
                        viewOnWindow.x,
                        viewOnWindow.y,
                        viewOnWindow.x + it.measuredWidth,
                        viewOnWindow.y + it.measuredHeight
                    )
                )
            }
        } else {
            callback.clearAnimationRect(emptyRect)
        }
    }

    /**
     * The keyboard state and clear rect are always updated. The input view and tooltips are left
     * untouched while the shoutout dialog is visible.
     */
    override fun onKeyboardChanged(isOpen: Boolean) {
        isKeyboardOpen = isOpen
        updateAnimationClearRect()

        if ((shoutoutSendDialogFragment?.isVisible) == true) {
            return
        }

        inputView.setupOnKeyboardChanged(isOpen)
        // Posted so the tooltip changes run after the current message. The shoutouts tooltip is
        // hidden in both cases, and the free-gift tooltip may return only when the keyboard
        // closes.
        handler().post {
            toggleFreeGiftTooltipVisibility(!isOpen)
            toggleShoutoutsTooltipVisibility(false)
        }
    }

    override fun onOverflowIconClicked(overflowMenuVisibility: Int, isCollapsed: Boolean, menuWidth: Int) {
        // The visibility int is reduced to a boolean for the callback. The free-gift tooltip is
        // hidden whenever the overflow menu is visible.
        callback.overflowMenuBtnClicked(overflowMenuVisibility == View.VISIBLE, isCollapsed, menuWidth)
        toggleFreeGiftTooltipVisibility(overflowMenuVisibility != View.VISIBLE)
    }

    override fun onRechargeClicked() {
        // Uses the battles-cooldown source because this button's visibility follows
        // rechargeVisibleDuringBattlesCooldown.
        callback.showRechargeScreen(RechargeMenuSource.BATTLES_COOLDOWN)
    }

    override fun onSendGiftClicked() {
        liveOnboardingViewModel.onSendGiftClicked()
    }

    override fun onShoutoutIconClicked() {
        showShoutoutSendDialog()
    }

    override fun onSubscriptionViewClicked() {
        chatInputViewModel.onChatSubscriptionViewClicked()
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)

        // A customizable gift dialog reports its text here. The gift is then sent with that text,
        // in contrast to the null text used in onGiftSelected.
        if (childFragment is CustomizableGiftFragment) {
            childFragment.callback = object : CustomizableGiftFragment.Callback {
                override fun onTextAdded(product: VideoGiftProduct, trackingInfo: ProductTrackingInfo, text: String) =
                    chatInputViewModel.onSendGift(callback.broadcast, product, trackingInfo, text)
            }
        }
    }

    override fun onGiftSelected(product: VideoGiftProduct, productTrackingInfo: ProductTrackingInfo) {
        // With the roadblock flag set, the gift is not sent and the roadblock dialog is shown
        // instead.
        if (shouldShowRoadblock) {
            showProfileRoadblockDialog("streamInteraction")
        } else {
            // If the broadcast view event carries a view id, it replaces the tracking info's
            // viewId. A string that is not a valid UUID makes UUID.fromString throw
            // IllegalArgumentException.
            val txnViewId = callback.broadcastViewEvent?.detailedSourceInfo?.viewId
            val trackingInfo = txnViewId?.let {
                productTrackingInfo.copy(viewId = UUID.fromString(it))
            } ?: productTrackingInfo
            // Customizable products open CustomizableGiftFragment first. The send then happens
            // through the callback set in onAttachFragment.
            if (product.isCustomizable) {
                showGiftCustomizableView(product, trackingInfo)
            } else {
                chatInputViewModel.onSendGift(callback.broadcast, product, trackingInfo, null)
            }
        }
    }

    override fun onTextChanged() {
    }

    override fun sendLikesClicked(event: MotionEvent): Boolean {
        callback.sendLikesClicked(event)
        // The touch on the likes button is consumed once the likes are sent.
        return true
    }

    /**
     * With the roadblock flag set, the message is not sent and the roadblock dialog is shown
     * instead.
     */
    override fun sendMessage(msg: String) {
        if (shouldShowRoadblock) {
            showProfileRoadblockDialog("streamInteraction")
        } else {
            // Empty text is ignored. If the action interceptor returns true for SEND_CHAT, the
            // message is not sent either.
            if (msg.isNotEmpty() && !snsAppSpecifics.actionInterceptor().onAction(ActionType.SEND_CHAT)) {
                chatInputViewModel.onSendMessage(callback.broadcast, msg)
            }
        }
    }

    override fun onDialogFragmentDismissed(dialogFragment: DialogFragment, tag: String?) {
        // Only the gift menu's dismissal matters here. It clears openedGiftMenu so tooltips can
        // return, then asks onboarding to recheck free-gift actions.
        if ("GiftMenuDialogFragment" == tag) {
            openedGiftMenu = false
            liveOnboardingViewModel.checkForViewerFirstFreeGiftActions()
        }
    }

    fun setBroadcastCallback(callback: BroadcastCallback) {
        this.callback = callback
    }

    fun showOverflowMenu() {
        // Like the other public view helpers, this does nothing while the fragment is not visible.
        if (!isVisible) return

        inputView.showOverflowMenu()
    }

    fun hideOverflowMenu() {
        if (!isVisible) return

        inputView.hideOverflowMenu()
    }

    fun toggleOverflowMenuBtn(shouldCollapse: Boolean) {
        if (!isVisible) return

        inputView.toggleOverflowMenuBtn(shouldCollapse)
    }

    fun clearOfferTooltip() {
        if (!isVisible) return

        inputView.hideSendButtonTooltip()
    }

    /**
     * The keyboard is hidden even when the fragment is not visible. Clearing the text and closing
     * dialogs only happens when it is visible.
     */
    fun closeInput(closeRechargeMenu: Boolean) {
        // Make sure to close the keyboard
        KeyboardUtils.hideKeyboard(activity)

        if (!isVisible) return

        // Clear the input and close anything we have open
        inputView.clear()

        chatInputViewModel.onInputClosed()
        hideGiftDialogs(closeRechargeMenu)

        shoutoutSendDialogFragment?.dismiss()
    }

    internal fun tryToShowGiftsMenu(broadcastMode: BroadcastMode?) {
        val fragmentManager = childFragmentManager
        // At most one gift menu exists at a time; a call while one is already added under this tag
        // does nothing.
        if (fragmentManager.findFragmentByTag("GiftMenuDialogFragment") == null) {
            // Guest broadcasters count as broadcasting for the menu.
            val isBroadcasting = callback.isBroadcasting || callback.isGuestBroadcaster
            // recipientUserId is null when the broadcast has no user details.
            val recipientUserId = callback.broadcast.userDetails?.tmgUserId

            val giftMenuDialogFragment = GiftMenuDialogFragment.builder()
                .openRecharge(false)
                .onlyShowPremiumGifts(false)
                .isBroadcasting(isBroadcasting)
                .isOpenFromChat(false)
                .isVideoAdShown(isVideoAdShown)
                .broadcastMode(broadcastMode)
                .recipientUserId(recipientUserId)
                .create()

            giftMenuDialogFragment.setTargetFragment(null, R.id.sns_request_broadcaster_gift)
            giftMenuDialogFragment.show(fragmentManager, "GiftMenuDialogFragment")

            // Set only after show, so the flag stays false when a menu already existed.
            openedGiftMenu = true
        }
    }

    private fun tryToCloseGiftsMenu() {
        GiftMenuDialogFragment.dismiss(childFragmentManager)
        // Clears the flag directly, because the dismiss callback in onDialogFragmentDismissed is
        // not relied on here.
        openedGiftMenu = false
    }

    /**
     * Throws if called before onViewCreated has assigned inputView.
     */
    fun isOverflowMenuVisible() = inputView.isOverflowMenuVisible

    /**
     * Reverses onBattleStarted's background and view model changes and hides recharge. It does not
     * re-enable the free-gift tooltip.
     */
    fun onBattleEnded() {
        if (!isVisible) return
        chatInputViewModel.updateBattleEnabled(false)
        inputView.restoreBackground()
        inputView.setActionsVisibleMask(-1)
        inputView.setRechargeVisibility(false)
    }

    fun onBattleStarted(isOverflowMenuVisible: Boolean) {
        if (!isVisible) return
        chatInputViewModel.updateBattleEnabled(true)
        inputView.hideBackground()
        // Battle actions are made INVISIBLE rather than VISIBLE when the overflow menu is showing.
        val battleVisibility = if (isOverflowMenuVisible) View.INVISIBLE else View.VISIBLE
        inputView.setActionsVisibleMask(battleVisibility)
        // The free-gift tooltip is cleared and disabled for the battle.
        clearFirstFreeGiftToolTip()
        setFirstFreeGiftTooltipEnabled(false)
    }

    /**
     * Only clears the enable flags. A tooltip already on screen stays until the next toggle call
     * hides it.
     */
    fun disableTooltips() {
        isFreeGiftTooltipEnabled = false
        isShoutoutsTooltipEnabled = false
    }

    internal fun showCensoredChatMessage(message: SnsChatMessage) {
        callback.showCensoredChatMessage(message)
    }

    fun setOverflowMenuBtnVisibility(visible: Boolean) {
        if (!isVisible) return

        inputView.setOverflowMenuBtnVisibility(visible)
    }

    internal fun showDuplicatedMessageError() {
        ToastHelper.showToast(context, R.string.sns_broadcast_error_duplicate_message)
    }

    internal fun showNotEnoughCreditsToSendGift(source: RechargeMenuSource = RechargeMenuSource.CHAT) {
        // The cast requires the hosting activity to be an AppCompatActivity; any other host throws
        // ClassCastException.
        snsAppSpecifics.economyManager.openRechargeView(requireActivity() as AppCompatActivity, source)
    }

    internal fun showGiftsUnknownError() {
        // Nothing is shown for unknown gift errors
    }

    internal fun showGiftOnMaintenance() {
        GiftMaintanenceDialog.show(childFragmentManager)
    }

    internal fun showGiftRateLimitExceeded() {
        ToastHelper.showToast(requireContext(), R.string.sns_gift_error_too_many_requests)
    }

    internal fun showGifterAccountLocked() {
        ToastHelper.showToast(requireContext(), R.string.sns_gift_error_sender_account_locked)
    }

    internal fun showGiftRecipientAccountLocked(recipientName: String) {
        // The recipient's name is inserted into the localized message as a format argument.
        ToastHelper.showToast(
            requireContext(), resources.getString(
                R.string.sns_gift_error_recipient_account_locked, recipientName
            )
        )
    }

    internal fun showGuidelineViolation() {
        GuidelineViolationDialog.show(
            requireContext(),
            childFragmentManager,
            R.string.sns_customizable_gift_moderation_rejected_title,
            R.string.sns_customizable_gift_moderation_rejected_message
        )
    }

    internal fun showLimitedGiftIsNoLongerAvailable() {
        // Title and button text come from the common UI string resources; the message comes from
        // this module's resources.
        val dialog = ModalBuilder(requireContext()).apply {
            title = getString(sns.common.ui.R.string.sns_oops)
            message = getString(R.string.sns_limited_gift_is_no_longer_available)
            positiveBtn = getString(sns.common.ui.R.string.sns_btn_ok)
        }.build()
        dialog.show(childFragmentManager, TAG_DIALOG_PRODUCT_LIMITATION_EXCEEDED)
    }

    internal fun clearFirstFreeGiftToolTip() {
        inputView.clearFirstFreeGiftToolTip()
    }

    private fun clearSupportStreamerToolTip() {
        inputView.clearSupportStreamerToolTip()
    }

    /**
     * Shows the tooltip and starts the gift animation only when all seven conditions hold. If any
     * one fails, the tooltip is cleared.
     */
    private fun toggleFreeGiftTooltipVisibility(isVisible: Boolean) {
        if (isVisible && visibilityToggle && isViewerOnboardingActive &&
            isFreeGiftTooltipEnabled && !openedGiftMenu && !inputView.isKeyboardOpened && !inputView.isOverflowMenuVisible
        ) {
            inputView.showFirstFreeGiftToolTip()
            toggleGiftIconAnimation(true)
        } else {
            clearFirstFreeGiftToolTip()
        }
    }

    /**
     * Starting schedules a cancel after GIFT_ICON_ANIMATION_DURATION; cancelling schedules
     * nothing. If the gift menu is open, a start returns false and no cancel is scheduled.
     */
    private fun toggleGiftIconAnimation(shouldShowGiftAnimation: Boolean) {
        if (toggleGiftLottieAnimation(shouldShowGiftAnimation) && shouldShowGiftAnimation) {
            postDelayed({
                toggleGiftIconAnimation(false)
            }, GIFT_ICON_ANIMATION_DURATION)
        }
    }

    /**
     * Returns whether the view was changed. Only a start request made while the gift menu is open
     * returns false.
     */
    private fun toggleGiftLottieAnimation(shouldShowGiftAnimation: Boolean): Boolean {
        return when {
            shouldShowGiftAnimation && !openedGiftMenu -> {
                inputView.giftIconStartAnimation()
                true
            }
            !shouldShowGiftAnimation -> {
                inputView.giftIconCancelAnimation()
                true
            }
            else -> false
        }
    }

    fun setFirstFreeGiftTooltipEnabled(isEnabled: Boolean) {
        isFreeGiftTooltipEnabled = isEnabled
    }

    /**
     * Uses the same gates as the free-gift tooltip except onboarding and the overflow menu. Each
     * show is reported to the view model.
     */
    private fun toggleShoutoutsTooltipVisibility(isVisible: Boolean) {
        if (isVisible && visibilityToggle && isShoutoutsTooltipEnabled
            && !openedGiftMenu && !inputView.isKeyboardOpened
        ) {
            inputView.showShoutoutsTooltip()
            chatInputViewModel.onShoutoutsTooltipShown()
        } else {
            inputView.hideShoutoutsTooltip()
        }
    }

    /**
     * Shows the support-streamer tooltip unconditionally and starts the gift animation, which
     * stops on its own after the scheduled delay.
     */
    private fun toggleSupportStreamerActions() {
        inputView.showSupportStreamerToolTip()
        toggleGiftIconAnimation(true)
    }

    fun resetVideoAdState() {
        isVideoAdShown = false
    }

    private fun openGiftsMenu() {
        // Does nothing for an inactive broadcast. Otherwise it goes through the view model instead
        // of opening the dialog directly.
        if (callback.broadcast.isActive) {
            chatInputViewModel.onGiftButtonClicked()
        }
    }

    private fun showGiftCustomizableView(product: VideoGiftProduct, productTrackingInfo: ProductTrackingInfo) {
        // The dialog is keyed by product id and broadcast object id, and carries the tracking
        // info, possibly with the viewId replaced in onGiftSelected.
        CustomizableGiftFragment.newInstance(
            product.id,
            callback.broadcast.objectId,
            productTrackingInfo
        ).show(childFragmentManager, "CustomizableGiftFragment")
    }

    private fun showProfileRoadblockDialog(trigger: String) {
        // The trigger string is passed into ProfileRoadblockArgs.
        SnsProfileRoadblockDialogFragment.show(
            childFragmentManager,
            ProfileRoadblockArgs(trigger)
        )
    }

    internal fun hideGiftDialogs(closeRechargeMenu: Boolean) {
        // The gift dialogs live in the child fragment manager, while the recharge store is hidden
        // through the activity's manager.
        GiftMenuDialogFragment.dismiss(childFragmentManager)
        GiftMaintanenceDialog.dismiss(childFragmentManager)
        if (closeRechargeMenu) {
            RechargeBottomSheet.hideStore(requireActivity().supportFragmentManager)
        }

        FragmentUtils.dismissDialog(childFragmentManager, ViewerFirstGiftDialog::class.java.simpleName)
    }

    /**
     * An Intent with action ACTION_GIFT_SEND and the extra isGiftSend=true is handed to LocalBroadcastManager.
     */
    internal fun notifyGiftSent() {
        val intent = Intent(ACTION_GIFT_SEND).apply {
            putExtra("isGiftSend", true)
        }
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
    }

    private fun showShoutoutSendDialog() {
        // Only one shoutout dialog is shown; a call while one is showing under this tag is
        // ignored.
        if (!ComponentLocator.isDialogShowing(childFragmentManager, "ShoutoutSendDialogFragment")) {
            shoutoutSendDialogFragment = ShoutoutSendDialogFragment.newInstance(
                callback.broadcast.objectId
            ).also { fragment ->
                fragment.lifecycle.addObserver(requireShoutoutSendDialogObserver(fragment))
                fragment.show(childFragmentManager, "ShoutoutSendDialogFragment")
            }
        }
    }

    fun updateCurrencyOnGiftMenu() {
        (childFragmentManager.findFragmentByTag("GiftMenuDialogFragment") as GiftMenuDialogFragment?)?.apply {
            if (isVisible) this.onRechargeFragmentDismissed(false)
        }
    }

    private fun requireShoutoutSendDialogObserver(fragment: Fragment): DefaultLifecycleObserver {
        // Returns the cached observer when one exists, otherwise creates one and caches it.
        return shoutoutSendDialogObserver ?: createShoutoutSendDialogObserver(fragment).also {
            shoutoutSendDialogObserver = it
        }
    }

    private fun createShoutoutSendDialogObserver(fragment: Fragment): DefaultLifecycleObserver =
        object : DefaultLifecycleObserver {
            // Removes itself from the dialog's lifecycle and drops the fragment reference.
            override fun onDestroy(owner: LifecycleOwner) {
                fragment.lifecycle.removeObserver(this)
                shoutoutSendDialogFragment = null
            }
        }

    private fun <T> handleSafe(event: LiveDataEvent<T>, block: (t: T) -> Unit) {
        // contentIfNotHandled yields null once the content has been taken, so the block runs at
        // most once per event.
        event.contentIfNotHandled?.run(block)
    }

    private fun createTooltipRequests(tooltipExtension: TooltipExtension): Observable<TooltipRequest> {
        // Each boolean stream goes through switchIfTrueOrEmpty. Tooltip requests are reached only
        // through the offers-tooltip flag and then broadcastLoaded, whose optional is mapped to
        // isDefined.
        return chatInputViewModel.isOffersTooltipEnabled.switchIfTrueOrEmpty {
            broadcastViewModel.broadcastLoaded()
                .map { broadcastOpt -> broadcastOpt.isDefined() }
                .switchIfTrueOrEmpty { tooltipExtension.tooltipRequest() }
        }
    }
}
