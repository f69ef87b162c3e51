/*
 * Lists the poll actions: create, vote, end, or none.
 */
package io.wondrous.sns.data.model.polls

enum class Action {
    CREATE, VOTE, END, NONE
}
