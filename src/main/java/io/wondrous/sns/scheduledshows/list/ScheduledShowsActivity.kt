/*
 * onCreate sets the layout and makes the toolbar the action bar with its title hidden. It then
 * adds the list fragment on first creation only. createIntent builds the intent that opens this
 * screen.
 */
package io.wondrous.sns.scheduledshows.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import io.wondrous.sns.core.R
import io.wondrous.sns.fragment.SnsActivity

/**
 * Hosts [ScheduledShowsFragment] under a toolbar whose up arrow behaves like back.
 */
class ScheduledShowsActivity : SnsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sns_activity_scheduled_shows)
        setSupportActionBar(findViewById(R.id.sns_toolbar))
        // Skipped when no action bar is set.
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowTitleEnabled(false)
        }
        // Added once; after a recreation the fragment manager restores it.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, ScheduledShowsFragment.newInstance())
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            // Returns true so the home event counts as handled and is not passed on.
            onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Static on the JVM so Java callers can write
         * ScheduledShowsActivity.createIntent(context).
         */
        @JvmStatic
        fun createIntent(context: Context) = Intent(context, ScheduledShowsActivity::class.java)
    }
}
