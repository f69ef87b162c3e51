/*
 * Pairs a broadcast ID with a guest's object ID.
 */
package io.wondrous.sns.data.parse.model

data class ParseCurrentGuestData(val broadcastId: String, val guestObjectId: String)
