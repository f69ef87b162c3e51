/*
 * Binds one follower row: it loads the rounded profile photo, fills in the name and the
 * age/gender/location line, and shows or hides the notification bell according to flags passed in
 * by the adapter. Clicks on the row or the bell, and long clicks on the row, go to
 * OnUserClickListener with the holder's binding adapter position. When bindItem is asked to show
 * the push notifications tooltip, the holder queues it through BaseQueueTooltipsHelper and reports
 * shown and hidden events back to the listener with the request id. recycle cancels a pending
 * photo load before the holder is reused.
 */
package io.wondrous.sns.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import io.wondrous.sns.BaseQueueTooltipsHelper
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.favorites.SnsFollowersUserListItem
import io.wondrous.sns.model.UserRenderConfig
import io.wondrous.sns.util.SnsTheme
import io.wondrous.sns.util.Users

import it.sephiroth.android.library.tooltip.Tooltip

import sns.live.ext.tooltip.TooltipRequest

internal class UserItemViewHolder(
    itemView: View,
    private val userClickListener: OnUserClickListener,
    private val imageLoader: SnsImageLoader,
    private val queueTooltipsHelper: BaseQueueTooltipsHelper
) : RecyclerView.ViewHolder(itemView), View.OnClickListener, View.OnLongClickListener {

    private val photoView: ImageView = itemView.findViewById(sns.core.R.id.sns_viewer_profilePhoto)
    private val nameView: TextView = itemView.findViewById(sns.core.R.id.sns_viewer_name)
    private val userInfoView: TextView = itemView.findViewById(sns.core.R.id.sns_viewer_info)
    private val notificationIconView: ImageView = itemView.findViewById(sns.core.R.id.sns_viewer_notification_icon)
    /**
     * Every photo load uses the rounded options and falls back to the default profile drawable
     * when loading fails.
     */
    private val imageOptions = SnsImageLoader.Options.ROUNDED
        .buildUpon()
        .error(sns.common.ui.R.drawable.sns_ic_default_profile_50)
        .build()
    /**
     * Once set, createPushNotificationsIconTooltip returns this builder unchanged instead of
     * building a new one, for the whole life of the holder.
     */
    private var tooltipBuilder: Tooltip.Builder? = null


    /**
     * The bell gets its own click listener so onClick can tell it apart from the row by comparing
     * view ids.
     */
    init {
        notificationIconView.setOnClickListener(this)
        itemView.setOnClickListener(this)
        itemView.setOnLongClickListener(this)
    }

    private fun createPushNotificationsIconTooltip(
        context: Context,
        request: TooltipRequest.TooltipShowRequest
    ): Tooltip.Builder {
        // A new builder is made only when none is cached: it is anchored below the bell, has no
        // overlay, passes false to both touch close policies and uses the request's autoDismissMs
        // as the timeout.
        val builder = tooltipBuilder ?: queueTooltipsHelper.createTooltipBuilder(
            sns.core.R.id.sns_tooltip_favorite_push_notifications_icon
        ).withStyleId(
            SnsTheme.resolveAttribute(context, sns.core.R.attr.snsFavoritesPushNotificationsTooltipStyle).resourceId
        ).text(request.message)
            .anchor(notificationIconView, Tooltip.Gravity.BOTTOM)
            .withOverlay(false)
            .closePolicy(
                Tooltip.ClosePolicy().insidePolicy(false, false).outsidePolicy(false, false),
                request.autoDismissMs
            )

        tooltipBuilder = builder
        return builder
    }

    /**
     * The builder is passed as a lambda, so the queue helper decides when it is built; close,
     * failure and hide all report the same request id as hidden, so the listener is told the
     * tooltip ended however it ended.
     */
    private fun showPushNotificationsIconTooltip(context: Context, request: TooltipRequest.TooltipShowRequest) {
        queueTooltipsHelper.addTooltipToQueue(
            sns.core.R.id.sns_tooltip_favorite_push_notifications_icon,
            context,
            { createPushNotificationsIconTooltip(context, request) },
            object : Tooltip.Callback {
                override fun onTooltipClose(view: Tooltip.TooltipView, fromUser: Boolean, containsTouch: Boolean) {
                    userClickListener.onUserNotificationIconTooltipHidden(request.id)
                }

                override fun onTooltipFailed(view: Tooltip.TooltipView) {
                    userClickListener.onUserNotificationIconTooltipHidden(request.id)
                }

                override fun onTooltipHidden(view: Tooltip.TooltipView) {
                    userClickListener.onUserNotificationIconTooltipHidden(request.id)
                }

                override fun onTooltipShown(view: Tooltip.TooltipView) {
                    userClickListener.onUserNotificationIconTooltipShown()
                }
            }
        )
    }

    /**
     * Runs on every bind of a recycled holder, so the photo, text and selection state set here
     * overwrite whatever the previous row left.
     */
    fun bindItem(
        item: SnsFollowersUserListItem,
        isVerificationBadgeEnabled: Boolean,
        isManagePushNotificationsEnabled: Boolean,
        areAppNotificationsEnabled: Boolean,
        showPushNotificationsTooltip: Boolean,
        pushNotificationsIconTooltipShowRequest: TooltipRequest.TooltipShowRequest?,
        config: UserRenderConfig
    ) {
        val userDetails = item.details
        Users.loadProfilePhoto(
            userDetails.profilePicSquare,
            imageLoader,
            photoView,
            imageOptions
        )

        nameView.text = userDetails.fullName

        // Fields are joined with " / " and the config decides which of gender, location and age
        // appear, or whether the line is hidden when data is short.
        userInfoView.text = Users.formatAgeGenderLocation(
            userInfoView.context,
            userDetails,
            config.showGender,
            config.showLocation,
            config.showAge,
            config.hideIfNotEnoughData,
            " / "
        )

        // Row selection follows the item's isSelected, which the adapter counts for selectedCount.
        itemView.isSelected = item.isSelected

        notificationIconView.visibility = if (isManagePushNotificationsEnabled) View.VISIBLE else View.GONE
        // The bell's states are set only while it is visible; when it is GONE its previous
        // activated and selected states remain but cannot be seen.
        if (isManagePushNotificationsEnabled) {
            // Activated reflects the app-wide notification setting and selected reflects this
            // user's own setting; onClick passes isActivated on to the listener.
            notificationIconView.isActivated = areAppNotificationsEnabled
            notificationIconView.isSelected = item.areNotificationsEnabled
        }

        // Both must hold; the adapter lets showPushNotificationsTooltip be true only for a bind at
        // position 0, once per tooltip reset.
        if (showPushNotificationsTooltip && pushNotificationsIconTooltipShowRequest != null) {
            showPushNotificationsIconTooltip(itemView.context, pushNotificationsIconTooltipShowRequest)
        }
    }

    /**
     * Called from the adapter's onViewRecycled so a late photo load does not land in a row that
     * now shows another user.
     */
    fun recycle() {
        imageLoader.cancel(photoView)
    }

    override fun onClick(v: View) {
        // bindingAdapterPosition can be RecyclerView.NO_POSITION (-1) when the item is gone or not
        // yet laid out; it is passed to the listener as is.
        val position = bindingAdapterPosition

        if (v.id == notificationIconView.id) {
            userClickListener.onUserNotificationIconClicked(position, notificationIconView.isActivated)
        } else {
            userClickListener.onUserClicked(position)
        }
    }

    override fun onLongClick(v: View): Boolean {
        val position = bindingAdapterPosition
        return userClickListener.onUserLongClicked(position)
    }

    /**
     * Positions passed to every method are binding adapter positions of this holder.
     */
    interface OnUserClickListener {
        fun onUserClicked(position: Int)

        /**
         * The result is returned from onLongClick, so true consumes the long press.
         */
        fun onUserLongClicked(position: Int): Boolean

        fun onUserNotificationIconTooltipHidden(tooltipRequestId: String)

        fun onUserNotificationIconTooltipShown()

        fun onUserNotificationIconClicked(
            position: Int,
            isActivated: Boolean
        )
    }
}
