package io.wondrous.sns.data.model.nextdate.realtime

/**
 * The game-started message of the next date realtime messages (declared in the nextdate package).
 */
typealias NextDateStartedMessage = io.wondrous.sns.data.model.nextdate.NextDateStartedMessage
