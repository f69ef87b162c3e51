/*
 * Hosts the main leaderboard fragment on SnsActivity, which receives an injected view-model
 * factory. onCreate puts the fragment in the content area through findOrAdd and enables the Up
 * button. onOptionsItemSelected turns Up into a back press, and getIntent builds the launch
 * intent.
 */
package io.wondrous.sns.leaderboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.meetme.util.android.FragmentBuilder;

import io.wondrous.sns.fragment.SnsActivity;
import io.wondrous.sns.leaderboard.main.LeaderboardMainFragment;

public class LeaderboardsActivity extends SnsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentBuilder.builder((Context) this).fromActivity(this)
                .fragment(LeaderboardMainFragment.newInstance())
                .findOrAdd(android.R.id.content);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Returning true marks home as consumed, so the superclass does not also act on
                // it.
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static Intent getIntent(Context context) {
        return new Intent(context, LeaderboardsActivity.class);
    }
}
