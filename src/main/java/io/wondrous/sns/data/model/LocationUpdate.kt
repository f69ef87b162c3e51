/*
 * Records a partial location edit. Every property starts null, and any assignment adds that
 * property's Field to the changedFields collection inherited from Update, even when the value is
 * null or unchanged, so fields that were set can be told apart from untouched ones.
 */
package io.wondrous.sns.data.model

import kotlin.properties.Delegates

class LocationUpdate : Update<LocationUpdate.Field>() {

    enum class Field {
        Country,
        State,
        City,
        Latitude,
        Longitude
    }

    var country by Delegates.observable<String?>(null) { _, _, _ ->
        changedFields.add(Field.Country)
    }

    var state by Delegates.observable<String?>(null) { _, _, _ ->
        changedFields.add(Field.State)
    }

    var city by Delegates.observable<String?>(null) { _, _, _ ->
        changedFields.add(Field.City)
    }

    var latitude by Delegates.observable<Double?>(null) { _, _, _ ->
        changedFields.add(Field.Latitude)
    }

    var longitude by Delegates.observable<Double?>(null) { _, _, _ ->
        changedFields.add(Field.Longitude)
    }
}
