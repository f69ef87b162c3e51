/*
 * Radio group for search genders that labels each option with a gender name resource: MALE and
 * FEMALE map to the matching Gender, and any other value falls back to Gender.UNKNOWN.
 */
package io.wondrous.sns.profile.roadblock.module.searchGender

import android.content.Context
import android.util.AttributeSet
import io.wondrous.sns.data.model.Gender
import io.wondrous.sns.data.model.SearchGender
import io.wondrous.sns.profile.roadblock.common.RoadblockRadioGroupView
import io.wondrous.sns.util.Users

class SearchGenderRadioGroupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RoadblockRadioGroupView<SearchGender>(context, attrs) {

    override fun itemToResourceName(item: SearchGender): Int {
        val gender = when (item) {
            SearchGender.MALE -> Gender.MALE
            SearchGender.FEMALE -> Gender.FEMALE
            else -> Gender.UNKNOWN
        }
        return Users.getGenderNameResource(gender)
    }
}
