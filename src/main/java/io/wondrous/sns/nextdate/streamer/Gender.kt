/*
 * Gender choices for the streamer next-date screen, including BOTH.
 */
package io.wondrous.sns.nextdate.streamer

internal enum class Gender {
    BOTH,
    FEMALE,
    MALE
}
