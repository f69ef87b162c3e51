/*
 * Hosts the blocked users screen by inflating a list layout whose toolbar shows an up button and
 * placing a BlockedUsersMainFragment into its fragment container. getIntent gives callers the
 * intent that starts it.
 */
package io.wondrous.sns.blockedusers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.wondrous.sns.fragment.SnsActivity
import sns.core.R
import unnamed.FragmentReplacer2

class BlockedUsersActivity : SnsActivity() {

    companion object {
        @JvmStatic
        fun getIntent(context: Context): Intent {
            return Intent(context, BlockedUsersActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sns_activity_users_list)
        setSupportActionBar(findViewById(R.id.sns_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // newInstance is called on every onCreate, whatever savedInstanceState holds.
        FragmentReplacer2.create(this)
            .withActivity(this)
            .withFragment(BlockedUsersMainFragment.newInstance())
            .into(R.id.fragment_container)
    }
}
