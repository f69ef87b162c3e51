package io.wondrous.sns.api.tmg.sharedchat.model

/**
 * A conversation to mark read, named by its id or by the other user. Gson writes each with its
 * own fields.
 */
interface TmgReadItem
