/*
 * Shows LevelsInfoFragment full screen under an action bar with the up button enabled. The
 * fragment is chosen by a style attribute carried in the launch intent. Callers build that intent
 * with createIntent, and onCreate reads the attribute back, finishing at once when it is missing
 * or zero.
 */
package io.wondrous.sns.levels.info

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.annotation.AttrRes

import io.wondrous.sns.fragment.SnsActivity

import kotlin.jvm.JvmStatic

import unnamed.FragmentReplacer2
import unnamed.BundleHelper

class LevelsInfoActivity : SnsActivity() {

    private lateinit var fragment : LevelsInfoFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        // Zero is the fallback for an absent extra, so a launch that skipped createIntent closes
        // the activity and leaves fragment uninitialized.
        val attr = BundleHelper.getIntOr(intent.extras, EXTRA_LEVELS_INFO_ATTR, 0)
        if (attr == 0) {
            finish()
        } else {
            fragment = FragmentReplacer2.builder(this)
                .with(this)
                .fragment(LevelsInfoFragment.newInstance(attr))
                .replace(android.R.id.content) as LevelsInfoFragment
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The up button is handled as a back press.
            super.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object  {
        private const val EXTRA_LEVELS_INFO_ATTR = "LevelsInfo.extra.attr"

        @JvmStatic
        fun createIntent(context: Context, @AttrRes levelsInfoStyleAttr: Int): Intent = Intent(
            context,
            LevelsInfoActivity::class.java
        ).apply {
            putExtra(EXTRA_LEVELS_INFO_ATTR, levelsInfoStyleAttr)
        }
    }

}
