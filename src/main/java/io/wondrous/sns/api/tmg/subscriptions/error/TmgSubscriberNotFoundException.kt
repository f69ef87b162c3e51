/*
 * Throwable built from an error body that has a required message, kept privately as reason.
 */
package io.wondrous.sns.api.tmg.subscriptions.error

import com.google.gson.annotations.SerializedName

data class TmgSubscriberNotFoundException(
    @SerializedName("message") private val reason: String
) : Throwable()
