/*
 * Models the gender page's two states and what each can submit. Simple submits only its chosen
 * gender, with a null search gender. Other submits once a search gender is chosen.
 */
package sns.profile.edit.page.module.gender

import io.wondrous.sns.data.model.Gender
import io.wondrous.sns.data.model.SearchGender

sealed class ProfileEditGenderState {
    abstract fun submitGender(): Pair<Gender, SearchGender?>?

    data class Simple(
            val genders: List<Gender>,
            val selectedGender: Gender? = null,
            val displayMoreOptions: Boolean
    ) : ProfileEditGenderState() {
        // Null until a gender is selected; a selected gender g gives (g, null).
        override fun submitGender(): Pair<Gender, SearchGender?>? =
                selectedGender?.to(null)
    }

    data class Other(
            val selectedGender: Gender,
            val searchGenders: List<SearchGender>,
            val selectedSearchGender: SearchGender? = null
    ) : ProfileEditGenderState() {
        /**
         * Narrows the return type to a non-null search gender, and stays null until one is picked.
         */
        override fun submitGender(): Pair<Gender, SearchGender>? =
                selectedSearchGender?.let { selectedGender.to(selectedSearchGender) }
    }

    /**
     * True exactly when the current state yields a submittable pair.
     */
    fun readyToSubmit(): Boolean = submitGender() != null
}
