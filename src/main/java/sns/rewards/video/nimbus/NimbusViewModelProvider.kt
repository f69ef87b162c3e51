package sns.rewards.video.nimbus

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.lantabex.ads.TmgAds
import io.wondrous.sns.rewards.asActivityOrNull
import javax.inject.Provider
import sns.rewards.RewardsProviderViewModel

/**
 * The rewards view model of the activity the ads currently show in, looked up on each call; null
 * when the ads' UI context is not an AppCompatActivity.
 */
internal class NimbusViewModelProvider : Provider<RewardsProviderViewModel> {

    override fun get(): RewardsProviderViewModel? =
        (TmgAds.uiContext().asActivityOrNull() as? AppCompatActivity)?.let { activity ->
            ViewModelProvider(activity).get(RewardsProviderViewModel::class.java)
        }
}
