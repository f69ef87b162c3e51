/*
 * Challenges entry whose quantity is the count of new challenges; other GenericItem entries
 * default it to zero.
 */
package io.wondrous.sns.toolsmenu

import io.wondrous.sns.toolsmenu.navigation.NavigationRoute
import sns.core.R

data class Challenges(val newChallengesQuantity: Int) : GenericItem(
    R.string.sns_challenges,
    R.drawable.sns_ic_challenges_32dp_gray,
    NavigationRoute.CHALLENGES,
    quantity = newChallengesQuantity
)
