/*
 * Hosts the list of scheduled shows. onCreate sets up the toolbar with an up arrow and no title,
 * then places one ScheduledShowsFragment in the container. The up arrow is handled as a back
 * press.
 */
package io.wondrous.sns.scheduledshows

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import io.wondrous.sns.core.R
import io.wondrous.sns.fragment.SnsActivity

class ScheduledShowsActivity : SnsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setContentView(R.layout.sns_activity_scheduled_shows)
        setSupportActionBar(findViewById(R.id.sns_toolbar))

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowTitleEnabled(false)
        }

        val fm = supportFragmentManager
        // Skipped on recreation, when the restored fragment already fills the container; adding it
        // unconditionally would duplicate it.
        if (fm.findFragmentById(R.id.fragment_container) == null) {
            fm.beginTransaction()
                    .add(R.id.fragment_container, ScheduledShowsFragment())
                    .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow returns to the previous screen rather than to a declared parent
            // activity.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context) = Intent(context, ScheduledShowsActivity::class.java)
    }
}
