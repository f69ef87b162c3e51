/*
 * Routes a launch request to a live broadcast, or to the live feed when there is nothing to open.
 * createIntent and updateIntent put an optional broadcast id, broadcaster user id and source into
 * the intent; onCreate reads them back and onResume picks a path. A user id triggers a lookup of
 * that user's active broadcast, a broadcast id opens that broadcast directly, and neither opens
 * the trending live tab. Opening a broadcast builds a tracking event and a player intent, then
 * posts a delayed start on the container view that launches it without animation and finishes this
 * activity.
 */
package io.wondrous.sns;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.wondrous.sns.broadcast.LiveBroadcastIntentBuilder;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcast;
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcastBody;
import io.wondrous.sns.data.model.feed.LiveFeedTab;
import io.wondrous.sns.di.Injector;
import io.wondrous.sns.fragment.SnsActivity;
import io.wondrous.sns.tracking.BroadcastViewSourceTrackingKt;

import javax.inject.Inject;

import sns.core.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class StartLiveBroadcastForUserActivity extends SnsActivity {

    private static final String INTENT_EXTRA_PARSE_BROADCAST_ID = "parse_broadcast_id";
    private static final String INTENT_EXTRA_PARSE_USER_ID = "parse_user_id";
    private static final String INTENT_EXTRA_SOURCE = "source";

    /**
     * Example: createIntent(ctx, "b1", null, "feed") carries only the broadcast id as a routing
     * value, so onResume opens "b1" directly.
     */
    public static Intent createIntent(@NonNull Context context, @Nullable String broadcastId, @Nullable String broadcasterUserId, @Nullable String source) {
        Intent intent = new Intent();
        updateIntent(context, intent, broadcastId, broadcasterUserId, source);
        return intent;
    }

    private final String mTag = StartLiveBroadcastForUserActivity.class.getName();

    @Nullable
    private String mParseBroadcastId;
    @Nullable
    private String mParseUserId;
    @Nullable
    private String mSource;
    private View mView;
    /**
     * Holds the start scheduled on mView so that a later call can cancel it before posting a new
     * one.
     */
    @Nullable
    private Runnable mPendingStart;

    @Inject
    VideoRepository mVideoRepository;

    @Inject
    SnsAppSpecifics mAppSpecifics;

    /**
     * Used when neither id is present, or when the user lookup fails and there is no broadcast id;
     * unlike the video path, it does not finish this activity.
     */
    private void startLiveFeedActivity() {
        if (mAppSpecifics.isDebugging()) {
            Log.i(mTag, "Nothing to open: falling back to Live feed.");
        }
        mAppSpecifics.navigateToLiveTab(this, LiveFeedTab.TRENDING);
    }

    /**
     * Depends on mView having been set in onCreate.
     */
    private void startLiveVideoActivity(@NonNull String broadcastId) {
        if (mAppSpecifics.isDebugging()) {
            Log.v(mTag, "Loading the video with id=" + broadcastId);
        }

        SnsEventLiveViewBroadcastBody.BroadcastInfo broadcastInfo = new SnsEventLiveViewBroadcastBody.BroadcastInfo(broadcastId);
        SnsEventLiveViewBroadcastBody.DetailedSourceInfo sourceInfo =
                BroadcastViewSourceTrackingKt.createBroadcastDetailedSourceInfo(mSource);

        SnsEventLiveViewBroadcast broadcastViewEvent = new SnsEventLiveViewBroadcast(broadcastInfo, sourceInfo);

        Intent intent = new LiveBroadcastIntentBuilder(StartLiveBroadcastForUserActivity.this, mAppSpecifics)
                .broadcast(broadcastId)
                .source(mSource)
                .broadcastViewEvent(broadcastViewEvent)
                .create();

        // add additional info from the intent
        Intent startIntent = getIntent();
        if (startIntent != null) {
            intent.putExtras(startIntent);
        }

        // avoid the transition animation
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Cancelling the earlier runnable means that repeated calls within the 500 ms window start
        // the player only once.
        if (mPendingStart != null) {
            mView.removeCallbacks(mPendingStart);
        }
        mPendingStart = () -> {
            startActivity(intent);
            overridePendingTransition(0,0);
            finish();
        };
        mView.postDelayed(mPendingStart, 500);
    }

    private void startLiveVideoActivityForBroadcaster(@NonNull String userId) {
        // The lookup runs on the io scheduler and delivers on the main thread, where
        // startLiveVideoActivity touches views. Example: active broadcasts [A, B] open A; an error
        // or an empty or null list falls back.
        addDisposable(mVideoRepository.getActiveBroadcastByUser(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((broadcasts, error) -> {
                if (error == null && broadcasts != null && !broadcasts.isEmpty()) {
                    String objectId = broadcasts.get(0).getObjectId();
                    startLiveVideoActivity(objectId);
                } else {
                    startLiveVideoActivityWithFallback();
                }
            }));
    }

    /**
     * Prefers the broadcast id that came with the intent over the feed.
     */
    private void startLiveVideoActivityWithFallback() {
        if (mParseBroadcastId != null) {
            if (mAppSpecifics.isDebugging()) {
                Log.v(mTag, "Falling back to requested broadcast.");
            }
            startLiveVideoActivity(mParseBroadcastId);
        } else {
            startLiveFeedActivity();
        }
    }

    /**
     * Null values are still stored as extras; getStringExtra then returns null, which is how
     * onResume tells the paths apart.
     */
    public static void updateIntent(Context context, Intent intent, @Nullable String broadcastId, @Nullable String broadcasterUserId, @Nullable String source) {
        intent.setClass(context, StartLiveBroadcastForUserActivity.class)
                .putExtra(INTENT_EXTRA_PARSE_USER_ID, broadcasterUserId)
                .putExtra(INTENT_EXTRA_PARSE_BROADCAST_ID, broadcastId)
                .putExtra(INTENT_EXTRA_SOURCE, source);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills mAppSpecifics and mVideoRepository before onResume uses them.
        Injector.get(this).inject(this);
        Intent intent = getIntent();
        mParseBroadcastId = intent.getStringExtra(INTENT_EXTRA_PARSE_BROADCAST_ID);
        mParseUserId = intent.getStringExtra(INTENT_EXTRA_PARSE_USER_ID);
        mSource = intent.getStringExtra(INTENT_EXTRA_SOURCE);
        setContentView(R.layout.sns_activity_start_live_broadcast_for_user);
        mView = findViewById(R.id.broadcastContainer);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mParseUserId != null) {
            startLiveVideoActivityForBroadcaster(mParseUserId);
        } else if (mParseBroadcastId != null) {
            startLiveVideoActivity(mParseBroadcastId);
        } else {
            startLiveFeedActivity();
        }
    }
}
