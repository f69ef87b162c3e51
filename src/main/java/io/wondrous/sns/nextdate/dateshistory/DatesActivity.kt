/*
 * Hosts the dates-history list as a single DatesFragment that fills the activity's content area,
 * with an Up arrow in the action bar. Results from dismissed dialogs are passed to that fragment's
 * onActivityResult.
 */
package io.wondrous.sns.nextdate.dateshistory

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import com.meetme.util.android.DialogDismissListener

import io.wondrous.sns.fragment.SnsActivity

import unnamed.FragmentReplacer2

class DatesActivity : SnsActivity(), DialogDismissListener {
    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, DatesActivity::class.java)
        }
    }

    private lateinit var fragment: DatesFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The result is cast to DatesFragment, so the fragment under this tag must be of that
        // type.
        fragment = FragmentReplacer2.builder(this)
                .host(this)
                .fragment(DatesFragment.newInstance())
                .tag("DatesFragment")
                .findOrAdd(android.R.id.content)
                as DatesFragment
    }

    /**
     * Depends on onCreate having set fragment; otherwise the lateinit access throws.
     */
    override fun onDialogFragmentDismissed(requestCode: Int, resultCode: Int, data: Intent?) {
        fragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up is handled like Back instead of navigating to a parent activity.
            super.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
