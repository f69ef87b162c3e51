/*
 * Holds a first name and about text, either of which may be null.
 */
package io.wondrous.sns.miniprofile

data class MiniProfileAboutModel(
    val firstName: String?,
    val about: String?
)
