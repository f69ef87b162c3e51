package io.wondrous.sns.data.model

/**
 * A user's highest education; NOT_SPECIFIED when the user prefers not to say.
 */
enum class Education {
    NOT_SPECIFIED,
    HIGH_SCHOOL,
    SOME_COLLEGE,
    ASSOCIATE_DEGREE,
    BACHELOR_DEGREE,
    MASTER_DEGREE,
    DOCTORATE_DEGREE
}
