/*
 * Hosts a LiveFiltersFragment that edits search filters and returns the edited filters to the
 * caller as an activity result. The filters travel in and out under the same extra key. If none
 * arrive, the screen reports the problem through the tracker, shows an unavailable message and
 * closes.
 */
package io.wondrous.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.feed.SnsSearchFilters;
import io.wondrous.sns.di.Injector;
import io.wondrous.sns.fragment.SnsActivity;
import io.wondrous.sns.live.filters.LiveFiltersFragment;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Inject;

import com.meetme.util.android.Toaster;

import unnamed.FragmentReplacer2;

public class LiveFiltersActivity extends SnsActivity implements LiveFiltersFragment.FiltersListener {

    public static final String TAG = "LiveFiltersActivity";
    public static final String EXTRA_FILTERS = "filters";

    @Inject
    SnsTracker mTracker;

    public static Intent createIntent(Context context, SnsSearchFilters filters) {
        return new Intent(context, LiveFiltersActivity.class)
                .putExtra(EXTRA_FILTERS, filters);
    }

    /**
     * Kept for older callers; despite its name it only returns the intent from createIntent.
     */
    @Deprecated
    public static Intent startForResult(@NonNull Context context, @NonNull SnsSearchFilters filters) {
        return createIntent(context, filters);
    }

    @Override
    public void onCancel() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before the else branch below uses mTracker.
        Injector.get(this).inject(this);
        SnsSearchFilters filters = (SnsSearchFilters) getIntent().getSerializableExtra(EXTRA_FILTERS);

        if (filters != null) {
            // The fragment is added into the window's content view under its own tag.
            FragmentReplacer2.builder(this)
                    .activity(this)
                    .fragment(LiveFiltersFragment.Companion.createInstance(filters))
                    .tag(LiveFiltersFragment.Companion.getTAG())
                    .add(android.R.id.content);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            mTracker.trackException(new IllegalStateException("No filters."));
            Toaster.show(this, R.string.sns_feature_unavailable);
            finish();
        }
    }

    /**
     * Called by the fragment when the user saves; the filters go back under EXTRA_FILTERS with
     * RESULT_OK.
     */
    @Override
    public void onSave(SnsSearchFilters filters) {
        Intent data = new Intent();
        data.putExtra(EXTRA_FILTERS, filters);
        setResult(RESULT_OK, data);
        finish();
    }

    public static void startForResult(Activity activity, SnsSearchFilters filters, int requestCode) {
        activity.startActivityForResult(createIntent(activity, filters), requestCode);
    }

    public static void startForResult(Fragment fragment, SnsSearchFilters filters, int requestCode) {
        // requireContext throws if the fragment is not attached, so call this only while it is.
        fragment.startActivityForResult(createIntent(fragment.requireContext(), filters), requestCode);
    }
}
