/*
 * Hosts the social media username input screen: it applies the theme, chooses a toolbar, adds a
 * SocialMediaInputFragment on first creation and treats Up as Back. Callers get the launch intent
 * from createIntent, which carries the SocialMediaInfo that the fragment's dependencies later
 * read.
 */
package io.wondrous.sns.socialmedia

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

import io.wondrous.sns.data.model.SocialMediaInfo
import io.wondrous.sns.fragment.SnsActivity
import io.wondrous.sns.util.SnsTheme
import io.wondrous.sns.util.extensions.setVisible

import sns.core.R

import unnamed.FragmentReplacer2

class SocialMediaInputActivity : SnsActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and setContentView, so any theme it sets is in effect when
        // the layout inflates.
        SnsTheme.apply(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sns_activity_fragment_container)
        // The layout's toolbar is used only when the theme supplies no action bar; otherwise it is
        // hidden so two bars never show.
        if (supportActionBar == null) {
            setSupportActionBar(findViewById(R.id.sns_toolbar))
        } else {
            findViewById<Toolbar>(R.id.sns_toolbar).setVisible(false)
        }
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
        }

        // Runs only on first creation, because after recreation the restored fragment is already
        // in the container and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentReplacer2
                .from(this)
                .host(this)
                .fragment(SocialMediaInputFragment.newInstance())
                .into(R.id.fragment_container)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {
        /**
         * SocialMediaModule.providesSocialMediaName reads the info extra, and the fragment's
         * returnUserName writes the result extra.
         */
        const val ARG_SOCIAL_MEDIA_INFO = "arg_media_info"
        const val ARG_SOCIAL_MEDIA_USER_NAME_RESULT = "arg_social_media_user_name_result"

        @JvmStatic
        @JvmOverloads
        fun createIntent(context: Context, socialMedia: SocialMediaInfo): Intent {
            return Intent(context, SocialMediaInputActivity::class.java)
                .putExtra(ARG_SOCIAL_MEDIA_INFO, socialMedia)
        }
    }
}
