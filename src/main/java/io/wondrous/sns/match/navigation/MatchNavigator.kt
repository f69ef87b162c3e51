package io.wondrous.sns.match.navigation

import io.wondrous.sns.broadcast.nav.SnsLiveBroadcastNavigator
import io.wondrous.sns.chat.nav.SnsChatNavigator

import sns.premium.nav.SnsPremiumSubscriptionNavigator

/**
 * Where the match screens lead out of the match game: a chat with a match, the premium upsell and
 * a live broadcast. The host app gives it (see TmgMatchModule).
 */
interface MatchNavigator : SnsChatNavigator, SnsPremiumSubscriptionNavigator, SnsLiveBroadcastNavigator
