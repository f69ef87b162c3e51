package io.wondrous.sns.api.tmg.exception.scheduledshows

/**
 * What was wrong with a scheduled show ("type" of an error of a 400 body).
 */
enum class BadRequestEnum {
    START_TIME_INVALID,
    START_DATE_INVALID,
    NOT_ELIGIBLE_TITLE,
    NOT_ELIGIBLE_DESCRIPTION,
    ADVANCED_SCHEDULING
}
