/*
 * Sealed root of the announcement types, so a `when` over them can be exhaustive.
 */
package io.wondrous.sns.data.model.announcement

sealed class Announcement
