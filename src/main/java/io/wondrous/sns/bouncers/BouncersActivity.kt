/*
 * Hosts BouncersFragment in the shared users-list layout with an up-enabled toolbar. As a
 * DialogDismissListener, it forwards the dialog dismissal results it receives to that fragment.
 */
package io.wondrous.sns.bouncers

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.meetme.util.android.DialogDismissListener

import io.wondrous.sns.fragment.SnsActivity

import kotlin.jvm.JvmStatic

import sns.core.R

import unnamed.FragmentReplacer2

class BouncersActivity : SnsActivity(), DialogDismissListener {
    /**
     * Set in onCreate. A dismissal callback arriving before then would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var fragment: BouncersFragment

    companion object {
        @JvmStatic
        fun getIntent(context: Context): Intent {
            return Intent(context, BouncersActivity::class.java)
        }

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(getIntent(context))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sns_activity_users_list)
        setSupportActionBar(findViewById(R.id.sns_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The result of into is cast to BouncersFragment so that dismissals can be forwarded to
        // it. A different fragment type would throw ClassCastException.
        fragment = FragmentReplacer2.builder(this)
            .with(this)
            .fragment(BouncersFragment.newInstance())
            .into(R.id.fragment_container) as BouncersFragment
    }

    override fun onDialogFragmentDismissed(requestCode: Int, resultCode: Int, data: Intent?) {
        fragment.onDialogFragmentDismissed(requestCode, resultCode, data)
    }
}
