package io.wondrous.sns.api.tmg.notifications.request

/**
 * The body of a push tracking event. The Gson of the API writes each kind with its own fields (it
 * is registered with a runtime type adapter that adds no type label).
 */
abstract class TmgPushEventBody
