/*
 * OpenRTB user fields; each starts null until a caller sets it.
 */
package com.valtator.openrtb.request

/**
 * OpenRTB user object.
 */
class User {
    var age: Int? = null
    var yob: Int? = null
    var gender: String? = null
    var keywords: String? = null
    var consent: String? = null
    var eids: Set<EID>? = null
}
