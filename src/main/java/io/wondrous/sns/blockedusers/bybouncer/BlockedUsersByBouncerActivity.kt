/*
 * Opens a screen listing the users one bouncer blocked. Callers build the Intent through getIntent
 * or start, which store an Args value as the data extra. onCreate reads that extra back, sets the
 * toolbar as the action bar with an up arrow, and puts a BlockedUsersByBouncerFragment made from
 * those Args into the fragment container.
 */
package io.wondrous.sns.blockedusers.bybouncer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.meetme.util.android.os.getDataExtra
import com.meetme.util.android.os.putDataExtra
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.fragment.SnsActivity
import java.io.Serializable
import sns.core.R
import unnamed.FragmentReplacer2

class BlockedUsersByBouncerActivity : SnsActivity() {

    /**
     * bouncerName may be null and is passed unchanged as a format argument to the fragment's
     * header, dialog and toast strings.
     */
    data class Args(@TmgUserId val bouncerId: String, val bouncerName: String?) : Serializable

    companion object {

        @JvmStatic
        fun getIntent(context: Context, args: Args): Intent =
                Intent(context, BlockedUsersByBouncerActivity::class.java)
                        .apply { putDataExtra(args) }

        fun start(context: Context, params: Args) = context.startActivity(getIntent(context, params))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sns_activity_users_list)
        setSupportActionBar(findViewById<Toolbar>(R.id.sns_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Expects the Args extra written by getIntent.
        val params: Args = intent.getDataExtra()
        FragmentReplacer2.with(this)
                .host(this)
                .fragment(BlockedUsersByBouncerFragment.newInstance(params))
                .into(R.id.fragment_container)
    }
}
