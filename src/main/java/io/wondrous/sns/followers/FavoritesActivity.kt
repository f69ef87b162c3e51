/*
 * Hosts the favorites screen: createIntent packs an optional FavoritesTab into the launch intent,
 * and onCreate reads it back and hands it to a FollowersToolbarWrapperFragment that replaces the
 * window content. The toolbar's home arrow is routed to back navigation.
 */
package io.wondrous.sns.followers

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import io.wondrous.sns.fragment.SnsActivity
import unnamed.FragmentReplacer2

class FavoritesActivity : SnsActivity() {

    private var fragment: FollowersToolbarWrapperFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // From API 33 the typed getSerializable overload is used, while older versions need the
        // untyped call plus a cast; missing extras or a missing key yield null.
        val tab: FavoritesTab? = intent.extras?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializable(ARG_TAB_TO_OPEN, FavoritesTab::class.java)
            } else {
                getSerializable(ARG_TAB_TO_OPEN) as FavoritesTab?
            }
        }
        val fragment = FollowersToolbarWrapperFragment.newInstance(tab)
        this.fragment = FragmentReplacer2.builder(this)
            .activity(this)
            .fragment(fragment)
            .replace(android.R.id.content) as FollowersToolbarWrapperFragment
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            super.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    companion object {
        private const val ARG_TAB_TO_OPEN = "arg_tab_to_open"

        @JvmStatic
        fun createIntent(context: Context, tab: FavoritesTab? = null): Intent =
            Intent(context, FavoritesActivity::class.java).apply {
                putExtra(ARG_TAB_TO_OPEN, tab)
            }
    }
}
