/*
 * Send feedback tools menu entry carrying a network user id and a destination string, with fixed
 * title, icon and route.
 */
package io.wondrous.sns.toolsmenu

import io.wondrous.sns.toolsmenu.navigation.NavigationRoute
import sns.core.R

data class SendFeedback(
    val networkUserId: String,
    val destination: String
) : GenericItem(
    R.string.sns_live_tools_menu_send_feedback,
    R.drawable.sns_ic_send_feedback_32dp,
    NavigationRoute.SEND_FEEDBACK
)
