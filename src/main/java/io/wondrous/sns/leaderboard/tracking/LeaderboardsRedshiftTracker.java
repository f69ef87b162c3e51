/*
 * Turns leaderboard screen actions into Redshift analytics events. Each callback asks Redshift to
 * create an event of one class. Where the event takes them, it fills in the current tab and any
 * extra value, such as the chosen slice or favourite state, then passes the event to log, which
 * forwards it to Redshift. When initEvent returns null, the action is dropped without error. flush
 * hands off to Redshift.flushEvents.
 */
package io.wondrous.sns.leaderboard.tracking;

import io.wondrous.sns.leaderboard.LeaderboardSlice;
import io.wondrous.sns.leaderboard.LeaderboardType;
import io.wondrous.sns.tracking.Event;
import io.wondrous.sns.tracking.redshift.Redshift;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Singleton scope gives one tracker per component, so everything injected from that component
 * shares one Redshift handle.
 */
@Singleton
public class LeaderboardsRedshiftTracker implements LeaderboardsTracker {
    private final Redshift mRedShift;

    @Inject
    LeaderboardsRedshiftTracker(Redshift redShift) {
        mRedShift = redShift;
    }

    @Override
    public void onLeaderboardsOpened() {
        // No properties are set here, so the result of initEvent goes straight to log, whose null
        // check covers a missing event.
        log(mRedShift.initEvent(SnsLeaderboardsOpenedEvent.class));
    }

    @Override
    public void onOpenProfile(LeaderboardType from) {
        SnsLeaderboardsOpenProfileEvent event = mRedShift.initEvent(SnsLeaderboardsOpenProfileEvent.class);
        // The null check must come before putCurrentTab, because calling it on a null event would
        // throw a NullPointerException.
        if(event!=null){
            event.putCurrentTab(from);
            log(event);
        }

    }

    @Override
    public void onOpenBroadcast(LeaderboardType from) {
        SnsLeaderboardsOpenBroadcastEvent event = mRedShift.initEvent(SnsLeaderboardsOpenBroadcastEvent.class);
        if(event!=null){
            event.putCurrentTab(from);
            log(event);
        }
    }

    @Override
    public void onRefreshed(LeaderboardType from) {
        SnsLeaderboardsRefreshedEvent event = mRedShift.initEvent(SnsLeaderboardsRefreshedEvent.class);
        if(event!=null){
            event.putCurrentTab(from);
            log(event);
        }
    }

    @Override
    public void onSliceSelected(LeaderboardSlice selected, LeaderboardType from) {
        SnsLeaderboardsSliceChangedEvent event = mRedShift.initEvent(SnsLeaderboardsSliceChangedEvent.class);
        if (event != null) {
            // Both the new slice and the tab are recorded before logging, so the event carries the
            // selection and where it was made.
            event.newSlice(selected);
            event.putCurrentTab(from);
            log(event);
        }
    }

    @Override
    public void onFavoriteChanged(LeaderboardType from, boolean favorite) {
        SnsLeaderboardsFavoriteChangedEvent event = mRedShift.initEvent(SnsLeaderboardsFavoriteChangedEvent.class);
        if (event != null) {
            event.putCurrentTab(from);
            event.setFavorited(favorite);
            log(event);
        }
    }

    @Override
    public void onMostPopularActivated() {
        log(mRedShift.initEvent(SnsLeaderboardsMostPopularActivedEvent.class));
    }

    @Override
    public void onMostDiamondsActivated() {
        log(mRedShift.initEvent(SnsLeaderboardsMostDiamondsActivatedEvent.class));
    }

    @Override
    public void flush() {
        mRedShift.flushEvents();
    }

    /**
     * Used by every callback, this forwards the event to Redshift only when it is not null.
     */
    private void log(Event event) {
        if (event != null) {
            mRedShift.log(event);
        }
    }
}
