package io.wondrous.sns.ui.fragments.permissions.rationale

/**
 * Field injection target of the notification permissions rationale, reached from the
 * SnsFragmentComponent; its bindings are in [Module].
 */
interface NotificationPermissionsComponent {

    fun inject(fragment: NotificationPermissionsFragment)
}
