/*
 * Builds a live-broadcast intent from navigation params and starts its activity. Shared fields
 * (source, score, view event and filters) are set first. Discover params then add a category and a
 * transition context. Finally, the params' concrete type decides the target: a list of broadcasts
 * with a starting position, a broadcaster, or a single broadcast.
 */
package io.wondrous.sns.util.navigation

import android.content.Context
import androidx.navigation.NavController
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.broadcast.LiveBroadcastIntentBuilder
import io.wondrous.sns.broadcast.nav.LiveBroadcastParams
import io.wondrous.sns.broadcast.nav.SnsLiveBroadcastNavigator
import io.wondrous.sns.broadcast.nav.ViewActiveBroadcasterParams
import io.wondrous.sns.broadcast.nav.ViewLiveBroadcastInListParams
import io.wondrous.sns.broadcast.nav.ViewLiveBroadcastParams
import io.wondrous.sns.broadcast.nav.ViewLiveDiscoverBroadcastParams
import javax.inject.Inject

class LiveBroadcastNavigator @Inject constructor(
    private val appSpecifics: SnsAppSpecifics
) : SnsLiveBroadcastNavigator {

    /**
     * The navController argument is not read; navigation goes through an activity started from
     * context.
     */
    override fun navigateToBroadcast(context: Context, navController: NavController?, params: LiveBroadcastParams) {
        val intentBuilder = LiveBroadcastIntentBuilder(context, appSpecifics)
            .source(params.source)
            .score(params.score)
            .broadcastViewEvent(params.broadcastViewEvent)
            .filters(params.filters)

        if (params is ViewLiveDiscoverBroadcastParams) {
            intentBuilder.category(params.category)
            intentBuilder.transitionContext(params.transitionContext)
        }

        // The first matching branch wins, and params of any other type set no target before create
        // is called.
        when(params) {
            is ViewLiveBroadcastInListParams -> {
                // Copies the ids into an ArrayList and passes the starting position with them.
                intentBuilder.broadcasts(ArrayList(params.broadcastIds), params.position)
            }
            is ViewActiveBroadcasterParams -> {
                intentBuilder.broadcaster(params.broadcasterId)
            }
            is ViewLiveDiscoverBroadcastParams -> {
                intentBuilder.broadcast(params.broadcastId)
            }
            is ViewLiveBroadcastParams -> {
                intentBuilder.broadcast(params.broadcastId)
            }
        }
        context.startActivity(intentBuilder.create())
    }

}
