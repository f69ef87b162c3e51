/*
 * Opens the app's chat screen for a user id that comes from the match game's chat module. The
 * string id is parsed, resolved to the app's numeric user id on an io thread, and the Chat
 * activity is started on the main thread.
 */
package com.belranix.android.tmgmatch

import android.content.Context
import android.content.Intent

import com.belranix.android.activities.Chat
import com.belranix.android.profile.UserIdResolver

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.chat.nav.SnsChatNavigator
import io.wondrous.sns.data.model.TmgUserId

import javax.inject.Inject

/**
 * The match game's chats are the app's conversations: the live user id is resolved to the app's
 * user, whose conversation opens.
 */
class BelranixChatNavigator @Inject constructor(
    private val userIdResolver: UserIdResolver
) : SnsChatNavigator {

    override fun navigateToChat(context: Context, userId: String) {
        // An id that TmgUserId can't parse opens nothing.
        val tmgUserId = TmgUserId.from(userId) ?: return
        // The resolver call runs off the main thread. Its errors go to the empty handler, so a
        // failed lookup opens nothing.
        Single.fromCallable { userIdResolver.resolveToBelranixUserId(tmgUserId) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ id ->
                if (id != 0L) {
                    // A resolved id of 0 opens nothing. NEW_TASK lets the start work when context
                    // is not an activity.
                    context.startActivity(Intent(context, Chat::class.java)
                        .putExtra("userId", id)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }, { })
    }
}
