/*
 * Opens the viewer level progress screen as an activity. The user id travels in an intent extra,
 * and createFragment builds the viewer progress fragment for that id.
 */
package io.wondrous.sns.levels.progress.viewer

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.levels.progress.common.AbsLevelProgressActivity

class LevelViewerProgressActivity : AbsLevelProgressActivity() {

    companion object {
        /**
         * Builds the intent without starting it, so callers can adjust it before launching.
         */
        @JvmStatic
        fun createIntent(context: Context, @TmgUserId userId: String) =
            Intent(context, LevelViewerProgressActivity::class.java)
                .putExtra(EXTRA_USER_ID, userId)

        @JvmStatic
        fun start(context: Context, @TmgUserId userId: String) {
            context.startActivity(createIntent(context, userId))
        }
    }

    override fun createFragment(@TmgUserId userId: String): Fragment =
        LevelViewerProgressFragment.newInstance(userId)
}
