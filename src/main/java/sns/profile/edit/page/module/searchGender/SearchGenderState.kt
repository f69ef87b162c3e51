/*
 * The offered genders and the current pick, where null means nothing is picked.
 */
package sns.profile.edit.page.module.searchGender

import io.wondrous.sns.data.model.SearchGender

data class SearchGenderState (
    val items : List<SearchGender>,
    val selectedSearchGender: SearchGender?
)
