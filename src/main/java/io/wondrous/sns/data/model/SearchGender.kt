package io.wondrous.sns.data.model

/**
 * The gender a user searches for.
 */
enum class SearchGender {
    FEMALE,
    MALE
}
