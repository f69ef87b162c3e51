/*
 * One height option in millimetres; two Items are equal when their values match.
 */
package sns.profile.edit.page.module.height

import java.io.Serializable

data class Item(val valueMm: Int) : Serializable
