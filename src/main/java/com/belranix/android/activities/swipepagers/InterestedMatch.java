/*
 * Reads the other user's id from the intent and closes at once when it is absent. Both buttons set
 * RESULT_OK and finish; one first opens Chat with the same id. The other user's name and picture
 * come from UsersCache when present. Otherwise the profile service fetches them on an IO thread
 * and they are shown on the main thread. A failed fetch is ignored, leaving the title and the
 * other picture unset.
 */
package com.belranix.android.activities.swipepagers;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.android.activities.BaseFeatureActivity;
import com.belranix.android.activities.Chat;
import com.belranix.android.connector.User;
import com.belranix.android.dependencies.DependencyRegistry;
import com.belranix.android.services.UserService;
import com.belranix.android.utils.caches.UsersCache;
import com.bumptech.glide.Glide;
import com.flurv.android.R;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * "It's a match": both the user and "userId" answered interested. Shows both pictures and the
 * other user's name, and opens their conversation or goes back to the game. With
 * "force_refresh_user" the other user is read from the server even when cached.
 */
public class InterestedMatch extends BaseFeatureActivity {

    static final String EXTRA_USER_ID = "userId";
    static final String EXTRA_FORCE_REFRESH = "force_refresh_user";

    private long userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interested_match);
        userId = getIntent().getLongExtra(EXTRA_USER_ID, -1L);
        // -1 is the default for a missing extra, so an intent without userId closes before any
        // button is wired.
        if (userId == -1L) {
            finish();
            return;
        }
        User me = UserService.getCurrentUser();
        // With no current user, the own picture stays empty while the rest still shows.
        if (me != null) {
            showPicture(R.id.interested_match_my_picture, me);
        }
        findViewById(R.id.interested_match_chat).setOnClickListener(v -> {
            startActivity(new Intent(this, Chat.class).putExtra("userId", userId));
            // The result is set before finishing, so the caller gets RESULT_OK even though Chat
            // opens on top.
            setResult(RESULT_OK);
            finish();
        });
        findViewById(R.id.interested_match_keep_playing).setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });

        boolean refresh = getIntent().getBooleanExtra(EXTRA_FORCE_REFRESH, false);
        User cached = UsersCache.get().getUser(userId);
        // A forced refresh ignores the cache: cached with refresh, or not cached, both go to the
        // server.
        if (cached != null && !refresh) {
            showUser(cached);
        } else {
            // Maybe.fromCallable completes without a value when getUser returns null, so showUser
            // is not called then.
            bind(Maybe.fromCallable(() -> DependencyRegistry.getInstance().getProfileService().getUser(userId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showUser, error -> { }));
        }
    }

    private void showUser(User user) {
        ((TextView) findViewById(R.id.interested_match_title))
                .setText(getString(R.string.interested_match_you_and_x, user.getFirstNameOrDefaultValue()));
        showPicture(R.id.interested_match_other_picture, user);
    }

    private void showPicture(int viewId, User user) {
        ImageView view = findViewById(viewId);
        // The thumbnail URL is the picture URL plus "_tn320.jpg"; a picture URL ending in /p123
        // loads /p123_tn320.jpg.
        Glide.with(view).load(user.getPictureUrl() + "_tn320.jpg").into(view);
    }
}
