/*
 * Parse-backed bouncer grant that exposes the bouncer user and tells whether a deletedAt value
 * marks the grant as removed.
 */
package io.wondrous.sns.api.parse.model

import androidx.annotation.RestrictTo
import com.parse.ParseClassName
import com.parse.ParseUser

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@ParseClassName("SNSBouncerPrivileges")
class ParseSnsBouncerPrivileges internal constructor() : BaseSnsObject() {
    val bouncer: ParseUser get() = requireParseObject("bouncer") as ParseUser
    /**
     * A null or empty deletedAt counts as not deleted.
     */
    val isDeleted get() = !getSafeString("deletedAt").isNullOrEmpty()
}
