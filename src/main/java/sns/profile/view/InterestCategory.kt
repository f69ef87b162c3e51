/*
 * Groups interests into seven display categories, each with an order value; categoryFor returns
 * the first category in declaration order whose set holds the interest, or null when none does.
 */
package sns.profile.view

import io.wondrous.sns.data.model.Interest

enum class InterestCategory(private val interests: Set<Interest>, val order: Int) {

    ENTERTAINMENT(ENTERTAINMENT_ITEMS, 1),
    ACTIVITY(ACTIVITY_ITEMS, 2),
    MUSIC(MUSIC_ITEMS, 3),
    FOOD_DRINK(FOOD_ITEMS, 4),
    SPORTS(SPORTS_ITEMS, 5),
    TRAVEL(TRAVEL_ITEMS, 6),
    TRAITS_VALUES(TRAITS_ITEMS, 7);

    private operator fun contains(interest: Interest) = interest in interests

    companion object {

        fun categoryFor(interest: Interest): InterestCategory? = values().find {
            it.contains(interest)
        }
    }
}
