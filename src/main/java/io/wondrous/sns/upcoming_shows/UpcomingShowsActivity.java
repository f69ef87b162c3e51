/*
 * Hosts the upcoming-shows screen. onCreate injects dependencies, adds a new UpcomingShowsFragment
 * into the activity's content view and enables the up arrow, which is handled as a back press.
 * Dialog dismissals received by the activity are forwarded to that fragment, so the reference
 * saved in onCreate must be set before any dismissal arrives.
 */
package io.wondrous.sns.upcoming_shows;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.meetme.util.android.DialogDismissListener;
import com.meetme.util.android.FragmentHelper;

import io.wondrous.sns.di.Injector;
import io.wondrous.sns.fragment.SnsActivity;

public class UpcomingShowsActivity extends SnsActivity implements DialogDismissListener {

    private UpcomingShowsFragment mUpcomingShowsFragment;

    public static Intent createIntent(Context context) {
        return new Intent(context, UpcomingShowsActivity.class);
    }

    /**
     * Plain substring test, so a URL containing /shows anywhere matches, including a segment such
     * as /showsX; a null url throws NullPointerException.
     */
    public static boolean isUpcomingShowsUrl(String url) {
        return url.contains("/shows");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Injector.get(this)
                .upcomingShowsComponent()
                .inject(this);

        FragmentHelper fragmentHelper = FragmentHelper.of(this);
        fragmentHelper.withActivity(this);
        fragmentHelper.withFragment(UpcomingShowsFragment.createInstance());
        fragmentHelper.withTag(UpcomingShowsFragment.TAG);
        // Kept so that onDialogFragmentDismissed can forward dialog results to the hosted
        // fragment.
        mUpcomingShowsFragment = (UpcomingShowsFragment) fragmentHelper.add(android.R.id.content);

        // getSupportActionBar returns null when the theme has no action bar, so the up arrow is
        // enabled only when a bar exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onDialogFragmentDismissed(int requestCode, int resultCode, Intent data) {
        mUpcomingShowsFragment.onDialogFragmentDismissed(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
