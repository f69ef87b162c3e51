package io.wondrous.sns.scheduledshows.create

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.scheduledshows.ScheduledShow
import io.wondrous.sns.fragment.SnsActivity

/**
 * Hosts [CreateScheduledShowFragment]: creates a show, or edits the show passed to [createIntent].
 */
class CreateScheduledShowActivity : SnsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sns_activity_fragment_container)
        setSupportActionBar(findViewById(R.id.sns_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Added once; after a recreation the fragment manager restores it.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            val show = intent.getParcelableExtra<ScheduledShow>(ARG_SHOW)
            val fragment = show?.let { CreateScheduledShowFragment.newInstance(it) } ?: CreateScheduledShowFragment()
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, fragment)
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * The key of the show to edit, in this activity's intent; the screen's module reads it
         * from there.
         */
        const val ARG_SHOW = "arg_show"

        @JvmStatic
        @JvmOverloads
        fun createIntent(context: Context, show: ScheduledShow? = null): Intent =
            Intent(context, CreateScheduledShowActivity::class.java)
                .putExtra(ARG_SHOW, show)
    }
}
