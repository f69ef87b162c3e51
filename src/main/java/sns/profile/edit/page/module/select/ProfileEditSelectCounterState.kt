package sns.profile.edit.page.module.select

/**
 * Just all information about the select adapter we have:
 * - Max Select Count,
 * - Current Select Count,
 * - Max Select counter visible
 */
data class ProfileEditSelectCounterState(
    val maxSelectCount: Int,
    val selectedItemCount: Int,
    val enabled: Boolean = maxSelectCount > 0
)
