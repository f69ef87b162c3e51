/*
 * Defines the closed set of navigation destinations as singleton objects, each passing an optional
 * tracking name to the sealed base class. Because the class is sealed, a `when` over a
 * NavigationRoute can cover every object without an else branch.
 */
package io.wondrous.sns.toolsmenu.navigation

/**
 * trackingName defaults to null, so routes built without an argument, such as PARTNER_POLICY and
 * TERMS_OF_SERVICE, expose null and readers must handle that case.
 */
sealed class NavigationRoute(val trackingName: String? = null) {
    object STREAMER_HISTORY : NavigationRoute("streamerHistory")
    object TOP_GIFTERS : NavigationRoute("topGifters")
    object FANS : NavigationRoute("streamerStatsFans")
    object DIAMONDS : NavigationRoute("streamerStatsDiamonds")
    object CHALLENGES : NavigationRoute("challenges")
    object ITEMS : NavigationRoute("items")
    object BUY_CURRENCY : NavigationRoute("buyCurrency")
    object FAVORITES : NavigationRoute("favorites")
    object SUBSCRIPTIONS : NavigationRoute("subscriptions")
    object RSVP : NavigationRoute("rsvp")
    object VIP : NavigationRoute("vip")
    object STREAMER_RANK : NavigationRoute("streamerRank")
    object BOUNCERS : NavigationRoute("bouncers")
    object SCHEDULE_SHOW : NavigationRoute("scheduleShow")
    object SEND_FEEDBACK : NavigationRoute("sendFeedback")
    object PARTNER_POLICY : NavigationRoute()
    object TERMS_OF_SERVICE : NavigationRoute()
    /**
     * OVERFLOW's tracking name is "more", not a form of its object name.
     */
    object OVERFLOW : NavigationRoute("more")
    object MY_USER_ID : NavigationRoute("myUserId")
    object MY_DETAILS : NavigationRoute("myDetails")
    object MY_SUBSCRIPTIONS : NavigationRoute("mySubscriptions")
    object VIEWER_LEVEL : NavigationRoute("viewerLevel")
    object MY_DATES : NavigationRoute("myDates")
    object SOCIAL_MEDIA : NavigationRoute("socialMedia")
    object BLOCK_LIST : NavigationRoute("blockList")
}
