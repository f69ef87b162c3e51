/*
 * Supplies the VIP notification screen with a view model bound to its fragment and with the theme
 * that screen uses.
 */
package sns.vip.notification

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.theme.SnsTheme
import sns.theme.vpaas.SnsFeatureThemeBuilder
import sns.vip.res.R
import unnamed.ViewModelFactory

private object VipNotificationModule {

    @ViewModel
    @JvmStatic
    fun providesNotificationViewModel(fragment : Fragment, factory : ViewModelFactory) : VipNotificationViewModel =
        ViewModelProvider(fragment, factory)[VipNotificationViewModel::class.java]

    @JvmStatic
    fun providesSnsTheme(): SnsTheme = SnsFeatureThemeBuilder.from(R.attr.snsVipNotificationTheme)
        .defaultThemeOverlay(R.style.Sns_BadgeNotification_DialogTheme)
        .vpaasThemeOverlay(R.style.Sns_BadgeNotification_DialogTheme_Vpaas)
        .build()
}
