package sns.vip.progress

import sns.vip.progress.panel.VipProgressPanelFragment

/**
 * Injects the VIP progress panel screen (see VipComponent.FragmentComponent).
 */
internal interface VipProgressPanelComponent {
    fun inject(fragment: VipProgressPanelFragment)
}
