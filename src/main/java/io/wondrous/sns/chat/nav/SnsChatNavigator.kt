package io.wondrous.sns.chat.nav

import android.content.Context

/**
 * Opens the host app's conversation with the user [userId] (a live user id).
 */
interface SnsChatNavigator {

    fun navigateToChat(context: Context, userId: String)
}
