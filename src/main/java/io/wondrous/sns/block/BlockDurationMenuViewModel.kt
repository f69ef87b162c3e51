/*
 * Turns the live configuration into the block durations offered by the fragment, using the
 * streamer or bouncer list according to the role in Args. Each config emission yields a new list;
 * for example, [3600, 0] seconds becomes [3600000, 0] milliseconds.
 */
package io.wondrous.sns.block

import androidx.lifecycle.ViewModel
import io.wondrous.sns.block.BlockDurationMenuFragment.Args
import io.wondrous.sns.block.BlockDurationMenuFragment.UserRole
import io.wondrous.sns.data.ConfigRepository
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import io.reactivex.Observable

class BlockDurationMenuViewModel @Inject constructor(
        args: Args,
        configRepo: ConfigRepository
) : ViewModel() {

    val durationOptions: Observable<List<Long>> = configRepo.liveConfig.map {
        val durations = when (args.role) {
            UserRole.STREAMER -> it.blockConfig.streamer.durations
            UserRole.BOUNCER -> it.blockConfig.bouncer.durations
        }
        // Configured durations are in seconds; non-positive values are passed through unchanged
        durations.map { if (it > 0) TimeUnit.SECONDS.toMillis(it) else it }
    }
}
