/*
 * Gives each interest category its own pair of view types, one for its header and one for its
 * items. It also themes every row with that category's overlay. getItemViewType maps each list
 * element to one of fourteen constants: odd values for items and even values for headers.
 * getLayoutInflater folds both types of a category into the header constant to choose the overlay.
 * It then gets a themed inflater from InflaterCache, keyed by the raw view type. Adding a category
 * means extending every when in this class together with the companion constants, because unknown
 * types reach error() and throw IllegalStateException.
 */
package sns.profile.edit.page.module.interests

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StyleRes
import io.wondrous.sns.data.model.Interest
import io.wondrous.sns.profile.view.utils.InflaterCache
import io.wondrous.sns.theme.resolveAttribute
import sns.profile.edit.page.module.select.ProfileEditSelectCategorizedOptionsAdapter
import sns.profile.view.InterestCategory
import sns.profile.view.R

class ProfileEditSelectCategorizedInterestsAdapter(
    categoryFormatter: ProfileEditSelectCategorizedOptionsAdapter.CategoryFormatter<InterestCategory>,
    itemFormatter: ProfileEditSelectCategorizedOptionsAdapter.Formatter<Interest>,
    listener: ProfileEditSelectCategorizedOptionsAdapter.Listener<Interest>
) : ProfileEditSelectCategorizedOptionsAdapter<InterestCategory, Interest>(
    categoryFormatter,
    itemFormatter,
    listener
) {

    /**
     * Looked up only in getLayoutInflater, with the raw view type as its key and the parent's
     * context as its base.
     */
    private val layoutInflaterCache = InflaterCache<Int>()

    override fun getLayoutInflater(viewType: Int, parent: ViewGroup): LayoutInflater {
        // Folds an item type into its category's header type, which selects the overlay. For
        // example, MUSIC_ITEM_VIEW_TYPE (5) becomes MUSIC_HEADER_VIEW_TYPE (6), and 6 maps to
        // itself.
        val key = keyForViewType(viewType)
        // The cache key is viewType, not the folded key, while the overlay comes from the folded
        // key.
        return layoutInflaterCache.layoutInflaterForKey(
            viewType,
            parent.context.categoryItemThemeOverlay(key),
            parent.context
        )
    }

    /**
     * Every odd constant is an item and every even constant is a header. Any other value throws,
     * so only types produced by getItemViewType are valid here.
     */
    override fun isHeaderViewType(viewType: Int): Boolean {
        return when (viewType) {
            ENTERTAINMENT_ITEM_VIEW_TYPE,
            ACTIVITY_ITEM_VIEW_TYPE,
            MUSIC_ITEM_VIEW_TYPE,
            FOOD_DRINK_ITEM_VIEW_TYPE,
            SPORTS_ITEM_VIEW_TYPE,
            TRAVEL_ITEM_VIEW_TYPE,
            TRAITS_VALUES_ITEM_VIEW_TYPE -> false
            ENTERTAINMENT_HEADER_VIEW_TYPE,
            ACTIVITY_HEADER_VIEW_TYPE,
            MUSIC_HEADER_VIEW_TYPE,
            FOOD_DRINK_HEADER_VIEW_TYPE,
            SPORTS_HEADER_VIEW_TYPE,
            TRAVEL_HEADER_VIEW_TYPE,
            TRAITS_VALUES_HEADER_VIEW_TYPE -> true
            else -> error("Unsupported view type")
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, so the element type can only be a CategoryHeader or a
        // CategoryItem, and both carry an InterestCategory.
        val element = currentList[position]
        return when (element) {
            is CategoryHeader -> mapGetCategoryHeaderViewType(element.category)
            is CategoryItem -> mapCategoryItemViewType(element.category)
        }
    }

    /**
     * Returns the header constant for both halves of each category pair. The result is only used
     * to pick a theme overlay.
     */
    private fun keyForViewType(viewType: Int): Int {
        return when (viewType) {
            ENTERTAINMENT_ITEM_VIEW_TYPE,
            ENTERTAINMENT_HEADER_VIEW_TYPE -> ENTERTAINMENT_HEADER_VIEW_TYPE
            ACTIVITY_ITEM_VIEW_TYPE,
            ACTIVITY_HEADER_VIEW_TYPE -> ACTIVITY_HEADER_VIEW_TYPE
            MUSIC_ITEM_VIEW_TYPE,
            MUSIC_HEADER_VIEW_TYPE -> MUSIC_HEADER_VIEW_TYPE
            FOOD_DRINK_ITEM_VIEW_TYPE,
            FOOD_DRINK_HEADER_VIEW_TYPE -> FOOD_DRINK_HEADER_VIEW_TYPE
            SPORTS_ITEM_VIEW_TYPE,
            SPORTS_HEADER_VIEW_TYPE -> SPORTS_HEADER_VIEW_TYPE
            TRAVEL_ITEM_VIEW_TYPE,
            TRAVEL_HEADER_VIEW_TYPE -> TRAVEL_HEADER_VIEW_TYPE
            TRAITS_VALUES_ITEM_VIEW_TYPE,
            TRAITS_VALUES_HEADER_VIEW_TYPE -> TRAITS_VALUES_HEADER_VIEW_TYPE
            else -> error("Unsupported view type")
        }
    }

    /**
     * Accepts either an item or a header type, although the caller only passes header types. It
     * pairs the category's theme attribute with this module's matching ThemeOverlay style and
     * hands both to resolveAttribute.
     */
    @StyleRes
    private fun Context.categoryItemThemeOverlay(viewType: Int): Int {
        val (themeAttr, defaultStyle) = when (viewType) {
            ENTERTAINMENT_ITEM_VIEW_TYPE,
            ENTERTAINMENT_HEADER_VIEW_TYPE -> R.attr.snsProfileInterestEntertainmentThemeOverlay to sns.profile.edit.page.R.style.ThemeOverlay_ProfileEditPage_Interests_Entertainment
            ACTIVITY_ITEM_VIEW_TYPE,
            ACTIVITY_HEADER_VIEW_TYPE -> R.attr.snsProfileInterestActivityThemeOverlay to sns.profile.edit.page.R.style.ThemeOverlay_ProfileEditPage_Interests_Activity
            MUSIC_ITEM_VIEW_TYPE,
            MUSIC_HEADER_VIEW_TYPE -> R.attr.snsProfileInterestMusicThemeOverlay to sns.profile.edit.page.R.style.ThemeOverlay_ProfileEditPage_Interests_Music
            FOOD_DRINK_ITEM_VIEW_TYPE,
            FOOD_DRINK_HEADER_VIEW_TYPE -> R.attr.snsProfileInterestFoodDrinkThemeOverlay to sns.profile.edit.page.R.style.ThemeOverlay_ProfileEditPage_Interests_FoodDrink
            SPORTS_ITEM_VIEW_TYPE,
            SPORTS_HEADER_VIEW_TYPE -> R.attr.snsProfileInterestSportsThemeOverlay to sns.profile.edit.page.R.style.ThemeOverlay_ProfileEditPage_Interests_Sports
            TRAVEL_ITEM_VIEW_TYPE,
            TRAVEL_HEADER_VIEW_TYPE -> R.attr.snsProfileInterestTravelThemeOverlay to sns.profile.edit.page.R.style.ThemeOverlay_ProfileEditPage_Interests_Travel
            TRAITS_VALUES_ITEM_VIEW_TYPE,
            TRAITS_VALUES_HEADER_VIEW_TYPE -> R.attr.snsProfileInterestTraitsValuesThemeOverlay to sns.profile.edit.page.R.style.ThemeOverlay_ProfileEditPage_Interests_TraitsValues
            else -> error("No style mapping for category view type")
        }
        return resolveAttribute(themeAttr, defaultStyle)
    }

    /**
     * Exhaustive over InterestCategory with no else branch, so adding an enum value fails to
     * compile until it is mapped here and in mapGetCategoryHeaderViewType.
     */
    private fun mapCategoryItemViewType(category: InterestCategory): Int {
        return when (category) {
            InterestCategory.ENTERTAINMENT -> ENTERTAINMENT_ITEM_VIEW_TYPE
            InterestCategory.ACTIVITY -> ACTIVITY_ITEM_VIEW_TYPE
            InterestCategory.MUSIC -> MUSIC_ITEM_VIEW_TYPE
            InterestCategory.FOOD_DRINK -> FOOD_DRINK_ITEM_VIEW_TYPE
            InterestCategory.SPORTS -> SPORTS_ITEM_VIEW_TYPE
            InterestCategory.TRAVEL -> TRAVEL_ITEM_VIEW_TYPE
            InterestCategory.TRAITS_VALUES -> TRAITS_VALUES_ITEM_VIEW_TYPE
        }
    }

    /**
     * Mirrors mapCategoryItemViewType. Each category's header type is exactly one more than its
     * item type.
     */
    private fun mapGetCategoryHeaderViewType(category: InterestCategory): Int {
        return when (category) {
            InterestCategory.ENTERTAINMENT -> ENTERTAINMENT_HEADER_VIEW_TYPE
            InterestCategory.ACTIVITY -> ACTIVITY_HEADER_VIEW_TYPE
            InterestCategory.MUSIC -> MUSIC_HEADER_VIEW_TYPE
            InterestCategory.FOOD_DRINK -> FOOD_DRINK_HEADER_VIEW_TYPE
            InterestCategory.SPORTS -> SPORTS_HEADER_VIEW_TYPE
            InterestCategory.TRAVEL -> TRAVEL_HEADER_VIEW_TYPE
            InterestCategory.TRAITS_VALUES -> TRAITS_VALUES_HEADER_VIEW_TYPE
        }
    }

    /**
     * Each category owns one consecutive odd/even pair, from 1 to 14. The values must stay
     * distinct, because isHeaderViewType, keyForViewType and categoryItemThemeOverlay all branch
     * on them.
     */
    private companion object {

        const val ENTERTAINMENT_ITEM_VIEW_TYPE = 1
        const val ENTERTAINMENT_HEADER_VIEW_TYPE = 2
        const val ACTIVITY_ITEM_VIEW_TYPE = 3
        const val ACTIVITY_HEADER_VIEW_TYPE = 4
        const val MUSIC_ITEM_VIEW_TYPE = 5
        const val MUSIC_HEADER_VIEW_TYPE = 6
        const val FOOD_DRINK_ITEM_VIEW_TYPE = 7
        const val FOOD_DRINK_HEADER_VIEW_TYPE = 8
        const val SPORTS_ITEM_VIEW_TYPE = 9
        const val SPORTS_HEADER_VIEW_TYPE = 10
        const val TRAVEL_ITEM_VIEW_TYPE = 11
        const val TRAVEL_HEADER_VIEW_TYPE = 12
        const val TRAITS_VALUES_ITEM_VIEW_TYPE = 13
        const val TRAITS_VALUES_HEADER_VIEW_TYPE = 14
    }
}
