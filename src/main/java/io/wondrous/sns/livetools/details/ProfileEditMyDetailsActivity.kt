/*
 * Hosts the profile-details editing screen in its own activity. Callers use start, which packs a
 * ProfileEditMyDetailsArgs into the intent. onCreate injects dependencies, installs the injected
 * fragment factory, reads the args back for the toolbar title, and adds the editing fragment into
 * R.id.fragment_container on first creation. Up navigation just finishes the activity.
 */
package io.wondrous.sns.livetools.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.commit
import com.meetme.util.android.os.getParcelableDataExtra
import com.meetme.util.android.os.putParcelableDataExtra
import io.wondrous.sns.di.Injector
import io.wondrous.sns.fragment.SnsActivity
import io.wondrous.sns.profile.edit.details.ProfileEditMyDetailsFragment
import javax.inject.Inject
import sns.core.R

class ProfileEditMyDetailsActivity : SnsActivity() {

    @Inject
    lateinit var fragmentFactory: FragmentFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection and the factory assignment come before super.onCreate because the fragment
        // manager recreates saved fragments during that call and needs the factory already in
        // place.
        Injector.get(this).activityComponentBuilder()
            .activity(this)
            .build()
            .inject(this)
        supportFragmentManager.fragmentFactory = fragmentFactory
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sns_activity_profile_edit_my_details)

        val profileEditMyDetailsArgs = intent.getParcelableDataExtra<ProfileEditMyDetailsArgs>()

        val toolbar = findViewById<Toolbar>(R.id.sns_toolbar)
        // When the theme already supplies an action bar, the layout's toolbar is hidden so two
        // bars never show.
        if (supportActionBar == null) {
            setSupportActionBar(toolbar)
        } else {
            toolbar.visibility = View.GONE
        }
        supportActionBar?.run {
            title = getString(profileEditMyDetailsArgs.toolbarTitle)
            setDisplayHomeAsUpEnabled(true)
        }

        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, so adding it again would duplicate it.
        if (savedInstanceState == null) {
            supportFragmentManager.commit(allowStateLoss = true) {
                ProfileEditMyDetailsFragment.add(this, R.id.fragment_container)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {

        @JvmStatic
        fun start(context: Context, args: ProfileEditMyDetailsArgs = ProfileEditMyDetailsArgs()) {
            val intent = Intent(context, ProfileEditMyDetailsActivity::class.java)
            intent.putParcelableDataExtra(args)
            context.startActivity(intent)
        }
    }
}
