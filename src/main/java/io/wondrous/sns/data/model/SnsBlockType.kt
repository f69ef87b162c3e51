/*
 * A block type is either the single Self object or a Bouncer, which carries an optional name and a
 * required TMG user id.
 */
package io.wondrous.sns.data.model

import io.wondrous.sns.data.model.userids.TmgUserId

sealed class SnsBlockType {
    object Self : SnsBlockType()
    data class Bouncer(val name: String?, @TmgUserId val userId: String) : SnsBlockType()
}
