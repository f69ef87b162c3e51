/*
 * RSVP tools menu entry with fixed title, icon and route; either url may be null.
 */
package io.wondrous.sns.toolsmenu

import io.wondrous.sns.toolsmenu.navigation.NavigationRoute
import sns.core.R

data class RsvpBadge(val infoUrl: String?, val imageUrl: String?) : GenericItem(
    R.string.sns_rsvp_title,
    R.drawable.sns_ic_rsvp,
    NavigationRoute.RSVP
)
