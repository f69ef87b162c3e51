/*
 * Screen that hosts FavoritesFragment, opened on a chosen FavoritesTab. Callers either build a new
 * intent or fill an existing one. Both store the tab as a serializable extra under the same key.
 * onCreate reads that extra back, falls back to the FOLLOWING tab when it is missing, and places
 * the fragment in the layout's container. Both the toolbar home button and back() finish the
 * activity.
 */
package com.belranix.android.favorites;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.belranix.android.R;
import com.belranix.android.activities.BaseFeatureActivity;

import io.wondrous.sns.followers.FavoritesFragment;
import io.wondrous.sns.followers.FavoritesTab;

import unnamed.FragmentReplacer;

public class FavoritesActivity extends BaseFeatureActivity {
    private static final String ARG_TAB_TO_OPEN = "arg_tab_to_open";

    public static Intent createIntent(Context context, FavoritesTab tab) {
        Intent intent = new Intent(context, FavoritesActivity.class);
        intent.putExtra(ARG_TAB_TO_OPEN, tab);
        return intent;
    }

    /**
     * Unlike createIntent, this mutates an intent supplied by the caller and keeps whatever extras
     * and flags it already holds.
     */
    public static void fillIntent(Intent intent, Context context, FavoritesTab tab) {
        intent.putExtra(ARG_TAB_TO_OPEN, tab);
        intent.setClass(context, FavoritesActivity.class);
    }

    @Override
    public boolean back() {
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FavoritesTab result;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        Intent intent = getIntent();
        // If the intent has no tab extra, the fragment opens on FOLLOWING.
        if (intent.hasExtra(ARG_TAB_TO_OPEN)) {
            result = (FavoritesTab) intent.getSerializableExtra(ARG_TAB_TO_OPEN);
        } else {
            result = FavoritesTab.FOLLOWING;
        }
        // The fragment is tagged with its simple class name, so it can be found later with
        // findFragmentByTag.
        FragmentReplacer.create(this).setActivity(this).setFragment(FavoritesFragment.newInstance(result)).setTag(FavoritesFragment.class.getSimpleName()).replaceFragment(R.id.fragment_container);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home item is handled here; every other item goes to the superclass.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        return back();
    }
}
