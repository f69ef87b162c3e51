/*
 * Hosts SocialMediaFragment in a container layout, sets up a toolbar with an up arrow and hands
 * every activity result to the fragment.
 */
package io.wondrous.sns.socialmedia

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import io.wondrous.sns.fragment.SnsActivity
import io.wondrous.sns.util.SnsTheme
import io.wondrous.sns.util.extensions.setVisible
import sns.core.R
import unnamed.FragmentReplacer2

class SocialMediaActivity : SnsActivity() {

    private lateinit var fragment: SocialMediaFragment

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The fragment starts its input screen through this activity, so the result lands here
        // first; fragment is set in onCreate.
        fragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate so the layout is inflated with the theme.
        SnsTheme.apply(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sns_activity_fragment_container)
        // If the theme already supplies an action bar, the layout's toolbar is hidden; otherwise
        // it becomes the action bar.
        if (supportActionBar == null) {
            setSupportActionBar(findViewById<Toolbar>(R.id.sns_toolbar) as androidx.appcompat.widget.Toolbar)
        } else {
            findViewById<Toolbar>(R.id.sns_toolbar).setVisible(false)
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The reference is kept so onActivityResult can forward results.
        fragment = FragmentReplacer2.builder(this)
            .activity(this)
            .fragment(SocialMediaFragment.newInstance())
            .into(R.id.fragment_container) as SocialMediaFragment
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    companion object {

        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, SocialMediaActivity::class.java)
    }
}
