package sns.profile.view.formatter

import android.content.Context

import sns.profile.view.InterestCategory

/**
 * Default formatter for [InterestCategory]: the category has no string resource, so it shows the
 * category name in words (FOOD_DRINK shows as "Food drink").
 */
open class SnsInterestCategoryDefaultFormatter : SnsInterestCategoryFormatter {

    override fun formatCategory(context: Context, category: InterestCategory): CharSequence =
        category.displayWords()
}
