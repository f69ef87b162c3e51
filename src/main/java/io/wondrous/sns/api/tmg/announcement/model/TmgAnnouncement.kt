/*
 * Sealed root that every announcement item deserializes to, so a when over it can be exhaustive.
 */
package io.wondrous.sns.api.tmg.announcement.model

sealed class TmgAnnouncement
