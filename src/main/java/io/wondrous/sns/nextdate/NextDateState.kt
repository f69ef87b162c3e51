/*
 * Next-date states; the only value is a user-location request.
 */
package io.wondrous.sns.nextdate

enum class NextDateState {
    USER_LOCATION_REQUEST
}
