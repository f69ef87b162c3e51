package io.wondrous.sns.api.tmg.profile.model

import io.wondrous.sns.api.model.JsonPatch

/**
 * The privacy settings to change in a profile patch; only fields that were set are sent.
 */
class TmgPrivacySettingsPatch : JsonPatch() {
    var showLocation by booleanField<Boolean?>("showLocation")
    var showGdprData by booleanField<Boolean?>("showGdprData")
}
