/*
 * Holds the options offered and the stored and user-chosen selections for a select page.
 */
package sns.profile.edit.page.module.select

import java.io.Serializable

/**
 * Состояние страницы выбора
 */
data class ProfileEditSelectState<T : Serializable>(
    val availableOptions: List<T>,
    val currentSelection: Set<T>,
    val userSelected: Set<T>
) {
    /**
     * Compares the selections as sets in both directions, so {a} against {a, b} counts as changed.
     */
    fun isChanged(): Boolean {
        return !currentSelection.containsAll(userSelected) || !userSelected.containsAll(currentSelection)
    }
}
