/*
 * Radio group of search genders that labels each option with a gender name resource.
 */
package sns.profile.edit.page.module.searchGender

import android.content.Context
import android.util.AttributeSet
import io.wondrous.sns.data.model.Gender
import io.wondrous.sns.data.model.SearchGender
import io.wondrous.sns.util.Users
import sns.profile.edit.page.view.ProfileEditRadioGroupView

class SearchGenderRadioGroupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ProfileEditRadioGroupView<SearchGender>(context, attrs) {

    /**
     * MALE and FEMALE map to the matching Gender, and any other value is labelled as UNKNOWN.
     */
    override fun itemToResourceName(item: SearchGender): Int {
        return Users.getGenderNameResource(
            when (item) {
                SearchGender.MALE -> Gender.MALE
                SearchGender.FEMALE -> Gender.FEMALE
                else -> Gender.UNKNOWN
            }
        )
    }
}
