/*
 * Holds the options and selection-count limits for a select-type edit step, and derives from those
 * limits whether it is single select and can be cleared.
 */
package sns.profile.edit.config

import java.io.Serializable

data class ProfileEditSelectModule<T>(
        val values: List<T>,
        val minSelectCount: Int,
        val maxSelectCount: Int,
        val isGdprMessageRequired: Boolean = false
) : Serializable {
    val isSingleSelect: Boolean = maxSelectCount <= 1
    /**
     * With maxSelectCount 1 and minSelectCount 1, it is single select and cannot be cleared;
     * multi-select can always be cleared.
     */
    val canUnselect: Boolean = !isSingleSelect || minSelectCount <= 0
}
