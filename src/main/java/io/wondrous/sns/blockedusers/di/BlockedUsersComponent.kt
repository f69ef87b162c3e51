/*
 * Declares injection of dependencies into the blocked-users main fragment.
 */
package io.wondrous.sns.blockedusers.di

import io.wondrous.sns.blockedusers.BlockedUsersMainFragment

interface BlockedUsersComponent {
    fun inject(fragment: BlockedUsersMainFragment)
}
