/*
 * The streamer version of the level progress activity. Its companion builds or fires an intent
 * carrying the user id, and the base class passes that id to a streamer progress fragment.
 */
package io.wondrous.sns.levels.progress.streamer

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.levels.progress.common.AbsLevelProgressActivity

class LevelStreamerProgressActivity : AbsLevelProgressActivity() {

    override fun createFragment(@TmgUserId userId: String): Fragment =
        LevelStreamerProgressFragment.newInstance(userId)

    companion object {

        // This puts the id under the key that the base onCreate asserts is present, so launching
        // through here avoids that failure.
        @JvmStatic
        fun createIntent(context: Context, @TmgUserId userId: String): Intent =
            Intent(context, LevelStreamerProgressActivity::class.java)
                .putExtra(EXTRA_USER_ID, userId)

        @JvmStatic
        fun start(context: Context, @TmgUserId userId: String) {
            context.startActivity(createIntent(context, userId))
        }
    }
}
