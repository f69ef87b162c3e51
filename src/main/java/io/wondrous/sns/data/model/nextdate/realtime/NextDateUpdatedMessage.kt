package io.wondrous.sns.data.model.nextdate.realtime

/**
 * The game-updated message of the next date realtime messages (declared in the nextdate package).
 */
typealias NextDateUpdatedMessage = io.wondrous.sns.data.model.nextdate.NextDateUpdatedMessage
