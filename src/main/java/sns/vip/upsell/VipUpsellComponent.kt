package sns.vip.upsell

/**
 * Injects the VIP upsell screen (see VipComponent.FragmentComponent).
 */
internal interface VipUpsellComponent {
    fun inject(fragment: VipUpsellDialogFragment)
}
