/*
 * UNKNOWN is what convertToTmgMatchBadgeType returns for unrecognised strings.
 */
package com.belranix.android.connector

enum class TmgMatchBadgeType {
    UNKNOWN,
    MATCH,
    BOOST,
}
