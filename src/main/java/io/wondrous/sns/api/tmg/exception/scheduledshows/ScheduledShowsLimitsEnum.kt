package io.wondrous.sns.api.tmg.exception.scheduledshows

/**
 * Which scheduling limit was reached ("type" of an error of a 412 body).
 */
enum class ScheduledShowsLimitsEnum {
    DAILY_LIMIT,
    WEEKLY_LIMIT,
    NOT_ELIGIBLE_RANK,
    ALREADY_SCHEDULED
}
