package io.wondrous.sns.data.model

/**
 * How a user prefers to meet a date.
 */
enum class MeetPreference {
    VIRTUAL_DATE,
    SOCIAL_DISTANCING,
    MEET_IN_PERSON,
    OPEN_TO_DISCUSSION,
    NOT_CONCERNED
}
