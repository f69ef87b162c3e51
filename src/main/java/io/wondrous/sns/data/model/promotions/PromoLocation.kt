/*
 * Mutable country and optional state of a promo; toString joins them with a hyphen using
 * Strings.join.
 */
package io.wondrous.sns.data.model.promotions

import com.meetme.util.Strings

class PromoLocation {

    var country: String? = null
    var state: String? = null

    constructor(country: String?, state: String? = null) {
        this.country = country
        this.state = state
    }

    override fun toString(): String {
        return Strings.join("-", country, state)
    }
}
