package io.wondrous.sns.api.tmg.profile.model

import io.wondrous.sns.api.model.JsonPatch

/**
 * The location fields to change in a profile patch; only fields that were set are sent.
 */
class TmgLocationPatch : JsonPatch() {
    var country by stringField<String?>("country")
    var state by stringField<String?>("state")
    var city by stringField<String?>("city")
}
