/*
 * Gender radio group for profile editing; the base view manages items and selection, and this
 * subclass maps each gender to its label.
 */
package sns.profile.edit.page.module.gender

import android.content.Context
import android.util.AttributeSet
import io.wondrous.sns.data.model.Gender
import io.wondrous.sns.util.Users
import sns.profile.edit.page.view.ProfileEditRadioGroupView

internal class GenderRadioGroupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ProfileEditRadioGroupView<Gender>(context, attrs) {

    override fun itemToResourceName(item: Gender): Int = Users.getGenderNameResource(item)
}
