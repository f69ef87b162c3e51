package io.wondrous.sns.api.tmg.announcement.model

/**
 * An announcement of a type this client does not know; it is not shown.
 */
class TmgUnsupportedAnnouncement : TmgAnnouncement()
