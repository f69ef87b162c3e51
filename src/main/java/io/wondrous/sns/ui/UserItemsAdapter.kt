/*
 * Paged adapter for follower rows that keeps display flags shared by every row and passes them to
 * UserItemViewHolder on each bind. Each flag setter acts only when the value changes, then rebinds
 * every row, while the tooltip setter rebinds only position 0. The push notifications tooltip is
 * shown at most once per reset: onBindViewHolder sets isNotificationIconTooltipShown on the first
 * qualifying bind, and only resetTooltipStates clears it. onListUpdatedListener receives the
 * current PagedList both when the list is swapped and when items are inserted, through a data
 * observer that is unregistered while the adapter is detached.
 */
package io.wondrous.sns.ui

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import io.wondrous.sns.BaseQueueTooltipsHelper
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.favorites.SnsFollowersUserListItem
import io.wondrous.sns.model.UserRenderConfig
import io.wondrous.sns.util.extensions.inflate
import io.wondrous.sns.util.extensions.safeLet

import sns.core.R
import sns.live.ext.tooltip.TooltipRequest

import androidx.paging.PagedList
import androidx.paging.PagedListAdapter

/**
 * UserItemsDiff matches rows by object id and compares contents, so a submitted list redraws only
 * the rows that changed.
 */
internal class UserItemsAdapter(
    private val listener: UserItemViewHolder.OnUserClickListener,
    private val imageLoader: SnsImageLoader,
    private val queueTooltipsHelper: BaseQueueTooltipsHelper,
) : PagedListAdapter<SnsFollowersUserListItem, UserItemViewHolder>(UserItemsDiff()) {

    private var isVerificationBadgeEnabled = false
    private var renderConfig = UserRenderConfig.DEFAULT

    // Push notifications.
    private var isManagePushNotificationsEnabled = false
    private var areAppPushNotificationsEnabled = false
    private var shouldShowPushNotificationsIconTooltip = false
    /**
     * Latch for the tooltip: once true, no bind shows it again until resetTooltipStates clears it.
     */
    private var isNotificationIconTooltipShown = false
    /**
     * Kept after the show flag turns false; a bind uses it only while
     * shouldShowPushNotificationsIconTooltip is true.
     */
    private var pushNotificationsIconTooltipShowRequest: TooltipRequest.TooltipShowRequest? = null
    /**
     * Receives the whole current PagedList, never just the inserted range.
     */
    var onListUpdatedListener: ((PagedList<SnsFollowersUserListItem>) -> Unit)? = null

    /**
     * Page loads into the same PagedList arrive as inserted ranges rather than as a list change,
     * so this observer passes them to onListUpdatedListener as well.
     */
    private val listDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            safeLet(currentList, onListUpdatedListener) { list, listener -> listener(list) }
        }
    }

    /**
     * Prevents registering the same observer twice, which RecyclerView's observable rejects with
     * an IllegalStateException.
     */
    private var isListDataObserverRegistered = false

    init {
        // Registered here, removed on detach and registered again on reattach.
        registerAdapterDataObserver(listDataObserver)
        isListDataObserverRegistered = true
    }

    /**
     * Returns 0 when no list is set or it is empty; otherwise counts the selected items.
     */
    val selectedCount: Int
        get() {
            val list = currentList
            return if (list != null && list.isNotEmpty()) {
                list.count { it.isSelected }
            } else {
                0
            }
        }

    /**
     * Null when no list is set or no item is selected.
     */
    val firstSelectedItem: SnsFollowersUserListItem?
        get() {
            val list = currentList
            return if (list != null) {
                list.firstOrNull { it.isSelected }
            } else {
                null
            }
        }

    /**
     * Null only when no list is set; a position outside the list throws.
     */
    fun getItemAtPosition(position: Int): SnsFollowersUserListItem? = currentList?.get(position)

    /**
     * The layout id doubles as the view type, so onCreateViewHolder inflates straight from
     * viewType.
     */
    override fun getItemViewType(position: Int): Int {
        // Only one view type
        return R.layout.sns_user_item
    }

    override fun onCurrentListChanged(
        previousList: PagedList<SnsFollowersUserListItem>?,
        currentList: PagedList<SnsFollowersUserListItem>?
    ) {
        super.onCurrentListChanged(previousList, currentList)
        // Skipped when either the new list or the listener is null.
        safeLet(currentList, onListUpdatedListener) { list, listener -> listener(list) }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // init already registered once, so this re-registers only after a detach removed the
        // observer.
        if (!isListDataObserverRegistered) {
            registerAdapterDataObserver(listDataObserver)
            isListDataObserverRegistered = true
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        if (isListDataObserverRegistered) {
            unregisterAdapterDataObserver(listDataObserver)
            isListDataObserverRegistered = false
        }
    }

    /**
     * Sends no notification, so rows keep their current state until something else rebinds them; a
     * later setShouldShowPushNotificationsIconTooltip(true, ...) can then show the tooltip again.
     */
    fun resetTooltipStates() {
        isNotificationIconTooltipShown = false
        shouldShowPushNotificationsIconTooltip = false
    }

    /**
     * notifyDataSetChanged rebinds every row so each bell's activated state matches the new value.
     */
    fun setAppPushNotificationsEnabled(arePushNotificationsEnabled: Boolean) {
        if (areAppPushNotificationsEnabled != arePushNotificationsEnabled) {
            areAppPushNotificationsEnabled = arePushNotificationsEnabled
            notifyDataSetChanged()
        }
    }

    fun setIsVerificationBadgeEnabled(verificationBadgeEnabled: Boolean) {
        if (isVerificationBadgeEnabled != verificationBadgeEnabled) {
            isVerificationBadgeEnabled = verificationBadgeEnabled
            notifyDataSetChanged()
        }
    }

    fun setManagePushNotificationsEnabled(isManagePushNotificationsEnabled: Boolean) {
        if (this.isManagePushNotificationsEnabled != isManagePushNotificationsEnabled) {
            this.isManagePushNotificationsEnabled = isManagePushNotificationsEnabled
            notifyDataSetChanged()
        }
    }

    fun setRenderConfig(config: UserRenderConfig) {
        if (renderConfig != config) {
            renderConfig = config
            notifyDataSetChanged()
        }
    }

    /**
     * The request is stored only when the flag changes: after (true, A), a call with (true, B)
     * does nothing and A stays in use.
     */
    fun setShouldShowPushNotificationsIconTooltip(
        shouldShow: Boolean,
        request: TooltipRequest.TooltipShowRequest
    ) {
        if (shouldShowPushNotificationsIconTooltip != shouldShow) {
            shouldShowPushNotificationsIconTooltip = shouldShow
            pushNotificationsIconTooltipShowRequest = request

            // The tooltip is shown on the first item.
            val itemToShowTooltipPosition = 0
            // Only row 0 rebinds, since onBindViewHolder shows the tooltip only at position 0.
            notifyItemChanged(itemToShowTooltipPosition)
        }
    }

    override fun onBindViewHolder(holder: UserItemViewHolder, position: Int) {
        // Example: flag set with a request, row 0 bound for the first time, so the tooltip shows
        // and the latch is set; scrolling away and back rebinds row 0, but the latch blocks a
        // second tooltip.
        val showPushNotificationsTooltip = shouldShowPushNotificationsIconTooltip &&
                position == 0 && isNotificationIconTooltipShown.not() &&
                pushNotificationsIconTooltipShowRequest != null
        if (showPushNotificationsTooltip) {
            // The latch is set even when getItem below returns null and no bind happens.
            isNotificationIconTooltipShown = true
        }

        // getItem returns null for an unloaded placeholder, in which case the holder is not bound.
        val item = getItem(position)
        if (item != null) {
            holder.bindItem(
                item,
                isVerificationBadgeEnabled,
                isManagePushNotificationsEnabled,
                areAppPushNotificationsEnabled,
                showPushNotificationsTooltip,
                pushNotificationsIconTooltipShowRequest,
                renderConfig
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserItemViewHolder {
        // viewType is the layout id returned by getItemViewType.
        val itemView = parent.inflate(viewType, false)
        return UserItemViewHolder(itemView, listener, imageLoader, queueTooltipsHelper)
    }

    override fun onViewRecycled(holder: UserItemViewHolder) {
        super.onViewRecycled(holder)
        // Cancels the holder's pending photo load before it shows another user.
        holder.recycle()
    }
}
