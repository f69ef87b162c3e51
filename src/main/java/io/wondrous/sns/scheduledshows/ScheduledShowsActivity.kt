package io.wondrous.sns.scheduledshows

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import io.wondrous.sns.core.R
import io.wondrous.sns.fragment.SnsActivity

/**
 * Hosts ScheduledShowsFragment under a toolbar whose up arrow behaves like back.
 */
class ScheduledShowsActivity : SnsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setContentView(R.layout.sns_activity_scheduled_shows)
        setSupportActionBar(findViewById(R.id.sns_toolbar))

        supportActionBar?.let {
            it.r(true)
            it.v(false)
        }

        val fm = supportFragmentManager
        if (fm.i0(R.id.fragment_container) == null) {
            fm.m()
                    .b(R.id.fragment_container, ScheduledShowsFragment())
                    .k()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Up is routed to onBackPressed, so leaving by the toolbar arrow and by the back key
            // behave alike.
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
