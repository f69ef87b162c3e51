package sns.vip.settings

/**
 * Injects the VIP settings screen (see VipComponent.FragmentComponent).
 */
internal interface VipSettingsComponent {
    fun inject(fragment: VipSettingsFragment)
}
