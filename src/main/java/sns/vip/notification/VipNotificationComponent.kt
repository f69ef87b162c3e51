package sns.vip.notification

/**
 * Injects the VIP notification screen (see VipComponent.FragmentComponent).
 */
internal interface VipNotificationComponent {
    fun inject(fragment: VipNotificationDialogFragment)
}
