/*
 * Declares injection of dependencies into a RequestPermissionsFragment.
 */
package io.wondrous.sns.util.permissions

interface RequestPermissionsComponent {

    fun inject(fragment: RequestPermissionsFragment)

}
