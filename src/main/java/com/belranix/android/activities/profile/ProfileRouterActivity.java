/*
 * Resolves a user id, launches one screen and finishes, all in onCreate, without setting any
 * layout of its own. An id from the args that is zero or negative falls back to the extra. An id
 * still not positive is treated as the current user.
 */
package com.belranix.android.activities.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belranix.android.activities.BaseFeatureActivity;
import com.belranix.android.activities.ProfileActivity;
import com.belranix.android.activities.meactivity.MeActivity;
import com.belranix.android.services.UserService;

import unnamed.ProfileRouterActivityArgs;

/**
 * Opens the right profile screen for a user id and finishes: the user's own profile (the Me
 * screen) or another user's profile. The id comes from the navigation args ("belranixUserId") or,
 * from older links, the "userID" extra.
 */
public class ProfileRouterActivity extends BaseFeatureActivity {

    public static Intent createIntent(Context context, ProfileRouterActivityArgs args) {
        return new Intent(context, ProfileRouterActivity.class).putExtras(args.toBundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        provideBelranixActivityComponent().inject(this);

        // An intent without extras still parses, through an empty bundle.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        ProfileRouterActivityArgs args = ProfileRouterActivityArgs.fromBundle(extras);
        long userId = args.getBelranixUserId();
        // For example, args id 0 with extra 42 routes on 42; with no extra either, userId becomes
        // -1 and the Me screen opens.
        if (userId <= 0) {
            userId = getIntent().getLongExtra("userID", -1);
        }

        Intent target;
        // The current user's own id also goes to the Me screen, never to ProfileActivity.
        if (userId <= 0 || userId == UserService.getCurrentUserId()) {
            target = new Intent(this, MeActivity.class);
        } else {
            target = new Intent(this, ProfileActivity.class);
            target.putExtra("userId", userId);
            target.putExtra("source", args.getSource());
            if (args.getClientSourceLocation() != null) {
                target.putExtra("clientSourceLocation", args.getClientSourceLocation());
            }
            // Profile extras are added last, so any key they share overwrites userId, source or
            // clientSourceLocation.
            if (args.getProfileExtras() != null) {
                target.putExtras(args.getProfileExtras());
            }
        }
        startActivity(target);
        finish();
    }
}
