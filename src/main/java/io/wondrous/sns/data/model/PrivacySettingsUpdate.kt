/*
 * Records a partial privacy edit: assigning either setting, including null, adds its Field to the
 * inherited changedFields, so settings left alone stay distinguishable.
 */
package io.wondrous.sns.data.model

import kotlin.properties.Delegates

class PrivacySettingsUpdate : Update<PrivacySettingsUpdate.Field>() {

    enum class Field {
        ShowLocation,
        ShowGdprData
    }

    var showLocation: Boolean? by Delegates.observable(null) { _, _, _ ->
        changedFields.add(Field.ShowLocation)
    }

    var showGdprData: Boolean? by Delegates.observable(null) { _, _, _ ->
        changedFields.add(Field.ShowGdprData)
    }
}
