/*
 * Implements the streamer's bottom action bar for a live broadcast, backed by an inflated layout
 * of buttons plus one overflow button that opens a popup built from an overflow menu resource.
 * Taps on bar buttons and popup items are translated into string button names and passed to a
 * single button-click listener, and a tap on the overflow button also toggles its popup. The
 * overflow button's badge, guest icon level and battle indicators are either applied to the bar
 * views or stored in shared action data, depending on whether the item is visible in the overflow
 * menu. Open popups are tracked by source view id so that a second tap, back press, hiding the
 * view or detaching it can dismiss them. Tooltips are handed to a queue helper as deferred
 * builders.
 */
package io.wondrous.sns.ui.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.annotation.IdRes
import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP
import androidx.recyclerview.widget.RecyclerView
import com.meetme.util.android.ui.TooltipCallbackAdapter
import com.meetme.util.android.ui.TooltipHelper
import io.wondrous.sns.LiveBroadcastTooltipsHelper
import io.wondrous.sns.broadcast.StreamerTooltipsConfig
import io.wondrous.sns.consumables.views.SnsConsumablesActiveFeedbackView
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.ui.drawables.GuestBroadcastState
import io.wondrous.sns.ui.views.menu.OnMenuItemCompositeClickListener
import io.wondrous.sns.ui.views.menu.OnMenuPrepareCompositeListener
import io.wondrous.sns.ui.views.menu.OnMenuPrepareListener
import io.wondrous.sns.ui.views.menu.SnsMenu
import io.wondrous.sns.ui.views.menu.SnsOverflowMenuActionData
import io.wondrous.sns.ui.views.menu.SnsOverflowPopupMenu
import io.wondrous.sns.util.extensions.orFalse
import io.wondrous.sns.views.DistributeLayout
import it.sephiroth.android.library.tooltip.Tooltip
import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads
import sns.core.R
import sns.experimental.SnsInternal
import androidx.core.content.ContextCompat
import unnamed.ViewVisibility

/**
 * A DistributeLayout whose children come from the inflated menu layout, so `reorderBottomMenu` can
 * rearrange them.
 */
@SnsInternal
class SnsStreamerMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        DistributeLayout(context, attrs) {

    /**
     * Receives the string button name for bar taps and popup item taps; set through
     * `setOnButtonClickListener`, which also registers the popup item listener.
     */
    private var onButtonClickListener: OnStreamerMenuButtonsClickListener? = null
    /**
     * External listener that `menuListenerInternal` forwards to, filtered by its connected and
     * change checks.
     */
    var menuListener: SnsStreamerMenuListener? = null
    /**
     * Overflow state (battle count, waiting flag, guest icon level) that `showOverflowMenu` hands
     * to the popup and that `updateOverflowNotification` checks for pending requests.
     */
    private var overflowMenuActionData: SnsOverflowMenuActionData

    val guestView: ImageView
    val nextDateSettingsView: View
    val nextDatePromptView: View
    val nextDateView: ImageView
    val overflowView: SnsOverflowMenuButton
    private val battlesView: BattlesVsButton
    private val magicView: View
    private val cameraFlipView: View
    private val leaderboardView: View
    private val pollsView: View
    private val levelView: View
    private val itemsView: View
    private val challengesView: View
    private val favoriteBlastView: View
    private val muteButtonView: View
    private val editDescriptionView: View
    private val giftAudioView: View
    private val streamerSettingsView: View
    private val nextGuestView: View
    private val nextGuestSettingsView: View
    private val goalsView: View
    private val editTagsView: View
    private val subscriptionsView: View
    private val subscribersOnlyChatView: View

    var tracker: SnsTracker? = null

    /**
     * Both tooltip helpers must be set, or every tooltip method returns without queuing anything.
     */
    var tooltipHelper: TooltipHelper? = null
    internal var liveBroadcastTooltipsHelper: LiveBroadcastTooltipsHelper? = null

    /**
     * Wraps `menuListener` so that callbacks can be muted while popups are swapped, and so that
     * repeated visibility values are dropped.
     */
    private val menuListenerInternal = object : SnsStreamerMenuListener {

        // Set to false by `showOverflowMenu` while it dismisses the other popups, so their dismiss
        // callbacks are not forwarded.
        var connected = true

        // Last visibility value forwarded, so only real changes reach `menuListener`. For example,
        // true then true forwards once.
        private var lastVisible = false
        override fun onStreamerMenuOverflowChanged(visible: Boolean) {
            if (!connected) return
            if (lastVisible != visible) {
                lastVisible = visible
                menuListener?.onStreamerMenuOverflowChanged(visible)
            }
        }

        override fun onStreamerMenuReordered(menuName: String) {
            if (!connected) return
            menuListener?.onStreamerMenuReordered(menuName)
        }
    }

    /**
     * Shared by every bar button. It first reports the button name, for example "overflow" for the
     * overflow button, and then toggles a popup if the clicked view's id has a menu registered.
     */
    private val onClickListenerInternal: OnClickListener = OnClickListener { view ->
        viewIdToButtonName(view.id)?.let { button ->
            onButtonClickListener?.onStreamerMenuClickListener(button)
        }
        // Only the overflow button's id is registered in `mapIdOverflowMenu`, so the other buttons
        // never open a popup here.
        mapIdOverflowMenu[view.id]?.let { menu ->
            showOverflowMenu(view, menu)
        }
    }

    /**
     * Composite listener handed to each popup; `setOnButtonClickListener` adds the listener that
     * maps item ids to button names.
     */
    private val onMenuItemClickListener = OnMenuItemCompositeClickListener()

    /**
     * Runs the registered prepare listeners on the menu just before each popup is built, so they
     * can adjust the items.
     */
    private val onPrepareMenuListener = OnMenuPrepareCompositeListener()

    /**
     * Maps a source view id to the menu its popup shows. `findOverflowMenuItem` reads the entry
     * for the overflow button's id.
     */
    private val mapIdOverflowMenu = LinkedHashMap<Int, SnsMenu>()

    /**
     * When true, `updateOverflowNotification` leaves the badge hidden unless it is called with
     * `forceShow`.
     */
    @JvmField
    var overflowIconAnimEnabled = false

    init {
        // Inflation must come first, because every `findViewById` below looks up a child of this
        // layout.
        View.inflate(context, R.layout.sns_broadcast_streamer_menu, this)

        overflowMenuActionData = SnsOverflowMenuActionData()

        guestView = findViewById(R.id.guestBtn)
        nextDateSettingsView = findViewById(R.id.nextDateSettingsBtn)
        nextDatePromptView = findViewById(R.id.nextDatePromptBtn)
        nextDateView = findViewById(R.id.nextDateBtn)
        overflowView = findViewById(R.id.sns_streamer_overflow_menu)
        battlesView = findViewById(R.id.battlesBtn)
        magicView = findViewById(R.id.magicMenu)
        cameraFlipView = findViewById(R.id.cmrBtn)
        leaderboardView = findViewById(R.id.leaderboardBtn)
        pollsView = findViewById(R.id.pollsBtn)
        levelView = findViewById(R.id.levelBtn)
        itemsView = findViewById(R.id.itemsBtn)
        challengesView = findViewById(R.id.challengesBtn)
        favoriteBlastView = findViewById(R.id.favoriteBlastBtn)
        muteButtonView = findViewById(R.id.muteButton)
        editDescriptionView = findViewById(R.id.editDescription)
        giftAudioView = findViewById(R.id.giftAudio)
        streamerSettingsView = findViewById(R.id.streamerSettings)
        nextGuestView = findViewById(R.id.nextGuestBtn)
        nextGuestSettingsView = findViewById(R.id.nextGuestSettingsBtn)
        goalsView = findViewById(R.id.goalsBtn)
        editTagsView = findViewById(R.id.editTagsBtn)
        subscriptionsView = findViewById(R.id.subscriptionsBtn)
        subscribersOnlyChatView = findViewById(R.id.subscribersOnlyChatBtn)

        // Registers the overflow menu under the overflow button's id. Both
        // `onClickListenerInternal` and `findOverflowMenuItem` depend on this entry.
        mapIdOverflowMenu[overflowView.id] = SnsMenu(context, R.menu.sns_streamer_bottom_menu_overflow)

        // Every button shares one listener, and each is told apart only by its view id in
        // `viewIdToButtonName`.
        guestView.setOnClickListener(onClickListenerInternal)
        battlesView.setOnClickListener(onClickListenerInternal)
        cameraFlipView.setOnClickListener(onClickListenerInternal)
        leaderboardView.setOnClickListener(onClickListenerInternal)
        pollsView.setOnClickListener(onClickListenerInternal)
        magicView.setOnClickListener(onClickListenerInternal)
        levelView.setOnClickListener(onClickListenerInternal)
        itemsView.setOnClickListener(onClickListenerInternal)
        challengesView.setOnClickListener(onClickListenerInternal)
        overflowView.setOnClickListener(onClickListenerInternal)
        muteButtonView.setOnClickListener(onClickListenerInternal)
        giftAudioView.setOnClickListener(onClickListenerInternal)
        favoriteBlastView.setOnClickListener(onClickListenerInternal)
        editDescriptionView.setOnClickListener(onClickListenerInternal)
        streamerSettingsView.setOnClickListener(onClickListenerInternal)
        nextDateView.setOnClickListener(onClickListenerInternal)
        nextGuestView.setOnClickListener(onClickListenerInternal)
        nextGuestSettingsView.setOnClickListener(onClickListenerInternal)
        goalsView.setOnClickListener(onClickListenerInternal)
        editTagsView.setOnClickListener(onClickListenerInternal)
        subscriptionsView.setOnClickListener(onClickListenerInternal)
        subscribersOnlyChatView.setOnClickListener(onClickListenerInternal)
    }

    /**
     * Routes the waiting flag to the popup's action data when the battles item is visible in the
     * overflow menu, and to the bar button otherwise.
     */
    @RestrictTo(LIBRARY_GROUP)
    fun setBattlesWaitingIndicator(isWaiting: Boolean) {
        if (isBattleBtnInOverflowMenu()) {
            overflowMenuActionData.battlesWaitingIndicator = isWaiting
        } else {
            battlesView.setWaitingIndicator(isWaiting)
        }
    }

    /**
     * Call it to run the popup menu programmatically
     */
    fun showOverflowMenu() {
        // Goes through the same click path as a user tap, so the "overflow" name is reported too,
        // and an already open popup is closed instead of opened.
        overflowView.callOnClick()
    }

    /**
     * Call it to set up a number of pending battle requests
     */
    @RestrictTo(LIBRARY_GROUP)
    fun setBattlesRequestsCount(count: Int) {
        // When battles live in the overflow menu, the count is stored for the popup and the
        // overflow badge is refreshed; otherwise the bar button shows the count directly.
        if (isBattleBtnInOverflowMenu()) {
            overflowMenuActionData.battlesRequestsCount = count
            updateOverflowNotification()
        } else {
            battlesView.setBadgeCount(count)
        }
    }

    /**
     * Call it to set up a guest icon according to current state
     */
    @RestrictTo(LIBRARY_GROUP)
    fun setGuestViewState(state: GuestBroadcastState) {
        if (isGuestBtnInOverflowMenu()) {
            // The enum ordinal serves as the drawable level; for example, the first constant gives
            // level 0.
            overflowMenuActionData.guestIconLevel = state.ordinal
            updateOverflowNotification()
        } else {
            guestView.setImageLevel(state.ordinal)
        }
    }

    /**
     * Call it to set up a guest icon drawable for new design
     */
    fun setGuestViewNewDesign() {
        // Resolves the themed icon attribute to a drawable resource id and applies it to both the
        // bar button and the matching overflow item.
        val value = TypedValue()
        context.theme.resolveAttribute(R.attr.snsBroadcastMenuGuestNewIcon, value, true)
        guestView.setImageDrawable(ContextCompat.getDrawable(context, value.resourceId))
        val findOverflowMenuItem = findOverflowMenuItem(R.id.guestBtn)
        findOverflowMenuItem?.setIcon(value.resourceId)
    }

    fun setOnButtonClickListener(listener: OnStreamerMenuButtonsClickListener) {
        onButtonClickListener = listener
        // Each call adds another item listener. The listener maps the item id to a button name,
        // notifies the button listener and closes the popups.
        addOnMenuItemClickListener(MenuItem.OnMenuItemClickListener { menuItem ->
            onMenuItemClicked(menuItem.itemId)
        })
    }

    /**
     * Call it to reorder the bottom menu
     */
    fun reorderBottomMenu(order: List<String>?) {
        if (order == null) return
        // Drops every child, including views in a disappearing transition, so only the named
        // buttons remain. Buttons left out of `order` are no longer in the layout.
        removeAllViews()
        clearDisappearingChildren()
        // Children are added in list order and forced visible. Unknown names add no view, but they
        // are still reported to the listener.
        order.forEach {
            if (buttonNameToView(it) != null) {
                addView(buttonNameToView(it))
                buttonNameToView(it)?.visibility = View.VISIBLE
            }
            menuListenerInternal.onStreamerMenuReordered(it)
        }
    }

    fun setOverflowOrder(order: List<String>) {
        // Names become view ids through `nameToId`. A name with no bar view becomes 0.
        mapIdOverflowMenu[overflowView.id]?.reorder(order.map { buttonName -> nameToId(buttonName) })
        overflowView.hideNotificationBadge()
        // Gives the battles overflow item a new action view after the reorder.
        // `setBattlesWaitingIndicator` and `setBattlesRequestsCount` do not touch this view.
        findOverflowMenuItem(R.id.battlesBtn)?.actionView = BattlesVsButton(context)
    }

    @RestrictTo(LIBRARY_GROUP)
    fun isOverflowBadgeShown(): Boolean {
        return overflowView.isBadgeVisible
    }

    /**
     * Internal method. DO NOT USE!
     */
    @RestrictTo(LIBRARY_GROUP)
    fun updateOverflowNotification(forceShow: Boolean = false) {
        // No pending requests in the action data always hides the badge, even when `forceShow` is
        // true.
        if (!overflowMenuActionData.hasPendingRequests()) {
            overflowView.hideNotificationBadge()
            return
        }
        // With animation enabled, a call without `forceShow` keeps the current badge state instead
        // of showing it.
        if (overflowIconAnimEnabled && !forceShow) {
            return
        }
        overflowView.showNotificationBadge()
    }

    @RestrictTo(LIBRARY_GROUP)
    fun isGuestBtnInOverflowMenu(): Boolean {
        // True only when the overflow menu contains the guest item and that item is visible. This
        // check decides whether guest updates go to the popup data or to the bar button.
        return findOverflowMenuItem(R.id.guestBtn)?.isVisible.orFalse()
    }

    @RestrictTo(LIBRARY_GROUP)
    fun isBattleBtnInOverflowMenu(): Boolean {
        return findOverflowMenuItem(R.id.battlesBtn)?.isVisible.orFalse()
    }

    fun setBoostsActive(isActive: Boolean) {
        // Active boosts switch the overflow icon and reveal the consumables item in the overflow
        // menu; inactive boosts revert both.
        val btnState = if (isActive) OverflowBtnState.BOOST_ACTIVE else OverflowBtnState.REGULAR

        setOverflowButtonState(btnState)
        showConsumables(isActive)
    }

    fun setConsumablesData(itemName: String, duration: Long) {
        // A fresh feedback view is built on each call and replaces the consumables item's action
        // view.
        val view = SnsConsumablesActiveFeedbackView(context)
        view.setDuration(duration)
        view.consumableTitle = itemName

        findOverflowMenuItem(R.id.consumablesFeedbackBtn)?.actionView = view
    }

    /**
     * Shows or hides the camera flip button.
     */
    fun showCameraFlipView(show: Boolean?) {
        // Only an exact true shows the button; false and null both take the hidden branch.
        ViewVisibility.setVisibility(show == true, cameraFlipView)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Any non-visible state, whether invisible or gone, dismisses the open popups, so none
        // stays on screen over a hidden bar.
        if (visibility != View.VISIBLE) {
            close()
        }
    }

    fun addOnMenuItemClickListener(listener: MenuItem.OnMenuItemClickListener) {
        onMenuItemClickListener.add(listener)
    }

    fun removeOnMenuItemClickListener(listener: MenuItem.OnMenuItemClickListener) {
        onMenuItemClickListener.remove(listener)
    }

    fun addOnPrepareMenuListener(listener: OnMenuPrepareListener) {
        onPrepareMenuListener.add(listener)
    }

    fun removeOnPrepareMenuListener(listener: OnMenuPrepareListener) {
        onPrepareMenuListener.remove(listener)
    }

    fun handleOnBackPressed(): Boolean {
        // Dismisses only the earliest-opened popup. Removing it from the map first makes the
        // dismiss listener's own removal a no-op. Returns true when a popup consumed the back
        // press.
        if (openOverflowPopup.isNotEmpty()) {
            val entry = openOverflowPopup.entries.first()
            openOverflowPopup.remove(entry.key)
            entry.value.dismiss()
            return true
        }
        return false
    }

    fun getOverflowMenuChallengesView(): View? {
        // Returns null unless the overflow popup is currently open.
        val popup = openOverflowPopup[overflowView.id] as SnsOverflowPopupMenu? ?: return null
        // The item's index among the visible menu items is used as the RecyclerView child index.
        // For example, challenges as the third visible item reads child 2.
        val indexOfChallenges = popup.visibleMenuItems.indexOfFirst { it.itemId == R.id.challengesBtn }
        if (indexOfChallenges != -1) {
            val recyclerView = popup.contentView.findViewById<RecyclerView>(R.id.sns_menu_items_list)
            // `getChildAt` gives null for an index with no child, so the safe call returns null in
            // that case.
            val challengesViewHolder = recyclerView.getChildAt(indexOfChallenges)
            return challengesViewHolder?.findViewById(R.id.sns_menu_item_icon)
        }
        return null
    }

    fun close(): Boolean {
        // Reports whether any popup was actually showing before everything is dismissed and the
        // map is cleared.
        val hadShown = openOverflowPopup.values.any { it.isShowing }
        openOverflowPopup.values.forEach {
            it.dismiss()
        }
        openOverflowPopup.clear()

        return hadShown
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        close()
    }

    interface OnStreamerMenuButtonsClickListener {
        fun onStreamerMenuClickListener(buttonName: String)
    }

    fun setMuteMenuItemChecked(muted: Boolean) {
        findOverflowMenuItem(R.id.muteButton)?.let {
            // An unmuted state shows the "mute off" title; the checked flag mirrors `muted`.
            it.setTitle(if (!muted) R.string.sns_mute_off else R.string.sns_mute_on)
            it.isChecked = muted
        }
        // The bar button's selected state is updated even when the overflow menu has no mute item.
        muteButtonView.isSelected = muted
    }

    fun setGiftAudioItemChecked(audioOn: Boolean) {
        findOverflowMenuItem(R.id.giftAudio)?.let {
            it.setTitle(resources.getString(if (audioOn) R.string.sns_gift_audio_on else R.string.sns_gift_audio_off))
            it.isChecked = audioOn
        }
        giftAudioView.isSelected = audioOn
    }

    fun setSubscribersOnlyChatItemChecked(isOn: Boolean) {
        findOverflowMenuItem(R.id.subscribersOnlyChatBtn)?.let {
            it.setTitle(resources.getString(if (isOn) R.string.sns_subscriber_chat_on else R.string.sns_subscriber_chat_off))
            it.isChecked = isOn
        }
        subscribersOnlyChatView.isSelected = isOn
    }

    interface SnsStreamerMenuListener {
        fun onStreamerMenuOverflowChanged(visible: Boolean)
        fun onStreamerMenuReordered(menuName: String)
    }

    enum class OverflowBtnState {
        REGULAR, BOOST_ACTIVE
    }

    /**
     * Only the overflow button's image changes; its badge and click handling stay as they are.
     */
    private fun setOverflowButtonState(state: OverflowBtnState) {
        val drawableRes = when (state) {
            OverflowBtnState.REGULAR -> R.drawable.sns_ic_menu_overflow
            OverflowBtnState.BOOST_ACTIVE -> R.drawable.sns_ic_streamer_overflow_boost
        }
        overflowView.setImageResource(drawableRes)
    }

    private fun findOverflowMenuItem(itemId: Int): MenuItem? {
        val menu = mapIdOverflowMenu[overflowView.id]
        // Linear search by id over the registered overflow menu. Returns null if the menu or the
        // item is absent.
        return menu?.items()?.firstOrNull { it.itemId == itemId }
    }

    /**
     * Popups keyed by source view id, in opening order. Entries are removed when a popup is
     * dismissed or on a second tap on its source.
     */
    private val openOverflowPopup: LinkedHashMap<Int, PopupWindow> = LinkedHashMap()

    private fun showOverflowMenu(sourceView: View, menu: SnsMenu) {
        // A second tap on the same source closes its popup and returns, which makes the button a
        // toggle.
        openOverflowPopup.remove(sourceView.id)?.let {
            it.dismiss()
            return
        }

        // The internal listener is muted while the other popups are dismissed, so their dismiss
        // callbacks neither forward false nor reset `lastVisible`. The later true then counts as
        // unchanged, and a switch between popups sends no false/true pair.
        menuListenerInternal.connected = false
        openOverflowPopup.values.forEach {
            it.dismiss()
        }
        openOverflowPopup.clear()
        menuListenerInternal.connected = true

        // Prepare listeners run before `setMenu`, so their changes are in place when the popup
        // reads the menu.
        onPrepareMenuListener.onPrepareMenu(menu)

        sourceView.isSelected = true

        val popupMenu = SnsOverflowPopupMenu(context)
        popupMenu.listener = onMenuItemClickListener
        // On dismiss, the source is deselected, the map entry is dropped, the hidden state is
        // reported and the item listener is detached from this popup.
        popupMenu.setOnDismissListener {
            sourceView.isSelected = false
            openOverflowPopup.remove(sourceView.id)
            menuListenerInternal.onStreamerMenuOverflowChanged(false)
            popupMenu.listener = null
        }
        popupMenu.setMenu(menu)

        // The popup is stored and announced only after `show`, and opening it also clears the
        // overflow badge.
        popupMenu.show(sourceView, overflowMenuActionData)
        openOverflowPopup[sourceView.id] = popupMenu
        menuListenerInternal.onStreamerMenuOverflowChanged(true)
        overflowView.hideNotificationBadge()
    }

    /**
     * Maps both bar button ids and overflow item ids to the names reported to listeners. Ids not
     * listed give null, and nothing is reported for them.
     */
    private fun viewIdToButtonName(@IdRes integer: Int?): String? {
        return when (integer) {
            R.id.streamerSettings -> "streamerSettings"
            R.id.consumablesFeedbackBtn -> "consumablesFeedback"
            R.id.leaderboardBtn -> "leaderboard"
            R.id.battlesBtn -> "battles"
            R.id.magicMenu -> "magicMenu"
            R.id.guestBtn -> "guest"
            R.id.cmrBtn -> "camera"
            R.id.nextDateBtn -> "nextDate"
            R.id.nextDateSettingsBtn -> "nextDateSettings"
            R.id.nextDatePromptBtn -> "nextDatePrompts"
            R.id.pollsBtn -> "polls"
            R.id.levelBtn -> "rank"
            R.id.sns_streamer_overflow_menu -> "overflow"
            R.id.favoriteBlastBtn -> "favoriteBlast"
            R.id.muteButton -> "mute"
            R.id.giftAudio -> "giftAudio"
            R.id.editDescription -> "editDescription"
            R.id.itemsBtn -> "items"
            R.id.challengesBtn -> "challenges"
            R.id.nextGuestBtn -> "nextGuest"
            R.id.nextGuestSettingsBtn -> "nextGuestSettings"
            R.id.goalsBtn -> "goals"
            R.id.battlesBtn -> "battles"
            R.id.editTagsBtn -> "streamTagging"
            R.id.subscriptionsBtn -> "subscriptions"
            R.id.subscribersOnlyChatBtn -> "subscriberOnlyChat"
            else -> null
        }
    }

    /**
     * The inverse mapping, used by reordering. "consumablesFeedback" has no bar view here, so it
     * yields null.
     */
    private fun buttonNameToView(name: String): View? {
        return when (name) {
            "streamerSettings" -> streamerSettingsView
            "leaderboard" -> leaderboardView
            "battles" -> battlesView
            "magicMenu" -> magicView
            "guest" -> guestView
            "camera" -> cameraFlipView
            "nextDate" -> nextDateView
            "nextDateSettings" -> nextDateSettingsView
            "nextDatePrompts" -> nextDatePromptView
            "polls" -> pollsView
            "rank" -> levelView
            "overflow" -> overflowView
            "favoriteBlast" -> favoriteBlastView
            "mute" -> muteButtonView
            "giftAudio" -> giftAudioView
            "editDescription" -> editDescriptionView
            "items" -> itemsView
            "challenges" -> challengesView
            "nextGuest" -> nextGuestView
            "nextGuestSettings" -> nextGuestSettingsView
            "goals" -> goalsView
            "streamTagging" -> editTagsView
            "subscriptions" -> subscriptionsView
            "subscriberOnlyChat" -> subscribersOnlyChatView
            else -> null
        }
    }

    @IdRes
    private fun nameToId(name: String): Int {
        // Gives 0 for names without a bar view, and that 0 is passed into the menu reorder.
        return buttonNameToView(name)?.id ?: 0
    }

    private fun onMenuItemClicked(@IdRes id: Int): Boolean {
        // Item ids without a button name return false and do not close the popups. Known ids
        // notify the listener, close every popup and return true.
        return viewIdToButtonName(id)?.let {
            onButtonClickListener?.onStreamerMenuClickListener(it)
            close()
            true
        } ?: false

    }

    private fun showConsumables(show: Boolean) {
        // Visibility of the consumables item controls whether it appears in the next popup built
        // from the menu.
        findOverflowMenuItem(R.id.consumablesFeedbackBtn)?.isVisible = show
    }

    fun showNextDatePrompt(show: Boolean?) {
        // Hidden for false or null, shown only for true.
        ViewVisibility.setVisibility(show == true, nextDatePromptView)
    }

    fun showNextDateSettings(show: Boolean?) {
        ViewVisibility.setVisibility(show == true, nextDateSettingsView)
    }

    fun showGuestNewRequestTooltip() {
        // The builder lambda runs later, when the queue reaches this tooltip id. It is anchored to
        // the overflow button if the guest item is visible there at build time.
        if (tooltipHelper == null || liveBroadcastTooltipsHelper == null) return

        liveBroadcastTooltipsHelper?.addTooltipToQueue(R.id.sns_tooltip_new_guest_broadcast, context, {
            createGuestNewRequestTooltip(tooltipHelper!!)
        })
    }

    private fun createGuestNewRequestTooltip(tooltipHelper: TooltipHelper): Tooltip.Builder {
        return tooltipHelper.createTooltipBuilder(R.id.sns_tooltip_new_guest_broadcast)
                .withStyleId(sns.common.ui.R.style.Sns_TooltipLayout)
                .anchor(if (isGuestBtnInOverflowMenu()) overflowView else guestView, Tooltip.Gravity.TOP)
                .withOverlay(true)
                .text(resources.getString(R.string.sns_tooltip_new_guest_broadcast_education))
                .closePolicy(Tooltip.ClosePolicy().insidePolicy(true, false).outsidePolicy(true, true), 3000)
    }

    @Deprecated("Use {@link showGuestNewRequestTooltip()} instead.",
            ReplaceWith("showGuestNewRequestTooltip()"))
    /**
     * The id argument is ignored, and the fixed new-guest tooltip id is queued instead.
     */
    fun showGuestNewRequestTooltip(tooltipId: Int) {
        showGuestNewRequestTooltip()
    }

    fun showStreamerButtonsTooltips(streamerTooltipsConfig: StreamerTooltipsConfig) {
        // The guest tooltip's callback may queue the next-guest tooltip as well. With both flags
        // set, `showNextGuestTooltip` is called here and also from that callback.
        if (streamerTooltipsConfig.showGuestIconTooltip) {
            showGuestNewDesignTooltip(streamerTooltipsConfig.showNextGuestIconTooltip)
        }

        if (streamerTooltipsConfig.showNextGuestIconTooltip) {
            showNextGuestTooltip()
        }

        if (streamerTooltipsConfig.showGoalsStreamerMenuTooltip) {
            showGoalsTooltip()
        }
    }

    private fun showGuestNewDesignTooltip(isNextGuestTooltipEnabled: Boolean) {
        if (tooltipHelper == null || liveBroadcastTooltipsHelper == null) return

        // The callback adapter's handler queues the next-guest tooltip only when
        // `isNextGuestTooltipEnabled` was true at the time of the call.
        liveBroadcastTooltipsHelper?.addTooltipToQueue(R.id.sns_tooltip_guest_new_design, context, {
            createGuestNewDesignTooltip(tooltipHelper!!)
        }, TooltipCallbackAdapter(
                { _, _, _ ->
                    if (isNextGuestTooltipEnabled) {
                        showNextGuestTooltip()
                    }
                }
        ))
    }

    /**
     * Anchored to the bar guest button even when the guest item is in the overflow menu. A touch
     * anywhere closes it, with a timeout of 4000 ms.
     */
    private fun createGuestNewDesignTooltip(tooltipHelper: TooltipHelper): Tooltip.Builder {
        return tooltipHelper.createTooltipBuilder(R.id.sns_tooltip_guest_new_design)
                .withStyleId(R.style.Sns_TooltipLayout_Pink)
                .anchor(guestView, Tooltip.Gravity.TOP)
                .withOverlay(true)
                .text(resources.getString(R.string.sns_guest_new_design_tooltip))
                .closePolicy(Tooltip.ClosePolicy.TOUCH_ANYWHERE_CONSUME, 4000)
    }

    private fun showNextGuestTooltip() {
        if (tooltipHelper == null || liveBroadcastTooltipsHelper == null) return

        // Queued under its own id; the builder anchors to the next-guest bar button.
        liveBroadcastTooltipsHelper?.addTooltipToQueue(R.id.sns_tooltip_next_guest, context, {
            createNextGuestTooltip(tooltipHelper!!)
        })
    }

    private fun createNextGuestTooltip(tooltipHelper: TooltipHelper): Tooltip.Builder {
        return tooltipHelper.createTooltipBuilder(R.id.sns_tooltip_next_guest)
                .withStyleId(R.style.Sns_TooltipLayout_Pink)
                .anchor(nextGuestView, Tooltip.Gravity.TOP)
                .withOverlay(true)
                .text(resources.getString(R.string.sns_next_guest_streamer_icon_tooltip))
                .closePolicy(Tooltip.ClosePolicy.TOUCH_ANYWHERE_CONSUME, 4000)
    }

    private fun showGoalsTooltip() {
        if (tooltipHelper == null || liveBroadcastTooltipsHelper == null) return

        liveBroadcastTooltipsHelper?.addTooltipToQueue(R.id.sns_tooltip_goals, context, {
            createGoalsTooltip(tooltipHelper!!)
        })
    }

    /**
     * Uses `TOOLTIP_SHOW_DURATION` (4000 ms) as its timeout, the same value the guest and
     * next-guest tooltips write literally.
     */
    private fun createGoalsTooltip(tooltipHelper: TooltipHelper): Tooltip.Builder {
        return tooltipHelper.createTooltipBuilder(R.id.sns_tooltip_goals)
                .withStyleId(R.style.Sns_TooltipLayout_Pink_Goals)
                .anchor(goalsView, Tooltip.Gravity.TOP)
                .withOverlay(true)
                .text(resources.getString(R.string.sns_goals_streamer_menu_tooltip))
                .closePolicy(Tooltip.ClosePolicy.TOUCH_ANYWHERE_CONSUME, TOOLTIP_SHOW_DURATION)
    }

    /** Battle challenge tooltip */
    fun showBattlesTooltip() {
        // Same guard and deferred-builder pattern as the other tooltips. The anchor is chosen by
        // the battles item's visibility in the overflow menu when the tooltip is built.
        if (tooltipHelper == null || liveBroadcastTooltipsHelper == null) return

        liveBroadcastTooltipsHelper?.addTooltipToQueue(R.id.sns_tooltip_battle_challenge, context, {
            createBattlesTooltip(tooltipHelper!!)
        })
    }

    @Deprecated("Use {@link showBattlesTooltip()} instead.",
            ReplaceWith("showBattlesTooltip()"))
    /**
     * The id argument is ignored, and the fixed battle challenge tooltip id is queued.
     */
    fun showBattlesTooltip(tooltipId: Int) {
        showBattlesTooltip()
    }

    /**
     * Closes on a touch inside or outside the tooltip, with a 5000 ms timeout.
     */
    private fun createBattlesTooltip(tooltipHelper: TooltipHelper): Tooltip.Builder {
        return tooltipHelper.createTooltipBuilder(R.id.sns_tooltip_battle_challenge)
                .withStyleId(sns.common.ui.R.style.Sns_TooltipLayout)
                .anchor(if (isBattleBtnInOverflowMenu()) overflowView else battlesView, Tooltip.Gravity.TOP)
                .withOverlay(true)
                .text(resources.getString(sns.battles.res.R.string.sns_battles_tooltip))
                .closePolicy(Tooltip.ClosePolicy().insidePolicy(true, false).outsidePolicy(true, true), 5000)
    }

    /**
     * Holds the shared timeout used by the goals tooltip.
     */
    companion object {

        /** TOOLTIP's SHOW DURATION. */
        private const val TOOLTIP_SHOW_DURATION = 4000L
    }
}
