/*
 * Hosts the screen for creating a scheduled show, or for editing one when a ScheduledShow is
 * passed in. createIntent stores the optional show under ARG_SHOW, and onCreate reads it back and
 * hands it to CreateScheduledShowFragment.newInstance. The toolbar's up arrow acts as back.
 */
package io.wondrous.sns.scheduledshows

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.scheduledshows.ScheduledShow
import io.wondrous.sns.fragment.SnsActivity

class CreateScheduledShowActivity : SnsActivity () {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sns_activity_fragment_container)

        setSupportActionBar(findViewById(R.id.sns_toolbar))

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
        }

        val fm = supportFragmentManager
        // Add the fragment only when the container is empty, because after recreation the fragment
        // manager restores the existing one and adding again would stack a second copy.
        if (fm.findFragmentById(R.id.fragment_container) == null) {
            // Null when createIntent was called without a show.
            val show = intent.getParcelableExtra<ScheduledShow>(ARG_SHOW)
            fm.beginTransaction().apply {
                add(R.id.fragment_container, CreateScheduledShowFragment.newInstance(show))
            }.commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        const val ARG_SHOW = "arg_show"

        @JvmStatic
        @JvmOverloads
        fun createIntent(context: Context, show: ScheduledShow? = null) =
            Intent(context, CreateScheduledShowActivity::class.java)
                .putExtra(ARG_SHOW, show)
    }
}
