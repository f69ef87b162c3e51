/*
 * Mutable poll model; because it is a data class, changing any field changes its equals and
 * hashCode.
 */
package io.wondrous.sns.data.model.polls

data class Poll(
    val id: String,
    var title: String,
    var diamondsPerVote: Int,
    var options: List<Option>,
    val canVote: Boolean? = null,
    var action: Action = Action.NONE,
    var costPerVote: Int = 0,
    var userVoteLimit: Int? = null,
    var pollEnd:Long? = null
)
