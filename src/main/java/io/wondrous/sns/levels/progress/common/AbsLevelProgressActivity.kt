/*
 * Hosts a level progress screen. It reads the required user id from the launching intent, turns on
 * the up arrow, and fills the content area with the fragment a subclass builds for that id.
 * Pressing up behaves like back.
 */
package io.wondrous.sns.levels.progress.common

import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.fragment.SnsActivity
import unnamed.FragmentReplacer2

abstract class AbsLevelProgressActivity : SnsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This throws if the intent has no EXTRA_USER_ID, so every launch must set that extra.
        val userId = intent.getStringExtra(EXTRA_USER_ID)!!

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
        }

        FragmentReplacer2.from(this)
            .inActivity(this)
            .replace(createFragment(userId))
            .into(android.R.id.content)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            super.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    protected abstract fun createFragment(@TmgUserId userId: String): Fragment

    companion object {
        const val EXTRA_USER_ID = "extra.user_id"
    }
}
