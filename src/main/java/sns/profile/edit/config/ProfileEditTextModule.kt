/*
 * Holds length and line limits for a free-text edit field and checks typed text against the length
 * limits.
 */
package sns.profile.edit.config

import java.io.Serializable

data class ProfileEditTextModule(
        val minLength: Int,
        val maxLength: Int,
        val minLines: Int,
        val maxLines: Int
) : Serializable {

    fun isMinLengthValid(text: CharSequence?): Boolean {
        return (text?.length ?: 0) >= minLength
    }

    fun isValid(text: CharSequence?): Boolean {
        // A null text counts as length 0, and both bounds are inclusive: with 2..5, "ab" passes
        // and "abcdef" fails.
        return (text?.length ?: 0) in minLength..maxLength
    }
}
