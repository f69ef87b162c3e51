/*
 * Hosts the main leaderboard screen in a GenericActivity. onCreate puts a LeaderboardMainFragment
 * in the content area through findOrAdd and turns on the action bar Up button.
 * onOptionsItemSelected maps that button to back navigation, and getIntent builds the launch
 * intent.
 */
package io.wondrous.sns.leaderboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.belranix.android.activities.GenericActivity;
import com.meetme.util.android.FragmentBuilder;

import io.wondrous.sns.leaderboard.main.LeaderboardMainFragment;

public class BelranixLeaderboardsActivity extends GenericActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentBuilder.builder((Context) this).fromActivity(this)
                .fragment(LeaderboardMainFragment.newInstance())
                .findOrAdd(android.R.id.content);

        // Needs a theme that supplies an action bar, since getSupportActionBar returns null
        // otherwise.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Calls the superclass back handling directly, so Up behaves like the system back
                // key and the item is reported as handled.
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();
    }

    public static Intent getIntent(Context context) {
        return new Intent(context, BelranixLeaderboardsActivity.class);
    }
}
