/*
 * Hosts the stream history screen by applying the app theme, enabling the up arrow and placing a
 * StreamHistoryFragment in the content container through FragmentReplacer2. The up arrow is
 * handled as a back press, and createIntent builds the launch intent.
 */
package io.wondrous.sns.streamhistory

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import io.wondrous.sns.fragment.SnsActivity
import io.wondrous.sns.streamhistory.history.StreamHistoryFragment
import io.wondrous.sns.util.SnsTheme
import unnamed.FragmentReplacer2

class StreamHistoryActivity : SnsActivity() {

    private lateinit var fragment: StreamHistoryFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate so the theme is in place before any views are inflated.
        SnsTheme.apply(this)
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The cast assumes that whatever findOrAdd returns for this tag is a
        // StreamHistoryFragment.
        fragment = FragmentReplacer2.builder(this).activity(this)
                .fragment(StreamHistoryFragment.newInstance())
                .tag("StreamHistoryFragment")
                .findOrAdd(android.R.id.content) as StreamHistoryFragment
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            super.onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    companion object {

        /**
         * JvmStatic lets Java callers reach createIntent without going through Companion.
         */
        @JvmStatic
        fun createIntent(context: Context) =
                Intent(context, StreamHistoryActivity::class.java)
    }
}
