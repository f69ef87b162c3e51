/*
 * Hosts a fragment that edits a set of search filters and returns the edited set to the caller.
 * Each startForResult overload builds its intent through createIntent, with the filters under
 * EXTRA_FILTERS. onCreate injects the tracker first because the failure branch uses it. It then
 * shows the fragment full-screen with the received filters, or logs an exception, shows a toast
 * and finishes when there are none. The fragment reports back through FiltersListener: onSave
 * returns the filters as RESULT_OK, and onCancel goes back.
 */
package io.wondrous.sns.live.filters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import io.wondrous.sns.data.model.feed.SnsSearchFilters
import io.wondrous.sns.di.Injector
import io.wondrous.sns.fragment.SnsActivity
import io.wondrous.sns.tracker.SnsTracker
import javax.inject.Inject
import sns.core.R
import unnamed.FragmentReplacer2
import unnamed.ToastHelper

class LiveFiltersActivity : SnsActivity(), LiveFiltersFragment.FiltersListener {

    @Inject lateinit var tracker: SnsTracker

    override fun onCancel() {
        onBackPressed()
    }

    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        Injector.get(this).inject(this)
        // A missing extras bundle and a missing key both give null and take the failure branch.
        val filters = intent.extras?.getSerializable(EXTRA_FILTERS) as SnsSearchFilters?
        if (filters != null) {
            FragmentReplacer2.create(this)
                    .activity(this)
                    .replace(LiveFiltersFragment.createInstance(filters))
                    .tag(LiveFiltersFragment.TAG)
                    .into(android.R.id.content)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        } else {
            tracker.trackException(IllegalStateException("No filters."))
            ToastHelper.show(this, R.string.sns_feature_unavailable)
            finish()
        }
    }

    override fun onSave(searchFilters: SnsSearchFilters) {
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_FILTERS, searchFilters))
        finish()
    }

    companion object {
        const val EXTRA_FILTERS = "filters"

        @Deprecated("", ReplaceWith("LiveFiltersActivity.startForResult"))
        fun startForResult(context: Context, searchFilters: SnsSearchFilters): Intent {
            return createIntent(context, searchFilters)
        }

        fun startForResult(activity: Activity, searchFilters: SnsSearchFilters, requestCode: Int) {
            activity.startActivityForResult(createIntent(activity, searchFilters), requestCode)
        }

        @JvmStatic
        fun startForResult(fragment: Fragment, searchFilters: SnsSearchFilters, requestCode: Int) {
            fragment.startActivityForResult(createIntent(fragment.requireContext(), searchFilters), requestCode)
        }

        fun createIntent(context: Context, searchFilters: SnsSearchFilters): Intent {
            return Intent(context, LiveFiltersActivity::class.java)
                    .putExtra(EXTRA_FILTERS, searchFilters)
        }
    }
}
